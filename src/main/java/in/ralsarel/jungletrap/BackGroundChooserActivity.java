/*
 * Lets the player pick one of five game backgrounds, with backgrounds 2 to 5 locked until bought
 * in-app. onCreate sets up a full-screen layout and shows banner and interstitial ads only when
 * online and the "addstatus" preference is true. It then creates a billing processor whose handler
 * writes unlock flags into the default SharedPreferences, and paints each image as unlocked or
 * locked. Tapping an unlocked image stores its key under "background" after confirmation. Tapping
 * a locked one first fills the static purchase fields on CommonUtility and then opens startDialog,
 * because the purchase callback reads CommonUtility.purpose to decide which flag to set. Lifecycle
 * methods pause and resume the shared music player held by SplashscreenActivity.bSound.
 */
package in.ralsarel.jungletrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import in.ralsarel.jungletrap.util.BillingProcessor;
import in.ralsarel.jungletrap.util.TransactionDetails;

import java.util.List;

@SuppressLint("NewApi")
public class BackGroundChooserActivity extends Activity implements OnClickListener {

	LinearLayout adLayout;
	private AdView adView;
	ImageView background1, background2,background3,background4,background5;
	ImageView back;
	/**
	 * Default preferences shared by every handler here: the addstatus ad flag, the
	 * backgroundNStatus unlock flags and the chosen "background" key.
	 */
	SharedPreferences spref = null;
	private InterstitialAd interstitialAd;
	private BillingProcessor google_billingProcessor;
	/**
	 * Set to true only in onBillingInitialized; until then the dialog's OK button shows a toast
	 * instead of purchasing.
	 */
	private boolean readyToPurchase = false;
	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it.
	 */
	public Dialog googleMyPurchase_Dialog;
	/**
	 * Returns true only when there is an active network that reports both available and connected;
	 * it is called again before each ad load and purchase, so it checks the state at that moment.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected());

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_background_chooser);
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		// addstatus defaults to true, so a fresh install shows the banner until a purchase or
		// restore writes false.
		if (checkInternetConnection()) {
			if(spref.getBoolean("addstatus", true)){
			//banner ads
				
			adView = new AdView(this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
            // A smart banner sizes itself to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new ToastAdListener(this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			adLayout.addView(adView, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			}

		}
		
		 // Any exception while building the processor is swallowed, which leaves
		 // google_billingProcessor null and readyToPurchase false.
		 try {

		        google_billingProcessor = new BillingProcessor(this, CommonUtility.baseId, new BillingProcessor.IBillingHandler() {

		            @Override
		            public void onProductPurchased(String productId,TransactionDetails details) {
		                alert("Thank you for upgrading.");
		                SharedPreferences.Editor editor = spref.edit();
		                if(CommonUtility.purpose.equals("forAd")){
		                	editor.putBoolean("addstatus", false);
		                }
		                else if(CommonUtility.purpose.equals("forbg2")){
		                	editor.putBoolean("background2Status",true);
		                	editor.putBoolean("addstatus", false);
		                }
		                else if(CommonUtility.purpose.equals("forbg3")){
		                	editor.putBoolean("background3Status",true);
		                	editor.putBoolean("addstatus", false);
		                }
		                else if(CommonUtility.purpose.equals("forbg4")){
		                	editor.putBoolean("background4Status",true);
		                	editor.putBoolean("addstatus", false);
		                }
		                else if(CommonUtility.purpose.equals("forbg5")){
		                	editor.putBoolean("background5Status",true);
		                	editor.putBoolean("addstatus", false);
		                }
		                
		                // commit writes synchronously, so reloadImageview below already sees the
		                // new flags.
		                editor.commit();
		                reloadImageview();
		            }

		            @Override
		            public void onBillingError(int errorCode, Throwable error) {
		                // The same message is shown for every billing error code.
		                alert("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap");
		            }

		            @Override
		            public void onBillingInitialized() {
		                readyToPurchase = true;

		            }

		            @Override
		            public void onPurchaseHistoryRestored() {
		                SharedPreferences.Editor editor = spref.edit();
		                if(google_billingProcessor.isPurchased(CommonUtility.coin1ProductId)){
		            		google_billingProcessor.consumePurchase(CommonUtility.coin1ProductId);
		            	}
		                if(google_billingProcessor.isPurchased(CommonUtility.coin2ProductId)){
		            		google_billingProcessor.consumePurchase(CommonUtility.coin2ProductId);
		            	}
		                if(google_billingProcessor.isPurchased(CommonUtility.coin3ProductId)){
		            		google_billingProcessor.consumePurchase(CommonUtility.coin3ProductId);
		            	}
		                if(google_billingProcessor.isPurchased(CommonUtility.coin4ProductId)){
		            		google_billingProcessor.consumePurchase(CommonUtility.coin4ProductId);
		            	}
		            	if(google_billingProcessor.isPurchased(CommonUtility.adProductId)){
			                editor.putBoolean("addstatus",false);
		                }
		            	if(google_billingProcessor.isPurchased(CommonUtility.bg2ProductId)){
			                editor.putBoolean("background2Status",true);
			                editor.putBoolean("addstatus",false);
		                }
		            	if(google_billingProcessor.isPurchased(CommonUtility.bg3ProductId)){
			                editor.putBoolean("background3Status",true);
			                editor.putBoolean("addstatus",false);
		                }
		            	if(google_billingProcessor.isPurchased(CommonUtility.bg4ProductId)){
			                editor.putBoolean("background4Status",true);
			                editor.putBoolean("addstatus",false);
		                }
		            	if(google_billingProcessor.isPurchased(CommonUtility.bg5ProductId)){
			                editor.putBoolean("background5Status",true);
			                editor.putBoolean("addstatus",false);
		                }
		                editor.commit();
		            }

		        });
		        

		    } catch (Exception e) {

		    }

		// Unlike the banner, the interstitial is shown from onAdLoaded as soon as it finishes
		// loading, so it pops up over the chooser shortly after entry.
		if (checkInternetConnection()) {
			if(spref.getBoolean("addstatus", true)){
			//interstitial ad
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(CommonUtility.publisheridForInter);
			AdRequest.Builder adRequest = new AdRequest.Builder();
			// Marks the emulator as a test device so it receives test ads.
			adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
			interstitialAd.loadAd(adRequest.build());
			}

		}

		
		// The view ids are offset by one: imageView2 through imageView6 hold backgrounds 1 through
		// 5.
		background1 = (ImageView) findViewById(R.id.imageView2);
		background2 = (ImageView) findViewById(R.id.imageView3);
		background3 = (ImageView) findViewById(R.id.imageView4);
		background4 = (ImageView) findViewById(R.id.imageView5);
		background5 = (ImageView) findViewById(R.id.imageView6);
		
		// Background 1 gets the same drawable either way. Backgrounds 2 to 5 show their _lk
		// drawable until their status flag is true, using the same mapping as reloadImageview.
		if (spref.getBoolean("background1Status", false)) {
			background1.setImageResource(R.drawable.in_app_bg_1);
		} else {
			background1.setImageResource(R.drawable.in_app_bg_1);
		}
		
		if (spref.getBoolean("background2Status", false)) {
			background2.setImageResource(R.drawable.in_app_bg_2);
		} else {
			background2.setImageResource(R.drawable.in_app_bg_2_lk);
		}
		if (spref.getBoolean("background3Status", false)) {
			background3.setImageResource(R.drawable.in_app_bg_3);
		} else {
			background3.setImageResource(R.drawable.in_app_bg_3_lk);
		}
		if (spref.getBoolean("background4Status", false)) {
			background4.setImageResource(R.drawable.in_app_bg_4);
		} else {
			background4.setImageResource(R.drawable.in_app_bg_4_lk);
		}
		
		if (spref.getBoolean("background5Status", false)) {
			background5.setImageResource(R.drawable.in_app_bg_5);
		} else {
			background5.setImageResource(R.drawable.in_app_bg_5_lk);
		}
		
		// All five images share this activity as their listener, and onClick dispatches on the
		// view id.
		background1.setOnClickListener(this);
		background2.setOnClickListener(this);
		background3.setOnClickListener(this);
		background4.setOnClickListener(this);
		background5.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The cast holds because this listener is attached only to the five ImageViews.
		ImageView imgView = (ImageView) v;
		switch (imgView.getId()) {
		
		case R.id.imageView2:
			
			// background1Status is never written in this class and defaults to false; with no else
			// branch, tapping background 1 does nothing while the flag is false.
			if (spref.getBoolean("background1Status", false)) {
				if (spref.getString("background", "bg_1").equals("bg_1")) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background already set.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				} else {

					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background set successfully.");
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									// The key is saved only when Ok is pressed, so closing the
									// dialog any other way keeps the previous background.
									SharedPreferences.Editor editor = spref
											.edit();
									editor.putString("background", "bg_1");
									editor.commit();
								}
							});

					adb.show();
				}

			} 
			break;
		case R.id.imageView3:
			if (spref.getBoolean("background2Status", false)) {
				if (spref.getString("background", "bg_1").equals("bg_2")) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background already set.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				} else {

					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background set successfully.");
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									SharedPreferences.Editor editor = spref
											.edit();
									editor.putString("background", "bg_2");
									editor.commit();
								}
							});

					adb.show();
				}

			} else {
				if (checkInternetConnection()) {
					 // productID is read later by startDialog's buy button, and purpose by
					 // onProductPurchased; both must be set before the dialog opens.
					 CommonUtility.productID=CommonUtility.bg2ProductId;
					 CommonUtility.purpose="forbg2";
				     CommonUtility.RC_REQUEST =CommonUtility.requestId;
				     CommonUtility.base64EncodedPublicKey =CommonUtility.baseId;
					startDialog();

				} else {
					// Shown when offline, and no purchase dialog is opened.
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}
			break;
		// Same pattern as background 2, using key "bg_3", background3Status and purpose "forbg3".
		case R.id.imageView4:
			if (spref.getBoolean("background3Status", false)) {
				if (spref.getString("background", "bg_1").equals("bg_3")) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background already set.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				} else {

					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background set successfully.");
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									SharedPreferences.Editor editor = spref
											.edit();
									editor.putString("background", "bg_3");
									editor.commit();
								}
							});

					adb.show();
				}

			} else {
				if (checkInternetConnection()) {
					 CommonUtility.productID=CommonUtility.bg3ProductId;
					 CommonUtility.purpose="forbg3";
				     CommonUtility.RC_REQUEST =CommonUtility.requestId;
				     CommonUtility.base64EncodedPublicKey =CommonUtility.baseId;
					startDialog();

				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}
			break;
			
		// Same pattern, using key "bg_4", background4Status and purpose "forbg4".
		case R.id.imageView5:
			if (spref.getBoolean("background4Status", false)) {
				if (spref.getString("background", "bg_1").equals("bg_4")) {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background already set.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				} else {

					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Background set successfully.");
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									SharedPreferences.Editor editor = spref
											.edit();
									editor.putString("background", "bg_4");
									editor.commit();
								}
							});

					adb.show();
				}

			} else {
				if (checkInternetConnection()) {
					 CommonUtility.productID=CommonUtility.bg4ProductId;
					 CommonUtility.purpose="forbg4";
				     CommonUtility.RC_REQUEST =CommonUtility.requestId;
				     CommonUtility.base64EncodedPublicKey =CommonUtility.baseId;
					startDialog();

				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setMessage("Internet connectivity failure.Try again!");
					adb.setPositiveButton("OK", null);
					adb.show();
				}
			}
			break;
			
			// Same pattern, using key "bg_5", background5Status and purpose "forbg5".
			case R.id.imageView6:
				if (spref.getBoolean("background5Status", false)) {
					if (spref.getString("background", "bg_1").equals("bg_5")) {
						AlertDialog.Builder adb = new AlertDialog.Builder(this);
						adb.setMessage("Background already set.");
						adb.setPositiveButton("Ok", null);
						adb.show();
					} else {

						AlertDialog.Builder adb = new AlertDialog.Builder(this);
						adb.setMessage("Background set successfully.");
						adb.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										SharedPreferences.Editor editor = spref
												.edit();
										editor.putString("background", "bg_5");
										editor.commit();
									}
								});

						adb.show();
					}

				} else {
					if (checkInternetConnection()) {
						 CommonUtility.productID=CommonUtility.bg5ProductId;
						 CommonUtility.purpose="forbg5";
					     CommonUtility.RC_REQUEST =CommonUtility.requestId;
					     CommonUtility.base64EncodedPublicKey =CommonUtility.baseId;
						startDialog();

					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK", null);
						adb.show();
					}
				}
				break;
		}
	}
	@Override
	public void onBackPressed() {
		try {
			if (google_billingProcessor != null) {
				google_billingProcessor.release();
			}
		} catch (Exception e) {
		}

		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);
		unregisterReceiver(mybroadcast);
		finish();
		super.onBackPressed();
	}
	
	
		/**
		 * Resumes music on screen-on only while sound is enabled, and pauses it on screen-off.
		 * Exceptions from the shared player are swallowed.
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
			if (isApplicationBroughtToBackground()) {
				try {
					SplashscreenActivity.bSound.pauseMusic();
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Inspects only the top running task. It returns true when that task's top activity
		 * belongs to another package, and false when the list is empty or the top activity is this
		 * app's.
		 */
		private boolean isApplicationBroughtToBackground() {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity;
				if (!topActivity.getPackageName().equals(getPackageName())) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected void onResume() {
			super.onResume();
			// One receiver is registered once for each action, with two separate filters.
			registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
			registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			if (CommonUtility.soundOn) {
				try {
					SplashscreenActivity.bSound.resumeMusic();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    if (!google_billingProcessor.handleActivityResult(requestCode, resultCode, data))
		        super.onActivityResult(requestCode, resultCode, data);
		}
		/**
		 * Shows a plain message dialog with a single OK button that does nothing more.
		 */
		void alert(String message) {

		    AlertDialog.Builder bld = new AlertDialog.Builder(this);
		    bld.setMessage(message);
		    bld.setPositiveButton("OK", null);

		    bld.create().show();
		}
		private void showInAppToast(String message) {
	        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
	    }
		
		/**
		 * Builds a non-cancelable custom dialog from myalartdialog, so its two buttons are the
		 * only way to close it. OK tries to buy CommonUtility.productID, and Cancel just
		 * dismisses.
		 */
		public void startDialog() {
			googleMyPurchase_Dialog = new Dialog(this);
			googleMyPurchase_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			googleMyPurchase_Dialog.setContentView(R.layout.myalartdialog);
			googleMyPurchase_Dialog.setTitle("Alert !");
			googleMyPurchase_Dialog.setCancelable(false);

			TextView txt = (TextView) googleMyPurchase_Dialog
					.findViewById(R.id.txt);
			txt.setText("You have to purchase this facility.");

			Button buy = (Button) googleMyPurchase_Dialog.findViewById(R.id.buy);
			buy.setText("OK");
			buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// start the purchase once billing is ready and online

					if (!readyToPurchase) {
						showInAppToast("Billing Not Initialized.");
					} else {
						if (checkInternetConnection()) {
							// The purchase also requires "inappstatus", which defaults to true and
							// is not written in this class.
							if(spref.getBoolean("inappstatus", true)){
							google_billingProcessor.purchase(CommonUtility.productID);
							}
						} else {
							alert("Internet Connection Not Available.");
						}
					}
					// The dialog closes whether or not a purchase was started.
					googleMyPurchase_Dialog.dismiss();
				}
			});

			Button cancel = (Button) googleMyPurchase_Dialog
					.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					googleMyPurchase_Dialog.dismiss();
				}
			});

			googleMyPurchase_Dialog.show();

		}
		/**
		 * Refreshes the images whenever the window regains focus, for example after the purchase
		 * screen or a dialog closes.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus){
			super.onWindowFocusChanged(hasFocus);
			if(hasFocus){
				reloadImageview();
			}
			
		}
		
		/**
		 * Relies on the background views bound in onCreate, and applies the same
		 * unlocked-or-locked drawable mapping used there.
		 */
		public void reloadImageview(){
			if (spref.getBoolean("background1Status", false)) {
				background1.setImageResource(R.drawable.in_app_bg_1);
			} else {
				background1.setImageResource(R.drawable.in_app_bg_1);
			}
			
			if (spref.getBoolean("background2Status", false)) {
				background2.setImageResource(R.drawable.in_app_bg_2);
			} else {
				background2.setImageResource(R.drawable.in_app_bg_2_lk);
			}
			if (spref.getBoolean("background3Status", false)) {
				background3.setImageResource(R.drawable.in_app_bg_3);
			} else {
				background3.setImageResource(R.drawable.in_app_bg_3_lk);
			}
			if (spref.getBoolean("background4Status", false)) {
				background4.setImageResource(R.drawable.in_app_bg_4);
			} else {
				background4.setImageResource(R.drawable.in_app_bg_4_lk);
			}
			if (spref.getBoolean("background5Status", false)) {
				background5.setImageResource(R.drawable.in_app_bg_5);
			} else {
				background5.setImageResource(R.drawable.in_app_bg_5_lk);
			}
		}

}
