package in.ralsarel.jungletrap.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the in-app billing library (the store is not rebuilt). It answers as a store does
 * for a player who has bought nothing: it is ready once built, owns no product, and every purchase
 * ends cancelled in onBillingError. Callbacks arrive on the main thread.
 */
public class BillingProcessor {

	public static interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	/** The store's answer when the player cancels the purchase flow. */
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private final Handler mainThread = new Handler(Looper.getMainLooper());
	IBillingHandler eventHandler;

	public BillingProcessor(Activity context, String licenseKey, IBillingHandler handler) {
		eventHandler = handler;
		mainThread.post(new Runnable() {
			public void run() {
				if (eventHandler != null) {
					eventHandler.onBillingInitialized();
					eventHandler.onPurchaseHistoryRestored();
				}
			}
		});
	}

	public boolean isPurchased(String productId) {
		return false;
	}

	public boolean consumePurchase(String productId) {
		return false;
	}

	public boolean purchase(String productId) {
		mainThread.post(new Runnable() {
			public void run() {
				if (eventHandler != null)
					eventHandler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
			}
		});
		return true;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void release() {
		eventHandler = null;
	}
}
