package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameViewActivity extends Activity implements OnTouchListener,
		OnClickListener {

	int imgArr[] = new int[10];
	int points;
	ProgressBar pbar;
	int result;
	HashMap<String, HashMap<String, Integer>> stackMap;
	Typeface font;
	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());
	ImageView globalViewsource = null;
	static int pressCount = 0;
	TextView score, hints_txt, platypustrap_txt, chamelion_txt, level,
			coinTxt;
	static MediaPlayer wrongSound = new MediaPlayer(),
			rightSound = new MediaPlayer(), specialSound = new MediaPlayer(),
			hintSound = new MediaPlayer(), clickSound = new MediaPlayer(),
			tapSound = new MediaPlayer();
	ImageView hints_img, platypustrap_img, chamelion_img, cart_img, menu_img;
	private AdView adView;
	LinearLayout adLayout;
	RelativeLayout layoutNumberButton;
	int density, animLength;

	PointClass pc;
	Typeface fontface;
	int coins, hints, nets, chamelions;

	String background;
	SharedPreferences spref;

	private TextView levelTextView;
	Handler handler;
	Timer T;
	long lastUsed;
	ArrayList<Integer> getRandomNo;
	String levelStr;
	int levelNumber;
	Runnable run;

	/**
	 * Returns true only when there is an active network that is both available and connected. No
	 * active network gives false.
	 */
	private boolean checkInternetConnection() {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		setContentView(R.layout.activity_main);

		font = Typeface.createFromAsset(getAssets(), "846.ttf");
		fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");

		// pressCount is static and outlives a single activity, so it is reset for each new game
		// screen.
		pressCount = 0;

		layoutNumberButton = (RelativeLayout) findViewById(R.id.layout_game_number);
		spref = PreferenceManager.getDefaultSharedPreferences(this);

		// Records at start-up whether a network connection was available.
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

		// The "level" extra must be a decimal string. A missing or non-numeric value makes
		// parseInt throw NumberFormatException.
		levelNumber = Integer.parseInt(getIntent().getStringExtra("level"));

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		density = metrics.densityDpi;
		// animLength is the bounce distance, in pixels, of the idle hint images. Densities not
		// listed leave it at 0, so those images do not move.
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
			break;
		}// end of switch

		background = spref.getString("background", "bg_1");
		int rId = getResources().getIdentifier(background, "drawable",
				getPackageName());

		getWindow().setBackgroundDrawableResource(rId);

		levelTextView = (TextView) findViewById(R.id.text_level);
		levelTextView.setTypeface(font);

		wrongSound = MediaPlayer.create(GameViewActivity.this, R.raw.wrongmove);
		rightSound = MediaPlayer.create(GameViewActivity.this,
				R.raw.correctmove);
		specialSound = MediaPlayer.create(GameViewActivity.this, R.raw.matchha);
		hintSound = MediaPlayer.create(GameViewActivity.this, R.raw.hint);
		clickSound = MediaPlayer.create(GameViewActivity.this, R.raw.chameleon);
		tapSound = MediaPlayer.create(GameViewActivity.this, R.raw.tapbtn);

		// The banner loads only when online. It is shown unless "addstatus" has been stored as
		// false.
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
			adView.loadAd(new AdRequest.Builder().build());
		}

		// TextView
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

		pbar = (ProgressBar) findViewById(R.id.progressbar);
		pbar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress));

		// Imageview
		hints_img = (ImageView) findViewById(R.id.imageView3);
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

		chamelions = spref.getInt("chamelions", 0);
		nets = spref.getInt("nets", 0);
		hints = spref.getInt("hints", 0);
		coins = spref.getInt("coins", 0);

		level.setText("LEVEL : " + levelNumber);
		score.setText("SCORE : " + points);
		hints_txt.setText("X" + hints);
		platypustrap_txt.setText("X" + nets);
		chamelion_txt.setText("X" + chamelions);
		coinTxt.setText(coins + "");

		levelStr = "level" + levelNumber;

		// Progress is an integer percentage of the level target, truncated. For example, 450
		// points against a target of 1000 gives 45. Points is still 0 at this point, so the bar
		// starts empty. A target of 0 throws ArithmeticException.
		result = (points * 100)
				/ Integer.parseInt(pc.unlockScore.get(levelStr).toString());
		pbar.setProgress(result);

		/**
		 * Change target values
		 */

		levelTextView.setText("Target : "
				+ String.valueOf(pc.unlockScore.get(levelStr)));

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

		new Random();

		handler = new Handler();
		getRandomNo.clear();
		handler.post(run);

		// Ticks every 1000 ms after a 1000 ms delay. The work is posted to the UI thread because
		// the dialog and its views are built there.
		T.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						try {

							long currentTime = System.currentTimeMillis();
							long elapsedTime = currentTime - lastUsed;

							// The idle check runs once a second, so the hint dialog appears
							// between 15 and 16 seconds after lastUsed. Resetting lastUsed on show
							// keeps a second dialog from stacking on the next tick.
							if (elapsedTime >= 15000l) {
								lastUsed = System.currentTimeMillis();

								final Dialog dlog = new Dialog(
										GameViewActivity.this);

								dlog.getWindow().setBackgroundDrawable(
										new ColorDrawable(
												android.graphics.Color.TRANSPARENT));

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

								// The images move down animLength pixels over 500 ms, then
								// reverse, without end. Sharing one animation keeps all three in
								// step.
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

										// Returning false lets the touch that dismisses the dialog
										// go on to other handlers.
										return false;
									}
								});

								dlog.show();

								final Timer t = new Timer();
								// Dissmiss popup using timer
								t.schedule(new TimerTask() {
									@Override
									public void run() {
										// Restarting the idle clock here makes the next dialog
										// wait a full 15 seconds after this one closes, not after
										// it opened.
										lastUsed = System.currentTimeMillis();
										dlog.dismiss();
										// This one-shot timer is cancelled after its only task so
										// its thread ends.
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

	public boolean onTouch(View v, MotionEvent motionEvent) {

		// The cast requires every view with this listener to be an ImageView.
		globalViewsource = (ImageView) v;
		// The gesture detector gets the event before the bounds below are recorded.
		detector.onTouchEvent(motionEvent);

		// Records each child's bounds under its id as a string. A later touch overwrites the
		// earlier entry for the same id.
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

		// Returning true consumes the down event, so the following move and up events keep coming
		// here.
		return true;
	}

}
