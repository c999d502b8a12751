/*
 * Robolectric tests of a level from start to end: the intro script, movement, shooting, enemies,
 * death penalties, the pause menu, restart, the exit pad, the results screen and the ending. Each
 * test starts the game through GameHost, which steps frames on the test thread, then changes
 * statics on myCanvas or fields of the save data and steps until gameState reaches the expected
 * value. The preferences named "inc" are the saved game both GameHost.prefs and saved() reach, so
 * records written at the end of a level can be checked there.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {

	/**
	 * The same preferences the game saves to, read back to check what it wrote.
	 */
	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("inc", 0);
	}

	@Test
	public void newGameRunsTheIntroScriptThenPlayBegins() throws Exception {
		GameHost host = GameHost.atMainMenu();
		// Buffer point (120, 20) is Start Game on the main menu, as GameHost.play() uses it.
		host.tapBuffer(120, 20);
		assertTrue(host.until(53, 40));
		assertEquals(1, host.canvas.levelIndex);
		assertEquals(1, myCanvas.levelNumber);
		// Skipping is not allowed right away; the loop below waits up to 200 frames for it.
		assertFalse(host.canvas.canSkip);
		// the player walks on by himself until skipping is allowed
		int start = myCanvas.player.posX;
		for (int i = 0; i < 200 && !host.canvas.canSkip; i++) {
			host.frames(1);
		}
		assertTrue(myCanvas.player.posX > start);
		// Any tap skips once canSkip is set, and play (43) should follow within 60 frames.
		host.tap(400, 240);
		assertTrue(host.until(43, 60));
		assertEquals(GameHost.track(R.raw.tune1), GameHost.musicSource());
		assertTrue(myCanvas.musicPlayer.isPlaying());
	}

	@Test
	public void backDuringTheIntroReturnsToTheMainMenu() {
		GameHost host = GameHost.atMainMenu();
		host.tapBuffer(120, 20);
		host.until(53, 40);
		for (int i = 0; i < 200 && !host.canvas.canSkip; i++) {
			host.frames(1);
		}
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.until(42, 60));
		// menuScreen 2 is the main menu, the screen atMainMenu() leaves the game on.
		assertEquals(2, host.canvas.menuScreen);
	}

	@Test
	public void playMovesScrollsAndShoots() {
		GameHost host = GameHost.inPlay();
		assertTrue(myCanvas.monsterCount > 0);
		host.frames(10);
		int x = myCanvas.player.posX;
		// The key is dispatched by hand instead of through key(), so it stays held for all 40
		// frames.
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		host.frames(40);
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		// More than 100 units of movement over 40 held frames, with the camera scrolled off zero.
		assertTrue(myCanvas.player.posX > x + 100);
		assertTrue(myCanvas.camera.scrollX > 0);

		int bullets = myCanvas.bulletCount;
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		host.frames(6);
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(myCanvas.bulletCount > bullets);
	}

	@Test
	public void heldFireShootsAtItsTypesPaceThenClicksEveryFourthFrame() {
		// Avatar level 2 is saved before start so the player fires shot type 2.
		GameHost.prefs("inc").putInt("avatarlevel", 2).commit();
		GameHost host = GameHost.inPlay();
		host.frames(10);
		ShadowSoundPool sounds = shadowOf(myCanvas.soundPool);
		sounds.clearPlayed();
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		host.frames(30);
		// type 2 fires every third frame
		assertEquals(10, sounds.getResourcePlaybacks(R.raw.fxshoot2).size());
		host.frames(60);
		// after 21 shots only a click, on every fourth frame
		assertEquals(21, sounds.getResourcePlaybacks(R.raw.fxshoot2).size());
		assertEquals(7, sounds.getResourcePlaybacks(R.raw.fxclick).size());
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		host.frames(1);
		// Releasing fire must clear the attack counter within one frame.
		assertEquals(0, myCanvas.player.attackFrames);
	}

	@Test
	public void aGroundEnemyShakesTheScreenOnlyWhenItLands() {
		GameHost host = GameHost.inPlay();
		host.frames(10);
		// The position is shifted right by 4 bits, divided by 16, to get map cells; the enemy
		// spawns 12 cells ahead of the player and 2 cells up.
		Enemy enemy = myCanvas.spawnSprite(20, (myCanvas.player.posX >> 4) + 12, (myCanvas.player.posY >> 4) - 2, 0, 0);
		// Waits until the spawned enemy has left its first state before counting.
		while (enemy.state == 0) {
			host.frames(1);
		}
		ShadowSoundPool sounds = shadowOf(myCanvas.soundPool);
		sounds.clearPlayed();
		int landings = 0, grounded = 0;
		for (int i = 0; i < 30; i++) {
			// pauseTimer is read here as the on-ground flag; a landing is a frame where it turns
			// true after being false.
			boolean wasOnGround = enemy.pauseTimer;
			host.frames(1);
			if (enemy.pauseTimer) {
				grounded++;
				if (!wasOnGround) {
					landings++;
				}
			}
		}
		// The enemy spent more frames on the ground than it made landings, yet only landings
		// played the shake sound, one each.
		assertTrue(grounded > landings);
		assertEquals(landings, sounds.getResourcePlaybacks(R.raw.fxbrr).size());
	}

	@Test
	public void aFullShotPoolDropsNewShots() {
		GameHost host = GameHost.inPlay();
		for (int i = 0; i < 300; i++) {
			// 300 requests are more than the pool holds; the count must stop at the array length.
			myCanvas.spawnBullet(2, 3, 100, 80, 0);
		}
		assertEquals(myCanvas.bullets.length, myCanvas.bulletCount);
		host.frames(2);
		// Two more frames with a full pool must leave the game still in play.
		assertEquals(43, host.canvas.gameState);
	}

	@Test
	public void touchButtonsOfSchemeZeroMoveThePlayer() {
		GameHost host = GameHost.inPlay();
		host.frames(10);
		int x = myCanvas.player.posX;
		SaveData data = host.canvas.gameData;
		// A touch 20 pixels inside button 1 of the scheme-0 layout, read from the save data, is
		// held for 30 frames.
		host.touchDown(data.stickX[1] + 20, data.stickY[1] + 20);
		host.frames(30);
		host.touchUp(data.stickX[1] + 20, data.stickY[1] + 20);
		assertTrue(myCanvas.player.posX > x + 60);
		assertEquals(43, host.canvas.gameState);
	}

	@Test
	public void deathTakes64CredzAndDropsALevelBelowZero() {
		GameHost host = GameHost.inPlay();
		SaveData data = host.canvas.gameData;
		// Level 2 with 20 credz: a death takes 64, giving -44, so the level drops to 1 and 256 is
		// added, leaving 212.
		data.avatarLevel = 2;
		data.avatarCredz = 20;
		data.updateAvatarLevel();
		// A score of 500 should become the personal best when the player dies.
		myCanvas.player.score = 500;
		// Placing the player at y 200 is expected to kill the player within 10 frames, reaching
		// state 51.
		myCanvas.player.posY = 200;
		assertTrue(host.until(51, 10));
		assertEquals(1, data.avatarLevel);
		assertEquals(-44 + 256, data.avatarCredz);
		assertEquals(500, data.personalBest);
		// After the death state, play should resume within 2 frames.
		assertTrue(host.until(43, 2));
	}

	@Test
	public void deathNeverDropsBelowTheUnlockedTier() {
		GameHost host = GameHost.inPlay();
		SaveData data = host.canvas.gameData;
		data.avatarLevel = 1;
		data.avatarCredz = 10;
		myCanvas.player.posY = 200;
		assertTrue(host.until(51, 10));
		assertEquals(1, data.avatarLevel);
		// At level 1 with 10 credz the loss clamps credz at 0 and the level stays at 1.
		assertEquals(0, data.avatarCredz);
	}

	@Test
	public void pauseStripOpensThePauseAndResumeReturnsWithTheMusic() {
		GameHost host = GameHost.inPlay();
		host.frames(10);
		// Screen pixels (448, 16) are on the pause strip at the top of the 800x480 display.
		host.tap(400 + 48, 16);
		assertEquals(52, host.canvas.gameState);
		assertFalse(myCanvas.musicPlayer.isPlaying());
		host.tapBuffer(70, 40);
		assertEquals(43, host.canvas.gameState);
		assertTrue(myCanvas.musicPlayer.isPlaying());

		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(52, host.canvas.gameState);
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(56, host.canvas.gameState);
	}

	@Test
	public void restartRollsBackToTheSnapshot() {
		GameHost host = GameHost.inPlay();
		SaveData data = host.canvas.gameData;
		// Snapshot of the save values play began with, to compare after restart.
		int credz = data.avatarCredz, level = data.avatarLevel, total = data.avatarCredzTotal;
		myCanvas.player.score = 1234;
		data.addCredz(25);
		data.avatarCredzTotal += 100;
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(52, host.canvas.gameState);
		// Buffer point (80, 65) is Restart on the pause menu.
		host.tapBuffer(80, 65);
		assertEquals(0, myCanvas.player.score);
		assertEquals(credz, data.avatarCredz);
		assertEquals(level, data.avatarLevel);
		assertEquals(total, data.avatarCredzTotal);
		assertTrue(host.until(43, 3));
	}

	/** Puts the player, with three coins, just above the level's exit pad. */
	private static void onTheExitPad(GameHost host) {
		// Looks for the first monster of type 2 that is still present; this test file takes that
		// type as the exit pad.
		for (int i = 0; i < myCanvas.monsterCount; i++) {
			Enemy pad = myCanvas.monsters[i];
			if (!pad.removed && pad.type == 2) {
				// The player is dropped 20 units above the pad with no vertical speed, and the
				// camera is scrolled so the pad is on screen.
				myCanvas.player.jumpReady = true;
				myCanvas.player.posX = pad.x + 4;
				myCanvas.player.posY = pad.y - 20;
				myCanvas.player.velY = 0;
				myCanvas.camera.scrollX = pad.x - 100;
				return;
			}
		}
		// Fails the test if the level has no such pad.
		throw new AssertionError("no exit pad in level " + myCanvas.levelNumber);
	}

	@Test
	public void theExitPadEndsTheLevelWithItsRecordsAndTheResultLines() {
		GameHost host = GameHost.inPlay();
		// A nonzero cooldown is set before landing, and the checks that follow expect the
		// hardAss[1] record to be set.
		myCanvas.player.cooldown = 5;
		onTheExitPad(host);
		assertTrue(host.until(54, 30));
		// Finishing level 1 unlocks world 2, both in memory and in the saved preferences.
		assertEquals(2, host.canvas.gameData.maxWorldUnlocked);
		assertTrue(host.canvas.gameData.hardAss[1]);
		assertEquals(2, saved().getInt("maxworldunlocked", 0));
		assertTrue(saved().getBoolean("hardass1", false));
		host.frames(10);
		int shown = host.canvas.menuScreen;
		host.frames(10);
		// The results lines keep appearing over frames, so menuScreen grows between the two
		// samples.
		assertTrue(host.canvas.menuScreen > shown);
	}

	@Test
	public void resultsNextGoesOnAndRetryReplaysWithTheSnapshot() {
		GameHost host = GameHost.inPlay();
		int credz = host.canvas.gameData.avatarCredz;
		onTheExitPad(host);
		host.until(54, 30);
		host.frames(60);
		// Credz are raised while the results are up; Left (retry) must roll them back to the value
		// from the start of play.
		host.canvas.gameData.avatarCredz += 40;
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(credz, host.canvas.gameData.avatarCredz);
		assertTrue(host.until(43, 3));
		assertEquals(1, myCanvas.levelNumber);

		onTheExitPad(host);
		host.until(54, 30);
		host.frames(60);
		// Right (next) moves on to level 2.
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(host.until(43, 3));
		assertEquals(2, myCanvas.levelNumber);
	}

	@Test
	public void resultsMenuKeyGoesToStageSelect() {
		GameHost host = GameHost.inPlay();
		onTheExitPad(host);
		host.until(54, 30);
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(56, host.canvas.gameState);
	}

	@Test
	public void afterTheLastLevelTheEndingRunsIntoTheCredits() {
		GameHost host = GameHost.inPlay();
		// Level number 40 is set before the pad is reached, so finishing it leads to the ending
		// script instead of another level.
		myCanvas.levelNumber = 40;
		onTheExitPad(host);
		host.until(54, 30);
		host.frames(60);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(53, host.canvas.gameState);
		// The ending runs as script 5 in the same script state (53) the intro uses.
		assertEquals(5, host.canvas.levelIndex);
	}
}
