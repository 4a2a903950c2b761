package in.ralsarel.jungletrap;

import android.app.Activity;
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

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	Runnable run,nextRun;
	BroadcastReceiver mybroadcast;
	Handler handler;
	RelativeLayout layoutNumberButton;
	String levelStr = "";
	int[] imgArr = new int[10];
	String[] colormatch = {
		"toadtype",
		"elephanttype",
		"owltype",
		"monkeytype",
		"ducktype",
		"penguinetype",
		"pandatype",
		"chameleontype",
		"platypustype",
		"vantype",
		
	};
	String[][] matrix = new String[8][8];
	HashMap<String,HashMap<String,Integer>> stackMap = new HashMap<String, HashMap<String,Integer>>();
	ArrayList<ArrayList<Integer>> verticalAl = new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> horizontalAl = new ArrayList<ArrayList<Integer>>();
	HashMap<Integer,String> haMap = new HashMap<Integer,String>();
	ArrayList<Integer> netAl = new ArrayList<Integer>();
	ArrayList<Integer> platypusAl = new ArrayList<Integer>();
	ArrayList<Integer> chameleonAl = new ArrayList<Integer>();
	ArrayList<Integer> vanAl = new ArrayList<Integer>();
	SharedPreferences spref = null;
	ArrayList<ArrayList<Integer>> vtempAl = new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> htempAl = new ArrayList<ArrayList<Integer>>();
	int tempcellval = 0,loop;
	int points = 0;
	int chamelions = 0;
	int nets = 0;
	int hints = 0;
	int coins = 0;
	int tempCoins = 0;
	int result = 0;
	String background = "";
	int animLength = 0;
	Timer T = new Timer();
	long lastUsed = System.currentTimeMillis();
	int density = 0;
	ArrayList<ArrayList<Integer>> blankList = new ArrayList<ArrayList<Integer>>();
	ArrayList<Integer> delayCalculate = new ArrayList<Integer>();
	ArrayList<Integer> getRandomNo = new ArrayList<Integer>();
	/**
	 * Cell ids run from 11 to 88 as (row+1)*10 + (column+1), so id 23 is row 1, column 2 and maps
	 * to matrix[1][2]; no id ends in 0 or 9.
	 */
	int index = 11;
	int row =0;
	int column = 0;
	int levelNumber = 0;
	Random rd = new Random();

	public GameViewActivity() {
	run  = new Runnable() { // builds the grid cell by cell, one cell per post
		@Override
		public void run() {
			final ImageView imgview = new ImageView(GameViewActivity.this);
			imgview.setId(index);
			RelativeLayout.LayoutParams lp = null;
			// Cell size is fixed per density bucket; the size is set only for the buckets listed
			// here.
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				lp = new RelativeLayout.LayoutParams(29, 29);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				lp = new RelativeLayout.LayoutParams(35, 35);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				lp = new RelativeLayout.LayoutParams(58, 58);
				break;
				
			case DisplayMetrics.DENSITY_TV:
				lp = new RelativeLayout.LayoutParams(90, 90);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				lp = new RelativeLayout.LayoutParams(90, 90);
				break;
			default:
				break;
			}
			// RIGHT_OF and BELOW name the neighbour cells by id, so each view id must equal its
			// cell index.
			if(column == 0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			} else {
				lp.addRule(RelativeLayout.RIGHT_OF, index-1);
			}
			
			if(row==0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			} else {
				lp.addRule(RelativeLayout.BELOW, index-10);
			}
			/** Code to randomly generate values for first cell **/

			if(index==11){
				// The returned value indexes both imgArr and colormatch, so it must lie in 0..9.
				int nextint = generateProbabilityAccordingToLevel(levelStr);
				getRandomNo.add(nextint);
				imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
				matrix[index/10-1][index%10-1] = colormatch[nextint];

			}  /**  Code to randomly generate values for other cells so that no three same ones line up with their neighbour cells **/
			else {
					int nextint = generateProbabilityAccordingToLevel(levelStr);
					boolean flagleft= false,flagtop= false;
					String type1 = "",type2 = "";
					int left = index - 1;
					int top = index - 10;
					int leftofleft = index - 2;
					int topoftop = index - 20;
					// An index ending in 0 is off the left edge: for index 12, left is 11 but
					// leftofleft is 10, so only the left check runs.
					if(left%10!=0){
						if(matrix[left/10-1][left%10-1].equals(colormatch[nextint])){
							if(leftofleft%10!=0) {
								if(matrix[leftofleft/10-1][leftofleft%10-1].equals(colormatch[nextint])){
									flagleft = true;
									type1 = colormatch[nextint];
								} 
							}			
						} 
					}
					if(top>=11) {// 11 is the first cell index
						if(matrix[top/10-1][top%10-1].equals(colormatch[nextint])){
							if(topoftop>=11) {// 11 is the first cell index
								if(matrix[topoftop/10-1][topoftop%10-1].equals(colormatch[nextint])) {
									flagtop = true;
									type2 = colormatch[nextint];
								}
							} 
						}
					
					} 
					// Only a run of three equal cells is avoided; two in a row are allowed.
					if((flagleft==false) && (flagtop==false)){
						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
					} /** when the two previous cells already match, pick an image different from them **/
					else {
						// Rerolls until the type differs from the run it would extend; this only
						// ends if the generator can return some other type.
						do{
							nextint = generateProbabilityAccordingToLevel(levelStr);
						} while(type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
					}	
			}
			// At column 7 the index jumps to the next row's base, and the increment below makes it
			// its first cell: 18 becomes 20, then 21.
			if(row==0 && column == 7) {
				index = 20;
				column = 0;
				row++;
			} else if(row==1 && column == 7) {
				index = 30;
				column = 0;
				row++;
			} else if(row==2 && column == 7) {
				index = 40;
				column = 0;
				row++;
			} else if(row==3 && column == 7) {
				index = 50;
				column = 0;
				row++;
			} else if(row==4 && column == 7) {
				index = 60;
				column = 0;
				row++;
			} else if(row==5 && column == 7) {
				index = 70;
				column = 0;
				row++;
			} else if(row ==6 && column == 7) {
				index = 80;
				column = 0;
				row++;
			} else {
				column++;
			}

			imgview.setLayoutParams(lp);
			imgview.setOnTouchListener(GameViewActivity.this);
			layoutNumberButton.addView(imgview);
			index++;
			// Past 88, all 64 cells exist; their edges are stored in stackMap, keyed by the view
			// id as a string.
			if(index>88){
				/** fetching the left, top, right and bottom of each img **/
				for(int y=0;y<layoutNumberButton.getChildCount();y++){
					ImageView im = (ImageView)layoutNumberButton.getChildAt(y);
					HashMap<String,Integer> localStack = new HashMap<String,Integer>() ;
					localStack.put("getLeft",im.getLeft());
					localStack.put("getTop", im.getTop());
					localStack.put("getRight", im.getRight());
					localStack.put("getBottom", im.getBottom());
					stackMap.put(im.getId()+"", localStack);
				}

				Handler hl = new Handler();
				hl.postDelayed(new Runnable() {
					@Override
					public void run() {
						matchingCondition();
					}
				}, 300);
			}
			else
				handler.postDelayed(run, 50);
		}
	};
	
	// Refills the existing grid views in place, found by id. When first posted, index must be 11
	// and row and column 0, or cells are skipped or missing.
	nextRun = new Runnable() {
		@Override
		public void run() {
			final ImageView imgview = (ImageView)findViewById(index);
			if(index==11){
				
				// Special cells keep their type over a random draw. The order of checks decides
				// which wins when an index is in more than one list: haMap, then netAl, vanAl,
				// platypusAl, chameleonAl.
				if(haMap.containsKey(index)) {
					String tstr = haMap.get(index);
					// The haMap value is used as a resource-name prefix, so "<value>_ha_drawable"
					// must exist as a drawable.
					int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					// The cast fails when the drawable is not an animation; that error is
					// swallowed, so the cell keeps a still image.
					try{
						AnimationDrawable frameAnimation ;
						frameAnimation = (AnimationDrawable) imgview.getDrawable();
						frameAnimation.start();
					} catch(Exception e) {
					}
					matrix[index/10-1][index%10-1] = tstr;
					
				} else if(netAl.contains(index)) {
					int imageId = getResources().getIdentifier("net", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					matrix[index/10-1][index%10-1] = "nettype";
					
				} else if(vanAl.contains(index)) {
					imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[index/10-1][index%10-1] = "vantype";
				}  else if(platypusAl.contains(index)) {
					int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation ;
						frameAnimation = (AnimationDrawable) imgview.getDrawable();
						frameAnimation.start();
					} catch(Exception e) {
					}
					matrix[index/10-1][index%10-1] = colormatch[8];
					
				}  else if(chameleonAl.contains(index)) {
					imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[index/10-1][index%10-1] = colormatch[7];
					
				}else {
					int nextint = generateProbabilityAccordingToLevel(levelStr);
					imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[index/10-1][index%10-1] = colormatch[nextint];
					// Only randomly filled cells are added to getRandomNo, so here it does not get
					// one entry per cell.
					getRandomNo.add(nextint);
				}
			}  /**  Code to randomly generate values for other cells so that no three same ones line up with their neighbour cells **/
			else {
				
				if(haMap.containsKey(index)) {
					String tstr = haMap.get(index);
					int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation ;
						frameAnimation = (AnimationDrawable) imgview.getDrawable();
						frameAnimation.start();
					} catch(Exception e) {
					}
					matrix[index/10-1][index%10-1] = tstr;
					
				} else if(netAl.contains(index)) {
					int imageId = getResources().getIdentifier("net", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					matrix[index/10-1][index%10-1] = "nettype";
					
				} else if(vanAl.contains(index)) {
					imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[index/10-1][index%10-1] = "vantype";
				} else if(platypusAl.contains(index)) {
					int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation ;
						frameAnimation = (AnimationDrawable) imgview.getDrawable();
						frameAnimation.start();
					} catch(Exception e) {
					}
					matrix[index/10-1][index%10-1] = colormatch[8];
					
				}  else if(chameleonAl.contains(index)) {
					imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[index/10-1][index%10-1] = colormatch[7];
					
				} else {
					// Neighbours may hold special types such as "nettype"; those never equal a
					// random draw, so they never force a reroll.
					int nextint = generateProbabilityAccordingToLevel(levelStr);
					boolean flagleft= false,flagtop= false;
					String type1 = "",type2 = "";
					int left = index - 1;
					int top = index - 10;
					int leftofleft = index - 2;
					int topoftop = index - 20;
					if(left%10!=0){
						if(matrix[left/10-1][left%10-1].equals(colormatch[nextint])){
							if(leftofleft%10!=0) {
								if(matrix[leftofleft/10-1][leftofleft%10-1].equals(colormatch[nextint])){
									flagleft = true;
									type1 = colormatch[nextint];
								} 
							}			
						} 
					}
					if(top>=11) {// 11 is the first cell index
						if(matrix[top/10-1][top%10-1].equals(colormatch[nextint])){
							if(topoftop>=11) {// 11 is the first cell index
								if(matrix[topoftop/10-1][topoftop%10-1].equals(colormatch[nextint])) {
									flagtop = true;
									type2 = colormatch[nextint];
								}
							} 
						}
					
					} 
					if((flagleft==false) && (flagtop==false)){
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
						getRandomNo.add(nextint);
					} /** when the two previous cells already match, pick an image different from them **/
					else {
						do{
							nextint = generateProbabilityAccordingToLevel(levelStr);
						} while(type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
						getRandomNo.add(nextint);
					}	
				}
			}
			if(row==0 && column == 7) {
				index = 20;
				column = 0;
				row++;
			} else if(row==1 && column == 7) {
				index = 30;
				column = 0;
				row++;
			} else if(row==2 && column == 7) {
				index = 40;
				column = 0;
				row++;
			} else if(row==3 && column == 7) {
				index = 50;
				column = 0;
				row++;
			} else if(row==4 && column == 7) {
				index = 60;
				column = 0;
				row++;
			} else if(row==5 && column == 7) {
				index = 70;
				column = 0;
				row++;
			} else if(row ==6 && column == 7) {
				index = 80;
				column = 0;
				row++;
			} else {
				column++;
			}
			index++;
			// Each step posts the next cell 50 ms later on the same handler, so cells fill in
			// strict order and matching starts only after cell 88.
			if(index<=88)
			handler.postDelayed(nextRun, 50);
			else {

				Handler hl = new Handler();
				hl.postDelayed(new Runnable() {
					@Override
					public void run() {
						matchingCondition();
					}
				}, 100);
			}
		}
	};

	/** pauses and resumes the background music when the screen turns off and on **/
	mybroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Music resumes on screen-on only when sound is enabled, but screen-off always pauses
			// it; errors from the player are ignored so the receiver never throws.
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if(CommonUtility.soundOn) {
					try{
						SplashscreenActivity.bSound.resumeMusic();
					} catch(Exception e) {
					}
				}
			} else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try{
					SplashscreenActivity.bSound.pauseMusic();
				} catch(Exception e) {
				}
			}
		}
	};
	}
	
}
