/*
 * Checks each button on the More screen by clicking it and reading, from the activity's
 * Robolectric shadow, the intent it started. Rate and share leave the screen open. The coin store
 * and how-to-play screens get "from" set to "more", and More finishes. With no active network, the
 * three online buttons start nothing and show an alert with a connection message instead.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
	}

	static MoreActivity open() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/**
	 * Returns null when the click started no activity, which the offline test relies on.
	 */
	static Intent tap(MoreActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void rateUsOpensTheMarketPage() {
		MoreActivity a = open();
		Intent rate = tap(a, R.id.img_rateus);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=in.ralsarel.jungletrap", rate.getDataString());
		assertFalse(a.isFinishing());
	}

	@Test
	public void shareOpensTheShareWithChooser() {
		MoreActivity a = open();
		Intent chooser = tap(a, R.id.img_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser carries the real send intent in EXTRA_INTENT, so the shared text is read
		// from that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=in.ralsarel.jungletrap\n"
				+ "https://www.facebook.com/examplestudio", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(a.isFinishing());
	}

	@Test
	public void coinStoreAndHowToPlayOpenFromMore() {
		MoreActivity a = open();
		Intent store = tap(a, R.id.img_store);
		assertEquals(CoinstoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("more", store.getStringExtra("from"));
		assertTrue(a.isFinishing());

		a = open();
		Intent howto = tap(a, R.id.img_howtoplay);
		assertEquals(HowtoPlayActivity.class.getName(), howto.getComponent().getClassName());
		assertEquals("more", howto.getStringExtra("from"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineMoreAppsRateAndShareShowTheConnectionMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		MoreActivity a = open();
		for (int id : new int[] { R.id.img_moreapps, R.id.img_rateus, R.id.img_share }) {
			// Resetting before each tap makes getLatestAlertDialog return only the alert from this
			// button, not one left over from the previous button.
			ShadowAlertDialog.reset();
			assertNull(tap(a, id));
			assertEquals("Please check your internet Connection.Try Again!",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertFalse(a.isFinishing());
		}
	}
}
