/*
 * Shows a full-screen splash for two seconds, then opens MenuActivity and closes itself. On create
 * it starts the BackgroundSound task and keeps it in the static bSound, which this and other
 * activities pause and resume. It also resets per-session values and seeds default preferences
 * when the installed version code is newer than the saved one. A screen on/off receiver registered
 * in onResume drives the music while this screen is shown.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.List;

public class SplashscreenActivity extends Activity {
	SharedPreferences sharedPref = null;
	/**
	 * Static so other activities can reach the one player started here; it stays null until
	 * onCreate runs.
	 */
	public static BackgroundSound bSound = null;
	LinearLayout splashLayout;
	SharedPreferences spref = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Title removal and fullscreen flags are set before setContentView, which Android requires
		// for window features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splashscreen);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		bSound = new BackgroundSound(this);
		bSound.execute();

		splashLayout = (LinearLayout) findViewById(R.id.splash_layout);
		final int SPLASH_DISPLAY_LENGTH = 2000;

		// The runnable fires once, 2000 ms after onCreate, on the main thread's looper.
		new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start the menu activity
				Intent i = new Intent(SplashscreenActivity.this,
						MenuActivity.class);
				startActivity(i);

				// close this activity, with the receiver that onResume registered; back may
				// already have closed it
				try{unregisterReceiver(mybroadcast);}catch(Exception e){}
				finish();
			}
		}, SPLASH_DISPLAY_LENGTH);

		// Runs right away in onCreate, well before the delayed switch to MenuActivity.
		init();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when another package's activity tops the task list, so the switch to
		// MenuActivity leaves the music playing.
		if (isApplicationBroughtToBackground()) {
			try{bSound.pauseMusic();}catch(Exception e){}
		}
	}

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
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try{bSound.resumeMusic();}catch(Exception e){}
		}

	}

	BroadcastReceiver mybroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen off pauses regardless of the sound setting; screen on resumes only when sound
			// is enabled.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (CommonUtility.soundOn) {
					try{bSound.resumeMusic();}catch(Exception e){}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try{bSound.pauseMusic();}catch(Exception e){}
			}
		}
	};

	private void init() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		// points and level are reset to 0 and 1 on every launch, whatever the version.
		editor.putInt("points", 0);
		editor.putInt("level", 1);
		editor.commit();
		int currentVersionNumber = 0;

		// The saved version code is stored under the package name as key, defaulting to 0 when
		// absent.
		int savedVersionNumber = sharedPref.getInt(this.getPackageName(), 0);
		try {

			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// If getPackageInfo throws, this assignment is skipped, currentVersionNumber stays 0
			// and the seeding below never runs.
			currentVersionNumber = pi.versionCode;
		} catch (Exception e) {
		}
		// Example: a first install with version code 3 finds 0 saved, so defaults are written and
		// 3 is stored; later launches compare 3 with 3 and skip this. An upgrade to 4 runs it
		// again, rewriting every value set by createSharePreference.
		if (currentVersionNumber > savedVersionNumber) {
			new DeveloperConsole(this);
			createSharePreference();
			// Reuses the editor committed above; this second commit adds the new version code.
			editor.putInt(getPackageName(), currentVersionNumber);
			editor.commit();
		}

	}

	/**
	 * Writes the starting state: 0 coins and top scores, 5 each of chamelions, nets and hints,
	 * background bg_1 with only the first background unlocked, sound on, and only level 1 unlocked
	 * in each of the three modes, all in one synchronous commit.
	 */
	public void createSharePreference() {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("coins", 0);
		editor.putInt("chamelions", 5);
		editor.putInt("nets", 5);
		editor.putInt("hints", 5);
		editor.putInt("levelmodetopscore", 0);
		editor.putInt("endlessmodetopscore", 0);
		editor.putInt("timemodetopscore", 0);
		editor.putBoolean("levelmodeinternetstatus", false);
		editor.putBoolean("timemodeinternetstatus", false);
		editor.putBoolean("endlessmodeinternetstatus", false);
		editor.putString("background", "bg_1");
		editor.putBoolean("background1Status", true);
		editor.putBoolean("background2Status", false);
		editor.putBoolean("background3Status", false);
		editor.putBoolean("background4Status", false);
		editor.putBoolean("background5Status", false);
		editor.putBoolean("soundStatus", true);
		editor.putBoolean("levelmodelevel1", true);
		editor.putBoolean("levelmodelevel2", false);
		editor.putBoolean("levelmodelevel3", false);
		editor.putBoolean("levelmodelevel4", false);
		editor.putBoolean("levelmodelevel5", false);
		editor.putBoolean("levelmodelevel6", false);
		editor.putBoolean("levelmodelevel7", false);
		editor.putBoolean("levelmodelevel8", false);
		editor.putBoolean("levelmodelevel9", false);
		editor.putBoolean("levelmodelevel10", false);
		editor.putBoolean("levelmodelevel11", false);
		editor.putBoolean("levelmodelevel12", false);
		editor.putBoolean("timemodelevel1", true);
		editor.putBoolean("timemodelevel2", false);
		editor.putBoolean("timemodelevel3", false);
		editor.putBoolean("timemodelevel4", false);
		editor.putBoolean("timemodelevel5", false);
		editor.putBoolean("timemodelevel6", false);
		editor.putBoolean("timemodelevel7", false);
		editor.putBoolean("timemodelevel8", false);
		editor.putBoolean("timemodelevel9", false);
		editor.putBoolean("timemodelevel10", false);
		editor.putBoolean("timemodelevel11", false);
		editor.putBoolean("timemodelevel12", false);
		editor.putBoolean("endlessmodelevel1", true);
		editor.putBoolean("endlessmodelevel2", false);
		editor.putBoolean("endlessmodelevel3", false);
		editor.putBoolean("endlessmodelevel4", false);
		editor.putBoolean("endlessmodelevel5", false);
		editor.putBoolean("endlessmodelevel6", false);
		editor.putBoolean("endlessmodelevel7", false);
		editor.putBoolean("endlessmodelevel8", false);
		editor.putBoolean("endlessmodelevel9", false);
		editor.putBoolean("endlessmodelevel10", false);
		editor.putBoolean("endlessmodelevel11", false);
		editor.putBoolean("endlessmodelevel12", false);
		editor.commit();

	}

}
