/*
 * Drives the app's entry screens under Robolectric, building each activity from the intent the
 * previous one started, as the app would. The main looper is paused, so delayed posts such as the
 * splash hand-off fire only when a test advances its clock with idle. Default shared preferences
 * hold coins, counts and level locks that tests seed before opening a screen, and PaidStore is
 * swapped into the coin store by reflection to get a paid answer.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import in.ralsarel.jungletrap.util.BillingProcessor;
import in.ralsarel.jungletrap.util.TransactionDetails;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Splash, menu, level select and coin store, joined the way the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Index n - 1 holds the image id of level n's button.
	 */
	private static final int[] LEVEL_IMAGES = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8,
			R.id.imageView9, R.id.imageView10, R.id.imageView11, R.id.imageView12 };

	private Application app;
	private SharedPreferences spref;

	@Before
	public void setUp() {
		// MediaInfo(200, 0) gives every data source a 200 ms length and no preparation delay;
		// Robolectric's media player needs such info for each source the app plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// These statics keep their values between tests in the same JVM, so each test starts from
		// sound on, empty purchase fields and a null bSound.
		CommonUtility.soundOn = true;
		CommonUtility.productID = "";
		CommonUtility.purpose = "";
		SplashscreenActivity.bSound = null;
		app = RuntimeEnvironment.getApplication();
		spref = PreferenceManager.getDefaultSharedPreferences(app);
	}

	// ---- helpers -------------------------------------------------------------------------------

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs every task that falls due, so
		// postDelayed work fires at exact simulated times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private SplashscreenActivity launch() {
		// The manifest's launcher intent, so the splash starts with what a home-screen tap would
		// send.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashscreenActivity.class, launcher).setup().get();
	}

	private Intent next(Activity activity) {
		// Pops the oldest start still queued, so each call consumes one; null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStarts(Class<?> expected, Intent intent) {
		assertNotNull("an activity is started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	/** Launcher → splash → (2 s) → menu, as on a fresh install. */
	private MenuActivity menuAfterLaunch() {
		SplashscreenActivity splash = launch();
		idle(2000);
		Intent toMenu = next(splash);
		assertStarts(MenuActivity.class, toMenu);
		return Robolectric.buildActivity(MenuActivity.class, toMenu).setup().get();
	}

	private boolean registered(BroadcastReceiver receiver) {
		// Compares by identity against every receiver registered on the application.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.getBroadcastReceiver() == receiver)
				return true;
		return false;
	}

	private static void pressBack(Activity activity) {
		// Down then up, so a back handler on either edge sees a whole press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static int artOf(Activity activity, int id) {
		// The drawable's shadow records the resource it was made from, so art is compared by
		// R.drawable id.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private LevelStatActivity levelStat(String from) {
		// Opened directly with a mode in "from", skipping the menu.
		return Robolectric.buildActivity(LevelStatActivity.class,
				new Intent(app, LevelStatActivity.class).putExtra("from", from)).setup().get();
	}

	private CoinstoreActivity coinstore(String from) {
		// Opened directly with the caller's name in "from", which decides where back leads.
		return Robolectric.buildActivity(CoinstoreActivity.class,
				new Intent(app, CoinstoreActivity.class).putExtra("from", from)).setup().get();
	}

	/** Taps a pack, then OK in the purchase dialog, and lets the store answer. */
	private void buy(CoinstoreActivity store, int packId) {
		store.findViewById(packId).performClick();
		// The purchase prompt is the latest dialog shown; its text and button are checked before
		// OK is tapped.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("You have to purchase this facility.",
				((TextView) dialog.findViewById(R.id.txt)).getText().toString());
		Button ok = (Button) dialog.findViewById(R.id.buy);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		assertFalse(dialog.isShowing());
		// Runs tasks already due, such as an answer the billing processor posted, before the
		// caller checks the result.
		idle(0);
	}

	private static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// ---- splash and menu ---------------------------------------------------------------------

	@Test
	public void launchShowsSplashThenMenuAfterTwoSeconds() {
		SplashscreenActivity splash = launch();
		assertNotNull(splash.findViewById(R.id.splash_layout));

		// At 1900 ms nothing has started; 100 ms more reaches the 2000 ms hand-off.
		idle(1900);
		assertNull("nothing before 2 s", next(splash));
		assertFalse(splash.isFinishing());

		idle(100);
		Intent toMenu = next(splash);
		assertStarts(MenuActivity.class, toMenu);
		assertTrue(splash.isFinishing());
		assertFalse("the splash lets go of its receiver", registered(splash.mybroadcast));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, toMenu).setup().get();
		assertNotNull(menu.findViewById(R.id.imageView2));
	}

	@Test
	public void firstRunWritesStartingPreferencesAndLaterLaunchesKeepProgress() {
		// A first launch on empty preferences writes the starting stock.
		launch();
		assertEquals(5, spref.getInt("hints", -1));
		assertEquals(5, spref.getInt("chamelions", -1));
		assertEquals(5, spref.getInt("nets", -1));
		assertEquals(0, spref.getInt("coins", -1));
		assertEquals("bg_1", spref.getString("background", null));
		// Each of the three modes opens with level 1 unlocked and levels 2 to 12 locked; reading 2
		// to 12 with a default of true proves each key was written false.
		for (String mode : new String[] { "levelmode", "timemode", "endlessmode" }) {
			assertTrue(mode + "level1", spref.getBoolean(mode + "level1", false));
			for (int n = 2; n <= 12; n++)
				assertFalse(mode + "level" + n, spref.getBoolean(mode + "level" + n, true));
		}

		// Progress made since: a later launch of the same version keeps it.
		spref.edit().putInt("hints", 2).putInt("coins", 700).putBoolean("levelmodelevel2", true)
				.putInt("points", 40).commit();
		// A second launch must not rewrite counts, coins or locks, though it resets points to 0.
		launch();
		assertEquals(2, spref.getInt("hints", -1));
		assertEquals(700, spref.getInt("coins", -1));
		assertTrue(spref.getBoolean("levelmodelevel2", false));
		assertEquals("points restart on every launch", 0, spref.getInt("points", -1));
	}

	@Test
	public void menuBackKeyAsksToExitAndYesLeavesForHome() {
		MenuActivity menu = menuAfterLaunch();

		// Back opens the exit question instead of closing the menu.
		pressBack(menu);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit ?", shadowOf(ask).getMessage().toString());
		// BUTTON_NEGATIVE is the No answer.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse("No stays", menu.isFinishing());
		assertNull(next(menu));

		pressBack(menu);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// BUTTON_POSITIVE leaves through a home intent and finishes the menu.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent home = next(menu);
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(menu.isFinishing());
	}

	// ---- level select ------------------------------------------------------------------------

	@Test
	public void levelModeShowsLevelOneOpenAndStartsItsGame() {
		MenuActivity menu = menuAfterLaunch();
		menu.findViewById(R.id.imageView2).performClick();
		Intent toLevels = next(menu);
		assertStarts(LevelStatActivity.class, toLevels);
		assertEquals("levelmode", toLevels.getStringExtra("from"));
		assertTrue(menu.isFinishing());
		assertFalse("the menu lets go of its receiver", registered(menu.mybroadcast));

		// Built from the menu's own intent, so "from" is levelmode.
		LevelStatActivity levels = Robolectric.buildActivity(LevelStatActivity.class, toLevels).setup().get();
		// Green marks an unlocked level and red a locked one, read from the preferences the splash
		// wrote.
		assertEquals(R.drawable.level_green, artOf(levels, LEVEL_IMAGES[0]));
		for (int n = 2; n <= 12; n++)
			assertEquals("level " + n, R.drawable.level_red, artOf(levels, LEVEL_IMAGES[n - 1]));

		// Level 1 starts the plain game with the level number as the string "1".
		levels.findViewById(R.id.imageView1).performClick();
		Intent toGame = next(levels);
		assertStarts(GameViewActivity.class, toGame);
		assertEquals("1", toGame.getStringExtra("level"));
		assertTrue(levels.isFinishing());
	}

	@Test
	public void lockedLevelSaysLockedAndStaysAndBackGoesToMenu() {
		// Preferences are empty here, so level 2's key is absent and the screen treats it as
		// locked.
		LevelStatActivity levels = levelStat("levelmode");
		levels.findViewById(R.id.imageView2).performClick();
		// A locked tap shows a toast and neither starts nor finishes anything.
		assertEquals("Level 2 is locked.", ShadowToast.getTextOfLatestToast());
		assertNull(next(levels));
		assertFalse(levels.isFinishing());

		// Back from level select returns to the menu.
		pressBack(levels);
		assertStarts(MenuActivity.class, next(levels));
		assertTrue(levels.isFinishing());
	}

	@Test
	public void timeAndEndlessModesReadTheirOwnLocksAndStartTheirOwnGames() {
		// Level 3 is open only in time mode and locked in level mode, so each mode must read keys
		// under its own prefix.
		spref.edit().putBoolean("timemodelevel3", true).putBoolean("levelmodelevel3", false).commit();

		LevelStatActivity timed = levelStat("timemode");
		assertEquals(R.drawable.level_green, artOf(timed, R.id.imageView3));
		timed.findViewById(R.id.imageView3).performClick();
		Intent toTimed = next(timed);
		assertStarts(TimedGameViewActivity.class, toTimed);
		assertEquals("3", toTimed.getStringExtra("level"));

		assertEquals(R.drawable.level_red, artOf(levelStat("levelmode"), R.id.imageView3));

		LevelStatActivity endless = levelStat("endlessmode");
		// Endless mode's level 1 starts the endless game.
		endless.findViewById(R.id.imageView1).performClick();
		Intent toEndless = next(endless);
		assertStarts(GameViewEndLessActivity.class, toEndless);
		assertEquals("1", toEndless.getStringExtra("level"));
	}

	// ---- coin store --------------------------------------------------------------------------

	@Test
	public void coinStoreShowsBalanceAndUnpaidPurchaseIsCancelled() {
		MenuActivity menu = menuAfterLaunch();
		// Written while the menu is up and before the store opens, so the store's balance comes
		// from this value.
		spref.edit().putInt("coins", 300).commit();
		menu.findViewById(R.id.imageView6).performClick();
		Intent toStore = next(menu);
		assertStarts(CoinstoreActivity.class, toStore);
		assertEquals("menu", toStore.getStringExtra("from"));
		assertTrue(menu.isFinishing());

		CoinstoreActivity store = Robolectric.buildActivity(CoinstoreActivity.class, toStore).setup().get();
		TextView balance = (TextView) store.findViewById(R.id.cointext);
		assertEquals("300", balance.getText().toString());

		// The real billing processor gives no paid answer here, so the app reports a cancel and
		// the balance stays 300.
		buy(store, R.id.imageView2);
		assertEquals("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap",
				latestAlertMessage());
		assertEquals(300, spref.getInt("coins", -1));
		assertEquals("300", balance.getText().toString());
	}

	/** Test-only: a store that takes the payment, and notes which packs the app consumes. */
	private static class PaidStore extends BillingProcessor {
		/**
		 * Product ids passed to consumePurchase, in call order.
		 */
		final List<String> consumed = new ArrayList<>();
		/**
		 * The activity's own callback, lifted from the processor it built, so answers reach the
		 * same code.
		 */
		final IBillingHandler handler;

		PaidStore(Activity activity, IBillingHandler handler) {
			super(activity, CommonUtility.baseId, handler);
			this.handler = handler;
		}

		@Override
		public boolean purchase(final String productId) {
			// Answers on the main looper later, not inside purchase, so the caller's idle(0)
			// delivers it.
			new Handler(Looper.getMainLooper()).post(
					() -> handler.onProductPurchased(productId, new TransactionDetails()));
			return true;
		}

		@Override
		public boolean consumePurchase(String productId) {
			consumed.add(productId);
			return true;
		}
	}

	@Test
	public void paidPurchaseAddsThePacksCoinsAndConsumesIt() throws Exception {
		spref.edit().putInt("coins", 300).commit();
		CoinstoreActivity store = coinstore("menu");
		// google_billingProcessor and eventHandler are private, so reflection swaps in PaidStore
		// while keeping the activity's handler.
		Field processor = CoinstoreActivity.class.getDeclaredField("google_billingProcessor");
		processor.setAccessible(true);
		Field eventHandler = BillingProcessor.class.getDeclaredField("eventHandler");
		eventHandler.setAccessible(true);
		PaidStore paid = new PaidStore(store,
				(BillingProcessor.IBillingHandler) eventHandler.get(processor.get(store)));
		processor.set(store, paid);
		// Runs tasks queued during setup before the pack is tapped.
		idle(0);

		buy(store, R.id.imageView3);
		// 300 coins plus the pack's 1200 makes 1500, in preferences and on screen.
		assertEquals("1200 coins have been added to your account.", latestAlertMessage());
		assertEquals(1500, spref.getInt("coins", -1));
		assertEquals("1500", ((TextView) store.findViewById(R.id.cointext)).getText().toString());
		assertEquals(List.of(CommonUtility.coin2ProductId), paid.consumed);
	}

	@Test
	public void offlineTapOnAPackSaysSoAndOpensNoPurchase() {
		CoinstoreActivity store = coinstore("menu");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the offline case the store checks before any purchase dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		store.findViewById(R.id.imageView4).performClick();
		assertEquals("Internet connectivity failure.Try again!", latestAlertMessage());
		assertNull("no purchase dialog", store.googleMyPurchase_Dialog);
	}

	@Test
	public void backFromCoinStoreReturnsWhereItCameFrom() {
		// Each row: the store's "from", the activity back must start, and the "from" that start
		// must carry (null for none).
		String[][] cases = {
				{ "menu", MenuActivity.class.getName(), null },
				{ "more", MoreActivity.class.getName(), null },
				{ "powerupsmenu", PowerupsActivity.class.getName(), "menu" } };
		for (String[] c : cases) {
			CoinstoreActivity store = coinstore(c[0]);
			pressBack(store);
			Intent back = next(store);
			assertEquals(c[0], c[1], back.getComponent().getClassName());
			assertEquals(c[0], c[2], back.getStringExtra("from"));
			assertTrue(store.isFinishing());
		}

		// Unlike powerupsmenu, the powerups caller gets a non-null "from" that is not menu.
		CoinstoreActivity fromPowerups = coinstore("powerups");
		pressBack(fromPowerups);
		Intent back = next(fromPowerups);
		assertStarts(PowerupsActivity.class, back);
		assertNotNull("Powerups needs a from", back.getStringExtra("from"));
		assertFalse("not menu: Powerups' back returns to the game", "menu".equals(back.getStringExtra("from")));

		// A "from" value not in the rows above: back only finishes, starting nothing.
		CoinstoreActivity fromGame = coinstore("dibyendu");
		pressBack(fromGame);
		assertNull("the game is still underneath", next(fromGame));
		assertTrue(fromGame.isFinishing());
	}
}
