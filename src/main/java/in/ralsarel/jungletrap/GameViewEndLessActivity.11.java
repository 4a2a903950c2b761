package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;

public class GameViewEndLessActivity extends Activity implements View.OnTouchListener,View.OnClickListener
{
	static int pressCount=0;

	RelativeLayout layoutNumberButton;
	ImageView globalImg=null,neighbourImg=null,globalViewsource=null;
	static MediaPlayer specialSound = new MediaPlayer();
	static MediaPlayer tapSound = new MediaPlayer();
	static String eventSound = "on";
	String matrix[][];

	
	PointClass pc;
	int points,coins;
	SharedPreferences spref;

	int row,column;
	HashMap<Integer,String> haMap;

	ArrayList<Integer> netAl,platypusAl,chameleonAl;

	/**
	 * Handles swipes and two-tap selection of board cells. It reads globalViewsource as the
	 * touched cell, so that field must be set before a gesture arrives.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
		{
			boolean check=false;
			// A swipe resets the tap count so the next tap starts a fresh selection instead of
			// being taken as a target.
			pressCount=0;

			globalImg=globalViewsource;
			globalViewsource=null;
			int globalid= globalImg.getId();
			// Cell view ids encode a 1-based position as row*10+column, so id 34 is row 3, column
			// 4. The decoding only holds while a row has at most nine columns.
			int column= globalid%10;
			int row = globalid/10;

			// A swipe must travel more than 50 px at over 200 px/s. Horizontal motion is tested
			// first, so a diagonal swipe that qualifies both ways is taken as horizontal.
			if(e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 200) 
			{
				// When swipe Left 

					check=true;

					try
					{
						String swipeType = "right_to_left";
						// The neighbour id is built by joining the digits as text. Row 3, column 4
						// swiped left gives "33", which is 33 and matches row*10+column only while
						// both parts are single digits.
						neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column-1)));

						int sourceid = globalImg.getId();
						int destinationid = neighbourImg.getId();
				
						// Every cell loses its highlight and is disabled before the move is
						// resolved.
						for(int y=0; y<layoutNumberButton.getChildCount(); y++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im = (ImageView) layoutNumberButton.getChildAt(y);
							im.setBackgroundDrawable(null);
							im.setEnabled(false);
						}

						// Matrix indices are the id digits minus one, so id 34 reads matrix[2][3].
						if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
						{
							vanMatching(swipeType,"van");
						}

						else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
						{
							vanMatching(swipeType,"ha");
						}

						else
						{
							matchingCondition(sourceid,destinationid,swipeType);
						}
					}

					catch(Exception e){} 
				}

			else if(e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 200) 
			{
				//When swipe right  

				try
				{
					String swipeType = "left_to_right";
					neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column+1)));

					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

					for(int y=0; y<layoutNumberButton.getChildCount(); y++)
					{
						ImageView im = new ImageView(GameViewEndLessActivity.this);
						im = (ImageView) layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}

					if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
					{
						vanMatching(swipeType,"van");
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(swipeType,"ha");
					}

					else
					{
						matchingCondition(sourceid,destinationid,swipeType);
					}
				}

				catch(Exception e){}
				check=true;
			}  

			else if(e1.getY() - e2.getY() > 50 && Math.abs(velocityY) > 200) 
			{
				//When swipe bottom to top

				try
				{
					String swipeType = "bottom_to_top";
					neighbourImg=(ImageView) findViewById(Integer.parseInt((row-1)+""+column));

					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

					for(int y=0; y<layoutNumberButton.getChildCount(); y++)
					{
						ImageView im = new ImageView(GameViewEndLessActivity.this);
						im = (ImageView) layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}

					if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
					{
						vanMatching(swipeType,"van");
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(swipeType,"ha");
					}

					else
					{
						matchingCondition(sourceid,destinationid,swipeType);
					}
				}

				catch(Exception e){} 

				check=true;
			} 

			else if(e2.getY() - e1.getY() > 50 && Math.abs(velocityY) > 200) 
			{
				//When swipe top to bottom 
				try
				{
					String swipeType = "top_to_bottom";
					neighbourImg=(ImageView) findViewById(Integer.parseInt((row+1)+""+column));

					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

					for(int y=0; y<layoutNumberButton.getChildCount(); y++)
					{
						ImageView im = new ImageView(GameViewEndLessActivity.this);
						im = (ImageView) layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}

					if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
					{
						vanMatching(swipeType,"van");
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(swipeType,"ha");
					}

					else
					{
						matchingCondition(sourceid,destinationid,swipeType);
					}	
				}

				catch(Exception e){}

				check=true;
			}
			// This returns false only when no direction passed the thresholds.
			return check;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) 
		{
			if(GameViewActivity.eventSound.equals("on"))
			{
				try
				{
					tapSound.start();
				}
				catch(Exception e1)
				{

				}
			}
			// Taps are counted in pairs. An even count starts a new selection by dropping both
			// earlier picks, the first tap of a pair marks the source with a border, and the
			// second picks the target.
			if(pressCount%2==0)
			{
				globalImg=null;
				neighbourImg=null;
			}
			pressCount++;

			if(globalImg==null)
			{
				globalImg=globalViewsource;
				globalImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_layout));
			}

			else if(neighbourImg==null)
			{
				neighbourImg=globalViewsource;
				globalImg.setBackgroundDrawable(null);
			}

			if(globalImg!=null && neighbourImg!=null)
			{
				int globalid= globalImg.getId();
				int neighbourid= neighbourImg.getId();

				// Only the four orthogonal neighbours count. For id 34 they are 24 above, 44
				// below, 33 left and 35 right.
				int gtop=globalid-10,gbottom=globalid+10,gleft=globalid-1,gright=globalid+1;

				if(gtop==neighbourid || gbottom==neighbourid || gleft==neighbourid || gright==neighbourid )
				{
					for(int y=0; y<layoutNumberButton.getChildCount(); y++)
					{
						ImageView im = new ImageView(GameViewEndLessActivity.this);
						im = (ImageView) layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}

					String swipeType ="";

					// The swipe type names the direction of motion, so a target above the source
					// is bottom_to_top.
					if(gtop==neighbourid)
					{
						swipeType="bottom_to_top";
					}

					else
						if(gbottom==neighbourid)
						{
							swipeType="top_to_bottom";
						}
						else
							if(gleft==neighbourid)
							{
								swipeType="right_to_left";
							}
							else
								if(gright==neighbourid)
								{
									swipeType="left_to_right";
								}

					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

					if(matrix[sourceid/10-1][sourceid%10-1].equals("nettype"))
					{
						String destiStr = matrix[destinationid/10-1][destinationid%10-1];
						ArrayList<Integer> netDeleteAl = new ArrayList<Integer>();

						// A net clears every cell on the board whose type equals the destination's
						// type, not only the neighbours. The net cell itself is added after the
						// scan.
						for (int i = 0; i < matrix.length; i++) 
						{
							for (int j = 0; j < matrix[i].length; j++) 
							{
								if(matrix[i][j].equals(destiStr))
								{
									// This is the inverse of the id decoding: matrix[2][3] becomes
									// id 34.
									netDeleteAl.add((i+1)*10+(j+1));
								}
							}
						}

						points=points+pc.matchPoint.get("trapmatch");
						// Coins are reread from preferences and committed at once, while points
						// stay only in the field.
						coins=spref.getInt("coins", 0);
						coins = coins+pc.matchCoin.get("trapmatch");
						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();

						netDeleteAl.add(sourceid);

						if(GameViewActivity.eventSound.equals("on"))
						{
							specialSound.start();
						}

						deleteCondition(netDeleteAl);

						return true;
					}

					else if (matrix[sourceid/10-1][sourceid%10-1].equals("chameleontype")) 
					{
						// A chameleon cannot copy another chameleon or a van. In that case the
						// cells are re-enabled and the board is left unchanged.
						if(matrix[destinationid/10-1][destinationid%10-1].equals("chameleontype") || matrix[destinationid/10-1][destinationid%10-1].equals("vantype"))
						{
							for(int y=0; y<layoutNumberButton.getChildCount(); y++)
							{
								ImageView im = new ImageView(GameViewEndLessActivity.this);
								im = (ImageView) layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}

							return true;
						}

						else
						{
							// The chameleon cell takes the destination's type. Its image is the
							// drawable named by that type string, except nettype, which uses
							// "net".
							matrix[sourceid/10-1][sourceid%10-1]=matrix[destinationid/10-1][destinationid%10-1];
							ImageView im; int resID;
							im = (ImageView) findViewById(sourceid);

							if(matrix[destinationid/10-1][destinationid%10-1].equals("nettype"))
							{
								resID = getResources().getIdentifier("net", "drawable", getPackageName());
							}

							else
							{
								resID = getResources().getIdentifier(matrix[destinationid/10-1][destinationid%10-1], "drawable", getPackageName());
							}
							
							im.setImageDrawable(getResources().getDrawable(resID));

							// The type lists are kept in step with the matrix: the cell leaves the
							// chameleon list and joins the platypus or net list if it took that
							// type.
							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(sourceid));
							}

							if(matrix[destinationid/10-1][destinationid%10-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}
							if(matrix[destinationid/10-1][destinationid%10-1].equals("nettype"))
							{
								netAl.add(sourceid);
							}

							if(GameViewActivity.eventSound.equals("on"))
							{
								specialSound.start();
							}

							matchingCondition();

							return true;
						}
					}

					else if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
					{
						vanMatching(swipeType,"van");
						return true;
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(swipeType,"ha");
						return true;
					}

					else
					{
						matchingCondition(sourceid,destinationid,swipeType);
						return true;
					}
				}

				else
				{
					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

					// For cells that are not adjacent, only a chameleon source does anything; it
					// can copy any cell on the board. Other pairs are ignored.
					if(matrix[sourceid/10-1][sourceid%10-1].equals("chameleontype"))
					{
						if(matrix[destinationid/10-1][destinationid%10-1].equals("chameleontype") || matrix[destinationid/10-1][destinationid%10-1].equals("vantype"))
						{
							for(int y=0; y<layoutNumberButton.getChildCount(); y++)
							{
								ImageView im = new ImageView(GameViewEndLessActivity.this);
								im = (ImageView) layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}

							return true;
						}

						else
						{
							for(int y=0; y<layoutNumberButton.getChildCount(); y++)
							{
								ImageView im = new ImageView(GameViewEndLessActivity.this);
								im = (ImageView) layoutNumberButton.getChildAt(y);
								im.setEnabled(false);
							}

							matrix[sourceid/10-1][sourceid%10-1]=matrix[destinationid/10-1][destinationid%10-1];
							ImageView im; int resID;
							im = (ImageView) findViewById(sourceid);

							if(matrix[destinationid/10-1][destinationid%10-1].equals("nettype"))
							{
								resID = getResources().getIdentifier("net", "drawable", getPackageName());
							}

							else
							{
								resID = getResources().getIdentifier(matrix[destinationid/10-1][destinationid%10-1], "drawable", getPackageName());
							}

							im.setImageDrawable(getResources().getDrawable(resID));

							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(sourceid));
							}

							if(matrix[destinationid/10-1][destinationid%10-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}
							if(matrix[destinationid/10-1][destinationid%10-1].equals("nettype"))
							{
								netAl.add(sourceid);
							}
							
							if(GameViewActivity.eventSound.equals("on"))
							{
								specialSound.start();
							}

							matchingCondition();

							return true;
						}
					}
				}
			}
			return true;
		}
	}
}
