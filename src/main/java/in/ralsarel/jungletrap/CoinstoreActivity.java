/*
 * Runs the coin store screen. It applies the saved background, adds a banner ad when allowed,
 * shows the coin balance and wires four pack images to purchases. A tap goes through buyPack,
 * which sets the CommonUtility purchase fields and opens a confirmation dialog; that dialog's OK
 * asks the BillingProcessor to buy CommonUtility.productID. The processor's onProductPurchased
 * callback runs creditPack, which raises the "coins" preference and the shown balance. Buying
 * needs onBillingInitialized to have set readyToPurchase first, and onActivityResult passes
 * results back to the processor. Music follows screen on/off broadcasts from onResume onward.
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
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import in.ralsarel.jungletrap.util.BillingProcessor;
import in.ralsarel.jungletrap.util.BillingProcessor.IBillingHandler;
import in.ralsarel.jungletrap.util.TransactionDetails;

import java.util.List;

/**
 * Coin store: four coin packs bought with real money through in-app billing. A bought pack adds
 * its coins to the "coins" preference and is consumed so it can be bought again. The "from" extra
 * tells where back leads.
 */
public class CoinstoreActivity extends Activity implements View.OnClickListener {

	/** Coins given by the packs coin1ProductId..coin4ProductId. */
	static final int[] packCoins = { 500, 1200, 2500, 6000 };

	/**
	 * coinPack1..coinPack4 are the images imageView2..imageView5; onClick maps them in that order
	 * to coin1..coin4 products, so to packCoins[0..3].
	 */
	private ImageView coinPack1, coinPack2, coinPack3, coinPack4;
	private TextView coinTxt;
	/**
	 * Default shared preferences, set in onCreate and read for "background", "coins", "addstatus"
	 * and "inappstatus".
	 */
	SharedPreferences spref = null;
	String background = "";
	/**
	 * The "from" extra; when the extra is absent it is null, and onBackPressed then starts no
	 * screen and only finishes.
	 */
	String from = "";
	private BillingProcessor google_billingProcessor;
	/**
	 * Set true only by onBillingInitialized; until then the dialog's OK shows "Billing Not
	 * Initialized." instead of buying.
	 */
	private boolean readyToPurchase = false;
	/**
	 * Holds the most recent confirmation dialog; each openGoogleInappDialog call replaces it, and
	 * the button listeners dismiss whatever it holds when clicked.
	 */
	public Dialog googleMyPurchase_Dialog;
	private AdView adView;
	LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_store_coin);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		background = spref.getString("background", "bg_1");
		// The preference stores a drawable name such as "bg_2", so the id is looked up by name at
		// run time.
		int rId = getResources().getIdentifier(background, "drawable", getPackageName());
		getWindow().setBackgroundDrawableResource(rId);
		from = getIntent().getStringExtra("from");
		// The banner is added only when a network is connected and "addstatus" is not false; a
		// missing key counts as true.
		if (checkInternetConnection() && spref.getBoolean("addstatus", true)) {
			adView = new AdView(CoinstoreActivity.this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(this));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);
			adView.loadAd(new AdRequest.Builder().build());
		}
		coinTxt = (TextView) findViewById(R.id.cointext);
		// The balance is shown as a plain decimal number, 0 when "coins" was never written.
		coinTxt.setText(new StringBuilder().append(spref.getInt("coins", 0)).toString());
		// If the billing processor cannot be built, the field stays null and readyToPurchase stays
		// false, so the buy button reports "Billing Not Initialized".
		try {
			google_billingProcessor = new BillingProcessor(this, CommonUtility.baseId,
					new IBillingHandler() {

				@Override
				public void onProductPurchased(String productId,
						TransactionDetails details) {
					// creditPack returns 0 for a product that is no coin pack, so no message is
					// shown for it.
					int added = creditPack(productId);
					if (added > 0) {
						alert(added + " coins have been added to your account.");
					}
				}

				@Override
				public void onBillingError(int errorCode, Throwable error) {
					// Every error code gets the same message; errorCode and error are not
					// inspected.
					alert("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap");
				}

				@Override
				public void onBillingInitialized() {
					readyToPurchase = true;
				}

				// Coin packs left owned are consumed by the restore of Powerups and the
				// background chooser.
				@Override
				public void onPurchaseHistoryRestored() {
				}
			});
		} catch (Exception e) {
		}
		coinPack1 = (ImageView) findViewById(R.id.imageView2);
		coinPack2 = (ImageView) findViewById(R.id.imageView3);
		coinPack3 = (ImageView) findViewById(R.id.imageView4);
		coinPack4 = (ImageView) findViewById(R.id.imageView5);
		coinPack1.setOnClickListener(this);
		coinPack2.setOnClickListener(this);
		coinPack3.setOnClickListener(this);
		coinPack4.setOnClickListener(this);
	}

	/**
	 * Adds the coins of the given pack to "coins", consumes the pack so it can be bought again,
	 * commits and shows the new balance. Returns the coins added (0 for a product that is no pack).
	 */
	private int creditPack(String productId) {
		// Turns the product id into an index into packCoins; the order of the checks matches
		// coin1..coin4.
		int pack;
		if (productId.equals(CommonUtility.coin1ProductId)) {
			pack = 0;
		} else if (productId.equals(CommonUtility.coin2ProductId)) {
			pack = 1;
		} else if (productId.equals(CommonUtility.coin3ProductId)) {
			pack = 2;
		} else if (productId.equals(CommonUtility.coin4ProductId)) {
			pack = 3;
		} else {
			return 0;
		}
		// Example: a balance of 300 and coin2ProductId give 300 + packCoins[1] = 300 + 1200 =
		// 1500.
		int coins = spref.getInt("coins", 0) + packCoins[pack];
		// Consumed before the new balance is written, so if consumePurchase throws, the balance is
		// left unchanged.
		google_billingProcessor.consumePurchase(productId);
		Editor editor = spref.edit();
		editor.putInt("coins", coins);
		// commit writes synchronously, so the stored balance is current before the caller shows
		// its message.
		editor.commit();
		coinTxt.setText(new StringBuilder().append(coins).toString());
		return packCoins[pack];
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.imageView2:
			// The purpose strings go to CommonUtility.purpose; this screen does not read them
			// back.
			buyPack(CommonUtility.coin1ProductId, "forcoin1");
			break;
		case R.id.imageView3:
			buyPack(CommonUtility.coin2ProductId, "forcoin2");
			break;
		case R.id.imageView4:
			buyPack(CommonUtility.coin3ProductId, "forcoin3");
			break;
		case R.id.imageView5:
			buyPack(CommonUtility.coin4ProductId, "forcoin4");
			break;
		}
	}

	private void buyPack(String productId, String purpose) {
		// Connectivity is checked here before the dialog and again when OK is pressed.
		if (checkInternetConnection()) {
			// These shared fields must be set before openGoogleInappDialog: its buy button
			// purchases CommonUtility.productID.
			CommonUtility.productID = productId;
			CommonUtility.purpose = purpose;
			// RC_REQUEST and base64EncodedPublicKey are copied from requestId and baseId; nothing
			// in this file reads them afterwards.
			CommonUtility.RC_REQUEST = CommonUtility.requestId;
			CommonUtility.base64EncodedPublicKey = CommonUtility.baseId;
			openGoogleInappDialog();
		} else {
			alert("Internet connectivity failure.Try again!");
		}
	}

	/**
	 * Releases billing and the screen-state receiver, then goes back where the store was opened
	 * from. A game that opened the store is still underneath, so for it this screen just finishes.
	 */
	@Override
	public void onBackPressed() {
		// Release failures are ignored so that navigation still happens.
		try {
			if (google_billingProcessor != null) {
				google_billingProcessor.release();
			}
		} catch (Exception e) {}
		unregisterReceiver(mybroadcast);
		// Comparing against the literal first lets a null or unknown "from" fall through to finish
		// alone.
		if ("menu".equals(from)) {
			startActivity(new Intent(CoinstoreActivity.this, MenuActivity.class));
		} else if ("more".equals(from)) {
			startActivity(new Intent(CoinstoreActivity.this, MoreActivity.class));
		} else if ("powerupsmenu".equals(from)) {
			Intent i = new Intent(CoinstoreActivity.this, PowerupsActivity.class);
			i.putExtra("from", "menu");
			startActivity(i);
		} else if ("powerups".equals(from)) {
			// Any value but "menu" makes Powerups' own back just finish, back to the game.
			Intent i = new Intent(CoinstoreActivity.this, PowerupsActivity.class);
			i.putExtra("from", "coinstore");
			startActivity(i);
		}
		finish();
	}

	/**
	 * On screen on it resumes music only when sound is enabled; on screen off it pauses music
	 * whatever the setting.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the top task belongs to another package, so moving between this
		// app's screens keeps it playing.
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
		// Asks for one task only, the one currently in front.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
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
		// The same receiver is registered once for each of the two actions.
		registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {
			}
		}
	}

	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected only when an active network exists and reports both available and connected.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Confirmation dialog for the pack in CommonUtility.productID. It cannot be cancelled by back
	 * or outside taps and closes after either button.
	 */
	public void openGoogleInappDialog() {
		googleMyPurchase_Dialog = new Dialog(this);
		googleMyPurchase_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		googleMyPurchase_Dialog.setContentView(R.layout.myalartdialog);
		googleMyPurchase_Dialog.setTitle("Alert !");
		// With cancelable false, only the two buttons close the dialog.
		googleMyPurchase_Dialog.setCancelable(false);
		TextView txt = (TextView) googleMyPurchase_Dialog
				.findViewById(R.id.txt);
		txt.setText("You have to purchase this facility.");
		Button buy = (Button) googleMyPurchase_Dialog.findViewById(R.id.buy);
		buy.setText("OK");
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Checks run in order: billing ready, then connectivity, then "inappstatus"; if
				// "inappstatus" is false OK just closes the dialog. The dismiss runs in every
				// branch.
				if (!readyToPurchase) {
					showInAppToast("Billing Not Initialized.");
				} else if (checkInternetConnection()) {
					if (spref.getBoolean("inappstatus", true)) {
						// The outcome arrives later through the handler's onProductPurchased or
						// onBillingError.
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
	 * Shows a message with a single OK button that only closes it.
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

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results the processor does not claim are passed on to the default handling.
		if (!google_billingProcessor.handleActivityResult(requestCode, resultCode,
				data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
