/*
 * Shows the main menu: a full-screen layout on a window background taken from the saved
 * "background" preference, an optional banner ad, and nine image buttons. Every button except the
 * back one opens another screen and finishes this one, passing a "from" extra where the target
 * needs to know its caller. Music held by SplashscreenActivity.bSound is paused and resumed from
 * the screen on/off receiver, from onResume, and from onPause when another app is on top. The back
 * key asks before leaving for the home screen.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MenuActivity extends Activity implements View.OnClickListener{

	/**
	 * Each of these is looked up in onCreate and routed through onClick by its view id.
	 */
	private ImageView levelMode,timeMode,endLessMode,powerUp,coinStore,chooseBackGround,back,howToPlay,More;
	SharedPreferences spref=null;
	/**
	 * Name of a drawable resource read from preferences, "bg_1" when nothing was saved.
	 */
	String background="";
	LinearLayout adLayout;
	private AdView adView;
	
	/**
	 * True only when there is an active network that is both available and connected; with no
	 * active network the null check short-circuits to false.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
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
		setContentView(R.layout.menu_activity);
		spref=PreferenceManager.getDefaultSharedPreferences(this);
		background=spref.getString("background", "bg_1");
		// Turns the saved name into a resource id by looking it up among this package's drawables,
		// e.g. the default "bg_1" is looked up as drawable/bg_1.
		int rId=getResources().getIdentifier(background,"drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
		//Displaying the Advertisement For Banner
		if (checkInternetConnection() &&spref.getBoolean("addstatus", true)) {
			// Reached only when online and the "addstatus" preference is not false; an unset
			// preference counts as true, so ads show by default. The ad view is built in code and
			// added to the adsDisplay container at full width.
			adView = new AdView(this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);
			adView.loadAd(new AdRequest.Builder().build());
		}	
		levelMode=(ImageView) findViewById(R.id.imageView2);
		timeMode=(ImageView) findViewById(R.id.imageView3);
		endLessMode=(ImageView) findViewById(R.id.imageView4);
		powerUp=(ImageView) findViewById(R.id.imageView5);
		coinStore=(ImageView) findViewById(R.id.imageView6);
		chooseBackGround=(ImageView) findViewById(R.id.imageView7);
		back=(ImageView) findViewById(R.id.imageView8);
		howToPlay=(ImageView) findViewById(R.id.imageView9);
		More=(ImageView) findViewById(R.id.imageView10);
		// All nine buttons share this activity as listener, and onClick tells them apart by id.
		levelMode.setOnClickListener(this);
		timeMode.setOnClickListener(this);
		endLessMode.setOnClickListener(this);
		powerUp.setOnClickListener(this);
		coinStore.setOnClickListener(this);
		chooseBackGround.setOnClickListener(this);
		back.setOnClickListener(this);
		howToPlay.setOnClickListener(this);
		More.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// The cast holds because only ImageViews are given this listener in onCreate.
		ImageView view=(ImageView) v;
		// Every choice below finishes this screen, so the receiver registered in onResume goes
		// first. A second tap before the screen is gone finds it unregistered already.
		try {
			unregisterReceiver(mybroadcast);
		} catch (Exception e) {
		}
		switch (view.getId()) {
		// The three game-mode buttons all open LevelStatActivity and differ only in the "from"
		// extra: "levelmode", "timemode" or "endlessmode".
		case R.id.imageView2:
			Intent ii = new Intent(MenuActivity.this,
					LevelStatActivity.class);
			ii.putExtra("from", "levelmode");
			startActivity(ii);
			finish();
			break;
		case R.id.imageView3:
			Intent iii = new Intent(MenuActivity.this,
					LevelStatActivity.class);
			iii.putExtra("from", "timemode");
			startActivity(iii);
			finish();
			
			break;
		case R.id.imageView4:
			Intent iiii = new Intent(MenuActivity.this,
					LevelStatActivity.class);
			iiii.putExtra("from", "endlessmode");
			startActivity(iiii);
			finish();
			
			break;
		case R.id.imageView5:
			Intent powI = new Intent(MenuActivity.this,PowerupsActivity.class);
			powI.putExtra("from", "menu");
			startActivity(powI);
			finish();
			break;
		case R.id.imageView6:
			Intent conI = new Intent(MenuActivity.this,
					CoinstoreActivity.class);
			conI.putExtra("from", "menu");
			startActivity(conI);
			finish();
			break;
		case R.id.imageView7:
			Intent bgI = new Intent(MenuActivity.this,BackGroundChooserActivity.class);
			startActivity(bgI);
			finish();
			
			break;
		case R.id.imageView8:
			// Runs the Activity's own back handling rather than the exit dialog, which onKeyDown
			// shows only for key events.
			onBackPressed();
			break;
		case R.id.imageView9:
			Intent i =new Intent(MenuActivity.this, HowtoPlayActivity.class);
			i.putExtra("from", "menu");
			startActivity(i);
			finish();
			break;
		case R.id.imageView10:
			startActivity(new Intent(MenuActivity.this,MoreActivity.class));
			finish();
			break;
		}
	}
	
	/**
	 * Intercepts only the back key, showing a Yes/No exit dialog and returning true so default
	 * back handling does not also run; other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Exit")
					.setMessage("Do you want to exit ?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// Both calls share one try block, so an exception from
									// unregistering skips stopMusic, and any exception is
									// swallowed so the exit still goes ahead.
									try {
										unregisterReceiver(mybroadcast);
										SplashscreenActivity.bSound.stopMusic();
									} catch (Exception e) {
									}
									// Launching the home screen as a new task brings it to the
									// front before this activity finishes.
									Intent intent = new Intent(
											Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();

								}


							}).setNegativeButton("No", null).show();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Screen-on resumes music only when CommonUtility.soundOn is set; screen-off pauses it; player
	 * errors are swallowed.
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (CommonUtility.soundOn) {
					try {
						SplashscreenActivity.bSound.resumeMusic();
					} catch (Exception e) {

					}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try {
					SplashscreenActivity.bSound.pauseMusic();
				} catch (Exception e) {
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the top task belongs to another package, so moving between this
		// app's own screens keeps it playing.
		if (isApplicationBroughtToBackground()) {
			try {
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Inspects only the most recent task: true when its top activity is from another package,
	 * false when it is ours or the list is empty.
	 */
	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(this.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One receiver is registered under two filters so it hears both screen events; a single
		// unregisterReceiver call in onClick or the exit dialog removes both.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast,
				new IntentFilter(Intent.ACTION_SCREEN_OFF));
		// Restarts music that onPause or a screen-off broadcast paused, when sound is enabled.
		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {

			}
		}	
	}
}
