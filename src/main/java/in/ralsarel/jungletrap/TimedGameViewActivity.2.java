package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Fills an 8x8 board one cell at a time and keeps a parallel grid of type names that match checks
 * read.
 */
public class TimedGameViewActivity extends Activity implements View.OnTouchListener,View.OnClickListener{
	RelativeLayout layoutNumberButton;
	/**
	 * Indexed in step with colormatch: the image at imgArr[i] shows the type colormatch[i], so
	 * index 7 is the chameleon, 8 the platypus and 9 the van.
	 */
	int[] imgArr=new int[10]; 
	
	String[] colormatch={"toadtype","elephanttype","owltype","monkeytype","ducktype","penguinetype","pandatype","chameleontype","platypustype","vantype"};
	/**
	 * matrix[r][c] holds the colormatch name of the cell whose id is (r+1)*10+(c+1); for example,
	 * id 34 is matrix[2][3].
	 */
	String[][] matrix=new String[8][8];
	/**
	 * Keyed by the cell id as a string and filled once the whole board has been built.
	 */
	HashMap<String,HashMap<String, Integer>> stackMap=new HashMap<String,HashMap<String, Integer>>();
	ArrayList<ArrayList<Integer>> verticalAl=new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> horizontalAl=new ArrayList<ArrayList<Integer>>();
	HashMap<Integer,String> haMap=new HashMap<Integer, String>();
	ArrayList<Integer> netAl=new ArrayList<Integer>();
	ArrayList<Integer> platypusAl=new ArrayList<Integer>();
	ArrayList<Integer> chameleonAl=new ArrayList<Integer>();
	ArrayList<Integer> vanAl=new ArrayList<Integer>();
	/**
	 * Records each randomly chosen type index in fill order; cells taken from the special lists
	 * are not added.
	 */
	ArrayList<Integer> getRandomNo=new ArrayList<Integer>();
	
	SharedPreferences spref=null;
	Dialog dial=null;
	Dialog dlog=null;
	int progressResult=0;
	
	int density=0;

	ArrayList<ArrayList<Integer>> vtempAl=new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> htempAl=new ArrayList<ArrayList<Integer>>();
	int tempcellval=0;
	
	int nolevel=0,points=0,chamelions=0,nets=0,hints=0,coins=0,tempCoins=0,result=0;
	String background="";
	
	int animLength=0;
	
	ArrayList<ArrayList<Integer>> blankList=new ArrayList<ArrayList<Integer>>();
	
	// Cell ids encode the board position: tens digit is row+1, units digit is column+1 (11..88).
	int index=11,row=0,column=0;
	
	String levelStr="";
	int levelNumber=0;
	
	Timer T=new Timer();
	long lastUsed=System.currentTimeMillis();
	
	/**
	 * Milliseconds, so 240000 is 4 minutes, counted down in steps of 1000 ms.
	 */
	private final long startTime = 240000;
	private final long interval = 1000;
	
	ArrayList<Integer> delayCalculate=new ArrayList<Integer>();
	int loop=0;
	
	
	Random rd=new Random();
	
	 /**
	  * Music resumes on screen-on only when sound is enabled, but it always pauses on screen-off.
	  * Any exception from the shared player is swallowed.
	  */
	 BroadcastReceiver mybroadcast = new BroadcastReceiver() {
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 String action = intent.getAction();
			 if(action.equals(Intent.ACTION_SCREEN_ON))
			 {
				 if(CommonUtility.soundOn==true){
					 try{
						 SplashscreenActivity.bSound.resumeMusic();
					 }
					 catch (Exception e) {
					}
				 }
			 }
			 else if(action.equals(Intent.ACTION_SCREEN_OFF))
			 {
				 try{
					 SplashscreenActivity.bSound.pauseMusic();
				 }
				 catch (Exception e) {
				}
			 
			 }
		 }
		};
		
		/**
		 * Creates one cell per call and re-posts itself every 50 ms until all 64 cells exist, so
		 * the board appears cell by cell.
		 */
		Runnable run=new Runnable() {
			@Override
			public void run() {
				ImageView imgview=new ImageView(TimedGameViewActivity.this);
				imgview.setId(index);
				RelativeLayout.LayoutParams rlp = null;
		    	// Pixel sizes chosen per screen density; TV and XHIGH share 90x90.
		    	switch (density) {
				case DisplayMetrics.DENSITY_HIGH:
					rlp = new RelativeLayout.LayoutParams(58, 58);
					break;
				case DisplayMetrics.DENSITY_LOW:
					rlp = new RelativeLayout.LayoutParams(29, 29);
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					rlp = new RelativeLayout.LayoutParams(35, 35);
					break;
				case DisplayMetrics.DENSITY_TV:
					rlp = new RelativeLayout.LayoutParams(90, 90);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					rlp = new RelativeLayout.LayoutParams(90, 90);
					break;
				}
				// Placement relies on the id encoding: id-1 is the cell to the left and id-10 is
				// the cell above. The previous views must already be added with those ids.
				if(column==0)
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
				else
					rlp.addRule(RelativeLayout.RIGHT_OF,imgview.getId()-1);
				if(row==0)
					rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
				else
					rlp.addRule(RelativeLayout.BELOW,imgview.getId()-10);

				if(index==11)
				{
					int nextint=generateProbabilityAccordingToLevel(levelStr);
					getRandomNo.add(nextint);
					imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
				}
				else
				{
					int nextint=0;
					boolean flagleft=false;
					boolean flagtop=false;
					String type1="",type2="";
					int left=index-1;
					int top=index-10;
					int leftofleft=index-2;
					int topoftop=index-20;
					
					nextint=generateProbabilityAccordingToLevel(levelStr);
					
					// A units digit of 0 means no left neighbour. For column 1, for example,
					// leftofleft ends in 0, so the two-to-the-left check is skipped.
					if(left%10!=0)
					{
						if(matrix[(left/10)-1][(left%10)-1].equals(colormatch[nextint]))
						{
							if(leftofleft%10!=0)
							{	
								if(matrix[(leftofleft/10)-1][(leftofleft%10)-1].equals(colormatch[nextint]))
								{
									flagleft=true;
									type1=colormatch[nextint];
								}
							}
						}
					}
					
					// Ids below 11 do not exist, so row 0 has no top neighbour and row 1 has no
					// cell two rows up.
					if(top>=11)
					{
						if(matrix[(top/10)-1][(top%10)-1].equals(colormatch[nextint]))
						{
							if(topoftop>=11)
							{	
								if(matrix[(topoftop/10)-1][(topoftop%10)-1].equals(colormatch[nextint]))
								{
									flagtop=true;
									type2=colormatch[nextint];
								}
							}
						}
					}
					
					// The type is rerolled until it would not make three in a row. The loop ends
					// only when the generator returns a type different from the flagged ones.
					if(flagleft||flagtop)
					{
						do
						{
							nextint=generateProbabilityAccordingToLevel(levelStr);
						}while(type1.equals(colormatch[nextint])||type2.equals(colormatch[nextint]));

						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
					}
					else
					{
						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
					}
				}
				
		    	// At the end of a row, index is set to the next row's tens value, for example 20.
		    	// The increment below then makes it 21, column 1 of that row.
		    	if(row==0&&column==7)
		    	{
		    		index=20;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==1&&column==7)
		    	{
		    		index=30;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==2&&column==7)
		    	{
		    		index=40;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==3&&column==7)
		    	{
		    		index=50;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==4&&column==7)
		    	{
		    		index=60;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==5&&column==7)
		    	{
		    		index=70;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==6&&column==7)
		    	{
		    		index=80;
		    		column=0;
		    		row++;
		    	}
		    	else
		    	{
		    		column++;
		    	}
		    	
		    	imgview.setLayoutParams(rlp);
		    	imgview.setOnTouchListener(TimedGameViewActivity.this);
		    	layoutNumberButton.addView(imgview);
		    	
		    	index=index+1;
				// After id 88 the board is complete. Every cell's bounds are saved before matching
				// runs 300 ms later.
				if(index>88)
				{
					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=(ImageView)layoutNumberButton.getChildAt(y);
					    	HashMap<String,Integer> localStack=new HashMap<String,Integer>();
				    		localStack.put("getLeft", im.getLeft());
				    		localStack.put("getTop", im.getTop());
				    		localStack.put("getRight", im.getRight());
				    		localStack.put("getBottom", im.getBottom());
				    		stackMap.put(im.getId()+"", localStack);
					}
					
						
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							matchingCondition();
						}
					},300);
				}
				else
				{
					// handler must be assigned before this runnable is first posted.
					handler.postDelayed(run, 50);
				}
			}
		};
		
	    
		/**
		 * Both builders re-post through this field, so it must be set before either one runs.
		 */
		Handler handler;
		/**
		 * Refills the existing views by id rather than creating them, so the board must already be
		 * built. Special cells take priority in this order: haMap entry, net, van, platypus,
		 * chameleon. Only the fallback draws a random type.
		 */
		Runnable nextRun=new Runnable() {
			@Override
			public void run() {
				ImageView imgview=(ImageView)findViewById(index);
				// Cell 11 has no left or top neighbours, so its random pick needs no
				// three-in-a-row check.
				if(index==11)
				{
					if(haMap.containsKey(index))
			        {
			        	String tstr=haMap.get(index);
			    		int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
			    		imgview.setImageDrawable(getResources().getDrawable(imageId));
			    		// If the resource is not a frame animation, the cast fails and the static
			    		// image stays.
			    		try{
			    			AnimationDrawable frameAnimation = (AnimationDrawable) imgview.getDrawable();
				    		frameAnimation.start();
			    		}catch(Exception e){}
			    		matrix[(index/10)-1][(index%10)-1]=tstr;
			        }
			        else if(netAl.contains(index))
			        {
			    		int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
			    		imgview.setImageDrawable(getResources().getDrawable(imageId));
			    		matrix[(index/10)-1][(index%10)-1]="nettype";
			        }
			        else if(vanAl.contains(index))
			        {
			        	imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
			        	matrix[(index/10)-1][(index%10)-1]="vantype";
			        }
			        else if(platypusAl.contains(index))
			        {
			    		int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
			    		imgview.setImageDrawable(getResources().getDrawable(imageId));
			    		try{
			    			AnimationDrawable frameAnimation = (AnimationDrawable) imgview.getDrawable();
			        		frameAnimation.start();
			    		}catch(Exception e){}
			    		// colormatch[8] is "platypustype", which keeps matrix consistent with the
			    		// drawable name used above.
			    		matrix[(index/10)-1][(index%10)-1]=colormatch[8];
			        }
					else if(chameleonAl.contains(index)){
						imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
						matrix[(index/10)-1][(index%10)-1]=colormatch[7];
					}
			        else
			        {
			        	int nextint=generateProbabilityAccordingToLevel(levelStr);
			    		imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
			    		matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
			    		getRandomNo.add(nextint);
			        }
				}
				else
				{
					if(haMap.containsKey(index))
					{
						String tstr=haMap.get(index);
						int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
						imgview.setImageDrawable(getResources().getDrawable(imageId));
						try{
							AnimationDrawable frameAnimation = (AnimationDrawable) imgview.getDrawable();
							frameAnimation.start();
						}catch(Exception e){}
						matrix[(index/10)-1][(index%10)-1]=tstr;
					}
					else if(netAl.contains(index))
					{
						int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
						imgview.setImageDrawable(getResources().getDrawable(imageId));
						matrix[(index/10)-1][(index%10)-1]="nettype";
					}
					else if(vanAl.contains(index))
					{
						imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
						matrix[(index/10)-1][(index%10)-1]="vantype";
					}
					else if(platypusAl.contains(index))
					{
						int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
						imgview.setImageDrawable(getResources().getDrawable(imageId));
						try{
							AnimationDrawable frameAnimation = (AnimationDrawable) imgview.getDrawable();
							frameAnimation.start();
						}catch(Exception e){}
						matrix[(index/10)-1][(index%10)-1]=colormatch[8];
					}
					else if(chameleonAl.contains(index))
					{
						imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
						matrix[(index/10)-1][(index%10)-1]=colormatch[7];
					}
					else
					{
						int nextint=generateProbabilityAccordingToLevel(levelStr);
						
	
						boolean flagleft=false;
						boolean flagtop=false;
						String type1="",type2="";
						int left=index-1;
						int top=index-10;
						int leftofleft=index-2;
						int topoftop=index-20;
						if(left%10!=0)
						{
							if(matrix[(left/10)-1][(left%10)-1].equals(colormatch[nextint]))
							{
								if(leftofleft%10!=0)
								{	
									if(matrix[(leftofleft/10)-1][(leftofleft%10)-1].equals(colormatch[nextint]))
									{
										flagleft=true;
										type1=colormatch[nextint];
									}
								}
							}
						}
						if(top>=11)
						{
							if(matrix[(top/10)-1][(top%10)-1].equals(colormatch[nextint]))
							{
								if(topoftop>=11)
								{	
									if(matrix[(topoftop/10)-1][(topoftop%10)-1].equals(colormatch[nextint]))
									{
										flagtop=true;
										type2=colormatch[nextint];
									}
								}
							}
						}
						
						if(flagleft||flagtop)
						{
							do
							{
								nextint=generateProbabilityAccordingToLevel(levelStr);
							}while(type1.equals(colormatch[nextint])||type2.equals(colormatch[nextint]));
			
							imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
							matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
							getRandomNo.add(nextint);
						}
						else
						{
							imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
							matrix[(index/10)-1][(index%10)-1]=colormatch[nextint];
							getRandomNo.add(nextint);
						}
					}
				}
				
		    	if(row==0&&column==7)
		    	{
		    		index=20;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==1&&column==7)
		    	{
		    		index=30;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==2&&column==7)
		    	{
		    		index=40;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==3&&column==7)
		    	{
		    		index=50;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==4&&column==7)
		    	{
		    		index=60;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==5&&column==7)
		    	{
		    		index=70;
		    		column=0;
		    		row++;
		    	}
		    	else if(row==6&&column==7)
		    	{
		    		index=80;
		    		column=0;
		    		row++;
		    	}
		    	else
		    	{
		    		column++;
		    	}
		    	
				index=index+1;
				if(index<=88)
				{
					handler.postDelayed(nextRun, 50);
				}
				else
				{
					// Matching runs 100 ms after the last cell is refilled.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							matchingCondition();
						}
					},100);
				}
			}
		};
}
