/*
 * Checks the more-apps list against a local HTTP feed server, started once for the class on port
 * 80. Opening the screen from More shows a progress dialog while background work fetches the list
 * and row icons. The test therefore alternates running the main looper and sleeping until each
 * expected state appears. It checks the three rows' texts and icons, the market link of a clicked
 * row, and that back leads to More. Offline, no dialog is shown and no adapter is set.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import feed.MoreAppsFeedServer;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
	static HttpServer feed;

	@BeforeClass
	public static void startFeed() throws Exception {
		// Static, so one server serves every test in the class; stopFeed stops it with no delay.
		feed = MoreAppsFeedServer.start(80);
	}

	@AfterClass
	public static void stopFeed() {
		feed.stop(0);
	}

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
	}

	/** Runs the main thread while the fetch and the icon loads work in the background. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 15 s, and the assertion fails the test once that deadline
		// passes with done still false.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Background results reach the views through the main looper, so it is idled on each
			// round for them to appear.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static MoreAppsActivity openFromMore() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.img_moreapps).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(MoreAppsActivity.class.getName(), open.getComponent().getClassName());
		// Building from the intent More actually started keeps any extras More put on it.
		return Robolectric.buildActivity(MoreAppsActivity.class, open).setup().get();
	}

	static boolean showsIcon(ImageView v, String file) {
		Drawable d = v.getDrawable();
		// Compares pixels against the same file decoded from stubs/feed. A placeholder or an icon
		// not yet loaded gives false, so waitFor keeps polling.
		return d instanceof BitmapDrawable
				&& ((BitmapDrawable) d).getBitmap().sameAs(BitmapFactory.decodeFile("stubs/feed/" + file));
	}

	@Test
	public void listShowsEveryGoogleAppAndOpensItsLink() throws Exception {
		MoreAppsActivity a = openFromMore();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertEquals("Loading.Please wait...", shadowOf((ProgressDialog) loading).getMessage().toString());
		// The progress dialog closing marks the end of the fetch.
		waitFor(() -> !loading.isShowing());

		ListView list = (ListView) a.findViewById(R.id.list_of_app);
		assertEquals(3, list.getAdapter().getCount());
		String[][] apps = { { "Jungle Run", "Run through the jungle and dodge the traps.", "icon1.png" },
				{ "Star Catcher", "Catch the falling stars before they fade.", "icon2.png" },
				{ "Gem Slide", "Slide the gems into rows of three.", "icon3.png" } };
		// The adapter count is known before layout, so this waits until the ListView has created
		// its three row views.
		waitFor(() -> list.getChildCount() == 3);
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(apps[i][0], ((TextView) row.findViewById(R.id.app_name)).getText().toString());
			assertEquals(apps[i][1], ((TextView) row.findViewById(R.id.app_descrp)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.app_img);
			String file = apps[i][2];
			waitFor(() -> showsIcon(icon, file));
		}

		// Position 2 is the third app, whose market link is checked next.
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=example.gemslide", open.getDataString());

		a.onBackPressed();
		assertEquals(MoreActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineNothingIsFetched() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MoreAppsActivity a = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// No dialog at all means the fetch never started.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(((ListView) a.findViewById(R.id.list_of_app)).getAdapter());
	}
}
