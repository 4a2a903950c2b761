/*
 * Runs the endless-mode 8x8 match-three board. onCreate loads saved counts, sounds and an optional
 * banner, then posts run, which adds one tile view every 50 ms and ends with a scan. Touches reach
 * MyGestureDetector, whose fling or two-tap handling picks a neighbour and passes the move to
 * matchingCondition(int,int,String), vanMatching, or the net and chameleon paths. decisionMeth
 * scores runs and blanks their cells in matrix, and dropDownImages and dropImages slide tiles down
 * and refill them. matchingCondition() then rescans until nothing matches and checks the level
 * target, so matrix, view ids, haMap and the id lists must change together on every swap.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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

// Endless game board: fills the grid cell by cell, checks neighbouring tiles to avoid
// ready-made matching runs, and listens for screen on/off to pause or resume the music.
/**
 * Endless-mode board screen. Tiles are ImageViews whose view id encodes their grid cell, and
 * matrix holds the type string of each cell. A swipe swaps two neighbouring tiles in matrix, in
 * the id-keyed lists and map, and on screen.
 *
 * Board cells are ImageViews whose view id encodes the cell: id = row*10 + column, both 1-based,
 * so id-10 is the cell above and id-1 the cell to the left.
 *
 * Endless-mode board screen. A cell is addressed by a two-digit code, row*10+column with both from
 * 1 to 8, and that code is also the id of the cell's ImageView.
 *
 * Endless-mode board screen: handles the pause dialog, hints and the net and chameleon powerups
 * for the selected cell.
 *
 * Endless-mode game screen. Each cell view's id encodes its grid position.
 */
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Static, so the count is shared by every instance and outlives a recreated activity for as
	 * long as the process lives.
	 *
	 * Static, so the value is shared by every instance of this screen.
	 */
	static int pressCount=0;
	
	/**
	 * Played when the net or chameleon button is pressed with no tile selected. Like the other
	 * five players, it is released and replaced from a raw resource in onCreate.
	 */
	static MediaPlayer wrongSound = new MediaPlayer();
	/**
	 * Static, so one player is shared by every instance of this activity.
	 *
	 * Static, so every instance of this screen shares the same two players.
	 */
	static MediaPlayer rightSound = new MediaPlayer();
	/**
	 * Played for criss-cross clears, clears of lists longer than five cells, van and
	 * paired-special moves, net clears and chameleon copies, each time only when
	 * GameViewActivity.eventSound is "on".
	 */
	static MediaPlayer specialSound = new MediaPlayer();
	/**
	 * Played when the hint button is pressed while the saved hint count is above zero. It starts
	 * before showhints runs, so it sounds even when no move is found.
	 */
	static MediaPlayer hintSound = new MediaPlayer();
	/**
	 * Played when the net or chameleon button is pressed while a tile is selected, before the
	 * saved power-up count is checked.
	 */
	static MediaPlayer clickSound = new MediaPlayer();
	/**
	 * Played on every single tap the gesture detector confirms on a tile, whether that tap
	 * selects, completes or restarts a move.
	 */
	static MediaPlayer tapSound = new MediaPlayer();
	static String eventSound="on";			
	
	/**
	 * Sized to match the ten entries of colormatch.
	 *
	 * imgArr[i] is the picture for colormatch[i]; nextRun relies on this when it uses imgArr[7]
	 * for the chameleon and imgArr[9] for the van.
	 *
	 * Ten tile images, indices 0 to 9, filled in a fixed order in onCreate.
	 *
	 * Indexes line up with colormatch, so imgArr[i] draws the piece named colormatch[i].
	 *
	 * imgArr and colormatch are parallel: the drawable at an index shows the tile whose type name
	 * is at the same index.
	 */
	int[] imgArr = new int[10];
	/**
	 * The first seven names are the ordinary pieces, since generateRandomNumber only draws 0 to 6.
	 * Indexes 7, 8 and 9 are the chameleon, platypus and van pieces, which every run scan skips.
	 * They appear only through refills in dropImages, restores in nextRun or the chameleon button.
	 */
	String[] colormatch = { "toadtype", "elephanttype", "owltype",
			"monkeytype", "ducktype", "penguinetype", "pandatype",
			"chameleontype", "platypustype", "vantype" };
	/**
	 * Built once per activity with the inner MyGestureDetector. onTouch passes every tile event to
	 * it, and that is the route by which flings and confirmed single taps reach the move code.
	 */
	private final GestureDetector detector = new GestureDetector(new MyGestureDetector());

	/**
	 * Pixels the finger must travel along one axis, from the fling's first event to its last, for
	 * onFling to count a swipe in that direction.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	/**
	 * Minimum speed along the same axis as the distance test, in pixels per second as
	 * GestureDetector reports it. Both tests must pass for a direction to be taken.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	LinearLayout adLayout;
	Typeface fontface ,font;
	ImageView chamelion_img,hints_img,platypustrap_img,menu_img,cart_img;
	TextView chamelion_txt,hints_txt,platypustrap_txt,score;
	Handler handler;
	
	

	/**
	 * Source tile of the move in progress. The first confirmed tap or onFling sets it from
	 * globalViewsource, and the swap, van and row/column code read it. The power-up buttons and an
	 * even tap count reset it to null.
	 */
	ImageView globalImg = null;
	/**
	 * Second tile of a move, one cell away from globalImg when the move is a swap. onFling finds
	 * it by building the neighbour's id; a second tap takes it from globalViewsource.
	 */
	ImageView neighbourImg = null;
	/**
	 * Tile most recently touched. onTouch stores it before the event reaches the detector, so the
	 * gesture callbacks, which only receive MotionEvents, can tell which tile the gesture began
	 * on. The net and chameleon buttons also read it as the current selection.
	 */
	ImageView globalViewsource = null;
	ImageView globalViewtarget = null;
	/**
	 * Smallest cell id. dropImages stops walking upward once an id falls below it, which means the
	 * column has no tile left above the gap.
	 */
	int startcell = 11;
	int endcell = 88;
	private AdView adView;
	TextView level;
	TextView coinTxt;
	private TextView levelTextView;
	ProgressBar pbar;
	ImageView resume, menu, soundon, coinstore,musicon;
	PointClass pc;
	/**
	 * RelativeLayout holding the 64 tile views. Code that locks or unlocks the board loops over
	 * its children and casts each one to ImageView, so the casts need every child to be a tile.
	 */
	RelativeLayout layoutNumberButton;
	ImageView powerUp;

    /**
     * 8x8 board. The cell with index r*10+c (r and c from 1 to 8) is stored at matrix[r-1][c-1];
     * for example, index 34 is matrix[2][3].
     *
     * Type string per cell, indexed [row][column] and matching the row and column digits of the
     * tile ids.
     *
     * Holds each cell's type name; "" marks an empty cell waiting to be filled.
     *
     * Type name of each cell, indexed [row-1][column-1]. "nettype" marks a net tile and "" marks a
     * cleared cell.
     *
     * matrix[row - 1][column - 1] holds the type name from colormatch for cell id row * 10 +
     * column, e.g. id 34 is matrix[2][3].
     */
    String[][] matrix = new String[8][8];
    /**
     * Screen bounds of each tile, keyed by the cell id as a string such as "34", with entries
     * getLeft, getTop, getRight and getBottom. dropImages lays a falling tile into the bounds
     * stored here for its target cell. The map is filled once the board is built and rewritten on
     * every touch event.
     */
    HashMap<String,HashMap<String,Integer>> stackMap = new HashMap<String,HashMap<String, Integer>>();
    /**
     * Vertical runs from the latest scan, each a list of cell ids ordered top to bottom. Both
     * scans clear it first. decisionMeth then edits these lists in place: it removes cells that
     * become special tiles and replaces a run by its expanded area.
     */
    ArrayList<ArrayList<Integer>> verticalAl = new ArrayList<ArrayList<Integer>>();
    /**
     * Horizontal runs from the latest scan, with ids ordered left to right. decisionMeth handles
     * them the same way as verticalAl.
     */
    ArrayList<ArrayList<Integer>> horizontalAl = new ArrayList<ArrayList<Integer>>();
    /**
     * Cells holding a tile made from a four-cell run, each mapped to the piece type it came from.
     * The type picks the drawable named type plus "_ha_drawable". Such a tile inside a later run
     * expands that run to its neighbours, and swapping two of them clears two rows or two columns
     * through vanMatching.
     */
    HashMap<Integer,String> haMap = new HashMap<Integer,String>();
    /**
     * Ids of net tiles, each made from the first cell of a five-cell run. A two-tap move whose
     * source is one of these takes the path that clears every tile of the neighbour's type.
     */
    ArrayList<Integer> netAl = new ArrayList<Integer>();
    /**
     * These lists hold cell ids, not views, so every move must carry membership to the new id.
     *
     * Ids of cells currently holding platypus, chameleon or van tiles; deleteCondition drops ids
     * from these as cells are cleared.
     */
    ArrayList<Integer> platypusAl = new ArrayList<Integer>();
    ArrayList<Integer> chameleonAl = new ArrayList<Integer>();
    ArrayList<Integer> vanAl = new ArrayList<Integer>();
    /**
     * Default shared preferences. Coins, the three power-up counts, the background name, the
     * connectivity flag and the endless-mode unlock flags are all stored here. Coins are read back
     * from it before every award, so the saved value, not the coins field, is the running total.
     */
    SharedPreferences spref = null;
    /**
     * One list per column that has empty cells, each sorted with the lowest empty cell first.
     * dropDownImages rebuilds it on every call.
     */
    ArrayList<ArrayList<Integer>> blankList = new ArrayList<ArrayList<Integer>>();
    /**
     * Run found by checkHint for its trial swap. It holds at most one list, because the scan stops
     * at the first run. checkHint clears this list and htempAl on each call, so after showhints
     * finishes they describe only the last swap tried.
     */
    ArrayList<ArrayList<Integer>> vtempAl = new ArrayList<ArrayList<Integer>>();
    ArrayList<ArrayList<Integer>> htempAl = new ArrayList<ArrayList<Integer>>();
    /**
     * Anchor cell of the most recent checkHint call. When a hint is found the loop stops, so this
     * is the cell that showhints animates.
     */
    int tempcellval=0;
    /**
     * points starts at 0 for each level and can go below zero, because every swap that makes no
     * run subtracts 50. The progress value derived from it then goes negative as well.
     */
    int points = 0,chamelions = 0,nets = 0,hints=0,coins =0;
    int tempCoins=0,result = 0;
    String background = "";
    /**
     * Tile edge in pixels for this screen's density, from the same table as the tile size in run:
     * 29, 35, 58 or 90. Slide, drop and idle-reminder animations move by this amount, so one
     * animLength is exactly one cell.
     */
    int animLength=0;
    /**
     * Drives the idle reminder once per second. The pause button cancels it, and a cancelled Timer
     * cannot take new tasks, so resume creates a fresh one.
     */
    Timer T = new Timer();
    /**
     * Time of the last user action or reminder. The reminder shows once the gap reaches 15000 ms.
     * onUserInteraction, the reminder itself, its auto-dismiss and level completion all refresh
     * it.
     */
    long lastUsed = System.currentTimeMillis();
    int density = 0;
    /**
     * Numbers of the column drop tasks still running. Each task adds its number when it starts,
     * and dropImages removes it when that column has no gap left. An empty list signals that the
     * whole board has settled.
     */
    ArrayList<Integer> delayCalculate = new ArrayList<Integer>();
    /**
     * Piece indexes drawn by generateProbabilityAccordingToLevel during a full fill. That method
     * counts how often each index is already present here to limit the rarer pieces, so the list
     * must be cleared before each new board, as onCreate and reSuffel do.
     */
    ArrayList<Integer> getRandomNo = new ArrayList<Integer>();
    /**
     * Cell id that run or nextRun fills next. It steps 11 to 18, 21 to 28 and so on, jumping past
     * ids ending in 9 and 0, and rests at 89 once the board is full. The hint button reads 89 as
     * the board being ready.
     */
    int index = 11;
    /**
     * Zero-based row and column of index while filling. They decide the layout anchors in run and
     * the point where index jumps to the next row.
     */
    int row = 0,column=0;
    /**
     * Key such as "level3", used for the score tables, the fill odds and the unlock flags.
     * reSuffel replaces it when a new level starts.
     */
    String levelStr = "";
    /**
     * Displayed level number. showPopUp adds one to it before the next board is built; showPopUp2
     * leaves it unchanged.
     */
    int levelNumber= 0;
    int loop = 0;
    /**
     * Shared random source for generateRandomNumber; dropImages makes its own Random objects
     * instead.
     */
    Random rd = new Random();

    /**
     * Builds the board one tile per call. Each call creates a view for the cell in index, picks a
     * piece and lays the view out relative to the tiles before it. It then advances index and
     * reposts itself 50 ms later. After cell 88 it records every tile's bounds and schedules the
     * first scan.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {

            // The view id is the cell id, so findViewById(34) finds the tile in row 3, column 4.
            // Every later lookup, swap and id list depends on this.
            ImageView imgview = new ImageView(GameViewEndLessActivity.this);
            imgview.setId(index);

            RelativeLayout.LayoutParams rlp = null;
            // Tile sizes are in pixels and chosen by screen density bucket; densities not listed
            // take the tvdpi size.
            switch (density) {
                // ldpi
                case DisplayMetrics.DENSITY_LOW:

                    rlp = new RelativeLayout.LayoutParams(29,
                            29);
                    break;
                // mdpi
                case DisplayMetrics.DENSITY_MEDIUM:
                    rlp = new RelativeLayout.LayoutParams(35,
                            35);
                    break;

                // hdpi
                case DisplayMetrics.DENSITY_HIGH:
                    rlp = new RelativeLayout.LayoutParams(58,
                            58);
                    break;


                // xhdpi
                case DisplayMetrics.DENSITY_XHIGH:
                    rlp = new RelativeLayout.LayoutParams(90,
                            90);
                    break;

                // tvdpi
                case DisplayMetrics.DENSITY_TV:
                default:
                    rlp = new RelativeLayout.LayoutParams(90,
                            90);
                    break;

            }
            // Each tile is anchored to its already-added left and upper neighbours by id. For
            // index 34 the rules are RIGHT_OF 33 and BELOW 24. Index 31 aligns to the parent's
            // left edge instead, and index 14 to its top.
            if(column == 0){
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }else{
                rlp.addRule(RelativeLayout.RIGHT_OF, index - 1);
            }
            if(row== 0){
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }
            else{
                rlp.addRule(RelativeLayout.BELOW, (index - 10));
            }
            // Cell 11 has no left or upper neighbour, so its first draw is kept without any
            // neighbour check.
            if (index == 11) {
                int nextint = generateProbabilityAccordingToLevel(levelStr);
                getRandomNo.add(nextint);
                imgview.setImageDrawable(getResources().getDrawable(
                        imgArr[nextint]));
                matrix[index/10 -1][index%10 -1] =colormatch[nextint];
            }else{
                int nextint = generateProbabilityAccordingToLevel(levelStr);
                String type1 = "", type2 = "";
                boolean flagleft = false, flagtop = false;
                // Neighbour ids come from plain subtraction: for index 34, left is 33, leftofleft
                // 32, top 24 and topoftop 14. The tests below reject ids ending in 0, which lie
                // past the left edge, and ids below 11, which lie above the top row. So index 12
                // skips the left pair because leftofleft is 10, and rows 1 and 2 never check
                // upward.
                int left = index - 1, top = index - 10, leftofleft = index - 2, topoftop = index - 20;
                // re-roll when the two cells to the left or above already hold the same type
                if (left % 10 != 0)
                    if (matrix[left / 10 - 1][left % 10 - 1].equals(colormatch[nextint]))
                        if (leftofleft % 10 != 0)
                            if (matrix[leftofleft / 10 - 1][leftofleft % 10 - 1].equals(colormatch[nextint])) {
                                flagleft = true;
                                type1 = colormatch[nextint];
                            }
                if (top >= 11)
                    if (matrix[top / 10 - 1][top % 10 - 1].equals(colormatch[nextint]))
                        if (topoftop >= 11)
                            if (matrix[topoftop / 10 - 1][topoftop % 10 - 1].equals(colormatch[nextint])) {
                                flagtop = true;
                                type2 = colormatch[nextint];
                            }
                // When a flag is set, the piece is redrawn until it differs from the flagged type.
                // An unflagged side leaves its type string empty, which no piece name equals, so
                // only flagged types block a draw. Example: if cells 32 and 33 are both owltype
                // and owl is drawn for 34, draws repeat until another piece comes up.
                if (flagleft || flagtop) {
                    do {
                        nextint = generateProbabilityAccordingToLevel(levelStr);
                    } while (type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
                    // Only the kept draw is added to getRandomNo, so the level odds count the
                    // final piece and not the rejected ones.
                    getRandomNo.add(nextint);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                } else {
                    getRandomNo.add(nextint);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                }

            }


            // Wraps to the next row after the eighth column. index is set to the next row's tens
            // value, and the increment below makes it that row's first cell. After cell 18, index
            // becomes 20 and then 21, with column back to 0 and row 1.
            if (row == 0 && column == 7) {
                index = 20;column=0;row++;
            } else if (row == 1 && column == 7) {
                index = 30;column=0;row++;
            } else if (row == 2 && column == 7) {
                index = 40;column=0;row++;
            } else if (row == 3 && column == 7) {
                index = 50;column=0;row++;
            } else if (row == 4 && column == 7) {
                index = 60;column=0;row++;
            } else if (row == 5 && column == 7) {
                index = 70;column=0;row++;
            } else if (row == 6 && column == 7) {
                index = 80;column=0;row++;
            }else {
                column++;
            }
            // The layout params are attached only after the piece is chosen. The touch listener
            // routes every event on the tile to this activity's onTouch.
            imgview.setLayoutParams(rlp);

            imgview.setOnTouchListener(GameViewEndLessActivity.this);
            layoutNumberButton.addView(imgview);
            index++;

            // index passes 88 only after the last cell is added, so the bounds pass below sees all
            // 64 tiles.
            if (index > 88) {
                for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
                    ImageView im = (ImageView) layoutNumberButton
                            .getChildAt(y);
                    HashMap<String, Integer> localStack = new HashMap<String, Integer>();
                    localStack.put("getLeft", im.getLeft());
                    localStack.put("getTop", im.getTop());
                    localStack.put("getRight", im.getRight());
                    localStack.put("getBottom", im.getBottom());


                    stackMap.put(im.getId()+"", localStack);
                }

                // After a 300 ms pause the first scan runs, the same entry point that the drop
                // cascade and the power-ups use.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        matchingCondition();

                    }
                }, 300);

            } else {
                // Reposting rather than looping hands control back to the main thread between
                // tiles, so the board appears one tile at a time.
                handler.postDelayed(run, 50);
            }

        }

    };


    /**
     * Refills the existing 64 tiles in place for a new level, in the same order and at the same 50
     * ms pace as run, but through findViewById. reSuffel blanks matrix without touching haMap or
     * the id lists, so a cell still listed there gets its special tile back instead of a new draw.
     */
    Runnable nextRun = new Runnable() {

        @Override
        public void run() {

            ImageView imgview = (ImageView) GameViewEndLessActivity.this
                    .findViewById(index);
            // The index 11 branch differs from the others only by skipping the neighbour checks,
            // as in run.
            if(index == 11){
                if (haMap.containsKey(index)){
                    String tstr = haMap.get(index);
                    // The animated drawable's name is built from the stored type, so owltype gives
                    // owltype_ha_drawable, and getIdentifier resolves it at run time.
                    int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    // The frame animation starts only if the drawable really is an
                    // AnimationDrawable. A failed cast is caught, and the drawable is shown as it
                    // is.
                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =tstr;
                }else if(netAl.contains(index)){
                    int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));
                    matrix[index/10 -1][index%10 -1] ="nettype";
                }
                else if(vanAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
                    matrix[index/10 -1][index%10 -1] ="vantype";
                }
                else if(platypusAl.contains(index)){
                    int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =colormatch[8];
                }
                else if(chameleonAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
                    matrix[index/10 -1][index%10 -1] =colormatch[7];
                }
                else{
                    // Ordinary cells get a fresh draw, which is recorded in getRandomNo. Special
                    // restores are not recorded, so they do not count against the level odds.
                    int nextint = generateProbabilityAccordingToLevel(levelStr);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                    getRandomNo.add(nextint);
                }
            }else{

                // Order of the checks sets precedence: haMap wins over netAl, and netAl over the
                // van, platypus and chameleon lists, so a cell listed twice is restored as the
                // first match.
                if (haMap.containsKey(index)){
                    String tstr = haMap.get(index);
                    int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =tstr;
                }else if(netAl.contains(index)){
                    int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));
                    matrix[index/10 -1][index%10 -1] ="nettype";
                }
                else if(vanAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
                    matrix[index/10 -1][index%10 -1] ="vantype";
                }
                else if(platypusAl.contains(index)){
                    int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =colormatch[8];
                }
                else if(chameleonAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
                    matrix[index/10 -1][index%10 -1] =colormatch[7];
                }
                else {

                    int nextint = generateProbabilityAccordingToLevel(levelStr);
                    String type1 = "", type2 = "";
                    boolean flagleft = false, flagtop = false;
                    int left = index - 1, top = index - 10, leftofleft = index - 2, topoftop = index - 20;
                    // re-roll when the two cells to the left or above already hold the same type
                    if (left % 10 != 0)
                        if (matrix[left / 10 - 1][left % 10 - 1].equals(colormatch[nextint]))
                            if (leftofleft % 10 != 0)
                                if (matrix[leftofleft / 10 - 1][leftofleft % 10 - 1].equals(colormatch[nextint])) {
                                    flagleft = true;
                                    type1 = colormatch[nextint];
                                }
                    if (top >= 11)
                        if (matrix[top / 10 - 1][top % 10 - 1].equals(colormatch[nextint]))
                            if (topoftop >= 11)
                                if (matrix[topoftop / 10 - 1][topoftop % 10 - 1].equals(colormatch[nextint])) {
                                    flagtop = true;
                                    type2 = colormatch[nextint];
                                }
                    if (flagleft || flagtop) {
                        do {
                            nextint = generateProbabilityAccordingToLevel(levelStr);
                        } while (type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
                        imgview.setImageDrawable(getResources().getDrawable(
                                imgArr[nextint]));
                        matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                        getRandomNo.add(nextint);
                    } else {
                        imgview.setImageDrawable(getResources().getDrawable(
                                imgArr[nextint]));
                        matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                        getRandomNo.add(nextint);
                    }
                }


            }
            if (row == 0 && column == 7) {
                index = 20;column=0;row++;
            } else if (row == 1 && column == 7) {
                index = 30;column=0;row++;
            } else if (row == 2 && column == 7) {
                index = 40;column=0;row++;
            } else if (row == 3 && column == 7) {
                index = 50;column=0;row++;
            } else if (row == 4 && column == 7) {
                index = 60;column=0;row++;
            } else if (row == 5 && column == 7) {
                index = 70;column=0;row++;
            } else if (row == 6 && column == 7) {
                index = 80;column=0;row++;
            }else {
                column++;
            }

            index++;
            // Unlike run, the end test here comes after the increment, so index 89 stops the
            // chain. The final scan waits 100 ms rather than 300.
            if (index <= 88) {

                handler.postDelayed(nextRun, 50);

            } else {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        matchingCondition();

                    }
                }, 100);
            }

        }

    };

    /**
     * Registered in onResume for both screen-on and screen-off. Screen-on resumes the shared
     * background music only when music is switched on, while screen-off pauses it whatever the
     * setting. Failures of either call are ignored.
     */
    BroadcastReceiver mybroadcast =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

                if(CommonUtility.soundOn){

                    try {
                        SplashscreenActivity.bSound.resumeMusic();
                    } catch (Exception e) {
                    }
                }
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){


                try{

                    SplashscreenActivity.bSound.pauseMusic();

                }catch(Exception e){

                }
            }
        }
    };

    /**
     * True only when there is an active network that reports itself both available and connected;
     * with no active network the result is false.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connec.getActiveNetworkInfo() != null && connec
                .getActiveNetworkInfo().isAvailable() && connec
                .getActiveNetworkInfo().isConnected()) ? true : false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView, so the no-title
		// request comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_main);
        font = Typeface.createFromAsset(getAssets(), "846.ttf");
        fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");
		// pressCount is static, so a count left by an earlier game would otherwise carry over and
		// change which tap selects and which completes a move.
		pressCount = 0;
		layoutNumberButton = (RelativeLayout) findViewById(R.id.layout_game_number);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
        // Saves whether the device is online at game start under endlessmodeinternetstatus. The
        // level-complete dialogs read this saved flag, not the live connection, to choose their
        // bonus message.
        if (checkInternetConnection()) {
            SharedPreferences.Editor editor = spref.edit();
            editor.putBoolean("endlessmodeinternetstatus", true);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = spref.edit();
            editor.putBoolean("endlessmodeinternetstatus", false);
            editor.commit();
        }
		pc = new PointClass();
		Intent ilevel = getIntent();
		// The level arrives as a string extra named level. A missing or non-numeric value makes
		// parseInt throw, and onCreate stops here.
		levelNumber = Integer.parseInt(ilevel.getStringExtra("level"));
		density = getResources().getDisplayMetrics().densityDpi;
		// DENSITY_TV and densities not listed share the DENSITY_XHIGH value of 90.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			animLength = 29;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			animLength = 35;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			animLength = 58;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			animLength = 90;
			break;
		case DisplayMetrics.DENSITY_TV:
		default:
			animLength = 90;
			break;
		}
		// The background drawable is looked up by its saved name, with bg_1 as the default. The
		// pause dialog repeats the lookup for its own window.
		background = spref.getString("background", "bg_1");
		int rId = getResources().getIdentifier(background, "drawable",
				getPackageName());
		getWindow().setBackgroundDrawableResource(rId);

			// These static players are replaced on every onCreate and shared by all instances of
			// this activity; the ones an earlier game made are released first.
			for (MediaPlayer mp : new MediaPlayer[] { wrongSound, rightSound, specialSound, hintSound, clickSound, tapSound })
				if (mp != null)
					mp.release();
			wrongSound = MediaPlayer.create(this, R.raw.wrongmove);
			rightSound = MediaPlayer.create(this, R.raw.correctmove);
			specialSound = MediaPlayer.create(this, R.raw.matchha);
			hintSound = MediaPlayer.create(this, R.raw.hint);
			clickSound = MediaPlayer.create(this, R.raw.chameleon);
			tapSound = MediaPlayer.create(this, R.raw.tapbtn);

        // The banner is added only when the device is online at start and the addstatus preference
        // is true or unset.
        if (checkInternetConnection() && spref.getBoolean("addstatus", true)) {
            // Create the adView
            adView = new AdView(this);
            adView.setAdUnitId(CommonUtility.publisheridForBanner);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new ToastAdListener(this));

            // Add the AdMobView
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
            adLayout.addView(adView, params);

            // Initiate a generic request to load it with an ad
            adView.loadAd(new AdRequest.Builder().build());
        }
		level = (TextView) findViewById(R.id.level);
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
		levelTextView = (TextView) findViewById(R.id.text_level);
		levelTextView.setTypeface(font);
		pbar = (ProgressBar) findViewById(R.id.progressbar);
		pbar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress));

		hints_img = (ImageView) findViewById(R.id.imageView3);
		platypustrap_img = (ImageView) findViewById(R.id.imageView4);
		chamelion_img = (ImageView) findViewById(R.id.imageView5);
		cart_img = (ImageView) findViewById(R.id.imageView6);
		menu_img = (ImageView) findViewById(R.id.imageView2);

		hints_img.setOnClickListener(this);
		platypustrap_img.setOnClickListener(this);
		chamelion_img.setOnClickListener(this);
		cart_img.setOnClickListener(this);
		menu_img.setOnClickListener(this);

		// Power-up and coin counts load from preferences. onResume reloads the three power-up
		// counts, because purchases happen in other screens.
		chamelions = spref.getInt("chamelions", 0);
		nets = spref.getInt("nets", 0);
		hints = spref.getInt("hints", 0);

		coins = spref.getInt("coins", 0);

		level.setText("LEVEL : " + levelNumber);
		score.setText("SCORE : " + points);
		hints_txt.setText("X" + hints);
		platypustrap_txt.setText("X" + nets);
		chamelion_txt.setText("X" + chamelions);

		coinTxt.setText("" + coins);
		levelStr = "level" + levelNumber;

		// Progress is a whole-number percent of the level's unlockScore entry: 750 points against
		// 1500 gives 50. Points are 0 here, so the bar starts empty.
		result = ((points * 100) / pc.unlockScore.get(levelStr));
		System.out.println("===result===" + result);
		pbar.setProgress(result);
		// imgArr must be filled before run is posted below, because run draws through it on its
		// first call.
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
		levelTextView.setText("Target : "
				+ String.valueOf(pc.unlockScore.get(levelStr)));
		// The Handler is created on the main thread, so run and nextRun, which touch views,
		// execute there.
		handler = new Handler();
		getRandomNo.clear();
		handler.post(run);

		// Every second, show the idle reminder once 15 seconds have passed without use
		T.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the timer's own thread, so the reminder is built inside
				// runOnUiThread, where dialogs and views may be touched.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// lastUsed is reset as the reminder appears, so the next one-second
							// tick does not open a second dialog. With no input, the next reminder
							// comes 15 s after this one closes, because the auto-dismiss resets
							// lastUsed again.
							if (System.currentTimeMillis() - lastUsed >= 15000) {
								lastUsed = System.currentTimeMillis();
								final Dialog dlog = new Dialog(
										GameViewEndLessActivity.this);
								dlog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dlog.setContentView(R.layout.idel_message);
								RelativeLayout rlayout = (RelativeLayout) dlog
										.findViewById(R.id.rlayout);
								ImageView img1 = (ImageView) dlog
										.findViewById(R.id.imageView2);
								ImageView img2 = (ImageView) dlog
										.findViewById(R.id.imageView3);
								ImageView img3 = (ImageView) dlog
										.findViewById(R.id.imageView4);

								Animation animationT = new TranslateAnimation(
										0, 0, 0, animLength);
								animationT.setDuration(500);
								animationT
										.setRepeatMode(Animation.REVERSE);
								animationT
										.setRepeatCount(Animation.INFINITE);
								img1.startAnimation(animationT);
								img2.startAnimation(animationT);
								img3.startAnimation(animationT);

								// Any touch on the reminder's layout closes it. Returning false
								// leaves the touch unconsumed.
								rlayout.setOnTouchListener(new View.OnTouchListener() {

									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										dlog.dismiss();
										return false;
									}
								});
								dlog.show();

								// A one-shot Timer closes the reminder 12000 ms later, resets
								// lastUsed once more and cancels itself.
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
						} catch (Exception e) {}
					}
				});
			}
		}, 1000, 1000);

	}

	/**
	 * Stores the tile in globalViewsource before feeding the event to the detector, because the
	 * gesture callbacks read it. Every tile's current bounds are then written to stackMap, once
	 * per touch event, move events included. Returning true keeps this tile receiving the rest of
	 * the gesture, which the detector needs to recognise flings and taps.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		globalViewsource = (ImageView) v;

		detector.onTouchEvent(event);
		// Record the bounds of every tile, keyed by its view id
		for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
			ImageView im = new ImageView(this);
			im = (ImageView) layoutNumberButton.getChildAt(y);

			HashMap<String, Integer> localStack = new HashMap<String, Integer>();
			localStack.put("getLeft", im.getLeft());
			localStack.put("getTop", im.getTop());
			localStack.put("getRight", im.getRight());
			localStack.put("getBottom", im.getBottom());
			stackMap.put(im.getId() + "", localStack);
		}
		return true;

	}

	/**
	 * Tries the swap of sourceId and destinationId on a copy of matrix and scans the copy for runs
	 * of three to five. In both outcomes it then commits the copy to matrix and slides the two
	 * tiles past each other for 200 ms. decisionMeth later consumes the run lists this scan
	 * leaves, so no other scan may run between here and the end of the animation.
	 */
	public void matchingCondition(int sourceId,int destinationId, String swipeType)
	{
		verticalAl.clear();
		horizontalAl.clear();
		// Bounds and ids of both tiles are captured before the animations. At the end, each view
		// is laid into the other's old box and the ids are exchanged.
		int nl = neighbourImg.getLeft();
		int nt = neighbourImg.getTop();
		int nr = neighbourImg.getRight();
		int nb = neighbourImg.getBottom();
		int nid = neighbourImg.getId();
		int gl = globalImg.getLeft();
		int gt = globalImg.getTop();
		int gr = globalImg.getRight();
		int gb = globalImg.getBottom();
		int gid = globalImg.getId();
		ArrayList<Integer> xAl;
		// The trial swap is made on a copy, so the scans see the board as it would be after the
		// move.
		String[][] tempmatrix = new String[8][8];
		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				tempmatrix[i1][j1] = matrix[i1][j1];
			}
		}
		// a tile id is (row + 1) * 10 + (column + 1)
		int row,column,neighbourRow,neighbourColumn;
		 row = sourceId/10;
		 column = sourceId%10;
		 row=row-1;
		 column=column-1;
		 neighbourRow = destinationId/10;
		 neighbourColumn = destinationId%10;
		 neighbourRow=neighbourRow-1;
		 neighbourColumn=neighbourColumn-1;
		// Example: sourceId 34 and destinationId 35 give [2][3] and [2][4], whose strings are
		// exchanged in tempmatrix.
		String str1 = tempmatrix[row][column];
		String str2 = tempmatrix[neighbourRow][neighbourColumn];
		tempmatrix[neighbourRow][neighbourColumn]= str1;
		tempmatrix[row][column]= str2;
		
		
		// Row scan: gemType is the type of the run being followed and matches is its length. A
		// cell equal to gemType extends the run. A different cell, or the last column, closes the
		// run and stores its ids if the length is 3, 4 or 5. Example: in the row owl, owl, owl,
		// toad, the run reaches 3 at the third cell and is stored when toad closes it. A run of
		// six or more is never stored.
		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			String gemType = "";
			int matches = 0;
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				// The four special types never extend a run. A special cell equal to gemType does
				// not close the run either, so two adjacent specials never build past a length of
				// one.
				if (tempmatrix[i1][j1].equals(gemType)&&(!tempmatrix[i1][j1].equals("chameleontype"))&&(!tempmatrix[i1][j1].equals("platypustype"))&&(!tempmatrix[i1][j1].equals("nettype"))&&(!tempmatrix[i1][j1].equals("vantype"))){
					matches++;
					matches_arr.add(((i1 + 1) * 10) + (j1 + 1));
				}
				// At the last column the extension above has already happened, so a run ending at
				// the board edge is counted in full before it is closed.
				if (!tempmatrix[i1][j1].equals(gemType) || j1 == (tempmatrix[i1].length - 1)) {
					if (matches == 3) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 4) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 5) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					gemType = tempmatrix[i1][j1];
					matches = 1;
					matches_arr.clear();
					matches_arr.add(((i1 + 1) * 10) + (j1 + 1));
				}
			}
		}
		
		

		// Column scan: the same rules with the indexes flipped. i1 is the column and j1 the row,
		// so ids come out as (j1+1)*10+(i1+1), top to bottom.
		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			String gemType = "";
			int matches = 0;
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				if (tempmatrix[j1][i1].equals(gemType)&&(!tempmatrix[j1][i1].equals("chameleontype"))&&(!tempmatrix[j1][i1].equals("platypustype"))&&(!tempmatrix[j1][i1].equals("nettype"))&&(!tempmatrix[j1][i1].equals("vantype"))) {
					matches++;
					matches_arr.add(((j1 + 1) * 10) + (i1 + 1));
				}

				if (!tempmatrix[j1][i1].equals(gemType) || j1 == (tempmatrix[i1].length - 1)) {

					if (matches == 3) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 4) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 5) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					gemType = tempmatrix[j1][i1];
					matches = 1;
					matches_arr.clear();
					matches_arr.add(((j1 + 1) * 10) + (i1 + 1));
				}
			}
		}
		
		
		// no match and no net tile: the swap stays, costs points and the board is unlocked again;
		// otherwise decisionMeth() resolves the match
		if((verticalAl.size() <= 0) && (horizontalAl.size() <= 0) && (!netAl.contains(gid)) && (!netAl.contains(nid)))
		{

			// matrix must hold the swapped types before the views trade ids at the end of the
			// animation, so that data and screen agree.
			for (int i1 = 0; i1 < matrix.length; i1++) {
				for (int j1 = 0; j1 < matrix[i1].length; j1++) {
					matrix[i1][j1] = tempmatrix[i1][j1];
				}
			}
						
			// The four direction branches differ only in their offsets. The source slides one cell
			// toward its neighbour and the neighbour one cell back, each by animLength pixels over
			// 200 ms.
			if(swipeType.equals("right_to_left"))
			{
				final Animation anim = new TranslateAnimation(0, -animLength, 0, 0);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				// All bookkeeping hangs off the neighbour's animation end. The source's listener
				// is empty, and both animations run 200 ms, so the neighbour's end marks the move
				// as done.
				final Animation anim1 = new TranslateAnimation(0,animLength, 0, 0);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						// layout() places each view directly into the other's captured box. The
						// params set further down keep them there on the next layout pass.
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);
						
						// Each id list follows its tile. When exactly one of the two ids is
						// listed, it is replaced by the other; when both are listed, nothing
						// changes. Example: if platypusAl holds 34 and 34 swaps with 35, it now
						// holds 35.
						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

												
						String tempStr;
						String tempStr1;
						// haMap entries move the same way. When both ids are present their types
						// are exchanged; when one is present its key moves to the other id.
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
	
						// Ids are exchanged last, so findViewById(cell) afterwards returns the
						// view now standing in that cell.
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						// Sound effects in this screen follow GameViewActivity.eventSound, the
						// flag that the pause dialog toggles.
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						// Example: 120 points become 70, and the progress percent is then
						// recomputed from the new total.
						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);
						
						
						// New params rebuild the anchors from the new ids: RIGHT_OF id-1 and BELOW
						// id-10. For a tile now in column 1 or row 1, that anchor id belongs to no
						// view.
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// The gesture code disabled every tile before calling here. This loop is
						// what lets the board take input again after a move without a run.
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
			
			
			else if(swipeType.equals("left_to_right"))
			{
				final Animation anim = new TranslateAnimation(0, animLength, 0, 0);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,-animLength, 0, 0);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);

						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				final Animation anim = new TranslateAnimation(0, 0, 0, animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);

						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

				
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				final Animation anim = new TranslateAnimation(0,0, 0, -animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,0, 0, animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
		}
		else
		{

			// A run exists, or a net is in the pair. matrix takes the trial board, and
			// decisionMeth runs once the views have traded ids. If only a net brought the move
			// here, the lists are empty, so decisionMeth just unlocks the board and no 50 points
			// are charged.
			for (int i1 = 0; i1 < matrix.length; i1++) {
				for (int j1 = 0; j1 < matrix[i1].length; j1++) {
					matrix[i1][j1] = tempmatrix[i1][j1];
				}
			}
			if(swipeType.equals("right_to_left"))
			{
				final Animation anim = new TranslateAnimation(0,-animLength, 0, 0);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,animLength, 0, 0);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// decisionMeth runs after the id swap because the run lists hold cell ids
						// computed on the swapped board. By now findViewById for each of those ids
						// returns the right view.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
			
			
			else if(swipeType.equals("left_to_right"))
			{
				final Animation anim = new TranslateAnimation(0,animLength, 0, 0);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,-animLength, 0, 0);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);
					

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();						
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				final Animation anim = new TranslateAnimation(0, 0, 0, animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);

				
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				final Animation anim = new TranslateAnimation(0, 0, 0, -animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, animLength);
				anim1.setDuration(200);
				anim1.setFillEnabled(true);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();	
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
		
		}
	}

	// Collects the empty cells of each column (cell id = row*10 + column) and
	// schedules one staggered drop task per column.
	public void dropDownImages(){
		// loop is a field reused as the task counter below, so it is reset first.
		loop = 0;
		blankList.clear();
		// Here i walks columns and j walks rows from the bottom; matrix is 8x8, so
		// matrix[i].length also serves as the row count. Example: column 3 empty at rows 5 and 6
		// gives the list 63, 53.
		for (int i = 0; i < matrix.length; i++) {
			ArrayList<Integer> innerAl = new ArrayList<Integer>();
			innerAl.clear();
			for (int j =matrix[i].length-1; j >= 0; j--) {

				if(matrix[j][i].equals("")){
					innerAl.add(((j+1)*10)+(i+1));
				}
			}
			if(innerAl.size()>0){
				// Sorted with the highest id first, so element 0 is always the lowest gap in the
				// column, which dropImages fills first.
				Collections.sort(innerAl,Collections.reverseOrder());
				blankList.add(innerAl);
			}
		}
		Runnable[] task = new Runnable[blankList.size()];
		for(loop=0;loop<blankList.size();loop++){
			// Each task gets its own copy of the column list, because dropImages edits the list it
			// is given and the next call rebuilds blankList.
			final ArrayList<Integer> idsCopy = new ArrayList<Integer>(blankList.get(loop));
			final int taskNo = loop;
			task[loop] = new Runnable() {
				@Override
				public void run() {
					dropImages(idsCopy,taskNo);
					// The task number is added after dropImages returns. That is before its first
					// animation can end on the main thread, so the removal in dropImages finds the
					// number.
					delayCalculate.add(taskNo);
				}
			};
		}

		Handler handler = new Handler();
		for(int i=0;i<blankList.size();i++)
		{
			// Columns start 25 ms apart after a 200 ms pause: the first at 200 ms, the third at
			// 250 ms.
			handler.postDelayed(task[i], (i*25)+200);
		}
	}


	/**
	 * Fills the gaps of one column one step at a time. tempIds holds the column's empty cells,
	 * lowest first, and exNo is its task number. If a tile sits above the lowest gap, that tile
	 * falls into the gap and the empty view takes its old place. Otherwise the topmost empty view
	 * gets a new piece and falls in from above. Each animation end updates the lists, matrix and
	 * ids and calls this method again until tempIds is empty.
	 */
	public void dropImages(final ArrayList<Integer> tempIds,final int exNo){

		// count is the height of the gap stack: it starts at 1 for the lowest gap and grows while
		// the cell above is also empty. Example: tempIds 63, 53 gives upperId 43 and count 2, so
		// the tile at 43 falls two cells into 63.
		int count = 1;
		final int k = tempIds.get(0);
		int upperId = (tempIds.get(0)-10);
		while(tempIds.contains(upperId)&&upperId>=startcell){
			upperId -=10;
			count++;
		}

		// An upperId of 11 or more means a tile exists above the gaps. Below 11 means everything
		// up to the top row is empty, so a new piece must be made.
		if(upperId>=startcell){
			final ImageView sourceImg = (ImageView) findViewById(upperId);
			final ImageView destinationImg = (ImageView) findViewById(k);

			final int did = k;

			// The target box comes from stackMap and the source box from the view itself. After
			// the fall, the two views trade these boxes.
			final int dl = stackMap.get(k+"").get("getLeft");
			final int dt = stackMap.get(k+"").get("getTop");
			final int dr = stackMap.get(k+"").get("getRight");
			final int db = stackMap.get(k+"").get("getBottom");
			final int sl = sourceImg.getLeft();
			final int st = sourceImg.getTop();
			final int sr = sourceImg.getRight();
			final int sb = sourceImg.getBottom();

			final int sid = sourceImg.getId();

			int length = count*animLength;

			Animation anim = new TranslateAnimation(0, 0, 0, length);

			

			// The slide is a linear 50 ms whatever the distance, so a two-cell fall moves twice as
			// fast as a one-cell fall.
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
					// The lists follow the falling tile from sid to did. The empty view at did
					// normally has no entries, so usually only the sid case applies.
					if(!(chameleonAl.contains(did)&&chameleonAl.contains(sid)))
					{
						if (chameleonAl.contains(sid)&&!chameleonAl.contains(did)){
							chameleonAl.remove(chameleonAl.indexOf(sid));chameleonAl.add(did);
						}
						else if (chameleonAl.contains(did)&&!chameleonAl.contains(sid)){
							chameleonAl.remove(chameleonAl.indexOf(did));chameleonAl.add(sid);
						}
						
					}
					if(!(platypusAl.contains(did)&&platypusAl.contains(sid)))
					{
						if (platypusAl.contains(sid)&&!platypusAl.contains(did)){
							platypusAl.remove(platypusAl.indexOf(sid));platypusAl.add(did);
						}
						else if (platypusAl.contains(did)&&!platypusAl.contains(sid)){
							platypusAl.remove(platypusAl.indexOf(did));platypusAl.add(sid);
						}
						
					}
					if(!(netAl.contains(did)&&netAl.contains(sid)))
					{
						if (netAl.contains(sid)&&!netAl.contains(did)){
							netAl.remove(netAl.indexOf(sid));netAl.add(did);
						}
						else if (netAl.contains(did)&&!netAl.contains(sid)){
							netAl.remove(netAl.indexOf(did));netAl.add(sid);
						}
						
					}
					if(!(vanAl.contains(did)&&vanAl.contains(sid)))
					{
						if (vanAl.contains(sid)&&!vanAl.contains(did)){
							vanAl.remove(vanAl.indexOf(sid));vanAl.add(did);
						}
						else if (vanAl.contains(did)&&!vanAl.contains(sid)){
							vanAl.contains(sid);
						}
						
					}
					// Both values are read before any change, so a pair that is present in both
					// can be exchanged.
					String str1 = haMap.get(did);
					String str2 = haMap.get(sid);
					if (haMap.containsKey(did)&&haMap.containsKey(sid)){
						haMap.put(did,str2);
						haMap.put(sid, str1);
					}
					else if(haMap.containsKey(did)
							&&!haMap.containsKey(sid)){
						haMap.put(sid,str1);
						haMap.remove(did);
					}
					else if(haMap.containsKey(sid)
							&&!haMap.containsKey(did)){
						haMap.put(did,str2);
						haMap.remove(sid);
					}
					
					//source
					sourceImg.layout(dl,dt,dr,db);
					//destination
					destinationImg.layout(sl,st,sr,sb); 

					sourceImg.setId(did);
					destinationImg.setId(sid);
					//source
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
					sourceImg.setLayoutParams(rlp);
					//destination
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
					destinationImg.setLayoutParams(rlp1);
					// The destination's empty string moves up to the source cell, so the column's
					// gap is now at sid.
					String dstr = matrix[(did/10)-1][(did%10)-1];
					String sstr = matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1] = sstr; 
					matrix[(sid/10)-1][(sid%10)-1] = dstr;
					// tempIds trades did for sid and is re-sorted, so the next call again starts
					// from the lowest gap. Example: 63, 53 becomes 53, 43 after the tile from 43
					// lands.
					tempIds.add(sid);
					int index = tempIds.indexOf(did);
					tempIds.remove(index);
					// This branch never removes the task number, because the column still has
					// gaps; only the refill branch finishes a column.
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}


				}

				
			});
			sourceImg.startAnimation(anim);
		}
		else
		{
			// Every cell above the lowest gap is empty here, so the last entry of the descending
			// list is the topmost gap, and its empty view is reused for the new piece.
			final ImageView sourceImg = (ImageView) findViewById(tempIds.get(tempIds.size()-1));
			final ImageView destinationImg = (ImageView) findViewById(tempIds.get(0));

			final int dl = stackMap.get(""+tempIds.get(0)).get("getLeft");
			final int dt = stackMap.get(""+tempIds.get(0)).get("getTop");
			final int dr = stackMap.get(""+tempIds.get(0)).get("getRight");
			final int db = stackMap.get(""+tempIds.get(0)).get("getBottom");
			final int did = tempIds.get(0);
			final int sl = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getLeft");
			final int st = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getTop");
			final int sr = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getRight");
			final int sb = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getBottom");

			final int sid = tempIds.get(tempIds.size()-1);

			// Refills do not use the level odds. A draw of 7 gives a chameleon on a 1-in-4 check
			// from level 2, and 8 a platypus on 1 in 4 from level 5. A draw of 6 gives a van from
			// level 6 when checkint is 3 and checkint2 is 3 or 4. Any miss redraws from 0 to 6.
			// Example: a chameleon comes up with chance 1/10 × 1/4 = 2.5%, a van with 1/10 × 1/4 ×
			// 2/5 = 1%.
			Random rd = new Random();
			int nextint = rd.nextInt(10);
			Random rdCheck3 = new Random();
			int checkint  = rdCheck3.nextInt(4);
			Random rdCheck4= new Random();
			int checkint2 = rdCheck4.nextInt(5);
			 // The level number is taken back out of levelStr, so "level7" gives 7.
			 int levId = Integer.parseInt(levelStr.replace("level", ""));
			if(nextint==7){
				if(checkint == 3&&levId>=2){
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
				matrix[(sid/10)-1][(sid%10)-1] = colormatch[7];
				chameleonAl.add(sid);
				}
				else{
					nextint=rd.nextInt(7);sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid/10)-1][(sid%10)-1] = colormatch[nextint];
				}
			}
			else if(nextint==8) {
				if (checkint == 3&&levId>=5) {
					int imageId = GameViewEndLessActivity.this.getResources().getIdentifier("platypustype_ha_drawable",
				            "drawable", GameViewEndLessActivity.this.getPackageName());
				    sourceImg.setImageDrawable(getResources().getDrawable(imageId));
				    try{
				    	((AnimationDrawable)sourceImg.getDrawable()).start();
				    }
				    catch(Exception e){}
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[8];
					platypusAl.add(sid);
				}
				else{
					nextint = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];
				}
			}
			else if (nextint==6) {
				if(checkint ==3 && (checkint2 == 4||checkint2 == 3)&&levId>=6)
				{
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[9];
					vanAl.add(sid);
				}
				else{
					nextint = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];

				}
			}
			else{
				nextint = rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
				matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];
			}
			
							


			// The view was hidden when its cell was cleared, so it is shown again before it falls
			// in.
			sourceImg.setVisibility(View.VISIBLE);

			// The new piece starts one cell above its own view and ends at the lowest gap.
			// Example: gaps 23 and 13 give a length of 1 × animLength, so the piece at 13 slides
			// from one cell above row 1 down to row 2.
			int length = (tempIds.size()-1)*animLength;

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
					sourceImg.layout(dl,dt,dr,db);
					//destination
					destinationImg.layout(sl,st,sr,sb);
					sourceImg.setVisibility(View.VISIBLE);
					sourceImg.setId(did);
					destinationImg.setId(sid);
					//source
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
					sourceImg.setLayoutParams(rlp);
					//destination
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
					destinationImg.setLayoutParams(rlp1);
					
					
					// A new special piece was listed under sid when it was made. These lines move
					// its entry to did, where it now lands.
					if(platypusAl.contains(sid)){platypusAl.remove(platypusAl.indexOf(sid));platypusAl.add(did);}
					if(chameleonAl.contains(sid)){chameleonAl.remove(chameleonAl.indexOf(sid));chameleonAl.add(did);}
					if(vanAl.contains(sid)){vanAl.remove(vanAl.indexOf(sid));vanAl.add(did);}
					String dstr = matrix[(did/10)-1][(did%10)-1];
					String sstr = matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1] = sstr; 
					matrix[(sid/10)-1][(sid%10)-1] = dstr;
					// Only did leaves tempIds here. sid stays, because the view now at sid is
					// empty and is still a gap to fill.
					int index = tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}
					else{
						//this column has finished dropping
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}
					// An empty delayCalculate means no column is still dropping. Score, progress
					// and coins are then refreshed, and a new scan starts 200 ms later; that scan
					// is how cascades are found.
					if(delayCalculate.size()==0){
						score.setText("SCORE : "+points);
						result = (points*100)/(pc.unlockScore.get(levelStr));
						pbar.setProgress(result);
							coins=spref.getInt("coins",0);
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
			sourceImg.startAnimation(anim);
		}
	}

	/**
	 * Scans the current matrix with the same row and column rules as the trial scan in the swap
	 * method. Any run goes to decisionMeth. A board with no run unlocks every tile, and if the
	 * level target is met it pays the level's coins, saves the next unlock flag and opens the
	 * completion dialog. Every fill, drop cascade and power-up ends here.
	 */
	public void matchingCondition() {
		verticalAl.clear();
		horizontalAl.clear();

		// Checking Horizontal Matches
		for (int i = 0; i < matrix.length; i++) {
			int matches = 0;
			String gemType = "";

			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j = 0; j < matrix[i].length; j++) {
				if (matrix[i][j].equals(gemType)
						&& !matrix[i][j].equals("chameleontype")
						&& !matrix[i][j].equals("platypustype")
						&& !matrix[i][j].equals("nettype")
						&& !matrix[i][j].equals("vantype")) {
					matches++;
					matches_arr.add((i + 1) * 10 + (j + 1));
				}

				if (!matrix[i][j].equals(gemType) || (j == matrix[i].length - 1)) {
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

					gemType = matrix[i][j];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((i + 1) * 10 + (j + 1));
				}
			}
		}
		// Checking Vertical Matches
		String gemType;
		for (int i = 0; i < matrix.length; i++) {
			int matches = 0;
			gemType = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j = 0; j < matrix[i].length; j++) {

				if (matrix[j][i].equals(gemType)
						&& !matrix[j][i].equals("chameleontype")
						&& !matrix[j][i].equals("platypustype")
						&& !matrix[j][i].equals("nettype")
						&& !matrix[j][i].equals("vantype")) {
					matches++;
					matches_arr.add((j + 1) * 10 + (i + 1));
				}
				if (!matrix[j][i].equals(gemType) || (j == matrix[i].length - 1)) {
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

		// Checking whether there is no matches left
		if (!(verticalAl.size() <= 0 && horizontalAl.size() <= 0)) {

			decisionMeth();
		} else {

			for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
				ImageView im = new ImageView(this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);

			}

			// The target is met when points reach the level's unlockScore entry. Example:
			// finishing level3 stores endlessmodelevel4 as true and adds that level's coin reward
			// to the saved total.
			if (points >= pc.unlockScore.get(levelStr)) {

				coins = spref.getInt("coins", 0);
				coins = coins + pc.levelCoin.get(levelStr);
				SharedPreferences.Editor editor1 = spref.edit();
				editor1.putInt("coins", coins);

				if (levelStr.equalsIgnoreCase("level1")) {
					editor1.putBoolean("endlessmodelevel2", true);
				} else if (levelStr.equalsIgnoreCase("level2")) {
					editor1.putBoolean("endlessmodelevel3", true);
				} else if (levelStr.equalsIgnoreCase("level3")) {
					editor1.putBoolean("endlessmodelevel4", true);
				} else if (levelStr.equalsIgnoreCase("level4")) {
					editor1.putBoolean("endlessmodelevel5", true);
				} else if (levelStr.equalsIgnoreCase("level5")) {
					editor1.putBoolean("endlessmodelevel6", true);
				} else if (levelStr.equalsIgnoreCase("level6")) {
					editor1.putBoolean("endlessmodelevel7", true);
				} else if (levelStr.equalsIgnoreCase("level7")) {
					editor1.putBoolean("endlessmodelevel8", true);
				} else if (levelStr.equalsIgnoreCase("level8")) {
					editor1.putBoolean("endlessmodelevel9", true);
				} else if (levelStr.equalsIgnoreCase("level9")) {
					editor1.putBoolean("endlessmodelevel10", true);
				} else if (levelStr.equalsIgnoreCase("level10")) {
					editor1.putBoolean("endlessmodelevel11", true);
				} else if (levelStr.equalsIgnoreCase("level11")) {
					editor1.putBoolean("endlessmodelevel12", true);
				}

				editor1.commit();
				// lastUsed is refreshed so the idle reminder does not appear straight over the
				// completion dialog.
				lastUsed = System.currentTimeMillis();
				// level12 gets the replay-or-home dialog; every other level gets the next-level
				// dialog.
				if (levelStr.equalsIgnoreCase("level12")) {
					showPopUp2();
				} else {
					showPopUp();
				}

			}

		}

	}

	// Cells are encoded as row * 10 + column, both counted from 1
	public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {

		// Each call pays the hamatch points and coins. It then returns every cell of al plus its
		// eight neighbours, each id once and clipped to the board. Example: al holding only 11
		// gives 11, 21, 12, 22, because the cells above and to the left do not exist.
		points = points + pc.matchPoint.get("hamatch");

		coins = spref.getInt("coins", 0);
		coins = coins + pc.matchCoin.get("hamatch");
		SharedPreferences.Editor editor = spref.edit();
		editor.putInt("coins", coins);
		editor.commit();
		ArrayList<Integer> calAl = new ArrayList<Integer>();
		calAl.clear();

		int scell = 11, ecell = 88;
		for (int k : al) {
			if (!calAl.contains(k))
				calAl.add(k); // original position
			int a; // position of the neighbouring cell
			a = k - 10; // top cell

			if (a >= scell && !calAl.contains(a)) {
				calAl.add(a);
			}
			a = k + 10; // bottom cell

			if (a <= ecell && !calAl.contains(a)) {
				calAl.add(a);
			}
			a = k - 1; // left cell
			// An id ending in 0 lies left of column 1, so the left, top-left and bottom-left cells
			// are all skipped.
			if (a % 10 == 0) {

			} else {
				if (!calAl.contains(a)) {
					calAl.add(a);
				}
				// From the left cell, -10 steps to the top-left and +20 from there to the
				// bottom-left. The two range checks drop cells past row 1 or row 8.
				a = a - 10; // top left

				if (a >= scell && !calAl.contains(a)) {
					calAl.add(a);
				}

				a = a + 20; // bottom left

				if (a <= ecell && !calAl.contains(a)) {
					calAl.add(a);
				}
			}
			a = k + 1; // right cell
			// An id ending in 9 lies right of column 8, so the right-hand column of neighbours is
			// skipped.
			if (a % 10 == 9) {

			} else {
				if (!calAl.contains(a)) {
					calAl.add(a);
				}
				a = a - 10; // top right

				if (a >= scell && !calAl.contains(a)) {
					calAl.add(a);
				}

				a = a + 20; // bottom right

				if (a <= ecell && !calAl.contains(a)) {
					calAl.add(a);
				}
			}
		}
		return calAl;

	}

	/**
	 * Scores and clears the runs in verticalAl and horizontalAl. If any vertical and horizontal
	 * run share a cell, only the first such pair counts, and its whole column and row are cleared.
	 * Otherwise each run is scored by length: a four-run's first cell becomes an ha tile, a
	 * five-run's first cell a net, and ha tiles inside runs expand them. The remaining cells then
	 * blink away, or play the clear animation for expanded areas. Both paths end in
	 * dropDownImages.
	 */
	public void decisionMeth()
	{
		// With both lists empty, the board is unlocked here and the rest of the method finds
		// nothing to clear.
		if(verticalAl.size()==0 && horizontalAl.size()==0)
		{
			for(int y=0;y<layoutNumberButton.getChildCount();y++) 
			{
				ImageView image=new ImageView(this);
				image=(ImageView) layoutNumberButton.getChildAt(y);
				image.setEnabled(true);
			}
		}
		// counts the cells shared by a vertical and a horizontal match (criss-cross)
		int count=0;
	// count is only tested for being above zero. It counts shared cells over every pair, but the
	// number itself is not used.
	for(ArrayList<Integer> val :verticalAl)
			{
				for(ArrayList<Integer> hal:horizontalAl)
				{
					for(Integer k:hal)
					{
					if(val.contains(k))
					count++;
					}
				}
			}

	ArrayList<Integer> uniqueIDs=new ArrayList<Integer>(); 
	ArrayList<Integer> uniqueIDsForChrisCross=new ArrayList<Integer>();
	
	if(count>0)
	{
		uniqueIDs.clear();
		uniqueIDsForChrisCross.clear();

	    ArrayList<Integer> sval=new ArrayList<Integer>(); 
	ArrayList<Integer> shal=new ArrayList<Integer>();
     
	int temp=0;
    

		// The labelled break leaves all three loops at the first shared cell, so sval and shal
		// hold the first intersecting vertical and horizontal runs in scan order.
		mainloop1:for(ArrayList<Integer> val :verticalAl)
			{
				for(ArrayList<Integer> hal:horizontalAl)
				{
					for(Integer k:hal)
					{
					if(val.contains(k))
					{
						if(temp==0)
						{
							sval.addAll(val);
							shal.addAll(hal);
							temp=temp+1;
							break mainloop1;
						}
						temp=temp+1;
						break mainloop1;
					}
					}
				}
			}

		points=points+pc.matchPoint.get("criscrossmatch");
		// Coins are re-read from preferences before adding, so awards made elsewhere since the
		// last read are kept.
		coins=spref.getInt("coins", 0);
		coins=coins+pc.matchCoin.get("criscrossmatch");
		
		SharedPreferences.Editor ed=spref.edit();
		ed.putInt("coins", coins);
		ed.commit();
		
		// the whole column of the vertical match and the whole row of the horizontal match are cleared
		ArrayList<Integer> verAl=new ArrayList<Integer>();
		
	// The column is the last digit of any cell in the vertical run, and the row is the tens digit
	// of any cell in the horizontal run. Example: vertical 35, 45, 55 and horizontal 53, 54, 55
	// clear column 5, ids 15 to 85, and row 5 without 55, 15 cells in all.
	int tempcolumn=sval.get(0) % 10 ;
	
	for(int i=1;i<=8;i++)
	{
	// Concatenating the digits gives i*10 + tempcolumn, with i running over the board's rows 1 to
	// 8.
	int newNo=Integer.parseInt(""+i+""+tempcolumn);
	verAl.add(newNo);
	
	}
	
	
	ArrayList<Integer> horAl=new ArrayList<Integer>();
	int temprow=shal.get(0) / 10;
	
	for(int i=1;i<=8;i++)
	{
		int newNo=Integer.parseInt(""+temprow+""+i);
		if(!verAl.contains(newNo))
		horAl.add(newNo);
	}

	  for ( int k : verAl )
      {
          if ( !uniqueIDs.contains( k ) )
        	  uniqueIDs.add( k );
      }
      for ( int k : horAl )
      {
          if ( !uniqueIDs.contains( k ) )
        	  uniqueIDs.add( k );
      }

		
			// Unlike the normal path, every cell in the row and column is cleared here, special
			// tiles included, and all their list entries are dropped below.
			for(int k:uniqueIDs)
			{
				ImageView img=(ImageView) findViewById(k);
				img.clearAnimation();
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try
					{
					AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
					frameAnimation1.start();
					}
					catch(Exception e)
					{}
				
			}
			
			
			// After 200 ms the frame animations stop, the views are hidden and the cells blanked.
			// A 100 ms sleep on the main thread follows before the drop starts.
			new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                		
                    for (int k:uniqueIDs)
                    {
                   ImageView image=(ImageView)findViewById(k);
                   
                      try
						{
						AnimationDrawable	 frameAnimation1 = (AnimationDrawable) image.getDrawable();
							frameAnimation1.stop();
						}
						catch(Exception e)
						{}
                   image.setVisibility(View.INVISIBLE);   
                    }
                    for (int k:uniqueIDs)
                    {
                    	
                    	int nrow=(k/10)-1;
                    	int ncolumn=(k%10)-1;
                    	matrix[nrow][ncolumn]="";
                    	
                    	if(haMap.containsKey(k))
                    	{
                    		haMap.remove(k);
                    	}
                    	if(netAl.contains(k))
                    	{
                    		netAl.remove(netAl.indexOf(k));
                    	}
                    	if(platypusAl.contains(k))
                    	{
                    		platypusAl.remove(platypusAl.indexOf(k));
                    	}
                    	if(chameleonAl.contains(k))
                    	{
                    		chameleonAl.remove(chameleonAl.indexOf(k));
                    	}
                    	if(vanAl.contains(k))
                    	{
                    		vanAl.remove(vanAl.indexOf(k));
                    	}                    	
                    }
                    if(GameViewActivity.eventSound.equals("on"))
             		{
                    specialSound.start();  
             		}
                    try
					{
                    Thread.sleep(100);
					}
					catch(Exception e)	
                    {}
                   dropDownImages();
                   
               }
            }, 200L);
	}
	
	else
	{
		uniqueIDs.clear();
		uniqueIDsForChrisCross.clear();
		
		if(GameViewActivity.eventSound.equals("on"))
		{
			try
			{		
		rightSound.start();
			}
			catch(Exception e)
			{}
		}

	// vflag and hflag let only the first run per direction that holds an ha tile expand. stat1flag
	// and stat2flag only skip that run's length score, and they are reset for each run.
	boolean vflag=false;
	boolean hflag=false;
	boolean stat1flag=false;
	boolean stat2flag=false;
	
	 for(int mm=0;mm<verticalAl.size();mm++)
	{
     ArrayList<Integer> tempVerticalAl=new ArrayList<Integer>();
     tempVerticalAl.clear();
	if(!vflag)
	{
	for(int num:verticalAl.get(mm))
	{
		// A run holding an ha tile is expanded to its 3x3 surroundings by calculateAdjacent, which
		// pays hamatch instead of the length score. That ha tile is consumed.
		if(haMap.containsKey(num))
		{
			ArrayList<Integer> tempTVer=calculateAdjacent(verticalAl.get(mm));
			
			tempVerticalAl.addAll(tempTVer);
			haMap.remove(num);
			vflag=true;
			stat1flag=true;
			break;
		}	
	}
	}		
			// Length scores use the 3match, 4match and 5match entries. Sizes are read here, before
			// the special-tile removals below change them.
			if(!stat1flag)
			{
				if(verticalAl.get(mm).size()==3)
				{
					points=points+pc.matchPoint.get("3match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("3match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(verticalAl.get(mm).size()==4)
				{
					points=points+pc.matchPoint.get("4match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("4match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(verticalAl.get(mm).size()==5)
				{
				
					points=points+pc.matchPoint.get("5match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("5match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
			}
			// The first cell of a four-run, its top or left end, stays on the board as an ha tile
			// of the same type. It is taken out of the run and out of any expanded list, so it is
			// not cleared.
			if(verticalAl.get(mm).size()==4)
			{
				int k=verticalAl.get(mm).get(0);
				int crow1=(k/10)-1;
				int ccolumn1=(k%10)-1;
				String typestr=matrix[crow1][ccolumn1];
				haMap.put(k,typestr);
		
				int imageId=getResources().getIdentifier(typestr+"_ha_drawable","drawable", getPackageName());
				
				ImageView im=(ImageView)findViewById(k);
				im.setImageDrawable(getResources().getDrawable(imageId));
				try
				{AnimationDrawable frameAnimation1 = (AnimationDrawable) im.getDrawable();
				
				frameAnimation1.start();
				}
				catch(Exception e)
				{}
				verticalAl.get(mm).remove(0);
				if(tempVerticalAl.size()>0)
				{
					tempVerticalAl.remove(tempVerticalAl.indexOf(k));
				}
			}
			// The 4 check comes before the 5 check, so a five-run, which shrinks to four only when
			// it gets its net, is never also given an ha tile.
			if(verticalAl.get(mm).size()==5)
			{
				int k=verticalAl.get(mm).get(0);
				int crow=(k/10)-1;
				int ccolumn=(k%10)-1;
				// The first cell of a five-run becomes a net: its type is replaced by nettype, its
				// id joins netAl, and it leaves the run so it survives the clear.
				matrix[crow][ccolumn]="nettype";
				netAl.add(k);

				int imageId=getResources().getIdentifier("net"+"","drawable", getPackageName());
				ImageView im=(ImageView)findViewById(k);
				im.setImageDrawable(getResources().getDrawable(imageId));
				
				verticalAl.get(mm).remove(0);
				
				if(tempVerticalAl.size()>0)
				{
				tempVerticalAl.remove(tempVerticalAl.indexOf(k));
				}
			}
			stat1flag=false;
			if(tempVerticalAl.size()>0)
			{
				// An expanded run replaces the plain one, so the clearing below uses the 3x3 area.
				verticalAl.set(mm, tempVerticalAl);
			}
			}
	
	for(int mm=0;mm<horizontalAl.size();mm++)
	{
		ArrayList<Integer> tempHorizontalAl=new ArrayList<Integer>();
		tempHorizontalAl.clear();
	if(!hflag)
	{
	for(int num:horizontalAl.get(mm))
	{
		if(haMap.containsKey(num))
		{
			ArrayList<Integer> tempTVer=calculateAdjacent(horizontalAl.get(mm));
			
			tempHorizontalAl.addAll(tempTVer);	
			haMap.remove(num);
			hflag=true;
			stat2flag=true;
			break;
		}	
	}
	}		
			if(!stat2flag)
			{
				if(horizontalAl.get(mm).size()==3)
				{
					points=points+pc.matchPoint.get("3match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("3match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(horizontalAl.get(mm).size()==4)
				{
					points=points+pc.matchPoint.get("4match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("4match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(horizontalAl.get(mm).size()==5)
				{
				
					points=points+pc.matchPoint.get("5match");
					coins=spref.getInt("coins", 0);
					coins=coins+pc.matchCoin.get("5match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
			}
		if(horizontalAl.get(mm).size()==4)
		{
			int k=horizontalAl.get(mm).get(0);
			int crow1=(k/10)-1;
			int ccolumn1=(k%10)-1;
			String typestr=matrix[crow1][ccolumn1];
			haMap.put(k,typestr);
			
			int imageId=getResources().getIdentifier(typestr+"_ha_drawable","drawable", getPackageName());
			ImageView im=(ImageView)findViewById(k);
		
			im.setImageDrawable(getResources().getDrawable(imageId));
			
			try
			{
			AnimationDrawable frameAnimation1 = (AnimationDrawable) im.getDrawable();
			frameAnimation1.start();
			}
			catch(Exception e)
			{}
			horizontalAl.get(mm).remove(0);
			
			if(tempHorizontalAl.size()>0)
			{
				tempHorizontalAl.remove(tempHorizontalAl.indexOf(k));
			}
		}
		if(horizontalAl.get(mm).size()==5)
		{
			int k=horizontalAl.get(mm).get(0);
			int crow=(k/10)-1;
			int ccolumn=(k%10)-1;
			matrix[crow][ccolumn]="nettype";
			
			netAl.add(k);
			int imageId=getResources().getIdentifier("net"+"","drawable", getPackageName());
			ImageView im=(ImageView)findViewById(k);
			
			im.setImageDrawable(getResources().getDrawable(imageId));
			horizontalAl.get(mm).remove(0);
			
			if(tempHorizontalAl.size()>0)
			{
			tempHorizontalAl.remove(tempHorizontalAl.indexOf(k));
			}
		}
		stat2flag=false;
		if(tempHorizontalAl.size()>0)
		{
			horizontalAl.set(mm, tempHorizontalAl);
		}
		}
	
	// The runs are now merged into two id sets without duplicates: plain runs go into uniqueIDs
	// and expanded areas into uniqueIDsForChrisCross.
	uniqueIDs.clear();
	uniqueIDsForChrisCross.clear();
	
	// lines longer than five cells get the special clearing animation
	for(ArrayList<Integer> val :verticalAl)
	{
		// The scans only store runs of three to five, so a list longer than five can only be an
		// area from calculateAdjacent.
		if(val.size()>5)
		{
			 for ( int k : val )
		      {
		          if ( !uniqueIDsForChrisCross.contains( k ) )
		        	  uniqueIDsForChrisCross.add( k );
		      }
		}
		else
		{
			 for ( int k : val )
		      {
		          if ( !uniqueIDs.contains( k ) )
		        	  uniqueIDs.add( k );
		      }
		}
	}
	for(ArrayList<Integer> hal:horizontalAl)
	{
		if(hal.size()>5)
		{
			 for ( int k : hal )
		      {
		          if ( !uniqueIDsForChrisCross.contains( k ) )
		        	  uniqueIDsForChrisCross.add( k );
		      }
		}
		else
		{
			 for ( int k : hal )
		      {
		          if ( !uniqueIDs.contains( k ) )
		        	  uniqueIDs.add( k );
		      }
		}
	}
	
	
	// A cell in both sets stays only in uniqueIDs and is cleared by the blink path.
	for ( int k : uniqueIDs )
	      {
	          if ( uniqueIDsForChrisCross.contains( k ) )
	        	  uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
	      } 
	
	// Platypus, chameleon and van tiles are taken out of both sets, so an expanded area leaves
	// them standing.
	if(uniqueIDs.size()>0)
	{
	 for (int num1:platypusAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	 for (int num1:chameleonAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	 for (int num1:vanAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	}
	 
	 
	 if(uniqueIDsForChrisCross.size()>0)
		{
		 for (int num1:platypusAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		 for (int num1:chameleonAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		 for (int num1:vanAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		}
		
		if(uniqueIDsForChrisCross.size()>0)
		{
					if(GameViewActivity.eventSound.equals("on"))
					{
						try
						{
							specialSound.start();
						}
						catch(Exception e)
						{}
					}
					for ( int k : uniqueIDsForChrisCross )
	                 {
						ImageView img=(ImageView) findViewById(k);
						img.clearAnimation();
						img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
						
						try
						{
							AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
							frameAnimation1.start();
						}
						catch(Exception e)
						{}
	                 }				
		}
	// Plain runs blink: alpha goes from 1 to 0 over 50 ms and repeats three times in reverse, four
	// passes or about 200 ms. The cells are then hidden and blanked, and the columns drop. Any
	// expanded area is finished in the same callback.
	if(uniqueIDs.size()>0)
	{
			    Animation alphaanim = new AlphaAnimation(1.0f, 0.0f);	      
 				alphaanim.setDuration(50);
	 			alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);

				alphaanim.setAnimationListener(new Animation.AnimationListener()
				{

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
			     public void onAnimationEnd(Animation animation) {

				 for (int k:uniqueIDs)
                 {
				 ImageView img=(ImageView) findViewById(k);
				 img.setVisibility(View.INVISIBLE);
                 }
				 for (int k:uniqueIDs)
                 {
                 int nrow=(k/10)-1;
			     int ncolumn=(k%10)-1;
			     // Only haMap and netAl entries are removed here; the other three lists were
			     // already filtered out of these ids above.
			     matrix[nrow][ncolumn]="";
			     
			     if(haMap.containsKey(k))
                 {
                 	haMap.remove(k);
                 }
                 if(netAl.contains(k))
                 {
                 	netAl.remove(netAl.indexOf(k));
                 }
                 }
				 if(uniqueIDsForChrisCross.size()>0)
					{
						for ( int k : uniqueIDsForChrisCross )
		                 {
							ImageView img=(ImageView) findViewById(k);
							try
							{
								AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
								frameAnimation1.stop();
							}
							catch(Exception e)
							{}
							img.setVisibility(View.INVISIBLE);
		                 }				
				        for (int k:uniqueIDsForChrisCross)
		                 {	                    	
		                    	int nrow=(k/10)-1;
		                    	int ncolumn=(k%10)-1;
		                    	matrix[nrow][ncolumn]="";
		                    	
		                    	if(haMap.containsKey(k))
		                    	{
		                    		haMap.remove(k);
		                    	}
		                    	if(netAl.contains(k))
		                    	{
		                    		netAl.remove(netAl.indexOf(k));
		                    	}
		                    }
					}
				dropDownImages();		
				}
 				});
        	 for (int k:uniqueIDs)
              {
        	ImageView img=(ImageView) findViewById(k);
        	img.startAnimation(alphaanim);
              } 
	}
	else if(uniqueIDsForChrisCross.size()>0)
	{
       // This path handles an expanded area with no plain runs. The clear animation plays for 300
       // ms before the cells are hidden, blanked and dropped.
       new Handler().postDelayed(new Runnable()
       {
           public void run()
           {
           		
               for (int k:uniqueIDsForChrisCross)
               {
              ImageView image=(ImageView)findViewById(k);
              
                 try
					{
					AnimationDrawable	 frameAnimation1 = (AnimationDrawable) image.getDrawable();
						frameAnimation1.stop();
					}
					catch(Exception e)
					{}
              image.setVisibility(View.INVISIBLE);   
               }
               for (int k:uniqueIDsForChrisCross)
               {
               	
               	int nrow=(k/10)-1;
               	int ncolumn=(k%10)-1;
               	matrix[nrow][ncolumn]="";
               	
               	if(haMap.containsKey(k))
               	{
               		haMap.remove(k);
               	}
               	if(netAl.contains(k))
               	{
               		netAl.remove(netAl.indexOf(k));
               	}
               }
               try
					{
               Thread.sleep(100);
					}
					catch(Exception e)	
               {}
              dropDownImages();
              }
       }, 300L);	 
	}
	}
	}

	/**
	 * Clears an arbitrary set of cells for the net, van and paired-ha paths. Each cell loses its
	 * entry in every id list at once and starts the clear animation. 300 ms later the views are
	 * hidden, the cells set to "" and the drop begins. Unlike decisionMeth, it clears special
	 * tiles in the set too. Duplicate ids, which the van lists contain, are tolerated: each list
	 * removal checks membership first, and blanking a cell twice leaves it blank.
	 */
	public void deleteCondition(final ArrayList<Integer> all) {
		for (final int k : all) {
			ImageView img = (ImageView) findViewById(k);
			img.clearAnimation();
			if (platypusAl.contains(k)) {
				platypusAl.remove(platypusAl.indexOf(k));
			}

			if (chameleonAl.contains(k)) {
				chameleonAl.remove(chameleonAl.indexOf(k));
			}

			if (vanAl.contains(k)) {
				vanAl.remove(vanAl.indexOf(k));
			}

			if (haMap.containsKey(k)) {
				haMap.remove(k);
			}

			if (netAl.contains(k)) {
				netAl.remove(netAl.indexOf(k));
			}
			
			img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
			try {
				AnimationDrawable frameAnimation = (AnimationDrawable) img
						.getDrawable();
				frameAnimation.start();
			} catch (Exception e) {
			}
		}

		new Handler().postDelayed(new Runnable() {
			public void run() {
				for (final int k : all) {

					ImageView img = (ImageView) findViewById(k);
					try {
						AnimationDrawable frameAnimation = (AnimationDrawable) img
								.getDrawable();
						frameAnimation.stop();
					} catch (Exception e) {
					}
					img.setVisibility(View.INVISIBLE);
				}

				for (final int k : all) {
					int crow = (k / 10) - 1;
					int ccolumn = (k % 10) - 1;
					matrix[crow][ccolumn] = "";
				}
				
				dropDownImages();
			}
		}, 300);
	}
	
	/**
	 * Unregisters the screen receiver registered in onResume and stops the idle timer. It then
	 * opens the level list with from set to endlessmode and finishes this screen.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		unregisterReceiver(mybroadcast);
		try {
			T.cancel();
		} catch (Exception e) {
		}
		Intent i = new Intent(this, LevelStatActivity.class);
		i.putExtra("from", "endlessmode");
		startActivity(i);
		finish();
	}

	/**
	 * Handles the five toolbar images: pause menu, hint, net, chameleon and shop. The net and
	 * chameleon buttons act on the tile currently selected by a tap.
	 */
	public void onClick(View v) {
		ImageView view = (ImageView) v;
		switch (view.getId()) {

		// Opening the pause dialog stops the reminder timer. A cancelled Timer cannot be reused,
		// which is why resume builds a new one.
		case R.id.imageView2:
			try {
				T.cancel();
			} catch (Exception e) {
			}

			final Dialog dialog = new Dialog(this);

			// The dialog is not cancelable, so the back key does not close it; only its buttons
			// do.
			dialog.setCancelable(false);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.pause_screen);
			spref = PreferenceManager
					.getDefaultSharedPreferences(GameViewEndLessActivity.this);
			background = spref.getString("background", "bg_1");
			int rId = getResources().getIdentifier(background, "drawable",
					getPackageName());
			
			dialog.getWindow().setBackgroundDrawableResource(rId);

			resume = (ImageView) dialog.findViewById(R.id.imageView2);
			menu = (ImageView) dialog.findViewById(R.id.imageView3);
			powerUp = (ImageView) dialog.findViewById(R.id.imageView4);
			coinstore = (ImageView) dialog.findViewById(R.id.imageView5);
			musicon = (ImageView) dialog.findViewById(R.id.imageView6);
			soundon = (ImageView) dialog.findViewById(R.id.imageView7);
			
			if (GameViewActivity.eventSound.equals("on")){
				soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
			}
			else{
				soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
			}
			
			if (CommonUtility.soundOn)
				musicon.setImageDrawable(getResources().getDrawable(
						R.drawable.pause_music_on));
			else
				musicon.setImageDrawable(getResources().getDrawable(
						R.drawable.pause_music_off));

			dialog.show();

			// Resume closes the dialog and restarts the reminder with the same 15 s rule. This
			// copy bobs 80 px instead of animLength and closes after (10 * 1000) + (2 * 1000) =
			// 12000 ms.
			resume.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					T = new Timer();
					T.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {

									try {
										if (System.currentTimeMillis()
												- lastUsed >= 15000) {
											lastUsed = System.currentTimeMillis();
											final Dialog dlog = new Dialog(
													GameViewEndLessActivity.this);
											dlog.getWindow()
													.setBackgroundDrawable(
															new ColorDrawable(
																	Color.TRANSPARENT));
											dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dlog.setContentView(R.layout.idel_message);

											RelativeLayout rlayout = (RelativeLayout) dlog
													.findViewById(R.id.rlayout);
											ImageView img1 = (ImageView) dlog
													.findViewById(R.id.imageView2);
											ImageView img2 = (ImageView) dlog
													.findViewById(R.id.imageView3);
											ImageView img3 = (ImageView) dlog
													.findViewById(R.id.imageView4);

											TranslateAnimation animationT = new TranslateAnimation(
													0, 0, 0, 80);
											animationT.setDuration(500);
											// Repeated in reverse without end, so the three images
											// bob 80 px down and back until the dialog closes.
											animationT.setRepeatMode(Animation.REVERSE);
											animationT.setRepeatCount(Animation.INFINITE);

											img1.startAnimation(animationT);
											img2.startAnimation(animationT);
											img3.startAnimation(animationT);

											rlayout.setOnTouchListener(new OnTouchListener() {

														public boolean onTouch(
																View v,
																final MotionEvent event) {
															dlog.dismiss();
															return false;
														}
													});

											dlog.show();

											final Timer t = new Timer();
											t.schedule(
													new TimerTask() {
														@Override
														public void run() {
															lastUsed = System
																	.currentTimeMillis();
															dlog.dismiss();
															t.cancel();
														}
													},
													(10 * 1000) + (2 * 1000));
										}
									} catch (Exception e) {
									}
								}
							});
						}
					}, 1000, 1000);

				}
			});

			menu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Buttons that leave for another screen unregister the receiver first, because
					// onResume registers it again on return, so only one registration exists at a
					// time.
					unregisterReceiver(mybroadcast);
					startActivity(new Intent(GameViewEndLessActivity.this,
							MenuActivity.class));
					finish();
				}
			});
			powerUp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					unregisterReceiver(mybroadcast);
					Intent p=new Intent(GameViewEndLessActivity.this,
							PowerupsActivity.class);
					p.putExtra("from", "alexmorgan");
					startActivity(p);
				}
			});
			soundon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Toggles the shared GameViewActivity.eventSound flag that every sound check
					// in this screen reads, and swaps the button image to match.
					if (GameViewActivity.eventSound.equals("on")) {
						GameViewActivity.eventSound = "off";
						soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
					} else {
						GameViewActivity.eventSound = "on";
						soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
					}
				}
			});
			musicon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The music toggle flips CommonUtility.soundOn and pauses or resumes the
					// shared background music. The inner check is always true, since soundOn has
					// just been set.
					if (CommonUtility.soundOn) {
						try {
							SplashscreenActivity.bSound.pauseMusic();
						} catch (Exception e) {
						}
						CommonUtility.soundOn = false;
						musicon.setImageDrawable(getResources().getDrawable(
								R.drawable.pause_music_off));
					} else {
						CommonUtility.soundOn = true;
						if (CommonUtility.soundOn) {
							try {
								SplashscreenActivity.bSound.resumeMusic();
							} catch (Exception e) {
							}
						}
						musicon.setImageDrawable(getResources().getDrawable(
								R.drawable.pause_music_on));
					}
				}
			});
			coinstore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					unregisterReceiver(mybroadcast);
					Intent i = new Intent(GameViewEndLessActivity.this,
							CoinstoreActivity.class);
					i.putExtra("from", "alexmorgan");
					startActivity(i);
				}
			});

			break;

		case R.id.imageView3:
			// Until index passes 88 the board is still being filled, with no tiles to hint at.
			if (index <= 88)
				break;
			// Drops any selection so a hint does not combine with a half-made move. With nothing
			// selected the first call throws on null; the catch swallows the error, and the
			// remaining resets are skipped.
			try {
				globalViewsource.setBackgroundDrawable(null);
				globalViewsource = null;
				globalImg = null;
				neighbourImg = null;
				pressCount = 0;
			} catch (Exception e) {
			}
			hints = spref.getInt("hints", 0);
			// The saved count is spent only when showhints reports a move. When none exists a
			// message appears and no hint is used.
			if (hints > 0) {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						hintSound.start();
					} catch (Exception e) {
					}
				}
				if (showhints() == 1) {
					hints = hints - 1;
					Editor editor = spref.edit();
					editor.putInt("hints", hints);
					editor.commit();
					hints_txt.setText("X" + hints);
				}
			} else {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("Would you like to get more hints?");
				adb2.setPositiveButton("Get More!",
						new AlertDialog.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								unregisterReceiver(mybroadcast);
								Intent it = new Intent(GameViewEndLessActivity.this,
										PowerupsActivity.class);
								it.putExtra("from", "alexmorgan");
								startActivity(it);
							}
						});
				adb2.setNegativeButton("Cancel",
						new AlertDialog.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				adb2.show();
			}
			break;
		case R.id.imageView4:
			// Only a selected tile counts; with none, the wrong-move sound plays.
			if (globalViewsource != null) {
				try {
					if (GameViewActivity.eventSound.equals("on")){
						try {
							clickSound.start();
						} catch (Exception e) {
						}
					}
					nets = spref.getInt("nets", 0);
					if (nets > 0) {
						int imageid = globalViewsource.getId();
						// A net acts only on a platypus. The tile becomes a random ordinary piece
						// and leaves platypusAl, one net is spent and saved, and a rescan checks
						// whether the new piece completes a run. On any other tile nothing happens
						// and no net is used.
						if ((matrix[(imageid / 10) - 1][(imageid % 10) - 1])
								.equals("platypustype")) {
							int nextno = new Random().nextInt(7);
							globalViewsource.setImageDrawable(getResources()
									.getDrawable(imgArr[nextno]));
							matrix[(imageid / 10) - 1][(imageid % 10) - 1] = colormatch[nextno];
							platypusAl
									.remove(platypusAl.indexOf(imageid));
							nets = nets - 1;
							Editor editor = spref.edit();
							editor.putInt("nets", nets);
							editor.commit();
							platypustrap_txt.setText("X" + nets);
							matchingCondition();
							globalViewsource.setBackgroundDrawable(null);
							globalViewsource = null;
							globalImg = null;
							neighbourImg = null;
							pressCount = 0;
						}
					} else {
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								this);
						adb2.setMessage("Would you like to get more Platypus Traps?");
						adb2.setPositiveButton("Get More!",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										unregisterReceiver(mybroadcast);
										Intent it = new Intent(GameViewEndLessActivity.this,
												PowerupsActivity.class);
										it.putExtra("from", "alexmorgan");
										startActivity(it);
									}
								});
						adb2.setNegativeButton("Cancel",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						adb2.show();
					}
				} catch (Exception e) {
				}
			} else {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			break;
		case R.id.imageView5:
			if (globalViewsource != null) {
				try {
					if (GameViewActivity.eventSound.equals("on")){
						try {
							clickSound.start();
						} catch (Exception e) {
						}
					}
					chamelions = spref.getInt("chamelions", 0);
					if (chamelions > 0) {
						int imid = globalViewsource.getId();
						// platypus, chameleon and van cells cannot become chameleons
						if ((matrix[(imid / 10) - 1][(imid % 10) - 1])
								.equals("platypustype")
								|| (matrix[(imid / 10) - 1][(imid % 10) - 1])
										.equals("chameleontype")
								|| (matrix[(imid / 10) - 1][(imid % 10) - 1])
										.equals("vantype")) {

						} else {
							// Any other tile becomes a chameleon and joins chameleonAl. No rescan
							// follows, since the scans skip chameleontype and it can never
							// complete a run.
							globalViewsource.setImageDrawable(getResources()
									.getDrawable(imgArr[7]));
							matrix[(imid / 10) - 1][(imid % 10) - 1] = colormatch[7];
							chameleonAl.add(imid);
							chamelions = chamelions - 1;
							Editor editor = spref.edit();
							editor.putInt("chamelions", chamelions);
							editor.commit();
							chamelion_txt.setText("X" + chamelions);
							globalViewsource.setBackgroundDrawable(null);
							globalViewsource = null;
							globalImg = null;
							neighbourImg = null;
							pressCount = 0;
						}
					} else {
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								this);
						adb2.setMessage("Would you like to get more Chamelions?");
						adb2.setPositiveButton("Get More!",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										unregisterReceiver(mybroadcast);
										Intent it = new Intent(GameViewEndLessActivity.this,
												PowerupsActivity.class);
										it.putExtra("from", "alexmorgan");
										startActivity(it);
									}
								});
						adb2.setNegativeButton("Cancel",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						adb2.show();
					}
				} catch (Exception e) {
				}
			} else {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			break;
		// The shop image goes straight to the power-ups screen. The receiver is unregistered
		// because onResume registers it again on return.
		case R.id.imageView6:
			unregisterReceiver(mybroadcast);
			Intent it = new Intent(GameViewEndLessActivity.this,
					PowerupsActivity.class);
			it.putExtra("from", "alexmorgan");
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Tries each cell in row order with its upper, lower, left and right neighbour until checkHint
	 * finds a swap that makes a run. Each checkHint call clears vtempAl and htempAl, so empty
	 * lists after the loop mean no trial succeeded. In that case a message shows and 0 is
	 * returned. Otherwise the anchor tile pulses and 1 is returned.
	 */
	public int showhints() {
		vtempAl.clear();
		htempAl.clear();

		boolean flag = false;
		String[][] tempmatrix = new String[8][8];

		// cells are numbered row * 10 + column, both starting at 1
		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {

				int anchorcell = ((i + 1) * 10) + (j + 1);
				int startcell = 11;
				int endcell = 88;
				int chk = anchorcell - 10;
				// Neighbour bounds: up needs an id of at least 11, down at most 88, left an id not
				// ending in 0, and right an id not ending in 9.
				if ((chk >= startcell) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}

				chk = anchorcell + 10;
				if ((chk <= endcell) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}

				chk = anchorcell - 1;
				if (((chk % 10) != 0) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}

				chk = anchorcell + 1;
				if (((chk % 10) != 9) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}
			}
			if (flag) {
				break;
			}
		}
		
		if ((vtempAl.size() <= 0) && (htempAl.size() <= 0)) {

			AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			adb2.setMessage("Not More matches Available.");
			adb2.setPositiveButton("Ok", null);
			adb2.show();
			return 0;
		}

		ImageView img = (ImageView) findViewById(tempcellval);

		float fromXValue = 1.0f;
		float toXValue = 0.0f;
		float fromYValue = 1.0f;
		float toYValue = 0.0f;

		// The scale pivots on the tile's centre, animLength / 2 on both axes, and goes from full
		// size to nothing and back. It runs four passes of 500 ms, two seconds in all.
		ScaleAnimation scaleAnim = new ScaleAnimation(fromXValue, toXValue,
				fromYValue, toYValue, ScaleAnimation.ABSOLUTE, animLength / 2,
				ScaleAnimation.ABSOLUTE, animLength / 2);
		scaleAnim.setDuration(500);
		scaleAnim.setRepeatCount(3);
		scaleAnim.setRepeatMode(Animation.REVERSE);

		img.startAnimation(scaleAnim);

		return 1;
	}

	/**
	 * Swaps prev_pos and new_pos on a copy and reports whether that creates a run of three to
	 * five, storing the first run found in htempAl or vtempAl. Once a row run is found, the column
	 * scan stops after its first column.
	 */
	public boolean checkHint(int prev_pos, int new_pos) {
		boolean hintAvailable = false;
		vtempAl.clear();
		htempAl.clear();
		String[][] tempmatrix = new String[8][8];

		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				tempmatrix[i][j] = matrix[i][j];

			}
		}

		int prev_row = (prev_pos / 10) - 1;
		int prev_col = (prev_pos % 10) - 1;
		int new_row = (new_pos / 10) - 1;
		int new_col = (new_pos % 10) - 1;

		String p_str = tempmatrix[prev_row][prev_col];
		String n_str = tempmatrix[new_row][new_col];

		tempmatrix[new_row][new_col] = p_str;
		tempmatrix[prev_row][prev_col] = n_str;

		int count = 0;
		String type = "";
		ArrayList<Integer> p_pos = new ArrayList<Integer>();

		// check horizontal
		for (int j = 0; j < tempmatrix.length; j++) {
			type = "";
			count = 0;
			p_pos = new ArrayList<Integer>();
			for (int k = 0; k < tempmatrix[j].length; k++) {
				if (tempmatrix[j][k].equals(type)
						&& !tempmatrix[j][k].equals("chameleontype")
						&& !tempmatrix[j][k].equals("platypustype")
						&& !tempmatrix[j][k].equals("nettype")
						&& !tempmatrix[j][k].equals("vantype")) {
					count++;
					p_pos.add((j + 1) * 10 + (k + 1));
				}
				// Unlike the main scans, a run here is recorded and the scan stops as soon as the
				// run closes. The reset to a new run happens only when the closed run was too
				// short.
				if (!tempmatrix[j][k].equals(type)
						|| k == tempmatrix[j].length - 1) {
					if (count == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else {
						type = tempmatrix[j][k];
						count = 1;
						p_pos.clear();
						p_pos.add((j + 1) * 10 + (k + 1));
					}
				}
			}
			if (hintAvailable)
				break;
		}

		// check vertical
		for (int j = 0; j < tempmatrix.length; j++) {
			type = "";
			count = 0;
			p_pos = new ArrayList<Integer>();
			for (int k = 0; k < tempmatrix[j].length; k++) {
				if (tempmatrix[k][j].equals(type)
						&& !tempmatrix[k][j].equals("chameleontype")
						&& !tempmatrix[k][j].equals("platypustype")
						&& !tempmatrix[k][j].equals("nettype")
						&& !tempmatrix[k][j].equals("vantype")) {
					count++;
					p_pos.add((k + 1) * 10 + (j + 1));
				}
				// This condition is the negation of the close test used for rows. The else branch
				// runs when the type changes or the last row is reached, so both scans close runs
				// at the same points.
				if (tempmatrix[k][j].equals(type)
						&& k != tempmatrix[j].length - 1) {
				} else {
					if (count == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else {
						type = tempmatrix[k][j];
						count = 1;
						p_pos.clear();
						p_pos.add((k + 1) * 10 + (j + 1));
					}
				}
			}
			if (hintAvailable)
				break;
		}
		return hintAvailable;
	}

	/**
	 * Starts a new level on the same views. Every cell is blanked in matrix and on screen, and
	 * levelStr switches to levelTxt so the new odds apply. The fill counters return to row 0,
	 * column 0 and index 11, and nextRun refills the board.
	 */
	public void reSuffel(String levelTxt) {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = "";
				int id = ((i + 1) * 10) + (j + 1);
				ImageView img = (ImageView) findViewById(id);
				img.setImageDrawable(null);
			}
		}
		this.levelStr = levelTxt;
		getRandomNo.clear();
		row = column = 0;
		index = 11;
		handler.post(nextRun);
	}

	/**
	 * Refreshes the three power-up counts, which other screens may have changed. It registers the
	 * screen receiver for screen-on and for screen-off; a single unregisterReceiver call removes
	 * both registrations, which the leaving paths rely on. Music resumes if it is switched on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int hintInt = spref.getInt("hints", 0);
		int chamInt = spref.getInt("chamelions", 0);
		int netInt = spref.getInt("nets", 0);
		hints_txt.setText("X" + hintInt);
		platypustrap_txt.setText("X" + netInt);
		chamelion_txt.setText("X" + chamInt);
		registerReceiver(mybroadcast, new IntentFilter(
				Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));

		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {

			}
		}
	}

	// remembers the time of the last user interaction
	@Override
	public void onUserInteraction() {
		// Android calls this for every touch, key or trackball event dispatched to the activity,
		// so any touch on the board postpones the 15 s idle reminder.
		lastUsed = System.currentTimeMillis();
		super.onUserInteraction();
	}

	/**
	 * Draws a piece index for a fill, easing in the rarer pieces by level. Levels 1 and 2 always
	 * accept 0 to 2, levels 3 and 4 accept 0 to 3, 5 and 6 accept 0 to 4, and 7 to 9 accept 0 to
	 * 5. A higher index is accepted only while its count in getRandomNo, as a whole percent of 64,
	 * stays within the level's limit, and a refused draw returns 0, toadtype. Levels 10 to 12 take
	 * the draw as it is; any other level string always yields 0.
	 */
	private int generateProbabilityAccordingToLevel(String levelStr) {
		int number = 0;
		if (levelStr.equals("level1")) {

			int i = generateRandomNumber();
			// Worked example for a limit of 5: an index drawn 3 times so far scores 3 × 100 / 64 =
			// 4 and is accepted, while 4 prior draws score 6 and are refused. With a limit of 7
			// the cut-off falls between 5 prior draws, scoring 7, and 6, scoring 9. With a limit
			// of 10 it falls between 7, scoring 10, and 8, scoring 12.
			if (i <= 2) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level2")) {

			int i = generateRandomNumber();
			if (i <= 2) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level3")) {

			int i = generateRandomNumber();
			if (i <= 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level4")) {

			int i = generateRandomNumber();
			if (i <= 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level5")) {

			int i = generateRandomNumber();
			if (i <= 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level6")) {

			int i = generateRandomNumber();
			if (i <= 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level7")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level8")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level9")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		}

		else if (levelStr.equals("level10")) {

			int i = generateRandomNumber();
			number = i;
		}

		else if (levelStr.equals("level11")) {

			int i = generateRandomNumber();
			number = i;
		}

		else if (levelStr.equals("level12")) {

			int i = generateRandomNumber();
			number = i;
		}

		return number;
	}

	/**
	 * Uniform from 0 to 6, so only ordinary pieces; the three special indexes are never drawn
	 * here.
	 */
	public int generateRandomNumber() {
		int ran = rd.nextInt(7);
		return ran;
	}

	/**
	 * Slides both tiles one cell toward each other, after which they return, since no ids or
	 * layouts change. When the neighbour's animation ends, purpose van clears the source's row and
	 * column plus the lines beside them through calculateRowColumn. Any other purpose clears both
	 * tiles' columns after a horizontal move, or both rows after a vertical one, through
	 * calculateRowOrColumn.
	 */
	public void vanMatching(String finalType, final String purpose) {
		if (finalType.equals("right_to_left")) {
			TranslateAnimation anim2 = new TranslateAnimation(0,
					-(animLength), 0, 0);
			anim2.setDuration(200);
			anim2.setFillEnabled(true);
			anim2.setAnimationListener(new Animation.AnimationListener() {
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
			globalImg.startAnimation(anim2);
			TranslateAnimation anim3 = new TranslateAnimation(0,
					animLength, 0, 0);
			anim3.setDuration(200);
			anim3.setFillEnabled(true);
			anim3.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});
			neighbourImg.startAnimation(anim3);

		} else if (finalType.equals("left_to_right")) {
			TranslateAnimation anim5 = new TranslateAnimation(0,
					animLength, 0, 0);
			anim5.setDuration(200);
			anim5.setFillEnabled(true);
			anim5.setAnimationListener(new Animation.AnimationListener() {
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
			globalImg.startAnimation(anim5);

			TranslateAnimation anim6 = new TranslateAnimation(0,
					-(animLength), 0, 0);
			anim6.setDuration(200);
			anim6.setFillEnabled(true);
			anim6.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});
			neighbourImg.startAnimation(anim6);

		} else if (finalType.equals("top_to_bottom")) {

			TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0,
					animLength);
			anim4.setDuration(200);
			anim4.setFillEnabled(true);
			anim4.setAnimationListener(new Animation.AnimationListener() {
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
			globalImg.startAnimation(anim4);
			TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0,
					-(animLength));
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
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});
			neighbourImg.startAnimation(anim1);

		} else if (finalType.equals("bottom_to_top")) {

			TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0,
					-(animLength));
			anim4.setDuration(200);
			anim4.setFillEnabled(true);
			anim4.setAnimationListener(new Animation.AnimationListener() {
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
			globalImg.startAnimation(anim4);
			TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0,
					(animLength));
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
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});
			neighbourImg.startAnimation(anim1);

		}
	}

	/*
	 * *************Method to calculate Van points for neighbors**************
	 * */
	public void calculateRowColumn() {

		
    	// Pays vanmatch once. It then collects the source's own row and column, plus the rows
    	// above and below and the columns left and right, each only when that line exists.
    	// Example: a van at 34 clears rows 2, 3 and 4 and columns 3, 4 and 5. The list holds
    	// duplicates where lines cross, which deleteCondition tolerates.
    	points = points + pc.matchPoint.get("vanmatch");
    	coins = spref.getInt("coins", 0);
        coins = coins + pc.matchCoin.get("vanmatch");
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("coins", coins);
        editor.commit();
        
		ArrayList<Integer> vanIDS= new ArrayList<Integer>();
		
		
		int scell=11;
		int ecell=88;
		
		
		int gid = globalImg.getId();
		neighbourImg.getId();

		// cell ids are row*10 + column, rows and columns run from 1 to 8
		int trow= gid/10;
		int tcol= gid%10;
		
		
		int top=gid-10;
		int bottom= gid +10;
		int left= gid-1;
		int right=gid+1;
		
		
		int i=1;
		for(i=1; i<=8; i++)
			{
			// Digit concatenation: trow 3 and i 5 give 35, the same as trow * 10 + i.
			vanIDS.add(Integer.parseInt(""+trow+""+i));
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
			}
		
		
		// A top below 11 means the van is in row 1 and no row above exists, and a bottom above 88
		// means row 8. Ids ending in 0 or 9 mark missing columns on the left or right.
		if(top>=scell){
			trow= top/10;
			tcol=top%10;
			for(i=1; i<=8; i++)
			vanIDS.add(Integer.parseInt(""+trow+""+i));
		}
		
		
		
		if(bottom<=ecell){
			trow= bottom/10;
			tcol=bottom%10;
			for(i=1; i<=8; i++)
			vanIDS.add(Integer.parseInt(""+trow+""+i));
		}

		if(left%10!=0){
			trow= left/10;
			tcol=left%10;
			
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
		
			}
		}
		
		
		if(right%10!=9){
			trow= right/10;
			tcol=right%10;
			
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
		
			}
		}
		
		
		
		deleteCondition(vanIDS);
		
	}
		
	
	
	// clears both rows or both columns of the swapped pair
	public void calculateRowOrColumn(String str)
	{
		// Pays hahamatch once. Example: tiles 34 and 44 with str row give rows 3 and 4, 16 ids;
		// tiles 34 and 35 with col give columns 4 and 5. No swap happened, so the ids are still
		// the tiles' original cells.
		points = points + pc.matchPoint.get("hahamatch");
		coins = spref.getInt("coins", 0);
        coins = coins + pc.matchCoin.get("hahamatch");
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("coins", coins);
        editor.commit();
        
		ArrayList<Integer> vanIDS= new ArrayList<Integer>();
		     
		
		int gid = globalImg.getId();
		int nid = neighbourImg.getId();

		int grow= gid/10;
		int gcol= gid%10;
		
		
		int nrow= nid/10;
		int ncol= nid%10;
		
		int i;
		
		if(str.equalsIgnoreCase("row")){
			for(i=1; i<=8; i++){
				vanIDS.add(Integer.parseInt(""+grow+""+i));
				vanIDS.add(Integer.parseInt(""+nrow+""+i));
				}
			}
		else
		{
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+gcol));
			vanIDS.add(Integer.parseInt(""+i+""+ncol));
		}
		}
		
		deleteCondition(vanIDS);
	}
	

	
	
	
	
	/**
	 * Shows the level-complete dialog and advances levelNumber by one before it opens, so the
	 * dialog's button starts the following level. Next levels up to 5 start at once. Later ones
	 * need a live connection; without one, the only way out is back to the menu.
	 */
	public void showPopUp()
	{
		
		final Dialog dialog = new Dialog(GameViewEndLessActivity.this, R.style.myDialogTheme);
		  dialog.setCancelable(false);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.unlockmessage);
		  
		  
		  Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			LinearLayout mll=(LinearLayout)(dialog.findViewById(R.id.mainll));
			Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		  TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		
		 TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		
		 TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);	
		 
		 levelTxt.setTypeface(fontface);
		 aboutTxt.setTypeface(fontface);
		 needTxt.setTypeface(fontface);
			
		 
		 // The dialog background is decoded from a resource on every call and wrapped in a
		 // BitmapDrawable for the dialog's main layout.
		 Bitmap bb = BitmapFactory.decodeResource(getResources(),
					R.drawable.d_bg);
			
		
         // Text sizes are picked per density bucket; other densities keep the sizes from the
         // layout file.
         switch (density) {
			
			case DisplayMetrics.DENSITY_LOW:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(17);
				needTxt.setTextSize(17);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				break;
				
             case DisplayMetrics.DENSITY_TV:
			    levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				break;
				
		  default:
				break;
				
			}
            
		
			
		
			mll.setBackgroundDrawable(new BitmapDrawable(getResources(),bb));
			
			 levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		 aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		 // The bonus wording depends on the connectivity flag saved in onCreate, not on the
		 // connection at this moment.
		 if(spref.getBoolean("endlessmodeinternetstatus", false))
		 {
			 needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		 }
		 else
		 {
			 needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		 }
		 
		 // Example: finishing level 3 sets levelNumber to 4 here, and the button then loads
		 // level4.
		 levelNumber = levelNumber + 1;
		 dialog.show();
		 
		 moreCoins.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// points restarts at 0, and reSuffel swaps in the new level string, which the
				// odds, targets and unlock flags all read.
				if (levelNumber <= 5) {
					points = 0;
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);

					String leveltxt = "level" + levelNumber;
					result = (points * 100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(spref.getInt("coins", 0)+"");
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);

					
				} else {
					if (checkInternetConnection()) {
						points = 0;
						level.setText("LEVEL : "+levelNumber);
						score.setText("SCORE : "+points);

						String leveltxt = "level" + levelNumber;
						result = (points * 100)/pc.unlockScore.get(leveltxt);
						pbar.setProgress(result);
						coinTxt.setText(spref.getInt("coins", 0)+"");
						levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
						reSuffel(leveltxt);
						
					} 
					else
					{
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								GameViewEndLessActivity.this);
						adb2.setMessage("No internet Connection!");
						adb2.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Leaving for the menu stops the reminder timer and
										// unregisters the receiver before finishing.
										try {
											T.cancel();
										} catch (Exception e) {
										}
									unregisterReceiver(mybroadcast);
										Intent i = new Intent(
												GameViewEndLessActivity.this,
												MenuActivity.class);
										startActivity(i);
										GameViewEndLessActivity.this
												.finish();

									}
								});
						adb2.show();
					}
					
				}
				
			}
		});
		 
		 
		
	}
	

	
	
	
	/**
	 * Final-level dialog, built with the same layout code as showPopUp plus a Home button.
	 * levelNumber is not advanced, so Play Again, which needs a live connection, restarts level 12
	 * with zero points, and Home returns to the menu.
	 */
	public void showPopUp2()
	{
		final Dialog dialog = new Dialog(GameViewEndLessActivity.this, R.style.myDialogTheme);
		  dialog.setCancelable(false);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.getcoinmessage);
		  
		  
		  Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			
			
			
			LinearLayout mll=(LinearLayout)(dialog.findViewById(R.id.mainll));
	    Button exit = (Button) dialog.findViewById(R.id.exit);
			Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		  TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		
		 TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		
		 TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);	
		 
		 levelTxt.setTypeface(fontface);
		 aboutTxt.setTypeface(fontface);
		 needTxt.setTypeface(fontface);
		
		 
		 Bitmap bb = BitmapFactory.decodeResource(getResources(),
					R.drawable.d_bg);
			
		
         switch (density) {
			
			case DisplayMetrics.DENSITY_LOW:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(17);
				needTxt.setTextSize(17);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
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
				
		  default:
				break;
				
			}
            
		
			
		
			mll.setBackgroundDrawable(new BitmapDrawable(getResources(),bb));
			
			
		  exit.setText("Home");	
		  moreCoins.setText("Play Again");	
		  levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		  aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		 if(spref.getBoolean("endlessmodeinternetstatus", false))
		 {
			 needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		 }
		 else
		 {
			 needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		 }
		 dialog.show();
		
		 moreCoins.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				if (checkInternetConnection()) {
					points = 0;
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);

					String leveltxt = "level" + levelNumber;
					result = (points * 100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(spref.getInt("coins", 0)+"");
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				} 
				else
				{
					AlertDialog.Builder adb2 = new AlertDialog.Builder(
							GameViewEndLessActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										T.cancel();
									} catch (Exception e) {
									}
								unregisterReceiver(mybroadcast);
									Intent i = new Intent(
											GameViewEndLessActivity.this,
											MenuActivity.class);
									startActivity(i);
									GameViewEndLessActivity.this
											.finish();

								}
							});
					adb2.show();
				}
					
				
				
			}
		});
		 
		 exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					T.cancel();
				} catch (Exception e) {
				}
			unregisterReceiver(mybroadcast);
				Intent i = new Intent(
						GameViewEndLessActivity.this,
						MenuActivity.class);
				startActivity(i);
				GameViewEndLessActivity.this
						.finish();
				
			}
		});
		
	}
	

	/**
	 * Music pauses only when the top task belongs to another package, so moving between this app's
	 * own screens keeps it playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(isApplicationBroughtToBackground()) // another app is now on top
		{

			try {

				SplashscreenActivity.bSound.pauseMusic();
				

			} catch (Exception e) {
			}
		}
		
	}
	
	/*
	 * **********Method to check whether app is in foreground or background**************
	 */
	private boolean isApplicationBroughtToBackground() {
		// Only the most recent task is requested. An empty result counts as still being in the
		// foreground.
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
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
	 * Turns detector callbacks into moves: onFling for swipes and onSingleTapConfirmed for two
	 * taps. Both read the tile from globalViewsource, which onTouch set for the current gesture.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * The horizontal tests come first, so a swipe that passes both a horizontal and a vertical
		 * test is taken as horizontal. The neighbour id is built by joining digits, so a left
		 * swipe from row 3, column 4 looks up "33". Past an edge, such as "30" or "39", no view
		 * exists; getId then throws before the board is locked, and the catch leaves the board as
		 * it was. Flings never take the net or chameleon paths, so those tiles swap through
		 * matchingCondition like ordinary pieces.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
		{
			boolean check=false;
			// pressCount restarts, so a tap after a swipe begins a fresh selection.
			pressCount=0;

			globalImg=globalViewsource;
			// The touched tile is consumed here, so the next gesture must set globalViewsource
			// again.
			globalViewsource=null;
			int globalid= globalImg.getId();
			int column= globalid%10;
			int row = globalid/10;

			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
			{
				// When swipe Left 

					check=true;

					try
					{
						String swipeType = "right_to_left";
						neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column-1)));

						int sourceid = globalImg.getId();
						int destinationid = neighbourImg.getId();
				
						// Every tile loses its selection border and is disabled before the move
						// starts. The end of the move enables them again.
						for(int y=0; y<layoutNumberButton.getChildCount(); y++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im = (ImageView) layoutNumberButton.getChildAt(y);
							im.setBackgroundDrawable(null);
							im.setEnabled(false);
						}

						// A van source, or two ha tiles, skip the swap and go to vanMatching;
						// swipeType tells it which lines to clear.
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

			else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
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

			else if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) 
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

			else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) 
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
			return check;
		}

		/**
		 * Builds a move from two taps. pressCount parity decides each tap's role: an even count
		 * clears both picks so the tap becomes the source and gets a border, and an odd count
		 * makes it the neighbour. Adjacent pairs become moves. A non-adjacent pair acts only when
		 * the source is a chameleon.
		 */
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
			// Example: taps on 34 and then 35 leave pressCount at 2, with 34 as source and 35 as
			// neighbour; a third tap sees an even count and starts over.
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

				int gtop=globalid-10,gbottom=globalid+10,gleft=globalid-1,gright=globalid+1;

				// Adjacency is tested on ids alone: a difference of 10 is vertical and 1 is
				// horizontal. Row ends cannot pair by mistake, because 18 + 1 is 19 and 21 - 1 is
				// 20, ids that no tile has.
				if(gtop==neighbourid || gbottom==neighbourid || gleft==neighbourid || gright==neighbourid )
				{
					for(int y=0; y<layoutNumberButton.getChildCount(); y++)
					{
						ImageView im = new ImageView(GameViewEndLessActivity.this);
						im = (ImageView) layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}

					// The direction is named from the source's side, so a neighbour 10 below gives
					// top_to_bottom.
					String swipeType ="";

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

					// A net as source clears every cell whose type equals the neighbour's, plus
					// the net itself, and pays trapmatch. Example: an owltype neighbour clears
					// every owl on the board. The board stays locked until the final scan after
					// the resulting drops finds no run.
					if(matrix[sourceid/10-1][sourceid%10-1].equals("nettype"))
					{
						String destiStr = matrix[destinationid/10-1][destinationid%10-1];
						ArrayList<Integer> netDeleteAl = new ArrayList<Integer>();

						for (int i = 0; i < matrix.length; i++) 
						{
							for (int j = 0; j < matrix[i].length; j++) 
							{
								if(matrix[i][j].equals(destiStr))
								{
									netDeleteAl.add((i+1)*10+(j+1));
								}
							}
						}

						points=points+pc.matchPoint.get("trapmatch");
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
						// A chameleon cannot copy another chameleon or a van; the board is
						// unlocked again and nothing changes.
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
							// The chameleon takes the neighbour's type in matrix and the drawable
							// named after that type, since type names double as drawable names, as
							// imgArr shows; nettype is drawn as net. It leaves chameleonAl and
							// joins platypusAl or netAl when it copies those types. A rescan then
							// looks for runs the copy completes.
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

					else if(matrix[sourceid/10-1][sourceid%10-1].equals("vantype"))
					{
						// A van source, or a pair of ha tiles, runs the special clear instead of a
						// swap.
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
						// Any other adjacent pair is an ordinary swap.
						matchingCondition(sourceid,destinationid,swipeType);
						return true;
					}
				}

				else
				{
					// For a non-adjacent pair, only a chameleon source acts, copying the far
					// tile's type just as an adjacent copy would. For any other source the pair is
					// dropped, and the next tap starts a new selection.
					int sourceid = globalImg.getId();
					int destinationid = neighbourImg.getId();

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
			// Every path reports the tap as handled.
			return true;
		}
	}
}
