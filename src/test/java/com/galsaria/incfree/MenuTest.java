/*
 * Drives the game's menus through a GameHost under Robolectric. Each test seeds the "inc" or
 * "apprater" preference files before the host starts, then feeds taps, keys or touches and
 * advances frames. It then checks canvas fields, saved preferences, dialogs found through
 * ShadowAlertDialog, and intents caught by the activity's shadow. Tests that start a second host
 * first pause, stop and destroy the earlier one, so the new start reads back what the old one
 * saved.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * Mode 0 is private mode, the same file the game writes, so assertions see exactly what it
	 * committed.
	 */
	private static SharedPreferences saved(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void whatsNewShowsOnceForANewVersion() {
		GameHost first = GameHost.atTitle();
		assertTrue(first.canvas.infoDialog.isShowing());
		// The second host below starts with this 1 already stored, and that is the only difference
		// that keeps its dialog hidden.
		assertEquals(1, saved("inc").getInt("whatsnew", 0));
		first.controller.pause().stop().destroy();

		GameHost second = GameHost.atTitle();
		assertFalse(second.canvas.infoDialog.isShowing());
	}

	@Test
	public void rateDialogAfterSevenLaunchesAndThreeDays() {
		// Six earlier launches and a first launch four days ago (4 × 86400000 ms). This start
		// becomes launch seven, past both limits in the test name, so the rate dialog opens at
		// once.
		GameHost.prefs("apprater").putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		GameHost host = GameHost.atTitle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The count went from 6 to 7, so this very start was counted before the dialog decision.
		assertEquals(7, saved("apprater").getLong("launch_count", 0));

		// Later: asks again on the next launch
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.idle();
		assertFalse(saved("apprater").getBoolean("dontshowagain", false));
		// Running rateAppRunnable by hand acts as the next launch; because Later left
		// dontshowagain false, the dialog shows again.
		host.canvas.rateAppRunnable.run();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// Rate: the store page of this package, and never again
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		// The URI carries the app's own package name, so it opens this app's store page.
		assertEquals("market://details?id=com.galsaria.incfree", store.getDataString());
		assertTrue(saved("apprater").getBoolean("dontshowagain", false));
		long launches = saved("apprater").getLong("launch_count", 0);
		// With dontshowagain set, running the rater again leaves launch_count unchanged: it stops
		// before counting.
		host.canvas.rateAppRunnable.run();
		assertEquals(launches, saved("apprater").getLong("launch_count", 0));
	}

	@Test
	public void rateDialogNoThanksStopsThePrompts() {
		GameHost.prefs("apprater").putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		GameHost host = GameHost.atTitle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertTrue(saved("apprater").getBoolean("dontshowagain", false));
	}

	@Test
	public void rateDialogWaitsForTheThirdDay() {
		// The count of 10 is already past seven, and the first launch was only one day ago, so the
		// day rule alone must hold the dialog back.
		GameHost.prefs("apprater").putLong("launch_count", 10).putLong("date_firstlaunch", System.currentTimeMillis() - 86400000L).commit();
		GameHost host = GameHost.atTitle();
		// The latest dialog may be the what's-new infoDialog; that one is mapped to null, so only
		// a rate dialog fails the check.
		assertNull(ShadowAlertDialog.getLatestAlertDialog() == host.canvas.infoDialog ? null : ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstTapOnTheTitleRunsTheIntroIntoTheMainMenu() {
		GameHost host = GameHost.atTitle();
		// menuScreen 1 is the title and 2 the main menu, as the names of the tests below use them.
		assertEquals(1, host.canvas.menuScreen);
		host.tap(400, 240);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		// A negative sceneStep right after the switch shows the intro is still running.
		assertTrue(host.canvas.sceneStep < 0);
		host.frames(10);
		int lines = 0;
		for (Effect effect : myCanvas.particles) {
			if (!effect.removed && effect.kind == 10) {
				lines++;
				assertEquals(4, effect.spriteIndex);
			}
		}
		assertTrue(lines > 0);
		// After 300 more frames the intro has ended (sceneStep 0) and showedintro has been saved.
		host.frames(300);
		assertEquals(0, host.canvas.sceneStep);
		assertTrue(saved("inc").getBoolean("showedintro", false));
	}

	@Test
	public void backOnTheMainMenuGoesToTheTitleAndBackOnTheTitleLeaves() {
		GameHost host = GameHost.atMainMenu();
		// The first Back moves from the main menu to the title after a 12-frame transition without
		// finishing the activity; the second, on the title, finishes it.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(12);
		assertEquals(1, host.canvas.menuScreen);
		assertFalse(host.activity.isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void titleIconsOpenTheirPages() {
		GameHost host = GameHost.atTitle();
		host.frames(10);
		// Taps are given as an icon edge plus an offset: 142 - 16 + 8 is 134 here, and 142 + 8 + 8
		// below is 158, one icon on each side of 142.
		host.tapBuffer(142 - 16 + 8, 12);
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertNotNull(page);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://twitter.com/"));
		// Opening a page leaves the title in place.
		assertEquals(1, host.canvas.menuScreen);
		host.tapBuffer(142 + 8 + 8, 12);
		assertTrue(shadowOf(host.activity).getNextStartedActivity().getDataString().startsWith("http://facebook.com/"));
	}

	@Test
	public void crossPromoTappedOverTheTitleOrAMenuButtonOpensTheStore() {
		for (int screen = 1; screen <= 2; screen++) {
			// The seeded counters make the promo panel appear on this start, and crossHasTapped
			// false keeps it from being held back; both are reset on each loop pass.
			GameHost.prefs("inc").putInt("avatarkills", 3).putInt("crossShowAfterGameSessions", 0).putBoolean("crossHasTapped", false).commit();
			GameHost host = screen == 1 ? GameHost.atTitle() : GameHost.atMainMenu();
			host.frames(10);
			// promoY away from promoTargetY means the panel is out; the later tests check that
			// once it closes the two are equal.
			assertTrue(host.canvas.promoY != host.canvas.promoTargetY);
			// the middle of the panel: over the title's logo, or over Game Credits
			host.tapBuffer(120, 45);
			assertEquals("market://details?id=com.example.crosspromo", shadowOf(host.activity).getNextStartedActivity().getDataString());
			assertTrue(saved("inc").getBoolean("crossHasTapped", false));
			// A tap on the panel sets a wait of 3 sessions before it shows again.
			assertEquals(3, saved("inc").getInt("crossShowAfterGameSessions", 0));
			host.frames(12);
			// The screen is unchanged, so the tap went only to the panel and not to the logo or
			// Credits beneath it.
			assertEquals(screen, host.canvas.menuScreen);
			host.controller.pause().stop().destroy();
		}
	}

	@Test
	public void withNoStoreOnTheDeviceRateAndThePromoStillClose() {
		GameHost.prefs("apprater").putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		GameHost.prefs("inc").putInt("avatarkills", 3).putInt("crossShowAfterGameSessions", 0).commit();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device with no store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GameHost host = GameHost.atTitle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		// The store launch failed, yet the dialog still closed and dontshowagain was still saved.
		assertFalse(dialog.isShowing());
		assertTrue(saved("apprater").getBoolean("dontshowagain", false));

		host.frames(10);
		host.tapBuffer(120, 45);
		assertTrue(saved("inc").getBoolean("crossHasTapped", false));
		host.frames(12);
		assertEquals(host.canvas.promoY, host.canvas.promoTargetY);
		// The promo is closed and the game stays in state 42, the state the main-menu tests also
		// expect.
		assertEquals(42, host.canvas.gameState);
	}

	@Test
	public void crossPromoHidesOnATapElsewhereAndWaitsItsSessions() {
		GameHost.prefs("inc").putInt("avatarkills", 3).putInt("crossShowAfterGameSessions", 0).commit();
		GameHost host = GameHost.atMainMenu();
		host.frames(10);
		// The point (30, 140) is clear of every button and of the panel. The panel hides, nothing
		// is started and crossHasTapped stays false, but the 3-session wait is still set.
		host.tapBuffer(30, 140);
		host.frames(10);
		assertEquals(host.canvas.promoY, host.canvas.promoTargetY);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		assertFalse(saved("inc").getBoolean("crossHasTapped", false));
		assertEquals(3, saved("inc").getInt("crossShowAfterGameSessions", 0));
	}

	@Test
	public void mainMenuCursorAndFireOpenCreditsAndBackReturns() {
		GameHost host = GameHost.atMainMenu();
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		// Index 1 is the Credits entry here; DPAD_CENTER opens it as menuScreen 4.
		assertEquals(1, host.canvas.cursorIndex);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		host.frames(12);
		assertEquals(4, host.canvas.menuScreen);
		// A tap near the top-left corner (20, 16) leaves Credits for the main menu.
		host.tapBuffer(20, 16);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
	}

	@Test
	public void togglesFlipAreSavedAndReadOnTheNextStart() {
		GameHost host = GameHost.atMainMenu();
		assertTrue(host.canvas.gameData.musicEnabled);
		// The two taps land at 245 and 269, on the music and right-handed toggles. Both values are
		// in the file before any frame runs, so each toggle saves at once.
		host.tapBuffer(285 - 48 + 8, 18);
		host.tapBuffer(285 - 24 + 8, 18);
		assertFalse(saved("inc").getBoolean("usemusic", true));
		assertTrue(saved("inc").getBoolean("useRightHanded", false));
		host.controller.pause().stop().destroy();

		// A fresh start must read both flipped values back into gameData.
		GameHost next = GameHost.atTitle();
		assertFalse(next.canvas.gameData.musicEnabled);
		assertTrue(next.canvas.gameData.useRightHanded);
	}

	@Test
	public void aTapOutsideEveryButtonChangesNothing() {
		GameHost host = GameHost.atMainMenu();
		host.tapBuffer(30, 140);
		host.frames(12);
		assertEquals(42, host.canvas.gameState);
		assertEquals(2, host.canvas.menuScreen);
		assertTrue(host.canvas.gameData.musicEnabled);
		assertFalse(host.canvas.gameData.useRightHanded);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
	}

	@Test
	public void controlsChooserStepsSchemesAndTiltRegistersTheAccelerometer() {
		GameHost host = GameHost.atMainMenu();
		// The point (120, 70) opens the controls chooser, menuScreen 3.
		host.tapBuffer(120, 70);
		host.frames(12);
		assertEquals(3, host.canvas.menuScreen);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Three rights end at scheme 2 and one left brings it back to 1.
		assertEquals(2, host.canvas.gameData.controlScheme);
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, host.canvas.gameData.controlScheme);
		// Confirming scheme 1 returns to the main menu, registers a sensor listener and saves 1
		// under controlScheme.
		host.tapBuffer(142, 50);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		assertFalse(shadowOf(host.canvas.sensorManager).getListeners().isEmpty());
		assertEquals(1, saved("inc").getInt("controlScheme", 0));
	}

	@Test
	public void backFromTheControlsChooserKeepsTiltWorkingInPlay() {
		// Scheme 1 is saved before the start, so leaving the chooser with Back, without
		// confirming, must still leave tilt working once play begins.
		GameHost.prefs("inc").putInt("controlScheme", 1).commit();
		GameHost host = GameHost.atMainMenu();
		host.tapBuffer(120, 70);
		host.frames(12);
		assertEquals(3, host.canvas.menuScreen);
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		host.play();
		host.frames(10);
		int x = myCanvas.player.posX;
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// A reading of 3 on the y axis, with gravity on z, must move the player more than 40 to
		// the right within 20 frames.
		shadowOf(host.canvas.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 3f, 9.8f}).build());
		host.frames(20);
		assertTrue(myCanvas.player.posX > x + 40);
	}

	@Test
	public void stickEditorDragsAStickAndResetPutsThemBack() {
		GameHost host = GameHost.atMainMenu();
		host.tapBuffer(120, 70);
		host.frames(12);
		// Inside the chooser, (142, 130) opens the stick editor, menuScreen 5.
		host.tapBuffer(142, 160 - 30);
		host.frames(12);
		assertEquals(5, host.canvas.menuScreen);
		int x = host.canvas.gameData.stickX[0], y = host.canvas.gameData.stickY[0];
		// The press lands 10,10 inside stick 0 and the drag ends at +110,-90. The stick keeps the
		// grab offset: x + 110 - 10 = x + 100 and y - 90 - 10 = y - 100.
		host.touchDown(x + 10, y + 10);
		host.frames(2);
		host.touchMove(x + 110, y - 90);
		host.frames(2);
		assertEquals(x + 100, host.canvas.gameData.stickX[0]);
		assertEquals(y - 100, host.canvas.gameData.stickY[0]);
		host.touchUp(x + 110, y - 90);
		host.frames(3);
		// a dropped stick stays where it was dropped, and is saved there
		assertEquals(x + 100, host.canvas.gameData.stickX[0]);
		assertEquals(y - 100, host.canvas.gameData.stickY[0]);

		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		// Leaving the editor with Back writes the new position under stickx0 and sticky0.
		assertEquals(x + 100, saved("inc").getInt("stickx0", -1));
		assertEquals(y - 100, saved("inc").getInt("sticky0", -1));

		host.tapBuffer(120, 70);
		host.frames(12);
		host.tapBuffer(142, 160 - 30);
		host.frames(12);
		// The tap at (142, 77) is the reset, which puts stick 0 back at its starting x, y.
		host.tapBuffer(142, 80 - 8 + 5);
		assertEquals(x, host.canvas.gameData.stickX[0]);
		assertEquals(y, host.canvas.gameData.stickY[0]);
	}

	@Test
	public void aControllerPlayerSeesPressStartOnce() {
		GameHost host = GameHost.atTitle();
		// BUTTON_A on the title sets hasController and opens the press-start screen 6; START leads
		// on to the main menu, and haveShownController is saved so the screen shows only once.
		host.key(KeyEvent.KEYCODE_BUTTON_A);
		host.frames(12);
		assertTrue(host.canvas.hasController);
		assertEquals(6, host.canvas.menuScreen);
		host.key(KeyEvent.KEYCODE_BUTTON_START);
		host.frames(12);
		assertEquals(2, host.canvas.menuScreen);
		assertTrue(saved("inc").getBoolean("haveShownController", false));
	}
}
