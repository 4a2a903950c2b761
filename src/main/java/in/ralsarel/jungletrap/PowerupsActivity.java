/*
 * Shows a store screen where coins kept in the default SharedPreferences under "coins" are traded
 * for hints, chamelions or nets, and where the player can pay in-app to turn off ads. onCreate
 * sets the saved background, shows banner and interstitial ads only when online and "addstatus" is
 * true, builds a BillingProcessor whose callbacks write purchase results back to the same
 * preferences, and wires the buttons; onClick then performs each coin trade. A paid purchase runs
 * from the remove-ad dialog, which sets CommonUtility fields, to openGoogleInappDialog, to
 * BillingProcessor.purchase, and back through onActivityResult to onProductPurchased. onResume
 * registers a screen on/off receiver that pauses and resumes the shared music, and onBackPressed
 * releases billing, unregisters that receiver and returns to MenuActivity when the screen was
 * opened from the menu.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import in.ralsarel.jungletrap.util.BillingProcessor;
import in.ralsarel.jungletrap.util.BillingProcessor.IBillingHandler;
import in.ralsarel.jungletrap.util.TransactionDetails;

import java.util.List;

public class PowerupsActivity extends Activity implements View.OnClickListener {

	private ImageView hintTenTxt;
	private ImageView hintFiveTxt;
	private Button removeAd;
	private ImageView chamFiveTxt;
	private ImageView chamTenTxt;
	private ImageView platiFiveTxt;
	private ImageView platiTenTxt;
	private ImageView coinBtn;
	private TextView coinTxt;
	/**
	 * spref and sharedPref both hold the default preferences; spref is used for ad, background and
	 * billing flags, and sharedPref for the coin and item counts.
	 */
	SharedPreferences spref = null;
	/**
	 * Drawable resource name for the window background, "bg_1" unless another name was saved under
	 * "background".
	 */
	String background = "";
	SharedPreferences sharedPref = null;
	/**
	 * Caller tag from the "from" extra; "menu" makes back return to MenuActivity and makes the
	 * coin store receive "powerupsmenu" instead of "powerups".
	 */
	String from = "";
	private BillingProcessor google_billingProcessor;
	/**
	 * Becomes true only in onBillingInitialized; until then the buy button in
	 * openGoogleInappDialog shows a toast instead of purchasing.
	 */
	private boolean readyToPurchase = false;
	/**
	 * A new dialog is built each time openGoogleInappDialog runs; its buttons dismiss it.
	 */
	public Dialog googleMyPurchase_Dialog;
	private AdView adView;
	private InterstitialAd interstitialAd;
	LinearLayout adLayout;
	/**
	 * Snapshot of "addstatus" taken once in onCreate; it decides whether the remove-ad button is
	 * shown and is checked again when the user confirms. A purchase made on this screen does not
	 * refresh it.
	 */
	boolean addStatus = true;
	/**
	 * Used only for the first balance shown; onClick reads a fresh count from preferences on each
	 * tap.
	 */
	int availableCoin = 0;
	Typeface font;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_powerups);
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		spref = PreferenceManager.getDefaultSharedPreferences(this);

		background = spref.getString("background", "bg_1");
		// getIdentifier maps the saved name to a drawable id, giving 0 when no drawable has that
		// name.
		int rId = getResources().getIdentifier(background, "drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);


				from = getIntent().getStringExtra("from");
		addStatus = spref.getBoolean("addstatus", true);
		// The banner is created in code and added to the adsDisplay layout, so it exists only when
		// there is a network and no purchase has cleared "addstatus".
		if (checkInternetConnection() && spref.getBoolean("addstatus", true)) {
			adView = new AdView(PowerupsActivity.this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(this));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);

			adView.loadAd(new AdRequest.Builder().build());
		}
		// The interstitial is shown from onAdLoaded as soon as it arrives; a failed load is
		// ignored so the screen works without it. The emulator is registered as a test device.
		if(checkInternetConnection()&&spref.getBoolean("addstatus", true))
		{
			interstitialAd = new InterstitialAd(PowerupsActivity.this);
			interstitialAd.setAdUnitId(CommonUtility.publisheridForInter);
			AdRequest.Builder adRequest = new AdRequest.Builder();
			adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			interstitialAd.setAdListener(new AdListener(){
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}}
				public void onAdFailedToLoad(int errorCode) {}
			});
			interstitialAd.loadAd(adRequest.build());
		}	
		// If the constructor throws, the exception is swallowed, google_billingProcessor stays
		// null and readyToPurchase stays false, so the buy button only reports that billing is not
		// initialized.
		try {
			google_billingProcessor = new BillingProcessor(this, CommonUtility.baseId,
					new IBillingHandler() {

				// Runs after a successful purchase. Only when CommonUtility.purpose is "forAd",
				// set by the remove-ad flow, is "addstatus" cleared; any other purpose commits an
				// empty edit and just shows the thank-you alert.
				@Override
				public void onProductPurchased(String productId,
						TransactionDetails details) {
					alert("Thank you for upgrading.");
					Editor editor = spref.edit();
					if (CommonUtility.purpose.equals("forAd")) {
						editor.putBoolean("addstatus", false);
					} 
					editor.commit();

				}

				// Every billing error, a cancel by the user included, gets the same cancellation
				// message.
				@Override
				public void onBillingError(int errorCode, Throwable error) {
					alert("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap");

				}

				// Unlocks the buy button in openGoogleInappDialog.
				@Override
				public void onBillingInitialized() {
					readyToPurchase = true;
				}

				// The four coin products are consumed rather than recorded. The ad product turns
				// ads off, and each background product sets its own backgroundNStatus flag and
				// also turns ads off. A single commit at the end writes all the flags together.
				@Override
				public void onPurchaseHistoryRestored() {
					Editor editor = spref.edit();

					if (google_billingProcessor.isPurchased(CommonUtility.coin1ProductId)) {
						google_billingProcessor.consumePurchase(CommonUtility.coin1ProductId);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.coin2ProductId)) {
						google_billingProcessor.consumePurchase(CommonUtility.coin2ProductId);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.coin3ProductId)) {
						google_billingProcessor.consumePurchase(CommonUtility.coin3ProductId);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.coin4ProductId)) {
						google_billingProcessor.consumePurchase(CommonUtility.coin4ProductId);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.adProductId)) {
						editor.putBoolean("addstatus", false);

					}
					if (google_billingProcessor.isPurchased(CommonUtility.bg2ProductId)) {
						editor.putBoolean("background2Status", true);
						editor.putBoolean("addstatus", false);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.bg3ProductId)) {
						editor.putBoolean("background3Status", true);
						editor.putBoolean("addstatus", false);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.bg4ProductId)) {
						editor.putBoolean("background4Status", true);
						editor.putBoolean("addstatus", false);
					}
					if (google_billingProcessor.isPurchased(CommonUtility.bg5ProductId)) {
						editor.putBoolean("background5Status", true);
						editor.putBoolean("addstatus", false);
					}
					editor.commit();

				}
			});
		} catch (Exception e) {
		}
		// Views can only be found after setContentView has inflated the layout.
		coinBtn=(ImageView)findViewById(R.id.btn_coins);
		removeAd=(Button)findViewById(R.id.btn_removead);
		coinTxt = (TextView) findViewById(R.id.cointext);
		

		// Shown as a plain number; 0 when no balance has been stored yet.
		availableCoin = sharedPref.getInt("coins", 0);
		coinTxt.setText(new StringBuilder().append(availableCoin).toString());


		hintFiveTxt=(ImageView)findViewById(R.id.text_hint_five);
		hintTenTxt=(ImageView)findViewById(R.id.text_hint_ten);
		chamFiveTxt=(ImageView)findViewById(R.id.text_cham_five);
		chamTenTxt=(ImageView)findViewById(R.id.text_cham_ten);
		platiFiveTxt=(ImageView)findViewById(R.id.text_plati_five);
		platiTenTxt=(ImageView)findViewById(R.id.text_plati_ten);
		
		back=(ImageView)findViewById(R.id.btn_back);

		hintFiveTxt.setOnClickListener(this);
		hintTenTxt.setOnClickListener(this);
		chamFiveTxt.setOnClickListener(this);
		chamTenTxt.setOnClickListener(this);
		platiFiveTxt.setOnClickListener(this);
		platiTenTxt.setOnClickListener(this);
		// Opens the coin store, tells it which screen to return to, and finishes this activity so
		// it is not left behind it.
		coinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(PowerupsActivity.this,
						CoinstoreActivity.class);
				if (from.equals("menu")) {
					i.putExtra("from", "powerupsmenu");
				} else {
					i.putExtra("from", "powerups");
				}
				startActivity(i);
				finish();
			}
		});
		// The remove-ad button is shown and wired only while ads are still on.
		if(addStatus)
		{	removeAd.setVisibility(Button.VISIBLE);
		removeAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PowerupsActivity.this);
				builder.setMessage("Would you like to remove advertisement?");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Connectivity and addStatus are checked again when the user confirms. The
						// CommonUtility statics must be set before openGoogleInappDialog: its buy
						// button reads productID, and onProductPurchased reads purpose.
						if (checkInternetConnection()) {
							if (addStatus) {
								CommonUtility.productID = CommonUtility.adProductId;
								CommonUtility.purpose = "forAd";
								CommonUtility.RC_REQUEST = CommonUtility.requestId;
								CommonUtility.base64EncodedPublicKey = CommonUtility.baseId;
								openGoogleInappDialog();
							}}
						else {
							AlertDialog.Builder adb = new AlertDialog.Builder(
									PowerupsActivity.this);
							adb.setMessage("Internet connectivity failure.Try again!");
							adb.setPositiveButton("OK", null);
							adb.show();
						}
					}
				});
				builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		}
		else
		{
			// Once ads are off, the button is hidden and disabled so it cannot start a second
			// purchase.
			removeAd.setVisibility(Button.INVISIBLE);
			removeAd.setEnabled(false);
		}
		// The on-screen back button goes through onBackPressed so it gets the same cleanup.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	

	}

	/**
	 * Releases the billing processor and unregisters the receiver registered in onResume. It then
	 * opens MenuActivity when started from the menu, otherwise it only finishes.
	 */
	@Override
	public void onBackPressed() {
		// Errors while releasing billing are ignored so navigation still happens.
		try {
			if (google_billingProcessor != null) {
				google_billingProcessor.release();
			}
		} catch (Exception e) {}
		unregisterReceiver(mybroadcast);
		if (from.equals("menu")) {
			startActivity(new Intent(PowerupsActivity.this, MenuActivity.class));
			finish();
		} else {
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * Each tap reads every balance fresh from preferences, so purchases made on other screens are
	 * counted. Prices are 250 coins for 5 hints, 500 for 10 hints, 500 for 5 chamelions, 1000 for
	 * 10, 1000 for 5 nets and 1500 for 10 nets. For example, with 600 coins the ten-hint button
	 * leaves 100 coins and adds 10 hints.
	 */
	@Override
	public void onClick(View v) {

		int availavleCoins=sharedPref.getInt("coins",0);
		int availableHints=sharedPref.getInt("hints", 0);
		int availableChamelion=sharedPref.getInt("chamelions", 0);
		int availableNet=sharedPref.getInt("nets", 0);
		// The cast holds because only the six ImageView buttons use this activity as their
		// listener.
		ImageView ll = (ImageView) v;
		switch (ll.getId()) {
		case R.id.text_hint_five:
			// When the balance is short, nothing is written; the dialog offers the coin store or
			// Cancel, which leaves every count unchanged.
			if (availavleCoins<250) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Passes the same caller tag that coinBtn passes, so the store can route
						// back in the same way.
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "5 hints have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=250;
				availableHints=availableHints+5;
				// The coin deduction and the item gain go in one commit, so both are saved
				// together.
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("hints", availableHints);
				editor1.commit();
				// The display is updated from the local value; the availableCoin field is not
				// changed.
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;
		// Ten hints cost 500 coins, twice the five-hint price.
		case R.id.text_hint_ten:
			if (availavleCoins<500) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "10 hints have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=500;
				availableHints=availableHints+10;
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("hints", availableHints);
				editor1.commit();
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;
		// Chamelions are stored under "chamelions"; five cost 500 coins.
		case R.id.text_cham_five:
			if (availavleCoins<500) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "5 chamelions have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=500;
				availableChamelion=availableChamelion+5;
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("chamelions",availableChamelion);
				editor1.commit();
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;

		// Ten chamelions cost 1000 coins.
		case R.id.text_cham_ten:
			if (availavleCoins<1000) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "10 chamelions have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=1000;
				availableChamelion=availableChamelion+10;
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("chamelions",availableChamelion);
				editor1.commit();
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;
		// The toast names platypus traps, but the count is kept under "nets"; five cost 1000
		// coins.
		case R.id.text_plati_five:
			if (availavleCoins<1000) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "5 platypus traps have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=1000;
				availableNet=availableNet+5;
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("nets",availableNet);
				editor1.commit();
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;
		// Ten nets cost 1500 coins.
		case R.id.text_plati_ten:
			if (availavleCoins<1500) {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("No Enough Tokens. Would you like to purchase?");
				adb2.setPositiveButton("Get More!",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent it=new Intent(PowerupsActivity.this, CoinstoreActivity.class);
						if (from.equals("menu")) {
							it.putExtra("from", "powerupsmenu");
						} else {
							it.putExtra("from", "powerups");
						}
						startActivity(it);
						finish();
					}
				});
				adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						dialog.dismiss();

					}
				});
				adb2.show();
			} else {
				Toast toast=Toast.makeText(this, "10 platypus traps have been added to your account.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				availavleCoins-=1500;
				availableNet=availableNet+10;
				Editor editor1=sharedPref.edit();
				editor1.putInt("coins", availavleCoins);
				editor1.putInt("nets",availableNet);
				editor1.commit();
				coinTxt.setText(new StringBuilder().append(availavleCoins).toString());
			}
			break;
		}
	}
	/**
	 * On screen-on, the shared music resumes only if sound is enabled; on screen-off, it is paused
	 * either way. Exceptions from the music player, for example when it was never set up, are
	 * swallowed.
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
			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try {
					SplashscreenActivity.bSound.pauseMusic();
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Music is paused only when another app's activity is on top, so moving between this app's own
	 * screens keeps it playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isApplicationBroughtToBackground()) {
			try {
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Looks only at the top running task; returns true only when its top activity belongs to a
	 * different package, and false when the list is empty.
	 */
	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(this.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * The receiver is registered twice, once for each screen action, and the music resumes here
	 * when sound is on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Returns true only when there is an active network that is both available and connected.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// ARE WE CONNECTED TO THE NET
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * The OK button purchases CommonUtility.productID only when billing is ready, the device is
	 * online and "inappstatus" is true (its default). Otherwise it shows a toast or an alert, and
	 * the dialog is dismissed in every case.
	 */
	public void openGoogleInappDialog() {
		googleMyPurchase_Dialog = new Dialog(this);
		googleMyPurchase_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		googleMyPurchase_Dialog.setContentView(R.layout.myalartdialog);
		googleMyPurchase_Dialog.setTitle("Alert !");
		// Not cancelable, so only OK or Cancel closes it.
		googleMyPurchase_Dialog.setCancelable(false);
		TextView txt = (TextView) googleMyPurchase_Dialog
				.findViewById(R.id.txt);
		txt.setText("You have to purchase this facility.");
		Button buy = (Button) googleMyPurchase_Dialog.findViewById(R.id.buy);
		buy.setText("OK");
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!readyToPurchase) {
					showInAppToast("Billing Not Initialized.");
				} else if (checkInternetConnection()) {
					if (spref.getBoolean("inappstatus", true)) {
						google_billingProcessor.purchase(CommonUtility.productID);
					}
				} else {
					alert("Internet Connection Not Available.");
				}
				googleMyPurchase_Dialog.dismiss();
			}
		});

		Button cancel = (Button) googleMyPurchase_Dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				googleMyPurchase_Dialog.dismiss();

			}
		});
		googleMyPurchase_Dialog.show();
	}

	/**
	 * Shows a modal message with a single OK button that just closes it.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setPositiveButton("OK", null);
		bld.create().show();
	}

	private void showInAppToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * The billing processor gets the result first; only results it does not handle are passed on
	 * to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (!google_billingProcessor.handleActivityResult(requestCode, resultCode,
				data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
