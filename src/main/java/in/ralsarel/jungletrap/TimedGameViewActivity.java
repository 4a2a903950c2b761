package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Receives both touch and click events itself, so one instance can be registered as either
 * listener on its views.
 */
public class TimedGameViewActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {

	Typeface font, fontface;
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Static, so the count carries over between instances of this activity.
	 */
	static int pressCount = 0;
	/**
	 * Static players are created once per process and shared by every instance of this activity,
	 * so they outlive activity recreation.
	 */
	static MediaPlayer wrongSound = new MediaPlayer();
	static MediaPlayer rightSound = new MediaPlayer();
	static MediaPlayer specialSound = new MediaPlayer();
	static MediaPlayer hintSound = new MediaPlayer();
	static MediaPlayer clickSound = new MediaPlayer();
	static MediaPlayer tapSound = new MediaPlayer();
	RelativeLayout layoutNumberButton;
	private TextView levelTextView;
	int result;

	static String eventSound = "on";

	LinearLayout adLayout;

	/**
	 * Final with no initializer, so every constructor must assign it.
	 */
	private final long startTime;
	private final long interval;
	private TimeCountDownTimer countDownTimer;
	TextView score, remainingTime, coinTxt;
	ImageView resume, soundon, musicon, hints_img, platypustrap_img,
			cart_img, chamelion_img, powerUp, menu_img, menu, coinstore;

	TextView hints_txt, platypustrap_txt, chamelion_txt;

	/**
	 * Holds the same number of entries as colormatch, ten.
	 */
	int[] imgArr = new int[10];
	String[] colormatch = { "toadtype", "elephanttype", "owltype",
			"monkeytype", "ducktype", "penguinetype", "pandatype",
			"chameleontype", "platypustype", "vantype" };
	ProgressBar pbar, pbar2;
	int progressResult;

	/**
	 * Built while the activity is constructed, before onCreate runs; this constructor takes no
	 * Context.
	 */
	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());

	ImageView globalImg = null;
	ImageView neighbourImg = null;
	ImageView globalViewsource = null;
	ImageView globalViewtarget = null;

	// Entry
	int startcell = 11;
	// Exit
	int endcell = 88;

	int row, column;
	String[][] matrix;
	HashMap<String, HashMap<String, Integer>> stackMap;
	ArrayList<ArrayList<Integer>> verticalAl;
	ArrayList<ArrayList<Integer>> horizontalAl;
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl, platypusAl, chameleonAl, vanAl;
	PointClass pc;

	ArrayList<Integer> getRandomNo;
	Handler handler;
	SharedPreferences spref;
	String levelStr;
	Dialog dial, dlog;
	int nolevel, points, chamelions, nets, hints, coins,tempCoins;
	int density;
	ArrayList<ArrayList<Integer>> vtempAl, htempAl;
	int tempcellval;

	int animLength;

	ArrayList<ArrayList<Integer>> blankList;
	int index, loop, levelNumber;
	Random rd;

	TextView level;
	Timer T;
	long lastUsed;
	ArrayList<Integer> delayCalculate;

	Runnable run;
	Runnable nextRun;
	BroadcastReceiver mybroadcast;

	// Ad variables

	private AdView adView;
}
