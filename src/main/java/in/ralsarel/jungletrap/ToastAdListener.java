/*
 * Extends the Google Mobile Ads AdListener with empty overrides for the loaded, failed, opened,
 * closed and left-application callbacks, keeping the context passed to its constructor in
 * mContext.
 */
package in.ralsarel.jungletrap;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener whose callbacks do nothing.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
		default:
			return;
		}
	}

	@Override
	public void onAdOpened() {
		
	}

	@Override
	public void onAdClosed() {
		
	}

	@Override
	public void onAdLeftApplication() {
		
	}
}
