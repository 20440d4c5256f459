/*
 * Runs Main through its real lifecycle, then calls its renderer's surface and frame callbacks
 * directly. The tests check what the engine logs: language and screen flag on start, game init and
 * texture reload, clock values each frame, touch forwarding, back handling, opening the buy
 * screen, and pause and resume of sounds and connectivity.
 */
package com.lanbetor.quiz_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanbetor.project.G;
import com.lanbetor.project.SoundManager;
import com.lanbetor.project.SoundManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the program: the real Main through its lifecycle, then its renderer called the way the GL
 * thread would. The engine is the libarc stand-in (stubs/arc), which logs each call under "arc".
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private ActivityController<Main> controller;
	private Main main;
	private ArcadixGLSurfaceView view;

	/**
	 * Main keeps these flags in static fields and some tests change them, so each test starts from
	 * the same values.
	 */
	@Before
	public void resetGameState() {
		Main.firstTime = true;
		Main.bBack = false;
		Main.isNotInPause = false;
	}

	private void start() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// The GL view is the first child of the content frame.
		view = (ArcadixGLSurfaceView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void frames(int count) {
		// Calls onDrawFrame with a null GL object, since the renderer is driven here without a
		// real surface.
		for (int i = 0; i < count; i++)
			view.arcadixRenderer.onDrawFrame(null);
	}

	/** Takes mobile (0) and Wi-Fi (1) down, the types the app checks, and hands back the host's connectivity. */
	public static ShadowConnectivityManager disconnect(Context context) {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Clearing first removes the host's default networks before both types are set to
		// disconnected.
		connectivity.clearAllNetworks();
		for (int type = 0; type <= 1; type++)
			connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
		return connectivity;
	}

	public static boolean engineGot(String call) {
		// Matches a whole message exactly. Logs build up over a test, so a call from an earlier
		// start in the same test also counts.
		return ShadowLog.getLogsForTag("arc").stream().anyMatch(log -> log.msg.equals(call));
	}

	@Test
	public void startHandsLanguageAndScreenToEngineAndRunsTheGame() {
		start();
		view.arcadixRenderer.onSurfaceCreated(null, null);
		// The surface size reaches the engine as nativeResize(480, 320).
		view.arcadixRenderer.onSurfaceChanged(null, 480, 320);
		frames(10);

		assertEquals(Main.ENG, Main.idioma);
		// The default configuration gives language ENG, sent to the engine as 0, and screen flag
		// 1.
		assertEquals(1, main.is320x480);
		assertTrue(engineGot("sendIdiomaToJNI(0)"));
		assertTrue(engineGot("sendScreenToJNI(1)"));
		assertTrue(engineGot("nativeResize(480, 320)"));
		// isInternet is true because the host reports a connected network by default.
		assertTrue(G.getInstance().isInternet);
		assertFalse(main.isFinishing());
	}

	@Test
	public void languageAndScreenFollowTheDevice() {
		// Qualifiers set locale and width: Spain with 480dp gives ESP_ESP and screen flag 0.
		RuntimeEnvironment.setQualifiers("es-rES-w480dp");
		start();
		assertEquals(Main.ESP_ESP, Main.idioma);
		assertEquals(0, main.is320x480);
		assertTrue(engineGot("sendScreenToJNI(0)"));

		// Mexico with 320dp gives ESP_EST, sent to the engine as 1, and screen flag 1.
		RuntimeEnvironment.setQualifiers("es-rMX-w320dp");
		start();
		assertEquals(Main.ESP_EST, Main.idioma);
		assertEquals(1, main.is320x480);
		assertTrue(engineGot("sendIdiomaToJNI(1)"));
	}

	@Test
	public void firstSurfaceStartsTheGameLaterOnesReloadTexturesAndFramesPassTheClock() throws Exception {
		start();
		view.arcadixRenderer.onSurfaceCreated(null, null);
		assertTrue(engineGot("nativeGLInit()"));
		assertTrue(engineGot("gameInit()"));
		// The first surface initialises the game, clears firstTime and leaves the clock at 0.
		assertFalse(Main.firstTime);
		assertEquals(0, Main.tm.getUpTime());

		// A second surface, with firstTime now false, reloads textures instead of starting the
		// game again.
		view.arcadixRenderer.onSurfaceCreated(null, null);
		assertTrue(engineGot("nativeReloadGLTextures()"));

		Thread.sleep(5);
		frames(1);
		assertTrue(Main.tm.getUpTime() >= 5);
		// Each frame advances the clock and passes its frame time and up time to gameManage.
		assertTrue(engineGot("gameManage(" + Main.tm.getFrameTime() + ", " + Main.tm.getUpTime() + ")"));
	}

	@Test
	public void downUpAndMoveReachTheEngineOtherActionsAreOnlyConsumed() {
		start();
		// Down, up and move are sent as 1, 2 and 3; cancel is consumed but not forwarded, hence 3
		// calls.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_CANCEL };
		for (int action : actions)
			assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 20f, 0)));

		assertTrue(engineGot("nativeTouchEvent(1, 10.0, 20.0)"));
		assertTrue(engineGot("nativeTouchEvent(2, 10.0, 20.0)"));
		assertTrue(engineGot("nativeTouchEvent(3, 10.0, 20.0)"));
		assertEquals(3, ShadowLog.getLogsForTag("arc").stream().filter(log -> log.msg.startsWith("nativeTouchEvent")).count());
	}

	@Test
	public void backIsHandedToTheEngineOnTheNextFrameAndItsExitClosesMain() {
		start();
		view.arcadixRenderer.onSurfaceCreated(null, null);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The key only sets bBack; the engine hears of it on the next frame.
		assertTrue(Main.bBack);
		assertFalse(engineGot("manageBack()"));

		frames(1);
		assertTrue(engineGot("manageBack()"));
		assertFalse(Main.bBack);
		// That same frame also ends the game, resets firstTime and finishes Main.
		assertTrue(engineGot("gameEnd()"));
		assertTrue(Main.firstTime);
		assertTrue(main.isFinishing());
	}

	@Test
	public void buyButtonInTheGameOpensBuyActivityWithin24Frames() {
		start();
		view.arcadixRenderer.onSurfaceCreated(null, null);
		// An up touch at (5, 5), once the surface exists, is expected to lead the engine to open
		// the buy screen within 24 frames.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0));
		frames(24);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(engineGot("goToGame()"));
		frames(24);
		// Further frames start nothing more, so the request is handled once.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void pausePausesSoundsAndMinimisesUnlessToldNotToAndResumeRefreshesConnectivity() {
		// Installed before start, so the player made by LoadSound is captured.
		MediaPlayer[] player = SoundManagerTest.knowMusic();
		start();
		view.arcadixRenderer.onSurfaceCreated(null, null);
		SoundManager.LoadSound(40, "snd/music_game.ogg", true, 0);
		SoundManager.Play(40, -1, -1);
		assertTrue(player[0].isPlaying());

		controller.pause();
		assertFalse(player[0].isPlaying());
		assertTrue(engineGot("minimizeGame()"));

		ShadowConnectivityManager connectivity = disconnect(main);
		// Set to true first, so that resume can be seen refreshing it to false.
		G.getInstance().isInternet = true;
		controller.resume();
		assertTrue(player[0].isPlaying());
		assertFalse(G.getInstance().isInternet);

		// A Wi-Fi-only tablet has no mobile network at all.
		connectivity.setNetworkInfo(0, null);
		// With the mobile info null and Wi-Fi connected, the check must still report a connection.
		connectivity.setNetworkInfo(1, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, 1, 0, true, State.CONNECTED));
		controller.pause().resume();
		assertTrue(G.getInstance().isInternet);

		// Clearing the log keeps an earlier minimizeGame from matching.
		ShadowLog.reset();
		Main.isNotInPause = true;
		// With isNotInPause set, pause still silences sounds but skips minimizeGame.
		controller.pause();
		assertFalse(player[0].isPlaying());
		assertFalse(engineGot("minimizeGame()"));
	}
}
