/*
 * Runs one level of an 8x8 match-three board. run builds 64 ImageViews, one per 50 ms post, each
 * with id (row+1)*10+(column+1), and matrix holds the tile type at each cell. A fling, or taps on
 * two adjacent cells, goes through MyGestureDetector to matchingCondition(int,int,String), which
 * tests the swap on a copy and, on a match, commits it and hands the runs to decisionMeth.
 * decisionMeth scores and clears cells, dropDownImages and dropImages slide tiles down and refill,
 * and the parameterless matchingCondition rescans, so cascades repeat until no run is left; then
 * tiles are re-enabled and the level target is checked. Views trade ids as they move, so an id
 * names the cell its view sits in, and the special-tile collections keyed by id (chameleonAl,
 * platypusAl, netAl, vanAl, haMap) must be carried along on every move. Points stay in memory,
 * coins and power-up counts live in SharedPreferences, and a Timer shows an idle dialog after 15 s
 * without input.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Game screen for the 8x8 board. It handles pausing, hints and the platypus and chameleon
 * power-ups.
 *
 * Board screen for an 8 by 8 grid. Each cell is an ImageView whose id is (row+1)*10+(col+1), so 11
 * is the top-left cell and 88 the bottom-right, and matrix holds that cell's tile name at
 * [row][col].
 *
 * Game screen for an 8x8 board whose cell views have ids row*10+column, with rows and columns 1 to
 * 8. Score is kept in memory, while coins are stored in SharedPreferences under "coins".
 */
public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Counts single taps on tiles. An even count before a tap starts a new selection pair, so odd
     * taps pick the first tile and even taps pick the second. Fling, hint and power-up use set it
     * back to 0. Because it is static, onCreate also resets it, so a previous game's count cannot
     * carry over.
     */
    static int pressCount = 0;
    /**
     * Static, so one set of players is shared by every instance of this activity and lives as long
     * as the loaded class, not as long as any one activity.
     *
	 * The players are static, so they and the sound setting are shared by every instance of the
	 * activity.
	 */
    static MediaPlayer wrongSound = new MediaPlayer();
    static MediaPlayer rightSound = new MediaPlayer();
    static MediaPlayer specialSound = new MediaPlayer();
    static MediaPlayer hintSound = new MediaPlayer();
    static MediaPlayer clickSound = new MediaPlayer();
    static MediaPlayer tapSound = new MediaPlayer();

    /**
     * Static like the players, so this setting is shared by all instances.
     *
	 * Sounds play only while this equals "on".
	 *
	 * Static, so the effects setting carries over to new instances of this screen within the same
	 * process.
	 */
    static String eventSound = "on";

    /**
     * Holds the banner only when onCreate found a connection and the "addstatus" preference is
     * true; otherwise it stays null.
     */
    LinearLayout adLayout;
    private AdView adView;
    /**
     * Level progress as a percentage: points*100 divided by the level's unlock score. It is
     * recomputed after each cascade settles and when a new level starts.
     */
    ProgressBar pbar;
    /**
     * Provides the lookup maps read in this class: unlockScore, levelCoin and internetCoin keyed
     * by "levelN", and matchPoint and matchCoin keyed by match kinds such as "3match", "vanmatch"
     * or "trapmatch".
     */
    PointClass pc;

    /**
     * Buttons of the pause dialog. They are looked up again each time the pause menu opens, since
     * each opening builds a new Dialog.
     */
    ImageView resume, soundon, musicon;

    ImageView powerUp, menu,coinstore;

    /**
     * HUD labels. They are refreshed after each cascade settles, and when a new level starts from
     * the completion dialog.
     */
    TextView score, level;
    private TextView levelTextView;
    TextView coinTxt;

    /**
     * HUD buttons. onClick dispatches on their layout ids, not on these fields, so each field here
     * must match the id it was loaded from in onCreate.
     */
    ImageView chamelion_img, cart_img, hints_img, menu_img, platypustrap_img;
    TextView chamelion_txt, hints_txt, platypustrap_txt;

    /**
     * font is applied to the HUD texts in onCreate, and fontface to the texts of the
     * level-complete dialogs.
     */
    Typeface font, fontface;

    /**
     * Ten slots, index-aligned with the ten names in colormatch; change the two together.
     *
	 * Image resources in the same index order as colormatch.
	 */
    int[] imgArr = new int[10];
    // Tile type names, one per image slot
    String[] colormatch = {"toadtype", "elephanttype", "owltype", "monkeytype", "ducktype", "penguinetype", "pandatype",
            "chameleontype", "platypustype", "vantype"};

    /**
     * Created in onCreate. run and nextRun repost themselves on it every 50 ms until the 64th cell
     * is done, so it must exist before either is posted.
     */
    Handler handler;
    /**
     * globalImg is the first tile of a swap and neighbourImg the second. globalViewsource is the
     * view last touched: onTouch sets it before the gesture detector runs, and the power-up
     * buttons act on it.
     */
    ImageView globalImg = null, neighbourImg = null, globalViewtarget = null;
    ImageView globalViewsource=null;
    /**
     * Ids of the top-left and bottom-right cells. dropImages uses startcell as the top edge when
     * it searches upward for a tile to pull down.
     */
    int startcell = 11, endcell = 88;
	/**
	 * This is the board of tile type names, indexed [row][column]. Matching runs are found on a
	 * copy and committed here.
	 *
	 * Each cell's type name from colormatch, indexed [row][column]. A cleared cell holds "".
	 */
	String[][] matrix = new String[8][8];

	/**
	 * Home bounds of each cell view (left, top, right and bottom), keyed by the id as a string.
	 * They are recorded once the board is built and refreshed on every touch. dropImages reads the
	 * destination's bounds here, because an emptied cell may hold a view that is mid-move.
	 */
	HashMap<String,HashMap<String,Integer>> stackMap = new HashMap<String, HashMap<String,Integer>>();

	/**
	 * Runs found by the last scan, each a list of 3 to 5 cell ids. decisionMeth reads them, may
	 * replace a run with its blast area, and may drop the first cell of a run when that cell
	 * becomes an ha or net tile.
	 */
	ArrayList<ArrayList<Integer>> verticalAl = new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> horizontalAl = new ArrayList<ArrayList<Integer>>();
	/**
	 * Cell id to tile type for "ha" tiles, which are made from four-in-a-row runs. A run that
	 * contains one blasts its neighbourhood through calculateAdjacent, and swapping two of them
	 * clears whole rows or columns.
	 */
	HashMap<Integer,String> haMap = new HashMap<Integer,String>();

	/**
	 * Ids of net tiles, which are made from five-in-a-row runs. Tapping a net and then a neighbour
	 * clears every cell of that neighbour's type.
	 */
	ArrayList<Integer> netAl = new ArrayList<Integer>();
	/**
	 * platypusAl, chameleonAl and vanAl list the ids of those special tiles. Like netAl and haMap,
	 * each entry has to follow its view whenever two views trade ids.
	 */
	ArrayList<Integer> platypusAl = new ArrayList<Integer>();
	ArrayList<Integer> chameleonAl = new ArrayList<Integer>();
	ArrayList<Integer> vanAl = new ArrayList<Integer>();
	/**
	 * Set in onCreate and reloaded when the pause menu opens. All coin and power-up counts are
	 * read and written through it.
	 */
	SharedPreferences spref = null;
	/**
	 * Runs found by the most recent checkHint call. Each checkHint call clears them first, so
	 * after showhints' scan they are non-empty only when the last tried swap matched.
	 */
	ArrayList<ArrayList<Integer>> vtempAl = new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Integer>> htempAl = new ArrayList<ArrayList<Integer>>();
	/**
	 * tempcellval is the cell showhints pulses; loop is the index used while dropDownImages builds
	 * its column tasks.
	 */
	int tempcellval = 0,loop;
	/**
	 * Score for the current level only. It is not saved, and it is reset to 0 when the completion
	 * dialog starts the next level.
	 */
	int points = 0;
	/**
	 * Copies of the "chamelions", "nets", "hints" and "coins" preferences. They are reread from
	 * spref before each use, so other screens can change them.
	 */
	int chamelions = 0;
	int nets = 0;
	int hints = 0;
	int coins = 0;
	int tempCoins = 0;
	/**
	 * Progress percentage last pushed to pbar.
	 */
	int result = 0;
	/**
	 * Name of the drawable used as the window background, read from the "background" preference.
	 */
	String background = "";

	/**
	 * One cell's size in pixels for the density bucket. It matches the cell size set in run, so it
	 * is both the distance for swap and drop animations and the size given to relaid-out cells.
	 */
	int animLength = 0;
	/**
	 * Screen densityDpi. It selects the cell size, animLength and the dialog text sizes.
	 */
	int density = 0;
	/**
	 * Idle-check timer. A cancelled java.util.Timer cannot take new tasks, so the pause menu's
	 * Resume builds a fresh one instead of reusing this one.
	 */
	Timer T = new Timer();
	/**
	 * Time of the last user interaction. onUserInteraction, the idle dialog and level completion
	 * reset it; the idle check compares it to now.
	 */
	long lastUsed = System.currentTimeMillis();

	/**
	 * For each column with gaps, the ids of its emptied cells, bottom first, as built by
	 * dropDownImages.
	 */
	ArrayList<ArrayList<Integer>> blankList = new ArrayList<ArrayList<Integer>>();
	/**
	 * Slot numbers of the columns whose drop has begun. Each column removes its slot when it
	 * finishes, and the board is rescanned once the list is empty.
	 */
	ArrayList<Integer> delayCalculate = new ArrayList<Integer>();
	/**
	 * Type indices drawn while the board is being filled. generateProbabilityAccordingToLevel
	 * counts them to cap some types; it is cleared before each fill.
	 */
	ArrayList<Integer> getRandomNo = new ArrayList<Integer>();

	/**
	 * Fill cursor shared by run and nextRun. index is the id of the cell being filled, and row and
	 * column are its 0-based position. reSuffel rewinds all three to the top-left.
	 */
	int index = 11;
	int row =0;
	int column = 0;

	String levelStr = "";
	int levelNumber = 0;
	/**
	 * Shared generator for generateRandomNumber, which the board fill uses.
	 */
	Random rd = new Random();
    /**
     * run creates the 64 cell views for the first board; nextRun reuses those views when a later
     * level starts.
     */
    Runnable run;
    Runnable nextRun;
    /**
     * Registered in onResume for screen on and screen off. It is unregistered before each path
     * that leaves the screen.
     */
    BroadcastReceiver mybroadcast;



    /**
     * A fling counts only if it travels more than 50 px along one axis with a speed above 200 px
     * per second on that axis.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Receives every MotionEvent from onTouch, then calls onFling or onSingleTapConfirmed of
     * MyGestureDetector.
     */
    private final GestureDetector detector = new GestureDetector( new MyGestureDetector());
    /**
     * RelativeLayout holding the 64 cell views. Its children are what the loops here disable,
     * re-enable and measure.
     */
    RelativeLayout layoutNumberButton;

	/**
	 * Builds the two fill runnables and the screen receiver. They read handler, density and
	 * layoutNumberButton, which are set only in onCreate, so nothing may post them before onCreate
	 * runs.
	 */
	public GameViewActivity() {
	run  = new Runnable() { // builds the grid cell by cell, one cell per post
		@Override
		public void run() {
			// The view's id is its cell id, and the neighbour rules below refer to the ids of
			// cells placed earlier. That is why cells are built in row-major order.
			final ImageView imgview = new ImageView(GameViewActivity.this);
			imgview.setId(index);
			RelativeLayout.LayoutParams lp = null;
			// Cell size is fixed per density bucket; densities not listed here take the XHIGH
			// size.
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
				lp = new RelativeLayout.LayoutParams(90, 90);
				break;
			}
			// A cell in column 0 is pinned to the parent's left edge; any other cell sits right of
			// id index-1. For example, cell 23 goes right of 22 and, by the next rule, below 13.
			if(column == 0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			} else {
				lp.addRule(RelativeLayout.RIGHT_OF, index-1);
			}
			
			if(row==0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			} else {
				lp.addRule(RelativeLayout.BELOW, index-10);
			}
			/** Code to randomly generate values for first cell **/

			if(index==11){
				// The first cell has no neighbours, so any draw is kept.
				int nextint = generateProbabilityAccordingToLevel(levelStr);
				getRandomNo.add(nextint);
				imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
				matrix[index/10-1][index%10-1] = colormatch[nextint];

			}  /**  Code to randomly generate values for other cells so that no three same ones line up with their neighbour cells **/
			else {
					// The draw is tested against the two cells to the left and the two above.
					// left%10!=0 skips positions off the row's left end; for index 22, left is 21
					// but leftofleft is 20 and is skipped. top>=11 skips the row above row 1.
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
					// The draw is kept only when it would not become the third of a row or column,
					// so the board starts without ready-made runs.
					if((flagleft==false) && (flagtop==false)){
						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
					} /** when the two previous cells already match, pick an image different from them **/
					else {
						// Redraws until the type differs from every type flagged above. For
						// example, if two owls sit to the left, any draw except owl ends the loop.
						do{
							nextint = generateProbabilityAccordingToLevel(levelStr);
						} while(type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
						getRandomNo.add(nextint);
						imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
						matrix[index/10-1][index%10-1] = colormatch[nextint];
					}	
			}
			// At the last column of rows 0 to 6, index jumps to the next row's base, for example
			// 20, and the index++ below turns that into 21. On row 7 the final column++ runs, and
			// index moves from 88 to 89, which ends the fill.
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

			// The touch listener routes every touch on the cell to onTouch and the gesture
			// detector.
			imgview.setLayoutParams(lp);
			imgview.setOnTouchListener(GameViewActivity.this);
			layoutNumberButton.addView(imgview);
			index++;
			// Past 88, all 64 cells exist. Their bounds are stored in stackMap for dropImages, and
			// 300 ms later a scan runs: with no runs it enables the tiles and checks the score
			// target.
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
	
	// Refills the existing views for a new level, in the same order as run. Cells that still hold
	// an ha, net, van, platypus or chameleon entry get that tile drawn again and its type written
	// back into matrix, which reSuffel cleared. Every other cell gets a fresh draw.
	nextRun = new Runnable() {
		@Override
		public void run() {
			// Looks up the view already on the board, since nextRun creates no views.
			final ImageView imgview = (ImageView)findViewById(index);
			if(index==11){
				
				// The ha image is the drawable named after the tile type plus "_ha_drawable". If
				// it is an AnimationDrawable it is started; a failed cast is ignored, and the
				// still image stays.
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
					// Net tiles are drawn with the drawable named "net" and keep the type
					// "nettype".
					int imageId = getResources().getIdentifier("net", "drawable",
		                     getPackageName());
					imgview.setImageDrawable(getResources().getDrawable(imageId));
					matrix[index/10-1][index%10-1] = "nettype";
					
				} else if(vanAl.contains(index)) {
					// imgArr[9] and imgArr[7] are the van and chameleon images, in the same order
					// as colormatch.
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
					// Only the first cell draws with no neighbour check.
					int nextint = generateProbabilityAccordingToLevel(levelStr);
					imgview.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[index/10-1][index%10-1] = colormatch[nextint];
					getRandomNo.add(nextint);
				}
			}  /**  Code to randomly generate values for other cells so that no three same ones line up with their neighbour cells **/
			else {
				
				// Same precedence as for cell 11: ha, net, van, platypus, chameleon, then a fresh
				// draw.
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
					// Same rule as in run for avoiding ready-made runs. Here neighbours may hold
					// special types, so a draw is blocked only by two matching plain tiles.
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
			// Same row advance as in run: index jumps to the next row's base, and the index++
			// below steps it past that base.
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
			// After the 64th cell, index is 89. That also lets the hint button work, since it
			// ignores presses while index is 88 or less.
			index++;
			if(index<=88)
			handler.postDelayed(nextRun, 50);
			else {

				// The new board is scanned 100 ms after the last cell. The scan may find runs next
				// to kept special tiles, and it also enables the tiles.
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
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// Music resumes on screen-on only when the music setting is on; screen-off pauses
				// it either way. Exceptions from the shared player are ignored.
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

	/**
	 * Returns true only when there is an active network and it reports itself both available and
	 * connected.
	 */
	private boolean checkInternetConnection() {
		// getActiveNetworkInfo can be null when no network is active, and the first test returns
		// false before the other calls run.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		setContentView(R.layout.activity_main);

		// Both fonts are loaded from the app's assets by file name.
		font = Typeface.createFromAsset(getAssets(), "846.ttf");
		fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");

		// pressCount is static, so a tap count left by an earlier game is cleared here.
		pressCount = 0;

		layoutNumberButton = (RelativeLayout) findViewById(R.id.layout_game_number);
		spref = PreferenceManager.getDefaultSharedPreferences(this);

		// The result is stored so the level-complete dialogs can choose their bonus message
		// without checking the network again.
		if (checkInternetConnection()) {
			SharedPreferences.Editor editor = spref.edit();
			editor.putBoolean("levelmodeinternetstatus", true);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = spref.edit();
			editor.putBoolean("levelmodeinternetstatus", false);
			editor.commit();
		}

		pc = new PointClass();

		// The "level" extra must be a numeric string. Integer.parseInt throws on null or
		// non-numeric input, and the screen would then fail to open.
		levelNumber = Integer.parseInt(getIntent().getStringExtra("level"));

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		density = metrics.densityDpi;
		// animLength is the bounce distance, in pixels, of the idle hint images, and the cell
		// size after a swap. Densities not listed take the XHIGH value.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			animLength = 29;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			animLength = 35;
			break;
		case DisplayMetrics.DENSITY_TV:
			animLength = 90;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			animLength = 58;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			animLength = 90;
			break;
		default:
			animLength = 90;
			break;
		}// end of switch

		// The stored background name, default "bg_1", is turned into a drawable id by name, so a
		// stored name with no matching drawable yields id 0.
		background = spref.getString("background", "bg_1");
		int rId = getResources().getIdentifier(background, "drawable",
				getPackageName());

		getWindow().setBackgroundDrawableResource(rId);

		levelTextView = (TextView) findViewById(R.id.text_level);
		levelTextView.setTypeface(font);

		// The players are static, so the ones an earlier game made are released before these
		// replace them.
		for (MediaPlayer mp : new MediaPlayer[] { wrongSound, rightSound, specialSound, hintSound, clickSound, tapSound })
			if (mp != null)
				mp.release();
		// Each created player replaces the static one for every instance. Playback is gated by
		// eventSound where the sounds are used.
		wrongSound = MediaPlayer.create(GameViewActivity.this, R.raw.wrongmove);
		rightSound = MediaPlayer.create(GameViewActivity.this,
				R.raw.correctmove);
		specialSound = MediaPlayer.create(GameViewActivity.this, R.raw.matchha);
		hintSound = MediaPlayer.create(GameViewActivity.this, R.raw.hint);
		clickSound = MediaPlayer.create(GameViewActivity.this, R.raw.chameleon);
		tapSound = MediaPlayer.create(GameViewActivity.this, R.raw.tapbtn);

		// The banner is added only when connected and when "addstatus" is true; it defaults to
		// true when unset.
		if (checkInternetConnection()
				&& spref.getBoolean("addstatus", true) == true) {
			adView = new AdView(this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(GameViewActivity.this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);
			// The ad request is made here, once per screen creation.
			adView.loadAd(new AdRequest.Builder().build());
		}

		// TextView
		level = (TextView) findViewById(R.id.level);
		// Each power-up count label is laid out next to its button, and onResume rewrites the
		// labels after other screens change the counts.
		score = (TextView) findViewById(R.id.score);
		hints_txt = (TextView) findViewById(R.id.editText1);
		platypustrap_txt = (TextView) findViewById(R.id.editText2);
		chamelion_txt = (TextView) findViewById(R.id.editText3);
		coinTxt = (TextView) findViewById(R.id.coin);

		level.setTypeface(font);
		score.setTypeface(font);

		coinTxt.setTypeface(font);
		hints_txt.setTypeface(font);
		platypustrap_txt.setTypeface(font);
		chamelion_txt.setTypeface(font);

		// The progress bar uses the "progress" drawable for its fill.
		pbar = (ProgressBar) findViewById(R.id.progressbar);
		pbar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress));

		// Imageview
		hints_img = (ImageView) findViewById(R.id.imageView3);
		// imageView3 is the hint button, imageView4 the platypus trap, imageView5 the chameleon,
		// imageView6 the store and imageView2 the pause menu, matching the cases in onClick.
		platypustrap_img = (ImageView) findViewById(R.id.imageView4);
		chamelion_img = (ImageView) findViewById(R.id.imageView5);
		cart_img = (ImageView) findViewById(R.id.imageView6);
		menu_img = (ImageView) findViewById(R.id.imageView2);

		// onClick Listener
		hints_img.setOnClickListener(this);
		platypustrap_img.setOnClickListener(this);
		chamelion_img.setOnClickListener(this);
		cart_img.setOnClickListener(this);
		menu_img.setOnClickListener(this);

		// The counts are read from preferences, with 0 when a key is missing.
		chamelions = spref.getInt("chamelions", 0);
		nets = spref.getInt("nets", 0);
		hints = spref.getInt("hints", 0);
		coins = spref.getInt("coins", 0);

		// points is still 0 here, so the score starts at zero.
		level.setText("LEVEL : " + levelNumber);
		score.setText("SCORE : " + points);
		hints_txt.setText("X" + hints);
		platypustrap_txt.setText("X" + nets);
		chamelion_txt.setText("X" + chamelions);
		coinTxt.setText(coins + "");

		// levelStr, for example "level3", is the key for the point maps and for the type odds in
		// generateProbabilityAccordingToLevel.
		levelStr = "level" + levelNumber;

		// The unlock score for levelStr must exist, or this throws. Integer division gives whole
		// percentages; for example, 450 points against a target of 1500 shows 30.
		result = (points * 100)
				/ Integer.parseInt(pc.unlockScore.get(levelStr).toString());
		pbar.setProgress(result);

		/**
		 * Change target values
		 */

		levelTextView.setText("Target : "
				+ String.valueOf(pc.unlockScore.get(levelStr)));

		// The entries are in the same order as colormatch, so imgArr[i] is the image of type
		// colormatch[i].
		imgArr[0] = R.drawable.toadtype;
		imgArr[1] = R.drawable.elephanttype;
		imgArr[2] = R.drawable.owltype;
		imgArr[3] = R.drawable.monkeytype;
		imgArr[4] = R.drawable.ducktype;
		imgArr[5] = R.drawable.penguinetype;
		imgArr[6] = R.drawable.pandatype;
		imgArr[7] = R.drawable.chameleontype;
		imgArr[8] = R.drawable.platypustype;
		imgArr[9] = R.drawable.vantype;

		// The handler belongs to the main thread, so the fill runnables can touch views.
		handler = new Handler();
		// The type counts start empty, so the caps in generateProbabilityAccordingToLevel apply to
		// this board only.
		getRandomNo.clear();
		// run is posted, not called, so the board starts filling after onCreate returns and the
		// layout exists.
		handler.post(run);

		// The check runs every second after a 1 s delay. A TimerTask runs on the timer's own
		// thread, so the view work is moved to the UI thread.
		T.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						try {

							// lastUsed is reset by onUserInteraction, so elapsedTime measures the
							// time since the last touch or key press.
							long currentTime = System.currentTimeMillis();
							long elapsedTime = currentTime - lastUsed;

							if (elapsedTime >= 15000l) {
								// Resetting here stops the check from opening another dialog every
								// second while this one is shown.
								lastUsed = System.currentTimeMillis();

								final Dialog dlog = new Dialog(
										GameViewActivity.this);

								dlog.getWindow().setBackgroundDrawable(
										new ColorDrawable(
												android.graphics.Color.TRANSPARENT));

								dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								// The idle layout shows three images that bounce below.
								dlog.setContentView(R.layout.idel_message);

								RelativeLayout rlayout = (RelativeLayout) dlog
										.findViewById(R.id.rlayout);

								ImageView img1 = (ImageView) dlog
										.findViewById(R.id.imageView2);
								ImageView img2 = (ImageView) dlog
										.findViewById(R.id.imageView3);
								ImageView img3 = (ImageView) dlog
										.findViewById(R.id.imageView4);

								// Each image moves down by one cell's height and back every 500
								// ms, with no end.
								Animation animationT = new TranslateAnimation(
										0, 0, 0, animLength);
								animationT.setDuration(500);
								animationT.setRepeatMode(Animation.REVERSE);
								animationT.setRepeatCount(Animation.INFINITE);

								img1.startAnimation(animationT);
								img2.startAnimation(animationT);
								img3.startAnimation(animationT);

								// Dissmiss popup using touch
								rlayout.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View v,
											MotionEvent event) {

										dlog.dismiss();

										return false;
									}
								});

								// The dialog closes on its own after 12 s, or sooner on a touch.
								dlog.show();

								final Timer t = new Timer();
								// Dissmiss popup using timer
								t.schedule(new TimerTask() {
									@Override
									public void run() {
										// The idle clock restarts from the timed dismissal, so the
										// next reminder comes 15 s later.
										lastUsed = System.currentTimeMillis();
										dlog.dismiss();
										t.cancel();
									}
								}, 12000);

							}

						} catch (Exception e) {
						}

					}
				});
			}
		}, 1000, 1000);

	} // end of onCreate

	/**
	 * Called for every event on a cell. It records the view for the gesture callbacks, feeds the
	 * detector, and refreshes the stored bounds of all 64 cells.
	 */
	public boolean onTouch(View v, MotionEvent motionEvent) {

		// The detector's callbacks read globalViewsource, so it must be set before onTouchEvent.
		globalViewsource = (ImageView) v;
		detector.onTouchEvent(motionEvent);

		// Bounds are re-read on each touch, so stackMap follows views that earlier swaps and drops
		// relaid out.
		for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {

			ImageView im = new ImageView(GameViewActivity.this);
			im = (ImageView) layoutNumberButton.getChildAt(y);

			HashMap<String, Integer> localStack = new HashMap<String, Integer>();

			localStack.put("getLeft", im.getLeft());
			localStack.put("getTop", im.getTop());
			localStack.put("getRight", im.getRight());
			localStack.put("getBottom", im.getBottom());
			stackMap.put(im.getId() + "", localStack);
		} // end of for

		// Returning true consumes ACTION_DOWN. Android then delivers the rest of the gesture to
		// this listener, which the detector needs to see a fling.
		return true;
	}

	/*
	 * Tries the swap on a copy of the grid and looks for runs of three to five matching tiles.
	 * On a match the grid is updated, the two tiles are animated into each other's place and
	 * the tile bookkeeping is swapped; otherwise the tiles bounce back and the buttons are re-enabled.
	 */
	public  void matchingCondition(int sourceId,int destinationId, final String swipeType) 
	{
		// The old runs are dropped here. This scan fills both lists, and decisionMeth later reads
		// them.
		verticalAl.clear();			
		horizontalAl.clear();

		// Bounds and ids of both tiles are taken now. The animation listeners run later and swap
		// the ids, and they move each view into the other's stored bounds.
		final int nl = neighbourImg.getLeft();
		final int nt = neighbourImg.getTop();
		final int nr = neighbourImg.getRight();
		final int nb = neighbourImg.getBottom();
		final int nid = neighbourImg.getId();
		final int gl = globalImg.getLeft();
		final int gt = globalImg.getTop();
		final int gr = globalImg.getRight();
		final int gb = globalImg.getBottom();
		final int gid = globalImg.getId();

		// The caller passes globalImg's id as the source and neighbourImg's id as the destination,
		// and the animations below assume that order.
		int tempSourceId=sourceId; 
		int tempDestinationId=destinationId;

		// The swap is tried on a copy, so a swap that makes no run leaves matrix as it was.
		String[][] tempmatrix = new String[8][8];
		for(int i=0;i< tempmatrix.length;i++)
		{   
			for(int j=0;j< tempmatrix[i].length;j++)
			{
				tempmatrix[i][j]=matrix[i][j];

			}
		}
		// An id such as 34 decodes to row index 2 and column index 3.
		int sourceRow=(tempSourceId/10)-1;
		int sourceColumn=(tempSourceId%10)-1;
		int destinationRow=(tempDestinationId/10)-1;
		int destinationColumn=(tempDestinationId%10)-1;

		String sourceStr=tempmatrix[sourceRow][sourceColumn];
		String destinationStr=tempmatrix[destinationRow][destinationColumn];

		tempmatrix[destinationRow][destinationColumn]=sourceStr;
		tempmatrix[sourceRow][sourceColumn]=destinationStr;


		// Row scan. gemType is the type of the current streak and matches its length. A streak is
		// flushed when the type changes or at the last column, and only flushes of exactly 3, 4 or
		// 5 are recorded.
		for (int i=0;i< tempmatrix.length;i++ )
		{
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr=new ArrayList<Integer>();

			for (int j1 = 0; j1 < tempmatrix[i].length; j1++) 
			{
				// Chameleon, platypus, net and van cells never lengthen a streak, so a line of
				// them never forms a run.
				if (tempmatrix[i][j1].equals(gemType) && !tempmatrix[i][j1].equals("chameleontype") && !tempmatrix[i][j1].equals("platypustype") && !tempmatrix[i][j1].equals("nettype") && !tempmatrix[i][j1].equals("vantype"))
				{
					matches=matches+1;
					matches_arr.add(((i+1)*10+(j1+1)));					
				}

				// For example, a row of toad, toad, toad, owl flushes at the owl with matches 3
				// and records [11, 12, 13]. At the last column, a same-type cell is counted before
				// the flush.
				if ((!tempmatrix[i][j1].equals(gemType) || j1 == (tempmatrix[i].length-1)))
				{
					if (matches == 3)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 4)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches ==5)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					// The cell that ended the streak starts the next one with length 1.
					gemType=tempmatrix[i][j1];
					matches=1;
					matches_arr.clear();
					matches_arr.add(((i+1)*10+(j1+1)));
				}
			}
		}
		

		// Column scan. Here i is the column and j the row, so the ids are (j+1)*10+(i+1). The
		// board is square, so the row length bounds the rows too.
		for (int i = 0; i <tempmatrix.length ; i++) 
		{
			int matches=0;
			String gem_type="";
			ArrayList<Integer> matches_arr=new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				if (tempmatrix[j][i].equals(gem_type)  && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype") && !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype")) {
					matches=matches+1;
					matches_arr.add(((j+1)*10+(i+1)));
					
				}
				if ((!tempmatrix[j][i].equals(gem_type) || j == (tempmatrix[i].length-1))) {
					if (matches == 3)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);	
					}
					if (matches == 4)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches ==5) 
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					gem_type=tempmatrix[j][i];
					matches=1;
					matches_arr.clear();
					matches_arr.add(((j+1)*10+(i+1)));
				}
			}
		}

		
		// On a match, the copy becomes the board. The views are moved only after the animations
		// end.
		if(verticalAl.size() > 0 || horizontalAl.size() > 0)
		{	

			for(int i = 0; i <matrix.length ; i++)
			{   
				for(int j = 0; j <matrix[i].length; j++)
				{
					matrix[i][j]=tempmatrix[i][j];
				}
			}

			// For right_to_left, the neighbour is the cell to the left: globalImg slides one cell
			// left and neighbourImg one cell right. Both last 200 ms, and the neighbour's listener
			// does the follow-up work.
			if (swipeType.equals("right_to_left")){
				TranslateAnimation anim=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				TranslateAnimation anim1=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// layout() places each view in the other's bounds right away; the new
						// layout params below keep them there through later layout passes.
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);			
						// An entry whose id is one of the two cells moves to the other id, so the
						// special status follows the tile. When both or neither cell is listed,
						// nothing changes.
						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						// Same exchange for chameleon ids.
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						// Same exchange for net ids.
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}

						// The ha types are taken before any change. The three cases then move a
						// single entry or trade two entries, so each type stays with its tile.
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);
						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}

						// The views trade ids so each id again names the cell its view occupies.
						// findViewById, the lists above and later layout rules all depend on that.
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						// The match sound plays once the swap lands; decisionMeth may add its own
						// sound.
						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						// The new params have the same size as a cell and anchor the view to the
						// cells left of and above its new id, matching how run placed it.
						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						// The translations are cleared because the views now sit in their new
						// bounds.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// verticalAl and horizontalAl still hold the runs found on the copy, which
						// now match matrix.
						decisionMeth();
					}
				});
				// Starting the neighbour's animation second means its listener runs after the
				// other tile has finished too, since both last 200 ms.
				neighbourImg.startAnimation(anim1);		
			}

			else if(swipeType.equals("left_to_right"))
			{
				// Mirror of right_to_left: globalImg moves right and neighbourImg left.
				TranslateAnimation anim=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// From here the steps are the same as in right_to_left, with the
						// animations cleared first.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation(); 

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}

						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}						
						globalImg.setId(nid);

						neighbourImg.setId(gid);											

						if (eventSound.equals("on"))
						{
							rightSound.start();
						}												

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);	
			}

			else if(swipeType.equals("top_to_bottom"))
			{
				// The neighbour is the cell below: globalImg moves down one cell and neighbourImg
				// up.
				TranslateAnimation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f,0.0f,0.0f,-animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Same follow-up as for the horizontal swaps.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();             

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);	
			}

			else if(swipeType.equals("bottom_to_top"))
			{
				// The neighbour is the cell above: globalImg moves up and neighbourImg down.
				TranslateAnimation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f,0.0f,0.0f,animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Same follow-up, though here the van list is updated before the net list.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);


						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
			}	
		}
		else
		{
			if(swipeType.equals("right_to_left"))
			{
				// With no match, each tile moves toward the other and, with one repeat in REVERSE
				// mode, comes back, 400 ms in all. Fill-after holds the last frame, which is
				// the start position, until clearAnimation.
				Animation anim=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				// Both bounces start together and last the same time.
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(Animation.REVERSE);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The caller disabled every tile before the swap, so every tile is
						// re-enabled once the bounce ends.
						neighbourImg.clearAnimation();		
						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}								
				});							
				neighbourImg.startAnimation(anim1);								
			}
			else if(swipeType.equals("left_to_right"))
			{
				// Failed left_to_right swap: the same bounce in the opposite directions.
				Animation anim=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(Animation.REVERSE);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						neighbourImg.clearAnimation();

						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);								
			}

			else if(swipeType.equals("top_to_bottom"))
			{
				// Failed top_to_bottom swap: a vertical bounce.
				Animation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(Animation.REVERSE);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						neighbourImg.clearAnimation();

						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}

			else if(swipeType.equals("bottom_to_top"))
			{
				// Failed bottom_to_top swap: a vertical bounce in the opposite direction.
				Animation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(Animation.REVERSE);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						neighbourImg.clearAnimation();
						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}

						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}
		}
	}

	/**
	 * Collects, column by column, the ids of cells emptied to "" and starts one drop task per
	 * column, staggered by 25 ms.
	 */
	public void dropDownImages() {
		blankList.clear();
		// loop serves as the task index below.
		loop = 0;
		// i is the column and j the row, with rows walked upward from the bottom.
		for (int i = 0; i < matrix.length; i++) {
			ArrayList<Integer> innerAl = new ArrayList<Integer>();
			innerAl.clear();
			for (int j = matrix[i].length - 1; j >= 0; j--) {
				if (matrix[j][i].equals("")) {
					// cell ids are (row + 1) * 10 + (column + 1)
					innerAl.add(((j + 1) * 10) + (i + 1));
				}
			}
			// Columns without gaps get no task, so task numbers count only the columns that need
			// work.
			if (innerAl.size() > 0) {
				// The ids were added bottom first already; the sort keeps the descending order
				// dropImages needs.
				Collections.sort(innerAl, Collections.reverseOrder());
				blankList.add(innerAl);
			}
		}
		Runnable[] task = new Runnable[blankList.size()];
		for (loop = 0; loop < blankList.size(); loop++) {

			// Each task gets its own copy because dropImages changes the list it is given.
			final ArrayList<Integer> copy = new ArrayList<Integer>(blankList.get(loop));

			// slot is the number under which the column is tracked in delayCalculate.
			final int slot = loop;
			task[loop] = new Runnable() {
				@Override
				public void run() {
					// dropImages only starts an animation, so the slot is added before that
					// column's last step can remove it.
					dropImages(copy, slot);
					delayCalculate.add(slot);
				}
			};
		}
		Handler handler = new Handler();
		for (int i = 0; i < blankList.size(); i++) {
			// For example, three columns start at 200, 225 and 250 ms.
			handler.postDelayed(task[i], 200 + i * 25);
		}

	}

	/**
	 * Fills one emptied cell per call and calls itself on animation end until the column's list is
	 * empty. tempIds holds the column's empty ids in descending order. If a tile exists above the
	 * lowest gap, it slides down into the gap; otherwise the topmost empty view gets a new tile
	 * and drops in from above.
	 */
	public void dropImages(final ArrayList<Integer> tempIds, final int exNo) {
		// count is how many cells the tile will fall: 1 plus the empty cells stacked directly
		// above the bottom gap.
		int count = 1;
		// The first id is the lowest empty cell, because of the descending order.
		int bottomId = tempIds.get(0);
		int upperId = bottomId - 10;
		// For example, with empties [53, 43], upperId moves from 43 to 33 with count 2, so the
		// tile in cell 33 falls two cells into 53.
		while (tempIds.contains(upperId) && upperId >= startcell) {
			upperId = upperId - 10;
			count = count + 1;
		}

		// A tile remains above the gap only if upperId stayed on the board.
		if (upperId >= startcell) {
			final ImageView sourceImg = ((ImageView) findViewById(upperId));
			// The emptied view at the bottom is invisible. It will trade places with the falling
			// tile and end up at the source cell.
			final ImageView destinationImg = ((ImageView) findViewById(bottomId));
			final int did = bottomId, dl, dt, dr, db, sl, st, sr, sb, sid, length;
			// The destination's bounds come from stackMap because the empty view there may not
			// hold the cell's home bounds.
			dl = stackMap.get("" + bottomId).get("getLeft");
			dt = stackMap.get("" + bottomId).get("getTop");
			dr = stackMap.get("" + bottomId).get("getRight");
			db = stackMap.get("" + bottomId).get("getBottom");
			sl = sourceImg.getLeft();
			st = sourceImg.getTop();
			sr = sourceImg.getRight();
			sb = sourceImg.getBottom();
			sid = sourceImg.getId();

			// The drop covers count cells, taking 50 ms.
			length = (count * animLength);
			Animation anim = new TranslateAnimation(0, 0, 0, length);
			anim.setDuration(50);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// The falling tile's special entries move from its old id to the destination
					// id; the emptied cell has none to carry.
					if (!chameleonAl.contains(did) && !chameleonAl.contains(sid)) {

					} else if (chameleonAl.contains(sid) && !chameleonAl.contains(did)) {
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					} else if (chameleonAl.contains(did) && !chameleonAl.contains(sid)) {
						chameleonAl.remove(chameleonAl.indexOf(did));
						chameleonAl.add(sid);
					}

					// Same for platypus ids.
					if (!platypusAl.contains(did) && !platypusAl.contains(sid)) {

					} else if (platypusAl.contains(sid) && !platypusAl.contains(did)) {
						platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					} else if (platypusAl.contains(did) && !platypusAl.contains(sid)) {
						platypusAl.remove(platypusAl.indexOf(did));
						platypusAl.add(sid);
					}

					// Same for net ids.
					if (!netAl.contains(did) && !netAl.contains(sid)) {

					} else if (netAl.contains(sid) && !netAl.contains(did)) {
						netAl.remove(netAl.indexOf(sid));
						netAl.add(did);
					} else if (netAl.contains(did) && !netAl.contains(sid)) {
						netAl.remove(netAl.indexOf(did));
						netAl.add(sid);
					}

					if (!vanAl.contains(did) && !vanAl.contains(sid)) {

					} else if (vanAl.contains(sid) && !vanAl.contains(did)) {
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					} else if (vanAl.contains(did) && !vanAl.contains(sid)) {

					}

					// ha types travel with the falling tile, as in the swap code.
					String str1 = haMap.get(did), str2 = haMap.get(sid);
					if (haMap.containsKey(did) && haMap.containsKey(sid)) {
						haMap.put(did, str2);
						haMap.put(sid, str1);
					} else if (haMap.containsKey(did) && !haMap.containsKey(sid)) {
						haMap.put(sid, str1);
						haMap.remove(did);
					} else if (haMap.containsKey(sid) && !haMap.containsKey(did)) {
						haMap.put(did, str2);
						haMap.remove(sid);
					}

					// The falling view takes the gap's bounds and id, and the invisible empty view
					// goes up to the source cell.
					sourceImg.layout(dl, dt, dr, db);
					destinationImg.layout(sl, st, sr, sb);
					sourceImg.setId(did);
					destinationImg.setId(sid);
					// New params keep both views at their new cells in later layout passes.
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId() - 1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId() - 10);
					sourceImg.setLayoutParams(rlp);
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId() - 1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId() - 10);
					destinationImg.setLayoutParams(rlp1);

					// The falling tile's type moves down, and the source cell takes the "" of the
					// gap.
					String dstr = matrix[(did / 10) - 1][(did % 10) - 1];
					String sstr = matrix[(sid / 10) - 1][(sid % 10) - 1];

					matrix[(did / 10) - 1][(did % 10) - 1] = sstr;
					matrix[(sid / 10) - 1][(sid % 10) - 1] = dstr;

					// The source cell is now the gap. It joins the list and the filled cell leaves
					// it, so with [53, 43] the next call works on [43, 33].
					tempIds.add(sid);
					int index = tempIds.indexOf(did);
					tempIds.remove(index);

					// The list is re-sorted so the next lowest gap comes first.
					if (tempIds.size() > 0) {
						Collections.sort(tempIds, Collections.reverseOrder());
						dropImages(tempIds, exNo);
					}

				}

			});

			sourceImg.startAnimation(anim); // action start

		} else {
			// No tile remains above: the topmost empty view (the smallest id, last in the list)
			// gets a new tile and drops to the lowest empty cell, the first in the list.
			final ImageView sourceImg = ((ImageView) findViewById(tempIds.get(tempIds.size() - 1)));
			final ImageView destinationImg = ((ImageView) findViewById(tempIds.get(0)));
			int dl, dt, dr, db, sl, st, sr, sb, sid, length;
			// Both bounds come from stackMap, because both views are empty cells.
			dl = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getLeft");
			dt = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getTop");
			dr = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getRight");
			db = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getBottom");
			final int did = tempIds.get(0);
			sl = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getLeft");
			st = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getTop");
			sr = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getRight");
			sb = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getBottom");
			sid = tempIds.get(tempIds.size() - 1);

			// roll picks the kind of refill. 7 gives a chameleon when checkRoll is 3 and the level
			// is 2 or more, about 1 in 40 draws; 8 gives a platypus at level 5 or more, also about
			// 1 in 40; 6 gives a van at level 6 or more only when checkRoll2 is 3 or 4 as well,
			// about 1 in 100. Every other draw is one of the seven plain types, indices 0 to 6.
			int roll; // Random Number
			Random rd = new Random();
			roll = rd.nextInt(10);

			Random rnd2 = new Random();
			int checkRoll = rnd2.nextInt(4);

			Random rnd3 = new Random();
			int checkRoll2 = rnd3.nextInt(5);

			// For example, "level7" gives 7.
			int levId = Integer.parseInt(levelStr.replace("level", ""));

			if (roll == 7) {
				if (checkRoll == 3 && levId >= 2) {
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[7];
					chameleonAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else if (roll == 8) {
				if (checkRoll == 3 && levId >= 5) {
					int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable",
							getPackageName());
					
					sourceImg.setImageDrawable(getResources().getDrawable(imageId));

					// The platypus image may be animated; a failed cast leaves the still image.
					try {
						final AnimationDrawable ad = (AnimationDrawable) sourceImg.getDrawable();
						ad.start();
					} catch (Exception e) {

					}
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[8];
					platypusAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else if (roll == 6) {
				if ((checkRoll == 3 && (checkRoll2 == 4 || checkRoll2 == 3)) && levId >= 6) {
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[9];
					vanAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else {
				// Refills never become net tiles or ha tiles; only matches create those.
				roll = rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
				matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
			}

			// The empty view was hidden when its cell was cleared, so the new tile is made visible
			// before it falls.
			sourceImg.setVisibility(View.VISIBLE);
			// The tile starts one cell above its own cell and falls to the lowest gap. With two
			// gaps it ends one cell lower, and with one gap (source equals destination) it ends at
			// 0.
			length = ((tempIds.size() - 1) * animLength);

			Animation anim = new TranslateAnimation(0, 0, -animLength, length);
			anim.setDuration(100);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// When source and destination are the same view, both layout calls and the id
					// changes leave it in place.
					sourceImg.layout(dl, dt, dr, db);
					destinationImg.layout(sl, st, sr, sb);
					sourceImg.setVisibility(View.VISIBLE);
					sourceImg.setId(did);
					destinationImg.setId(sid);

					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId() - 1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId() - 10);
					sourceImg.setLayoutParams(rlp);
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId() - 1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId() - 10);
					destinationImg.setLayoutParams(rlp1);

					// A new special made in the top cell moves its entry to the cell where the
					// tile landed.
					if (platypusAl.contains(sid)) {
						platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					}

					if (chameleonAl.contains(sid)) {
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					}

					if (vanAl.contains(sid)) {
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					}

					// The new type moves to the landing cell, and the top cell keeps the "" of the
					// gap.
					String dstr = matrix[(did / 10) - 1][(did % 10) - 1];
					String sstr = matrix[(sid / 10) - 1][(sid % 10) - 1];

					matrix[(did / 10) - 1][(did % 10) - 1] = sstr;
					matrix[(sid / 10) - 1][(sid % 10) - 1] = dstr;

					// The landing cell is filled, so it leaves the list; the next call handles the
					// remaining gaps.
					int index = tempIds.indexOf(did);
					tempIds.remove(index);

					if (tempIds.size() > 0) {
						Collections.sort(tempIds, Collections.reverseOrder());
						dropImages(tempIds, exNo);
					} else {
						// The column is done, so its slot is released.
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}

					// When no column is still dropping, the HUD is refreshed and the board is
					// rescanned 200 ms later. That rescan drives the cascade.
					if (delayCalculate.size() == 0) {

						score.setText("SCORE : " + points);
						// The unlock score is unboxed here; a level missing from the map would
						// throw.
						result = (points * 100) / pc.unlockScore.get(levelStr);
						pbar.setProgress(result);
						coins = spref.getInt("coins", 0);
						coinTxt.setText(String.valueOf(coins));
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								matchingCondition();

							}
						}, 200);
					}
				}

			});

			sourceImg.startAnimation(anim); // action start

		}

	}

	/**
	 * Rescans the live board after a fill or a drop. With no run, it enables all tiles and checks
	 * whether the score reached the level's target; otherwise decisionMeth clears the runs and the
	 * cycle repeats.
	 */
	public void matchingCondition() {

		// Each scan starts fresh, so no old run can be cleared twice.
		verticalAl.clear();
		horizontalAl.clear();

		// Row scan, with the same streak and flush rule as the swap version.
		for (int row = 0; row < matrix.length; row++) {

			int matches = 0; //no of matches
			String curtile = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int col = 0; col < matrix[row].length; col++) {

				// Special types do not lengthen a streak, so they never form runs.
				if (matrix[row][col].equals(curtile) && ! ( matrix[row][col].equals (("chameleontype")) || matrix[row][col].equals(("platypustype")) ||  matrix[row][col].equals(("nettype")) ||  matrix[row][col].equals(("vantype")) ) ) {


					matches = matches + 1;
					matches_arr.add((row + 1) * 10 + (col + 1)); // add
				}



				// Only runs of exactly 3, 4 or 5 are recorded.
				if (!matrix[row][col].equals(curtile) || col == matrix[row].length-1) {

					if (matches == 3) {

						ArrayList<Integer> xAl = new ArrayList<Integer>();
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

					curtile = matrix[row][col];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((row + 1) * 10 + (col + 1)); // add
				}

			}
		}



		// Column scan: here row is the column index and col the row, so matrix[col][row] walks
		// down a column.
		for (int row = 0; row < matrix.length; row++) {

			int matches = 0; // no of matches
			String curtile = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int col = 0; col < matrix[row].length; col++) {
				// Same exclusion of special types for columns.
				if (matrix[col][row].equals(curtile) && ! ( matrix[col][row].equals (("chameleontype")) || matrix[col][row].equals(("platypustype")) ||  matrix[col][row].equals(("nettype")) ||  matrix[col][row].equals(("vantype")) ) ) {

					matches = matches + 1;
					matches_arr.add((col + 1) * 10 + (row + 1)); // add
				}



				if (!matrix[col][row].equals(curtile) || col == matrix[row].length-1) {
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

					curtile = matrix[col][row];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((col + 1) * 10 + (row + 1)); // add

				}
			}

		}

		// No run is left: the cascade is over.
		if(verticalAl.size()<=0 && horizontalAl.size() <=0)
		{
			// Tiles were disabled when the move began; this is where a successful move gives
			// control back.
			for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
				ImageView im = new ImageView(this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}

			// The target is checked only once the board is quiet. The level's coin reward is added
			// to the stored coins, and the next level is unlocked under "levelmodelevelN".
			if(points>=pc.unlockScore.get(levelStr)) {
				//levels play series(points)
				coins = spref.getInt("coins", 0);
				// The stored total is reread first, so coins written elsewhere are kept.
				coins = coins + pc.levelCoin.get(levelStr);
				SharedPreferences.Editor editor1 = spref.edit();
				editor1.putInt("coins", coins);
				// unlock the next level
				if (levelStr.equalsIgnoreCase("level1")) {
					editor1.putBoolean("levelmodelevel2", true);
				} else if (levelStr.equalsIgnoreCase("level2")) {
					editor1.putBoolean("levelmodelevel3", true);
				} else if (levelStr.equalsIgnoreCase("level3")) {
					editor1.putBoolean("levelmodelevel4", true);
				} else if (levelStr.equalsIgnoreCase("level4")) {
					editor1.putBoolean("levelmodelevel5", true);
				} else if (levelStr.equalsIgnoreCase("level5")) {
					editor1.putBoolean("levelmodelevel6", true);
				} else if (levelStr.equalsIgnoreCase("level6")) {
					editor1.putBoolean("levelmodelevel7", true);
				} else if (levelStr.equalsIgnoreCase("level7")) {
					editor1.putBoolean("levelmodelevel8", true);
				} else if (levelStr.equalsIgnoreCase("level8")) {
					editor1.putBoolean("levelmodelevel9", true);
				} else if (levelStr.equalsIgnoreCase("level9")) {
					editor1.putBoolean("levelmodelevel10", true);
				} else if (levelStr.equalsIgnoreCase("level10")) {
					editor1.putBoolean("levelmodelevel11", true);
				} else if (levelStr.equalsIgnoreCase("level11")) {
					editor1.putBoolean("levelmodelevel12", true);
				}
				// The reward and the unlock are saved before the dialog, so they persist even if
				// the player leaves from it.
				editor1.commit();
				// This keeps the idle dialog from opening over the completion dialog.
				lastUsed = System.currentTimeMillis();

				// level12 gets the final dialog with Home and Play Again; other levels get the
				// next-level dialog.
				if(levelStr.equalsIgnoreCase("level12"))
				{
					showPopUp2();
				}
				else
				{
					showPopUp();
				}

			}




		}
		else {

			// decisionMeth scores the runs found above and clears them, which leads back here
			// through the drop.
			decisionMeth();

		}
	}

	/**
	 * Awards the "hamatch" points and coins, and returns the run plus all eight neighbours of each
	 * of its cells, each once. For example, the run [44, 45, 46] yields the 15 cells 33 to 37, 43
	 * to 47 and 53 to 57.
	 */
	public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {
		//match gem points
		points=points+pc.matchPoint.get("hamatch");
		//match gem coins
		coins = spref.getInt("coins", 0);
		// The stored coins are read, increased and written back at once, so the total persists
		// immediately.
		coins=coins+pc.matchCoin.get("hamatch");
		SharedPreferences.Editor editor = spref.edit();
		editor.putInt("coins", coins);
		editor.commit();

		ArrayList<Integer> calAl = new ArrayList<Integer>();
		calAl.clear();
		// These are the first and last cell ids, used as board bounds.
		int scell=11, ecell=88;

		for (int k : al) {

			if (!calAl.contains(k))
				calAl.add(k);
			// The cells above and below are kept only if they are on the board.
			int top = k - 10;
			if (top >= scell) {
				if (!calAl.contains(top))
					calAl.add(top);
			}

			int bottom = k + 10;
			if (bottom <= ecell) {

				if (!calAl.contains(bottom))
					calAl.add(bottom);
			}

			int left = k - 1;
			// A left neighbour with a units digit of 0 is off the board's left edge, so it and its
			// diagonals are skipped.
			if (left % 10 != 0) {
				if (!calAl.contains(left))
					calAl.add(left);
				top = left - 10;
				if (top >= scell) {
					if (!calAl.contains(top))
						calAl.add(top);
				}
				bottom = left + 10;
				if (bottom <= ecell) {
					if (!calAl.contains(bottom))
						calAl.add(bottom);
				}
			}
			int right = k + 1;

			// A right neighbour with a units digit of 9 is off the right edge.
			if (right % 10 != 9 ) {
				if (!calAl.contains(right))
					calAl.add(right);
				top = right - 10;
				if (top >= scell) {
					if (!calAl.contains(top))
						calAl.add(top);
				}
				bottom = right + 10;
				if (bottom <= ecell) {
					if (!calAl.contains(bottom))
						calAl.add(bottom);
				}
			}
		}
		return calAl;
	}

	/**
	 * Turns the runs from the last scan into points and cleared cells. Crossing vertical and
	 * horizontal runs clear a whole column and a whole row. Otherwise each run scores by length;
	 * four-in-a-row leaves an ha tile, five leaves a net, and a run that contains an ha tile
	 * blasts its neighbourhood. Every path that clears cells ends in dropDownImages.
	 */
	public void decisionMeth()
	{
		//no matches left: re-enable all tiles
		if (verticalAl.size() == 0 && horizontalAl.size() == 0)
		{
			for (int y = 0; y < layoutNumberButton.getChildCount(); y++)
			{
				ImageView im = new ImageView(GameViewActivity.this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}
		}

		//potential criss-cross functionality
		int count = 0;
		// count is the number of cells shared by any vertical run and any horizontal run.
		for (ArrayList<Integer> val : verticalAl)
		{
			for (ArrayList<Integer> hal : horizontalAl)
			{
				for (int comId : hal)
					if (val.contains(comId))
						count++;
			}
		}
		
		// uniqueIDs is final because delayed tasks and listeners below read it.
		final ArrayList<Integer> uniqueIDs = new ArrayList<Integer>();
		final ArrayList<Integer> uniqueIDsForChrisCross = new ArrayList<Integer>();
		// A crossing takes over the whole move: no per-run scoring, no ha or net tiles are made,
		// and specials on the cleared lines are removed as well.
		if (count > 0)
		{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			ArrayList<Integer> sval = new ArrayList<Integer>();
			ArrayList<Integer> shal = new ArrayList<Integer>();
			int tcount = 0;
			// The first crossing pair found is kept in sval and shal, and later pairs are ignored.
			// The break ends only the scan of the current horizontal run.
			for (ArrayList<Integer> val : verticalAl)
			{
				for (ArrayList<Integer> hal : horizontalAl)
				{
					for (int comId : hal)
						if (val.contains(comId))
						{
							if (tcount == 0)
							{
								sval.addAll(val);
								shal.addAll(hal);
								tcount++;
								break;
							}
							tcount++; break;
						}
				}
			}

			// A crossing earns the "criscrossmatch" award once, however many runs cross.
			points += pc.matchPoint.get("criscrossmatch");
			coins = spref.getInt("coins", 0);
			coins += pc.matchCoin.get("criscrossmatch");
			SharedPreferences.Editor editor= spref.edit();
			editor.putInt("coins", coins);
			editor.commit();
			
			ArrayList<Integer> verAl = new ArrayList<Integer>();
			// The units digit is the column; for example, a vertical run starting at 34 clears 14,
			// 24, and so on through 84.
			int tempcolumn = sval.get(0) % 10;
			for (int i = 1; i <= 8; i++)
			{
				verAl.add(Integer.parseInt(i + "" + tempcolumn));
			}

			ArrayList<Integer> horAl = new ArrayList<Integer>();
			// The tens digit is the row; for example, a run starting at 53 clears 51 to 58, except
			// the cell already in the column list.
			int temprow = shal.get(0) / 10;
			for (int i = 1; i <= 8; i++)
			{
				int newNo = Integer.parseInt(temprow + "" + i);
				if (!verAl.contains(newNo))
					horAl.add(Integer.parseInt(temprow + "" + i));
			}

			for (int k : verAl)
				if (!uniqueIDs.contains(k))
					uniqueIDs.add(k);

			for (int k : horAl)
				if (!uniqueIDs.contains(k))
					uniqueIDs.add(k);

			// Each cleared cell first plays the shared clearing animation.
			for (int k : uniqueIDs)
			{
				ImageView img = (ImageView) findViewById(k);
				img.clearAnimation();
				// The image is reset before the animation drawable is set.
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
				try
				{
					AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
					frameAnimation.start();
				}
				catch (Exception e)
				{
				}
			}

			// After 200 ms the cells are hidden, emptied and removed from every special
			// collection, and then the columns drop.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run()
				{
					for (int k : uniqueIDs)
					{
						ImageView img = (ImageView) findViewById(k);
						try
						{
							AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
							frameAnimation.stop();
						}
						catch (Exception e)
						{
						}
						img.setVisibility(View.INVISIBLE);
					}

					for (int k : uniqueIDs)
					{
						int crow = k / 10 - 1;
						int ccolumn = k % 10 - 1;
						matrix[crow][ccolumn] = "";

						if (haMap.containsKey(k))
							haMap.remove(k);

						if (netAl.contains(k))
							netAl.remove(netAl.indexOf(k));

						if (platypusAl.contains(k))
							platypusAl.remove(platypusAl.indexOf(k));
						
						if (chameleonAl.contains(k))
							chameleonAl.remove(chameleonAl.indexOf(k));
						
						if (vanAl.contains(k))
							vanAl.remove(vanAl.indexOf(k));
					}

					// The special sound marks the crossing clear.
					if (eventSound.equals("on"))
						specialSound.start();
					try
					{
						Thread.sleep(100);
					}
					catch (Exception e)
					{
					}
					dropDownImages();
				}
			}, 200);
		}
		else
		{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();

			//play the correct-match sound
			if (eventSound.equals("on"))
			{
				try
				{
					rightSound.start();
				}
				catch (Exception e)
				{}
			}

			// vflag and hflag allow at most one ha blast among vertical runs and one among
			// horizontal runs per call. stat1flag and stat2flag skip normal scoring for the run
			// that blasted.
			boolean vflag = false, hflag = false, stat1flag = false, stat2flag = false;
			int mm;
			for (mm = 0; mm < verticalAl.size(); mm++)
			{
				ArrayList<Integer> tempVerticalAl = new ArrayList<Integer>();
				tempVerticalAl.clear();

				// The labelled block is left at the first ha cell found in the run, so one ha tile
				// triggers the blast and loses its ha entry.
				outer1: if (!vflag)
				{
					for (int id : verticalAl.get(mm))
					{
						if (haMap.containsKey(id))
						{
							// The blast area replaces the run below, so every neighbour of the run
							// is cleared too.
							ArrayList<Integer> tempTVer = calculateAdjacent(verticalAl.get(mm));
							tempVerticalAl.addAll(tempTVer);
							haMap.remove(id);
							vflag = true;
							stat1flag = true;
							break outer1;
						}
					}
				}

				// Without a blast the run scores by length. At this point the lengths are the
				// scanned ones, 3 to 5.
				if (!stat1flag)
				{
					if (verticalAl.get(mm).size() == 3)
					{
						points += pc.matchPoint.get("3match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("3match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (verticalAl.get(mm).size() == 4)
					{
						points += pc.matchPoint.get("4match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("4match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (verticalAl.get(mm).size() == 5)
					{
						points += pc.matchPoint.get("5match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("5match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}
				}

				//ha tile code
				if (verticalAl.get(mm).size() == 4)
				{
					// A four-run keeps its first cell, the topmost for columns and the leftmost
					// for rows, as an ha tile of the same type. That cell leaves the run so it is
					// not cleared; the other three are.
					int imgId = verticalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					String typestr = matrix[crow][ccolumn];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr + "_ha_drawable", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{
					}
					// The run shrinks from 4 to 3, so the five-run check below cannot fire for it
					// as well.
					verticalAl.get(mm).remove(0);
					// After a blast the cell is also taken out of the blast area, so it survives.
					if (tempVerticalAl.size() > 0)
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
				}
				//ha tile code ends

				//net tile code
				if (verticalAl.get(mm).size() == 5)
				{
					// A five-run keeps its first cell as a net tile, and the remaining four are
					// cleared.
					int imgId = verticalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					matrix[crow][ccolumn] = "nettype";
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					verticalAl.get(mm).remove(0);
					if (tempVerticalAl.size() > 0)
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
				}
				//net tile code end
				stat1flag = false;

				// A run that blasted is replaced by its blast area.
				if (tempVerticalAl.size() > 0)
					verticalAl.set(mm, tempVerticalAl);
			}
			//V AL code ends

			for (mm = 0; mm < horizontalAl.size(); mm++)
			{
				// Horizontal runs follow the same steps as vertical runs: a possible blast,
				// scoring, then ha or net tiles.
				ArrayList<Integer> tempHorizontalAl = new ArrayList<Integer>();
				tempHorizontalAl.clear();

				// hflag allows one horizontal blast per call.
				outer2: if (!hflag)
				{
					for (int id : horizontalAl.get(mm))
					{
						if (haMap.containsKey(id))
						{
							ArrayList<Integer> tempTVer = calculateAdjacent(horizontalAl.get(mm));
							tempHorizontalAl.addAll(tempTVer);
							haMap.remove(id);
							hflag = true;
							stat2flag = true;
							break outer2;
						}
					}
				}

				//point code
				if (!stat2flag)
				{
					// Scoring for a horizontal run that did not blast.
					if (horizontalAl.get(mm).size() == 3)
					{
						points += pc.matchPoint.get("3match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("3match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (horizontalAl.get(mm).size() == 4)
					{
						points += pc.matchPoint.get("4match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("4match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (horizontalAl.get(mm).size() == 5)
					{
						points += pc.matchPoint.get("5match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("5match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}
				}

				//ha tile code
				if (horizontalAl.get(mm).size() == 4)
				{
					// A four-run leaves an ha tile at its leftmost cell.
					int imgId = horizontalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					String typestr = matrix[crow][ccolumn];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr + "_ha_drawable", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{
					}
					horizontalAl.get(mm).remove(0);
					if (tempHorizontalAl.size() > 0)
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
				}
				//ha tile code end

				//net tile code
				if (horizontalAl.get(mm).size() == 5)
				{
					// A five-run leaves a net at its leftmost cell.
					int imgId = horizontalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					matrix[crow][ccolumn] = "nettype";
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					horizontalAl.get(mm).remove(0);
					if (tempHorizontalAl.size() > 0)
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
				}
				stat2flag = false;
				//net tile code ends

				if (tempHorizontalAl.size() > 0)
					horizontalAl.set(mm, tempHorizontalAl);
			}

			// Runs are split by size: after the steps above, plain runs have at most 5 cells, and
			// blast areas always have more (a three-run in a corner already reaches 8).
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			// Blast areas go to uniqueIDsForChrisCross and play the clearing animation; plain runs
			// go to uniqueIDs and blink.
			for (ArrayList<Integer> val : verticalAl)
			{
				if (val.size() > 5)
				{
					for (int k : val)
						if (!uniqueIDsForChrisCross.contains(k))
							uniqueIDsForChrisCross.add(k);
				}
				else
				{
					for (int k : val)
						if (!uniqueIDs.contains(k))
							uniqueIDs.add(k);
				}
			}

			for (ArrayList<Integer> hal : horizontalAl)
			{
				if (hal.size() > 5)
				{
					for (int k : hal)
						if (!uniqueIDsForChrisCross.contains(k))
							uniqueIDsForChrisCross.add(k);
				}
				else
				{
					for (int k : hal)
						if (!uniqueIDs.contains(k))
							uniqueIDs.add(k);
				}
			}

			// A cell in both sets stays only in uniqueIDs, so it is hidden once, by the blink
			// path.
			for (int k : uniqueIDs)
			{
				if (uniqueIDsForChrisCross.contains(k))
					uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
			}

			// Platypus, chameleon and van cells are removed from both sets, so runs and blasts do
			// not clear them here.
			if (uniqueIDs.size() > 0)
			{
				// Each removal is done on the id lists, not on the collection being looped over,
				// so the loop is not disturbed.
				for (int i : platypusAl)
				{
					if (uniqueIDs.contains(i))
					{
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}
				for (int i : chameleonAl)
				{
					if (uniqueIDs.contains(i))
					{
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}
				for (int i : vanAl)
				{
					if (uniqueIDs.contains(i))
					{
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}
			}

			if (uniqueIDsForChrisCross.size() > 0)
			{
				for (int i : platypusAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));
					}
				}
				for (int i : chameleonAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));
					}
				}
				for (int i : vanAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));
					}
				}
			}

			// Blast cells start their clearing animation now, and are hidden later by whichever
			// path below runs.
			if (uniqueIDsForChrisCross.size() > 0)
			{
				if (eventSound.equals("on"))
				{
					try
					{
						specialSound.start();
					}
					catch (Exception e)
					{}
				}
				for (int k : uniqueIDsForChrisCross)
				{
					ImageView img = (ImageView) findViewById(k);
					img.clearAnimation();
					img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{}
				}
			}

			// Plain runs blink: fading out and back with 3 repeats of 50 ms makes a 200 ms flash.
			// The listener then clears plain and blast cells and starts the drop.
			if (uniqueIDs.size() > 0)
			{
				// All run cells share one animation instance.
				Animation alphaanim = new AlphaAnimation(1, 0);
				alphaanim.setDuration(50);
				alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);

				alphaanim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation)
					{}

					@Override
					public void onAnimationRepeat(Animation animation)
					{}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// Hidden cells stay in the layout with their ids; the drop refills them
						// and makes them visible again.
						for (int k : uniqueIDs)
						{
							ImageView img = (ImageView) findViewById(k);
							img.setVisibility(View.INVISIBLE);
						}

						// Cleared cells become "", which dropDownImages looks for. Their ha and
						// net entries are removed so they do not come back with the refill.
						for (int k : uniqueIDs)
						{
							int crow = k / 10 - 1;
							int ccolumn = k % 10 - 1;
							matrix[crow][ccolumn] = "";

							if (haMap.containsKey(k))
								haMap.remove(k);

							if (netAl.contains(k))
								netAl.remove(netAl.indexOf(k));
						}

						// Blast cells are cleared here too, so a single drop handles both kinds.
						if (uniqueIDsForChrisCross.size() > 0)
						{
							for (int k : uniqueIDsForChrisCross)
							{
								ImageView img = (ImageView) findViewById(k);
								try
								{
									AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
									frameAnimation.stop();
								}
								catch (Exception e)
								{}
								img.setVisibility(View.INVISIBLE);
							}

							for (int k : uniqueIDsForChrisCross)
							{
								int crow = k / 10 - 1;
								int ccolumn = k % 10 - 1;
								matrix[crow][ccolumn] = "";

								if (haMap.containsKey(k))
									haMap.remove(k);

								if (netAl.contains(k))
									netAl.remove(netAl.indexOf(k));
							}
						}

					//hand over to dropDownImages to refill the emptied cells
					dropDownImages();
					}
				});
				// The blink starts on every plain-run cell.
				for(int k: uniqueIDs){
					ImageView img = (ImageView) findViewById(k);
					img.startAnimation(alphaanim);
				}
			}
			else if (uniqueIDsForChrisCross.size() > 0)
			{
				// Only blast cells: they animate for 300 ms, then are hidden, emptied and dropped.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run()
					{
						for (int k : uniqueIDsForChrisCross)
						{
							ImageView img = (ImageView) findViewById(k);
							try
							{
								AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
								frameAnimation.stop();
							}
							catch (Exception e)
							{}
							img.setVisibility(View.INVISIBLE);
						}

						for (int k : uniqueIDsForChrisCross)
						{
							int crow = k / 10 - 1;
							int ccolumn = k % 10 - 1;
							matrix[crow][ccolumn] = "";
							if (haMap.containsKey(k))
								haMap.remove(k);
							if (netAl.contains(k))
								netAl.remove(netAl.indexOf(k));
						}

						try
						{
							Thread.sleep(100);
						}
						catch (Exception e)
						{}
						dropDownImages();
					}
				}, 300);
			}
		}
	}

	/**
	 * Clears the listed cells for the net, van and paired-ha effects. Special entries are removed
	 * at once and the clearing animation plays; after 300 ms the cells are hidden, set to "" and
	 * the columns drop. Every removal checks for presence first, so ids listed more than once only
	 * repeat work.
	 */
	public void deleteCondition(final ArrayList<Integer> templiste)
    { 
        for(int i: templiste)
        {
            ImageView img=(ImageView)findViewById(i);
           
            
            img.clearAnimation() ;
      
            // Entries are removed before the delay so that nothing reads these cells as special
            // while they animate.
            if(platypusAl.contains(i))
        	  platypusAl.remove(platypusAl.indexOf(i));
            
            if(chameleonAl.contains(i))
          	  chameleonAl.remove(chameleonAl.indexOf(i));
            
            if(vanAl.contains(i))
          	  vanAl.remove(vanAl.indexOf(i));
            
            if(haMap.containsKey(i))
          	  haMap.remove(i);
            
            if(netAl.contains(i))
          	  netAl.remove(netAl.indexOf(i));
                        
           	// All listed cells play the shared clearing animation, including specials.
           	img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
           	try {
        		AnimationDrawable frameAnimation = (AnimationDrawable)img.getDrawable();
        		frameAnimation.start();
        	} catch (Exception e) {}
        	
        	
        }
        
        // After 300 ms the animations stop and the cells are hidden.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 for(int i: templiste)
			        {
			        	

			        	ImageView img=(ImageView)findViewById(i);
			            
			           
			            
			        	try {
						AnimationDrawable frameAnimation = 
						    (AnimationDrawable)img.getDrawable();
						frameAnimation.stop();
						} catch (Exception e) {}
						
			        	img.setVisibility(View.INVISIBLE);
			        	
			        	
			        }
				 
				 // cell ids encode (row + 1) * 10 + (column + 1)
				 for(int i: templiste)
			        {
			        	
			            // The cells are emptied so dropDownImages finds them.
			            int crow=i/10-1;
			            int ccolumn=i%10-1;
			            matrix[crow][ccolumn]="";

					
			        }
			        dropDownImages();
				
			}
		}, 300);
       

    }
	
	
	
	@Override
    	public void onBackPressed() {
    	        // The default back handling finishes this screen; the steps below still run and
    	        // open the level list.
    	        super.onBackPressed();
    	        // Paired with the registration in onResume.
    	        unregisterReceiver(mybroadcast);
    	        
    	        try {
        			// Stops the idle check so no dialog opens after the screen is gone.
        			T.cancel();
        		} catch (Exception e) {
        		}
    	        
    	        // The level list opens with "from" set to "levelmode".
    	        Intent it=new Intent(GameViewActivity.this, LevelStatActivity.class);
        		it.putExtra("from", "levelmode");
        		startActivity(it);
        		finish();
    	}
	
    @Override
	public void onClick(View v) {
		
		// Every registered button is an ImageView, so the cast holds for these clicks.
		ImageView imgView=(ImageView)v;
		
		
		
		switch (imgView.getId()) {
			
			case R.id.imageView2:
				
				// Pausing stops the idle check; Resume builds a new Timer.
				try {
        			T.cancel();
        		} catch (Exception e) {
        		}
				
				
				final Dialog dialog = new Dialog(GameViewActivity.this);
				// The dialog can only be left through its own buttons.
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				dialog.setContentView(R.layout.pause_screen);
				Window window = dialog.getWindow();
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				
				// The preference is reread so the pause dialog uses the current background image.
				spref=PreferenceManager.getDefaultSharedPreferences(GameViewActivity.this);
				background=spref.getString("background", "bg_1");
				
				int rId = getResources().getIdentifier(background, "drawable", getPackageName());
				dialog.getWindow().setBackgroundDrawableResource(rId);
				
				 resume=(ImageView)dialog.findViewById(R.id.imageView2); 
				 menu=(ImageView)dialog.findViewById(R.id.imageView3); 
				 powerUp=(ImageView)dialog.findViewById(R.id.imageView4); 
				 coinstore=(ImageView)dialog.findViewById(R.id.imageView5); 
				 musicon=(ImageView)dialog.findViewById(R.id.imageView6); 
				 soundon=(ImageView)dialog.findViewById(R.id.imageView7); 
				 
				// The icons show the current effects and music settings.
				if(eventSound.equals("on")) {
					soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
				} else {
					soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
				}
				 
				if (CommonUtility.soundOn) {
					musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
				} else {
					musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
				}
				
				
				 // The dialog is shown before its listeners are attached; the listeners are in
				 // place before any click can be handled.
				 dialog.show() ; 
			
				 
				//Resume
				 resume.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			                // Resume closes the dialog and restarts the idle check on a new Timer,
			                // since the old one was cancelled.
			                dialog.dismiss();
			                T=new Timer();
					        T.scheduleAtFixedRate(new TimerTask() {
					      	        	  
					      	        	 @Override
					      	        	 public void run() {
					      	        	  
					      	        	  runOnUiThread(new Runnable() {
					      	        	   public void run() {
					      	        	   
					      	        		try {
												// Same idle logic as in onCreate, but here the
												// images bounce a fixed 80 px instead of animLength.
												if (System.currentTimeMillis()-lastUsed >= 15000) {//15 seconds since last use: show the idle message
													
													lastUsed = System.currentTimeMillis();
													
													final Dialog dlog = new Dialog(GameViewActivity.this);
													// A transparent background, so only the
													// layout's own images show.
													dlog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
													dlog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
													dlog.setContentView(R.layout.idel_message);
													RelativeLayout rlayout = (RelativeLayout)dlog.findViewById(R.id.rlayout); 
													ImageView img1=(ImageView)dlog.findViewById(R.id.imageView2); 
													ImageView img2 = (ImageView)dlog.findViewById(R.id.imageView3);
													ImageView img3 = (ImageView)dlog.findViewById(R.id.imageView4);
													
													Animation animationT = new TranslateAnimation(0, 0,0,80);
													animationT.setDuration(500);
													animationT.setRepeatMode(ScaleAnimation.REVERSE);
													animationT.setRepeatCount(ScaleAnimation.INFINITE);
													img1.startAnimation(animationT);
													img2.startAnimation(animationT);
												    img3.startAnimation(animationT);
													
													rlayout.setOnTouchListener(new View.OnTouchListener() {
														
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
													        dlog.dismiss();
													        t.cancel();
													    }
													}, 12000);
													
													
												}
											} catch (Exception e) {
											}
			    		       			
												
			
					      	        	    }
					      	        	  });
					      	        	  
					      	        	 }
					      	      }, 1000, 1000);
			            } 
			        });
				 
				 
				//MenuPage
				 menu.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			            	
			            	// The receiver is unregistered before leaving because onResume
			            	// registers it again whenever this screen returns.
			            	unregisterReceiver(mybroadcast);
			            	startActivity(new Intent(GameViewActivity.this,MenuActivity.class));
			            	finish();
			            	
			            } 
			        });
				 
				//PowerUp Screen
				 powerUp.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	// This screen is not finished here. When the player comes back,
			            	// onResume re-registers the receiver and rereads the power-up counts.
			            	unregisterReceiver(mybroadcast);
			            	Intent powerIntent=new Intent(GameViewActivity.this,PowerupsActivity.class);
			            	powerIntent.putExtra("from", "dibyendu");
			            	startActivity(powerIntent);
			            } 
			        });
		          
				//Sound On Off
				
		        
				 soundon.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	// eventSound is static, so the choice also applies to later instances
			            	// of this screen.
			            	if(eventSound.equals("on"))
							{
								eventSound="off";
								soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
							}
							else {
								eventSound="on";
								soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
								
							}
			               
			            } 
			        });
		          
				 //Music On Off
				 musicon.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	// The music flag is shared through CommonUtility, and the shared
			            	// player is paused or resumed to match.
			            	if (CommonUtility.soundOn) {
								try {
									SplashscreenActivity.bSound.pauseMusic();
								} catch (Exception e) {
								}
								
								CommonUtility.soundOn = false;
								musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
							} else {
								CommonUtility.soundOn = true;
								if (CommonUtility.soundOn) {
									try {
										SplashscreenActivity.bSound.resumeMusic();
									} catch (Exception e) {
									}
								}
								musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
							}
			               
			            } 
			        });
		          
				 
				//CoinStore page
				 coinstore.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			            	// As with power-ups, this screen stays open underneath and onResume
			            	// restores it.
			            	unregisterReceiver(mybroadcast);
							Intent i=new Intent(GameViewActivity.this,CoinstoreActivity.class);
							i.putExtra("from", "dibyendu");
							startActivity(i);
							
			            } 
			        });
				 
				
				break;
				
		case R.id.imageView3:
			// Until index passes 88 the board is still being filled, with no tiles to hint at.
			if (index <= 88)
				break;
			
			// The stored count is used, so hints bought on another screen count.
			hints=spref.getInt("hints", 0);
			
			// Any half-made selection is dropped so the hint is not mixed with a pending tap. If
			// nothing was touched, the null dereference is caught and the rest of the reset is
			// skipped.
			try {
				globalViewsource.setBackgroundDrawable(null);
				globalViewsource=null;
				globalImg=null;
				neighbourImg=null;
				
				pressCount=0;
			} catch (Exception e) {
			}
			
			if (hints>0) {
				//use hint
				if(eventSound.equals("on"))
				{
					try {
						hintSound.start();
					} catch (Exception e) {
					}
				
				}
				// A hint is spent only when showhints found a move and returned 1.
				if( showhints()==1){
					// The new count is saved at once and shown on the label.
					hints--;
					
					
					SharedPreferences.Editor editor=spref.edit();
	                editor.putInt("hints", hints);
	                editor.commit();
	                
	                hints_txt.setText("X"+hints);
				}
			}else {
				// With no hints, the player is offered the power-up screen.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
		        dialogBuilder.setMessage("Would you like to get more hints?");

		        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                //'Get More!' sends the user to the powerups screen; 'Cancel' dismisses the dialog
		            	unregisterReceiver(mybroadcast);
		            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
		            	it.putExtra("from", "dibyendu");
		            	startActivity(it);
		            }
		        });
		        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        dialogBuilder.show();
			}
			
			break;
		
		case R.id.imageView4:
			
			
			// The trap needs a tile touched just before; otherwise only the wrong sound plays.
			if (globalViewsource!=null) {
				//use platypus trap
				try {
					if(eventSound.equals("on"))
					{
						try {
							clickSound.start();
						} catch (Exception e) {
						}
				
					}
						// Traps are stored under "nets".
						nets=spref.getInt("nets", 0);
					
						if (nets>0) {
								int imageid=globalViewsource.getId();
								// Only a platypus tile can be trapped; other tiles leave the count
								// unchanged.
								if (matrix[imageid/10-1][imageid%10-1].equals("platypustype")) {
									// The platypus becomes one of the seven plain types and leaves
									// platypusAl.
									int nextno=new Random().nextInt(7);
									 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[nextno]));
									 matrix[imageid/10-1][imageid%10-1]=colormatch[nextno];
									 	platypusAl.remove(platypusAl.indexOf(imageid));
									 	nets--;
										SharedPreferences.Editor editor=spref.edit();
						                editor.putInt("nets", nets);
						                editor.commit();
						                platypustrap_txt.setText("X"+nets);
						                // The new type may complete a run, so the board is
						                // rescanned.
						                matchingCondition();
						                
						                // The selection is cleared so the next tap starts a new
						                // pair.
						                globalViewsource.setBackgroundDrawable(null);
										globalViewsource=null;
										globalImg=null;
										neighbourImg=null;
										
										pressCount=0;
									
								}
								
								
						}else {

							// With no traps, the player is offered the power-up screen.
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
					        dialogBuilder.setMessage("Would you like to get more Platypus Traps?");

					        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                unregisterReceiver(mybroadcast);
					            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
					            	it.putExtra("from", "dibyendu");
					            	startActivity(it);
					            }
					        });
					        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            }
					        });
					        dialogBuilder.show();
						}
						
						
				
						
					}catch (Exception e) {
				}
				
			}else {
				
				// No tile touched: only the wrong sound plays.
				if(eventSound.equals("on"))
				{
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			
			break;
		
		case R.id.imageView5:
			
			if (globalViewsource!=null) {
				//use chameleon
				try {
					if(eventSound.equals("on"))
					{
						try {
							clickSound.start();
						} catch (Exception e) {
						}
				
					}
					
					
					
						// The stored count is used, so purchases made elsewhere count.
						chamelions=spref.getInt("chamelions", 0);
					
						if (chamelions>0) {
								int imid=globalViewsource.getId();
								// Platypus, chameleon and van tiles cannot become chameleons; any
								// other type can.
								if (!matrix[imid/10-1][imid%10-1].equals("platypustype") &&(!matrix[imid/10-1][imid%10-1].equals("chameleontype")) && (!matrix[imid/10-1][imid%10-1].equals("vantype"))){
									
									
									 // The tile becomes a chameleon and is tracked in chameleonAl.
									 // A chameleon never forms a run, so no rescan is needed.
									 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[7]));
									 matrix[imid/10-1][imid%10-1]=colormatch[7];
									 chameleonAl.add(imid);
									
									 	chamelions--;
										SharedPreferences.Editor editor=spref.edit();
						                editor.putInt("chamelions", chamelions);
						                editor.commit();
						                chamelion_txt.setText("X"+chamelions);
						                
						                // The selection is cleared so the next tap starts a new
						                // pair.
						                globalViewsource.setBackgroundDrawable(null);
										globalViewsource=null;
										globalImg=null;
										neighbourImg=null;
										
										pressCount=0;
									
								}
								
								
						}else {

							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
					        dialogBuilder.setMessage("Would you like to get more Chamelions?");

					        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                unregisterReceiver(mybroadcast);
					            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
					            	it.putExtra("from", "dibyendu");
					            	startActivity(it);
					            }
					        });
					        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            }
					        });
					        dialogBuilder.show();
						}
						
						
				
						
					}catch (Exception e) {
				}
				
			}else {
				
				if(eventSound.equals("on"))
				{
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			
			}
			
			break;
		
		case R.id.imageView6:
			
			// The store button leaves for the power-up screen; onResume restores this screen on
			// return.
			unregisterReceiver(mybroadcast);
        	
        	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
        	it.putExtra("from", "dibyendu");
        	startActivity(it);
			
			break;
		
	
		default:
			break;
	}
		
	}
	
    /**
     * Looks for the first cell, in row-major order, whose swap with the cell above, below, left or
     * right would make a run. If one is found, it pulses that cell and returns 1; otherwise it
     * shows a message and returns 0.
     */
    public int showhints() {
    	
    	// Once flag is true, every later test is skipped, so tempcellval keeps the cell whose swap
    	// matched.
    	boolean flag=false;
		
    	// The lists are cleared here, and each checkHint call clears them again.
    	vtempAl.clear();
		htempAl.clear();
    	
    	// The array only supplies the 8x8 loop bounds; checkHint makes its own copy.
    	String[][] tempmatrix = new String[8][8];
    	
    	// scan the 8x8 board for the first cell whose swap with a neighbour makes a match
    	for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				
				// k is the cell id; for example, i=2 and j=3 give 34.
				int k=(i+1)*10+j+1;
				int scell=11;
				int ecell=88;
	    		
	    		int q=k-10;
	    		if (q>=scell && !flag) {
					flag=checkHint(k, q);
					tempcellval=k;
				}
	    		q=k+10;
	    		if (q<=ecell && !flag) {
					flag=checkHint(k, q);
					tempcellval=k;
				}
	    		
	    		q=k-1;
	    		// A units digit of 0 would be off the left edge.
	    		if (q%10!=0 && !flag) {
	    			flag=checkHint(k, q);
	    			tempcellval=k;
	    		}
	    		q=k+1;
	    		// A units digit of 9 would be off the right edge.
	    		if (q%10!=9 && !flag) {
	    			flag=checkHint(k, q);
	    			tempcellval=k;
	    		}
	    		
			}
			// The outer loop stops at the end of the row where a hint was found.
			if(flag)
				break;
		}
    	
    	
    	
    	
	    	
    		// The lists hold the last checkHint result, and it is non-empty only if that swap
    		// matched.
    		if ((vtempAl.size()>0 || htempAl.size()>0)) {
    			ImageView img=(ImageView)findViewById(tempcellval);
				// The cell shrinks to its centre (half a cell) and grows back. 500 ms with 3
				// repeats in reverse makes four legs, about 2 s.
				Animation a=new ScaleAnimation(1, 0, 1, 0, animLength/2, animLength/2);
				a.setDuration(500);
				a.setRepeatCount(3);
				a.setRepeatMode(ScaleAnimation.REVERSE);
				
				img.startAnimation(a);
				return 1;
			} else {
				// No swap on the board makes a run.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
		        dialogBuilder.setMessage("Not More matches Available.");

		        dialogBuilder.setPositiveButton("Ok", null);
		        dialogBuilder.show();
			}
    		
    	
		return 0;
	}

    /**
     * Swaps the two cells on a copy and reports whether any row or column then has a run of 3 to
     * 5. It stops at the first run found, which is stored in htempAl or vtempAl.
     */
    public boolean checkHint(int globalImgId, int neighbourImgId) {

        boolean iscontains = false;

        vtempAl.clear();
        htempAl.clear();

        // Working on a copy leaves the real board unchanged.
        String[][] tempmatrix = new String[8][8];

        for (int m = 0; m < tempmatrix.length; m++) {

            for (int n = 0; n < tempmatrix[m].length; n++) {
                tempmatrix[m][n] = matrix[m][n];

            }

        }

        int globalrow = (globalImgId / 10) - 1;
        int globalcol = (globalImgId % 10) - 1;

        int crow = (neighbourImgId / 10) - 1;
        int ccol = (neighbourImgId % 10) - 1;

        String temppara = "";
        temppara = tempmatrix[globalrow][globalcol];

        String tempOldVAl = "";

        tempOldVAl = tempmatrix[crow][ccol];

        // The swap of the two cells' types.
        tempmatrix[crow][ccol] = temppara;
        tempmatrix[globalrow][globalcol] = tempOldVAl;

        String pattern = "";
        int count = 0;
        ArrayList<Integer> al = null;

        // Row scan. A streak is checked when the type changes, or at the last column when that
        // cell continues the streak. The first run of 3 to 5 ends the scan.
        check:
        for (int i = 0; i < tempmatrix.length; i++) {

            pattern = "";
            count = 0;

            al = new ArrayList<Integer>();

            for (int j = 0; j < tempmatrix[i].length; j++) {

                // Special types do not lengthen a streak, as in the match scan.
                if (tempmatrix[i][j].equals(pattern)
                        && !tempmatrix[i][j].equals("chameleontype")
                        && !tempmatrix[i][j].equals("platypustype")
                        && !tempmatrix[i][j].equals("nettype")
                        && !tempmatrix[i][j].equals("vantype")) {
                    count++;
                    al.add((i + 1) * 10 + (j + 1));

                }

                // A streak that reaches the last column is judged here, because no type change
                // will end it.
                if (tempmatrix[i][j].equals(pattern)
                        && j == tempmatrix[i].length - 1) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                }
                // A type change ends the streak. If the streak was not a run, the current cell
                // starts a new one.
                if (!tempmatrix[i][j].equals(pattern)) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                    pattern = tempmatrix[i][j];

                    count = 1;

                    al.clear();

                    al.add((i + 1) * 10 + (j + 1));

                }

            }

        }

        // Column scan with the same rules; here k is the column and l the row.
        check:
        for (int k = 0; k < tempmatrix.length; k++) {

            pattern = "";
            count = 0;

            al = new ArrayList<Integer>();

            for (int l = 0; l < tempmatrix[k].length; l++) {

                if (tempmatrix[l][k].equals(pattern)
                        && !tempmatrix[l][k].equals("chameleontype")
                        && !tempmatrix[l][k].equals("platypustype")
                        && !tempmatrix[l][k].equals("nettype")
                        && !tempmatrix[l][k].equals("vantype")) {
                    count++;
                    al.add((l + 1) * 10 + (k + 1));

                }

                if (tempmatrix[l][k].equals(pattern)
                        && l == tempmatrix[k].length - 1) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                }
                if (!tempmatrix[l][k].equals(pattern)) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                    pattern = tempmatrix[l][k];

                    count = 1;

                    al.clear();

                    al.add((l + 1) * 10 + (k + 1));

                }

            }

            // a row match already found: stop after the first column
            if (iscontains) {
                break;
            }

        }
        // True when the swap makes at least one run.
        return iscontains;

    }

    /**
     * Starts level s on the same views: it empties matrix and every image, rewinds the fill cursor
     * and posts nextRun. The special-tile collections are kept, so nextRun redraws those tiles
     * where they were.
     */
    public void reSuffel(String s) {

        for (int i = 0; i < matrix.length; i++) {

            for (int j = 0; j < matrix[i].length; j++) {
                // Cells are set to "" so that nextRun's neighbour checks see no old types.
                matrix[i][j] = "";

                int ii = (i + 1) * 10 + (j + 1);

                ((ImageView) findViewById(ii)).setImageDrawable(null);

            }
        }
        levelStr = s;

        // A new board starts with fresh type counts.
        getRandomNo.clear();

        // The cursor goes back to cell 11 so nextRun walks the whole board again.
        row = 0;
        column = 0;
        index = 11;

        handler.post(nextRun);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Counts are reread, since the power-up and store screens may have changed them.
        int availableHints = spref.getInt("hints", 0);

        int availableChamelion = spref.getInt("chamelions", 0);

        int availableNet = spref.getInt("nets", 0);

        hints_txt.setText("X" + availableHints);

        platypustrap_txt.setText("X" + availableNet);

        chamelion_txt.setText("X" + availableChamelion);

        // The receiver is registered for screen-on and screen-off; every exit path above
        // unregisters it.
        registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(mybroadcast, new IntentFilter(
                Intent.ACTION_SCREEN_OFF));

        // registering broadcast receiver for the screen on off

        if (CommonUtility.soundOn) {
            // Music resumes only when the music setting is on.
            try {
                SplashscreenActivity.bSound.resumeMusic();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onUserInteraction() {

        // Any touch or key press restarts the idle clock.
        lastUsed = System.currentTimeMillis();
        super.onUserInteraction();

    }

    /**
     * Draws a plain type index from 0 to 6 with level-based limits. Low indices are always
     * accepted. Higher ones are accepted only while their count in getRandomNo, as a whole-number
     * share of the 64 cells, stays at or below the level's cap. A rejected draw, or a levelStr not
     * handled here, returns 0.
     */
    private int generateProbabilityAccordingToLevel(String levelStr) {

        int randomNo = 0;

        int rand = 0;

        // Level 1 accepts 0 to 2 freely and caps 3 to 6 at 5 percent. For example, an index drawn
        // 3 times gives 300/64 = 4 and is accepted; at 4 times, 400/64 = 6 and the call returns 0.
        if (levelStr.equals("level1")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 2) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 3) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level2")) {

            // Level 2 uses the same free range with a 7 percent cap.
            randomNo = generateRandomNumber();

            if (randomNo <= 2) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 3) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level3")) {

            // Levels 3 and 4 accept 0 to 3 freely and cap the rest at 5 and 7 percent.
            randomNo = generateRandomNumber();

            if (randomNo <= 3) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level4")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 3) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level5")) {

            randomNo = generateRandomNumber();

            // Levels 5 and 6 accept 0 to 4 freely and cap 5 and 6 at 5 and 7 percent.
            if (randomNo <= 4) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level6")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 4) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level7")) {

            // Levels 7 to 9 accept 0 to 5 freely and cap index 6 at 10 percent.
            randomNo = generateRandomNumber();

            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level8")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level9")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level10")) {

            // Levels 10 to 12 use the draw as it is.
            randomNo = generateRandomNumber();

            rand = randomNo;

        } else if (levelStr.equals("level11")) {

            randomNo = generateRandomNumber();

            rand = randomNo;

        } else if (levelStr.equals("level12")) {

            randomNo = generateRandomNumber();

            rand = randomNo;

        }

        // A rejected draw leaves rand at 0, so type 0 comes up more often on capped levels.
        return rand;

    }

    public int generateRandomNumber() {
        // Only the seven plain types, indices 0 to 6, are drawn; the specials at 7 to 9 are never
        // chosen here.
        int answer = rd.nextInt(7);
        return answer;
    }

    /**
     * Plays the swap slide for a van tile or a pair of ha tiles, then clears instead of swapping.
     * The views are not moved and the ids are not traded. A van clears through calculateRowColumn.
     * Two ha tiles clear both columns after a horizontal swap and both rows after a vertical one.
     */
    public void vanMatching(String animName, final String vanType) {

        if (animName.equals("right_to_left")) {
            // Same slide directions as a normal right_to_left swap.
            Animation anim = new TranslateAnimation(0, -animLength, 0, 0);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();
                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, animLength, 0, 0);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                // The clearing starts from the neighbour's listener, once both slides have ended.
                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();
                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }

                    // "van" clears around globalImg; any other type clears the lines of both
                    // tiles.
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("col");

                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("left_to_right")) {

            // left_to_right: the same steps, with the slides mirrored.
            Animation anim = new TranslateAnimation(0, animLength, 0, 0);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();

                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, -animLength, 0, 0);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();

                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("col");
                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("top_to_bottom")) {

            // top_to_bottom: a vertical slide, and the ha pair clears rows.
            Animation anim = new TranslateAnimation(0, 0, 0, animLength);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();
                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();
                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }
                    // A vertical swap puts the two ha tiles in different rows, so both rows clear.
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("row");

                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("bottom_to_top")) {

            // bottom_to_top: the same as top_to_bottom, with the slides reversed.
            Animation anim = new TranslateAnimation(0, 0, 0, -animLength);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();

                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, 0, 0, animLength);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();

                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }

                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("row");
                }
            });
            neighbourImg.startAnimation(anim1);
        }

    }

	/**
	 * Awards the "vanmatch" points and coins, then clears the van cell's row and column plus the
	 * rows above and below and the columns left and right that exist. For example, a van at 45
	 * clears rows 3 to 5 and columns 4 to 6, 39 distinct cells.
	 */
	public void calculateRowColumn(){
		
		// The award is given before clearing, whatever the clear covers.
		points+=pc.matchPoint.get("vanmatch");
		coins=spref.getInt("coins", 0);
		coins+=pc.matchCoin.get("vanmatch");
		SharedPreferences.Editor speditor=spref.edit();
		speditor.putInt("coins", coins);
		speditor.commit();
		
		// Cells are listed with repeats where lines cross; deleteCondition handles repeats.
		ArrayList<Integer> vanIDS=new ArrayList<Integer>();
		int startvan=11;
		int endvan=88;

		// cell ids encode row*10+column
		int gid=globalImg.getId();
		neighbourImg.getId();
		int row;
		int col;
		// The tens digit is the row and the units digit the column; for example, 45 gives row 4
		// and column 5.
		int grow=gid/10;
		int gcol=gid%10;
		
		/*for row*/
			for(int m=1; m<=8; m++){
				// The id is built as a digit string; for example, row 4 and m=3 give 43.
				vanIDS.add(Integer.parseInt(grow+""+m));
			}
		/*for column*/
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+gcol));
			}
	
		// gid2 and gid3 are the cells above and below, and gid4 and gid5 the cells left and right;
		// each adds its whole line only if it is on the board.
		int gid2=gid-10;
		int gid3=gid+10;
		int gid4=gid-1;
		int gid5=gid+1;
		
		// For example, a van at 11 has no row above, so only row 2 is added here.
		if(gid2>=startvan)
		{
			row=gid2/10;
			col=gid2%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(row+""+m));
			}
		}
		if(gid3<=endvan)
		{
			row=gid3/10;
			col=gid3%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(row+""+m));
			}
		}
		
		// A units digit of 0 would be left of column 1.
		if((gid4%10)!=0)
		{
			row=gid4/10;
			col=gid4%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+col));
			}
		}
		
		// A units digit of 9 would be right of column 8.
		if((gid5%10)!=9)
		{
			row=gid5/10;
			col=gid5%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+col));
			}
		}
		
		// The cells animate and clear, then the board drops and rescans.
		deleteCondition(vanIDS);
		
	}

	/**
	 * Awards the "hahamatch" points and coins for two ha tiles swapped together, then clears the
	 * two tiles' rows ("row") or columns (anything else).
	 */
	public void calculateRowOrColumn(String rowcol){
		// The award is saved before the clearing starts.
		points+=pc.matchPoint.get("hahamatch");
		coins=spref.getInt("coins", 0);
		coins+=pc.matchCoin.get("hahamatch");
		SharedPreferences.Editor speditor=spref.edit();
		speditor.putInt("coins", coins);
		speditor.commit();
		
		// Lines shared by both tiles are listed twice; deleteCondition handles repeats.
		ArrayList<Integer> vanIDS=new ArrayList<Integer>();

		int gid=globalImg.getId();
		int nid=neighbourImg.getId();
		int grow=gid/10;
		int gcol=gid%10;
		int nrow=nid/10;
		int ncol=nid%10;
		
		// After a vertical swap the tiles are in rows nrow and grow, so 16 cells clear.
		if(rowcol.equalsIgnoreCase("row")){

			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(grow+""+m));
				vanIDS.add(Integer.parseInt(nrow+""+m));
			}
			
		}
		else{

			// After a horizontal swap the tiles are in columns gcol and ncol.
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+gcol));
				vanIDS.add(Integer.parseInt(m+""+ncol));
			}
		}
		
		// The cells animate and clear, then the board drops and rescans.
		deleteCondition(vanIDS);
	}
	/**
	 * Shows the level-complete dialog and moves levelNumber to the next level. Its button starts
	 * that level in place through reSuffel: levels up to 5 start at once, and later ones only with
	 * a connection; without one, the player is sent to the menu.
	 */
	public void showPopUp(){
		final Dialog dialog = new Dialog(this,R.style.myDialogTheme);
		// The dialog can only be left through its button.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.levelcompletemessage1);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		LinearLayout mll=(LinearLayout)dialog.findViewById(R.id.mainll);
		Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		
		TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);
		
		levelTxt.setTypeface(fontface);
		aboutTxt.setTypeface(fontface);
		needTxt.setTypeface(fontface);
		
		// The dialog background is the d_bg image, decoded here.
		Bitmap bb=BitmapFactory.decodeResource(GameViewActivity.this.getResources(), R.drawable.d_bg);
		// Text sizes depend on the density bucket; densities not listed keep the layout's sizes.
		switch(density)
		{
		
		case DisplayMetrics.DENSITY_TV:
		{
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);

			break;
		}
		case DisplayMetrics.DENSITY_HIGH:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH:
		{	
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_LOW:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			break;
		}
		
		case DisplayMetrics.DENSITY_MEDIUM:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			break;
		}
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bb));
		
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		
		// The total shown already includes this level's reward, saved before this dialog opened.
		aboutTxt.setText("You have won " +pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		// The bonus message depends on the connectivity flag saved in onCreate.
		if(spref.getBoolean("levelmodeinternetstatus", false)==true)
		{
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n connected with internet.");
		}
		else
		needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		
		// levelNumber moves to the next level before the button is pressed, so the checks below
		// use the new number.
		levelNumber++;
		
		dialog.show();
		
		// The button resets the score and HUD for the new level and rebuilds the board in place.
		moreCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				String leveltxt;
				// For example, completing level 5 makes levelNumber 6, so a connection is needed.
				if(levelNumber <=5 ){
					
					// The score starts again at 0 for the new level.
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				}
				
				else if(checkInternetConnection()){
					
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
				}
				
				else{
					// Without a connection, the game cannot go past level 5 and the player is sent
					// to the menu.
					AlertDialog.Builder adb2=new AlertDialog.Builder(GameViewActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The idle timer and the receiver are stopped before leaving.
							try{
							T.cancel();
							}catch(Exception e){}
							unregisterReceiver(mybroadcast);
							Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
							startActivity(i);
							finish();
						}
					});
					adb2.show();
				}
			}
		});
		
	}
		
	/**
	 * Final-level dialog: Home returns to the menu. Play Again replays the same level, since
	 * levelNumber is not incremented, but only with a connection.
	 */
	public void showPopUp2(){
		// The dialog can only be left through its buttons.
		final Dialog dialog = new Dialog(this,R.style.myDialogTheme);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.levelcompletemessage);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		LinearLayout mll=(LinearLayout)dialog.findViewById(R.id.mainll);
		Button exit = (Button) dialog.findViewById(R.id.exit);
		Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		
		TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);
		
		levelTxt.setTypeface(fontface);
		aboutTxt.setTypeface(fontface);
		needTxt.setTypeface(fontface);
		
		Bitmap bb=BitmapFactory.decodeResource(GameViewActivity.this.getResources(), R.drawable.d_bg);
		
		switch(density)
		{
		
		case DisplayMetrics.DENSITY_TV:
		{
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_HIGH:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH:
		{	
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_LOW:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		
		case DisplayMetrics.DENSITY_MEDIUM:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bb));
		// The layout's button texts are replaced with Home and Play Again.
		exit.setText("Home");
		moreCoins.setText("Play Again");
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		
		aboutTxt.setText("You have won " +pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		
		// The bonus message depends on the connectivity flag saved in onCreate.
		if(spref.getBoolean("levelmodeinternetstatus", false)==true)
		{
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n connected with internet.");
		}
		
		else
		{
			needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		}
		dialog.show();
		
		// Play Again resets the score and HUD and rebuilds the board for the same level.
		moreCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				String leveltxt;

				// A replay needs a connection; without one, the player is sent to the menu.
				if(checkInternetConnection()){
					
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				}
				
				else{
					AlertDialog.Builder adb2=new AlertDialog.Builder(GameViewActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								T.cancel();
							} catch (Exception e) {
	
							}

							unregisterReceiver(mybroadcast);
							Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
							startActivity(i);
							finish();
						}
					});
					adb2.show();
				}
			}
		});
		
		// Home stops the idle timer, unregisters the receiver and closes this screen.
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					T.cancel();
					}catch(Exception e){
						
					}
					unregisterReceiver(mybroadcast);
					Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
					startActivity(i);
					finish();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when another app's activity is on top, so moving between this app's
		// screens keeps it playing.
		if (isApplicationBroughtToBackground()) {
			try {
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns true when the top activity of the front task belongs to another package. An empty
	 * task list gives false.
	 */
	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is requested.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An inner class, so the gesture callbacks read and change the activity's selection, board and
	 * special-tile state.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		/**
		 * The flinging gestures
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			// onFling: the touched tile becomes globalImg, and the fling direction picks its
			// neighbour. The first direction that passes both the distance and the speed tests
			// wins, with horizontal checked first. The move is then sent to the van, ha-pair or
			// normal swap logic, after all tiles are disabled.
			pressCount = 0;
			globalViewsource.setBackgroundDrawable(null);
			// The touched tile becomes the swap source, and any pending tap selection is dropped.
			globalImg = globalViewsource;
			globalViewsource = null;
			boolean flag = false;
			// For example, id 34 gives row 3 and column 4.
			int globalid = globalImg.getId();
			int column = globalid % 10;
			int row = globalid / 10;
			int sourceid, destinationid;
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				String str = "right_to_left";
				try {
					// The neighbour's id is built as a string; for example, 34 flung left gives
					// 33. At an edge the built id (30, 04, 39 or 94) matches no view, and the null
					// neighbour throws inside the try before any tile is disabled.
					neighbourImg = (ImageView) findViewById(Integer.parseInt(""+ row + (column - 1)));
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					// All tiles are disabled until the move resolves; the match, bounce and clear
					// paths enable them again.
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}
					// A van source clears around itself instead of swapping; a pair of ha tiles
					// clears lines.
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
				// true is returned even when the neighbour is missing.
				flag = true;
			} 
			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				try {
					String str = "left_to_right";
					// A right fling uses column + 1; for example, 34 gives 35.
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
			else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				try{
					String str = "bottom_to_top";
					// An upward fling uses row - 1; for example, 34 gives 24.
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
			else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				try{
					String str = "top_to_bottom";
					// A downward fling uses row + 1; for example, 34 gives 44.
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
			// false means no direction passed the distance and speed tests.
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
			// An even count means the last pair is complete, so a new selection starts with both
			// tiles cleared.
			if (pressCount % 2 == 0) {
				globalImg = null;
				neighbourImg = null;
			}
			// The count goes up before the branch: the first tap of a pair makes it odd and the
			// second makes it even.
			pressCount++;
			// The first tap marks its tile with a border; the second tap takes the neighbour and
			// removes the border.
			if (globalImg == null) {
				globalImg = globalViewsource;
				globalImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_layout));
			} else if (neighbourImg == null) {
				neighbourImg = globalViewsource;
				globalImg.setBackgroundDrawable(null);
			}
			// Both tiles are chosen; what happens next depends on whether they are adjacent and on
			// the first tile's type.
			if (globalImg != null && neighbourImg != null) {
				int globalid = globalImg.getId();
				int neighbourid = neighbourImg.getId();
				// Neighbour ids differ by 10 vertically and by 1 horizontally. For example, first
				// 34 and second 44 match gbottom, which gives "top_to_bottom".
				int gtop = globalid - 10, gbottom = globalid + 10, gleft = globalid - 1, gright = globalid + 1, sourceid, destinationid, resID;
				// A left or right difference of 1 also matches across a row end (for example 28
				// and 31), since ids 29 and 30 are not cells.
				if (gtop == neighbourid || gbottom == neighbourid	|| gleft == neighbourid || gright == neighbourid) {
					// All tiles are disabled until the move resolves.
					for(int y = 0; y<layoutNumberButton.getChildCount(); y++){
						ImageView im = new ImageView(GameViewActivity.this);
						im = (ImageView)layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}
					String str = "";
					// The direction is given from the first tile toward the second, in the same
					// names the swap animations use.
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
					// A net tile clears every cell holding the second tile's type, plus the net
					// itself, and awards "trapmatch".
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("nettype")){
						// Any type can be the target, including special types.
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
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("trapmatch").intValue();
						SharedPreferences.Editor editor = spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
						// The net's own cell is added, so the net is used up.
						netDeleteAl.add(sourceid);
						if(eventSound.equals("on")){specialSound.start();}
						deleteCondition(netDeleteAl);
					}
					else if (matrix[sourceid / 10 - 1][sourceid % 10 - 1].equals("chameleontype")){
						// A chameleon copies the second tile's type unless that tile is a
						// chameleon or a van. It then rescans, so the copy can complete a run.
						if (!matrix[destinationid / 10 -1][destinationid % 10 -1].equals("chameleontype")
								&& !matrix[destinationid / 10 -1][destinationid % 10 -1].equals("vantype")){
							// The chameleon's cell takes the other tile's type; its image is the
							// drawable with the same name, or "net" for nets.
							matrix[sourceid / 10 - 1][sourceid % 10 -1] = matrix[destinationid / 10 -1][destinationid % 10 -1];
							ImageView im = (ImageView) findViewById(sourceid);
							if(matrix[destinationid / 10 -1][destinationid % 10 -1].equals("nettype")){
								resID = getResources().getIdentifier("net", "drawable",getPackageName()); 
							}
							else{
							resID = getResources().getIdentifier(matrix[destinationid / 10 -1][destinationid % 10 -1], "drawable",getPackageName());
							}
							im.setImageDrawable(getResources().getDrawable(resID));
							// The cell stops being a chameleon, and it joins the platypus or net
							// list if it copied one of those.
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
							// The rescan re-enables the tiles when no run forms.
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
						// A van or ha pair is handled as in onFling; anything else is a normal
						// swap.
						vanMatching(str,"van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){
						vanMatching(str,"ha");
					}
					else {
						// The normal swap uses the direction derived above.
						matchingCondition(sourceid, destinationid, str);
					}
				}
				else {
					// The two tiles are not adjacent: only a chameleon first tile does anything,
					// copying the second tile's type the same way as for adjacent tiles.
					sourceid = globalImg.getId();
					destinationid = neighbourImg.getId();
					if (matrix[sourceid / 10 -1][sourceid % 10 -1].equals("chameleontype")){
						if (!matrix[destinationid / 10 -1][destinationid % 10 -1].equals("chameleontype")
								&& !matrix[destinationid / 10 -1][destinationid % 10 -1].equals("vantype")){
							// The tiles are disabled here because the adjacent branch, which
							// normally does it, did not run.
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
							// The rescan re-enables the tiles when no run forms.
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
			// The tap is always reported as handled.
			return true;
		}
	}

}
