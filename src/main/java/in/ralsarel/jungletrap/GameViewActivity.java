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

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Static, so the count carries over when the activity is recreated within the same process.
     */
    static int pressCount = 0;
    /**
     * Static, so one set of players is shared by every instance of this activity and lives as long
     * as the loaded class, not as long as any one activity.
     */
    static MediaPlayer wrongSound = new MediaPlayer();
    static MediaPlayer rightSound = new MediaPlayer();
    static MediaPlayer specialSound = new MediaPlayer();
    static MediaPlayer hintSound = new MediaPlayer();
    static MediaPlayer clickSound = new MediaPlayer();
    static MediaPlayer tapSound = new MediaPlayer();

    /**
     * Static like the players, so this setting is shared by all instances.
     */
    static String eventSound = "on";

    LinearLayout adLayout;
    private AdView adView;
    ProgressBar pbar;
    PointClass pc;

    ImageView resume, soundon, musicon;

    ImageView powerUp, menu,coinstore;

    TextView score, level;
    private TextView levelTextView;
    TextView coinTxt;

    ImageView chamelion_img, cart_img, hints_img, menu_img, platypustrap_img;
    TextView chamelion_txt, hints_txt, platypustrap_txt;

    Typeface font, fontface;

    /**
     * Ten slots, index-aligned with the ten names in colormatch; change the two together.
     */
    int[] imgArr = new int[10];
    // Tile type names, one per image slot
    String[] colormatch = {"toadtype", "elephanttype", "owltype", "monkeytype", "ducktype", "penguinetype", "pandatype",
            "chameleontype", "platypustype", "vantype"};

    Handler handler;
    ImageView globalImg = null, neighbourImg = null, globalViewsource = null, globalViewtarget = null;
    int startcell = 11, endcell = 88;
    String matrix[][];

    HashMap<String, HashMap<String, Integer>> stackMap;

    ArrayList<ArrayList<Integer>> verticalAl, horizontalAl;
    HashMap<Integer, String> haMap;

    ArrayList<Integer> netAl, platypusAl, chameleonAl, vanAl;
    SharedPreferences spref;
    ArrayList<ArrayList<Integer>> vtempAl, htempAl;
    int tempcellval;
    int points, chamelions, nets, hints, coins, tempCoins, result;
    String background;

    int animLength, density;
    Timer T;
    long lastUsed;

    ArrayList<ArrayList<Integer>> blankList;
    ArrayList<Integer> delayCalculate;
    ArrayList<Integer> getRandomNo;

    int index, row, column;

    String levelStr;
    int levelNumber;
    int loop;
    Random rd;
    Runnable run;
    Runnable nextRun;
    BroadcastReceiver mybroadcast;



    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Built once per activity instance, during construction, before any lifecycle callback runs.
     */
    private final GestureDetector detector = new GestureDetector( new MyGestureDetector());
    RelativeLayout layoutNumberButton;

}
