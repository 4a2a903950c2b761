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

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener{
	static int pressCount = 0;
	ImageView globalImg = null, neighbourImg = null;
	ImageView globalViewsource = null;
	RelativeLayout layoutNumberButton;
	PointClass pc;
	static MediaPlayer specialSound = new MediaPlayer(), tapSound = new MediaPlayer();
	static String eventSound = "on";
	int row, column, points, coins;
	SharedPreferences spref;
	String[][] matrix;
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl,platypusAl;
	ArrayList<Integer> chameleonAl;
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		/**
		 * The flinging gestures
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			// Resetting the count makes the next tap start a fresh selection instead of pairing
			// with this fling's source.
			pressCount = 0;
			globalViewsource.setBackgroundDrawable(null);
			globalImg = globalViewsource;
			globalViewsource = null;
			boolean flag = false;
			int globalid = globalImg.getId();
			// Cell view ids encode the board position as row * 10 + column, both starting at 1, so
			// id 23 is row 2, column 3 and maps to matrix[1][2].
			int column = globalid % 10;
			int row = globalid / 10;
			int sourceid, destinationid;
			// A fling needs more than 50 px of travel and more than 200 px/s of speed on that
			// axis. Horizontal cases are tested first, so a diagonal fling that passes both tests
			// counts as horizontal.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 200) {
				String str = "right_to_left";
				try {
					// The neighbour id is built by joining the digits as text: row 2, column 3
					// gives "22", i.e. id 22. If no view has that id, the lookup returns null and
					// getId() throws. The empty catch then drops the fling, and the board stays
					// enabled because the disabling loop has not run yet.
					neighbourImg = (ImageView) findViewById(Integer.parseInt(""+ row + (column - 1)));
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					// Every cell is cleared and disabled before the move is resolved, so no other
					// tap or fling can start while it runs.
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}
					// The van check comes before the haMap check, so a van source always takes the
					// van path even when both cells are in haMap.
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("vantype")){
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						matchingCondition(sourceid, destinationid, str);
					}
				} catch (Exception e) {
				}
				// The fling is reported as handled even if the move threw.
				flag = true;
			} 
			else if (e2.getX() - e1.getX() > 50
					&& Math.abs(velocityX) > 200) {
				try {
					String str = "left_to_right";
					neighbourImg = (ImageView) findViewById(Integer.parseInt(""+ row + (column + 1)));
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("vantype")){
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						matchingCondition(sourceid, destinationid, str);
					}
				} catch (Exception e) {
				}
				flag = true;
			} 
			else if (e1.getY() - e2.getY() > 50 && Math.abs(velocityY) > 200) {
				try{
					String str = "bottom_to_top";
					neighbourImg = (ImageView) findViewById(Integer.parseInt(""+ (row - 1) + column));
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("vantype")){
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						matchingCondition(sourceid, destinationid, str);
					}
				} catch (Exception e) {
				}
				flag = true;
			} 
			else if (e2.getY() - e1.getY() > 50 && Math.abs(velocityY) > 200) {
				try{
					String str = "top_to_bottom";
					neighbourImg = (ImageView) findViewById(Integer.parseInt(""+ (row + 1) + column));
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("vantype")){
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						matchingCondition(sourceid, destinationid, str);
					}
				} catch (Exception e) {
				}
				flag = true;
			}
			return flag;
		}
		/**
		 * The tapping action
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			//playing sound
			if (eventSound.equals("on")) {
				try {
					tapSound.start();
				} catch (Exception e1) {
				}
			}
			// Taps work in pairs. An even count starts a new pair, the first tap highlights the
			// source and the second picks the target and removes the highlight.
			if (pressCount % 2 == 0) {
				globalImg = null;
				neighbourImg = null;
			}
			pressCount++;
			if (globalImg == null) {
				globalImg = globalViewsource;
				globalImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_layout));
			} else if (neighbourImg == null) {
				neighbourImg = globalViewsource;
				globalImg.setBackgroundDrawable(null);
			}
			if (globalImg != null && neighbourImg != null) {
				int globalid = globalImg.getId();
				int neighbourid = neighbourImg.getId();
				// Neighbours differ by 10 vertically and by 1 horizontally: for id 23, top is 13,
				// bottom 33, left 22 and right 24.
				int gtop = globalid - 10, gbottom = globalid + 10, gleft = globalid - 1, gright = globalid + 1, sourceid, destinationid, resID;
				if (gtop == neighbourid || gbottom == neighbourid	|| gleft == neighbourid || gright == neighbourid) {
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}
					String str = "";
					if (gtop == neighbourid) {
						str = "bottom_to_top";
					} else if (gbottom == neighbourid) {
						str = "top_to_bottom";
					} else if (gleft == neighbourid) {
						str = "right_to_left";
					} else if (gright == neighbourid) {
						str = "left_to_right";
					}
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					// A net removes every cell whose type equals the target's type, plus the net
					// itself.
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("nettype")){
						String destiStr = matrix[destinationid / 10 -1][destinationid % 10 -1];
						ArrayList<Integer> netDeleteAl = new ArrayList<Integer>();
						for(int i=0; i<matrix.length; i++){
							for (int j = 0; j < matrix[i].length; j++){
								if(matrix[i][j].equals(destiStr)){
									netDeleteAl.add(((i+1)*10)+(j+1));
								}
							}
						}
						points += pc.matchPoint.get("trapmatch").intValue();
						// Coins are reread from preferences before adding the reward, and commit()
						// writes them synchronously.
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("trapmatch").intValue();
						SharedPreferences.Editor editor = spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
						netDeleteAl.add(sourceid);
						if(eventSound.equals("on")){specialSound.start();}
						deleteCondition(netDeleteAl);
					}
					else if (matrix[sourceid / 10 - 1][sourceid % 10 - 1].equals("chameleontype")){
						if (!matrix[destinationid / 10 -1][destinationid % 10 -1].equals("chameleontype")
								&& !matrix[destinationid / 10 -1][destinationid % 10 -1].equals("vantype")){
							// The chameleon takes the target's type. Chameleons and vans cannot be
							// copied, and in that case the board is re-enabled with nothing
							// changed.
							matrix[sourceid / 10 - 1][sourceid % 10 -1] = matrix[destinationid / 10 -1][destinationid % 10 -1];
							ImageView im = (ImageView) findViewById(sourceid);
							// Net cells use the "net" drawable. Every other type string is used
							// directly as the drawable name.
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("nettype")){
								resID = getResources().getIdentifier("net", "drawable",getPackageName()); 
							}
							else{
							resID = getResources().getIdentifier(matrix[destinationid / 10 -1][destinationid % 10 -1], "drawable",getPackageName());
							}
							im.setImageDrawable(getResources().getDrawable(resID));
							// The lists of special cells are kept in step with the new type of the
							// copied cell.
							if(chameleonAl.contains(sourceid)){
								chameleonAl.remove(chameleonAl.indexOf(sourceid));
							}
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("platypustype")){
								platypusAl.add(sourceid);
							}
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("nettype")){
								netAl.add(sourceid);
							}
							if(eventSound.equals("on")){specialSound.start();}
							matchingCondition();
						}
						else {
							// the chameleon cannot copy this piece, so the board is unlocked again
							for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
								ImageView im = new ImageView(GameViewActivity.this);
								im = (ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}
						}
					}
					else if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("vantype")){
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						matchingCondition(sourceid, destinationid, str);
					}
				}
				else {
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					// A chameleon may also copy a cell that is not adjacent. Every other
					// non-adjacent pair is ignored.
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("chameleontype")){
						if (!matrix[destinationid / 10 -1][destinationid % 10 -1].equals("chameleontype")
								&& !matrix[destinationid / 10 -1][destinationid % 10 -1].equals("vantype")){
							for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
								ImageView im = new ImageView(GameViewActivity.this);
								im = (ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(false);
							}
							matrix[sourceid / 10 - 1][sourceid % 10 -1] = matrix[destinationid / 10 -1][destinationid % 10 -1];
							ImageView im = (ImageView) findViewById(sourceid);
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("nettype")){
								resID = getResources().getIdentifier("net", "drawable",getPackageName()); 
							}
							else{
							 resID = getResources().getIdentifier(matrix[destinationid / 10 -1][destinationid % 10 -1], "drawable",getPackageName());
							}
							im.setImageDrawable(getResources().getDrawable(resID));
							if(chameleonAl.contains(sourceid)){
								chameleonAl.remove(chameleonAl.indexOf(sourceid));
							}
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("platypustype")){
								platypusAl.add(sourceid);
							}
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("nettype")){
								netAl.add(sourceid);
							}
							if(eventSound.equals("on")){specialSound.start();}
							matchingCondition();
						}
						else {
							for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
								ImageView im = new ImageView(GameViewActivity.this);
								im = (ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}
						}
					}
				}
			}
			return true;
		}
	}
}
