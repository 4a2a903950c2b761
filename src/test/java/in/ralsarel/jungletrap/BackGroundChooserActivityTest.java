/*
 * Robolectric tests for the background chooser. setUp resets the shared CommonUtility purchase
 * fields and writes preferences that leave only the first background unlocked and "bg_1" chosen.
 * Each test opens the screen through open, which idles the main looper so posted work runs.
 * makeTheStorePaid swaps the activity's billing processor, by reflection, for one whose purchase
 * posts onProductPurchased to the original handler; without the swap, buying ends in the
 * cancelled-purchase alert. buy taps a locked image, checks the confirmation text and presses OK.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import in.ralsarel.jungletrap.util.BillingProcessor;
import in.ralsarel.jungletrap.util.TransactionDetails;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackGroundChooserActivityTest {
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// Gives every data source a media info with duration 200 and no preparation delay, so the
		// shadow media player accepts any source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		CommonUtility.soundOn = true;
		// These statics outlive a single test in the same process, so each test starts from empty
		// purchase fields.
		CommonUtility.productID = "";
		CommonUtility.purpose = "";
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// as the splash screen leaves them on first start
		prefs.edit().putString("background", "bg_1").putBoolean("background1Status", true)
				.putBoolean("background2Status", false).putBoolean("background3Status", false)
				.putBoolean("background4Status", false).putBoolean("background5Status", false).commit();
	}

	BackGroundChooserActivity open() {
		// setup() drives the activity through creation, start and resume, so onResume's
		// registrations are in place.
		BackGroundChooserActivity a = Robolectric.buildActivity(BackGroundChooserActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static int shownRes(ImageView v) {
		// Identifies which drawable resource the image was created from, so tests can tell locked
		// from unlocked art.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Test-only store that takes the payment: purchase() reports the product as bought. */
	static void makeTheStorePaid(Activity a) throws Exception {
		// Reads the private processor that the activity built in onCreate.
		Field f = a.getClass().getDeclaredField("google_billingProcessor");
		f.setAccessible(true);
		BillingProcessor unpaid = (BillingProcessor) f.get(a);
		Field h = BillingProcessor.class.getDeclaredField("eventHandler");
		h.setAccessible(true);
		// Reuses the activity's own handler, so the replacement reports to the same callbacks as
		// the original.
		final BillingProcessor.IBillingHandler handler = (BillingProcessor.IBillingHandler) h.get(unpaid);
		f.set(a, new BillingProcessor(a, CommonUtility.baseId, handler) {
			@Override
			public boolean purchase(final String productId) {
				// Posting rather than calling directly makes the result arrive after purchase
				// returns; the idle in buy runs it.
				new Handler(Looper.getMainLooper()).post(() -> handler.onProductPurchased(productId, new TransactionDetails()));
				return true;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a locked background and OK in the purchase confirmation. */
	static Dialog buy(BackGroundChooserActivity a, int imageId) {
		a.findViewById(imageId).performClick();
		// The confirmation is the most recent dialog opened by the tap.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("You have to purchase this facility.",
				((TextView) confirm.findViewById(R.id.txt)).getText().toString());
		confirm.findViewById(R.id.buy).performClick();
		// Runs the posted purchase callback and any alert it raises.
		shadowOf(Looper.getMainLooper()).idle();
		return confirm;
	}

	@Test
	public void currentBackgroundIsAlreadySet() {
		BackGroundChooserActivity a = open();
		// imageView2 is the first background, which setUp already chose.
		a.findViewById(R.id.imageView2).performClick();
		assertEquals("Background already set.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("bg_1", prefs.getString("background", null));
	}

	@Test
	public void lockedBackgroundPurchaseIsCancelledByTheUnpaidStore() {
		BackGroundChooserActivity a = open();
		ImageView bg2 = (ImageView) a.findViewById(R.id.imageView3);
		// Before buying, the second background shows its locked drawable.
		assertEquals(R.drawable.in_app_bg_2_lk, shownRes(bg2));

		Dialog confirm = buy(a, R.id.imageView3);

		// The chooser sets productID before the dialog's OK buys it.
		assertEquals(CommonUtility.bg2ProductId, CommonUtility.productID);
		assertFalse(confirm.isShowing());
		assertEquals("Sorry... Purchase has been cancelled.\nMake a purchase and enjoy with JungleTrap",
				message(ShadowAlertDialog.getLatestAlertDialog()));
		// A cancelled purchase leaves the status false and the image locked.
		assertFalse(prefs.getBoolean("background2Status", false));
		assertEquals(R.drawable.in_app_bg_2_lk, shownRes(bg2));
	}

	@Test
	public void boughtBackgroundIsChosenAndTheMenuShowsIt() throws Exception {
		BackGroundChooserActivity a = open();
		makeTheStorePaid(a);
		ImageView bg2 = (ImageView) a.findViewById(R.id.imageView3);

		buy(a, R.id.imageView3);

		assertEquals("Thank you for upgrading.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertTrue(prefs.getBoolean("background2Status", false));
		// The same purchase also turns banner ads off.
		assertFalse(prefs.getBoolean("addstatus", true));
		assertEquals(R.drawable.in_app_bg_2, shownRes(bg2));

		bg2.performClick();
		AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Background set successfully.", message(set));
		// The choice is not stored until the alert's OK is pressed.
		assertEquals("bg_1", prefs.getString("background", null));
		set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bg_2", prefs.getString("background", null));

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// A freshly created menu reads the stored name and uses bg_2 as its window background.
		assertEquals(R.drawable.bg_2,
				shadowOf(shadowOf(menu.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
	}
}
