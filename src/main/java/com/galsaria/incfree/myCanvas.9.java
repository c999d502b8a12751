package com.galsaria.incfree;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {

	static Player player;
	

	
	static int frameCounter;

	static int levelNumber=0;

	static int bonusLevel=0;
	public static int delayTimer=0;

	int[] hudIconsB;
	static int coinCount = 0;

	int nextState;
	int cursorIndex;

	SaveData device;

	static int pendingValue = 0;

	public static double tiltX;
	public static MusicPlayer musicPlayer;


	Long startTime, 
		 currentTime;


	static TileMap camera = new TileMap();

	final Handler handler 	= new Handler();
	final Runnable redrawTask = new ShowViewTask(this);

	@Override
	public final void update() {

		handleControls();

		if (paused==true) {
			if (resumeRequested==true) {
				endGame();
			}
			if (exitRequested==true) {
				endGame();
			}
		}


		if (delayTimer>0) {
			delayTimer--;
		}

		// update actors
		player.update(camera, pendingValue);


		// "flag"-changes from actors
		processFlags();


		drawFrame();

		
		frameCounter++;


		// Lowers bonusLevel by at most one per flagged frame, clamped at 0, then refreshes the HUD
		// digits.
		if (bonusPending && coinCount < 3) {
			bonusPending = false;
			bonusLevel--;
			if (bonusLevel < 0) {
				bonusLevel = 0;
			}
			storeDigits(bonusLevel, hudIconsB);
		}


		if (player.dead && player.airTimer==0) {


			// This branch runs once per death. Setting cooldown to 11 sends later frames to the
			// else branch, which pins the player to the camera offset while cooldown stays
			// nonzero.
			if (player.cooldown == 0) {
				updateMaxScore();

				// Each death costs 64 credz. Going negative drops a level and borrows that level's
				// credzToNextLevel. For example, 20 credz becomes -44, then -44 plus
				// credzToNextLevel. The level never drops below unlockedTier, and at that floor
				// credz reset to 0.
				device.avatarCredz -= 64;
				if (device.avatarCredz < 0) {
					device.avatarLevel--;
					if (device.avatarLevel < device.unlockedTier) {
						device.avatarLevel= device.unlockedTier;
						device.avatarCredz = 0;
					} else {
						device.updateAvatarLevel();
						device.avatarCredz += device.credzToNextLevel;
					}
				}

				player.resetTimer = 0;
				player.cooldown = 11;
				resetPlayer();
				gameState=51;
			} else {
				player.setPosition(camera.offsetX, camera.offsetY);
			}

		} else {


			// Retry takes precedence over quit. Setting the confirmed flag stops endGame from
			// running again on later frames.
			if ((quitRequested && !quitConfirmed) || (retryRequested && !retryConfirmed)) {
				if (retryRequested) {
					retryConfirmed=true;
				} else {
					quitConfirmed=true;
				}
				endGame();
			}
		}
	}


	public final void endGame() {
		gameState=52;
		cursorIndex = -1;
		nextState = -1;
        currentTime = System.currentTimeMillis();
		// Integer division keeps only whole seconds, so a 2500 ms session adds 2.
		device.playTime+=(int)((currentTime - startTime) / 1000);
		player.groundTimer=8;
		pauseMusic();
		handler.post(redrawTask);
	}

	public final void loadMusic() {

		// Levels 0-10 use tune1, 11-20 tune2, 21-30 tune3, and 31 and above tune4.
		if (levelNumber < 11) {
			musicPlayer = new MusicPlayer(getContext(), R.raw.tune1);
		} else if (levelNumber < 21) {
			musicPlayer = new MusicPlayer(getContext(), R.raw.tune2);
		} else if (levelNumber < 31) {
			musicPlayer = new MusicPlayer(getContext(), R.raw.tune3);
		} else  {
			musicPlayer = new MusicPlayer(getContext(), R.raw.tune4);
		}
	}

	public final void registerSensors() {
		if (device.controlScheme == 1) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public final void unregisterSensors() {
		if (device.controlScheme == 1) {
			sensorManager.unregisterListener(this);
		}
	}


	// ================================================================================================================================
	// SENSOR code
	// ================================================================================================================================
	public SensorManager sensorManager;


	/** Rotation. */
	public int rotation;

	private float[] accelValues = new float[3];

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Swap x,y axes according to screen orientation
			if(rotation == 90 || rotation == 180) {
				System.arraycopy(event.values, 0, accelValues, 0, accelValues.length);
			} else {
				accelValues[0] =  event.values[1];
				accelValues[1] = -event.values[0];
				accelValues[2] =  event.values[2];
			}
		}
		// Runs for magnetic events too, reusing the last accelerometer reading. It stays 0 until
		// the first accelerometer event.
		tiltX = accelValues[0];
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	// ================================================================================================================================
	// END SENSOR code
	// ================================================================================================================================
}
