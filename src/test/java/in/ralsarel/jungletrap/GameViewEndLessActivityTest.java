/*
 * Drives the endless-mode board under Robolectric with real touch gestures. A level builds its 64
 * cells, and a swap that matches nothing is kept but costs 50 points. A match scores and saves
 * coins. Reaching the target unlocks the next level and shows a dialog whose buttons continue,
 * replay, go home or, when offline, leave for the menu. Each activity is listed so its idle timer
 * thread can be cancelled afterwards, and each gets a seeded random source before setup. Here
 * idleUntil fails the test if its condition is not reached.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameViewEndLessActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Every activity started, so teardown can cancel each idle timer and not only the last.
	 */
	private final List<GameViewEndLessActivity> started = new ArrayList<>();

	@Before
	public void deviceDecodesMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void stopIdleTimers() {
		for (GameViewEndLessActivity game : started)
			game.T.cancel();
	}

	@Test
	public void levelOneBuildsSwapsScoresAndGoesOnToLevelTwo() {
		GameViewEndLessActivity game = startBuilt("1");
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < game.layoutNumberButton.getChildCount(); i++)
			ids.add(game.layoutNumberButton.getChildAt(i).getId());
		List<Integer> cells = new ArrayList<>();
		for (int r = 1; r <= 8; r++)
			for (int c = 1; c <= 8; c++)
				cells.add(r * 10 + c);
		assertEquals(cells, ids);
		assertSettledBoard(game);

		// A known board: no runs; a toad pair at 11, 12 and a toad at 23 below 13.
		int[][] board = new int[8][8];
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				board[r][c] = (2 * r + c) % 7;
		// 12 and 23 become type 0. Because 23 sits below 13, moving it up puts type 0 at 11, 12
		// and 13, while before the move row 1 reads 0, 0, 2 and holds no run.
		board[0][1] = 0;
		board[1][2] = 0;
		setBoard(game, board);
		// 3850 is 150 under level 1's 4000, so after the 50-point loss the 200-point match lands
		// exactly on it.
		game.points = 3850;
		final List<Integer> savedCoins = new ArrayList<>();
		SharedPreferences.OnSharedPreferenceChangeListener coinLog = (p, key) -> {
			if (key.equals("coins"))
				savedCoins.add(p.getInt(key, 0));
		};
		prefs.registerOnSharedPreferenceChangeListener(coinLog);

		// A swap that matches nothing is kept and costs 50 points.
		fling(game, 88, -80, 0);
		idleUntil(() -> game.points != 3850, 1000);
		assertEquals(3800, game.points);
		assertEquals("SCORE : 3800", text(game, R.id.score));
		// 3800*100/4000 is 95 percent.
		assertEquals(95, game.pbar.getProgress());
		assertEquals("toadtype", game.matrix[7][6]);
		assertEquals("pandatype", game.matrix[7][7]);
		assertEquals(R.drawable.toadtype, drawableOf(game, 87));
		assertEquals(R.drawable.pandatype, drawableOf(game, 88));
		for (int i = 0; i < game.layoutNumberButton.getChildCount(); i++)
			assertTrue(game.layoutNumberButton.getChildAt(i).isEnabled());
		assertNull(shown(R.id.moreCoins));

		// 23 up makes toads at 11, 12, 13: 200 points and 10 coins, reaching level 1's 4000.
		fling(game, 23, 0, -80);
		idleUntil(() -> game.points != 3800, 1000);
		assertEquals(4000, game.points);
		// One coin save so far, 10 for the match, from an empty store.
		assertEquals(Arrays.asList(10), savedCoins);
		Dialog done = idleUntilShown(R.id.moreCoins);
		assertTrue(prefs.getBoolean("endlessmodelevel2", false));
		assertFalse(prefs.contains("endlessmodelevel3"));
		int coins = prefs.getInt("coins", 0);
		// The level award of 100 is added on top of the match save. Only level 2 is unlocked.
		assertEquals(savedCoins.get(savedCoins.size() - 2) + 100, coins);
		assertEquals("LEVEL 1 COMPLETED!", text(done, R.id.levelTxt));
		assertEquals("You have won 100 coins.\n\nTOTAL COINS : " + coins, text(done, R.id.aboutTxt));
		prefs.unregisterOnSharedPreferenceChangeListener(coinLog);

		// Continuing resets the score and rebuilds the board for level 2 on the same screen.
		done.findViewById(R.id.moreCoins).performClick();
		assertFalse(done.isShowing());
		assertEquals(0, game.points);
		assertEquals("LEVEL : 2", text(game, R.id.level));
		assertEquals("SCORE : 0", text(game, R.id.score));
		assertEquals("Target : 5000", text(game, R.id.text_level));
		assertEquals("level2", game.levelStr);
		idleUntil(() -> filled(game), 10000);
		idle(400);
		assertSettledBoard(game);
		assertNull(shown(R.id.moreCoins));
		assertTrue(prefs.getBoolean("endlessmodelevel2", false));
		assertFalse(prefs.contains("endlessmodelevel3"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void onAnXxhdpiScreenTheBoardBuildsAndSwappedTilesKeepTheirSize() {
		GameViewEndLessActivity game = startBuilt("1");
		assertSettledBoard(game);
		int size = game.findViewById(11).getLayoutParams().width;
		fling(game, 88, -80, 0);
		idle(600);
		assertEquals(size, game.findViewById(87).getLayoutParams().width);
		assertEquals(size, game.findViewById(88).getLayoutParams().width);
	}

	@Test
	public void afterLevelTwelvePlayAgainReplaysItAndHomeGoesToTheMenu() {
		GameViewEndLessActivity game = startBuilt("12");
		game.points = 15000;
		// matchingCondition is called directly to run the end-of-move check without a swap.
		game.matchingCondition();
		Dialog end = shown(R.id.exit);
		assertNotNull(end);
		// The first completion brings the empty store to 800; completing again after the replay
		// brings it to 1600.
		assertEquals(800, prefs.getInt("coins", 0));
		assertEquals("LEVEL 12 COMPLETED!", text(end, R.id.levelTxt));
		assertEquals("Play Again", text(end, R.id.moreCoins));
		assertEquals("Home", text(end, R.id.exit));

		end.findViewById(R.id.moreCoins).performClick();
		assertFalse(end.isShowing());
		assertEquals(0, game.points);
		assertEquals("LEVEL : 12", text(game, R.id.level));
		assertEquals("level12", game.levelStr);
		idleUntil(() -> filled(game), 10000);
		idle(400);
		assertSettledBoard(game);
		assertNull(shown(R.id.exit));
		// Play Again stays on this screen: no activity is started.
		assertNull(shadowOf(game).getNextStartedActivity());

		game.points = 15000;
		game.matchingCondition();
		end = shown(R.id.exit);
		assertEquals(1600, prefs.getInt("coins", 0));
		end.findViewById(R.id.exit).performClick();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void offlineFromLevelSixOnTheDialogsLeaveForTheMenu() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, continuing from level 6 or 12 shows an alert and keeps the
		// current level.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (String level : new String[] { "6", "12" }) {
			GameViewEndLessActivity game = startBuilt(level);
			game.points = 20000;
			game.matchingCondition();
			shown(R.id.moreCoins).findViewById(R.id.moreCoins).performClick();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No internet Connection!", shadowOf(alert).getMessage().toString());
			assertEquals("level" + level, game.levelStr);
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// idle(0) runs the tasks the alert's click posted, which start the menu.
			idle(0);
			Intent next = shadowOf(game).getNextStartedActivity();
			assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void backGoesToTheEndlessLevelList() {
		GameViewEndLessActivity game = start("3");
		game.onBackPressed();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(LevelStatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("endlessmode", next.getStringExtra("from"));
		assertTrue(game.isFinishing());
		// Leaving also leaves no broadcast receivers registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	private GameViewEndLessActivity start(String level) {
		Intent intent = new Intent(app, GameViewEndLessActivity.class).putExtra("level", level);
		ActivityController<GameViewEndLessActivity> controller = Robolectric.buildActivity(GameViewEndLessActivity.class, intent);
		// Seeded before setup so the build draws the same tiles every run.
		controller.get().rd = new Random(7);
		started.add(controller.get());
		return controller.setup().get();
	}

	/** Starts the level and waits until its 64 tiles are placed and checked. */
	private GameViewEndLessActivity startBuilt(String level) {
		GameViewEndLessActivity game = start(level);
		idleUntil(() -> game.layoutNumberButton.getChildCount() == 64, 10000);
		idle(400);
		return game;
	}

	/** Every cell holds one of the seven plain tiles, shown by its picture, with no run of three, and takes touches. */
	private static void assertSettledBoard(GameViewEndLessActivity game) {
		List<String> plain = Arrays.asList(game.colormatch).subList(0, 7);
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				String type = game.matrix[r][c];
				assertTrue(type, plain.contains(type));
				assertEquals(game.imgArr[plain.indexOf(type)], drawableOf(game, (r + 1) * 10 + c + 1));
				// Only runs ending at each cell, leftward and upward, are checked, which together
				// reach every run of three.
				assertTrue(c < 2 || !(type.equals(game.matrix[r][c - 1]) && type.equals(game.matrix[r][c - 2])));
				assertTrue(r < 2 || !(type.equals(game.matrix[r - 1][c]) && type.equals(game.matrix[r - 2][c])));
			}
		for (int i = 0; i < game.layoutNumberButton.getChildCount(); i++)
			assertTrue(game.layoutNumberButton.getChildAt(i).isEnabled());
	}

	/**
	 * A null cell counts as unfilled, like an empty one.
	 */
	private static boolean filled(GameViewEndLessActivity game) {
		for (String[] row : game.matrix)
			for (String type : row)
				if (type == null || type.isEmpty())
					return false;
		return true;
	}

	private void setBoard(GameViewEndLessActivity game, int[][] board) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				game.matrix[r][c] = game.colormatch[board[r][c]];
				((ImageView) game.findViewById((r + 1) * 10 + c + 1)).setImageResource(game.imgArr[board[r][c]]);
			}
	}

	/** A finger on the cell's centre moved by (dx, dy) within 40 ms. */
	private void fling(GameViewEndLessActivity game, int cell, int dx, int dy) {
		View view = game.findViewById(cell);
		long at = SystemClock.uptimeMillis();
		// Coordinates are relative to the view and start at its centre. The tests move 80 px along
		// one axis over 40 ms.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	private static int drawableOf(GameViewEndLessActivity game, int cell) {
		return shadowOf(((ImageView) game.findViewById(cell)).getDrawable()).getCreatedFromResId();
	}

	private static String text(GameViewEndLessActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The showing dialog that holds the given view (the idle reminder may be up too). */
	private static Dialog shown(int id) {
		// getShownDialogs keeps dialogs that have since closed, hence the isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(id) != null)
				return dialog;
		return null;
	}

	private Dialog idleUntilShown(int id) {
		idleUntil(() -> shown(id) != null, 10000);
		return shown(id);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void idleUntil(BooleanSupplier condition, long maxMs) {
		// Polls every 50 ms, then asserts, so a missed condition fails with the limit in its
		// message.
		for (long waited = 0; !condition.getAsBoolean() && waited < maxMs; waited += 50)
			idle(50);
		assertTrue("condition not reached in " + maxMs + " ms", condition.getAsBoolean());
	}
}
