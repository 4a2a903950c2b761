package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * Game screen for the timed mode. It listens for touches on the tiles and for clicks on the hint,
 * trap, chameleon, cart and menu buttons.
 */
public class TimedGameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener{
	RelativeLayout layoutNumberButton;
	private TextView levelTextView;

	int[]imgArr=new int[10];  
	Dialog dlog;
	ImageView hints_img,platypustrap_img,chamelion_img,cart_img,menu_img;
	TextView level,score,coinTxt,hints_txt,platypustrap_txt,chamelion_txt,remainingTime;
	ProgressBar pbar,pbar2;
	SharedPreferences spref;
	String background;
	LinearLayout adLayout;
	Runnable run;
	Typeface font,fontface;
	private TimeCountDownTimer countDownTimer;
	int points;
	int hints;
	int nets;
	int chamelions;
	int coins;
	/**
	 * These players are static, so every instance of this activity shares them. onCreate replaces
	 * each one with a player for that instance's sounds.
	 */
	static MediaPlayer wrongSound=new MediaPlayer();
	static MediaPlayer rightSound=new MediaPlayer();
	static MediaPlayer specialSound=new MediaPlayer();
	static MediaPlayer hintSound=new MediaPlayer();
	static MediaPlayer clickSound=new MediaPlayer();
	static MediaPlayer tapSound=new MediaPlayer();
	static int pressCount=0;
	Handler handler;
	PointClass pc;
	String levelStr;
	int levelNumber;
	int result;
	int density;
	int animLength;
	long lastUsed;
	ImageView globalViewsource = null;
	HashMap<String, HashMap<String, Integer>> stackMap;
	ArrayList<Integer> getRandomNo;
	Timer T;
	private final GestureDetector detector = new GestureDetector(new MyGestureDetector());
	
	private AdView adView;
	/**
	 * The active network must exist, be available and be connected. No active network counts as
	 * offline.
	 */
	private boolean checkInternetConnection(){
		ConnectivityManager connMngr=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		return connMngr.getActiveNetworkInfo()!= null && connMngr.getActiveNetworkInfo().isAvailable() && connMngr.getActiveNetworkInfo().isConnected();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.timed_layout);
		font = Typeface.createFromAsset(getAssets(), "846.ttf");
		fontface = Typeface.createFromAsset(getAssets(), "impact.ttf");
		// pressCount is static and outlives the activity, so it is reset each time a game screen
		// is created.
		pressCount=0;
		layoutNumberButton=(RelativeLayout)findViewById(R.id.layout_game_number);
		spref=PreferenceManager.getDefaultSharedPreferences(this);
		// Saves whether the device was online when this game screen opened.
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
		// The "level" extra must be a decimal string. A missing or non-numeric extra makes
		// parseInt throw.
		levelNumber=Integer.parseInt(getIntent().getStringExtra("level"));
		density=getResources().getDisplayMetrics().densityDpi;
		// Any density not listed leaves animLength at 0, and the idle reminder's images then do
		// not move.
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
			animLength=90;
			break;
		}
		
		background=spref.getString("background","bg_1");
		// getIdentifier returns 0 when no drawable has that name.
		int rId=getResources().getIdentifier(background, "drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
		wrongSound = MediaPlayer.create(this, R.raw.wrongmove);
		rightSound = MediaPlayer.create(this, R.raw.correctmove);
		specialSound = MediaPlayer.create(this, R.raw.matchha);
		hintSound=MediaPlayer.create(this, R.raw.hint);
		clickSound=MediaPlayer.create(this, R.raw.chameleon);
		tapSound=MediaPlayer.create(this, R.raw.tapbtn);
		
		// The banner needs both a connection and the "addstatus" preference, which defaults to
		// true.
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
		// Progress toward the target as a whole percent. For example, 450 points against a 1500
		// target gives 30, and integer division drops any fraction.
		result=(points*100)/pc.unlockScore.get(levelStr);
		pbar.setProgress(result);

		// Slot order here defines which tile type each index selects.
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
		
		Random random=new Random();
		handler=new Handler();
		getRandomNo.clear();
		handler.post(run);
		
		 // every second, show the idle reminder once 15 seconds have passed since the last use
		 T.scheduleAtFixedRate(new TimerTask() {
				
				public void run() {
					runOnUiThread(new Runnable() {
						
						
						public void run() {
						try{
							// Resetting lastUsed at once keeps later ticks from stacking more
							// dialogs. With lastUsed still 0, this check is true on the first
							// tick.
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
								// One shared animation keeps the three images in step. Each moves
								// down animLength pixels over 500 ms and back, forever.
								Animation animationT = new TranslateAnimation(0.0f,0.0f,0.0f,animLength);
								animationT.setDuration(500); 
								animationT.setRepeatMode(Animation.REVERSE);
								animationT.setRepeatCount(Animation.INFINITE);
								img1.startAnimation(animationT);
								img2.startAnimation(animationT);
								img3.startAnimation(animationT);
								
								rlayout.setOnTouchListener(new View.OnTouchListener() {
									
									
									// Any touch on the reminder closes it. Returning false leaves
									// the event unconsumed.
									public boolean onTouch(View v, MotionEvent event) {
										dlog.dismiss();
										return false;
									}
								});

								dlog.show();
								// A one-shot timer closes the reminder after 12 s. It restarts the
								// idle clock, so the next reminder comes at least 15 s after that.
								final Timer t=new Timer(); 
								t.schedule(new TimerTask() {
									
									public void run() {
										lastUsed=System.currentTimeMillis();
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
		// 4 * 60 * 1000 = 240000 ms, or four minutes, ticking once a second.
		countDownTimer = new TimeCountDownTimer( 4 * 60 * 1000, 1000);	//Timer started for Time Game Mode
		countDownTimer.start ( );
	}

	
	public boolean onTouch(final View v, MotionEvent event) {
		
		// Every view that uses this listener must be an ImageView, or the cast throws.
		globalViewsource = (ImageView)v;
		
		detector.onTouchEvent(event);
		
		// Records each child's current bounds under its id as a string. A later pass overwrites
		// earlier entries for the same id. Every child must be an ImageView.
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
		// Consuming the event keeps the rest of the gesture coming to this view and its detector.
		return true;
	}
	
}
