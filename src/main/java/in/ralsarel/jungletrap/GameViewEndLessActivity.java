package in.ralsarel.jungletrap;

import android.app.Activity;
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

public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Static, so the count is shared by every instance and outlives a recreated activity for as
	 * long as the process lives.
	 */
	static int pressCount=0;
	
	/**
	 * These players are created once when the class loads and are shared by all instances, so
	 * releasing one affects every later instance.
	 */
	static MediaPlayer wrongSound = new MediaPlayer();
	static MediaPlayer rightSound = new MediaPlayer();
	static MediaPlayer specialSound = new MediaPlayer();
	static MediaPlayer hintSound = new MediaPlayer();
	static MediaPlayer clickSound = new MediaPlayer();
	static MediaPlayer tapSound = new MediaPlayer();
	/**
	 * Sound effects start in the "on" state.
	 */
	static String eventSound="on";			
	
	/**
	 * Sized to match the ten entries of colormatch.
	 */
	int[] imgArr = new int[10];
	String[] colormatch = { "toadtype", "elephanttype", "owltype",
			"monkeytype", "ducktype", "penguinetype", "pandatype",
			"chameleontype", "platypustype", "vantype" };
	/**
	 * Built during construction, once per instance, before any lifecycle callback runs.
	 */
	private final GestureDetector detector = new GestureDetector(new MyGestureDetector());

	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	LinearLayout adLayout;
	Typeface fontface ,font;
	ImageView chamelion_img,hints_img,platypustrap_img,menu_img,cart_img;
	TextView chamelion_txt,hints_txt,platypustrap_txt,score;
	Handler handler;
	
	

	ImageView globalImg = null;
	ImageView neighbourImg = null;
	ImageView globalViewsource = null;
	ImageView globalViewtarget = null;
	int startcell = 11;
	int endcell = 88;
	String[][] matrix;
	HashMap<String, HashMap<String, Integer>> stackMap;
	ArrayList<ArrayList<Integer>> verticalAl, horizontalAl;
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl, platypusAl, chameleonAl, vanAl;
	SharedPreferences spref;
	ArrayList<ArrayList<Integer>> blankList, vtempAl, htempAl;
	int tempcellval;
	int points, chamelions, nets, hints, coins, tempCoins, result;
	private AdView adView;
	String background;
	int animLength;
	Timer T;
	long lastUsed;
	int density;
	Runnable run;
	Runnable nextRun;
	Random rd;
	int index;
	int row;
	int column;
	ArrayList<Integer> delayCalculate, getRandomNo;
	TextView level;
	TextView coinTxt;
	String levelStr;
	int levelNumber;
	int loop;
	private TextView levelTextView;
	ProgressBar pbar;
	ImageView resume, menu, soundon, coinstore,musicon;
	PointClass pc;
	BroadcastReceiver mybroadcast;
	RelativeLayout layoutNumberButton;
	ImageView powerUp;

}
