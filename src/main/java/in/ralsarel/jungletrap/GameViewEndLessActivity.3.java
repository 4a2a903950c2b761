package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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

public class GameViewEndLessActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {
	RelativeLayout layoutNumberButton;
	TextView level, score, hints_txt, platypustrap_txt, chamelion_txt, coinTxt;
	private TextView levelTextView;
    private AdView adView;
	LinearLayout adLayout;
	HashMap<String, HashMap<String, Integer>> stackMap;
	ProgressBar pbar;
	int points;
	int chamelions, nets, hints, coins;
	ImageView hints_img, platypustrap_img, chamelion_img, cart_img,
			menu_img;
	ImageView globalViewsource = null;
	Handler handler;
	Runnable run;
	int result;
	SharedPreferences spref;
	String background;
	PointClass pc;
	static MediaPlayer wrongSound = new MediaPlayer();
	static MediaPlayer rightSound = new MediaPlayer();
	static MediaPlayer specialSound = new MediaPlayer();
	static MediaPlayer hintSound = new MediaPlayer();
	static MediaPlayer clickSound = new MediaPlayer();
	static MediaPlayer tapSound = new MediaPlayer();

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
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
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_main);
        font = Typeface.createFromAsset(getAssets(), "846.ttf");
        fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");
		// pressCount is static, so it is reset here to start each game at 0.
		pressCount = 0;
		layoutNumberButton = (RelativeLayout) findViewById(R.id.layout_game_number);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
        // The connection state found at start is stored for the endless mode, and commit writes it
        // synchronously.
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
		// The "level" extra must be a decimal string. A missing or non-numeric value makes
		// parseInt throw and the activity fails to start.
		levelNumber = Integer.parseInt(ilevel.getStringExtra("level"));
		density = getResources().getDisplayMetrics().densityDpi;
		// Densities not listed leave animLength at its default of 0, so the idle reminder images
		// do not move. 213 shares the 320 value of 90.
		switch (density) {
		case 120:
			animLength = 29;
			break;
		case 160:
			animLength = 35;
			break;
		case 240:
			animLength = 58;
			break;
		case 320:
			animLength = 90;
			break;
		case 213:
			animLength = 90;
			break;
		}
		background = spref.getString("background", "bg_1");
		// getIdentifier returns 0 when no drawable has the stored name.
		int rId = getResources().getIdentifier(background, "drawable",
				getPackageName());
		getWindow().setBackgroundDrawableResource(rId);

			// These static players are replaced on every onCreate and shared by all instances of
			// this activity.
			wrongSound = MediaPlayer.create(this, R.raw.wrongmove);
			rightSound = MediaPlayer.create(this, R.raw.correctmove);
			specialSound = MediaPlayer.create(this, R.raw.matchha);
			hintSound = MediaPlayer.create(this, R.raw.hint);
			clickSound = MediaPlayer.create(this, R.raw.chameleon);
			tapSound = MediaPlayer.create(this, R.raw.tapbtn);

        // Ads are shown only when online and "addstatus" is true. A missing key counts as true.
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

		// Integer percentage of the level target. points is still 0 here, so the bar starts empty.
		// With 150 points and a target of 300 it would be 50.
		result = ((points * 100) / pc.unlockScore.get(levelStr));
		System.out.println("===result===" + result);
		pbar.setProgress(result);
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
		new Random();
		handler = new Handler();
		getRandomNo.clear();
		handler.post(run);

		// Every second, show the idle reminder once 15 seconds have passed without use
		T.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, and the dialog must be built and shown
				// on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (System.currentTimeMillis() - lastUsed >= 15000) {
								// lastUsed is reset before the dialog is built, so the next
								// one-second ticks do not open a second reminder while this one is
								// showing.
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

								// Moves each image down by animLength pixels and back, 500 ms per
								// leg, without end. The one Animation object keeps all three in
								// step.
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

								// Any touch on the reminder closes it early. Returning false
								// leaves the event unconsumed.
								rlayout.setOnTouchListener(new View.OnTouchListener() {

									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										dlog.dismiss();
										return false;
									}
								});
								dlog.show();

								final Timer t = new Timer();
								t.schedule(new TimerTask() {

									@Override
									public void run() {
										// Restarting the idle clock when the dialog closes itself
										// puts the next reminder 15 s after this dismissal, not 15
										// s after it opened.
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The cast assumes this listener is attached only to ImageViews.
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
			// Keys are view ids as strings, so tiles sharing an id overwrite each other's bounds.
			// Each touch refreshes every entry.
			stackMap.put(im.getId() + "", localStack);
		}
		// Consuming every event keeps the whole gesture sequence coming to this listener and the
		// detector.
		return true;

	}

	static int pressCount = 0;
    Typeface font, fontface;
    ArrayList<Integer> getRandomNo;
	String levelStr;
	int levelNumber;
	int animLength;
	int density;
	/**
	 * Ten tile images, indices 0 to 9, filled in a fixed order in onCreate.
	 */
	int[] imgArr = new int[10];
	Timer T;
	long lastUsed;

	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());

}
