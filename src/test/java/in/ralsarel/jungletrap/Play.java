/*
 * Runs the app as one interactive session inside a single Robolectric test; main runs that test
 * through JUnitCore and exits 0 only if it passed. The session starts the launcher activity, then
 * reads commands line by line from standard input. After each command, settle runs the looper and
 * keeps a stack of activity controllers in step with what was started or finished. The top of that
 * stack, or a showing dialog owned by it, is where find, press, touch, back, show and shot act.
 * The session ends on "quit" or end of input, and the process exits at once when no activity is
 * left.
 */
package in.ralsarel.jungletrap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (./play): runs the app under Robolectric, its host here, the way Android would, and
 * lets a person use it by typed commands on standard input (see README). Not a test: Surefire
 * does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Controllers in start order; the last is the foreground activity that top returns.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private Application app;
	/**
	 * The toast last reported, so settle prints each new toast only once.
	 */
	private Toast lastToast;

	@Test
	public void session() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A device's decoder knows the length of each sound; Robolectric's MediaPlayer needs telling.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		try {
			// A failed start is only reported, and the session goes on without the feed.
			feed.MoreAppsFeedServer.start(80);
		} catch (java.io.IOException e) {
			System.out.println("(the more-apps feed stand-in could not start: " + e + ")");
		}
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			// Blank lines and lines starting with # are skipped, so a script of commands can hold
			// comments.
			if (word[0].isEmpty() || word[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			try {
				// An error in one command is printed and the session continues; settle still runs
				// afterwards.
				if (!command(word))
					break;
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			settle();
		}
	}

	private boolean command(String[] word) throws Exception {
		switch (word[0]) {
		case "show":
			show();
			break;
		case "tap":
			View view = find(word[1]);
			// A view inside an AdapterView, or a POSITION argument, turns the tap into an item
			// click. With a POSITION, the named view itself must be the AdapterView. Without one,
			// the position is where the view sits in its list.
			if (view.getParent() instanceof AdapterView || word.length > 2) {
				AdapterView<?> list = (AdapterView<?>) (word.length > 2 ? view : view.getParent());
				int position = word.length > 2 ? Integer.parseInt(word[2]) : list.getPositionForView(view);
				// getChildAt takes an index among the visible rows, so the first visible position
				// is subtracted. For example, position 7 with row 5 first on screen clicks child
				// 2.
				list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
						list.getItemIdAtPosition(position));
			} else
				touch(view, 0, 0);
			break;
		case "fling":
			View cell = find(word[1]);
			// 80 px within touch's 40 ms gesture.
			int distance = 80;
			switch (word[2]) {
			case "left": touch(cell, -distance, 0); break;
			case "right": touch(cell, distance, 0); break;
			case "up": touch(cell, 0, -distance); break;
			case "down": touch(cell, 0, distance); break;
			default: throw new IllegalArgumentException("direction: left, right, up or down");
			}
			break;
		case "press":
			// The rest of the line is rejoined with single spaces and matched, ignoring case,
			// against the visible text.
			String text = String.join(" ", java.util.Arrays.copyOfRange(word, 1, word.length));
			View button = findText(window(), text);
			if (button == null)
				throw new IllegalArgumentException("no button '" + text + "' on the screen");
			button.performClick();
			break;
		case "back":
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			// Back goes to the top activity's showing dialog if there is one, else to the
			// activity, as a key down and up pair.
			Dialog dialog = dialog();
			if (dialog != null) {
				dialog.dispatchKeyEvent(down);
				dialog.dispatchKeyEvent(up);
			} else {
				top().dispatchKeyEvent(down);
				top().dispatchKeyEvent(up);
			}
			break;
		case "wait":
			long ms = Long.parseLong(word[1]);
			// Waits in steps of at most 100 ms, so "wait 250" runs 100, 100 and 50 ms. Settling
			// after each step follows activities started midway.
			for (long done = 0; done < ms; done += 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
				// The games' idle and refill timers run on their own threads in real time.
				Thread.sleep(5);
				settle();
			}
			break;
		case "shot":
			screenshot(word[1]);
			System.out.println("wrote " + word[1]);
			break;
		case "quit":
			return false;
		default:
			// Any unknown word prints the usage and keeps the session going.
			System.out.println("commands: show | tap ID [POSITION] | fling CELL left|right|up|down | press TEXT | back | wait MS | shot FILE.png | quit");
		}
		return true;
	}

	/** Runs what is due, follows started and finished activities, and tells of a new toast. */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			// An intent with no component, or aimed at another package, is reported and not
			// started.
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))
				System.out.println("(leaves the app: " + next + ")");
			else
				start(next);
		}
		boolean revealed = false;
		// Walks from the top down so a removal does not shift entries still to visit. revealed
		// records that the topmost entry finished.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				if (i == stack.size() - 1)
					revealed = true;
				stack.remove(i);
				try {
					// Lifecycle calls that throw on an activity already torn down are ignored.
					controller.pause().stop().destroy();
				} catch (RuntimeException alreadyGone) {
				}
			}
		}
		if (revealed && !stack.isEmpty())
			stack.get(stack.size() - 1).resume();
		// Idled again so work posted by the resume or the teardown runs before the toast check.
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (stack.isEmpty()) {
			System.out.println("(the app has closed)");
			// Exits the process straight away, without returning to main.
			System.exit(0);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			// The class is loaded by the component's name, and an unknown name becomes an
			// IllegalStateException.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).pause();
			stack.add(Robolectric.buildActivity(type, intent).setup());
			System.out.println("(started " + type.getSimpleName() + ")");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searched newest first; only a showing dialog whose context leads back to the top
		// activity counts.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && ownedByTop(shown.get(i).getContext()))
				return shown.get(i);
		return null;
	}

	/** A dialog of a finished activity is gone with it, as its window would be on a device. */
	private boolean ownedByTop(android.content.Context context) {
		// Unwraps ContextWrapper layers until an Activity, or a context that is no wrapper, is
		// reached.
		while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
			context = ((android.content.ContextWrapper) context).getBaseContext();
		return context == top();
	}

	private View window() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	private View find(String name) {
		// A name of digits only is taken as the raw id. Any other name is looked up as an id
		// resource of the app, where 0 means no such resource.
		int id = name.matches("\\d+") ? Integer.parseInt(name)
				: app.getResources().getIdentifier(name, "id", app.getPackageName());
		View view = id == 0 ? null : window().findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("no view '" + name + "' on the screen");
		return view;
	}

	private static View findText(View view, String text) {
		// Depth first, returns the first shown TextView whose trimmed text matches ignoring case;
		// buttons count because they are TextViews.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static boolean isCell(View view) {
		// An ImageView with an id from 11 to 88 is a board cell; list skips these because show
		// prints the board separately.
		return view.getId() >= 11 && view.getId() <= 88 && view instanceof ImageView;
	}

	/**
	 * A finger on the view's centre, moved by (dx, dy) within 40 ms: a fling, or a tap when still.
	 * As on a device, the window that shows the view gets it first (the showing dialog, else the
	 * activity, whose onUserInteraction sees the down) and hands it down its views.
	 */
	private void touch(View view, int dx, int dy) {
		long at = SystemClock.uptimeMillis();
		int[] place = new int[2];
		view.getLocationInWindow(place);
		// The centre of the view in window coordinates, since the events enter at the window.
		float x = place[0] + view.getWidth() / 2f, y = place[1] + view.getHeight() / 2f;
		Dialog dialog = dialog();
		java.util.function.Consumer<MotionEvent> window = dialog != null ? dialog::dispatchTouchEvent : top()::dispatchTouchEvent;
		window.accept(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
		// A tap sends only down and up; a fling adds a move halfway, at 20 ms.
		if (dx != 0 || dy != 0)
			window.accept(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
		window.accept(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// 400 ms of looper time lets handlers posted by the gesture, such as click and animation
		// steps, run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void show() {
		System.out.println("== " + top().getClass().getSimpleName());
		list(top().getWindow().getDecorView());
		// The games keep a cell's id equal to its place: row * 10 + column, from 11 to 88.
		if (top().findViewById(app.getResources().getIdentifier("layout_game_number", "id", app.getPackageName())) != null) {
			System.out.print("board (cell:tile)");
			// Steps through ids 11 to 18, 21 to 28 and so on up to 88: after column 8 it adds 3 to
			// reach the next row's column 1, and each row begins a new line.
			for (int id = 11; id <= 88; id += id % 10 == 8 ? 3 : 1) {
				View cell = top().findViewById(id);
				System.out.print((id % 10 == 1 ? "\n  " : "  ") + id + ":"
						+ (cell == null ? "?" : tile(((ImageView) cell).getDrawable()).replace("type", "")));
			}
			System.out.println();
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("== dialog");
			list(dialog.getWindow().getDecorView());
		}
	}

	private void list(View view) {
		if (!view.isShown())
			return;
		if (isCell(view))
			return;
		// Lists each view with its own id (other than the content frame) and each TextView.
		// Children of a view that is not listed are still visited.
		if (view.getId() > 0 && view.getId() != android.R.id.content || view instanceof TextView) {
			String line = "  " + (view.getId() > 0 ? name(view.getId()) : "") + " (" + view.getClass().getSimpleName() + ")";
			if (view instanceof ImageView)
				line += " [" + tile(((ImageView) view).getDrawable()) + "]";
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				line += " \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"";
			System.out.println(line);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				list(((ViewGroup) view).getChildAt(i));
	}

	private String name(int id) {
		// An id whose top byte is zero is not a resource id, such as the board cells, so the
		// number is printed; a failed lookup also falls back to the number.
		if (id >>> 24 == 0)
			return String.valueOf(id);
		try {
			return app.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return String.valueOf(id);
		}
	}

	private String tile(Drawable drawable) {
		// The shadow records which resource a drawable was loaded from. No drawable, or no
		// recorded resource, prints "-".
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id <= 0 ? "-" : name(id);
	}

	/** What the screen shows: the activity, with a showing dialog drawn over it in the middle. */
	private void screenshot(String file) throws Exception {
		View decor = top().getWindow().getDecorView();
		// At least 1 by 1, so a window not yet laid out still gives a valid bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		decor.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			View over = dialog.getWindow().getDecorView();
			// Alpha 0x80 black dims the activity under the dialog to about half.
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate((decor.getWidth() - over.getWidth()) / 2f, (decor.getHeight() - over.getHeight()) / 2f);
			over.draw(canvas);
			canvas.restore();
		}
		// A relative name is taken from where ./play was called.
		java.io.File png = new java.io.File(file);
		if (!png.isAbsolute())
			png = new java.io.File(System.getProperty("play.cwd", "."), file);
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
