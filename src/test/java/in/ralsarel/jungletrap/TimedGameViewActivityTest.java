/*
 * Plays the timed game's level 1 under Robolectric: a test lets the board build, overwrites it
 * with a known layout through the activity's fields, flings one tile, then advances the paused
 * main looper through the 240 s countdown. Scores, coins and unlocks are read back from the
 * activity and default shared preferences. The idle reminder runs on a real java.util.Timer
 * thread, so @After cancels it and one test sleeps in real time to let that thread act.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TimedGameViewActivityTest {

	private TimedGameViewActivity game;

	@Before
	public void setUp() {
		// Gives every media source a 200 ms length so the game's sounds can load.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
		GameViewActivity.eventSound = "on";
	}

	/** The idle reminder's Timer runs on a real thread; it must not outlive the test. */
	@After
	public void stopIdleTimer() {
		// Null when a test fails before starting the level.
		if (game != null)
			game.T.cancel();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts timed level 1 as LevelStatActivity and GameOverActivity do. */
	private TimedGameViewActivity startLevelOne() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TimedGameViewActivity.class);
		i.putExtra("level", "1");
		game = Robolectric.buildActivity(TimedGameViewActivity.class, i).setup().get();
		return game;
	}

	/** Lets the board build tile by tile (the last one is id 88). */
	private static void build(TimedGameViewActivity game) {
		// index passes 88 once the last tile is placed; 50 ms steps capped at 10 s of simulated
		// time keep a stalled build from looping forever, after which the caller's checks fail.
		for (int ms = 0; game.index <= 88 && ms < 10000; ms += 50)
			idle(50);
	}

	/**
	 * Once the board is built and before its first scan (300 ms later), lays a known board with
	 * no run: type (row + 2*column) mod 7. With a move, toads at 12 and 14 make the swap
	 * 13 <-> 14 line up toads at 11, 12, 13, and nothing else.
	 */
	private static void lay(TimedGameViewActivity game, boolean withMove) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				// Row 0 with a move reads types 0,0,4,0,1,3,5,0 by column; swapping columns 2 and
				// 3 gives 0,0,0,4, a run of three.
				int t = withMove && r == 0 && (c == 1 || c == 3) ? 0 : (r + 2 * c) % 7;
				// The model cell and the tile image are set together; tile ids follow (row + 1) *
				// 10 + column + 1, so row 0, column 2 is 13.
				game.matrix[r][c] = game.colormatch[t];
				((ImageView) game.findViewById((r + 1) * 10 + c + 1)).setImageResource(game.imgArr[t]);
			}
		// 500 ms covers the first scan, which then sees only the laid board.
		idle(500);
	}

	/** Lets falls and refills run until the board stops scoring (new tiles are random). */
	private static void settle(TimedGameViewActivity game) {
		String last = "";
		for (int ms = 0; ms < 30000; ms += 1000) {
			idle(1000);
			String now = text(game.findViewById(R.id.score));
			// Settled when the score text has not changed for a whole second and shows the current
			// points.
			if (now.equals(last) && now.equals("SCORE : " + game.points))
				return;
			last = now;
		}
		fail("the board never settles");
	}

	/** A finger flings the tile 60 px to the right within 40 ms. */
	private static void flingRight(View tile) {
		long at = SystemClock.uptimeMillis();
		float x = tile.getWidth() / 2f, y = tile.getHeight() / 2f;
		tile.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x + 30, y, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, x + 60, y, 0));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int secondsLeft(TimedGameViewActivity game) {
		String time = text(game.findViewById(R.id.editText4));
		assertTrue(time, time.matches("Time remain : \\d+s"));
		// Strips every non-digit, so "Time remain : 240s" gives 240.
		return Integer.parseInt(time.replaceAll("\\D", ""));
	}

	private static int timeBar(TimedGameViewActivity game) {
		return ((ProgressBar) game.findViewById(R.id.progressbartime)).getProgress();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void levelOneBuildsCountsDownScoresAndEndsInGameOverWhosePlayAgainStartsLevelOne() {
		startLevelOne();
		int left = secondsLeft(game);
		// At least 239 rather than 240, allowing for one tick already passed.
		assertTrue("240 s at the start: " + left, left >= 239);
		// The bar is the integer percent of 240 s left: 240 gives 100, 239 gives 99.
		assertEquals(left * 100 / 240, timeBar(game));
		build(game);
		assertEquals(64, ((ViewGroup) game.findViewById(R.id.layout_game_number)).getChildCount());
		// Ids ending in 0 or 9 fall between rows, so only the 64 board cells are checked.
		for (int id = 11; id <= 88; id++)
			if (id % 10 != 0 && id % 10 != 9)
				assertFalse("cell " + id, game.matrix[id / 10 - 1][id % 10 - 1].isEmpty());
		assertEquals("LEVEL : 1", text(game.findViewById(R.id.level)));
		assertEquals("Target : 4000", text(game.findViewById(R.id.text_level)));

		lay(game, true);
		// Swaps tile 13 with 14, completing the toad run laid above.
		flingRight(game.findViewById(13));
		idle(300);
		assertEquals("a 3-match scores its points", 200, game.points);
		assertEquals("and its coins", 10, prefs().getInt("coins", 0));
		// Falling and refilled tiles are random and may score more, so later checks use >=.
		settle(game);
		assertTrue(game.points >= 200);
		// Level 2 stays locked while the score is under target.
		assertFalse(prefs().getBoolean("timemodelevel2", false));

		left = secondsLeft(game);
		// Half the 240 s: the clock and bar drop by exactly 120 s.
		idle(120000);
		assertEquals(left - 120, secondsLeft(game));
		assertEquals((left - 120) * 100 / 240, timeBar(game));
		assertNull(shadowOf(game).getNextStartedActivity());

		int scored = game.points;
		// The other half reaches zero and ends the run.
		idle(120000);
		assertEquals("the run's score is the time mode's top score", scored, prefs().getInt("timemodetopscore", -1));
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals("level1", over.getStringExtra("level"));
		assertTrue(game.isFinishing());

		GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
		assertEquals("Level 1", text(gameOver.findViewById(R.id.topscore_txt)));
		gameOver.findViewById(R.id.imageView2).performClick();
		Intent again = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(TimedGameViewActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("1", again.getStringExtra("level"));
		assertTrue(gameOver.isFinishing());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void onAnXxhdpiScreenTheBoardBuildsAndSwappedTilesKeepTheirSize() {
		startLevelOne();
		build(game);
		lay(game, true);
		int size = game.findViewById(11).getLayoutParams().width;
		flingRight(game.findViewById(13));
		settle(game);
		assertEquals(size, game.findViewById(13).getLayoutParams().width);
		assertEquals(size, game.findViewById(14).getLayoutParams().width);
	}

	@Test
	public void swapThatLinesUpNothingBouncesBackAndScoresNothing() {
		startLevelOne();
		build(game);
		lay(game, false);
		flingRight(game.findViewById(13));
		assertFalse("input is locked while the tiles move", game.findViewById(14).isEnabled());
		idle(1000);
		// Row 0 columns 2 and 3 are back to their laid types 4 and 6.
		assertEquals("ducktype", game.matrix[0][2]);
		assertEquals("pandatype", game.matrix[0][3]);
		assertEquals(0, game.points);
		assertEquals(0, prefs().getInt("coins", 0));
		assertTrue("input is unlocked after the bounce", game.findViewById(14).isEnabled());
	}

	@Test
	public void reachingTheUnlockScoreUnlocksLevelTwoStopsTheClockAndTheNextLevelEndsAtLevelTwo() {
		startLevelOne();
		build(game);
		// 3800 plus the 200 this match scores passes the 4000 target.
		game.points = 3800;
		lay(game, true);
		flingRight(game.findViewById(13));
		settle(game);
		assertTrue(prefs().getBoolean("timemodelevel2", false));
		assertTrue("level reward on top of the match coins", prefs().getInt("coins", 0) >= 110);
		Dialog won = null;
		// The won dialog is the showing one that has a moreCoins button.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.moreCoins) != null)
				won = d;
		assertNotNull(won);
		assertEquals("LEVEL 1 COMPLETED!", text(won.findViewById(R.id.levelTxt)));
		int left = secondsLeft(game);
		idle(5000);
		assertEquals("the clock stops when the level is won", left, secondsLeft(game));

		// moreCoins moves to level 2 in this same activity, resetting score and target.
		won.findViewById(R.id.moreCoins).performClick();
		assertEquals("LEVEL : 2", text(game.findViewById(R.id.level)));
		assertEquals("SCORE : 0", text(game.findViewById(R.id.score)));
		assertEquals("Target : 5000", text(game.findViewById(R.id.text_level)));
		idle(0);
		assertTrue("a new 240 s", secondsLeft(game) >= 239);
		// A full 240 s with no moves ends level 2 in game over.
		idle(240000);
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals("level2", over.getStringExtra("level"));
	}

	@Test
	public void timeRunningOutUnderTheIdleMessageLeavesItsCloserNothingToFail() throws Exception {
		List<Throwable> uncaught = new ArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Catches exceptions thrown on any thread, including the Timer's, which JUnit would not
		// see.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			startLevelOne();
			build(game);
			// lastUsed 0 makes the player look idle for a long time, so the Timer's next check
			// raises the idle message.
			game.lastUsed = 0;
			// Real sleeps let the Timer thread run; each idle(10) then runs what it posted to the
			// main looper, until dlog is set or 3 s pass.
			for (int ms = 0; ms < 3000 && game.dlog == null; ms += 100) {
				Thread.sleep(100);
				idle(10);
			}
			assertTrue("the idle message shows", game.dlog.isShowing());
			// Time runs out with the message still up; game over clears dlog.
			idle(241000);
			assertNull(game.dlog);
			assertEquals(GameOverActivity.class.getName(),
					shadowOf(game).getNextStartedActivity().getComponent().getClassName());
			// 13 s of real time lets anything the Timer thread still had scheduled run before the
			// check.
			Thread.sleep(13000);
			assertEquals(new ArrayList<Throwable>(), uncaught);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void pauseThenMainMenuLeavesNoTimerBehind() {
		startLevelOne();
		build(game);
		// imageView2 is the pause button; imageView3 in the pause dialog goes to the main menu.
		game.findViewById(R.id.imageView2).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.imageView3).performClick();
		Intent menu = shadowOf(game).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(game.isFinishing());

		// Past the whole 240 s after leaving: no game over may start.
		idle(241000);
		assertNull("no game over after leaving", shadowOf(game).getNextStartedActivity());
		try {
			// Timer.schedule throws IllegalStateException on a cancelled timer, so reaching fail
			// means T was never cancelled.
			game.T.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the idle timer still runs");
		} catch (IllegalStateException expected) {
		}
	}
}
