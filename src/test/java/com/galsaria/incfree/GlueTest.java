/*
 * Robolectric tests of how the game's canvas ties into the activity lifecycle, saved state, audio,
 * sensors, configuration, the banner and the interstitial object. Each test builds a GameHost that
 * runs the game's frame step itself, drives it by taps and keys, and checks the canvas's public
 * and static fields. The tests read and change statics on myCanvas, such as musicPlayer,
 * levelNumber and player, while the game runs.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chartboost.sdk.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlueTest {

	@Test
	public void pausingDuringPlayOpensThePauseMenuAndResumeReloadsTheWorldsMusic() throws Exception {
		// inPlay() goes main menu, Start Game, skipped intro, and returns once gameState is 43.
		GameHost host = GameHost.inPlay();
		host.controller.pause();
		assertEquals(52, host.canvas.gameState);
		assertNull(myCanvas.musicPlayer);
		// Set between pause and resume, so the world this level number belongs to picks the track
		// that resume loads: level 21 should give tune3.
		myCanvas.levelNumber = 21;
		host.controller.resume();
		assertEquals(GameHost.track(R.raw.tune3), GameHost.musicSource());
		Bundle state = new Bundle();
		host.controller.saveInstanceState(state);
		// saveInstanceState must carry the pause-menu state, so the game comes back paused, not in
		// play.
		assertEquals(52, state.getInt("GameState"));
	}

	@Test
	public void theLoopThreadRunsPausesResumesAndEndsWithTheActivity() throws Exception {
		GameHost host = new GameHost(800, 480);
		// Starts the real loop thread, not the stepped one, so frames run on their own thread
		// while the test thread waits.
		host.canvas.surfaceCreated(host);
		// ArcadeThreadWatch keeps the main looper running while it polls, failing after 20
		// seconds.
		ArcadeThreadWatch.until(() -> host.canvas.tick > 3);
		host.controller.pause();
		// Lets a frame that was already running finish before the tick count is sampled.
		Thread.sleep(100);
		int tick = host.canvas.tick;
		Thread.sleep(300);
		// An unchanged tick over 300 ms, about nine frames at 30 per second, shows the loop
		// stopped stepping while paused.
		assertEquals(tick, host.canvas.tick);
		host.controller.resume();
		ArcadeThreadWatch.until(() -> host.canvas.tick > tick + 3);
		myCanvas.GameThread thread = host.canvas.gameThread;
		host.controller.pause().stop().destroy();
		// The thread should end on its own once the surface is gone; join only waits, with a
		// limit.
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void musicPlaysOnlyWhenOnAndPausesWithThePauseMenu() {
		GameHost host = GameHost.inPlay();
		assertTrue(myCanvas.musicPlayer.isPlaying());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(myCanvas.musicPlayer.isPlaying());
		// Buffer point (245, 18) maps to screen (689, 55) on the 800x480 display: (245.5 * 800 /
		// 285, 18.5 * 480 / 160), cut to int.
		host.tapBuffer(285 - 48 + 8, 18);
		host.tapBuffer(70, 40);
		assertEquals(43, host.canvas.gameState);
		// Back in play but still silent, which the test's name links to the first tap having
		// switched music off.
		assertFalse(myCanvas.musicPlayer.isPlaying());
	}

	@Test
	public void soundEffectsPlayOnlyWhenSfxIsOn() {
		GameHost host = GameHost.atMainMenu();
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(shadowOf(myCanvas.soundPool).wasResourcePlayed(R.raw.fxswitch));
		shadowOf(myCanvas.soundPool).clearPlayed();
		// Switched off directly in the save data, skipping any menu, so only the sound gate is
		// tested.
		host.canvas.gameData.sfxEnabled = false;
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, host.canvas.cursorIndex);
		assertFalse(shadowOf(myCanvas.soundPool).wasResourcePlayed(R.raw.fxswitch));
	}

	@Test
	public void tiltMovesThePlayerPastTheDeadZoneAndStopsWithThePause() {
		// Written before the game starts, so play begins with control scheme 1, the one this test
		// expects to read the accelerometer.
		GameHost.prefs("inc").putInt("controlScheme", 1).commit();
		GameHost host = GameHost.inPlay();
		ShadowSensorManager sensors = shadowOf(host.canvas.sensorManager);
		assertFalse(sensors.getListeners().isEmpty());
		host.frames(10);
		int x = myCanvas.player.posX;
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// A tilt of 0.5 on the y axis should fall inside the dead zone: the player must not move.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0.5f, 9.8f}).build());
		host.frames(10);
		assertEquals(x, myCanvas.player.posX);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 3f, 9.8f}).build());
		host.frames(20);
		// A tilt of 3 should move the player by more than 40 in 20 frames.
		assertTrue(myCanvas.player.posX > x + 40);
		host.controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void hardKeyboardFollowsTheConfiguration() {
		GameHost host = GameHost.atTitle();
		assertFalse(host.canvas.hardKeyboard);
		Configuration slid = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		slid.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
		// Delivered as a configuration change after startup, unlike the R800 test, which sets the
		// configuration before the game starts.
		host.controller.configurationChange(slid);
		assertTrue(host.canvas.hardKeyboard);
	}

	@Test
	public void onR800AnOpenNavigationCountsAsAKeyboard() {
		// Device name and configuration are set before GameHost builds the activity, so its
		// startup reads them.
		ShadowBuild.setDevice("R800i");
		Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		config.navigationHidden = Configuration.NAVIGATIONHIDDEN_NO;
		RuntimeEnvironment.getApplication().getResources().getConfiguration().setTo(config);
		GameHost host = GameHost.atTitle();
		assertTrue(host.canvas.hardKeyboard);
	}

	@Test
	public void bannerHidesInPlayAndShowsOnThePauseMenuAndStageSelect() {
		GameHost host = GameHost.inPlay();
		assertEquals(View.GONE, host.canvas.adView.getVisibility());
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, host.canvas.adView.getVisibility());
		host.tapBuffer(70, 40);
		assertEquals(View.GONE, host.canvas.adView.getVisibility());
		host.key(KeyEvent.KEYCODE_BACK);
		// The first Back opens the pause menu, the second leaves it for stage select (56).
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(56, host.canvas.gameState);
		assertEquals(View.VISIBLE, host.canvas.adView.getVisibility());
	}

	@Test
	public void interstitialSessionFollowsTheActivityAndPregameAtMostOncePerFiveMinutes() {
		GameHost host = GameHost.atTitle();
		a_2 chartboost = host.canvas.chartboost;
		assertTrue(chartboost.sessionStarted);
		assertEquals(host.activity, chartboost.activity);
		int asked = chartboost.interstitialsRequested;
		// The first tap on the title opens the main menu and asks for the pregame interstitial
		// once.
		host.tap(400, 240);
		host.frames(12);
		assertEquals(asked + 1, chartboost.interstitialsRequested);
		assertEquals("pregame", chartboost.lastLocation);
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(12);
		// A second trip to the main menu soon after must not ask again.
		host.tap(400, 240);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		assertEquals(asked + 1, chartboost.interstitialsRequested);
		host.controller.pause().stop();
		// Stopping the activity must detach it from the interstitial object.
		assertNull(chartboost.activity);
	}
}
