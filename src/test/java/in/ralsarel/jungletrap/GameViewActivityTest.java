/*
 * Drives the level-mode match-three screen under Robolectric. The 8 by 8 board builds one cell per
 * main-looper post. A swap either scores, clears and refills or bounces back, and reaching the
 * target opens a dialog that loads the next level on the same screen. The pause, hint, chameleon
 * and platypus-trap tools are driven through their buttons and read back from shared preferences.
 * The tests reach into package-visible fields to lay known boards and read state. They seed the
 * random source before setup, and they advance time by idling the main looper. Setup and teardown
 * reset the static sound fields and the idle timer thread.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameViewActivityTest {

	private GameViewActivity activity;
	private SharedPreferences prefs;
	/** Every value committed under "coins", with the score at that moment. */
	private final List<int[]> coinCommits = new ArrayList<>();
	/**
	 * Each commit also records the score at that moment, so a test can tell whether coins were
	 * saved before or after points were added.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener coinWatch = (p, key) -> {
		if ("coins".equals(key))
			coinCommits.add(new int[] { p.getInt("coins", 0), activity.points });
	};

	@Before
	public void setUp() {
		// Every media source decodes as a 200 ms clip so the effect players prepare at once and
		// can play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
		GameViewActivity.eventSound = "on";
		// Clearing the static theme holder keeps a player from one test from being paused or
		// resumed in another.
		SplashscreenActivity.bSound = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// The idle timer is a real thread; stop it so it does not post into later tests.
		if (activity != null)
			activity.T.cancel();
		// Stops any looping theme a test started before the holder is cleared.
		if (SplashscreenActivity.bSound != null)
			SplashscreenActivity.bSound.stopMusic();
		SplashscreenActivity.bSound = null;
	}

	private static void idle(long ms) {
		// idleFor runs every main-looper task due within the span, delayed posts from the board
		// builder and animations included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void idleUntil(BooleanSupplier done, long maxMs) {
		// Polls in 10 ms steps and returns as soon as the condition holds. It never fails on its
		// own; the callers' assertions catch a timeout.
		for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 10)
			idle(10);
	}

	/** Starts level 1 as LevelStatActivity does and lets the board build and settle. */
	private void startLevel1() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameViewActivity.class)
				.putExtra("level", "1");
		ActivityController<GameViewActivity> controller = Robolectric.buildActivity(GameViewActivity.class, intent);
		activity = controller.get();
		// The random source is replaced after the activity object exists but before setup creates
		// its board, so the tiles drawn are the same in every run.
		activity.rd = new Random(7);
		controller.setup();
		// 64 children means all cells are placed; the extra 400 ms lets the settling that follows
		// finish.
		idleUntil(() -> activity.layoutNumberButton.getChildCount() == 64, 10000);
		idle(400);
	}

	/**
	 * Lays a known board: type (3*row+col)%7, which has no run and no move. With (3,3) turned
	 * into type 1 its only move is swapping 33 and 34, which lines up 34, 44 and 54.
	 */
	private void layBoard(boolean withMove) {
		// In (3*r+c)%7, cells next to each other in a row differ by 1 and in a column by 3, modulo
		// 7, so no two neighbours share a type. For example, (0,0) is 0, (0,1) is 1 and (1,0) is
		// 3.
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				// Zero-based (3,3) is id 44. Id 33 holds (6+2)%7=1 and 54 holds (12+3)%7=1, so
				// moving 33's type into 34 gives 34, 44 and 54 type 1, while 33 takes 34's type
				// (6+3)%7=2.
				int type = withMove && r == 3 && c == 3 ? 1 : (3 * r + c) % 7;
				setCell((r + 1) * 10 + c + 1, type);
			}
	}

	private void setCell(int id, int type) {
		// Ids are 1-based row tens plus column units; for example, 45 is matrix[3][4]. Model and
		// picture are set together so they stay in step.
		activity.matrix[id / 10 - 1][id % 10 - 1] = activity.colormatch[type];
		cell(id).setImageResource(activity.imgArr[type]);
	}

	private ImageView cell(int id) {
		return (ImageView) activity.findViewById(id);
	}

	private String type(int id) {
		return activity.matrix[id / 10 - 1][id % 10 - 1];
	}

	/** What MyGestureDetector.onFling does once it has found the two cells. */
	private void swap(int source, int destination, String swipeType) {
		// Both views must be named before matchingCondition runs. Every cell is disabled first, so
		// the tests can wait for re-enabling as the sign the move has ended.
		activity.globalImg = cell(source);
		activity.neighbourImg = cell(destination);
		for (int i = 0; i < activity.layoutNumberButton.getChildCount(); i++)
			activity.layoutNumberButton.getChildAt(i).setEnabled(false);
		activity.matchingCondition(source, destination, swipeType);
	}

	private void touch(int id) {
		// A lone ACTION_DOWN selects the cell that the next tool tap acts on, as the chameleon and
		// trap tests expect.
		cell(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	private boolean boardFull() {
		for (String[] row : activity.matrix)
			for (String t : row)
				if (t.isEmpty())
					return false;
		return true;
	}

	private boolean hasRun() {
		// For each start j from 0 to 5, i serves as the row in the first test and as the column in
		// the second, so one loop pair covers both directions.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j + 2 < 8; j++) {
				String[][] m = activity.matrix;
				if (m[i][j].equals(m[i][j + 1]) && m[i][j].equals(m[i][j + 2]))
					return true;
				if (m[j][i].equals(m[j + 1][i]) && m[j][i].equals(m[j + 2][i]))
					return true;
			}
		return false;
	}

	private void assertBoardFullSettledAndOpen() {
		assertEquals(64, activity.layoutNumberButton.getChildCount());
		for (int r = 1; r <= 8; r++)
			for (int c = 1; c <= 8; c++) {
				ImageView v = cell(r * 10 + c);
				assertNotNull("cell " + (r * 10 + c), v);
				assertFalse("filled " + v.getId(), type(v.getId()).isEmpty());
				assertEquals(View.VISIBLE, v.getVisibility());
				assertTrue(v.isEnabled());
			}
		assertFalse("no three alike", hasRun());
	}

	private boolean allEnabled() {
		for (int i = 0; i < activity.layoutNumberButton.getChildCount(); i++)
			if (!activity.layoutNumberButton.getChildAt(i).isEnabled())
				return false;
		return true;
	}

	private int art(ImageView v) {
		// The shadow keeps the resource id the drawable came from, which tells which picture a
		// view shows.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsALevel_boardBuildsCellByCell_aSwapScoresClearsAndRefills() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameViewActivity.class)
				.putExtra("level", "1");
		ActivityController<GameViewActivity> controller = Robolectric.buildActivity(GameViewActivity.class, intent);
		activity = controller.get();
		activity.rd = new Random(7);
		controller.setup();
		int built = activity.layoutNumberButton.getChildCount();
		// setup returns before the board is complete because cells are added by posted tasks.
		assertTrue(built < 64);
		for (int t = 0; t < 200 && built < 64; t++) {
			idle(50);
			int now = activity.layoutNumberButton.getChildCount();
			// No 50 ms step may add more than one cell.
			assertTrue("one cell per post", now - built <= 1);
			built = now;
		}
		// Children come in row-major order, so child i has id (i/8+1)*10+i%8+1; for example, child
		// 9 is 22.
		for (int i = 0; i < 64; i++)
			assertEquals((i / 8 + 1) * 10 + i % 8 + 1, activity.layoutNumberButton.getChildAt(i).getId());
		idle(400);
		assertBoardFullSettledAndOpen();
		assertEquals("LEVEL : 1", activity.level.getText().toString());
		assertEquals("Target : 4000", ((TextView) activity.findViewById(R.id.text_level)).getText().toString());

		layBoard(true);
		prefs.registerOnSharedPreferenceChangeListener(coinWatch);
		int match = activity.pc.matchPoint.get("3match"), target = activity.pc.unlockScore.get("level1");
		swap(34, 33, "right_to_left");
		// Waiting for 44 to empty catches the board after clearing and before the refill.
		idleUntil(() -> type(44).isEmpty(), 1000);
		// The swap is committed and the run 34, 44, 54 is cleared and hidden.
		assertEquals(activity.colormatch[2], type(33));
		for (int id : new int[] { 34, 44, 54 }) {
			assertEquals("", type(id));
			assertEquals(View.INVISIBLE, cell(id).getVisibility());
		}
		// "3match" points and coins, the coins saved under "coins" at once.
		assertEquals(activity.pc.matchCoin.get("3match").intValue(), coinCommits.get(0)[0]);
		// The first coin save sees exactly one 3match of points, so coins are saved once those
		// points are counted and before any cascade adds more.
		assertEquals(match, coinCommits.get(0)[1]);

		idleUntil(this::allEnabled, 10000);
		assertBoardFullSettledAndOpen();
		// At least, because refilled cells can form further runs that also score.
		assertTrue(activity.points >= match);
		assertEquals("SCORE : " + activity.points, activity.score.getText().toString());
		// Progress is the integer percent of the target; for example, 600 of 4000 gives 15.
		assertEquals(activity.points * 100 / target, activity.pbar.getProgress());
		assertEquals(String.valueOf(prefs.getInt("coins", 0)), activity.coinTxt.getText().toString());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void onAnXxhdpiScreenTheBoardBuildsAndSwappedCellsKeepTheirSize() {
		startLevel1();
		assertBoardFullSettledAndOpen();
		// Cell width is in pixels, which depend on density, so it is read from the built board.
		// The swapped cells are compared against it.
		int size = cell(11).getLayoutParams().width;
		layBoard(true);
		swap(34, 33, "right_to_left");
		idleUntil(this::allEnabled, 10000);
		assertEquals(size, cell(33).getLayoutParams().width);
		assertEquals(size, cell(34).getLayoutParams().width);
	}

	@Test
	public void aSwapThatMatchesNothingBouncesBackWithTheWrongSoundAndUnlocksTheBoard() {
		startLevel1();
		layBoard(true);
		prefs.registerOnSharedPreferenceChangeListener(coinWatch);
		ImageView left = cell(11), right = cell(12);
		// Swapping 11 and 12 gives 11 type 1 and 12 type 0 next to 13 of type 2. No run forms, so
		// the swap is undone.
		swap(12, 11, "right_to_left");
		assertFalse(allEnabled());
		idle(600);
		// The same view objects return under their ids, not replacements.
		assertSame(left, cell(11));
		assertSame(right, cell(12));
		assertEquals(activity.colormatch[0], type(11));
		assertEquals(activity.colormatch[1], type(12));
		assertTrue(allEnabled());
		assertEquals(0, activity.points);
		assertTrue(coinCommits.isEmpty());
		// wrongSound has left PREPARED because it was played; rightSound was not.
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(GameViewActivity.wrongSound).getState());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(GameViewActivity.rightSound).getState());
	}

	@Test
	public void reachingTheTargetCompletesTheLevelAndItsButtonStartsTheNextOnTheSameScreen() {
		startLevel1();
		layBoard(true);
		prefs.registerOnSharedPreferenceChangeListener(coinWatch);
		// Earlier moves of this level left the score one "3match" short of the target.
		activity.points = activity.pc.unlockScore.get("level1") - activity.pc.matchPoint.get("3match");
		swap(34, 33, "right_to_left");
		// The completion dialog comes up only after the clearing and refill steps have run, hence
		// the wait.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(activity.points >= activity.pc.unlockScore.get("level1"));
		assertTrue(prefs.getBoolean("levelmodelevel2", false));
		int total = prefs.getInt("coins", 0);
		// The last two coin saves are the match award and then the level award, so their
		// difference is the level's coins.
		int[] last = coinCommits.get(coinCommits.size() - 1), before = coinCommits.get(coinCommits.size() - 2);
		assertEquals("level coins", activity.pc.levelCoin.get("level1").intValue(), last[0] - before[0]);
		assertEquals(total, last[0]);
		assertEquals("LEVEL 1 COMPLETED!", ((TextView) dialog.findViewById(R.id.levelTxt)).getText().toString());
		assertEquals("You have won 100 coins.\n\nTOTAL COINS : " + total,
				((TextView) dialog.findViewById(R.id.aboutTxt)).getText().toString());

		// Holding the first cell lets the test show that the next level reuses the board container
		// instead of opening a new screen.
		View firstCell = activity.layoutNumberButton.getChildAt(0);
		dialog.findViewById(R.id.moreCoins).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, activity.points);
		assertEquals("level2", activity.levelStr);
		assertEquals("LEVEL : 2", activity.level.getText().toString());
		assertEquals("SCORE : 0", activity.score.getText().toString());
		assertEquals("Target : 5000", ((TextView) activity.findViewById(R.id.text_level)).getText().toString());
		// The wait ends once index passes 88, the highest cell id, and the board is full with no
		// run.
		idleUntil(() -> activity.index > 88 && boardFull() && !hasRun(), 10000);
		assertSame(firstCell, activity.layoutNumberButton.getChildAt(0));
		assertBoardFullSettledAndOpen();
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void pauseDialogTogglesMusicAndEffectsAndResumeRestartsTheIdleTimer() throws Exception {
		// A 60 s clip keeps the theme playing while the dialog toggles it.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SplashscreenActivity.bSound = new BackgroundSound(RuntimeEnvironment.getApplication());
		SplashscreenActivity.bSound.execute().get(10, TimeUnit.SECONDS);
		startLevel1();
		activity.findViewById(R.id.imageView2).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		ImageView music = (ImageView) pause.findViewById(R.id.imageView6);
		ImageView effects = (ImageView) pause.findViewById(R.id.imageView7);
		assertEquals(R.drawable.pause_music_on, art(music));
		assertEquals(R.drawable.pause_sfx_on, art(effects));

		// Music flips the shared soundOn flag and pauses or resumes the theme along with its icon.
		music.performClick();
		assertFalse(CommonUtility.soundOn);
		assertFalse(SplashscreenActivity.bSound.player.isPlaying());
		assertEquals(R.drawable.pause_music_off, art(music));
		music.performClick();
		assertTrue(CommonUtility.soundOn);
		assertTrue(SplashscreenActivity.bSound.player.isPlaying());
		assertEquals(R.drawable.pause_music_on, art(music));

		// Effects flip the static eventSound string between "on" and "off" along with its icon.
		effects.performClick();
		assertEquals("off", GameViewActivity.eventSound);
		assertEquals(R.drawable.pause_sfx_off, art(effects));
		effects.performClick();
		assertEquals("on", GameViewActivity.eventSound);
		assertEquals(R.drawable.pause_sfx_on, art(effects));

		// Inside the pause dialog, imageView2 is the resume button.
		pause.findViewById(R.id.imageView2).performClick();
		assertFalse(pause.isShowing());
		// Resume starts a new idle timer: 15 s without use bring the idle message up.
		activity.lastUsed = System.currentTimeMillis() - 15000;
		// The idle timer runs on its own thread, so real sleeps let it fire, and idling the looper
		// then runs what it posted. 40 rounds of 50 ms allow about 2 s.
		for (int t = 0; t < 40 && ShadowDialog.getLatestDialog() == pause; t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Dialog idleMessage = ShadowDialog.getLatestDialog();
		assertNotSame(pause, idleMessage);
		assertTrue(idleMessage.isShowing());
		assertNotNull(idleMessage.findViewById(R.id.rlayout));
	}

	@Test
	public void hintIsSpentOnlyWhenAMoveIsShownAndNoneLeftOffersMore() {
		startLevel1();
		layBoard(true);
		// commit writes at once, so the click sees 2 hints.
		prefs.edit().putInt("hints", 2).commit();
		activity.hints_img.performClick();
		// The only move involves 33, which gets a scale animation, and one hint is spent.
		assertTrue(cell(33).getAnimation() instanceof ScaleAnimation);
		assertEquals(1, prefs.getInt("hints", 0));
		assertEquals("X1", activity.hints_txt.getText().toString());

		layBoard(false);
		// With no move on the board, the hint count stays at 1.
		activity.hints_img.performClick();
		assertEquals("Not More matches Available.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, prefs.getInt("hints", 0));

		prefs.edit().putInt("hints", 0).commit();
		activity.hints_img.performClick();
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to get more hints?", shadowOf(more).getMessage().toString());
		// The positive button opens the power-ups screen once the posted click work is run by
		// idling.
		more.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PowerupsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("dibyendu", started.getStringExtra("from"));
	}

	@Test
	public void aHintTappedWhileTheBoardFillsWaitsForTheBoard() {
		prefs.edit().putInt("hints", 5).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameViewActivity.class).putExtra("level", "1");
		activity = Robolectric.buildActivity(GameViewActivity.class, intent).setup().get();
		// No idling: the board is still being built when the hint is tapped, and the count must
		// stay 5.
		activity.findViewById(R.id.imageView3).performClick();
		assertEquals(5, prefs.getInt("hints", 0));
	}

	@Test
	public void chameleonTurnsTheTouchedOrdinaryCellAndUsesOne() {
		startLevel1();
		layBoard(false);
		prefs.edit().putInt("chamelions", 2).commit();
		// Touching 45 makes it the tool's target; after use the stored source is cleared.
		touch(45);
		activity.chamelion_img.performClick();
		assertEquals("chameleontype", type(45));
		assertEquals(R.drawable.chameleontype, art(cell(45)));
		assertEquals(Arrays.asList(45), activity.chameleonAl);
		assertEquals(1, prefs.getInt("chamelions", 0));
		assertEquals("X1", activity.chamelion_txt.getText().toString());
		assertNull(activity.globalViewsource);

		// 45 is now a chameleon, so a second use spends nothing.
		touch(45);
		activity.chamelion_img.performClick();
		assertEquals("a chameleon is not made again", 1, prefs.getInt("chamelions", 0));
	}

	@Test
	public void platypusTrapTurnsATouchedPlatypusIntoAnOrdinaryTileAndUsesOne() {
		startLevel1();
		layBoard(false);
		// Type 8 lies outside the seven plain tiles, and listing 45 in platypusAl is how the test
		// places a platypus there.
		setCell(45, 8);
		activity.platypusAl.add(45);
		prefs.edit().putInt("nets", 2).commit();
		touch(45);
		activity.platypustrap_img.performClick();
		// The trap turns it into one of colormatch 0 to 6.
		assertTrue(Arrays.asList(activity.colormatch).subList(0, 7).contains(type(45)));
		assertTrue(activity.platypusAl.isEmpty());
		assertEquals(1, prefs.getInt("nets", 0));
		assertEquals("X1", activity.platypustrap_txt.getText().toString());

		// The trap's change may start board work that disables cells, so the board must settle
		// before the next touch.
		idleUntil(this::allEnabled, 10000);
		touch(46);
		activity.platypustrap_img.performClick();
		assertEquals("no trap is used on an ordinary tile", 1, prefs.getInt("nets", 0));
	}

	@Test
	public void aRowBlastTakesTheClearedHaTileAndNetOffTheBooks() {
		startLevel1();
		layBoard(false);
		// 47 and 42 lie in row 4 with the pair 44 and 45, so clearing that row must drop them from
		// haMap and netAl.
		activity.haMap.put(47, type(47));
		activity.netAl.add(42);
		activity.globalImg = cell(44);
		activity.neighbourImg = cell(45);
		activity.calculateRowOrColumn("row");
		idleUntil(() -> boardFull() && allEnabled(), 10000);
		assertTrue(activity.haMap.isEmpty());
		assertTrue(activity.netAl.isEmpty());
	}

	@Test
	public void aHaMatchAndItsNeighboursNameEachCellOnce() {
		startLevel1();
		List<Integer> cells = activity.calculateAdjacent(new ArrayList<>(Arrays.asList(42, 52, 62)));
		// The size of the set of ids equals the list size, so no id repeats.
		assertEquals(15, new HashSet<>(cells).size());
		assertEquals(15, cells.size());
	}

	@Test
	public void aNewGameReleasesTheSoundsOfTheLastOne() {
		startLevel1();
		MediaPlayer wrong = GameViewActivity.wrongSound, tap = GameViewActivity.tapSound;
		// The first timer is cancelled here because tearDown sees only the latest activity.
		activity.T.cancel();
		startLevel1();
		// A new game releases the previous static players (END) and makes fresh prepared ones.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(wrong).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tap).getState());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(GameViewActivity.wrongSound).getState());
	}

	@Test
	public void backOpensLevelStatInLevelMode() {
		startLevel1();
		activity.onBackPressed();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelStatActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("levelmode", started.getStringExtra("from"));
		assertTrue(activity.isFinishing());
	}
}
