/*
 * Runs one timed match-three board: an 8x8 grid of ImageViews whose view ids encode their cell as
 * row*10+column (11 to 88), mirrored by the type names in matrix and by id lists and a map that
 * mark special tiles. The run task fills the board one cell every 50 ms (nextRun refills it for a
 * new level). matchingCondition() then finds runs of three to five, decisionMeth scores and clears
 * them, and dropDownImages/dropImages animate falls and new tiles until a rescan finds nothing.
 * Moves arrive through onTouch and MyGestureDetector, as flings or two taps, and go to the swap
 * check, to vanMatching for vans and paired haMap tiles, or to deleteCondition for nets. Every
 * swap or fall also exchanges the two views' ids and list entries, so an id always names the cell
 * its view stands in. A 240-second TimeCountDownTimer ends the game, a java.util.Timer shows an
 * idle reminder, and coins, power-ups and level unlocks live in shared preferences.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The suppression covers deprecated platform calls used throughout, such as
 * Resources.getDrawable(int), View.setBackgroundDrawable, FILL_PARENT and
 * ActivityManager.getRunningTasks.
 */
@SuppressWarnings("deprecation")
public class TimedGameViewActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {

	/**
	 * font styles the in-game labels and counters; fontface styles only the text of the
	 * level-complete dialogs. Both are loaded from assets in onCreate.
	 */
	Typeface font, fontface;
	/**
	 * A fling becomes a swap only if it covers more than this many pixels along one axis and its
	 * speed on that same axis exceeds SWIPE_THRESHOLD_VELOCITY. GestureDetector reports velocity
	 * in pixels per second, so a 60-pixel leftward fling at 300 px/s qualifies while a 40-pixel
	 * one does not.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Static, so the count carries over between instances of this activity.
	 *
	 * Static, so the selection step count is shared across instances of this class.
	 *
	 * This is static, so the tap parity is shared by every instance of the activity.
	 */
	static int pressCount = 0;
	/**
	 * Static players are created once per process and shared by every instance of this activity,
	 * so they outlive activity recreation.
	 *
	 * These players are static, so every instance of this activity shares them. onCreate replaces
	 * each one with a player for that instance's sounds.
	 */
	/**Mediaplayer to start sound of a wrong move*/
	static MediaPlayer wrongSound = new MediaPlayer();
	/**Media player to start sound if gems match*/
	static MediaPlayer rightSound = new MediaPlayer();
	/**
	 * Played for the bigger effects: crossing clears, widened clears, net captures, chameleon
	 * copies and the end of the slide before a van or paired-haMap clear.
	 */
	static MediaPlayer specialSound = new MediaPlayer();
	/**
	 * Played when the hint button is pressed with hints in stock, before the search runs.
	 */
	static MediaPlayer hintSound = new MediaPlayer();
	/**
	 * Played when the platypus-trap or chameleon power-up button is pressed while a tile is
	 * selected.
	 */
	static MediaPlayer clickSound = new MediaPlayer();
	/**
	 * Played on each confirmed single tap while sound effects are on, whether the tap picks a
	 * first tile or a second.
	 */
	static MediaPlayer tapSound = new MediaPlayer();
	/**
	 * Shows the score target of the current level, read from pc.unlockScore.
	 */
	private TextView levelTextView;

	/**Sound enabled?*/
	static String eventSound = "on";

	/**
	 * Holds the banner ad view; onCreate looks it up and fills it only when it finds a connection
	 * and the "addstatus" preference is true.
	 */
	LinearLayout adLayout;
	/**
	 * The running 240-second countdown. matchingCondition cancels it when the target is reached,
	 * and the level-complete dialogs replace it with a fresh one for the next board.
	 */
	private TimeCountDownTimer countDownTimer;
	/**
	 * score shows this level's points, remainingTime the seconds left, and coinTxt the coin
	 * balance read back from preferences once a cascade has finished dropping.
	 */
	TextView score, remainingTime, coinTxt;
	/**
	 * The HUD buttons (hints, platypus trap, chameleon, cart, menu) are wired in onCreate; resume,
	 * menu, powerUp, coinstore, musicon and soundon are looked up afresh in the pause dialog each
	 * time it opens.
	 */
	ImageView resume, soundon, musicon, hints_img, platypustrap_img,
			cart_img, chamelion_img, powerUp, menu_img, menu, coinstore;

	/**
	 * Power-up counts shown as "X" followed by the stored number; onResume refreshes them after a
	 * visit to another screen.
	 */
	TextView hints_txt, platypustrap_txt, chamelion_txt;
	/**
	 * pbar shows points as a whole percentage of the level target; pbar2 shows seconds left as a
	 * percentage of 240.
	 */
	ProgressBar pbar, pbar2;

	/**
	 * Receives every tile touch from onTouch; its listener turns flings into swaps and confirmed
	 * single taps into two-step selections.
	 */
	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());

	/**ImageView for the tile to be swapped */
	//views
	/*
	 * Event Variables
	 */
	ImageView globalImg = null;
	/**ImageView for the neighbour of the tile to be swapped */
	ImageView neighbourImg = null;
	//selected mode source image view
	ImageView globalViewsource = null;
	ImageView globalViewtarget = null;

	// Entry
	int startcell = 11;
	// Exit
	int endcell = 88;
	/**
	 * Supplies the string-keyed tables that drive scoring: unlockScore, levelCoin and internetCoin
	 * by level key such as "level3", and matchPoint and matchCoin by event name such as "3match"
	 * or "vanmatch".
	 */
	PointClass pc;

	/**
	 * Shows "LEVEL : " followed by the current level number.
	 */
	TextView level;

	// Ad variables

	private AdView adView;

	/**Layout holding the gem tiles*/
	RelativeLayout layoutNumberButton;
	/**
	 * Indexed in step with colormatch: the image at imgArr[i] shows the type colormatch[i], so
	 * index 7 is the chameleon, 8 the platypus and 9 the van.
	 *
	 * Holds the same number of entries as colormatch, ten.
	 */
	// drawable ids of the cell images
	int[] imgArr=new int[10]; 
	
	/**
	 * Type names stored in matrix, where index i matches imgArr[i]. Ordinary draws only use
	 * indices 0 to 6, so the last three names appear only through special placement. matrix also
	 * holds "nettype", which has no entry here, and an empty string for a cleared cell waiting for
	 * a drop.
	 */
	String[] colormatch={"toadtype","elephanttype","owltype","monkeytype","ducktype","penguinetype","pandatype","chameleontype","platypustype","vantype"};
	/**Gem placement matrix*/
	String[][] matrix=new String[8][8];
	/**
	 * Pixel bounds of each cell, keyed by the cell id as text, under getLeft, getTop, getRight and
	 * getBottom. It is filled once the board is built and refreshed on every tile touch;
	 * dropImages reads it to place a falling tile exactly on the cell it lands in.
	 */
	HashMap<String,HashMap<String, Integer>> stackMap=new HashMap<String,HashMap<String, Integer>>();
	/**Vertical runs of matching tile IDs*/
	ArrayList<ArrayList<Integer>> verticalAl=new ArrayList<ArrayList<Integer>>();
	/**Horizontal runs of matching tile IDs*/
	ArrayList<ArrayList<Integer>> horizontalAl=new ArrayList<ArrayList<Integer>>();
	/**Strings associated with tile IDs*/
	HashMap<Integer,String> haMap=new HashMap<Integer, String>();
	/**Net ID vector */
	ArrayList<Integer> netAl=new ArrayList<Integer>();
	/**Platypus ID vector */
	//for keeping trace of platypustrap image views
	ArrayList<Integer> platypusAl=new ArrayList<Integer>();
	/**Chameleon ID vector */
	ArrayList<Integer> chameleonAl=new ArrayList<Integer>();
	/**Van ID vector */
	ArrayList<Integer> vanAl=new ArrayList<Integer>();
	/**
	 * Type indices drawn during the current fill. generateProbabilityAccordingToLevel counts them
	 * to cap the rarer types. The list is cleared before each fill starts, and only the fill tasks
	 * add to it.
	 */
	ArrayList<Integer> getRandomNo=new ArrayList<Integer>();
	
	/**
	 * Default shared preferences. Each award in this class re-reads the coin balance from here
	 * before adding to it and writes it straight back; hints, nets, chameleons, unlock flags and
	 * the top score are kept here too.
	 */
	SharedPreferences spref=null;
	/**
	 * dial is the pause dialog and dlog the idle reminder. Several exit paths dismiss whichever
	 * one is showing and set it to null.
	 */
	Dialog dial=null;
	Dialog dlog=null;
	/**
	 * Seconds left as a whole percentage of 240, recomputed on each tick.
	 */
	int progressResult=0;
	
	/**
	 * The display's densityDpi. It picks the tile pixel size in the fill task and in onCreate, and
	 * the text sizes in the level-complete dialogs.
	 */
	int density=0;

	/**
	 * Runs found by checkHint on its trial swap; showhints reads them after its search to tell
	 * whether a move was found.
	 */
	ArrayList<ArrayList<Integer>> vtempAl=new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> htempAl=new ArrayList<ArrayList<Integer>>();
	//id of the cell where  matches are available.
	int tempcellval=0;
	
	/**
	 * points is the current level's score and is reset to zero when the next level starts. coins
	 * mirrors the stored balance. result is points as a whole percentage of the level target.
	 */
	int nolevel=0,points=0,chamelions=0,nets=0,hints=0,coins=0,tempCoins=0,result=0;
	/**
	 * Name of the drawable behind the board and the pause dialog, read from the "background"
	 * preference.
	 */
	String background="";
	
	/**Tile size, used as swap animation distance and tile layout size*/
	int animLength=0;
	
	/**
	 * One list for each column that has empty cells, holding their ids lowest cell first; rebuilt
	 * by each dropDownImages call.
	 */
	ArrayList<ArrayList<Integer>> blankList=new ArrayList<ArrayList<Integer>>();
	
	// Cell ids encode the board position: tens digit is row+1, units digit is column+1 (11..88).
	int index=11,row=0,column=0;
	
	/**
	 * The level as a key, "level" followed by its number; it selects the target, the coin rewards
	 * and the draw rules for new tiles.
	 */
	String levelStr="";
	/**
	 * Numeric level taken from the launching intent; showPopUp raises it by one when a level is
	 * completed.
	 */
	int levelNumber=0;
	
	/**
	 * Background timer that drives the idle-reminder check once a second. A cancelled
	 * java.util.Timer accepts no new tasks, so the pause dialog's resume button creates a new one
	 * before scheduling again.
	 */
	Timer T=new Timer();
	/**
	 * Time of the last user input; the reminder shows once 15 seconds pass without an update.
	 * onUserInteraction, the reminder itself, its close and level completion all refresh it.
	 */
	long lastUsed=System.currentTimeMillis();
	
	/**
	 * Length of each level's countdown: 240000 ms is four minutes, ticking every interval of 1000
	 * ms. onTick's percentage divides by the same 240 seconds.
	 */
	private final long startTime = 240000;
	private final long interval = 1000;
	
	/**
	 * Positions in blankList of the columns still dropping. Each column task adds its position
	 * after starting its first animation, and dropImages removes it when that column has no blanks
	 * left, so an empty list means every column has settled.
	 */
	ArrayList<Integer> delayCalculate=new ArrayList<Integer>();
	/**
	 * Loop counter for building the column tasks; each task keeps its own copy of the value in
	 * taskIndex.
	 */
	int loop=0;
	
	
	/**
	 * Source of the ordinary tile draws in generateRandomNumber; the refill branch of dropImages
	 * makes its own Random objects instead.
	 */
	Random rd=new Random();
	
	 /**
	  * Registered in onResume for screen-on and screen-off. Screen-off always pauses the
	  * background music, while screen-on resumes it only when music is enabled. Any failure from
	  * the music player is ignored. It is unregistered before this screen opens another one.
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
		 * Builds the board on first start. Each call adds one tile view for the cell named by
		 * index, picks its type, advances index, row and column, and reposts itself 50 ms later,
		 * so the 64 tiles appear over about 3.2 seconds. After the last tile it records every
		 * cell's bounds and runs the first match scan.
		 */
		Runnable run=new Runnable() {
			@Override
			public void run() {
				// The view id is the cell id itself; the layout rules below and every later
				// findViewById depend on it.
				ImageView imgview=new ImageView(TimedGameViewActivity.this);
				imgview.setId(index);
				RelativeLayout.LayoutParams rlp = null;
		    	// Pixel sizes chosen per screen density; TV, XHIGH and densities not listed share
		    	// 90x90.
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
				default:
					rlp = new RelativeLayout.LayoutParams(90, 90);
					break;
				}
				// Tiles are chained by id. Column 1 aligns to the parent's left edge and any other
				// tile sits right of id minus 1; row 1 aligns to the top and the others sit below
				// id minus 10. Cell 34, for example, is placed right of 33 and below 24.
				if(column==0)
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
				else
					rlp.addRule(RelativeLayout.RIGHT_OF,imgview.getId()-1);
				if(row==0)
					rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
				else
					rlp.addRule(RelativeLayout.BELOW,imgview.getId()-10);

				// The first cell has no neighbours to check, so the first draw is used as it is.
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
					// Ids of the two cells to the left and the two above. A units digit of 0 means
					// the cell would be past the left edge (left of 31 is 30), and any id under 11
					// is above the top row.
					int left=index-1;
					int top=index-10;
					int leftofleft=index-2;
					int topoftop=index-20;
					
					nextint=generateProbabilityAccordingToLevel(levelStr);
					
					// A draw is blocked only if both cells to its left already hold the drawn
					// type, which would make a horizontal run of three the moment it lands.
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
					
					// Same test upward: both cells above holding the drawn type would complete a
					// vertical run.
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
					
					// Redraw until the type differs from the blocked one, so the new board avoids
					// ready-made runs of three in the directions already filled.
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
				
		    	// At the eighth column, index jumps to the next row's base (20, 30 and so on), and
		    	// the shared increment below turns that into 21, 31 and so on. After cell 18, the
		    	// next tile is 21.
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
		    	
		    	// index above 88 means all 64 cells exist. The bounds snapshot is taken here
		    	// because dropImages needs each cell's pixel position after views have moved.
		    	index=index+1;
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
					
						
					// The first scan runs 300 ms later. If it finds runs it starts a cascade;
					// otherwise it enables the tiles and checks the level target.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							matchingCondition();
						}
					},300);
				}
				else
				{
					handler.postDelayed(run, 50);
				}
			}
		};
		
	    
		/**
		 * Main-thread handler created in onCreate; both fill tasks repost themselves through it.
		 */
		Handler handler;
		/**
		 * Refills the existing 64 views for a new level after reSuffel has blanked them, one cell
		 * every 50 ms in the same order as run. reSuffel clears only the types and images, so a
		 * cell still listed in haMap, netAl, vanAl, platypusAl or chameleonAl gets that special
		 * tile back; every other cell gets a fresh draw.
		 */
		Runnable nextRun=new Runnable() {
			@Override
			public void run() {
				// The view already exists, so it is looked up by the cell id rather than created.
				ImageView imgview=(ImageView)findViewById(index);
				if(index==11)
				{
					// A haMap cell gets the animated "_ha_drawable" version of its stored type,
					// for example "owltype" with that suffix. If the drawable is not an
					// AnimationDrawable, the cast fails and the still image stays.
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
			    		// Platypus cells get their animated drawable, and colormatch[8] goes into
			    		// matrix.
			    		int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
			    		imgview.setImageDrawable(getResources().getDrawable(imageId));
			    		try{
			    			AnimationDrawable frameAnimation = (AnimationDrawable) imgview.getDrawable();
			        		frameAnimation.start();
			    		}catch(Exception e){}
			    		matrix[(index/10)-1][(index%10)-1]=colormatch[8];
			        }
					else if(chameleonAl.contains(index)){
						imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
						matrix[(index/10)-1][(index%10)-1]=colormatch[7];
					}
			        else
			        {
			        	// The first cell needs no neighbour check.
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
						// Same draw and run-avoidance as in run: redraw when both left cells or
						// both upper cells already hold the drawn type.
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
				// After cell 88 the board is complete, and the scan follows 100 ms later.
				if(index<=88)
				{
					handler.postDelayed(nextRun, 50);
				}
				else
				{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							matchingCondition();
						}
					},100);
				}
			}
		};
	/**
	 * True only when there is an active network that reports both available and connected;
	 * getActiveNetworkInfo is called afresh for each test.
	 */
	private boolean checkInternetConnection(){
		ConnectivityManager connMngr=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		return connMngr.getActiveNetworkInfo()!= null && connMngr.getActiveNetworkInfo().isAvailable() && connMngr.getActiveNetworkInfo().isConnected();
	}
	
	/**
	 * Sets up the window, sounds, HUD and ad, and loads the stored counts. It ends by starting the
	 * board fill, the idle-reminder timer and the countdown, in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.timed_layout);
		font = Typeface.createFromAsset(getAssets(), "846.ttf");
		fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");
		// pressCount is static, so a new game resets it and tap selection starts from a clean
		// first tap.
		pressCount=0;
		layoutNumberButton=(RelativeLayout)findViewById(R.id.layout_game_number);
		spref=PreferenceManager.getDefaultSharedPreferences(this);
		// The connection state at start is stored for the level-complete dialogs, which pick their
		// bonus message from it.
		if(checkInternetConnection())
		{
			SharedPreferences.Editor editor=spref.edit();
			editor.putBoolean("timemodeinternetstatus", true);
			editor.commit();
		}else{
			SharedPreferences.Editor editor=spref.edit();
			editor.putBoolean("timemodeinternetstatus", false);
			editor.commit();
		}
		pc=new PointClass();
		// The launching intent must carry the level as a numeric string extra named "level"; a
		// missing or non-numeric value makes parseInt throw here.
		levelNumber=Integer.parseInt(getIntent().getStringExtra("level"));
		// animLength gets the same pixel size as the tiles built in run for each density, so a
		// swap animation moves a tile exactly one cell.
		density=getResources().getDisplayMetrics().densityDpi;
		// Any density not listed takes the XHIGH value.
		switch(density){
		case DisplayMetrics.DENSITY_LOW:
			animLength=29;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			animLength=35;
			break;
		case DisplayMetrics.DENSITY_TV:
			animLength=90;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			animLength=58;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
		default:
			animLength=90;
			break;
		}
		
		// The saved background name is resolved to a drawable id at run time; "bg_1" is used when
		// no name is stored.
		background=spref.getString("background","bg_1");
		int rId=getResources().getIdentifier(background, "drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
		// The players are static, so the ones an earlier game made are released before these
		// replace them.
		for(MediaPlayer mp : new MediaPlayer[]{wrongSound, rightSound, specialSound, hintSound, clickSound, tapSound})
			if(mp!=null)
				mp.release();
		wrongSound = MediaPlayer.create(this, R.raw.wrongmove);
		rightSound = MediaPlayer.create(this, R.raw.correctmove);
		specialSound = MediaPlayer.create(this, R.raw.matchha);
		hintSound=MediaPlayer.create(this, R.raw.hint);
		clickSound=MediaPlayer.create(this, R.raw.chameleon);
		tapSound=MediaPlayer.create(this, R.raw.tapbtn);
		
		// The banner is added only when the device is online and ads are enabled in preferences; a
		// missing "addstatus" counts as true.
		if(checkInternetConnection() && spref.getBoolean("addstatus", true)){
			
			adView = new AdView(this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(this));

			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adLayout	=	(LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);
			adView.loadAd(new AdRequest.Builder().build());
		}	

		levelTextView=(TextView)findViewById(R.id.text_level);
		levelTextView.setTypeface(font);
		level=(TextView)findViewById(R.id.level);
		score=(TextView)findViewById(R.id.score);
		hints_txt=(TextView)findViewById(R.id.editText1);
		platypustrap_txt=(TextView)findViewById(R.id.editText2);
		chamelion_txt=(TextView)findViewById(R.id.editText3);
		coinTxt=(TextView)findViewById(R.id.coin);
		level.setTypeface(font);
		score.setTypeface(font);
		coinTxt.setTypeface(font);
		hints_txt.setTypeface(font);
		platypustrap_txt.setTypeface(font);
		chamelion_txt.setTypeface(font);

		remainingTime=(TextView)findViewById(R.id.editText4);
		remainingTime.setTypeface(font);
		
		pbar=(ProgressBar)findViewById(R.id.progressbar);
		pbar2=(ProgressBar)findViewById(R.id.progressbartime);
		pbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		pbar2.setProgressDrawable(getResources().getDrawable(R.drawable.progress2));
		hints_img=(ImageView)findViewById(R.id.imageView3);
		platypustrap_img=(ImageView)findViewById(R.id.imageView4);
		chamelion_img=(ImageView)findViewById(R.id.imageView5);
		cart_img=(ImageView)findViewById(R.id.imageView6);
		menu_img=(ImageView)findViewById(R.id.imageView2);
		hints_img.setOnClickListener(this);
		platypustrap_img.setOnClickListener(this);
		chamelion_img.setOnClickListener(this);
		cart_img.setOnClickListener(this);
		menu_img.setOnClickListener(this);
		// Counts come from preferences, so purchases made on other screens show here.
		chamelions=spref.getInt("chamelions",0);
		nets=spref.getInt("nets",0);
		hints=spref.getInt("hints",0);
		coins=spref.getInt("coins",0);
		level.setText("LEVEL : "+levelNumber);
		score.setText("SCORE : "+points);
		hints_txt.setText("X"+hints);
		platypustrap_txt.setText("X"+nets);
		chamelion_txt.setText("X"+chamelions);
		coinTxt.setText(coins+"");
		levelStr="level"+levelNumber;
		// Progress is a whole percentage: 450 points toward a 1500 target gives 45000/1500 = 30.
		result=(points*100)/pc.unlockScore.get(levelStr);
		pbar.setProgress(result);

		// imgArr follows colormatch's order, so one drawn index gives both the image and the type
		// name.
		imgArr[0]=R.drawable.toadtype;
		imgArr[1]=R.drawable.elephanttype;
		imgArr[2]=R.drawable.owltype;
		imgArr[3]=R.drawable.monkeytype;
		imgArr[4]=R.drawable.ducktype;
		imgArr[5]=R.drawable.penguinetype;
		imgArr[6]=R.drawable.pandatype;
		imgArr[7]=R.drawable.chameleontype;
		imgArr[8]=R.drawable.platypustype;
		imgArr[9]=R.drawable.vantype;
		levelTextView.setText("Target : "+String.valueOf(pc.unlockScore.get(levelStr)));
		
		// The handler must exist before run is posted, since run reposts itself through it.
		// getRandomNo is emptied so the draw caps start from zero.
		handler=new Handler();
		getRandomNo.clear();
		handler.post(run);
		
		 // every second, show the idle reminder once 15 seconds have passed since the last use
		 T.scheduleAtFixedRate(new TimerTask() {
				
				// A TimerTask runs on the timer's own thread, so the dialog work is handed to the
				// UI thread. Any exception there is swallowed and the timer keeps running.
				public void run() {
					runOnUiThread(new Runnable() {
						
						
						public void run() {
						try{
							// Resetting lastUsed at once keeps later ticks from stacking more
							// dialogs. lastUsed starts at the game's creation time.
							if(System.currentTimeMillis()-lastUsed>=15000){
								lastUsed=System.currentTimeMillis();
								dlog=new Dialog(TimedGameViewActivity.this);
								dlog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dlog.setContentView(R.layout.idel_message);
								RelativeLayout rlayout=(RelativeLayout)dlog.findViewById(R.id.rlayout);
								ImageView img1=(ImageView)dlog.findViewById(R.id.imageView2);
								ImageView img2=(ImageView)dlog.findViewById(R.id.imageView3);
								ImageView img3=(ImageView)dlog.findViewById(R.id.imageView4);
								// The three images bob down by one tile's length and back, 500 ms
								// each way, until the dialog closes.
								Animation animationT = new TranslateAnimation(0.0f,0.0f,0.0f,animLength);
								animationT.setDuration(500); 
								animationT.setRepeatMode(Animation.REVERSE);
								animationT.setRepeatCount(Animation.INFINITE);
								img1.startAnimation(animationT);
								img2.startAnimation(animationT);
								img3.startAnimation(animationT);
								
								// Touching the reminder closes it; returning false leaves the
								// event unconsumed.
								rlayout.setOnTouchListener(new View.OnTouchListener() {
									
									
									public boolean onTouch(View v, MotionEvent event) {
										dlog.dismiss();
										return false;
									}
								});

								dlog.show();
								// A one-shot timer closes the reminder after 12 seconds and
								// cancels itself. It also moves lastUsed, so with no further input
								// the next reminder comes 15 seconds after that close, 27 seconds
								// after this one opened.
								final Timer t=new Timer(); 
								t.schedule(new TimerTask() {
									
									public void run() {
										lastUsed=System.currentTimeMillis();
										// Leaving the game may already have dismissed and nulled dlog.
										if(dlog!=null)
											dlog.dismiss();
										t.cancel();
									}
								},12000);
							}
						}catch(Exception e){
							
						}
						}
					});					
				
					
				}
			}, 1000, 1000);
		countDownTimer = new TimeCountDownTimer(startTime, interval);	//Timer started for Time Game Mode
		countDownTimer.start ( );
	}

	
	/**
	 * Stores the touched tile in globalViewsource before passing the event to the gesture
	 * detector, whose callbacks read it, then refreshes every cell's bounds in stackMap. Returning
	 * true consumes the down event, which lets the rest of the gesture reach this listener so
	 * flings can be detected.
	 */
	public boolean onTouch(final View v, MotionEvent event) {
		
		globalViewsource = (ImageView)v;
		
		detector.onTouchEvent(event);
		
		for (int y = 0; y < layoutNumberButton.getChildCount(); y++){
			ImageView im=new ImageView(this);
			 im=(ImageView)layoutNumberButton.getChildAt(y);
			 HashMap<String,Integer>localStack=new HashMap<String, Integer>();
			 localStack.put("getLeft", im.getLeft());
			 localStack.put("getTop", im.getTop());
			 localStack.put("getRight", im.getRight());
			 localStack.put("getBottom", im.getBottom());
			 stackMap.put(String.valueOf(im.getId()), localStack);
		
		}
		return true;
	}
		
	/**
	 * Checks if movement of gems make successful match
	 * @param sourceId View ID of the tapped gem that is to be swapped
	 * @param destinationId View ID of the tapped gem 's neighbour that is to be swapped
	 * @param swipeType Direction of swipe for the tile which needs to be swapped
	 */
	public void matchingCondition(final int sourceId, final int destinationId,String swipeType)
	{
		// Both run lists are rebuilt from scratch for the trial board below.
		verticalAl.clear();
		horizontalAl.clear();
		// Bounds and ids of both tiles are saved now because the end callbacks below lay each tile
		// at the other's saved bounds and swap the saved ids.
		final int neighbourLeft=neighbourImg.getLeft();
		final int neighbourTop=neighbourImg.getTop();
		final int neighbourRight=neighbourImg.getRight();
		final int neighbourBottom=neighbourImg.getBottom();
		final int neighbourId=neighbourImg.getId();
		final int globalLeft=globalImg.getLeft();
		final int globalTop=globalImg.getTop();
		final int globalRight=globalImg.getRight();
		final int globalBottom=globalImg.getBottom();
		final int globalId=globalImg.getId();
		int tempSourceId=sourceId;
		int tempDestinationId=destinationId;
		// The swap is tried on a copy, so a refused move leaves matrix unchanged; the copy
		// replaces matrix only when the move is accepted.
		String tempmatrix[][]=new String[8][8];
		for(int i=0;i<tempmatrix.length;i++)
		{
			for(int j=0;j<tempmatrix[i].length;j++)
			{
				tempmatrix[i][j]=matrix[i][j];
			}
		}
		// Converts cell ids to zero-based indices: 47 is row index 3, column index 6.
		int sourceRow=tempSourceId/10-1;
		int sourceColumn=tempSourceId%10-1;
		int destinationRow=tempDestinationId/10-1;
		int destinationColumn=tempDestinationId%10-1;
		String sourceStr=tempmatrix[sourceRow][sourceColumn];
		String destinationStr=tempmatrix[destinationRow][destinationColumn];
		tempmatrix[destinationRow][destinationColumn]=sourceStr;
		tempmatrix[sourceRow][sourceColumn]=destinationStr;

		// Row scan: matches counts the current run and matches_arr holds its cell ids. Chameleon,
		// platypus, net and van cells never extend a run. When the type changes or the row ends, a
		// run of exactly 3, 4 or 5 is saved and counting restarts at the current cell. For toad,
		// toad, toad, owl, the change at the fourth cell saves 11, 12 and 13.
		for(int i=0;i<tempmatrix.length;i++)
		{
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for(int j=0;j<tempmatrix[i].length;j++)
			{

				if(tempmatrix[i][j].equals(gemType) && !tempmatrix[i][j].equals("chameleontype") && !tempmatrix[i][j].equals("platypustype") && !tempmatrix[i][j].equals("nettype") && !tempmatrix[i][j].equals("vantype") )
				{
					matches++;
					matches_arr.add((i+1)*10+(j+1));
				}
				if(!tempmatrix[i][j].equals(gemType) || j==tempmatrix[i].length-1)
				{
					if(matches==3)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					if(matches==4)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					if(matches==5)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					gemType=tempmatrix[i][j];
					matches=1;
					matches_arr.clear();
					matches_arr.add((i+1)*10+(j+1));	
				}
			}
		}

		// Column scan with the same rule, i being the column and j the row, so ids are
		// (j+1)*10+(i+1); it relies on the board being square.
		for(int i=0;i<tempmatrix.length;i++)
		{
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for(int j=0;j<tempmatrix[i].length;j++)
			{

				if(tempmatrix[j][i].equals(gemType) && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype") && !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype") )
				{
					matches++;
					matches_arr.add((j+1)*10+(i+1));
				}
				if(!tempmatrix[j][i].equals(gemType) || j==tempmatrix[i].length-1)
				{
					if(matches==3)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					if(matches==4)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					if(matches==5)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					gemType=tempmatrix[j][i];
					matches=1;
					matches_arr.clear();
					matches_arr.add((j+1)*10+(i+1));	
				}
			}
		}
		// With no run on the trial board and no net involved, the move is refused with a
		// there-and-back slide: each tile moves one cell toward the other and, with one reversed
		// repeat, returns.
		if(verticalAl.size()==0 && horizontalAl.size()==0 && !netAl.contains(globalId)&& !netAl.contains(neighbourId))
		{
			//Do for 4 different movements
			if(swipeType.equals("right_to_left"))
			{

				// The source slides left and the neighbour right, then both return.
				TranslateAnimation animation1 = new TranslateAnimation(0,-animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						// The sound setting read here is GameViewActivity's static flag, the one
						// the pause dialog toggles.
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						// Tiles were disabled when the move started; the refusal ends the move, so
						// all of them are enabled again.
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("left_to_right"))
			{

				// Mirror case: the source slides right and the neighbour left, then both return.
				TranslateAnimation animation1 = new TranslateAnimation(0,animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,-animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});

				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("top_to_bottom"))
			{

				// The source slides down and the neighbour up, then both return.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, animLength);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,-animLength);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("bottom_to_top"))
			{
				// The source slides up and the neighbour down, then both return.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, -animLength);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,animLength);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);
			}
		}
		//Swap makes a match or involves a net
		else
		{

			// Accepted, because a run forms or a net takes part. The trial board becomes the live
			// one before the slide. A net swap with no run simply moves the net, and decisionMeth
			// then only re-enables the tiles.
			for(int i=0;i<matrix.length;i++)
			{
				for(int j=0;j<matrix[i].length;j++)
				{
					matrix[i][j]=tempmatrix[i][j];
				}
			}

			if(swipeType.equals("right_to_left"))
			{
				// One-way slides with no fill after. The end callback of the neighbour's slide,
				// which lasts as long as the source's, finishes the swap for both tiles.
				TranslateAnimation animation1 = new TranslateAnimation(0,-animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						// Each view is laid out at the other's saved bounds at once, so the tiles
						// stay in their new cells without waiting for the next layout pass.
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						// haMap entries are swapped or moved with the tiles. If 35 holds a type
						// and 34 has none, after swapping 34 with 35 the entry sits under 34 and
						// 35 has none.
						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						// Swapping ids keeps each view's id equal to the cell it now stands in,
						// which findViewById, matrix indexing and the lists all rely on.
						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}


						// Layout rules are rebuilt for the new ids (right of id minus 1, below id
						// minus 10), so later layout passes keep each tile in its new cell.
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();	

						// The run lists already describe the trial board, which is now the live
						// one, so decisionMeth can score and clear them directly.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);
			}
			else if(swipeType.equals("left_to_right"))
			{
				TranslateAnimation animation1 = new TranslateAnimation(0,animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,-animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						// Same completion as the right-to-left case, with both animations cleared
						// first.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, animLength);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,-animLength);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						// Same completion steps as the horizontal cases, for a downward move.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();	
					}
				});
				neighbourImg.startAnimation(animation2);
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, -animLength);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,animLength);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						// Same completion steps again, for an upward move.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);
			}
		}	
	}
	


	
	// Cell ids encode the position as row*10+column, both counted from 1.
	public void dropDownImages(){
		
		// Collects each column's empty cells and starts one drop task per column, staggered so the
		// columns begin falling one after another.
		loop=0;
		ArrayList<Integer> innerAl;
		blankList.clear();
		for(int i=0;i<matrix.length;i++){
			innerAl=new ArrayList<Integer>();
			innerAl.clear();
			// Rows are walked bottom-up with j, and matrix[j][i] reads column i; an empty type
			// marks a cleared cell.
			for(int j=(matrix[i].length)-1;j>=0;j--){
				if(matrix[j][i].equals("")){
					innerAl.add(((j+1)*10)+(i+1));
					
				}
				
			}
			
			// The reverse sort puts the lowest blank first: a column-3 gap at rows 6 and 4 gives
			// [63, 43].
			if(innerAl.size()>0){
				Collections.sort(innerAl,Collections.reverseOrder());
				blankList.add(innerAl);
			}
			
		}
		// Each task gets its own copy of the column's list and its position in blankList.
		// dropImages only starts an animation before it returns, so the position is added to
		// delayCalculate before that column's end callback can remove it.
		Runnable[] task=new Runnable[blankList.size()];
		for(loop=0;loop<blankList.size();loop++){
			final ArrayList<Integer> blankCopy=new ArrayList<Integer>(blankList.get(loop));
			final int taskIndex=loop;
			task[loop]=new Runnable(){
				public void run(){
					dropImages(blankCopy, taskIndex);
					delayCalculate.add(taskIndex);
				}
			};
			
		}
		Handler handler=new Handler();
		for(int i=0;i<blankList.size();i++){
			// Column tasks start at 200 ms plus 25 ms per column: 200, 225, 250 and so on.
			handler.postDelayed(task[i],(i*25)+200);
		}
		
	}
	
	/**
	 * Drops one tile into the lowest blank cell of a column, then calls itself from the
	 * animation's end until the column is full. tempIds lists that column's blank ids, lowest
	 * first; exNo is the column's position in delayCalculate.
	 */
	public void dropImages(ArrayList<Integer> tempIds,int exNo){
		
		TranslateAnimation anim;
		int lastCount=1;
		// k is the lowest blank; upperId climbs past any blanks directly above it. For blanks [63,
		// 43], upperId stops at 53 with lastCount 1.
		int k=tempIds.get(0);
		int upperId=k-10;
		
		while(tempIds.contains(upperId) && upperId>=startcell){
			lastCount=lastCount+1;
			upperId=upperId-10;
		}
		
		// A real tile exists above the blanks, so it falls lastCount cells into k.
		if(upperId>=startcell){
			
			// an existing image above the blank cells falls into the lowest blank cell
			final ImageView sourceImg=(ImageView)findViewById(upperId);
			final ImageView destinationImg=(ImageView)findViewById(k);
			
			final int did=k;
			
			// The landing spot comes from the stored bounds of cell k, and the falling tile's own
			// bounds come from its current layout.
			int dl=stackMap.get(""+String.valueOf(k)).get("getLeft");
			int dt=stackMap.get(""+String.valueOf(k)).get("getTop");
			int dr=stackMap.get(""+String.valueOf(k)).get("getRight");
			int db=stackMap.get(""+String.valueOf(k)).get("getBottom");
			
			int sl=sourceImg.getLeft();
			int st=sourceImg.getTop();
			int sr=sourceImg.getRight();
			int sb=sourceImg.getBottom();
			
			final int sid=sourceImg.getId();
			
			// The fall covers one tile per blank crossed: lastCount 2 with 58-pixel tiles is 116
			// pixels.
			int value=animLength*lastCount;
			
			anim=new TranslateAnimation(0, 0, 0, value);
			anim.setDuration(50);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					
					// Special-list membership moves from the source cell to the landing cell, the
					// same rule as in a swap.
					if(!chameleonAl.contains(did) || !chameleonAl.contains(sid)){
						if(chameleonAl.contains(sid) && !chameleonAl.contains(did)){
							chameleonAl.remove(chameleonAl.indexOf(sid));
							chameleonAl.add(did);
						}else if(chameleonAl.contains(did) && !chameleonAl.contains(sid)){
							chameleonAl.remove(chameleonAl.indexOf(did));
							chameleonAl.add(sid);
						}
						
					}
					
					if(!platypusAl.contains(did) || !platypusAl.contains(sid)){
						if(platypusAl.contains(sid) && !platypusAl.contains(did)){
							platypusAl.remove(platypusAl.indexOf(sid));
							platypusAl.add(did);
						}else if(platypusAl.contains(did) && !platypusAl.contains(sid)){
							platypusAl.remove(platypusAl.indexOf(did));
							platypusAl.add(sid);
						}
						
					}
					
					if(!netAl.contains(did) || !netAl.contains(sid)){
						if(netAl.contains(sid) && !netAl.contains(did)){
							netAl.remove(netAl.indexOf(sid));
							netAl.add(did);
						}else if(netAl.contains(did) && !netAl.contains(sid)){
							netAl.remove(netAl.indexOf(did));
							netAl.add(sid);
						}
						
					}
					
					if(!vanAl.contains(did) || !vanAl.contains(sid)){
						if(vanAl.contains(sid) && !vanAl.contains(did)){
							vanAl.remove(vanAl.indexOf(sid));
							vanAl.add(did);
						}else if(vanAl.contains(did) && !vanAl.contains(sid)){
							vanAl.contains(sid);
						}
						
					}
					
					// haMap entries trade places in the same way.
					String dstr=haMap.get(did);
					String sstr=haMap.get(sid);
					
					if(haMap.containsKey(did) && haMap.containsKey(sid)){
						haMap.put(did, sstr);
						haMap.put(sid, dstr);
					}else if(haMap.containsKey(did) && !haMap.containsKey(sid)){
						haMap.put(sid, dstr);
						haMap.remove(did);
					}else if(haMap.containsKey(sid) && !haMap.containsKey(did)){
						haMap.put(did, sstr);
						haMap.remove(sid);
					}
					
					// The falling tile takes the landing cell's stored bounds, and the blank view
					// takes the tile's old bounds, so the blank now sits where the tile was.
					sourceImg.layout(dl,dt,dr,db);
  					
	   				destinationImg.layout(sl,st,sr,sb);
	   				
	   				// Ids and layout rules are swapped as in a player swap, keeping each id equal
	   				// to its cell.
	   				sourceImg.setId(did);
   					destinationImg.setId(sid);
	   				
	   				RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
	   				rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
	   				sourceImg.setLayoutParams(rlp);
	   				
	   				
	   				RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
	   				rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
	   				destinationImg.setLayoutParams(rlp1);
					
	   				
	   				// The matrix entries swap, moving the empty type up to the source cell.
	   				String dstr1=matrix[(did/10)-1][(did%10)-1];
					String sstr1=matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1]=sstr1;
					matrix[(sid/10)-1][(sid%10)-1]=dstr1;
	   				
					
					
					// The source cell is now blank and k is filled. Adding sid before removing k
					// keeps the list's size, so this branch always recurses and a column ends only
					// through the refill branch. Tracing [63, 43]: the tile from 53 falls into 63,
					// giving [53, 43], and the next step drops 33 two cells into 53.
					tempIds.add(sid);
					int index=tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}
					
				}

				@Override
				public void onAnimationRepeat(
						Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			sourceImg.startAnimation(anim);
			
		}else{
			
			// nothing left above: a new random image drops in from the top
			final ImageView sourceImg=(ImageView)findViewById(tempIds.get(tempIds.size()-1));
			final ImageView destinationImg=(ImageView)findViewById(tempIds.get(0));
			
			int dl=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getLeft");
			int dt=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getTop");
			int dr=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getRight");
			int db=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getBottom");
			
			
			
			final int did=tempIds.get(0);
			
			int sl=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getLeft");
			int st=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getTop");
			int sr=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getRight");
			int sb=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getBottom");
			
			final int sid=tempIds.get(tempIds.size()-1);
			
			// Special tiles on refill: a draw of 7 gives a chameleon one time in four from level
			// 2, a draw of 8 a platypus one time in four from level 5, and a draw of 6 a van from
			// level 6 when the four-way check hits and the five-way check gives 3 or 4. On those
			// levels that makes 1/10 × 1/4 = 2.5% for a chameleon or platypus and 1/10 × 1/4 × 2/5
			// = 1% for a van. Every other case draws an ordinary type 0 to 6.
			Random rd=new Random();
			int rdnNo=rd.nextInt(10);
			
			Random platypusRd=new Random();
			int platypusCheckNo=platypusRd.nextInt(4);
			
			Random vanRd=new Random();
			int vanCheckNo=vanRd.nextInt(5);
			
			
			// Gets the level number back from levelStr: "level6" gives 6.
			int levId=Integer.parseInt(levelStr.replace("level", ""));
			
			if(rdnNo==7){
				
				if(platypusCheckNo==3 && levId>=2){
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[7];
					chameleonAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
				
			}else if(rdnNo==8){
				
				if(platypusCheckNo==3 && levId>=5){
					
					int imageId=getResources().getIdentifier("platypustype"+"_ha_drawable", "drawable", getPackageName());
					sourceImg.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable pta=(AnimationDrawable)sourceImg.getDrawable();
						pta.start();
					}catch(Exception e){
						
					}
					
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[8];
					platypusAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
			}else if(rdnNo==6){
				if(platypusCheckNo==3 && (vanCheckNo==4 || vanCheckNo==3) && levId>=6){
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[9];
					vanAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
			}else{
				
				
				
				rdnNo=rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
				matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
			}
			
			// The blank view was hidden when its cell was cleared, so it is shown again with the
			// new tile.
			sourceImg.setVisibility(View.VISIBLE);
			// The slide runs from one tile above the top blank down to the lowest blank. For [23,
			// 13], the new tile at 13 starts one cell higher and ends one cell lower, at 23.
			int value=animLength*(tempIds.size()-1);
			
			anim=new TranslateAnimation(0, 0, -animLength, value);
			anim.setDuration(100);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					
					sourceImg.layout(dl,dt,dr,db);
  					
	   				destinationImg.layout(sl,st,sr,sb);
	   				sourceImg.setVisibility(View.VISIBLE);
	   				
	   				sourceImg.setId(did);
   					destinationImg.setId(sid);
	   				
	   				RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
	   				rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
	   				sourceImg.setLayoutParams(rlp);
	   				
	   				
	   				RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
	   				rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
	   				destinationImg.setLayoutParams(rlp1);
	   				
	   				// The new tile's special entries were added under sid above; they move to did
	   				// with it.
	   				if(platypusAl.contains(sid)){
	   					platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					}
					
					if(chameleonAl.contains(sid)){
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					}
					
					
					if(vanAl.contains(sid)){
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					}
						
					String dstr1=matrix[(did/10)-1][(did%10)-1];
					String sstr1=matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1]=sstr1;
					matrix[(sid/10)-1][(sid%10)-1]=dstr1;
	   				
	   				
					// Cell did is now filled. The column recurses while blanks remain, and once
					// none are left it drops out of delayCalculate.
					int index=tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}else{
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}
					
					// all columns have finished dropping
					if(delayCalculate.size()==0){
						// Only the last column to finish refreshes the HUD and rescans 200 ms
						// later. New runs formed by the fall start another cascade, and a clean
						// board ends it in matchingCondition.
						score.setText("SCORE : "+points);
						result=(points*100)/pc.unlockScore.get(levelStr);
						pbar.setProgress(result);
						coins=spref.getInt("coins", 0);
						coinTxt.setText(""+coins);
						new Handler().postDelayed(new Runnable(){
							public void run(){
								matchingCondition();
							}
						}, 200);
					}
				}

				@Override
				public void onAnimationRepeat(
						Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			sourceImg.startAnimation(anim);
			
		}
		
		
		
	}

    /**
     * Scans the live board with the same run rules as the swap check. Runs go to decisionMeth to
     * start or continue a cascade. A clean board ends the move: the tiles are enabled and the
     * level target is checked.
     */
    public void matchingCondition() {

        verticalAl.clear();
        horizontalAl.clear();

        // Cells are encoded as row * 10 + column, both counted from 1
        for (int i = 0; i < matrix.length; i++) {
            int matches = 0;
            String gemType = "";
            ArrayList<Integer> matches_arr = new ArrayList<>();
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[i][j].equals(gemType) && !matrix[i][j].equals("chameleontype") &&
                        !matrix[i][j].equals("platypustype") && !matrix[i][j].equals("nettype") &&
                        !matrix[i][j].equals("vantype")) {
                    matches++;
                    matches_arr.add((i + 1) * 10 + (j + 1));
                }
                if (!matrix[i][j].equals(gemType) || j == matrix[i].length - 1) {
                    if (matches == 3) {
                        ArrayList<Integer> xAl = new ArrayList<>();
                        xAl.addAll(matches_arr);
                        horizontalAl.add(xAl);
                    }
                    if (matches == 4) {
                        ArrayList<Integer> xAl = new ArrayList<Integer>();
                        xAl.addAll(matches_arr);
                        horizontalAl.add(xAl);
                    }
                    if (matches == 5) {
                        ArrayList<Integer> xAl = new ArrayList<Integer>();
                        xAl.addAll(matches_arr);
                        horizontalAl.add(xAl);
                    }
                    gemType = matrix[i][j];
                    matches = 1;
                    matches_arr.clear();
                    matches_arr.add((i + 1) * 10 + (j + 1));
                }
            }
        }
        for (int i = 0; i < matrix.length; i++) {
            int matches = 0;
            String gemType = "";
            ArrayList<Integer> matches_arr = new ArrayList<>();
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[j][i].equals(gemType) && !matrix[j][i].equals("chameleontype") &&
                        !matrix[j][i].equals("platypustype") && !matrix[j][i].equals("nettype") &&
                        !matrix[j][i].equals("vantype")) {
                    matches++;
                    matches_arr.add((j + 1) * 10 + (i + 1));
                }
                if (!matrix[j][i].equals(gemType) || j == matrix[i].length - 1) {
                    if (matches == 3) {
                        ArrayList<Integer> xAl = new ArrayList<Integer>();
                        xAl.addAll(matches_arr);
                        verticalAl.add(xAl);
                    }
                    if (matches == 4) {
                        ArrayList<Integer> xAl = new ArrayList<Integer>();
                        xAl.addAll(matches_arr);
                        verticalAl.add(xAl);
                    }
                    if (matches == 5) {
                        ArrayList<Integer> xAl = new ArrayList<Integer>();
                        xAl.addAll(matches_arr);
                        verticalAl.add(xAl);
                    }
                    gemType = matrix[j][i];
                    matches = 1;
                    matches_arr.clear();
                    matches_arr.add((j + 1) * 10 + (i + 1));
                }
            }
        }

        if (verticalAl.size() > 0 || horizontalAl.size() > 0) {
            decisionMeth();
        } else {
            // The board has settled, so tiles disabled during the move are enabled again.
            for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
                ImageView im = new ImageView(this);
                im = (ImageView) layoutNumberButton.getChildAt(y);
                im.setEnabled(true);

            }
            // The level is complete once the settled score reaches the target. The level's coins
            // are added to the stored balance and the next time-mode level is unlocked: completing
            // level 3 stores "timemodelevel4" as true, and level 12 unlocks nothing further.
            if (points>=pc.unlockScore.get(levelStr)) {
                coins=spref.getInt("coins",0);
                coins+=pc.levelCoin.get(levelStr);

                SharedPreferences.Editor editor1 = spref.edit();
                editor1.putInt("coins",coins);

                if (levelStr.equalsIgnoreCase("level1")) {
                    editor1.putBoolean("timemodelevel2", true);
                } else if (levelStr.equalsIgnoreCase("level2")) {
                    editor1.putBoolean("timemodelevel3", true);
                } else if (levelStr.equalsIgnoreCase("level3")) {
                    editor1.putBoolean("timemodelevel4", true);
                } else if (levelStr.equalsIgnoreCase("level4")) {
                    editor1.putBoolean("timemodelevel5", true);
                } else if (levelStr.equalsIgnoreCase("level5")) {
                    editor1.putBoolean("timemodelevel6", true);
                } else if (levelStr.equalsIgnoreCase("level6")) {
                    editor1.putBoolean("timemodelevel7", true);
                } else if (levelStr.equalsIgnoreCase("level7")) {
                    editor1.putBoolean("timemodelevel8", true);
                } else if (levelStr.equalsIgnoreCase("level8")) {
                    editor1.putBoolean("timemodelevel9", true);
                } else if (levelStr.equalsIgnoreCase("level9")) {
                    editor1.putBoolean("timemodelevel10", true);
                } else if (levelStr.equalsIgnoreCase("level10")) {
                    editor1.putBoolean("timemodelevel11", true);
                } else if (levelStr.equalsIgnoreCase("level11")) {
                    editor1.putBoolean("timemodelevel12", true);
                }
                editor1.commit();
                // lastUsed moves so the next reminder is at least 15 seconds away, and the
                // countdown stops before the dialog opens.
                lastUsed=System.currentTimeMillis();
                try{
                    countDownTimer.cancel();
                }catch(Exception e){}
                // Level 12 gets the final dialog with Home and Play Again; every other level gets
                // the continue dialog.
                if (levelStr.equalsIgnoreCase("level12")) {
                    showPopUp2();
                } else {
                    showPopUp();
                }
            }
        }
    }

    /**
     * Awards the "hamatch" points and coins, then returns the run's cells together with every cell
     * touching one of them, by side or corner, each listed once. A horizontal run 34, 35, 36
     * becomes rows 2 to 4 of columns 3 to 7, fifteen cells.
     */
    public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {
        int set_if;
        ArrayList<Integer> calAl = new ArrayList<Integer>();
        points+=pc.matchPoint.get("hamatch");
        coins=spref.getInt("coins",0);
        coins+=pc.matchCoin.get("hamatch");
        SharedPreferences.Editor editor1 = spref.edit();
        editor1.putInt("coins",coins);
        editor1.commit();
        int scell, ecell;
        scell = 11;
        ecell = 88;

        calAl.clear();
        for (int k : al) {

            if (calAl.contains(k) != true)
                calAl.add(k);

            // The upper and lower neighbours count only while the id stays within 11 to 88.
            set_if = k - 10;

            if (set_if >= scell && calAl.contains(set_if) != true) {
                calAl.add(set_if);
            }
            set_if = k + 10;

            if (set_if <= ecell && calAl.contains(set_if) != true) {
                calAl.add(set_if);
            }

            set_if = k - 1;

            // If k − 1 ends in 0, k is in column 1 with nothing to its left; otherwise the left
            // cell and the cells above and below it are added.
            if (set_if % 10 != 0) {

                if (calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if - 10;

                if (set_if >= scell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if + 20;

                if (set_if <= ecell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
            }
            set_if = k + 1;
            // If k + 1 ends in 9, k is in column 8; otherwise the right cell and its upper and
            // lower neighbours are added.
            if (set_if % 10 != 9) {

                if (calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if - 10;

                if (set_if >= scell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if + 20;
                if (set_if <= ecell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
            }

        }
        return calAl;
    }

	/**
	 * Scores and clears the runs in verticalAl and horizontalAl, then hands over to
	 * dropDownImages. A vertical and a horizontal run that share a cell clear a whole column and
	 * row. Otherwise each run is scored and may leave a haMap tile or a net behind, and a run
	 * touching a haMap tile clears its surroundings.
	 */
	public void decisionMeth(){
		// With no runs, the move is over and all tiles are enabled; the code below then finds
		// nothing to clear.
		if(verticalAl.size()==0&&horizontalAl.size()==0){
			for(int y=0;y<layoutNumberButton.getChildCount();y++){
				ImageView im=new ImageView(this);
				im =(ImageView)layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}
		}

		// count is the number of cells shared between vertical and horizontal runs, summed over
		// every pair.
		int count=0;
		for(ArrayList<Integer> val:verticalAl){
			for(ArrayList<Integer> hval:horizontalAl){
				for(int k:hval){
					if(val.contains(k)){
						count++;
					}
				}
			}
		}

		final ArrayList<Integer> uniqueIDs=new ArrayList<Integer>();
		final ArrayList<Integer> uniqueIDsForChrisCross=new ArrayList<Integer>();


		// a vertical and a horizontal match crossing each other clear the whole column and row
		if(count>0){
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			ArrayList<Integer> sval=new ArrayList<Integer>();
			ArrayList<Integer> shal=new ArrayList<Integer>();

			// Only the first crossing pair found is used; tcount just skips later pairs.
			int tcount=0;
			for(ArrayList<Integer> val:verticalAl){
				for(ArrayList<Integer> hval:horizontalAl){
					for(int k:hval){
						if(val.contains(k)){
							if(tcount==0){
								sval.addAll(val);
								shal.addAll(hval);
								tcount++;
								break;
							}else{
								tcount++;
								break;	
							}
						}
					}
				}
			}
			// The crossing pays "criscrossmatch" once, however many pairs cross.
			points=points+pc.matchPoint.get("criscrossmatch");		
			coins=spref.getInt("coins",0);
			coins=coins+pc.matchCoin.get("criscrossmatch");

			SharedPreferences.Editor editor=spref.edit();
			editor.putInt("coins",coins);
			editor.commit();


			// cell ids are row*10+column, both starting at 1
			ArrayList<Integer> verAl=new ArrayList<Integer>();
			// The vertical run's column and the horizontal run's row are cleared in full. For runs
			// [25, 35, 45] and [33, 34, 35], column 5 gives 15 to 85, and row 3 adds 31 to 38
			// except 35: fifteen cells.
			int tempcolumn=(sval.get(0))%10;
			for(int i=1;i<=8;i++){
				verAl.add(Integer.parseInt(i+""+tempcolumn));
			}

			ArrayList<Integer> horAl=new ArrayList<Integer>();
			int temprow=(shal.get(0)/10);
			for(int i=1;i<=8;i++){
				int newNo=Integer.parseInt(temprow+""+i);
				if(!verAl.contains(newNo)){
					horAl.add(newNo);
				}
			}

			for(int k:verAl){
				if(!uniqueIDs.contains(k)){
					uniqueIDs.add(k);
				}
			}
			for(int k:horAl){
				if(!uniqueIDs.contains(k)){
					uniqueIDs.add(k);
				}
			}

			// Every cell in the cross plays the explosion frames, special tiles included.
			for(int k:uniqueIDs){
				ImageView img=(ImageView)findViewById(k);
				img.clearAnimation();
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
				try{
					AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
					frameAnimation.start();
				}catch(Exception e){}
			}


			// After 200 ms the cells are hidden, blanked in matrix and removed from every special
			// list, so platypus, chameleon and van tiles in the cross are removed too. The UI
			// thread then sleeps 100 ms before the drop starts.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					for(int k:uniqueIDs){
						ImageView img=(ImageView)findViewById(k);
						try{					
							AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
							frameAnimation.stop();		
						}catch(Exception e){}
						img.setVisibility(View.INVISIBLE);
					}

					for(int k:uniqueIDs){
						int crow=(k/10)-1;
						int ccolumn=(k%10)-1;
						matrix[crow][ccolumn]="";

						if(haMap.containsKey(k)){
							haMap.remove(k);
						}
						if(netAl.contains(k)){
							netAl.remove(netAl.indexOf(k));
						}
						if(platypusAl.contains(k)){
							platypusAl.remove(platypusAl.indexOf(k));	
						}			
						if(chameleonAl.contains(k)){
							chameleonAl.remove(chameleonAl.indexOf(k));
						}
						if(vanAl.contains(k)){
							vanAl.remove(vanAl.indexOf(k));
						}
					}
					if(GameViewActivity.eventSound.equals("on")){
						specialSound.start();
					}
					try{
						Thread.sleep(100);
					}catch(Exception e){

					}
					dropDownImages();
				}
			}, 200);

			// The crossing replaces normal scoring for this pass; the rescan after the drop picks
			// up any runs still on the board.
			return;
		}else{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			if(GameViewActivity.eventSound.equals("on")){
				try {
					rightSound.start();
				} catch (Exception e) {
				}
			}

			// vflag and hflag let only the first vertical and the first horizontal run containing
			// a haMap tile expand. stat1flag and stat2flag skip the normal points for the run that
			// expanded and are reset after each run.
			boolean vflag=false;
			boolean hflag=false;
			boolean stat1flag=false;
			boolean stat2flag = false;

			for(int mm=0;mm<verticalAl.size();mm++){
				ArrayList<Integer> tempVerticalAl=new ArrayList<Integer>();

				tempVerticalAl.clear();
				if(!vflag){
					// A run touching a haMap tile is widened to its full neighbourhood by
					// calculateAdjacent, which pays "hamatch" instead of the size reward, and that
					// tile's haMap entry is removed.
					for(int k:verticalAl.get(mm)){
						if(haMap.containsKey(k)){
							ArrayList<Integer> tempTVer=calculateAdjacent(verticalAl.get(mm));
							tempVerticalAl.addAll(tempTVer);
							haMap.remove(k);
							vflag=true;
							stat1flag=true;
							break;
						}
					}
				}

				// Otherwise the run pays by length, "3match", "4match" or "5match", each adding
				// points and coins.
				if(!stat1flag){
					if(verticalAl.get(mm).size()==3){
						points=points+pc.matchPoint.get("3match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("3match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(verticalAl.get(mm).size()==4){
						points=points+pc.matchPoint.get("4match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("4match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(verticalAl.get(mm).size()==5){
						points=points+pc.matchPoint.get("5match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("5match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
				}

				// A run of four keeps its first cell, the topmost here, as a haMap tile: it gets
				// the animated drawable and leaves the clearing list, and the widened list too if
				// there is one. matrix keeps its type, so it still matches like an ordinary tile.
				if(verticalAl.get(mm).size()==4){
					int imgId=verticalAl.get(mm).get(0);						
					String typestr = matrix[(imgId/10)-1][((imgId%10))-1];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr+"_ha_drawable", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();					
					}catch(Exception e){}
					verticalAl.get(mm).remove(0);
					if(tempVerticalAl.size()>0){
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
					}
				}

				// A run of five turns its first cell into a net: matrix gets "nettype", the id
				// joins netAl and the cell is spared from clearing.
				if(verticalAl.get(mm).size()==5){
					int imgId=verticalAl.get(mm).get(0);
					matrix[(imgId/10)-1][((imgId%10))-1]="nettype";							
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					verticalAl.get(mm).remove(0);
					if(tempVerticalAl.size()>0){
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
					}
				}								
				stat1flag=false;

				// A widened run replaces the original in the list, so its whole area is cleared.
				if(tempVerticalAl.size()>0){
					verticalAl.set(mm, tempVerticalAl);
				}
			}

			// Same handling for horizontal runs, whose first cell is the leftmost.
			for(int mm=0;mm<horizontalAl.size();mm++){
				ArrayList<Integer> tempHorizontalAl=new ArrayList<Integer>();

				tempHorizontalAl.clear();
				if(!hflag){
					for(int k:horizontalAl.get(mm)){
						if(haMap.containsKey(k)){
							ArrayList<Integer> tempTVer=calculateAdjacent(horizontalAl.get(mm));
							tempHorizontalAl.addAll(tempTVer);
							haMap.remove(k);
							hflag=true;
							stat2flag=true;
							break;
						}
					}
				}

				if(!stat2flag){
					if(horizontalAl.get(mm).size()==3){
						points=points+pc.matchPoint.get("3match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("3match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(horizontalAl.get(mm).size()==4){
						points=points+pc.matchPoint.get("4match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("4match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(horizontalAl.get(mm).size()==5){
						points=points+pc.matchPoint.get("5match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("5match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
				}

				if(horizontalAl.get(mm).size()==4){
					int imgId=horizontalAl.get(mm).get(0);						
					String typestr = matrix[(imgId/10)-1][((imgId%10))-1];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr+"_ha_drawable", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();					
					}catch(Exception e){}
					horizontalAl.get(mm).remove(0);
					if(tempHorizontalAl.size()>0){
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));	
					}
				}
				if(horizontalAl.get(mm).size()==5){
					int imgId=horizontalAl.get(mm).get(0);
					matrix[(imgId/10)-1][((imgId%10))-1]="nettype";							
					netAl.add(imgId);																	
					int imageId = getResources().getIdentifier("net", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					horizontalAl.get(mm).remove(0);
					if(tempHorizontalAl.size()>0){
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
					}	
				}			

				stat2flag=false;

				if(tempHorizontalAl.size()>0){
					horizontalAl.set(mm, tempHorizontalAl);
				}
			}		

			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			
			// Lists longer than five can only be widened areas, since the scans record at most
			// five cells. They go to uniqueIDsForChrisCross and the rest to uniqueIDs, each id
			// once. A cell in both ends up only in uniqueIDs.
			for(ArrayList<Integer> val:verticalAl){
				if(val.size()>5){
					for(int k:val){
						if(!uniqueIDsForChrisCross.contains(k)){
							uniqueIDsForChrisCross.add(k);							
						}
					}
				}else{
					for(int k:val){
						if(!uniqueIDs.contains(k)){
							uniqueIDs.add(k);
						}
					}
				}

			}

			for(ArrayList<Integer> val:horizontalAl){
				if(val.size()>5){
					for(int k:val){
						if(!uniqueIDsForChrisCross.contains(k)){
							uniqueIDsForChrisCross.add(k);							
						}
					}
				}else{
					for(int k:val){
						if(!uniqueIDs.contains(k)){
							uniqueIDs.add(k);
						}

					}	
				}

			}

			for(int k:uniqueIDs){
				if(uniqueIDsForChrisCross.contains(k)){
					uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
				}
			}

			// Platypus, chameleon and van cells are taken out of both clearing lists, so ordinary
			// runs and widened areas leave them on the board.
			if(uniqueIDs.size()>0){
				for(int i:platypusAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}
				for(int i:chameleonAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}

				for(int i:vanAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}		
			}

			if(uniqueIDsForChrisCross.size()>0){
				for(int i:platypusAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));
					}
				}
				for(int i:chameleonAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));	
					}
				}
				for(int i:vanAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));	
					}
				}	
			}
			
			// Widened areas play the explosion frames while normal runs blink.
			if(uniqueIDsForChrisCross.size()>0){
				if(GameViewActivity.eventSound.equals("on")){
					try{
						specialSound.start();
					}catch(Exception e){
					}
				}
				for(int k:uniqueIDsForChrisCross){
					ImageView img=(ImageView)findViewById(k);					
					img.clearAnimation();
					img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
						frameAnimation.start();
					}catch(Exception e){						
					}					
				}				
			}

			// Normal run cells blink: alpha goes from 1 to 0 in 50 ms with three reversed repeats,
			// four passes in 200 ms. At the end, those cells and any widened-area cells are hidden
			// and blanked, their haMap and net entries dropped, and the drop starts.
			if(uniqueIDs.size()>0){
				Animation alphaanim=new AlphaAnimation(1, 0);
				alphaanim.setDuration(50);

				alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);
				alphaanim.setAnimationListener(new Animation.AnimationListener() {								
					@Override
					public void onAnimationStart(Animation arg0) {						
					}								
					@Override
					public void onAnimationRepeat(Animation arg0) {									
					}								
					@Override
					public void onAnimationEnd(Animation arg0) {						
						for(int k:uniqueIDs){
							ImageView img=(ImageView)findViewById(k);
							img.setVisibility(View.INVISIBLE);
						}

						for(int k:uniqueIDs){
							int crow=(k/10)-1;
							int ccolumn=(k%10)-1;
							matrix[crow][ccolumn]="";		
							if(haMap.containsKey(k)){
								haMap.remove(k);
							}
							if(netAl.contains(k)){
								netAl.remove(netAl.indexOf(k));
							}
						}

						if(uniqueIDsForChrisCross.size()>0){							
							for(int k:uniqueIDsForChrisCross){
								ImageView img=(ImageView)findViewById(k);
								try{					
									AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
									frameAnimation.stop();		
								}catch(Exception e){}
								img.setVisibility(View.INVISIBLE);
							}

							for(int k:uniqueIDsForChrisCross){
								int crow=(k/10)-1;
								int ccolumn=(k%10)-1;
								matrix[crow][ccolumn]="";

								if(haMap.containsKey(k)){
									haMap.remove(k);
								}
								if(netAl.contains(k)){
									netAl.remove(netAl.indexOf(k));
								}

							}
						}
						dropDownImages();
					}
				});	

				for(int k:uniqueIDs){
					ImageView img=(ImageView)findViewById(k);					
					img.startAnimation(alphaanim);
				}
			}else if(uniqueIDsForChrisCross.size()>0){
				// With only widened areas, the explosion plays for 300 ms. The cells are then
				// hidden and blanked, and the drop starts after a 100 ms sleep on the UI thread.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						for(int k:uniqueIDsForChrisCross){
							ImageView img=(ImageView)findViewById(k);
							try{					
								AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
								frameAnimation.stop();		
							}catch(Exception e){}
							img.setVisibility(View.INVISIBLE);
						}

						for(int k:uniqueIDsForChrisCross){
							int crow=(k/10)-1;
							int ccolumn=(k%10)-1;
							matrix[crow][ccolumn]="";

							if(haMap.containsKey(k)){
								haMap.remove(k);
							}
							if(netAl.contains(k)){
								netAl.remove(netAl.indexOf(k));
							}

						}
						try{
							Thread.sleep(100);
						}catch(Exception e){

						}
						dropDownImages();
					}
				}, 300);
			}
		}			
	}
	  /**
	   * Clears an arbitrary set of cells, for nets, vans and paired haMap tiles. Each cell leaves
	   * every special list at once and plays the explosion; 300 ms later the cells are hidden and
	   * blanked in matrix, and the drop starts. Repeated ids, such as calculateRowColumn passes,
	   * do no harm: each removal checks membership, and blanking a cell twice leaves it blank.
	   */
	  public void deleteCondition(final ArrayList<Integer> all){
		  
		for(final int cell:all){
			ImageView img=(ImageView)findViewById(cell);
			img.clearAnimation();
			if(platypusAl.contains(cell))
				platypusAl.remove(platypusAl.indexOf(cell));
			if(chameleonAl.contains(cell))
				chameleonAl.remove(chameleonAl.indexOf(cell));
			if(vanAl.contains(cell))
				vanAl.remove(vanAl.indexOf(cell));
			if(haMap.containsKey(cell))
				haMap.remove(cell);
			if(netAl.contains(cell))
				netAl.remove(netAl.indexOf(cell));
			img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
			try{
				AnimationDrawable frameAnimation=(AnimationDrawable)img.getDrawable();
				frameAnimation.start();
			}catch(Exception e){
				
			}	
		}
		
		new Handler().postDelayed(new Runnable()
		{

			public void run()
			{ 
				for(final int cell:all)
				 {
					ImageView img=(ImageView)findViewById(cell);
					
					try{
						AnimationDrawable frameAnimation=(AnimationDrawable)img.getDrawable();		
						frameAnimation.stop();
					}catch(Exception e){
						
					}
					
					img.setVisibility(View.INVISIBLE);
				 }
				for(final int cell:all)
				 {
					int crow=(cell/10)-1;
					int ccolumn=(cell%10)-1;
					matrix[crow][ccolumn]="";
				 }
				dropDownImages();
	        }
	    }, 300L);
	}
	  /**
	   * Back leaves the game for the level list. The receiver, idle timer and countdown are
	   * stopped and open dialogs closed, then LevelStatActivity opens with "from" set to
	   * "timemode".
	   */
	  @Override
	    public void onBackPressed() {
	    	super.onBackPressed();
	    	unregisterReceiver(mybroadcast);
	    	try{
	    		T.cancel();
				T.purge();
	    		countDownTimer.cancel();
	    		if(dial!=null&&dial.isShowing())
	    	    {
	    	    dial.dismiss();
	    	    
	    	    dial=null;
	    	    }
	    		if(dlog!=null&&dlog.isShowing())
		    	    {
		    	    dlog.dismiss();
		    	    
		    	    dlog=null;
		    	    }
	    	}catch(Exception e){}
	    	Intent i=new Intent(this,LevelStatActivity.class);
	    	i.putExtra("from", "timemode");
	    	startActivity(i);
	    	finish();
	    }
		/**
		 * Handles the HUD buttons by view id: menu opens the pause dialog, followed by hint,
		 * platypus trap, chameleon and cart.
		 */
		public void onClick(View v) {
			ImageView view=(ImageView)v;
		    int id=view.getId();
		    switch(id){
		    // Menu: the idle timer is cancelled, any reminder is closed, and a non-cancelable
		    // pause dialog with the game's background opens.
		    case R.id.imageView2:
		    	try{
		    		T.cancel();
		    		T.purge();
		    	}catch(Exception e){}
		    	try{
	                if(dlog!=null&&dlog.isShowing())
	                {
	                dlog.dismiss();
	                
	                dlog=null;
	                }
                 }
	        	catch(Exception e){}
	    	dial=new Dialog(TimedGameViewActivity.this);
	    	dial.setCancelable(false);
	    	dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	dial.setContentView(R.layout.pause_screen);
	    	spref=PreferenceManager.getDefaultSharedPreferences(this);
	    	background=spref.getString("background","bg_1");
	    	int rId=TimedGameViewActivity.this.getResources().
	    			getIdentifier(background, "drawable", getPackageName());	 
	    	dial.getWindow().setBackgroundDrawableResource(rId);
	    	
	    	resume=(ImageView)dial.findViewById(R.id.imageView2);
	    	menu=(ImageView)dial.findViewById(R.id.imageView3);
	    	powerUp=(ImageView)dial.findViewById(R.id.imageView4);
	    	coinstore=(ImageView)dial.findViewById(R.id.imageView5);
	    	musicon=(ImageView)dial.findViewById(R.id.imageView6);
	    	soundon=(ImageView)dial.findViewById(R.id.imageView7);
	    	if(GameViewActivity.eventSound.equals("on"))
	    		soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
	    	else
	    		soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
	    	
	    	if(CommonUtility.soundOn)
	    		musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
	    	else
	    		musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
	    	dial.show();
                // Resume needs a new Timer because the old one was cancelled. It schedules the
                // same once-a-second reminder check as onCreate, except that the images bob a
                // fixed 80 pixels.
                resume.setOnClickListener(new OnClickListener() {
	    			public void onClick(View v) {
	    				dial.dismiss();
	    				T = new Timer();
	    				T.scheduleAtFixedRate(new TimerTask() {
	    				   @Override
	    				     public void run() {
	    					runOnUiThread(new Runnable() {
	    						@Override
	    						public void run() {
	    							// show the idle message after 15 seconds without use
	    							try{
	    								
	    								if(System.currentTimeMillis() - lastUsed >= 15000) {
	    									 lastUsed = System.currentTimeMillis();
	    									  
	    									  dlog = new Dialog(TimedGameViewActivity.this);
	    									  dlog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    									  dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    									  dlog.setContentView(R.layout.idel_message);
	    									  RelativeLayout rlayout = (RelativeLayout)dlog.findViewById(R.id.rlayout);
	    									  ImageView img1 = (ImageView)dlog.findViewById(R.id.imageView2);
	    									  ImageView img2 = (ImageView)dlog.findViewById(R.id.imageView3);
	    									  ImageView img3 = (ImageView)dlog.findViewById(R.id.imageView4);
	    									  Animation animationT = new TranslateAnimation(0, 0, 0, 80);
	    									  animationT.setDuration(500);
	    									  animationT.setRepeatMode(Animation.REVERSE);
	    									  animationT.setRepeatCount(Animation.INFINITE);
	    									  img1.startAnimation(animationT);
	    									  img2.startAnimation(animationT);
	    									  img3.startAnimation(animationT);
	    									  rlayout.setOnTouchListener(new OnTouchListener() {
	    									   
	    										@Override
	    										public boolean onTouch(View v, MotionEvent event) {
	    											dlog.dismiss();
	    											return false;
	    										}
	    									  });
	    									
	    									  
	    									  dlog.show();
	    									  
	    									  final Timer t = new Timer();
	    									        t.schedule(new TimerTask() {
	    									           
	    									         @Override
	    									         public void run() {
	    									          lastUsed = System.currentTimeMillis();
	    									          if(dlog!=null)
	    									           dlog.dismiss();
	    									          t.cancel();
	    									         }
	    									        }, 12000);
	    									  
	    							
	    								}
	    							}catch(Exception e){}
	    						}
	    					});
	    				   }
	    				 }, 1000, 1000);
	    			}
	    		});
                menu.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The receiver is unregistered and the timers stopped before leaving for another screen.
						unregisterReceiver(mybroadcast);
						try {
							T.cancel();
							T.purge();
							countDownTimer.cancel();
						} catch (Exception e) {
						}
						   startActivity(new Intent(TimedGameViewActivity.this,MenuActivity.class));
						   finish();
					}
				});
                // The power-ups and coin-store screens open over this one without finishing it; on
                // return, onResume registers the receiver again and refreshes the counts.
                powerUp.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						unregisterReceiver(mybroadcast);
						   Intent p=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
						   p.putExtra("from", "rowan");
						   startActivity(p); 
					}
				});
                // Toggles the shared sound-effect flag that the play calls in this class check,
                // and swaps the icon to match.
                soundon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(GameViewActivity.eventSound.equals("on"))
						{
					        GameViewActivity.eventSound="off";
					        soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
						}
					     else
					     {
					        GameViewActivity.eventSound="on";
					        soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
						 }
					}
				});
                // Toggles background music through CommonUtility.soundOn, pausing or resuming the
                // shared player.
                musicon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						if(CommonUtility.soundOn)
						{
							try{
								SplashscreenActivity.bSound.pauseMusic();
							}catch(Exception e){}
							CommonUtility.soundOn=false;
							musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
						}
						else
						{
							CommonUtility.soundOn=true;
							if(CommonUtility.soundOn){
							  try{
								  SplashscreenActivity.bSound.resumeMusic();
							  }catch(Exception e){}
							}
							musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
						}
					}
				});
                coinstore.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						unregisterReceiver(mybroadcast);
						   Intent i=new Intent(TimedGameViewActivity.this,CoinstoreActivity.class);
						   i.putExtra("from", "rowan");
						   startActivity(i);
					}
				});
                
		    	break;		    
		    case R.id.imageView3:
		    	// Until index passes 88 the board is still being filled, with no tiles to hint at.
		    	if(index<=88)
		    		break;
		    	// Any current selection is dropped, and its border removed, before the search.
		    	try{
		    		globalViewsource.setBackgroundDrawable(null);
					  globalViewsource=null;
					  globalImg=null;
					  neighbourImg=null;
					  pressCount=0;
		    	}catch(Exception e){}
		    	
		    	// A hint is charged only when showhints finds a move and returns 1. With none in
		    	// stock, the player is offered the power-ups screen.
		    	hints=spref.getInt("hints", 0);
		    	if(hints>0){
		    		if(GameViewActivity.eventSound.equals("on")){
		    			try{
		    				hintSound.start();
		    			}catch(Exception e){}
		    		}
		    		int found=showhints();
		    		if(found==1){
		    			hints--;
		    			Editor editor=spref.edit();
		    			editor.putInt("hints", hints);
		    			editor.commit();
		    			hints_txt.setText("X"+hints);
		    		}
		    	}
		    	else{//offer to get more hints from the powerups screen.
		       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
	    		
	    		adb2.setMessage("Would you like to get more hints?");
	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					   unregisterReceiver(mybroadcast);
					   Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
					   it.putExtra("from", "rowan");
					   startActivity(it);
					}
				});
	    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	    		adb2.show();
		    	}
		    	    break;
		    // Platypus trap: needs a selected tile. With traps in stock and a platypus selected,
		    // the platypus becomes a random ordinary tile, one trap is spent and saved, and the
		    // board is rescanned; selecting anything else only plays the click. With no traps, the
		    // power-ups offer appears.
		    case R.id.imageView4:
		    	if(globalViewsource!=null)
		    	{
		    		try{
		    			if(GameViewActivity.eventSound.equals("on")){
		    			try{	
			    			clickSound.start();
		                }catch(Exception e){}
		    			}
			    		nets=spref.getInt("nets", 0);
			    		if(nets>0){
			    			int imageid=globalViewsource.getId();
			    			if(matrix[(imageid/10)-1][(imageid%10)-1].equals("platypustype")){
			    			int nextno=new Random().nextInt(7);
				    		globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[nextno]));
				    		matrix[(imageid/10)-1][(imageid%10)-1]=colormatch[nextno];
				    		platypusAl.remove(platypusAl.indexOf(imageid));
				    		nets--;
				    		Editor editor=spref.edit();
			    			editor.putInt("nets", nets);
			    			editor.commit();
			    			platypustrap_txt.setText("X"+nets);
				    		matchingCondition();
				    		globalViewsource.setBackgroundDrawable(null);
			    			globalViewsource=null;
			    			globalImg=null;
			    			neighbourImg=null;
			    			pressCount=0;
			    			}
			    		}
			    		else{//offer to get more platypus traps from the powerups screen.
				    	       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			    	    		
			    	    		adb2.setMessage("Would you like to get more Platypus Traps?");
			    	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										unregisterReceiver(mybroadcast);
										Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
									    it.putExtra("from", "rowan");
									    startActivity(it);
									}
								});
					    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					    		adb2.show();
				    		}
		    		}catch(Exception e){}
		    	}
		    	else{
		    		if(GameViewActivity.eventSound.equals("on")){
		    			try{
		    				wrongSound.start();	
			    		}catch(Exception e){}
		    		}
		    	}
		    	break;
		    // Chameleon: turns the selected tile into a chameleon, spends one and clears the
		    // selection, unless the tile already is a platypus, chameleon or van.
		    case R.id.imageView5:
		    	if(globalViewsource!=null)
		    	{
		    		try{
		    			if(GameViewActivity.eventSound.equals("on")){
		    			try{	
			    			clickSound.start();
		                }catch(Exception e){}
		    			}
			    		chamelions=spref.getInt("chamelions", 0);
			    		if(chamelions>0){
			    			int imid=globalViewsource.getId();
			    			if(!(matrix[(imid/10)-1][(imid%10)-1].equals("platypustype")||
			    					matrix[(imid/10)-1][(imid%10)-1].equals("chameleontype")||
			    					matrix[(imid/10)-1][(imid%10)-1].equals("vantype"))){
			    				
			    			 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[7]));
			    			 matrix[(imid/10)-1][(imid%10)-1]=colormatch[7];
			    			 chameleonAl.add(imid);
			    			 chamelions--;
			    			 Editor editor=spref.edit();
				    		 editor.putInt("chamelions", chamelions);
				    		 editor.commit();
				    		 chamelion_txt.setText("X"+chamelions);
				    		 globalViewsource.setBackgroundDrawable(null);
				    		 globalViewsource=null;
				    		 globalImg=null;
				    		 neighbourImg=null;
				    		 pressCount=0;
			    			}
				    		
			    		}
			    		else{//offer to get more chameleons from the powerups screen.
				    	       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			    	    		adb2.setMessage("Would you like to get more Chamelions?");
			    	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										unregisterReceiver(mybroadcast);
										Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
									    it.putExtra("from", "rowan");
									    startActivity(it);
									}
								});
					    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					    		adb2.show();
				    		}
		    			}catch(Exception e){}
			    	}
		    		else{
			    		if(GameViewActivity.eventSound.equals("on")){
			    			try{
			    				wrongSound.start();	
			    			}catch(Exception e){}
			    		}
			    	}
		    	break;
		    // Cart opens the power-ups screen without finishing this one.
		    case R.id.imageView6:
		    	unregisterReceiver(mybroadcast);
		    	Intent it=new Intent(this,PowerupsActivity.class);
				it.putExtra("from", "rowan");
				startActivity(it);
		        break;	    	
		    }		
		}
	
	  /**
	   * Searches cells 11 to 88 in order, trying each with its upper, lower, left and right
	   * neighbour through checkHint, and stops at the first swap that makes a run. tempcellval is
	   * set after each try and stops changing once one succeeds, so it names the cell to move.
	   * That cell shrinks and regrows about its centre for four 500 ms passes and 1 is returned;
	   * with no move, an alert shows and 0 is returned.
	   */
	  public  int showhints(){
		    vtempAl.clear();
		    htempAl.clear();
		    boolean flag=false;
			String[][] tempmatrix=new String[8][8];
			 for(int i=0;i<tempmatrix.length;i++){
				   for(int j=0;j<tempmatrix[i].length;j++){    
				    // Neighbour bounds: ids under 11 or over 88 are off the board, a units digit
				    // of 0 is past column 1, and a units digit of 9 is past column 8.
				    int k=((i+1)*10)+(j+1);
				    int scell=11,ecell=88,tcell;
				   //check for all directions in animal mode
				    //Top 
				  	tcell=k-10;
				  	if(tcell>=scell&&!flag){
				  	  flag=checkHint(k, tcell);
				  	  tempcellval=k;
				  	}
					//Bottom
				  	tcell=k+10;
				  	if(tcell<=ecell&&!flag){
				  	   flag=checkHint(k, tcell);
				  	   tempcellval=k;
				  	}	
					//Left
				  	tcell=k-1;
				  	if(tcell%10!=0&&!flag){
				  		flag=checkHint(k, tcell);
				  		tempcellval=k;
				  	}
					//Right
				  	tcell=k+1;
				  	if(tcell%10!=9&&!flag){
				  		flag=checkHint(k, tcell);
				  		tempcellval=k;
				  	}	   				   				  	
				   }
				   // Once flag is set, the remaining neighbour tests are skipped and the row loop
				   // ends here.
				   if(flag)
					   break;
			   }
			   	if(vtempAl.size()<=0&&htempAl.size()<=0){
			   		AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
		    		
		    		adb2.setMessage("Not More matches Available.");
		    		adb2.setPositiveButton("Ok",null);
		    		adb2.show();
		    		return 0;
			   	}
				else{
				    ImageView img=(ImageView)findViewById(tempcellval);
				    Animation scaleAnim = new ScaleAnimation(1f, 0f, 1f, 0f,animLength/2,animLength/2);
			   		scaleAnim.setDuration(500);
			   		scaleAnim.setRepeatCount(3);
			   		scaleAnim.setRepeatMode(Animation.REVERSE);
			   		img.startAnimation(scaleAnim);
				   return 1;
				}
		  }

	/*
	 * Matrix Matching
	 */
	public boolean checkHint(int downID, int upID) {
		// Swaps downID and upID on a copy of the board and reports whether the copy holds a run of
		// three to five anywhere. Runs found are left in htempAl and vtempAl; both are cleared at
		// the start, so they describe only the latest try.
		boolean temp = false;

		vtempAl.clear();
		htempAl.clear();
		String[][] tempmatrix = new String[8][8];
		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				tempmatrix[i][j] = matrix[i][j];
			}
		}
		int r1 = (downID / 10) - 1;
		int c1 = (downID % 10) - 1;
		int r2 = (upID / 10) - 1;
		int c2 = (upID % 10) - 1;

		String t1 = tempmatrix[r1][c1];
		String t2 = tempmatrix[r2][c2];

		tempmatrix[r2][c2] = t1;
		tempmatrix[r1][c1] = t2;

		// For Horizontal matching
		for (int i = 0; i < tempmatrix.length; i++) {
			String t = "";
			int c = 0;
			ArrayList<Integer> arr = new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				if (tempmatrix[i][j].equals(t) && !tempmatrix[i][j].equals("chameleontype") && !tempmatrix[i][j].equals("platypustype")
						&& !tempmatrix[i][j].equals("nettype") && !tempmatrix[i][j].equals("vantype")) {
					c++;
					arr.add(Integer.valueOf((i + 1) * 10 + (j + 1)));
				}

				// While the run continues and this is not the last column, move on; otherwise
				// check the run just ended.
				if (tempmatrix[i][j].equals(t) && j != tempmatrix[i].length - 1)
					continue;

				// The first run of 3, 4 or 5 ends the horizontal search.
				if (c == 3) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				} else if (c == 4) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				} else if (c == 5) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				}
				t = tempmatrix[i][j];
				c = 1;
				arr.clear();
				arr.add(Integer.valueOf((i + 1) * 10 + (j + 1)));
			}
			if (temp) {
				break;
			}
		}

		// For Vertical matching
		for (int i = 0; i < tempmatrix.length; i++) {
			String t = "";
			int c = 0;
			ArrayList<Integer> arr = new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				if (tempmatrix[j][i].equals(t) && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype")
						&& !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype")) {
					c++;
					arr.add(Integer.valueOf((j + 1) * 10 + (i + 1)));
				}
				if (tempmatrix[j][i].equals(t) && j != tempmatrix[i].length - 1)
					continue;

				if (c == 3) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else if (c == 4) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else if (c == 5) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else {
					t = tempmatrix[j][i];
					c = 1;
					arr.clear();
					arr.add(Integer.valueOf((j + 1) * 10 + (i + 1)));
					continue;
				}
				break;
			}
			if (temp) {
				break;
			}
		}

		return temp;
	}

	/**
	 * Prepares the board for a new level. Every cell's type is blanked and its image removed, the
	 * level key and the draw record are reset, and the fill counters go back to cell 11 before
	 * nextRun refills the same views. It relies on the views still carrying ids 11 to 88.
	 */
	public void reSuffel(String levelTxt) {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = "";
				int viewID = (i + 1) * 10 + (j + 1);
				ImageView img = (ImageView) findViewById(viewID);
				img.setImageDrawable(null);

			}
		}

		this.levelStr = levelTxt;
		getRandomNo.clear();
		this.row = 0;
		this.column = 0;
		this.index = 11;
		handler.post(nextRun);

	}

	/**
	 * Refreshes the power-up counts, which other screens may have changed, and registers the
	 * receiver for the two screen events. onResume runs after onCreate, so this is also the first
	 * registration.
	 */
	@Override
	protected void onResume() {
		int hintNo = spref.getInt("hints", 0);
		int chaNo = spref.getInt("chamelions", 0);
		int trapNo = spref.getInt("nets", 0);

		hints_txt.setText("X" + hintNo);
		platypustrap_txt.setText("X" + trapNo);
		chamelion_txt.setText("X" + chaNo);

		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));

		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {

			}
		}
		super.onResume();
	}

	/**
	 * Activity calls this for every key, touch or trackball event, so any input pushes the idle
	 * reminder back.
	 */
	@Override
	public void onUserInteraction() {
		lastUsed = System.currentTimeMillis();

		super.onUserInteraction();
	}

	/**
	 * Draws a type index from 0 to 6 with level-based caps. Low indices are always accepted: 0–2
	 * on levels 1–2, 0–3 on 3–4, 0–4 on 5–6 and 0–5 on 7–9. A higher index is accepted only while
	 * its count among this fill's draws, times 100 over 64, stays within the cap; a refused draw
	 * returns 0. Levels 10 to 12 accept every draw, and an unknown key always gives 0.
	 */
	private int generateProbabilityAccordingToLevel(String levelTxt) {
		int randomNo = 0;
		int num = 0;
		if (levelTxt.equals("level1")) {
			num = generateRandomNumber();
			if (num <= 2) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}

		} else if (levelTxt.equals("level2")) {
			num = generateRandomNumber();
			if (num <= 2) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}

		} else if (levelTxt.equals("level3")) {
			num = generateRandomNumber();
			if (num <= 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level4")) {
			num = generateRandomNumber();
			if (num <= 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level5")) {
			num = generateRandomNumber();
			if (num <= 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level6")) {
			num = generateRandomNumber();
			if (num <= 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level7")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level8")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level9")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level10")) {
			num = generateRandomNumber();
			randomNo = num;
		} else if (levelTxt.equals("level11")) {
			num = generateRandomNumber();
			randomNo = num;
		} else if (levelTxt.equals("level12")) {
			num = generateRandomNumber();
			randomNo = num;
		}

		return randomNo;

	}

	/**
	 * Uniform draw over the seven ordinary types, indices 0 to 6.
	 */
	public int generateRandomNumber() {
		int randomNo = rd.nextInt(7);
		return randomNo;
	}

	/**
	 * Plays a one-way slide of both tiles toward each other. At the end of the neighbour's slide
	 * it plays the special sound and clears. A van source clears its row and column band through
	 * calculateRowColumn. Two haMap tiles clear both columns for a horizontal move or both rows
	 * for a vertical one. The tiles are not exchanged in matrix or by id, so the cleared area is
	 * worked out from their original cells.
	 */
	public void vanMatching(String type, final String type1) {
		if (type.equals("right_to_left")) {
			Animation ani = new TranslateAnimation(0, -animLength, 0, 0);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					globalImg.clearAnimation();
				}
			});

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, animLength, 0, 0);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});

			neighbourImg.startAnimation(ani1);

		} else if (type.equals("left_to_right")) {
			Animation ani = new TranslateAnimation(0, animLength, 0, 0);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					globalImg.clearAnimation();
				}
			});

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, -animLength, 0, 0);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		} else if (type.equals("top_to_bottom")) {

			Animation ani = new TranslateAnimation(0, 0, 0, animLength);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					globalImg.clearAnimation();
				}
			});

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, 0, 0, -animLength);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		} else if (type.equals("bottom_to_top")) {

			Animation ani = new TranslateAnimation(0, 0, 0, -animLength);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					globalImg.clearAnimation();
				}
			});

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, 0, 0, animLength);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		}
	}

	/**
	 * Awards "vanmatch" and clears a band three rows and three columns wide, centred on the source
	 * tile, wherever those rows and columns exist. A van at 45 clears rows 3 to 5 and columns 4 to
	 * 6, 39 distinct cells; at corner 11 only rows 1–2 and columns 1–2 remain, 28 cells. The list
	 * repeats ids, which deleteCondition handles.
	 */
	public void calculateRowColumn() {

		// For Award van event
		points = points + pc.matchPoint.get("vanmatch");
		coins = spref.getInt("coins", 0);
		coins = coins + pc.matchCoin.get("vanmatch");

		SharedPreferences.Editor edit = spref.edit();
		edit.putInt("coins", coins);
		edit.commit();

		int startCell = 11;
		int endCell = 88;

		ArrayList<Integer> vanIDS = new ArrayList<Integer>();
		int gid = globalImg.getId();
		neighbourImg.getId();

		// Cells are numbered row * 10 + column, both starting at 1
		int rowNo = gid / 10;
		int colNo = gid % 10;
		int netup = gid - 10;
		int netdown = gid + 10;
		int netleft = gid - 1;
		int netright = gid + 1;
		// Ids are built as text and then parsed, so row 4 with i = 3 gives "43".
		for (int i = 1; i <= 8; i++) {
			vanIDS.add(Integer.parseInt(rowNo + "" + i));
			vanIDS.add(Integer.parseInt(i + "" + colNo));
		}
		if (netup >= startCell) {
			rowNo = netup / 10;
			colNo = netup % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(rowNo + "" + i));
			}

		}
		if (netdown <= endCell) {
			rowNo = netdown / 10;
			colNo = netdown % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(rowNo + "" + i));
			}
		}
		if (netleft % 10 != 0) {
			rowNo = netleft / 10;
			colNo = netleft % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(i + "" + colNo));
			}
		}
		if (netright % 10 != 9) {
			rowNo = netright / 10;
			colNo = netright % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(i + "" + colNo));
			}
		}
		deleteCondition(vanIDS);
	}
	
	// Cell ids are row*10+column; clears the two rows or columns of the swapped pair.
	public void calculateRowOrColumn(String type) {
			// Awards "hahamatch". For "row", both tiles' rows are listed, so a swap of 34 with 44
			// clears rows 3 and 4, sixteen cells; otherwise both columns are listed, so 34 with 35
			// clears columns 4 and 5.
			points=points+pc.matchPoint.get("hahamatch");
			coins=spref.getInt("coins", 0);
			coins=coins+pc.matchCoin.get("hahamatch");
			SharedPreferences.Editor ed=spref.edit();
			ed.putInt("coins", coins);
			ed.commit();
			ArrayList<Integer> vanIDS = new ArrayList<Integer>();
			int gi=globalImg.getId();
			int ni=neighbourImg.getId();
			int ri=gi/10;
			int ci=gi%10;
			int rn=ni/10;
			int cn=ni%10;
			if(type.equalsIgnoreCase("row"))
			{
				for(int i=1;i<=8;i++)
				{
					vanIDS.add(Integer.parseInt(""+ri+i));
					vanIDS.add(Integer.parseInt(""+rn+i));
				}
			}
			else
			{
				for(int i=1;i<=8;i++)
				{
					vanIDS.add(Integer.parseInt(""+i+ci));
					vanIDS.add(Integer.parseInt(""+i+cn));
				}
			}
			deleteCondition(vanIDS);
	}
	/**
	 * Level-complete dialog for levels 1 to 11. It shows the coins won and the stored total, plus
	 * a line about pc.internetCoin chosen by the connection state saved in onCreate. levelNumber
	 * is raised before the button is wired, so the continue handler works with the next level.
	 */
	public void showPopUp()
 	{
 		
		
	   	final Dialog dialog=new Dialog(TimedGameViewActivity.this,R.style.myDialogTheme);
	   	
	   	dialog.setCancelable(false);
	   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	dialog.setContentView(R.layout.unlockmessage);
	   	Window window=dialog.getWindow();
	   	window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   	window.setGravity(Gravity.CENTER);
	   	
	   	LinearLayout mll=(LinearLayout) dialog.findViewById(R.id.mainll);
	   	Button moreCoins=(Button) dialog.findViewById(R.id.moreCoins);
	   	TextView levelTxt=(TextView) dialog.findViewById(R.id.levelTxt);
	   	TextView aboutTxt=(TextView) dialog.findViewById(R.id.aboutTxt);
	   	TextView needTxt=(TextView) dialog.findViewById(R.id.needTxt);
	   	levelTxt.setTypeface(fontface);
	   	aboutTxt.setTypeface(fontface);
	   	needTxt.setTypeface(fontface);
		Bitmap bmp=BitmapFactory.decodeResource(getResources(),R.drawable.d_bg);
		// Text sizes by density; any density not listed keeps the sizes set in the layout.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW://ldpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			

			break;
		case DisplayMetrics.DENSITY_MEDIUM://mdpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_HIGH://hdpi
			
			
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_TV:
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			

			break;

		case DisplayMetrics.DENSITY_XHIGH://xhdpi
			
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			

			break;

		

		default:
          
			
			break;
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		if(spref.getBoolean("timemodeinternetstatus", false)==true){
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		
			}else {
				needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
			}
			
		levelNumber = levelNumber + 1;
		dialog.show();
		moreCoins.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
				// After the raise, levels up to 5 start without a network check. From level 6 on a
				// connection is required; without one, the game stops and returns to the menu.
				if (levelNumber <= 5) {
					// The new level starts with zero points, a fresh four-minute countdown and a
					// refilled board; the old countdown was cancelled when the target was reached.
					points=0;
					
					level.setText("LEVEL : " + levelNumber);
					score.setText("SCORE : " + points);
					String leveltxt = "level" + levelNumber;
					result=(points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView
							.setText("Target : "
									+ String.valueOf(pc.unlockScore
											.get(leveltxt)));

					try {
						countDownTimer = new TimeCountDownTimer(startTime, interval);
			            countDownTimer.start();
					} catch (Exception e) {
					}
					
				
					reSuffel(leveltxt);

				}

				else {
					if(checkInternetConnection())
	                {  
						points=0;
						
						level.setText("LEVEL : " + levelNumber);
						score.setText("SCORE : " + points);
						String leveltxt = "level" + levelNumber;
						result=(points*100)/pc.unlockScore.get(leveltxt);
						pbar.setProgress(result);
						coinTxt.setText(""+spref.getInt("coins", 0));
						levelTextView
								.setText("Target : "
										+ String.valueOf(pc.unlockScore
												.get(leveltxt)));

						try {
							countDownTimer = new TimeCountDownTimer(startTime, interval);
				            countDownTimer.start();
						} catch (Exception e) {
						}
						reSuffel(leveltxt);
					
	                }
	                else
	                {
	                	AlertDialog.Builder adb2 = new AlertDialog.Builder(
	                			TimedGameViewActivity.this);
	                		adb2.setMessage("No internet Connection!");
	                		adb2.setPositiveButton("OK",
	                				new DialogInterface.OnClickListener() {
	                					@Override
	                					public void onClick(DialogInterface dialog,
	                							int which) {
	                							try {
	                								T.cancel();
	                	    						countDownTimer.cancel();
	                	    					} catch (Exception e) {
	                	    					}
	                							unregisterReceiver(mybroadcast);
	                							Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
	                							startActivity(i);
	                							finish();
	                		
	                					}
	                				});
	                		adb2.show();
	                }
				}
			}
		});
		

 	}
	/**
	 * Final dialog after level 12, with Home and Play Again. levelNumber is not raised, so Play
	 * Again replays level 12 from zero points, and only when connected. Otherwise, as with Home,
	 * the timers and dialogs are stopped and the main menu opens.
	 */
	public void showPopUp2()
 	{
 		final Dialog dialog=new Dialog(TimedGameViewActivity.this,R.style.myDialogTheme);
	   	
	   	dialog.setCancelable(false);
	   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	dialog.setContentView(R.layout.getcoinmessage);
	   	Window window=dialog.getWindow();
	   	window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   	window.setGravity(Gravity.CENTER);
	   	
	   	LinearLayout mll=(LinearLayout) dialog.findViewById(R.id.mainll);
	   	Button exit=(Button) dialog.findViewById(R.id.exit);
	   	Button moreCoins=(Button) dialog.findViewById(R.id.moreCoins);
	   	TextView levelTxt=(TextView) dialog.findViewById(R.id.levelTxt);
	   	TextView aboutTxt=(TextView) dialog.findViewById(R.id.aboutTxt);
	   	TextView needTxt=(TextView) dialog.findViewById(R.id.needTxt);
	   	levelTxt.setTypeface(fontface);
	   	aboutTxt.setTypeface(fontface);
	   	needTxt.setTypeface(fontface);
		Bitmap bmp=BitmapFactory.decodeResource(getResources(),R.drawable.d_bg);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW://ldpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;
		case DisplayMetrics.DENSITY_MEDIUM://mdpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_HIGH://hdpi
			
			
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_TV:
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_XHIGH://xhdpi
			
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		

		default:
          
			
			break;
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		
		exit.setText("Home");
		moreCoins.setText("Play Again");
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		if(spref.getBoolean("timemodeinternetstatus", false)==true){
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
			}else {
				needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
			}
			
		dialog.show();
		
		moreCoins.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				if(checkInternetConnection())
                {  
					points=0;
					
					level.setText("LEVEL : " + levelNumber);
					score.setText("SCORE : " + points);
					String leveltxt = "level" + levelNumber;
					result=(points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView
							.setText("Target : "
									+ String.valueOf(pc.unlockScore
											.get(leveltxt)));
					try {
						countDownTimer = new TimeCountDownTimer(startTime, interval);
			            countDownTimer.start();
					} catch (Exception e) {
					}
					reSuffel(leveltxt);
				
                }
                else
                {
                	AlertDialog.Builder adb2 = new AlertDialog.Builder(
                			TimedGameViewActivity.this);
                		adb2.setMessage("No internet Connection!");
                		adb2.setPositiveButton("OK",
                				new DialogInterface.OnClickListener() {
                					@Override
                					public void onClick(DialogInterface dialog,
                							int which) {
                						

                						unregisterReceiver(mybroadcast);
										
												try {
													T.cancel();
													T.purge();
													countDownTimer.cancel();
													if (dial != null
															&& dial.isShowing() == true) {
														dial.dismiss();
														dial = null;
													}
													if (dlog != null
															&& dlog.isShowing() == true) {
														dlog.dismiss();
														dlog = null;
													}
		                	    					} catch (Exception e) {
		                	    					}
                							Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
                							startActivity(i);
                							finish();
                		
                					}
                				});
                		adb2.show();
                }
			}
		});
		
		exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				unregisterReceiver(mybroadcast);
				try {
					T.cancel();
					T.purge();
					countDownTimer.cancel();
					if (dial != null
							&& dial.isShowing() == true) {
						dial.dismiss();
						dial = null;
					}
					if (dlog != null
							&& dlog.isShowing() == true) {
						dlog.dismiss();
						dlog = null;
					}
    					} catch (Exception e) {
    					}
					Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
					startActivity(i);
					finish();
			}
		});
		

 	}
	

	/**
	 * Pauses background music only when another package's task is on top, so moving between this
	 * app's screens keeps the music playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if(isApplicationBroughtToBackground()==true){
			try {
				SplashscreenActivity.bSound.pauseMusic();	
			} catch (Exception e) {
			}
			}
	}
	// True when the top task belongs to another package.
	private boolean isApplicationBroughtToBackground() {
	    ActivityManager am = (ActivityManager) this
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    // Only the top task is fetched; an empty result counts as still in the foreground.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(this.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	 }


	/**
	 * Turns gestures on a tile into moves. onFling swaps the tile with its neighbour in the fling
	 * direction. onSingleTapConfirmed builds a two-tap selection and also handles net and
	 * chameleon sources.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling cancels any half-made tap selection, and the tile touched in onTouch becomes
			// the source.
			pressCount=0;

			globalImg=globalViewsource;
			globalViewsource=null;

			// cell ids encode row * 10 + column
			int globalid=globalImg.getId();
			int row=globalid/10;
			int column=globalid%10;

			// The finger moved left past the minimum with enough horizontal speed, so the
			// neighbour is the cell to the left: 34 pairs with 33.
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { 
				String fullSwipe="right_to_left";


				try 
				{ 

					// Ids are built as text. At the board edge the built id, such as 30 left of
					// 31, names no tile, so findViewById returns null and the exception that
					// follows is swallowed before any tile is disabled; the fling does nothing.
					neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column-1)));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();


					// All tiles are disabled and selection borders cleared until the move
					// finishes; the refusal slide or the settled scan enables them again.
					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}




					// A van source triggers the van clear, two haMap tiles trigger the row or
					// column clear, and anything else goes through the swap check.
					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){

						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"right_to_left");
					}




				} 

				catch (Exception e) 
				{ 

				} 
				return true; 
			}
			else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
			{ 

				try { 

					String fullSwipe="left_to_right";

					neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column+1)));

					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}



					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){

						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"left_to_right");
					}




				} 

				catch (Exception e) 
				{ 

				} 

				return true; 
			} 
			else if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) 
			{ 


				try { 

					String fullSwipe="bottom_to_top";

					neighbourImg=(ImageView) findViewById(Integer.parseInt((row-1)+""+column));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();



					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}



					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"bottom_to_top");
					}




				} 

				catch (Exception e) 
				{ 

				} 

				return true; 

			}
			else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) 
			{
				try { 

					String fullSwipe="top_to_bottom";
					neighbourImg=(ImageView) findViewById(Integer.parseInt((row+1)+""+column));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}


					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];


					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{

						vanMatching(fullSwipe, "ha");
					}

					else
					{

						matchingCondition(sourceid, destinationid,"top_to_bottom");
					}

				} 

				catch (Exception e) 
				{ 

				} 
				return true; 
			}



			// Returning false leaves short or slow flings unhandled.
			return false;
		}

		/**
		 * Two taps make a move, and pressCount's parity decides each tap's role. An even count
		 * clears the pair, so the first tap becomes the source and gets a border; the second
		 * becomes the neighbour and removes the border. An adjacent pair is handled like a fling
		 * in that direction, with net and chameleon sources treated specially. A non-adjacent pair
		 * acts only when the source is a chameleon.
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {


			if(GameViewActivity.eventSound.equals("on"))
			{
				try {
					tapSound.start();
				}
				catch (Exception e2) {

				}

			}

			if(pressCount%2==0){
				globalImg=null;
				neighbourImg=null;

			}
			pressCount++;
			if(globalImg==null){
				globalImg=globalViewsource;
				globalImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_layout));
			}

			else if(neighbourImg==null){
				neighbourImg=globalViewsource;
				globalImg.setBackgroundDrawable(null);



			}

			if(globalImg!=null&& neighbourImg!=null){

				int globalid=globalImg.getId();
				int neighbourid=neighbourImg.getId();

				int gtop=globalid-10;
				int gbottom=globalid+10;
				int gleft=globalid-1;
				int gright=globalid+1;

				// Adjacency comes from id arithmetic: ±10 is the cell above or below, ±1 the cell
				// left or right. Across a row edge, 18 + 1 = 19 and 21 − 1 = 20 name no tile, so
				// such pairs never count as neighbours.
				if(gtop==neighbourid || gbottom==neighbourid || gleft==neighbourid ||gright==neighbourid){
					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}



					// The direction is named from the source's point of view, as in onFling: a
					// neighbour above means bottom_to_top.
					String fullSwipe="";
					if(gtop==neighbourid){
						fullSwipe="bottom_to_top";

					}
					else if(gbottom==neighbourid){

						fullSwipe="top_to_bottom";

					}
					else if(gleft==neighbourid){
						fullSwipe="right_to_left";

					}
					else if(gright==neighbourid){

						fullSwipe="left_to_right";

					}


					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();


					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];



					// A net clears every cell holding the neighbour's type, wherever it is, plus
					// the net itself, and pays "trapmatch". A net tapped next to an owl removes
					// every owl.
					if(sourceType.equals("nettype")){
						String destiStr=matrix[(destinationid/10)-1][(destinationid%10)-1];


						ArrayList<Integer> netDeleteAl=new ArrayList<Integer>();

						for(int i=0;i<matrix.length;i++){
							for(int j=0;j<matrix[i].length;j++){
								if(matrix[i][j].equals(destiStr)){
									netDeleteAl.add(Integer.valueOf(((i+1)*10)+(j+1)));
								}
							}
						}


						points = points + pc.matchPoint.get("trapmatch");
						coins=spref.getInt("coins", 0);
						coins = coins + pc.matchCoin.get("trapmatch");
						SharedPreferences.Editor ed = spref.edit();
						ed.putInt("coins", coins);
						ed.commit();


						netDeleteAl.add(Integer.valueOf(sourceid));

						if(GameViewActivity.eventSound.equals("on"))
						{
							specialSound.start();

						}



						deleteCondition(netDeleteAl);
						return true;

					}
					else if(sourceType.equals("chameleontype")){

						String matchwithStr=matrix[(destinationid/10)-1][(destinationid%10)-1];
						if(!(matchwithStr.equals("vantype") || matchwithStr.equals("chameleontype"))){

							matrix[(sourceid/10)-1][(sourceid%10)-1]=matrix[(destinationid/10)-1][(destinationid%10)-1];

							ImageView im=(ImageView)findViewById(sourceid);
							int resID=0;
							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype")){

								resID=getResources().getIdentifier("net", "drawable", getPackageName());
							}
							else 
							resID=getResources().getIdentifier(matrix[(destinationid/10)-1][(destinationid%10)-1], "drawable", getPackageName());

							im.setImageDrawable(getResources().getDrawable(resID));


							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(Integer.valueOf(sourceid)));

							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype"))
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

						else
						{

							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}


							return true;
						}

					}

					else if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
						return true;

					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{

						vanMatching(fullSwipe, "ha");

						return true;

					}


					else
					{
						matchingCondition(sourceid, destinationid,fullSwipe);

						return true;

					}

				}else{

					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];


					if(sourceType.equals("chameleontype")) {

						String matchwithStr=matrix[(destinationid/10)-1][(destinationid%10)-1];
						if(!(matchwithStr.equals("vantype") || matchwithStr.equals("chameleontype"))){

							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(false);
							}

							matrix[(sourceid/10)-1][(sourceid%10)-1]=matrix[(destinationid/10)-1][(destinationid%10)-1];

							ImageView im=(ImageView)findViewById(sourceid);

							int resID=0;
							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype")){

								resID=getResources().getIdentifier("net", "drawable", getPackageName());
							}
							else 
							resID=getResources().getIdentifier(matrix[(destinationid/10)-1][(destinationid%10)-1], "drawable", getPackageName());

							im.setImageDrawable(getResources().getDrawable(resID));


							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(Integer.valueOf(sourceid)));

							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype"))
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

						else
						{

							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}




							return true;
						}


					}

					// Any other non-adjacent pair is ignored, and the next tap starts a new pair.
					return true;
				}
			}



			return true;
		}
	}

	/**
	 * The level's countdown: onTick updates the time text and bar, and onFinish ends the game.
	 */
	public class TimeCountDownTimer extends CountDownTimer {
		public TimeCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		/**
		 * Time is up: the timers and dialogs are stopped, the run's total score is stored, the top
		 * score is updated, and the game-over screen opens with the level key.
		 */
		@Override
		public void onFinish() {

			try {

				T.cancel();
				T.purge();
				countDownTimer.cancel();
			} catch (Exception e) {
			}


			try {

				if (dial != null) {

					if (dial.isShowing()) {
						dial.dismiss();
						dial = null;
					}
				}

				if (dlog != null) {
					if (dlog.isShowing()) {
						dlog.dismiss();
						dlog = null;
					}

				}
			} catch (Exception e) {
			}


			// The run's stored points are added to this level's, and the stored run is then reset
			// to zero points at level 1.
			points = spref.getInt("points", 0) + points;

			SharedPreferences.Editor ed = spref.edit();
			ed.putInt("points", 0);
			ed.putInt("level", 1);
			ed.commit();

			// The time-mode top score is replaced when this total equals or beats it.
			int saveMaxPointInTimeMode = spref.getInt("timemodetopscore", 0);
			if (points >= saveMaxPointInTimeMode) {
				ed = spref.edit();
				ed.putInt("timemodetopscore", points);
				ed.commit();

			}

			// The receiver is unregistered before leaving, as on the other exits that open a new
			// screen.
			unregisterReceiver(mybroadcast);
			Intent ij = new Intent(TimedGameViewActivity.this, GameOverActivity.class);
			ij.putExtra("level",levelStr);
			startActivity(ij);
			finish();


		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Tick example: 180000 ms left shows 180 s and fills the bar to 180/240 = 75 percent.
			remainingTime.setText("Time remain : " + millisUntilFinished / 1000+"s");
			int devide=(int)(millisUntilFinished/1000);
			progressResult = (int) ((devide / 240.0f) * 100);
			pbar2.setProgress(progressResult);
		}
	}
}
