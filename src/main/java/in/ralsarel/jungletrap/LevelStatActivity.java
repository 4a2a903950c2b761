/*
 * Builds a twelve-level grid for one game mode. Each image and label pair gets its level number, a
 * green or red image from the level's unlock preference, and a click handler. Clicking an unlocked
 * level calls startLevel, which picks the game screen by mode, drops the screen-state receiver,
 * starts the game and finishes; a locked level shows a toast instead. Back returns to the main
 * menu. The receiver registered in onResume pauses music when the screen turns off and resumes it
 * on screen on when sound is enabled; onPause also pauses it when another app comes to the front.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Level selection for one game mode. The "from" extra names the mode: levelmode, timemode or
 * endlessmode. Level N is unlocked when the preference from+"level"+N is true (level 1 by
 * default). An unlocked level starts the mode's game with the level as a decimal string.
 */
public class LevelStatActivity extends Activity {

	/**
	 * imageIds and textIds run in parallel: index i is level i + 1. The loop indexes textIds by
	 * imageIds.length, so both must stay the same length.
	 */
	private static final int[] imageIds = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8,
			R.id.imageView9, R.id.imageView10, R.id.imageView11, R.id.imageView12 };
	private static final int[] textIds = { R.id.editText1, R.id.editText2, R.id.editText3,
			R.id.editText4, R.id.editText5, R.id.editText6, R.id.editText7, R.id.editText8,
			R.id.editText9, R.id.editText10, R.id.editText11, R.id.editText12 };

	SharedPreferences spref = null;
	String background = "";
	String from = "";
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
		setContentView(R.layout.activity_level_stat);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		background = spref.getString("background", "bg_1");
		int rId = getResources().getIdentifier(background, "drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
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
		// Read before the loop because every unlock key is built from it.
		from = getIntent().getStringExtra("from");

		for (int i = 0; i < imageIds.length; i++) {
			// A final copy per iteration so each listener keeps its own level number.
			final int level = i + 1;
			ImageView image = (ImageView) findViewById(imageIds[i]);
			TextView text = (TextView) findViewById(textIds[i]);
			text.setText(String.valueOf(level));
			// Example: from "timemode" and level 3 read "timemodelevel3", false when missing; only
			// level 1 defaults to true.
			final boolean unlocked = spref.getBoolean(from + "level" + level, level == 1);
			// The image and the unlocked flag are fixed when the screen is created; a change to
			// the preference shows only after re-creation.
			image.setImageResource(unlocked ? R.drawable.level_green : R.drawable.level_red);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (unlocked) {
						startLevel(level);
					} else {
						Toast.makeText(LevelStatActivity.this,
								"Level " + level + " is locked.", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/** Starts the game of this screen's mode at the given level and leaves this screen. */
	private void startLevel(int level) {
		Intent i;
		// Any mode other than "timemode" and "endlessmode", including "levelmode", starts
		// GameViewActivity.
		if (from.equals("timemode")) {
			i = new Intent(LevelStatActivity.this, TimedGameViewActivity.class);
		} else if (from.equals("endlessmode")) {
			i = new Intent(LevelStatActivity.this, GameViewEndLessActivity.class);
		} else {
			i = new Intent(LevelStatActivity.this, GameViewActivity.class);
		}
		// The games parse this extra with Integer.parseInt, so it is a decimal string.
		i.putExtra("level", String.valueOf(level));
		try {
			// Ignores the IllegalArgumentException raised if the receiver is not registered.
			unregisterReceiver(mybroadcast);
		} catch (Exception e) {
		}
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		try {
			unregisterReceiver(mybroadcast);
		} catch (Exception e) {
		}
		// Back always leads to the main menu, whatever mode this screen showed.
		startActivity(new Intent(LevelStatActivity.this, MenuActivity.class));
		finish();
	}

	/**
	 * On screen on it resumes music only when sound is enabled; on screen off it always pauses it.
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
		// Music pauses only when the top task belongs to another package.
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
		// Registered once per action; startLevel and onBackPressed unregister it before leaving.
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
