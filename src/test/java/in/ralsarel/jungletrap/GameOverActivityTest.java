/*
 * Checks the screen shown when a timed level runs out. The digits after the "level" prefix of the
 * extra become both the title and the level that Play Again restarts in the timed game. Main Menu
 * opens the menu, and Back opens the time-mode level list. Every way out also finishes this
 * screen. Setup turns the shared static sound flag on so an earlier test's value does not carry
 * over.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	@Before
	public void setUp() {
		CommonUtility.soundOn = true;
	}

	/** Opens the screen as the timed game does when the time of level N runs out. */
	private static GameOverActivity endedAt(String levelStr) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class);
		i.putExtra("level", levelStr);
		// setup() runs create, start and resume, so the views exist and clicks can be performed on
		// them.
		return Robolectric.buildActivity(GameOverActivity.class, i).setup().get();
	}

	@Test
	public void playAgainStartsTheSameTimedLevelAgain() {
		GameOverActivity gameOver = endedAt("level7");
		assertEquals("Level 7", ((TextView) gameOver.findViewById(R.id.topscore_txt)).getText().toString());
		gameOver.findViewById(R.id.imageView2).performClick();
		Intent again = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(TimedGameViewActivity.class.getName(), again.getComponent().getClassName());
		// The extra "level7" is passed on as just "7".
		assertEquals("7", again.getStringExtra("level"));
		assertTrue(gameOver.isFinishing());
	}

	@Test
	public void mainMenuOpensTheMenuAndBackOpensTheTimeModeLevels() {
		GameOverActivity gameOver = endedAt("level1");
		gameOver.findViewById(R.id.imageView3).performClick();
		Intent menu = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(gameOver.isFinishing());

		// A fresh screen is built because the first one is already finishing.
		gameOver = endedAt("level1");
		gameOver.onBackPressed();
		Intent levels = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(LevelStatActivity.class.getName(), levels.getComponent().getClassName());
		assertEquals("timemode", levels.getStringExtra("from"));
		assertTrue(gameOver.isFinishing());
	}
}
