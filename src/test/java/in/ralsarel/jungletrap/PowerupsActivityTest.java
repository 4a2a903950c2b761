/*
 * Checks the power-ups store against the default shared preferences, reset before each test to a
 * first-start state and then adjusted per test. Buying five hints must turn 250 coins into 5 more
 * hints and update the shown count. Too few coins open an alert that leads to the coin store.
 * Remove-ads asks first, then shows a dialog whose OK ends in a cancellation alert, with the
 * preference left unchanged. The "from" extra decides where back and the coins button lead.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerupsActivityTest {
	/**
	 * The same default SharedPreferences the app reads, so values committed here are what the
	 * activity sees when it is created.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
		// These static fields are cleared so values set by an earlier test cannot carry over.
		CommonUtility.productID = "";
		CommonUtility.purpose = "";
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// as the splash screen leaves them on first start
		prefs.edit().putString("background", "bg_1").putInt("coins", 0).putInt("hints", 5)
				.putInt("chamelions", 5).putInt("nets", 5).commit();
	}

	PowerupsActivity open(String from) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerupsActivity.class);
		i.putExtra("from", from);
		PowerupsActivity a = Robolectric.buildActivity(PowerupsActivity.class, i).setup().get();
		// Runs tasks posted during setup, so the screen is settled before the test clicks.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void fiveHintsCostTwoHundredFiftyTokens() {
		// 250 is exactly the price, so the purchase leaves 0 coins and hints rise from 5 to 10.
		prefs.edit().putInt("coins", 250).commit();
		PowerupsActivity a = open("menu");
		TextView coins = (TextView) a.findViewById(R.id.cointext);
		assertEquals("250", coins.getText().toString());

		a.findViewById(R.id.text_hint_five).performClick();

		assertEquals("5 hints have been added to your account.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getInt("coins", -1));
		assertEquals(10, prefs.getInt("hints", -1));
		assertEquals("0", coins.getText().toString());
	}

	@Test
	public void tooFewTokensOfferTheCoinStore() {
		// One coin short of 250, so the purchase is refused and neither coins nor hints change.
		prefs.edit().putInt("coins", 249).commit();
		PowerupsActivity a = open("menu");

		a.findViewById(R.id.text_hint_five).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Enough Tokens. Would you like to purchase?",
				shadowOf(dialog).getMessage().toString());
		assertEquals(249, prefs.getInt("coins", -1));
		assertEquals(5, prefs.getInt("hints", -1));
		assertEquals("Get More!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any work posted by the button's handler run before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(CoinstoreActivity.class.getName(), store.getComponent().getClassName());
		// From the power-ups screen, the store is told it came from "powerupsmenu".
		assertEquals("powerupsmenu", store.getStringExtra("from"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void removeAdsEndsInTheUnpaidStoresCancellation() {
		PowerupsActivity a = open("menu");
		View removeAd = a.findViewById(R.id.btn_removead);
		assertEquals(View.VISIBLE, removeAd.getVisibility());

		removeAd.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to remove advertisement?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The latest dialog is now the custom one shown after the positive answer, not the
		// question alert.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("You have to purchase this facility.",
				((TextView) confirm.findViewById(R.id.txt)).getText().toString());
		TextView ok = (TextView) confirm.findViewById(R.id.buy);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(confirm.isShowing());
		assertEquals("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With true as the default, this passes whether addstatus is still true or was never
		// written: the ads are not marked removed.
		assertTrue(prefs.getBoolean("addstatus", true));
	}

	@Test
	public void adsAlreadyRemovedHideTheButton() {
		// addstatus false marks the ads as already removed.
		prefs.edit().putBoolean("addstatus", false).commit();
		PowerupsActivity a = open("menu");
		View removeAd = a.findViewById(R.id.btn_removead);
		assertEquals(View.INVISIBLE, removeAd.getVisibility());
		assertFalse(removeAd.isEnabled());
	}

	@Test
	public void backReturnsToTheMenu() {
		PowerupsActivity a = open("menu");
		a.findViewById(R.id.btn_back).performClick();
		Intent menu = shadowOf(a).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void openedFromAGameItReturnsToTheGame() {
		// With a "from" value other than menu, the coins button passes "powerups". Back starts
		// nothing and only finishes, leaving whatever activity lies beneath.
		PowerupsActivity a = open("dibyendu");
		a.findViewById(R.id.btn_coins).performClick();
		assertEquals("powerups", shadowOf(a).getNextStartedActivity().getStringExtra("from"));

		a = open("dibyendu");
		a.findViewById(R.id.btn_back).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}
}
