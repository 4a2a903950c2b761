/*
 * Checks the theme player's life cycle under Robolectric. It starts on a background task and
 * loops. Pausing keeps its position, and resuming works only while the global sound flag is on.
 * Once stopped, pause and resume have no effect. Setup makes every source decode as a 60-second
 * clip and turns on the static CommonUtility.soundOn, which the test then flips. Time moves only
 * when the main looper is idled.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSoundTest {

	@Before
	public void deviceDecodesMedia() {
		// A 60000 ms clip with no preparing delay lets the shadow player prepare at once. Then 1.5
		// s of play stays well inside the clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		CommonUtility.soundOn = true;
	}

	@Test
	public void themeLoopsPausesWhereItWasResumesAndStops() throws Exception {
		BackgroundSound sound = new BackgroundSound(RuntimeEnvironment.getApplication());
		// Waits up to 10 s for the task so the player exists and has started before it is
		// inspected.
		sound.execute().get(10, TimeUnit.SECONDS);
		assertTrue(sound.player.isPlaying());
		assertTrue(sound.player.isLooping());

		// Idling the main looper for 1500 ms is what advances the shadow player's position;
		// without it the saved length would stay 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		sound.pauseMusic();
		assertFalse(sound.player.isPlaying());
		int position = sound.length;
		assertTrue(position > 0);

		// With the flag off, resume must not restart playback, so the flag is turned back on
		// before the second resume.
		CommonUtility.soundOn = false;
		sound.resumeMusic();
		assertFalse("music stays off while sound is off", sound.player.isPlaying());
		CommonUtility.soundOn = true;
		sound.resumeMusic();
		assertTrue(sound.player.isPlaying());
		assertEquals(position, sound.player.getCurrentPosition());

		sound.stopMusic();
		assertNull(sound.player);
		// After stop the player is null, and pause and resume must then leave it null instead of
		// failing or making a new one.
		sound.pauseMusic();
		sound.resumeMusic();
		assertNull(sound.player);
	}
}
