/*
 * Tests world select, stage select and the shop, all reached from the main menu. Each test seeds
 * maxworldunlocked, the furthest level unlocked, then steps with keys and taps. It waits on
 * gameState values: 55 for world select, 56 for stage select, 53 for a world intro, 43 for play,
 * 58 for the shop. It checks the static levelNumber, progress, and the music track chosen.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTest {

	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("inc", 0);
	}

	/** Start Game with levels up to the given one unlocked: world select. */
	private static GameHost atWorldSelect(int maxWorldUnlocked) {
		// Committed before the host starts, so the game reads it on start.
		GameHost.prefs("inc").putInt("maxworldunlocked", maxWorldUnlocked).commit();
		GameHost host = GameHost.atMainMenu();
		// The point (120, 20) is Start Game on the main menu.
		host.tapBuffer(120, 20);
		assertTrue(host.until(55, 40));
		host.frames(10);
		return host;
	}

	@Test
	public void worldSelectStepsWorldsAndAnOpenOneShowsItsCompletion() {
		GameHost host = atWorldSelect(15);
		assertEquals(1, myCanvas.levelNumber);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// One right step moves levelNumber from 1 to 11, so worlds are ten levels apart.
		assertEquals(11, myCanvas.levelNumber);
		host.canvas.gameData.boosters[11] = true;
		host.frames(1);
		// stages 11..14 passed (3 points each) and one booster: 13 of 60 points
		assertEquals(13 * 1.6666666f, host.canvas.progressPercent, 0.01f);
		host.tapBuffer(142, 40);
		assertTrue(host.until(56, 20));
		assertEquals(11, myCanvas.levelNumber);
		assertEquals(1, myCanvas.stageInWorld);
	}

	@Test
	public void aWorldIsLockedUntilItsFirstLevelIsPlayable() {
		// With 10 unlocked, world 11 stays locked: neither the tap nor DPAD_CENTER leaves state
		// 55.
		GameHost host = atWorldSelect(10);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(11, myCanvas.levelNumber);
		host.tapBuffer(142, 40);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		host.frames(20);
		assertEquals(55, host.canvas.gameState);
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(42, 20));
		assertEquals(2, host.canvas.menuScreen);
		host.controller.pause().stop().destroy();

		host = atWorldSelect(11);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(host.until(56, 20));
		assertEquals(11, myCanvas.levelNumber);
	}

	@Test
	public void stageSelectStepsUpToTheUnlockedStageAndStartsIt() throws Exception {
		GameHost host = atWorldSelect(3);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(host.until(56, 20));
		host.frames(10);
		// The preview tiles are copied so a later step can show that the preview changed.
		int[] preview = myCanvas.camera.tiles.clone();
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(2, myCanvas.levelNumber);
		assertFalse(Arrays.equals(preview, myCanvas.camera.tiles));
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Two more rights stop at 3, the highest stage unlocked.
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(3, myCanvas.levelNumber);
		assertEquals(3, myCanvas.stageInWorld);
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, myCanvas.levelNumber);

		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(host.until(43, 20));
		assertEquals(2, myCanvas.levelNumber);
		// Starting level 2 plays tune1.
		assertEquals(GameHost.track(R.raw.tune1), GameHost.musicSource());
	}

	@Test
	public void backFromStageSelectReturnsToWorldSelect() {
		GameHost host = atWorldSelect(3);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		host.until(56, 20);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(55, 20));
	}

	@Test
	public void theFirstStageOfAWorldPlaysItsIntroAndItsTrack() throws Exception {
		GameHost host = atWorldSelect(25);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(host.until(56, 20));
		host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(host.until(53, 20));
		// Two rights reach world 3, whose first level is 21, and its intro runs in state 53.
		assertEquals(3, host.canvas.levelIndex);
		// The loop presses DPAD_CENTER whenever the intro allows a skip and otherwise advances one
		// frame, for at most 400 rounds.
		for (int i = 0; i < 400 && host.canvas.gameState == 53; i++) {
			if (host.canvas.canSkip) host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			else host.frames(1);
		}
		assertTrue(host.until(43, 5));
		assertEquals(21, myCanvas.levelNumber);
		assertEquals(GameHost.track(R.raw.tune3), GameHost.musicSource());
	}

	@Test
	public void theMenuKeyOpensTheShopWhereTotalCredzBuyCredz() {
		// Trace: from a total of 800, the first offer adds 200 credz and leaves 300, which the
		// file must also hold.
		GameHost.prefs("inc").putInt("avatarcredztotal", 800).commit();
		GameHost host = atWorldSelect(3);
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.until(58, 20));
		host.frames(10);
		int credz = host.canvas.gameData.avatarCredz;
		host.tapBuffer(120, 20);
		assertEquals(300, host.canvas.gameData.avatarCredzTotal);
		assertEquals(credz + 200, host.canvas.gameData.avatarCredz);
		assertEquals(300, saved().getInt("avatarcredztotal", 0));
		// 300 left: neither offer is open
		host.tapBuffer(120, 45);
		host.tapBuffer(120, 20);
		assertEquals(300, host.canvas.gameData.avatarCredzTotal);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(55, 20));
	}
}
