/*
 * Exercises the static SoundManager once Main has set its context. Each test starts from End, a
 * fresh Main and two loaded sounds: the bell played through SoundPool and the music streamed
 * through MediaPlayer. Results are read from shadows: the SoundPool through SoundManager's private
 * field, the MediaPlayer through the create listener that knowMusic installs.
 */
package com.lanbetor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lanbetor.quiz_mobile.Main;
import com.lanbetor.quiz_mobile.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** SoundManager called the way the engine calls it, once Main has set its context. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	/**
	 * Sound slots used by the tests; the load test shows slots run from 0 to 49.
	 */
	private static final int BELL = 0, MUSIC = 1;
	private MediaPlayer[] player;

	/** Makes raw/music_game known to the host's MediaPlayer; the array gets each player created. */
	public static MediaPlayer[] knowMusic() {
		// A one-element array, so the listener lambda can store the player and the caller can read
		// it later.
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		// Registers the resource URI of raw/music_game with a 60000 ms duration and no preparation
		// delay, so the shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanbetor.quiz_mobile/" + R.raw.music_game),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		return player;
	}

	@Before
	public void startMainAndLoad() {
		player = knowMusic();
		// SoundManager keeps static state, so End clears whatever an earlier test left before Main
		// sets the context again.
		SoundManager.End();
		Robolectric.buildActivity(Main.class).setup();
		assertTrue(SoundManager.LoadSound(BELL, "snd/bell.ogg", false, 1));
		assertTrue(SoundManager.LoadSound(MUSIC, "snd/music_game.ogg", true, 0));
	}

	private static ShadowSoundPool soundPool() throws Exception {
		// mSoundPool is private and static, hence reflection and field.get(null).
		Field field = SoundManager.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(null));
	}

	private static float lastEffectVolume() throws Exception {
		// Bell paths resolve to R.raw.bell, so this list holds every bell play so far; the last
		// entry is the play just made.
		var playbacks = soundPool().getResourcePlaybacks(R.raw.bell);
		return playbacks.get(playbacks.size() - 1).leftVolume;
	}

	@Test
	public void effectsPlayThroughSoundPoolAndStreamsThroughMediaPlayer() throws Exception {
		SoundManager.Play(BELL, 0, -1);
		assertTrue(soundPool().wasResourcePlayed(R.raw.bell));

		// Playing the streamed sound returns -1 instead of a SoundPool play id.
		assertEquals(-1, SoundManager.Play(MUSIC, -1, -1));
		assertTrue(player[0].isPlaying());
		assertTrue(player[0].isLooping());
		assertEquals(R.raw.music_game, shadowOf(player[0]).getSourceResId());
	}

	@Test
	public void loadFailsForUnknownNamesIdsOutOfRangeAndIdsAlreadyLoaded() {
		assertFalse(SoundManager.LoadSound(2, "snd/missing.ogg", false, 0));
		// A name without an extension fails, while pick.wav at slot 49 below loads even without
		// the snd/ folder.
		assertFalse(SoundManager.LoadSound(3, "snd/bell", false, 0));
		assertFalse(SoundManager.LoadSound(-1, "snd/bell.ogg", false, 0));
		assertFalse(SoundManager.LoadSound(50, "snd/bell.ogg", false, 0));
		assertFalse(SoundManager.LoadSound(BELL, "snd/pick.ogg", false, 0));
		assertTrue(SoundManager.LoadSound(49, "pick.wav", false, 0));
	}

	@Test
	public void pauseResumeAndStopBySoundByPlayIdAndAll() {
		int playId = SoundManager.Play(BELL, 0, -1);
		SoundManager.Play(MUSIC, 0, -1);
		SoundManager.Pause(BELL);
		SoundManager.PauseID(playId);
		SoundManager.Pause(MUSIC);
		assertFalse(player[0].isPlaying());
		SoundManager.Resume(BELL);
		SoundManager.ResumeID(playId);
		SoundManager.Resume(MUSIC);
		assertTrue(player[0].isPlaying());

		SoundManager.PauseAll();
		assertFalse(player[0].isPlaying());
		SoundManager.ResumeAll();
		assertTrue(player[0].isPlaying());

		SoundManager.StopID(playId);
		SoundManager.Stop(BELL);
		SoundManager.Stop(MUSIC);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player[0]).getState());
		SoundManager.Play(MUSIC, 0, -1);
		SoundManager.StopAll();
		assertFalse(player[0].isPlaying());
	}

	@Test
	public void volumesAreScaledByTheMasterVolume() throws Exception {
		SoundManager.SetMasterVolume(0.5f);
		SoundManager.Play(BELL, 0, 0.6f);
		// The play volume is scaled by the master volume: 0.6 × 0.5 = 0.3.
		assertEquals(0.3f, lastEffectVolume(), 1e-6);
		SoundManager.SetVolume(BELL, 0.8f);
		// With -1, the sound's own volume set just before is used: 0.8 × 0.5 = 0.4.
		SoundManager.Play(BELL, 0, -1);
		assertEquals(0.4f, lastEffectVolume(), 1e-6);
		SoundManager.SetVolumeID(1, 0.2f);

		SoundManager.Play(MUSIC, 0, 1f);
		assertEquals(0.5f, shadowOf(player[0]).getLeftVolume(), 1e-6);
		SoundManager.SetVolume(MUSIC, 0.4f);
		// A volume change on a playing stream applies at once: 0.4 × 0.5 = 0.2.
		assertEquals(0.2f, shadowOf(player[0]).getLeftVolume(), 1e-6);
		SoundManager.SetMasterVolume(0.7f);
		assertEquals(0.7f, shadowOf(player[0]).getLeftVolume(), 1e-6);
	}

	@Test
	public void endReleasesEverythingAndAFreshInitLoadsAgain() {
		SoundManager.Play(MUSIC, 0, -1);
		// A released player fails as on a device.
		shadowOf(player[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		SoundManager.End();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());

		// After End, Init and a load must work again. PauseAll and StopAll must not reach the
		// released player, which would now throw.
		SoundManager.Init();
		assertTrue(SoundManager.LoadSound(BELL, "snd/bell.ogg", false, 1));
		SoundManager.PauseAll();
		SoundManager.StopAll();
	}
}
