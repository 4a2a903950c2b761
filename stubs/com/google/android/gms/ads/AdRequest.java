package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad service is not rebuilt).
 */
public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	/** The answer of a load that found no ad to show. */
	static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
