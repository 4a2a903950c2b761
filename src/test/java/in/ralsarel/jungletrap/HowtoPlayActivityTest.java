/*
 * Drives the how-to-play screen under Robolectric. Each test builds the screen with a "from"
 * extra, steps the main looper in fake time and checks which page the container holds. Pages 0 to
 * 4 run an animated demo that rebuilds its page when it ends. The tests therefore keep the shown
 * page view and check by identity whether it was replaced. Pages 5 to 7 are static and must not be
 * rebuilt. The back button must start whichever activity the "from" extra names and then finish.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HowtoPlayActivityTest {
	/**
	 * HEADERS and CELLS are indexed by demo page 0 to 4. CELLS gives the child count the howtoplay
	 * grid must have on each page: page 0 has 6 cells, every other page has 15.
	 */
	static final String[] HEADERS = { "3 Symbol Match", "4 Symbol Match", "5 Symbol Match",
			"Exciting Animal Match", "Van Symbol Match" };
	static final int[] CELLS = { 6, 15, 15, 15, 15 };
	/** When each demo ends by building its page again. */
	static final int[] LOOP_MS = { 3000, 6500, 8500, 6500, 2500 };
	/** A view found only on static page 5, 6 or 7. */
	static final int[] STATIC_PAGE_VIEW = { R.id.chmln, R.id.tokens_txt, R.id.header_p };

	@Before
	public void setUp() {
		// Every sound reports a 200 ms length so the shadow MediaPlayer can play it. Sound is
		// switched on so the tests run with the sounds playing.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
	}

	static HowtoPlayActivity open(String from) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HowtoPlayActivity.class);
		i.putExtra("from", from);
		return Robolectric.buildActivity(HowtoPlayActivity.class, i).setup().get();
	}

	/**
	 * Advances the main looper's fake clock and runs every task due within that span, so the demo
	 * timers fire without real waiting.
	 */
	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static View page(HowtoPlayActivity a) {
		ViewGroup container = (ViewGroup) a.findViewById(R.id.container);
		// The container must hold exactly one child, so a page left behind by a rebuild fails
		// here.
		assertEquals(1, container.getChildCount());
		return container.getChildAt(0);
	}

	static void assertDemoPage(HowtoPlayActivity a, int n) {
		View page = page(a);
		assertEquals(HEADERS[n], ((TextView) page.findViewById(R.id.header)).getText().toString());
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.howtoplay);
		assertEquals(CELLS[n], grid.getChildCount());
		// Prev is hidden only on page 0, and next stays visible on every demo page.
		assertEquals(n == 0 ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.prev).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.next).getVisibility());
	}

	static void assertStaticPage(HowtoPlayActivity a, int n) {
		View page = page(a);
		assertNotNull(page.findViewById(STATIC_PAGE_VIEW[n - 5]));
		assertNull(page.findViewById(R.id.howtoplay));
		assertEquals(View.VISIBLE, a.findViewById(R.id.prev).getVisibility());
		// Next is hidden only on page 7, the last of the eight pages.
		assertEquals(n == 7 ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.next).getVisibility());
	}

	@Test
	public void nextAndPrevWalkTheEightPagesEachWithItsDemo() {
		HowtoPlayActivity a = open("menu");

		// page 0: the swipe makes a row of three, then all six cells clear
		ViewGroup grid = (ViewGroup) page(a).findViewById(R.id.howtoplay);
		// 2300 ms is enough for page 0's swipe and clear, after which every grid cell must be
		// invisible.
		idle(2300);
		for (int i = 0; i < grid.getChildCount(); i++)
			assertEquals(View.INVISIBLE, grid.getChildAt(i).getVisibility());

		for (int n = 0; n < 5; n++) {
			if (n > 0)
				a.findViewById(R.id.next).performClick();
			else
				idle(LOOP_MS[0] - 2300 + 10); // let page 0 start again
			View shown = page(a);
			assertDemoPage(a, n);
			// the demo runs to its end (the page just left adds nothing), then starts again
			idle(LOOP_MS[n] - 100);
			assertSame("page " + n, shown, page(a));
			idle(200);
			assertNotSame(shown, page(a));
			assertDemoPage(a, n);
		}
		for (int n = 5; n < 8; n++) {
			a.findViewById(R.id.next).performClick();
			View shown = page(a);
			assertStaticPage(a, n);
			// Waits past page 4's 2500 ms loop, so a demo timer left running from the page just
			// left would have replaced the view by now.
			idle(LOOP_MS[4] + 100);
			assertSame(shown, page(a));
		}
		// Prev walks back from page 7 to page 0, checking each page's layout again on the way.
		for (int n = 6; n >= 0; n--) {
			a.findViewById(R.id.prev).performClick();
			if (n >= 5)
				assertStaticPage(a, n);
			else
				assertDemoPage(a, n);
		}
	}

	@Test
	public void aDemoStoppedByAPauseRunsAgainOnResume() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HowtoPlayActivity.class);
		i.putExtra("from", "menu");
		ActivityController<HowtoPlayActivity> controller = Robolectric.buildActivity(HowtoPlayActivity.class, i).setup();
		HowtoPlayActivity a = controller.get();
		// Pauses after 1 s and stays paused for 5 s, longer than page 0's loop. After resume the
		// demo must still loop, so 3100 ms later the page is a new view.
		idle(1000);
		controller.pause();
		idle(5000);
		controller.resume();
		View resumed = page(a);
		idle(LOOP_MS[0] + 100);
		assertNotSame("the demo loops again", resumed, page(a));
		assertDemoPage(a, 0);
	}

	@Test
	public void backReturnsToWhereItWasOpenedFrom() {
		HowtoPlayActivity a = open("menu");
		a.findViewById(R.id.backbtn).performClick();
		// The started intent's class must match the screen named by the "from" extra, and the
		// how-to-play screen must finish.
		assertEquals(MenuActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		a = open("more");
		a.findViewById(R.id.backbtn).performClick();
		assertEquals(MoreActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
