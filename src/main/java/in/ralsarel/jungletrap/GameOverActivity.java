/*
 * Shows the game-over screen of time mode: the saved background, a banner ad when online and ads
 * are allowed, and the level that was reached. Play again restarts TimedGameViewActivity at that
 * level, main menu opens MenuActivity, and back opens the time-mode level list. All three exits go
 * through leave, which drops the screen-state receiver registered in onResume, starts the next
 * screen and finishes. While shown, music pauses when the screen turns off or another app comes to
 * the front, and resumes when sound is on.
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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Shown when the time of a time-mode level runs out. The "level" extra is "level"+N; play again
 * restarts time mode at level N.
 */
public class GameOverActivity extends Activity {

	SharedPreferences spref = null;
	String background = "";
	/**
	 * Holds only the digits after onCreate strips the prefix, e.g. "level7" becomes "7".
	 */
	String level = "";
	LinearLayout adLayout;
	private AdView adView;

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
		setContentView(R.layout.gameoverlayout);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		background = spref.getString("background", "bg_1");
		int rId = getResources().getIdentifier(background, "drawable", getPackageName());
		// The stored background name, "bg_1" by default, is resolved to a drawable id by name.
		getWindow().setBackgroundDrawableResource(rId);
		// The banner is added only with a connected network and "addstatus" not false, which is
		// its default.
		if (checkInternetConnection() && spref.getBoolean("addstatus", true)) {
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
		// The timed game passes "level"+N; the games themselves want N alone.
		level = getIntent().getStringExtra("level").replace("level", "");
		TextView levelTxt = (TextView) findViewById(R.id.topscore_txt);
		// Shows the number without the prefix, e.g. "Level 7".
		levelTxt.setText("Level " + level);
		ImageView playAgain = (ImageView) findViewById(R.id.imageView2);
		ImageView mainMenu = (ImageView) findViewById(R.id.imageView3);
		playAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(GameOverActivity.this, TimedGameViewActivity.class);
				// Passes N alone; an incoming "level7" leaves as "7".
				i.putExtra("level", level);
				leave(i);
			}
		});
		mainMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leave(new Intent(GameOverActivity.this, MenuActivity.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(GameOverActivity.this, LevelStatActivity.class);
		// "timemode" makes the level list show and start time-mode levels.
		i.putExtra("from", "timemode");
		leave(i);
	}

	/** Unregisters the screen-state receiver, starts the given screen and finishes this one. */
	private void leave(Intent i) {
		try {
			// Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver
			// that is not registered.
			unregisterReceiver(mybroadcast);
		} catch (Exception e) {
		}
		startActivity(i);
		finish();
	}

	/**
	 * Resumes music on screen on when sound is enabled; pauses it on screen off in every case.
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
		// Pauses only when another package's activity is on top, not when moving to a screen of
		// this app.
		if (isApplicationBroughtToBackground()) {
			try {
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {
			}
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
		// One registration per action, both on the same receiver; leave undoes them.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {
			}
		}
	}
}
