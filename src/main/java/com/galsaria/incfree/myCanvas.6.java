package com.galsaria.incfree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Handler;
import android.view.SurfaceHolder;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback
{

	boolean bonusPending = false;

	static TileMap camera = new TileMap();

	static final int particleLimit = 256;
	static Effect[] sprites = new Effect[512];
	static int fxCount = 0;

	static Enemy[] particles = new Enemy[particleLimit];

	static final int spritesLimit = 256;
	static Shot[] sprites2 = new Shot[spritesLimit];
	int activeCount = 0;
	static int activeCount2 = 0;
	static int particleCount = 0;
	static int spriteCount = 0;

	int[] hudIconsB;
	int[] hudIconsA;

	static int screenWidth;
	static int screenHeight;
	static Rect destRect = new Rect();
	static Rect srcRect = new Rect();
	static int drawX;
	static int drawY;

	static Canvas backCanvas;
	static Bitmap backSheet;
	static int fadeAlpha = 0;
	static int slideOffset = 0;
	static int coinCount = 0;
	static int bonusLevel = 0;
	static int levelNumber = 0;
	static Bitmap menuImage;
	static Bitmap buttonSheet;
	static Bitmap iconSheet;

	public static int delayTimer = 0;

	static Bitmap[] spriteSheets;

	SaveData gameData;

	static Player player;
	float barWidth;

	static int pendingValue = 0;
	static int bonusValue = 0;
	static int bonusMax = 0;
	static int bossPhase = 0;

	static int shakeX = 0;
	static int shakeY = 0;

	public static MusicPlayer musicPlayer;
	public static SoundPool soundPool;

	public static int sfxDie = -1;
	public static int sfxHit = -1;
	public static int effectIdHit = -1;
	public static int effectIdShot = -1;
	public static int sfxShoot2 = -1;
	public static int sfxTeleport = -1;
	public static int soundShake = -1;
	public static int effectIdFlash = -1;
	public static int sfxClick = -1;
	static boolean paused = false;
	int frameTimer;

	final Handler handler = new Handler();
	final Runnable redrawTask = new LevelCompleteTask(this);

	private void playSound(int effectId){

		// effectIdFlash only plays while delayTimer is below 4
		if (gameData.sfxEnabled) {
			// delayTimer counts every flash request, including ones that were not played. After
			// four requests, flash stays silent until delayTimer is lowered again.
			if (effectId==effectIdFlash) {
				if (delayTimer < 4) {
					soundPool.play(effectId, 1, 1, 1, 0, 1f);
				}
				delayTimer++;
			} else {
				soundPool.play(effectId, 1, 1, 1, 0, 1f);
			}
		}

	}


	public static void spawnSprite2(int owner, int timer, int x, int y, int variant) {

		int newSlot;

		// find an empty slot
		for (newSlot=0; newSlot<spriteCount; newSlot++) {
			if (newSlot>=sprites2.length || sprites2[newSlot].started) {
				break;
			}
		}
		if (newSlot<sprites2.length) {
			sprites2[newSlot].started = false;
			sprites2[newSlot].hit = false;
			sprites2[newSlot].active = 1;
			sprites2[newSlot].owner = owner;
			sprites2[newSlot].posX = x;
			sprites2[newSlot].posY = y;
			sprites2[newSlot].direction = 0;
			sprites2[newSlot].burstCount = 0;
			sprites2[newSlot].frameCount = 1;
			sprites2[newSlot].timer = timer;
			sprites2[newSlot].variant = variant;
			sprites2[newSlot].spawnFlag = true;
			// pulse, alive and maxBurst are not reset here, so a shot type that doesn't set them
			// keeps the values of the slot's previous occupant.
			sprites2[newSlot].ticks = 255;

			switch (sprites2[newSlot].timer) {
				// A negative variant moves the start left by wave and keeps its magnitude.
				// Example: x 500 and variant -3 give posX 100 and variant 3.
				case 2:
					sprites2[newSlot].wave = 400;
					sprites2[newSlot].phase = 200;
					if (sprites2[newSlot].variant<0) {
						sprites2[newSlot].posX += -sprites2[newSlot].wave;
					}
					if (sprites2[newSlot].variant<0) {
						sprites2[newSlot].variant = -sprites2[newSlot].variant;
					}
					sprites2[newSlot].speed = 0;
					break;
				// Variant picks direction and burst. Example: 105 gives direction 5 with burst -2,
				// -104 gives direction -4 with burst -2, and 3 gives direction 6 with burst 2.
				case 3:
					sprites2[newSlot].wave = 6;
					sprites2[newSlot].phase = 6;
					sprites2[newSlot].pulse = 96;
					sprites2[newSlot].alive = 0;
					if (sprites2[newSlot].variant>100) {
						sprites2[newSlot].direction = sprites2[newSlot].variant-100;
						sprites2[newSlot].burstCount = -2;
					} else {
						if (sprites2[newSlot].variant<-100) {
							sprites2[newSlot].direction = sprites2[newSlot].variant+100;
							sprites2[newSlot].burstCount = -2;
						} else {
							sprites2[newSlot].direction = sprites2[newSlot].variant*2;
							sprites2[newSlot].burstCount = 2;
						}
					}
					sprites2[newSlot].active = 6;
					sprites2[newSlot].speed = 64;
					break;
				case 4:
					sprites2[newSlot].wave = 16;
					sprites2[newSlot].phase = 8;
					sprites2[newSlot].pulse = 16;
					sprites2[newSlot].alive = 48;

					// -102 gives direction -6 and -103 gives direction 6. Any other value below
					// -100 keeps direction 0. All of these set variant to 2.
					if (sprites2[newSlot].variant<-100) {
						if (sprites2[newSlot].variant==-102) {
							sprites2[newSlot].direction = -6;
						} else {
							if (sprites2[newSlot].variant==-103) {
								sprites2[newSlot].direction = 6;
							}
						}
						sprites2[newSlot].variant = 2;
					} else {
						sprites2[newSlot].direction = sprites2[newSlot].variant*4;
						sprites2[newSlot].variant = 0;
					}
					// A positive direction adds 8 to alive, so 48 becomes 56.
					if (sprites2[newSlot].direction>0) {
						sprites2[newSlot].alive += 8;
					}

					sprites2[newSlot].active = 6;
					sprites2[newSlot].speed = 48;
					break;
				case 5:
					sprites2[newSlot].frameCount = 2;
					sprites2[newSlot].wave = 6;
					sprites2[newSlot].phase = 5;
					sprites2[newSlot].pulse = 36;

					// A negative variant mirrors the shot: direction -8, alive 37, and the
					// magnitude is used as variant. For magnitudes outside 1 to 3, burstCount
					// stays 0 and maxBurst keeps its old value.
					if (sprites2[newSlot].variant<0) {
						sprites2[newSlot].alive = 32+5;
						sprites2[newSlot].direction = -8;
						sprites2[newSlot].variant = -sprites2[newSlot].variant;
						switch (sprites2[newSlot].variant){
							case 1 :
								sprites2[newSlot].burstCount = 0;
								sprites2[newSlot].maxBurst = 0;
								break;
							case 2 :
								sprites2[newSlot].burstCount = -2;
								sprites2[newSlot].maxBurst = 1;
								break;
							case 3 :
								sprites2[newSlot].burstCount = 2;
								sprites2[newSlot].maxBurst = -1;
								break;
							default :
						}
					} else {
						sprites2[newSlot].alive = 32;
						sprites2[newSlot].direction = 8;
						switch (sprites2[newSlot].variant){
							case 1 :
								sprites2[newSlot].burstCount = 0;
								sprites2[newSlot].maxBurst = 0;
								break;
							case 2 :
								sprites2[newSlot].burstCount = -2;
								sprites2[newSlot].maxBurst = 1;
								break;
							case 3 :
								sprites2[newSlot].burstCount = 2;
								sprites2[newSlot].maxBurst = -1;
								break;
							default :
						}
					}
					sprites2[newSlot].active = 0;
					sprites2[newSlot].speed = 12;
					break;
				case 6 :
					sprites2[newSlot].wave = 8;
					sprites2[newSlot].phase = 8;
					if (sprites2[newSlot].variant>0) {
						sprites2[newSlot].pulse = 42;
						sprites2[newSlot].alive = 32;
						sprites2[newSlot].direction = 4;
					} else {
						sprites2[newSlot].pulse = 42;
						sprites2[newSlot].alive = 32+8;
						sprites2[newSlot].direction = -4;
					}
					sprites2[newSlot].speed = 2;
					sprites2[newSlot].burstCount = 0;
					sprites2[newSlot].active = 0;
					break;
				case 7:
					sprites2[newSlot].wave = 12;
					sprites2[newSlot].phase = 12;
					sprites2[newSlot].pulse = 64;
					sprites2[newSlot].alive = 16;
					// This jitters x by -2 to +1.
					sprites2[newSlot].posX += random.nextInt(4)-2;
					sprites2[newSlot].speed = 2;
					if (sprites2[newSlot].variant>0) {
						sprites2[newSlot].burstCount = 4;
					} else {
						sprites2[newSlot].burstCount = -4;
					}
					sprites2[newSlot].active = 6;
					break;
				case 8:
					sprites2[newSlot].wave = 32;
					sprites2[newSlot].phase = 32;
					sprites2[newSlot].speed = 0;
					break;
				case 9:
					sprites2[newSlot].wave = 12;
					sprites2[newSlot].phase = 12;
					sprites2[newSlot].pulse = 100;
					sprites2[newSlot].alive = 16;
					// Direction is variant times 1, 2 or 3. Burst is 1 or 2.
					sprites2[newSlot].direction = sprites2[newSlot].variant * (random.nextInt(3)+1);
					sprites2[newSlot].burstCount = random.nextInt(2)+1;
					sprites2[newSlot].active = 6;

					break;

				case 10 :
					sprites2[newSlot].wave = 4;
					sprites2[newSlot].phase = 12;
					sprites2[newSlot].pulse = 102;
					sprites2[newSlot].alive = 0;
					sprites2[newSlot].burstCount = 4;
					sprites2[newSlot].active = 6;
					sprites2[newSlot].frameCount = 4;
					break;

				case 0 :
					sprites2[newSlot].speed = 24;
					sprites2[newSlot].phase = 3;
					sprites2[newSlot].wave = 4;
					// over to negative quantity, reverse orientation

					if (sprites2[newSlot].variant<0) {
						// alteration for flipped sprite.
						sprites2[newSlot].direction = -8;
						sprites2[newSlot].variant = -sprites2[newSlot].variant;
					} else {
						sprites2[newSlot].direction = 8;
					}

					// Only owner 0 uses the variant table. Other owners share one setting.
					if (sprites2[newSlot].owner==0) {
						switch (sprites2[newSlot].variant){
							case 1:
								sprites2[newSlot].pulse = 32;
								sprites2[newSlot].alive = 32;
								break;
							case 2:
								sprites2[newSlot].pulse = 50;
								sprites2[newSlot].alive = 32;
								sprites2[newSlot].wave = 8;
								sprites2[newSlot].phase = 6;
								sprites2[newSlot].frameCount = 2;
								sprites2[newSlot].speed = 18;
								break;
							case 3:
								sprites2[newSlot].pulse = 50;
								sprites2[newSlot].alive = 32+6;
								sprites2[newSlot].frameCount = 4;
								sprites2[newSlot].wave = 8;
								sprites2[newSlot].phase = 5;
								sprites2[newSlot].speed = 18;
								break;
						}
					} else {
						sprites2[newSlot].pulse = 32;
						sprites2[newSlot].alive = 32+3;
					}
					sprites2[newSlot].active = 0;
					break;
			} // spawn type

		}

		// spriteCount only grows when the shot was placed just past the highest slot used so far.
		if (newSlot==spriteCount) {
			spriteCount++;
		}
	} // spawnSprite 2

	/**
	 * Requires a music player. The field is left null afterwards.
	 */
	public static void releaseAudio() {
		musicPlayer.release();
		musicPlayer = null;
	}

	private void processFlags(){
		// Each flag is cleared once its sound plays, so each event is heard once.
		if (player.enemyFired) {
			playSound(effectIdHit);
			player.enemyFired = false;
		}
		if (player.gotHit) {
			playSound(sfxHit);
			player.gotHit = false;
		}
		if (player.died) {
			playSound(sfxDie);
			player.died = false;
		}

		if (player.flicker) {
			player.flicker = false;
		}

		if (player.levelComplete) {
			player.levelComplete = false;
			playSound(sfxTeleport);
			iconSheet = BitmapFactory.decodeResource(resources, R.drawable.uigame);
			screenState=54;
			// Completion records are per level: wipeouts if activeCount is 0, boosters if
			// bonusPending is set, hardAss if health is above 1.
			if (activeCount==0) {
				gameData.wipeouts[levelNumber] = true;
			}
			if (bonusPending) {
				gameData.boosters[levelNumber] = true;
			}
			if (player.health>1) {
				gameData.hardAss[levelNumber] = true;
			}

			// maxWorldUnlocked only ever rises, so replaying an earlier level never lowers it.
			if ((levelNumber+1)>gameData.maxWorldUnlocked) {
				gameData.maxWorldUnlocked = levelNumber+1;
			}


			for (int j=10; --j>=0;) {
				if (gameData.boosters[j] && gameData.wipeouts[j]) {
				}
			}
			for (int j=10; --j>=0;) {
				if (gameData.boosters[j+10] && gameData.wipeouts[j+10]) {
				}
			}
			for (int j=10; --j>=0;) {
				if (gameData.boosters[j+20] && gameData.wipeouts[j+20]) {
				}
			}
			for (int j=10; --j>=0;) {
				if (gameData.boosters[j+30] && gameData.wipeouts[j+30]) {
				}
			}

			// Progress is saved before the HUD state is reset and redrawTask is posted.
			gameData.save(getContext(), "inc");

			fxCount = 0;
			slideOffset = 0;
			fadeAlpha = 0;
			frameTimer = 0;
			bossPhase = 8;
			handler.post(redrawTask);
		}
		// Only the shot sounds clear shotFired. The click path for weaponType above 21 leaves it
		// set.
		if (player.shotFired) {
			if (player.weaponType>21) {
				playSound(sfxClick);
			} else {
				if (player.shotMode==1) {
					playSound(effectIdShot);
				} else {
					playSound(sfxShoot2);
				}
				player.shotFired = false;
			}
		}

	}


	/**
	 * Every pooled object is marked free and every count is zeroed, so the next searches start at
	 * index 0. Each array slot must hold an object.
	 */
	private static void resetPools() {
		activeCount2 = 0;
		particleCount = 0;
		spriteCount = 0;

		//force reclaim all sprites
		for (int s=sprites.length; --s>=0;) {
			sprites[s].deleted = true;
		}


		for (int s=particles.length; --s>=0;) {
			particles[s].deleted = true;
		}
		for (int s=sprites2.length; --s>=0;) {
			sprites2[s].started = true;
		}

		System.gc();

	}


	// game render
	private void drawFrame() {
		// paused is cleared on every frame. The shake, spawned sprite and sound repeat only while
		// something sets it again each frame.
		if (paused) {
			// make my shakey screen
			shakeX = random.nextInt(4)-2;
			shakeY = random.nextInt(4)-2;
			spawnSprite(player.posX-96+random.nextInt(192), 2, 5, 0);
			playSound(soundShake);
		} else {
			shakeX = 0;
			shakeY = 0;
		}
		paused = false;

		// With a target set, the camera moves right 2 px per frame and never passes the target.
		// The target is cleared every frame.
		if (pendingValue>0) {
			if (camera.cursorY < pendingValue) {
				camera.cursorY+=2;
			}
			if (camera.cursorY>pendingValue) {
				camera.cursorY = pendingValue;
			}
		} else {
			// Otherwise the camera eases halfway toward posX-100. Example: cursorY 0 and posX 300
			// give cursorY 100.
			camera.cursorY += (player.posX-100-camera.cursorY)>>1;
		}
		pendingValue = 0;

		if (camera.cursorY<0) {
			camera.cursorY=0;
		}
		// This keeps the view inside a 1920 px wide level.
		if (camera.cursorY>(1920-screenWidth)) {
			camera.cursorY=(1920-screenWidth);
		}


		// redraw frame
		drawBackground();
		drawSprites(true, backCanvas);
		player.draw(spriteSheets[0], camera.cursorY, backCanvas, paint);
		drawEntities(backCanvas);
		drawEffectLayer(backCanvas, 1);
		drawSprites(false, backCanvas);

		destRect.set(shakeX, shakeY, screenWidth, screenHeight);
		// cursorY is used as the horizontal scroll into menuImage, which is drawn over the scene
		// and offset by the shake.
		srcRect.set(camera.cursorY,0, camera.cursorY+screenWidth, screenHeight);
		backCanvas.drawBitmap(menuImage, srcRect, destRect, paint);

		drawEffectLayer(backCanvas, 2);

		// slide the hud towards its target offset
		if (screenState==43) {
			// The HUD slides 4 px per frame toward fxCount.
			if (slideOffset>fxCount) {
				slideOffset-=4;
			} else if (slideOffset<fxCount) {
				slideOffset+=4;
			}
		}

		// copy back buffer to screen
		if (screenCanvas!=null) {
			// The back buffer is scaled from screen size to view size. The HUD is drawn afterwards
			// straight onto screenCanvas, so it is not scaled.
			destRect.set(0, 0, viewWidth, viewHeight);
			srcRect.set(0,0, screenWidth, screenHeight);
			screenCanvas.drawBitmap(backSheet,srcRect, destRect, paint);
		}

		// ui boxes
		if (screenState==43) {
			paint.setARGB(255, 255, 255, 255);

			drawY = slideOffset+8;
			drawX = 8;
			srcRect.set(76, 22, 92, 38);
			destRect.set(drawX, drawY, drawX+16, drawY+16);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			drawX = 8;
			drawY = slideOffset+26;
			destRect.set(drawX, drawY, drawX+48, drawY+10);
			srcRect.set(196, 64, 196+48, 64+10);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			drawY+=3;

			// Each health point is 48/11 px, so health 11 fills the bar and health 5 gives 21 px.
			barWidth = (48f/11f*player.health);
			destRect.set(drawX, drawY, drawX+(int)barWidth, drawY+4);
			srcRect.set(196, 74, 196+2, 64+10+4);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);



			drawY = slideOffset+8;
			drawX=64;
			srcRect.set(92, 22, 108, 38);
			destRect.set(drawX, drawY, drawX+16, drawY+16);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);
			drawX=drawX+16;
			storeDigits(gameData.avatarLevel, hudIconsB);
			for (int digit=0; digit<2; digit++) {
				if (hudIconsB[digit]>0 || digit>0) {
					destRect.set(drawX, drawY, drawX+12, drawY+14);
					// Glyphs are 6x7 cells at y 48 and are drawn doubled to 12x14. A leading zero
					// is skipped, but its space is kept.
					srcRect.set(hudIconsB[digit]*6,48,(hudIconsB[digit]*6)+6,48+7);
					screenCanvas.drawBitmap(spriteSheets[4],srcRect, destRect, paint);
				}
				drawX+=12;
			}

			drawX = 64;
			drawY = slideOffset+26;
			destRect.set(drawX, drawY, drawX+48, drawY+10);
			srcRect.set(196, 64, 196+48, 64+10);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			drawY+=3;

			barWidth = (48f/(gameData.credzToNextLevel)*gameData.avatarCredz);
			destRect.set(drawX, drawY, drawX+(int)barWidth, drawY+4);
			srcRect.set(196, 74, 196+2, 64+10+4);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);



			// center
			drawX = 130;
			drawY = slideOffset+8;
			destRect.set(drawX, drawY, drawX+42, drawY+14);
			srcRect.set(0, 16, 21, 16+7);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			storeDigits(player.score, hudIconsA);
			drawX = 130;
			drawY = slideOffset+23;
			for (int digit=0; digit<hudIconsA.length; digit++) {
				destRect.set(drawX, drawY, drawX+12, drawY+14);
				srcRect.set(hudIconsA[digit]*6,48,(hudIconsA[digit]*6)+6,48+7);
				screenCanvas.drawBitmap(spriteSheets[4],srcRect, destRect, paint);
				drawX+=12;
			}



			// right side
			storeDigits(bonusLevel, hudIconsB);
			drawX = viewWidth-48-16;
			drawY = slideOffset+8;
			destRect.set(drawX, drawY, drawX+34, drawY+14);
			srcRect.set(21, 16, 21+17, 16+7);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			paint.setTextSize(16f);
			drawX = viewWidth-48-12;
			drawY = slideOffset+23;
			for (int digit=0; digit<2; digit++) {
				destRect.set(drawX, drawY, drawX+12, drawY+14);
				srcRect.set(hudIconsB[digit]*6,48,(hudIconsB[digit]*6)+6,48+7);
				screenCanvas.drawBitmap(spriteSheets[4],srcRect, destRect, paint);
				drawX+=12;
			}


			drawX = viewWidth-48-32;
			drawY = slideOffset+21;
			// Coins are drawn right to left, 16 px apart. A coinCount of 0 draws none.
			for (int digit=coinCount; --digit>=0;) {
				destRect.set(drawX, drawY, drawX+16, drawY+16);
				srcRect.set(64, 16, 64+16, 16+16);
				screenCanvas.drawBitmap(spriteSheets[1],srcRect, destRect, paint);
				drawX-=16;
			}

			if (pendingValue>0) {
				drawX = (viewWidth>>1)-(48>>1);
				drawY = viewHeight-32;
				destRect.set(drawX, drawY, drawX+48, drawY+10);
				srcRect.set(196, 64, 196+48, 64+10);
				screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

				drawY+=3;

				barWidth = (48f/bonusMax*bonusValue);
				destRect.set(drawX, drawY, drawX+(int)barWidth, drawY+4);
				srcRect.set(196, 74, 196+2, 64+10+4);
				screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);
			}

			drawControls();

		}


	} // DrawFrame

	private void drawBackground() {
		drawX = 0;
		drawY = 0;
		srcRect.set(0, 0, 120, 160);
		// The base 120x160 tile repeats across the whole screen width.
		while (drawX<screenWidth) {
			destRect.set(drawX, drawY, drawX+120, drawY+160);
			backCanvas.drawBitmap(spriteSheets[2],srcRect, destRect, paint);
			drawX+=120;
		}
		drawEffectLayer(backCanvas, 0);


		// parallax layers scroll at a quarter and half of the camera speed
		drawX = -((camera.cursorY>>2)%120);
		drawY = 0;
		srcRect.set(120, 0, 240, 160);
		while (drawX<screenWidth) {
			destRect.set(drawX, drawY, drawX+120, drawY+160);
			backCanvas.drawBitmap(spriteSheets[2],srcRect, destRect, paint);
			drawX+=120;
		}
		// Example: cursorY 600 gives 300 % 120, so drawing starts at -60.
		drawX = -((camera.cursorY>>1)%120);
		drawY = 0;
		srcRect.set(240, 0, 360, 160);
		while (drawX<screenWidth) {
			destRect.set(drawX, drawY, drawX+120, drawY+160);
			backCanvas.drawBitmap(spriteSheets[2],srcRect, destRect, paint);
			drawX+=120;
		}
	}

	private void drawControls() {
		if (!controlsHidden) {
			drawX=(viewWidth>>1)+32;
			drawY=8;
			destRect.set(drawX, drawY, drawX+30, drawY+30);
			srcRect.set(0, 60, 30, 90);
			screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);
		}

		if (!controlsHidden && !player.controlsDisabled) {
			// A controlScheme other than 0 or 1 draws no movement buttons.
			switch (gameData.controlScheme){
				case 1:
					// The two buttons are drawn at half alpha. Alpha is restored so later draws
					// are opaque.
					paint.setAlpha(128);
					drawY=viewHeight-88;
					drawX= 8;
					destRect.set(drawX, drawY, drawX+60, drawY+60);
					srcRect.set(180, 0, 240, 60);
					screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);

					drawY=viewHeight-88;
					drawX= viewWidth-64;
					destRect.set(drawX, drawY, drawX+60, drawY+60);
					srcRect.set(0, 0, 60, 60);
					screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);
					paint.setAlpha(255);

					paint.setAlpha(255);

					break;
				case 0:
					// Button positions come from saved stickX and stickY. Views wider than 800 px
					// double the button size to 120.
					for (int buttonId=4; --buttonId>=0;) {
						drawX=gameData.stickX[buttonId];
						drawY=gameData.stickY[buttonId];
						if (viewWidth>800) {
							destRect.set(drawX, drawY, drawX+120, drawY+120);
						} else {
							destRect.set(drawX, drawY, drawX+60, drawY+60);
						}

						switch (buttonId){
							case 0:
								srcRect.set(60, 0, 120, 60);
								break;
							case 1:
								srcRect.set(120, 0, 180, 60);
								break;
							case 2:
								srcRect.set(0, 0, 60, 60);
								break;
							case 3:
								srcRect.set(180, 0, 240, 60);
								break;
						}

						screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);
					}
					break;
			} // switch control scheme

		}

	}



} // myCanvas
