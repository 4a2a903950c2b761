/*
 * Shows a secondary menu with the main menu, coin store, how-to-play, more apps, rating and
 * sharing, on the same preference-chosen full-screen background as the main menu. When online and
 * ads are enabled it loads a banner and also an interstitial that displays itself as soon as it
 * loads. The main-menu button and the back key both start MenuActivity and finish this screen, and
 * the store and how-to-play screens receive "more" as their "from" extra. Music is controlled as
 * in the main menu: a screen on/off receiver registered in onResume, a resume in onResume, and a
 * pause in onPause when another app is on top.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MoreActivity extends Activity implements View.OnClickListener{
	/**
	 * All seven are wired to onClick, but the top-scorer button is hidden at the end of onCreate.
	 */
	private ImageView mainMenuImg,topScorerImg,storeImg,howToPlayImg,moreAppsImg,rateusImg,shareImg;
	SharedPreferences spref=null;
	String background="";
	LinearLayout adLayout;
	/**
	 * Created only when the ad condition in onCreate holds; otherwise it stays null.
	 */
	private InterstitialAd interstitialAd;
	private AdView adView;
	
	/**
	 * Same test as the main menu's; besides gating ads it decides whether more apps, rate and
	 * share go ahead or show the retry dialog.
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
		setContentView(R.layout.activity_more);
		spref=PreferenceManager.getDefaultSharedPreferences(this);
		background=spref.getString("background", "bg_1");
		int rId=getResources().getIdentifier(background,"drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
		//Displaying the Advertisement For Banner
		if (checkInternetConnection() &&spref.getBoolean("addstatus", true)) {
			// Same banner setup as the main menu, built only when online and "addstatus" is not
			// false, which is the default.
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
		//Interstitial Ad, shown as soon as it has loaded
		if (checkInternetConnection() && spref.getBoolean("addstatus", true)) {
			// Uses the same online and "addstatus" test as the banner, checked a second time.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(CommonUtility.publisheridForInter);
			AdRequest.Builder adRequest = new AdRequest.Builder();
			// The emulator is registered as a test device, so this request serves test ads when
			// run there.
			adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			interstitialAd.setAdListener(new AdListener() {
				// Display is tied to the load callback, so the ad appears as soon as its request
				// completes; the isLoaded check guards the show call.
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}

				}
				
				// A failed load is ignored and the screen works the same without an interstitial.
				public void onAdFailedToLoad(int errorCode) {
				}
			});
			interstitialAd.loadAd(adRequest.build());
		}
		mainMenuImg=(ImageView) findViewById(R.id.img_main);
		topScorerImg=(ImageView) findViewById(R.id.img_topscorer);
		storeImg=(ImageView) findViewById(R.id.img_store);
		howToPlayImg=(ImageView) findViewById(R.id.img_howtoplay);
		moreAppsImg=(ImageView) findViewById(R.id.img_moreapps);
		rateusImg=(ImageView) findViewById(R.id.img_rateus);
		shareImg=(ImageView) findViewById(R.id.img_share);
		
		mainMenuImg.setOnClickListener(this);
		topScorerImg.setOnClickListener(this);
		storeImg.setOnClickListener(this);
		howToPlayImg.setOnClickListener(this);
		moreAppsImg.setOnClickListener(this);
		rateusImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);

		// With the top-scorer entry gone, six buttons remain visible.
		topScorerImg.setVisibility(View.GONE);
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		unregisterReceiver(mybroadcast);
		startActivity(new Intent(MoreActivity.this,MenuActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only the seven ImageViews get this listener.
		ImageView imgbtn=(ImageView) v;
		switch (imgbtn.getId()) {
		case R.id.img_main:
			startActivity(new Intent(MoreActivity.this,MenuActivity.class));
			finish();
			break;
		case R.id.img_store:
			Intent i = new Intent(MoreActivity.this,CoinstoreActivity.class);
			i.putExtra("from", "more");
			startActivity(i);
			finish();
			break;
		case R.id.img_howtoplay:
			Intent hwtoplayIntent = new Intent(MoreActivity.this,HowtoPlayActivity.class);
			hwtoplayIntent.putExtra("from", "more");
			startActivity(hwtoplayIntent);
			finish();
			break;
		case R.id.img_moreapps:
			// More apps, rate and share each need a connection; without one they show the same
			// retry dialog and stay on this screen.
			if (checkInternetConnection()) {
				Intent intent = new Intent(getApplicationContext(),
						MoreAppsActivity.class);
				startActivity(intent);
				finish();
			} else {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(
						this);
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);
				adb2.show();
			}
			break;
		case R.id.img_rateus:
			if (checkInternetConnection()) {
				String rateurl="";
				// The link depends on CommonUtility.deploymarket, matched against the two market
				// names handled here. Unlike the other buttons, rating and sharing do not finish
				// this screen, so the user returns here afterwards.
				if(CommonUtility.deploymarket.equals("google")){
				 rateurl = "market://details?id=in.ralsarel.jungletrap";
				}else if(CommonUtility.deploymarket.equals("amazon")){
				 rateurl = "http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.jungletrap";
				}
				Uri uri = Uri.parse(rateurl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(
						this);
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);
				adb2.show();
			}
			break;
		case R.id.img_share:
			if (checkInternetConnection()) {
				String shareurl="";
					// The share text is the store page link followed on a new line by a second
					// page link, again chosen by deploymarket.
					if(CommonUtility.deploymarket.equals("google")){
						shareurl="https://play.google.com/store/apps/details?id=in.ralsarel.jungletrap"+"\n"+"https://www.facebook.com/examplestudio";
					}else if(CommonUtility.deploymarket.equals("amazon")){
						shareurl="http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.jungletrap"+"\n"+"https://www.facebook.com/examplestudio";
					}
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");	
				
					intent.putExtra(Intent.EXTRA_TEXT, shareurl);
					// Wrapping the send intent in a chooser lets the user pick the receiving app
					// each time, titled "Share with".
					startActivity(Intent.createChooser(intent, "Share with"));
				
			}else{
				AlertDialog.Builder adb2 = new AlertDialog.Builder(
						this);
				adb2.setMessage("Please check your internet Connection.Try Again!");
				adb2.setPositiveButton("Ok", null);
				adb2.show();
			}
			break;
		// The hidden top-scorer button and any other id land here and do nothing.
		default:
			break;
		}
	}
	/**
	 * Same as the main menu's receiver: screen-on resumes music when soundOn is set, screen-off
	 * pauses it, and player errors are swallowed.
	 */
	BroadcastReceiver mybroadcast=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if(CommonUtility.soundOn){
					try{
						SplashscreenActivity.bSound.resumeMusic();
					}
					catch (Exception e) {
						
					}
					}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try{
					SplashscreenActivity.bSound.pauseMusic();
				}
				catch (Exception e) {
					
				}
			}
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when another package's task is on top, so switching between this app's
		// screens keeps music playing.
		if(isApplicationBroughtToBackground()){
			try{
			SplashscreenActivity.bSound.pauseMusic();
			}
			catch (Exception e) {
				
			}
		}
	}
	/**
	 * Looks at only the most recent task: true when its top activity is from another package,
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
		// One receiver under two filters hears both screen events; the single unregister call in
		// onBackPressed removes both.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast,
				new IntentFilter(Intent.ACTION_SCREEN_OFF));
		// Restarts music paused by onPause or a screen-off broadcast, if sound is enabled.
		if(CommonUtility.soundOn){
			try{
				SplashscreenActivity.bSound.resumeMusic();
			}
			catch (Exception e) {
				
			}
		}
		
	}
}
