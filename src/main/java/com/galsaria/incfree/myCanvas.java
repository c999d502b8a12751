package com.galsaria.incfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import com.chartboost.sdk.a_2;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;
import com.galsaria.util.TextBuffer;
import com.google.ads.AdView;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {
    static int slideOffset;
    static Bitmap splashImage;
    static Bitmap buttonSheet;
    static Bitmap overlayBitmap;
    static Bitmap backSheet;
    static Canvas backCanvas;
    static Bitmap frameBitmap;
    static Canvas frameCanvas;
    static int fadeAlpha;
    AdView adView;
    boolean adVisible;
    boolean controlsHidden;
    boolean adLoaded;
    int okDialogTitle;
    a_2 chartboost;
    int dialogType;
    String infoText;
    int menuSelection;
    int menuOption;
    int menuTimer;

    static int screenWidth, screenHeight;
    static int scrollX, scrollY;
    Bitmap levelSelectBitmap;
    public String versionText;
    Long startTime;

    static Handler uiHandler = new Handler();
    static TileMap camera = new TileMap();
    static Rect srcRect = new Rect();
    static Rect dstRect = new Rect();
    static Matrix drawMatrix = new Matrix();

    final Handler handler = new Handler();
    final Runnable hideAdRunnable = new HideViewTask(this);
    final Runnable showAdRunnable = new ShowViewTask(this);
    final Runnable rateAppRunnable = new RateAppTask(this);
    final Runnable adRunnable = new NoOpTask(this);
    long lastTime = 0;
    final Runnable pregameRunnable = new PregameTimerTask(this);

    final Runnable toastRunnable = new ShowToastTask(this);

    /**
     * Field initializers run after super(context, attrs) and before the constructor body, so
     * getContext() is already usable here.
     */
    AlertDialog whatsNewDialog = new AlertDialog.Builder(getContext()).setTitle("Whats new").setIcon(R.drawable.icon).setMessage(versionText).setPositiveButton("Cool!", new DismissPromptListener(this)).create();

    Runnable whatsNewRunnable = new ShowAltDialogTask(this);
    final Runnable okDialogRunnable = new ShowAlertDialogTask(this);
    final AlertDialog okDialog = new AlertDialog.Builder(getContext()).setIcon(R.drawable.icon).setPositiveButton("Okay!", new DismissDialogListener(this)).create();

    public int[] colorTable = new int[48];

    public static int gameCameraX;
    static int shakeX, shakeY;
    int promoY = -64, promoTargetY = -64;
    StringBuffer logBuffer;
    static int coinCount, bonusValue, bonusMax;
    static int frameCounter, levelNumber;
    TextBuffer textBuilder;
    static boolean paused;
    static int drawX, drawY;
    float tiltScale;
    public static double tiltX;
    public SensorManager sensorManager;
    public int rotation;
    public static MusicPlayer musicPlayer;

    boolean promoShown = false;
    int promoTimer;
    Bitmap crossPromoBitmap;

    public AlertDialog infoDialog = new AlertDialog.Builder(getContext()).setTitle("What's new").setMessage(R.string.versioninfo).setPositiveButton("Okay!", new DismissAlertListener(this)).create();

    Runnable infoRunnable = new ShowDialogTask(this);

    public static SoundPool soundPool;
    /**
     * Every sound id starts at -1 and the constructor replaces it with the id returned by
     * SoundPool.load.
     */
    public static int sfxSplash = -1, sfxLand = -1, sfxCoin = -1, sfxDie = -1, sfxHit = -1, sfxDie2 = -1, sfxPlop2 = -1, sfxShoot = -1, sfxShoot2 = -1, sfxThrow = -1, sfxRumble = -1, sfxChymlock = -1, sfxBooms = -1, sfxChop = -1, sfxJump = -1, sfxAlert = -1, sfxTeleport = -1,
            soundShake = -1, sfxDrop = -1, sfxDrops = -1, sfxCrit = -1, sfxBat = -1, sfxSwoosh = -1, sfxSwoosh2 = -1, sfxMove = -1, sfxRocket = -1, sfxFlame = -1, sfxDrop2 = -1, sfxChat1 = -1, sfxChat2 = -1, sfxChat3 = -1, sfxBee = -1,
            sfxClick = -1, sfxGiant = -1, sfxExplode = -1;
    int stateTimer;
    boolean stateChanged;
    int stateStep;
    int stateDelay;
    int gravity;
    SaveData gameData;
    static Bitmap[] spriteSheets;

    int[] hudIconsA;
    int[] hudIconsB;

    String statusText;
    static Bitmap iconSheet;

    static Player player;
    static int bonusLevel;
    int levelIndex;
    int titleState;
    int titleSelection;
    int titleTimer;
    boolean bonusPending;
    int selectedLevel;

    public myCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        splashImage = BitmapFactory.decodeResource(resources, R.drawable.spl2);

        logBuffer = new StringBuffer();
        textBuilder = new TextBuffer();

        stateTimer = 0;
        stateChanged = false;
        stateStep = 0;
        stateDelay = 0;
        gravity = -8;
        gameData = new SaveData();
        gameData.load(getContext(), "inc");
        hudIconsA = new int[9];
        hudIconsB = new int[2];

        // At most 14 streams play at once; load returns an id at once while decoding goes on in
        // the background, so a play issued too early can be silent.
        soundPool = new SoundPool(14, AudioManager.STREAM_MUSIC, 0);
        sfxSplash = soundPool.load(getContext(), R.raw.fxsplash, 1);
        sfxBooms = soundPool.load(getContext(), R.raw.fxbooms, 1);
        sfxLand = soundPool.load(getContext(), R.raw.fxland, 1);
        sfxCoin = soundPool.load(getContext(), R.raw.fxcoin, 1);
        sfxDie = soundPool.load(getContext(), R.raw.fxdie, 1);
        sfxHit = soundPool.load(getContext(), R.raw.fxhit, 1);

        sfxDie2 = soundPool.load(getContext(), R.raw.fxdie2, 1);
        sfxPlop2 = soundPool.load(getContext(), R.raw.fxplop2, 1);
        sfxShoot = soundPool.load(getContext(), R.raw.fxshoot, 1);
        sfxShoot2 = soundPool.load(getContext(), R.raw.fxshoot2, 1);

        sfxThrow = soundPool.load(getContext(), R.raw.fxthrow, 1);

        sfxRumble = soundPool.load(getContext(), R.raw.fxrumble, 1);
        sfxChymlock = soundPool.load(getContext(), R.raw.fxchymlock, 1);
        sfxChop = soundPool.load(getContext(), R.raw.fxchop, 1);
        sfxJump = soundPool.load(getContext(), R.raw.fxjump, 1);
        sfxAlert = soundPool.load(getContext(), R.raw.fxalert, 1);
        sfxTeleport = soundPool.load(getContext(), R.raw.fxteleport, 1);
        soundShake = soundPool.load(getContext(), R.raw.fxbrr, 1);
        sfxDrop = soundPool.load(getContext(), R.raw.fxdrop, 1);
        sfxDrops = soundPool.load(getContext(), R.raw.fxdrops, 1);
        sfxCrit = soundPool.load(getContext(), R.raw.fxcrit, 1);

        sfxBat = soundPool.load(getContext(), R.raw.fxbat, 1);
        sfxSwoosh = soundPool.load(getContext(), R.raw.fxswoosh, 1);
        sfxSwoosh2 = soundPool.load(getContext(), R.raw.fxswoosh2, 1);

        sfxMove = soundPool.load(getContext(), R.raw.fxswitch, 1);
        sfxRocket = soundPool.load(getContext(), R.raw.fxrocket, 1);
        sfxFlame = soundPool.load(getContext(), R.raw.fxflame, 1);

        sfxDrop2 = soundPool.load(getContext(), R.raw.fxdrop2, 1);
        sfxChat1 = soundPool.load(getContext(), R.raw.fxchat1, 1);
        sfxChat2 = soundPool.load(getContext(), R.raw.fxchat2, 1);
        sfxChat3 = soundPool.load(getContext(), R.raw.fxchat3, 1);

        sfxBee = soundPool.load(getContext(), R.raw.fxbee, 1);
        sfxClick = soundPool.load(getContext(), R.raw.fxclick, 1);
        sfxGiant = soundPool.load(getContext(), R.raw.fxgiant, 1);
        sfxExplode = soundPool.load(getContext(), R.raw.fxexplode, 1);
    }

    private void setupLevel() {
        resetPools();
        loadCommonTiles();
        new LevelLayout();
        camera.clear();
        LevelLayout.buildLevel(levelNumber, camera);
        // The player starts at the offset the level build left in the camera, so this must follow
        // buildLevel.
        player.setPosition(camera.offsetX, camera.offsetY);
        player.maxSpeed = 6;
        // bonusLevel is read from cursorX right after buildLevel, before scrollX is reset below.
        bonusLevel = camera.cursorX;
        camera.draw(spriteSheets[1], frameCanvas, paint);
        // Places scrollX 100 pixels left of the player, clamped at 0, for example posX 60 gives 0.
        camera.scrollX = player.posX - 100;
        if (camera.scrollX < 0) {
            camera.scrollX = 0;
        }
        spawnWave();
    }

    private static void spawnWave() {
        // Levels 11 to 20 get eight type 15 particles and type 30 monsters at y 58; levels 21 to
        // 30 get type 36 monsters at y 94; other levels get nothing here.
        if (levelNumber >= 11) {
            if (levelNumber < 21) {
                int iter = 8;
                while (--iter >= 0) {
                    spawnSprite(random.nextInt(480), random.nextInt(64), 15, 0);
                }
                // ty steps by 1 or 2, so four to eight monsters spawn; each sits 10 to 49 pixels
                // into its 120-pixel slot, for example ty 3 gives x 370 to 409.
                for (int ty = 0; ty < 8; ty += random.nextInt(2) + 1) {
                    drawX = (ty * 120) + 10 + random.nextInt(40);
                    spawnSprite(30, drawX, 58, 1, 0);
                }

            } else if (levelNumber < 31) {
                for (int ty = 0; ty < 8; ty += random.nextInt(2) + 1) {
                    drawX = (ty * 120) + 10 + random.nextInt(40);
                    spawnSprite(36, drawX, 94, 1, 0);
                }
            }
        }
    }

    private void updateMusic() {
        // Music restarts from the beginning only when the saved setting allows it.
        if (gameData.musicEnabled) {
            musicPlayer.rewind();
            musicPlayer.play();
        }
    }

    private void pauseMusic() {
        if (gameData.musicEnabled) {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }
    }

    private void handleControls() {
        int i;

        if (!controlsHidden) {
            i = pointerX.length;
            while (--i >= 0) {
                // The exit button is a strip 32 pixels wide, just right of centre in the top 32
                // rows, for example x 433 to 463 on an 800-wide display; every active touch slot
                // is tested.
                if (pointerX[i] > (displayWidth >> 1) + 32 && pointerX[i] < (displayWidth >> 1) + 64 && pointerY[i] < 32) {
                    endGame();
                }
            }
        }
        // All four input flags are cleared each frame, so a released button or key stops acting at
        // once.
        if (!player.carried) {

            player.leftHeld = false;
            player.rightHeld = false;
            player.jumpHeld = false;
            player.attacking = false;
            switch (gameData.controlScheme) {
                case 0:

                    // Buttons 0 to 3 are left, right, jump and attack; any touch slot can hold any
                    // button, so several may be held at once.
                    for (i = 4; --i >= 0; ) {
                        drawX = gameData.stickX[i];
                        drawY = gameData.stickY[i];
                        touchPressed = false;
                        int o = pointerX.length;
                        while (--o >= 0) {
                            // The hit box begins 10 pixels before the button's stored corner and
                            // spans 140 pixels above 800 wide, 80 pixels otherwise.
                            if (displayWidth > 800) {
                                // wider displays get a larger touch area per button
                                if (pointerX[o] > drawX - 10 && pointerX[o] < drawX + 130 && pointerY[o] >= drawY - 10 && pointerY[o] < drawY + 130) {
                                    switch (i) {
                                        case 0:
                                            player.leftHeld = true;
                                            break;
                                        case 1:
                                            player.rightHeld = true;
                                            break;
                                        case 2:
                                            player.jumpHeld = true;
                                            break;
                                        case 3:
                                            player.attacking = true;
                                            break;
                                        default:

                                            break;
                                    }
                                }
                            } else {
                                if (pointerX[o] > drawX - 10 && pointerX[o] < drawX + 70 && pointerY[o] >= drawY - 10 && pointerY[o] < drawY + 70) {
                                    switch (i) {
                                        case 0:
                                            player.leftHeld = true;
                                            break;
                                        case 1:
                                            player.rightHeld = true;
                                            break;
                                        case 2:
                                            player.jumpHeld = true;
                                            break;
                                        case 3:
                                            player.attacking = true;
                                            break;
                                        default:

                                            break;
                                    }
                                }
                            }
                        }
                    }

                    break;
                case 1://accelerometer based
                    player.jumpHeld = false;
                    // Tilt between -0.6 and 0.6 is a dead zone where the player stands still.
                    if (tiltX < -0.6 || leftPressed) {
                        player.rightHeld = false;
                        player.leftHeld = true;
                    } else if (tiltX > 0.6 || rightPressed) {
                        player.leftHeld = false;
                        player.rightHeld = true;
                    } else {
                        player.leftHeld = false;
                        player.rightHeld = false;
                    }
                    int m = pointerX.length;
                    while (--m >= 0) {
                        // bottom-left corner attacks
                        if (pointerX[m] > 0 && pointerX[m] < 200) {
                            if (pointerY[m] > displayHeight - 128) {
                                player.attacking = true;
                            }
                        }
                    }
                    m = pointerX.length;
                    while (--m >= 0) {
                        // bottom-right corner jumps
                        if (pointerX[m] > displayWidth - 200) {
                            if (pointerY[m] > displayHeight - 128) {
                                player.jumpHeld = true;
                            }
                        }
                    }

                    break;

            }
            // Hardware keys are ORed in after the touch scheme, so they add to touch input and
            // never cancel it.
            if (leftPressed) {
                player.leftHeld = true;
            }
            if (rightPressed) {
                player.rightHeld = true;
            }
            if (upPressed || actionPressed) {
                player.jumpHeld = true;
            }
            if (firePressed) {
                player.attacking = true;

            }
        }
    }

    private void updateMaxScore() {
        // Only a strictly higher score replaces the best, and it is not saved here.
        if (player.score > gameData.personalBest) {
            gameData.personalBest = player.score;

        }
    }

    private void updatePromo() {
        // handle promo menu
        if (promoY < promoTargetY) {
            // slide in
            promoY += ((promoTargetY - promoY) >> 1);
        } else if (promoY > promoTargetY) {
            // slide out
            promoY -= ((promoY - promoTargetY) >> 1);
            // Halving with a right shift rounds down, so the slide alone can stop short of the
            // target; snapping once within 2 pixels ends the slide-out and marks the promo as
            // shown.
            if (promoY < promoTargetY + 2) {
                promoY = promoTargetY;
                promoShown = true;
            }
        }
        // The promo is drawn and takes taps only while its position differs from the target.
        if (promoY != promoTargetY) {
            // while still sliding, react to touches
            if (pointerX[0] >= 0 && pointerY[0] >= 0) {
                // Scales the raw touch from display pixels into the screenWidth by screenHeight
                // back-buffer space, for example a touch at x 800 on a 1600-wide display with
                // screenWidth 480 gives touchX 240.
                touchY = (screenHeight/100.0f)*((100.0f/displayHeight)*pointerY[0]);
                touchX = (screenWidth/100.0f)* ((100.0f/displayWidth)*pointerX[0]);
            }

            // The 240 by 64 promo is centred horizontally.
            drawX = (screenWidth >> 1) - 120;
            drawY = promoY;
            backCanvas.drawBitmap(crossPromoBitmap, drawX, drawY, paint);

            // check for touch
            if (touchPressed) {
                if (touchX >= drawX && touchX <= drawX + 240 && touchY >= drawY && touchY <= drawY + 64) {
                    // Cleared so the same tap is not handled again on the next frame.
                    touchPressed = false;
                    // go to market
                    gameData.crossHasTapped = true;
                    // Both the market tap and the quick hide write crossPromptSessions 3 and save
                    // at once, under the same "inc" key the constructor loads.
                    gameData.crossPromptSessions = 3;
                    gameData.save(getContext(), "inc");

                    promoShown = true;
                    // Setting the target to -64 starts the slide-out on the next frame.
                    promoTargetY = -64;
                    Intent i1 = new Intent(Intent.ACTION_VIEW);
                    i1.setData(Uri.parse("market://details?id=com.example.crosspromo"));
                    try {
                        getActivity().startActivity(i1);
                    } catch (ActivityNotFoundException e) {
                        // no store on this device: the promo just slides out
                    }

                } else if (touchX > 0 && touchY > 0) {
                    // quick hide
                    touchPressed = false;
                    promoShown = true;
                    promoTargetY = -64;
                    gameData.crossPromptSessions = 3;
                    gameData.save(getContext(), "inc");
                }

            }
        }
    }



	/**
	 * monsterCount is the number of pool slots handed out at least once; spawnSprite never scans
	 * past it.
	 */
	static int 				monsterCount;



	public static int	delayTimer;

	static Enemy[] monsters = new Enemy[256];

	// Takes the first free slot (or the next unused one), resets it and sets it up for the given type.
	// Returns null when all slots are taken.
	public static  final Enemy spawnSprite(int type, int px, int py, int magnitude, int seed) {

		int	i=0;

		// The scan skips slots whose removed flag is false and stops at the first slot with
		// removed true, or at monsterCount. The chosen slot gets removed = false below, so false
		// marks a slot in use. Every slot before monsterCount must already hold an Enemy, or this
		// throws NullPointerException.
		while (i < monsterCount && i<monsters.length && monsters[i].removed == false)
			i++;

		if (i<monsters.length) {

			monsters[i].removed	= false;
			// These keep the unshifted tile coordinates of the spawn point.
			monsters[i].particleCount = px;
			monsters[i].moveCounter =  py;
			monsters[i].visible		= true;
			monsters[i].type			= type;
			monsters[i].level		= seed;
			// Positions use sixteen units per tile, so tile 3 becomes 48. Later code shifts right
			// by 4 to get the tile back for camera.isBlocking.
			monsters[i].x				= px<<4;
			monsters[i].y				= py<<4;
			monsters[i].minX	= monsters[i].x;
			monsters[i].minY	= monsters[i].y;
			monsters[i].maxX	= monsters[i].x;
			monsters[i].maxY	= monsters[i].y;
			monsters[i].animFrame	= magnitude;
			monsters[i].flipped = true;
			monsters[i].alpha = 255;
			monsters[i].sprite = null;
			monsters[i].flashTimer = 0;
			monsters[i].dead = false;
			monsters[i].onPlatform = false;
			monsters[i].jumping = false;
			monsters[i].attacking = false;
			monsters[i].needsRedraw = false;
			monsters[i].finished = false;
			monsters[i].shakeScreen = false;
			monsters[i].shaking = false;
			monsters[i].gameCameraX = 0;
			monsters[i].health = 0;
			monsters[i].pauseTimer = false;
			monsters[i].lives = 0;
			monsters[i].hit = false;
			monsters[i].invincible = false;
			monsters[i].chasing = false;

			switch (monsters[i].type) {
			case 0: //rat!
				monsters[i].width	= 32;
				monsters[i].height	= 13;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 64;


				monsters[i].state	= 0;

				monsters[i].minX	= monsters[i].x;
				monsters[i].minY	= monsters[i].y;


				if (monsters[i].level==0) { //vertical
					monsters[i].minY = monsters[i].y>>4;
					while (monsters[i].minY > 0 && !camera.isBlocking(monsters[i].x>>4,monsters[i].minY))
						monsters[i].minY--;
					// The upward scan stops on the first blocking row or at row 0, and the top
					// bound sits two tiles below it, so a block at row 2 gives minY 64. The
					// downward scan stops at row 10 at most, and maxY is the top of the blocking
					// tile.
					monsters[i].minY  = (monsters[i].minY<<4)+32;

					monsters[i].maxY = monsters[i].y>>4;
					while (monsters[i].maxY <10 && !camera.isBlocking(monsters[i].x>>4,monsters[i].maxY))
						monsters[i].maxY++;
					monsters[i].maxY  =(monsters[i].maxY<<4);



					monsters[i].velocityX = 0;
					// The sprite starts moving down only when spawned exactly on the top bound;
					// otherwise it moves up.
					if (monsters[i].y == monsters[i].minY) {
						monsters[i].velocityY = 3;
					}
					else
						monsters[i].velocityY = -3;
				}
				else { //horizontal
					monsters[i].minX = monsters[i].x>>4;
					while (monsters[i].minX > 0 && !camera.isBlocking(monsters[i].minX,monsters[i].y>>4))
						monsters[i].minX--;
					// Columns are scanned left down to 0 and right up to 120. The range is trimmed
					// one tile from the left blocker and two tiles from the right one.
					monsters[i].minX  = (monsters[i].minX<<4)+16;

					monsters[i].maxX = monsters[i].x>>4;
					while (monsters[i].maxX <120 && !camera.isBlocking(monsters[i].maxX,monsters[i].y>>4))
						monsters[i].maxX++;
					monsters[i].maxX  =(monsters[i].maxX<<4)-32;



					monsters[i].velocityY = 0;
					if (monsters[i].x == monsters[i].minX) {
						monsters[i].velocityX = 3;
					}
					else
						monsters[i].velocityX = -3;
				}


				break;

			case 2: //tar!
				monsters[i].width	= 16;
				monsters[i].height	= 3;
				monsters[i].spriteFrame	= 16;
				monsters[i].spriteRow = 63;

				// The 3-high tar drops by 13 so its bottom lines up with the bottom of the 16-high
				// tile.
				monsters[i].y = monsters[i].y + 13;
				monsters[i].state	= 0;
				monsters[i].timer		= 0;
				break;

			case 3: //arrow!!!
				monsters[i].width	= 8;
				monsters[i].height	= 8;
				monsters[i].spriteFrame	= 48;
				monsters[i].spriteRow = 32;


				monsters[i].state	= 0;
				monsters[i].velocityY		= 0;
				monsters[i].acceleration	= 1;

				break;

			case 8: //sting!!!
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].health = 2;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 0;
				monsters[i].minX	= monsters[i].x;
				monsters[i].minY	= monsters[i].y;

				monsters[i].state		= 0;
				monsters[i].animTimer	= 0;
				monsters[i].timer		= 24;

				// facing ends up as -1 or 1.
				monsters[i].facing = random.nextInt(2);
				if  (monsters[i].facing==0)
					monsters[i].facing = -1;

				if (monsters[i].level==10) { //boss
					monsters[i].width	= 22;
					monsters[i].height	= 26;
					monsters[i].y		= monsters[i].y-10;
					monsters[i].health  =24;
					if (monsters[i].facing <0)
						monsters[i].spriteRow = 26;
					else
						monsters[i].spriteRow = 0;
				}
				else if (monsters[i].facing <0) {
					// Each level owns 32 rows of the sheet, with the lower 16 for facing left, so
					// level 2 facing left gives row 80.
					monsters[i].spriteRow = (monsters[i].level<<5) + 16;
				}
				else
					monsters[i].spriteRow = (monsters[i].level<<5) + 0;

				if (monsters[i].level==3) { //firebullet thrown by firebeast
					monsters[i].health  = 8;
				}

				monsters[i].hit = true;

				break;

			case 18:
				monsters[i].width	= 32;
				monsters[i].height	= 32;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 0;
				monsters[i].minX	= monsters[i].x>>4;
				monsters[i].minY	= monsters[i].y>>4;
				// minX and minY hold tile coordinates only long enough to fill the 2 by 2 tiles
				// under the sprite. They are set back to pixels right after.
				camera.fillRectWithTile(monsters[i].minX, monsters[i].minY, 2, 2, 3);
				monsters[i].minX	= monsters[i].x;
				monsters[i].minY	= monsters[i].y;
				monsters[i].health = 16;
				monsters[i].state	= 0;
				break;

			case 19:
				monsters[i].minX	= px;
				monsters[i].minY	= py;
				monsters[i].flipped = false;
				monsters[i].state	= 0;
				monsters[i].timer	= 0;
				monsters[i].health = 48;
				break;

			case 20:
				monsters[i].health = 2;
				monsters[i].width	= 8;
				monsters[i].height	= 8;
				// This picks frame 32, 40 or 48.
				monsters[i].spriteFrame	= random.nextInt(3)*8 + 32;
				monsters[i].stepDir = 8;
				monsters[i].spriteRow = 0;
				monsters[i].velocityX = 0;
				monsters[i].velocityY = 0;
				monsters[i].state	= 0;
				monsters[i].pauseTimer = false;
				// This shifts x by -4 to 3.
				monsters[i].x += random.nextInt(8) - 4;
				monsters[i].hit = true;
				break;

			case 21:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 48;
				monsters[i].spriteRow = 16;
				monsters[i].minY		= monsters[i].y;
				monsters[i].health 	= 4;

				if (monsters[i].level<10) {
					monsters[i].state 	= 1;
					monsters[i].maxY 	= monsters[i].y;
				}
				else {
					// A level of 10 or more selects a two-tile-tall variant one tile lower.
					// Subtracting 10 leaves level in the same range as the short variant.
					monsters[i].y += 16;
					monsters[i].state 	= 0;
					monsters[i].minY 	= monsters[i].y;
					monsters[i].maxY 	= monsters[i].y-16;
					monsters[i].level-=10;
					monsters[i].height	= 32;
				}

				monsters[i].timer = 2;

				break;

			case 23:
				monsters[i].width	= 32;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 32;
				monsters[i].state	= 0;
				monsters[i].x -= 8;
				monsters[i].minX = monsters[i].x;
				monsters[i].minY	= monsters[i].y;

				monsters[i].health = 4;

				monsters[i].maxY = py;
				// This scans down from the spawn tile to the first blocking row, at most row 10.
				// The 8-pixel shift of x doesn't change the column, since px is used. A block at
				// row 7 gives y = 114.
				while (monsters[i].maxY <10 && !camera.isBlocking(px,monsters[i].maxY))
					monsters[i].maxY++;

				monsters[i].y = monsters[i].maxY << 4;
				monsters[i].y += 2;
				monsters[i].maxY = monsters[i].y;

				monsters[i].flipped = false;
                monsters[i].state  = 0;
				monsters[i].velocityY = 0;


				break;

			case 24:
				switch (monsters[i].level) {
				case 0:
					monsters[i].x -= 2;
					monsters[i].y -= 2;
					// A 20 by 20 box shifted by 2 leaves a 2-pixel margin around a 16-pixel tile.
					monsters[i].width  = 16 + 4;
					monsters[i].height = 16 + 4;

					monsters[i].flipped = true;
					break;

				case 1:
					monsters[i].x -= 2;
					// The box spans the full ten-tile height from the top.
					monsters[i].y = 0;
					monsters[i].height = 10 * 16;
					monsters[i].width = 8 * 16;
					monsters[i].flipped = false;
					break;
				}

				monsters[i].invincible = true;
				break;


			case 25:
				monsters[i].width		= 16;
				monsters[i].height		= 16;
				monsters[i].spriteFrame= 0;
				monsters[i].spriteRow = 48;
				monsters[i].state	= 0;
				// timer takes the magnitude passed in, so it must be read before animFrame is
				// overwritten.
				monsters[i].timer = monsters[i].animFrame;
				monsters[i].animFrame = 1;
				monsters[i].flipped = false;
				monsters[i].hit = false;

				monsters[i].health    = 16;
				break;

			case 26:
				monsters[i].width = 172;
				monsters[i].height = 85;
				monsters[i].state = 0;
				monsters[i].animTimer = 2;
				monsters[i].altFrame = 0;
          		monsters[i].spriteFrame = 0;
				monsters[i].spriteRow = 4;
				// This type uses px and py as pixel positions, not tiles.
				monsters[i].x = px;
				monsters[i].y = py;
				monsters[i].minY = monsters[i].y;

				monsters[i].facing = 1;

				switch(monsters[i].level) {
					case 0:
						monsters[i].state = 0;
						monsters[i].velocityX = 4;
						monsters[i].velocityY = 4;
						monsters[i].maxX = 0;
						monsters[i].maxY = -8;
						break;
					case 1:
						monsters[i].state = 10;
						monsters[i].velocityX = 4;
						monsters[i].velocityY = 4;
						monsters[i].maxX = -24;
						monsters[i].maxY = 40;
						break;
          		}
				break;
			case 27:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 16;
				monsters[i].spriteRow = 32;
				monsters[i].state	= 1;
				monsters[i].y -= 8;

				monsters[i].timer = 8;

				// velocityY is 1 or 2.
				monsters[i].velocityY = random.nextInt(2)+1;
				if (monsters[i].level==2) //big beetle!
					monsters[i].state = 2;

				break;

			case 28:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 32;
				monsters[i].spriteRow = 16;
				monsters[i].y -= 8;
				monsters[i].health = 3;

				monsters[i].minX = monsters[i].x;
				monsters[i].minY	= monsters[i].y;
				monsters[i].state	= 0;
				monsters[i].hit = true;
				break;

			case 29:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 48;
				monsters[i].state	= 0;

				monsters[i].velocityX = 0;
				monsters[i].velocityY = 0;

				monsters[i].health = 12;
				monsters[i].minY		= monsters[i].y;
				monsters[i].minX		= monsters[i].x;

				monsters[i].hit = true;
				break;

			case 30:
				monsters[i].flipped = false;
				monsters[i].timer = 2;
				monsters[i].x = px;
				monsters[i].y = py;
				break;

			case 31:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 64;
				monsters[i].spriteRow = 0;
				monsters[i].state	= 0;
				monsters[i].minX = monsters[i].x;
				monsters[i].minY	= monsters[i].y;
				monsters[i].health = 14;

				monsters[i].maxY = py;
				// This is the same ground scan as above, without the 2-pixel drop.
				while (monsters[i].maxY <10 && !camera.isBlocking(px,monsters[i].maxY))
					monsters[i].maxY++;

				monsters[i].y = monsters[i].maxY << 4;
				monsters[i].maxY = monsters[i].y;

				if (monsters[i].level==1) {
					monsters[i].state	= 10;
					monsters[i].health = 6;
				}

				monsters[i].hit = true;
				break;

			case 32:
				monsters[i].width	= 64;
				monsters[i].height	= 80;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 0;

				monsters[i].maxY = py;
				while (monsters[i].maxY <10 && !camera.isBlocking(px,monsters[i].maxY))
					monsters[i].maxY++;

				monsters[i].y = monsters[i].maxY << 4;
				monsters[i].maxY = monsters[i].y;

				monsters[i].health = 32;
				monsters[i].maxHealth = 192;

				monsters[i].state = 0;

				if (monsters[i].level==5) {
					monsters[i].height	= 34;
					monsters[i].state	= 100;

					monsters[i].health = 96;
					monsters[i].maxHealth = monsters[i].health;
				}


				// This runs after the level 5 branch so minY uses the final height.
				monsters[i].minY = monsters[i].y-(monsters[i].height);

				monsters[i].hit = true;

				break;

			case 33: //incubator recreation trap
				if (monsters[i].level==0 || monsters[i].level==1) {
					monsters[i].width	= 16;
					monsters[i].height	= 16;
					monsters[i].spriteFrame	= 32;
					monsters[i].spriteRow = 48;
					monsters[i].minY = monsters[i].y >> 4;
					monsters[i].minX = monsters[i].x >> 4;
					// Here minY and maxY are in tiles. maxY ends as the last free row above the
					// first blocking one, scanning no further than row 10, and minY goes back to
					// the spawn row.
					while (!camera.isBlocking(monsters[i].minX,monsters[i].minY) && monsters[i].minY < 10) {
						monsters[i].minY++;
					}
					monsters[i].maxY = monsters[i].minY - 1;
					monsters[i].minY = monsters[i].y >> 4;

					if (monsters[i].level==1)
						monsters[i].state = 1;
					else
						monsters[i].state = 0;
				}
				else {
					monsters[i].height	= 16;
					monsters[i].width	= 16;
					monsters[i].spriteFrame	= 32;
					monsters[i].spriteRow = 64;
					monsters[i].minY = monsters[i].y >> 4;
					monsters[i].minX = monsters[i].x >> 4;
					// The same scan runs sideways, stopping at column 120, and maxX is the last
					// free column.
					while (!camera.isBlocking(monsters[i].minX,monsters[i].minY) && monsters[i].minX < 120) {
						monsters[i].minX++;
					}
					monsters[i].maxX = monsters[i].minX - 1;
					monsters[i].minX = monsters[i].x >> 4;

					if (monsters[i].level==3)
						monsters[i].state = 1;
					else
						monsters[i].state = 0;
				}

				break;

			case 34:
				monsters[i].width = 16;
				monsters[i].height = 16;
				monsters[i].spriteFrame = 16;
				monsters[i].spriteRow = 80;
				monsters[i].state = 0;
				break;

			case 35:
				monsters[i].width = 120;
				// 160 is ten tiles of 16, so the height reaches from y down to the bottom of row
				// 10.
				monsters[i].height = 160 - monsters[i].y;
				monsters[i].spriteFrame = 360;
				monsters[i].spriteRow = 0;
				// x, already in pixels, is doubled and then moved left by half the 120 width: px 5
				// gives 80, then 100.
				monsters[i].x = (monsters[i].x<<1) - 60;
				monsters[i].visible = false;
				break;

			case 36:
				monsters[i].flipped = false;
				monsters[i].timer = 2;
				monsters[i].x = px;
				monsters[i].y = py;
				break;

			case 37:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].health = 6;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 0;
				monsters[i].minX	= monsters[i].x;
				monsters[i].minY	= monsters[i].y;
				monsters[i].state	= 0;
				if (monsters[i].y == 0)
					monsters[i].y -= 16;
				monsters[i].animTimer	= 0;
				monsters[i].timer		= 24;
				// facing is left over from the slot's previous use
				if (monsters[i].facing < 0)
					monsters[i].spriteRow = 16;
				else
					monsters[i].spriteRow = 0;
				monsters[i].hit = true;
				break;

			case 38:
				monsters[i].width	= 8;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 32;
				monsters[i].spriteRow = 48;
				monsters[i].state	= 0;

				monsters[i].minY		= monsters[i].y;

				monsters[i].y += 8;

				monsters[i].state = 0;
				monsters[i].health = 12;
				monsters[i].hit = true;
				break;

			case 39:
				monsters[i].width	= 13;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 40;
				monsters[i].spriteRow = 48;
				monsters[i].y -= 2;
				monsters[i].state	= 0;

				monsters[i].animTimer		= 4;
				// shotCooldown is a random value from 0 to 15.
				monsters[i].shotCooldown	= random.nextInt(16);
				monsters[i].health = 16;
				monsters[i].hit = true;
				break;

			case 40:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				if (monsters[i].level==1)
					monsters[i].state	= 1;
				else
					monsters[i].state	= 0;

				// This tests the tile just above y. If it blocks, the sprite starts one tile
				// higher with velocityY 1; otherwise it starts one tile lower with -1.
				if (camera.isBlocking(monsters[i].x>>4,(monsters[i].y-1)>>4)) {
					monsters[i].velocityY = 1;
					monsters[i].y -= 16;
				} else {
					monsters[i].velocityY = -1;
					monsters[i].y += 16;
				}

				monsters[i].timer = 16;
				monsters[i].flipped = false;
				monsters[i].hit = false;
				break;

			case 41:
				monsters[i].width	= 64;
				monsters[i].height	= 64;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 0;
				// The sprite starts 80 pixels above row 0, so the whole 64-high body is off the
				// top.
				monsters[i].y = -80;
				monsters[i].health = 32;
				monsters[i].maxHealth = 32;
				monsters[i].state	= 0;
				monsters[i].minX	= monsters[i].x;
				monsters[i].hit = true;
				break;

			case 42:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 0;
				monsters[i].spriteRow = 64;
				monsters[i].state	= 0;
				monsters[i].velocityX = 0;
				monsters[i].velocityY = -4;
				monsters[i].needsRedraw = true;
				monsters[i].animTimer = 2;
				monsters[i].health = 2;
				monsters[i].hit = true;
				break;

			case 43:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 64;
				monsters[i].spriteRow = 32;
				monsters[i].state	= 0;
				monsters[i].health = 8;
				monsters[i].flipped = false;
				monsters[i].hit = true;
				monsters[i].shotCooldown = 2;
				break;

			case 44:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 64;
				monsters[i].spriteRow = 64;
				monsters[i].state	= 0;
				monsters[i].velocityX = 0;
				monsters[i].velocityY = 0;
				monsters[i].health = 16;
				monsters[i].hit = true;
				break;

			case 45:
				monsters[i].width	= 16;
				monsters[i].height	= 16;
				monsters[i].spriteFrame	= 96;
				monsters[i].spriteRow = 48;
				monsters[i].state	= 0;
				monsters[i].velocityX = 0;
				monsters[i].velocityY = 0;
				monsters[i].health = 4;
				monsters[i].y -= 15;
				monsters[i].hit = true;
				break;

			case 46:
				monsters[i].width		= 64;
				monsters[i].height	 	= 64;
				monsters[i].y 			= monsters[i].y-48;
				monsters[i].spriteFrame 	= 0;
				monsters[i].spriteRow 	= 0;
				monsters[i].animTimer 	= 2;
				monsters[i].health 	= 4*25;
				monsters[i].maxHealth = monsters[i].health;
				monsters[i].state 		= 0;
				monsters[i].timer=32;
				monsters[i].anchorOffset = 0;
				monsters[i].stepDir=44;
				monsters[i].hit = true;
				break;

			case 47:
				monsters[i].width		= 8;
				monsters[i].height	 	= 16;
				monsters[i].spriteFrame= 96;
				monsters[i].spriteRow = 64;
				monsters[i].x		= monsters[i].x+4;
				monsters[i].state 		= 0;
				// timer is level times 16, so level 3 gives 48.
				monsters[i].timer = monsters[i].level<<4;
				break;

			case 48:
				monsters[i].width		= 59;
				monsters[i].height	 	= 67;
				// The spawn y marks the bottom edge, and the body is lifted by its full height.
				monsters[i].y 			= monsters[i].y-monsters[i].height;
				monsters[i].spriteFrame 	= 0;
				monsters[i].spriteRow 	= 0;
				monsters[i].animTimer 	= 2;
				monsters[i].health 	= 41*4;
				monsters[i].maxHealth = monsters[i].health;
				monsters[i].state 		= 0;
				monsters[i].timer=32;
				monsters[i].anchorOffset = 0;
				monsters[i].stepDir=44;

				monsters[i].minY = monsters[i].y;

				monsters[i].hit = true;
				break;

			}

			// Every type that sets hit above starts invincible.
			if (monsters[i].hit)
				monsters[i].invincible = true;


			// monsterCount grows only when the slot taken is the first never-used one, so it stays
			// a high-water mark of slots ever handed out.
			if (i==monsterCount)
				monsterCount++;
			return monsters[i];
		}
		return null;
	}



	/**
	 * This plays a sound panned by its x relative to player.posX, and only when sfxEnabled is set.
	 * It plays once at priority 1 and normal rate.
	 */
	private void playSoundAt(int sound, int x) {
		if (gameData.sfxEnabled) {
			float	volRight, volLeft;

			// pan the sound by its horizontal distance to the player
			if (x < player.posX) {
				// Volume drops by 0.01 per unit of distance below 280, and the far ear gets half,
				// with integer division before scaling. At distance 100 the near ear gets 1.8,
				// clamped to 1, and the far ear 0.9. At distance 200 they get 0.8 and 0.4.
				volLeft = 0.01f * (280 - (player.posX-x));
				volRight = 0.01f * ((280 - ( player.posX-x))/2);
			} else if (x > player.posX) {
				volRight = 0.01f * (280 - (x-player.posX));
				volLeft = 0.01f * ((280 - ( x-player.posX))/2);
			} else {
				volRight = 1;
				volLeft = 1;
			}

			// Only the upper limit is clamped, so a distance past 280 leaves the volume negative.
			if (volLeft>1)
				volLeft = 1;

			if (volRight>1)
				volRight = 1;

			// sfxCrit plays only while delayTimer is below 4. Every call counts it up,
			// played or not, so repeats stay silent until delayTimer is lowered again.
			if (sound == sfxCrit) {
				if (delayTimer<4)
					soundPool.play(sound, volLeft, volRight, 1, 0, 1f);


				delayTimer++;
			}
			else
				soundPool.play(sound, volLeft, volRight, 1, 0, 1f);
		}
	}

	static int fxCount;
	static Effect[] particles = new Effect[512];

	public static void spawnSprite(int pX,int pY,int kind,int variant){
		// look for an empty spot in particles array (already instantiated)
		// the only thing to do is populate the fields, find your index first
		int q=0;
		// Reuse the first freed slot below fxCount. If there is none, the scan stops at
		// fxCount, which places the sprite one past the active range.
		while( q<fxCount && q<particles.length && particles[q].removed==false ){ q++; }
		// Only fails when all 512 slots are in use. The spawn is then dropped without any signal,
		// and fxCount stays at 512.
		if(q<particles.length){
			// The slot at fxCount must already hold an object, because it is written here
			// before the count grows.
			particles[q].removed=false;
			// Only the fields below are reset for every kind. Fields such as frame, amount,
			// duration, width and srcX keep the slot's previous values unless the kind's case sets
			// them. An unknown kind or variant leaves them stale.
			particles[q].layer=1;
			particles[q].delay=4;
			particles[q].posX=pX;
			particles[q].posY=pY;
			particles[q].kind=kind;
			particles[q].variant=variant;

			particles[q].velY=0;
			particles[q].velX=0;
			particles[q].timer=2;
			particles[q].step=0;
			particles[q].alpha=255;
			particles[q].tint=0;
			particles[q].visible=true;
			particles[q].scale=1;
			particles[q].flipped=false;
			// every kind draws from the fx sheet, but for kind 11 below
			particles[q].spriteIndex=4;

			// set up the sprite sheet area and behaviour for each kind
			switch(particles[q].kind){
				// Kind 1 defaults to height 7, and most variants set only srcX, srcY and width.
				// Variant 100 repeats the height explicitly.
				case 1:
					particles[q].height=7;
					particles[q].count=32;

					switch(variant){
						case 100:
							particles[q].srcX=96;
							particles[q].srcY=7;
							particles[q].width=9;
							particles[q].height=7;
							break;

						case 5:
							particles[q].srcX=17;
							particles[q].srcY=0;
							particles[q].width=17;
							break;

						case 4:
							particles[q].srcX=0;
							particles[q].srcY=7;
							particles[q].width=17;
							break;

						case 3:
							particles[q].srcX=0;
							particles[q].srcY=0;
							particles[q].width=11;
							break;

						case 2:
							particles[q].srcX=17;
							particles[q].srcY=0;
							particles[q].width=6;
							break;

						case 1:
							particles[q].srcX=17;
							particles[q].srcY=0;
							particles[q].width=12;
							break;

						case 0:
							particles[q].srcX=0;
							particles[q].srcY=0;
							particles[q].width=17;
							break;

						default:
							break;
					}
					break;

				case 2:
					// About half the particles are 2x2 and the rest 1x1.
					if(random.nextInt(16)<8){
						particles[q].width=2;
						particles[q].height=2;
					}else{
						particles[q].width=1;
						particles[q].height=1;
					}
					particles[q].srcX=60+(random.nextInt(4)*4);
					// variant works as a signed horizontal multiplier. For example, variant -1
					// gives velX from 0 down to -5, and variant 0 keeps the particle from
					// drifting.
					particles[q].velX=particles[q].variant*random.nextInt(6);
					// Always moves upward, at 1 to 6.
					particles[q].velY=-(random.nextInt(6)+1);
					particles[q].srcY=0;
					particles[q].timer=8;
					// Gives a duration of 4 to 15.
					particles[q].count=4+random.nextInt(12);
					break;

				case 3:
					particles[q].width=8;
					particles[q].height=8;
					particles[q].srcX=60;
					particles[q].srcY=4;
					particles[q].timer=2;
					particles[q].step=8;
					break;

				case 4:
					particles[q].width=16;
					particles[q].height=16;
					particles[q].srcX=0;
					particles[q].srcY=16;
					particles[q].stage=1;
					particles[q].count=2;
					particles[q].alpha=255;
					particles[q].timer=99;
					particles[q].layer=2;
					break;

				case 5:
					if(random.nextInt(16)<8){
						particles[q].width=2;
						particles[q].height=2;
					}else{
						particles[q].width=1;
						particles[q].height=1;
					}
					particles[q].srcX=77;
					particles[q].velX=0;
					// Always moves downward, at 1 to 6. Duration below is 48 to 71.
					particles[q].velY=(random.nextInt(6)+1);
					particles[q].srcY=0;
					particles[q].timer=8;
					particles[q].count=48+random.nextInt(24);
					break;

				case 6:
					// Defaults for kind 6. Variants 4, 5 and 7 to 9 override size, and variants 7
					// and 8 also override life and amount.
					particles[q].width=32;
					particles[q].height=16;
					particles[q].timer=8;
					particles[q].flip=32;
					switch(particles[q].variant){
						case 9:
							particles[q].srcX=107;
							particles[q].srcY=110;
							particles[q].width=27;
							particles[q].height=16;
							break;

						case 8:
							particles[q].srcX=103;
							particles[q].srcY=16;
							particles[q].width=23;
							particles[q].height=16;
							particles[q].timer=16;
							particles[q].flip=12;
							break;

						case 7:
							particles[q].srcX=80;
							particles[q].srcY=16;
							particles[q].width=23;
							particles[q].height=16;
							particles[q].timer=16;
							particles[q].flip=12;
							break;

						case 6:
							particles[q].srcX=96;
							particles[q].srcY=32;
							break;

						case 5:
							particles[q].srcX=64;
							particles[q].srcY=41;
							particles[q].height=7;
							particles[q].width=19;
							break;

						case 4:
							particles[q].srcX=64;
							particles[q].srcY=33;
							particles[q].height=8;
							break;

						case 3:
							particles[q].srcX=32;
							particles[q].srcY=32;
							break;

						case 2:
							particles[q].srcX=0;
							particles[q].srcY=32;
							break;

						case 1:
							particles[q].srcX=48;
							particles[q].srcY=16;
							break;

						case 0:
							particles[q].srcX=16;
							particles[q].srcY=16;
							break;

						default:
							break;
					}

					// Every kind 6 variant rises at the same speed.
					particles[q].velY=-4;

					break;

				case 7:
					particles[q].width=45;
					particles[q].height=48;
					particles[q].srcX=0;
					particles[q].step=45;
					particles[q].srcY=55;
					// Overwritten by the totalLife snapshot after the switch, which copies life (2
					// here).
					particles[q].totalLife=2;
					particles[q].alpha=128;
					break;

				case 8:
					particles[q].width=8;
					particles[q].height=8;
					// Picks one of four 8-pixel cells: srcX 96, 104, 112 or 120.
					particles[q].srcX=96+(random.nextInt(4)<<3);
					particles[q].srcY=0;
					// Alpha falls between 135 and 255 in steps of 8.
					particles[q].alpha=255-(random.nextInt(16)<<3);
					particles[q].timer=8;
					particles[q].velY=-1;
					break;

				case 9:
					switch(variant){
						case 2:
							particles[q].width=16;
							particles[q].height=16;
							particles[q].srcX=random.nextInt(64);
							particles[q].srcY=random.nextInt(48);
							particles[q].velX=-random.nextInt(12);
							particles[q].velY=-random.nextInt(12);
							particles[q].delay=8;
							break;

						case 1:
							particles[q].width=16;
							particles[q].height=16;
							particles[q].srcX=random.nextInt(48);
							particles[q].srcY=random.nextInt(48);
							particles[q].velX=-random.nextInt(12);
							particles[q].velY=-random.nextInt(12);
							particles[q].delay=5;
							break;

						case 0:
							particles[q].width=16;
							particles[q].height=16;
							particles[q].srcX=random.nextInt(48);
							particles[q].srcY=random.nextInt(64);
							particles[q].velX=random.nextInt(8)-4;
							particles[q].velY=-random.nextInt(20);
							particles[q].delay=5;
							break;

						default:
							break;
					}
					// Gives a life of 8 to 39 for every kind 9 variant.
					particles[q].timer=8+random.nextInt(32);
					break;

				case 10:
					// Defaults for kind 10. Variants may override srcY and height.
					particles[q].height=7;
					particles[q].srcY=126;
					particles[q].delay=30;
					switch(variant){

						case 0:
							particles[q].width=105 - 48;
							particles[q].srcX=0;
							break;

						case 1:
							particles[q].width=81;
							particles[q].srcX=57+48-48;
							break;

						case 2:
							particles[q].width=103;
							particles[q].srcX=138;
							break;

						case 24:
							particles[q].width=97;
							particles[q].srcX=0+20;
							break;

						case 25:
							particles[q].width=67;
							particles[q].srcX=118;
							break;

						case 23:
							particles[q].width=19;
							particles[q].srcX=0;
							break;

						case 20:
							particles[q].width=88;
							particles[q].srcX=0;
							break;

						case 21:
							particles[q].width=103;
							particles[q].srcX=89;
							break;

						case 22:
							particles[q].width=62;
							particles[q].srcX=194;
							break;

						case 3:
							particles[q].width=90;
							particles[q].srcX=0;
							particles[q].srcY=133;
							break;

						case 4:
							particles[q].width=37;
							particles[q].srcX=90;
							particles[q].srcY=133;
							break;

						case 5:
							particles[q].width=7;
							particles[q].srcX=188;
							particles[q].srcY=133;
							break;

						case 6:
							particles[q].width=61;
							particles[q].srcX=127;
							particles[q].srcY=133;
							break;

						case 7:
							particles[q].width=71;
							particles[q].srcX=196;
							particles[q].srcY=133;
							break;

						case 8:
							particles[q].width=80;
							particles[q].srcX=0;
							particles[q].srcY=140;
							break;

						case 9:
							particles[q].width=25;
							particles[q].srcX=166;
							particles[q].srcY=126;
							break;

						case 10:
							particles[q].width=53;
							particles[q].srcX=80;
							particles[q].srcY=140;
							break;

						case 11:
							particles[q].width=80;
							particles[q].srcX=133;
							particles[q].srcY=140;
							break;

						case 12:
							particles[q].width=67;
							particles[q].srcX=213;
							particles[q].srcY=140;
							break;

						case 13:
							particles[q].width=43;
							particles[q].srcX=241;
							particles[q].srcY=126;
							break;

						case 14:
							particles[q].width=47;
							particles[q].srcX=0;
							break;

						case 15:
							particles[q].width=79;
							particles[q].srcX=47;
							break;

						case 16:
							particles[q].width=73;
							particles[q].srcX=126;
							break;

						case 17:
							particles[q].width=69;
							particles[q].srcX=199;
							break;

						case 26:
							particles[q].width=110;
							particles[q].srcX=0;
							particles[q].srcY=133;
							break;

						case 29:
							particles[q].width=146;
							particles[q].srcX=117;
							particles[q].srcY=160;
							break;

						case 30:
							particles[q].width=120;
							particles[q].srcX=263;
							particles[q].srcY=160;
							break;

						case 27:
							particles[q].width=72+1;
							particles[q].srcX=0;
							particles[q].srcY=160;
							particles[q].height=14;
							break;

						case 28:
							particles[q].width=39+1;
							particles[q].srcX=76;
							particles[q].srcY=160;
							particles[q].height=14;
							break;

						case 31:
							particles[q].width=120;
							particles[q].srcX=117;
							particles[q].srcY=167;
							break;

						case 32:
							particles[q].width=88;
							particles[q].srcX=236;
							particles[q].srcY=167;
							break;

						case 33:
							particles[q].width=43;
							particles[q].srcX=325;
							particles[q].srcY=167;
							break;

						case 34:
							particles[q].width=62;
							particles[q].srcX=368;
							particles[q].srcY=167;
							break;

						case 35:
							particles[q].width=17;
							particles[q].srcX=0;
							break;

						case 36:
							particles[q].width=48+1;
							particles[q].srcX=18;
							break;

						case 37:
							particles[q].width=59+1;
							particles[q].srcX=69;
							break;

						case 38:
							particles[q].width=127;
							particles[q].srcX=131;
							break;

						case 39:
							particles[q].width=28+1;
							particles[q].srcX=0;
							particles[q].srcY=133;
							break;

						case 40:
							particles[q].width=35+2;
							particles[q].srcX=31;
							particles[q].srcY=133;
							break;

						case 41:
							particles[q].width=30+1;
							particles[q].srcX=71;
							particles[q].srcY=133;
							break;

						case 42:
							particles[q].width=62+1;
							particles[q].srcX=104;
							particles[q].srcY=133;
							break;

						case 43:
							particles[q].width=55+2;
							particles[q].srcX=169;
							particles[q].srcY=133;
							break;

						case 44:
							particles[q].width=17;
							particles[q].srcX=228;
							particles[q].srcY=133;
							break;

						case 45:
							particles[q].width=114+1;
							particles[q].srcX=0;
							particles[q].srcY=140;
							break;

						case 46:
							particles[q].width=47;
							particles[q].srcX=117;
							particles[q].srcY=140;
							break;

						case 47:
							particles[q].width=38+1;
							particles[q].srcX=166;
							particles[q].srcY=140;
							break;

						case 48:
							particles[q].width=60;
							particles[q].srcX=207;
							particles[q].srcY=140;
							break;

						default:
							break;
					}

					particles[q].alpha=0;
					particles[q].flip=1;
					particles[q].count=24;
					particles[q].stage=0;
					particles[q].timer=999;
					particles[q].layer=2;
					break;

				case 11:
					// Kind 11 reuses the kind 10 text behaviour with a separate sprite-sheet strip
					// starting at srcX 0, from the help sheet (bhelp) in slot 30.
					particles[q].spriteIndex=30;
					particles[q].height=7;
					particles[q].srcX=0;
					particles[q].delay=30;
					switch(variant){

						case 0:
							particles[q].width=105;
							particles[q].height=14;
							particles[q].srcY=7;
							break;

						case 1:
							particles[q].width=114;
							particles[q].srcY=0;
							break;

						case 2:
							particles[q].width=89;
							particles[q].srcY=21;
							particles[q].height=14;
							break;

						case 3:
							particles[q].width=100;
							particles[q].srcY=35;
							break;

						case 4:
							particles[q].width=78;
							particles[q].srcY=42;
							break;

						case 5:
							particles[q].width=109;
							particles[q].srcY=49;
							particles[q].height=14;
							break;

						case 6:
							particles[q].width=98;
							particles[q].srcY=63;
							break;

						case 7:
							particles[q].width=101;
							particles[q].srcY=70;
							break;

						case 8:
							particles[q].width=114;
							particles[q].height=14;
							particles[q].srcY=77;
							break;

						case 9:
							// This variant is drawn 64 pixels left of the requested position.
							particles[q].posX-=64;
							particles[q].width=91;
							particles[q].srcY=91;
							break;

						case 10:
							particles[q].width=55;
							particles[q].height=14;
							particles[q].srcY=117;
							particles[q].srcX=49;
							particles[q].delay=4;
							break;

						case 11:
							particles[q].width=110;
							particles[q].srcY=98;
							break;

						default:
							break;
					}

					particles[q].alpha=0;
					particles[q].flip=1;
					particles[q].count=24;
					particles[q].stage=0;
					particles[q].timer=999;
					particles[q].layer=2;

					// from here on handled like kind 10
					particles[q].kind=10;
					break;

				case 12:
					particles[q].width=63;
					particles[q].height=14;
					particles[q].srcX=0;
					particles[q].srcY=103;
					particles[q].velY=-8;

					particles[q].timer=24;
					particles[q].layer=2;
					break;

				case 13:
					particles[q].width=22;
					particles[q].height=14;
					particles[q].srcX=64;
					particles[q].srcY=103;
					particles[q].velY=-8;

					particles[q].timer=24;
					particles[q].layer=2;

					// from here on handled like kind 12
					particles[q].kind=12;
					break;

				case 14:
					particles[q].width=16;
					particles[q].height=16;
					// Picks one of three 16-pixel cells: srcX 0, 16 or 32.
					particles[q].srcX=random.nextInt(3)*16;
					particles[q].step=0;
					particles[q].srcY=117;
					// Alpha falls between 80 and 207.
					particles[q].alpha=80+(random.nextInt(128));
					// variant sets the direction. The speed is 1 to 12 times variant, so it never
					// stays still unless variant is 0.
					particles[q].velX=particles[q].variant*(1+random.nextInt(12));
					particles[q].velY=random.nextInt(4);

					particles[q].timer=999;
					particles[q].layer=2;
					break;

				case 15:
					particles[q].width=16;
					particles[q].height=7;
					particles[q].srcX=480;
					particles[q].srcY=0;
					particles[q].delay=2;
					// Even odds of facing left (-1) or right (+1).
					if(random.nextInt(48)<24){
						particles[q].flip=-1;
					}else{
						particles[q].flip=1;
					}
					particles[q].count=random.nextInt(4);
					// Animation starts at its own duration value (0 to 3), so neighbouring sprites
					// are out of phase.
					particles[q].stage=particles[q].count;
					if(particles[q].flip>0){
						// Right-facing sprites use the next 16-pixel cell, srcX 496.
						particles[q].srcX+=16;
					}
					particles[q].layer=0;
					break;

				case 16:
					particles[q].width=8;
					particles[q].height=8;
					particles[q].srcX=480;
					particles[q].srcY=7;

					// Alpha falls between 240 and 255.
					particles[q].alpha=255-(random.nextInt(16));

					particles[q].timer=999;
					particles[q].delay=2;
					particles[q].velY=-1;
					particles[q].layer=0;
					break;

				case 17:
					particles[q].width=13;
					particles[q].height=11;
					particles[q].delay=2;

					particles[q].srcX=480;
					particles[q].srcY=0;
					particles[q].step=13;
					if(random.nextInt(48)<24){
						particles[q].flip=-1;
					}else{
						particles[q].flip=1;
					}
					// Sprite row follows the facing: row 0 for left, row 11 for right.
					if(particles[q].flip<0){
						particles[q].srcY=0;
					}else{
						particles[q].srcY=11;
					}
					particles[q].timer=2;
					// Horizontal speed is ±2 or ±4, following amount.
					particles[q].velX=((particles[q].flip * (1+random.nextInt(2)))<<1);
					// Upward speed is 2 or 4.
					particles[q].velY=-(((1+random.nextInt(2)))<<1);

					particles[q].layer=0;
					break;
			}

			// Taken after the per-kind switch so it records the final life, including per-kind and
			// per-variant overrides.
			particles[q].totalLife=particles[q].timer;
			particles[q].expired=false;
		}

		// A slot found inside the active range needs no count change. Only a slot at the end
		// extends it, and the count is capped at the array length.
		if(q==fxCount){
			// hot insert
			if(fxCount<particles.length){
				fxCount++;
			}
		}

	}

	/**
	 * Writes num as decimal digits, right-aligned, into digito with leading zeros. For example,
	 * 407 into 5 slots gives [0,0,4,0,7].
	 */
	private static void storeDigits(int num, int[] digito){
		int r=0;
		// Clear first so that positions above the highest digit read 0.
		for(r=0;r<digito.length;r++){
			digito[r]=0;
		}
		int q=digito.length-1;

		// fill from the last position, one decimal digit each
		while(q>=0){
			// For negative num, Java's % yields negative digits, so -42 ends with [-4,-2].
			digito[q]=num%10;
			num=num/10;
			// num 0 still writes a single 0 in the last slot before stopping.
			if(num==0){
				q=-1;
			}else{
				q--;
			}
		}
	}

    static int bulletCount;



    static Shot[] bullets = new Shot[256];


    /**
     * Per shot, this checks for a player hit, moves the shot, runs its timer behaviour, tests
     * player shots against enemies, and then either retires the shot or draws it. Only slots below
     * bulletCount whose removed flag is false take part.
     */
    private void drawEntities(Canvas g) {

        int ax;
        int ay;
        int bloodCount;
        boolean spriteCollide;

        for (int a=0; a<bulletCount; a++) {
            if (!bullets[a].removed) {

                if (!paused) {
                    // PROCESS SHOTS HERE
                    spriteCollide=false;
                    if (bullets[a].verticalSpeed!=0) {    // not a plain player shot, so check it against the player
                        if (!player.dead && player.invulnTimer==0 && !player.ended) {

                            // The player is treated as a 16 px sprite with a 2 px inset on every
                            // side, so x runs from posX+2 to posX+14. The shot box is wave wide
                            // and phase high. Example: player posX 100 and shot posX 112 with wave
                            // 8 gives 114 > 112 and 102 < 120, which is an overlap if y also
                            // overlaps.
                            if (player.posX+14 > bullets[a].posX &&
                                    player.posX+2 < (bullets[a].posX+bullets[a].wave) &&
                                    player.posY+14 > bullets[a].posY &&
                                    player.posY+2 < (bullets[a].posY+bullets[a].phase) ) {
                                spriteCollide=true;
                            }
                            // The player box is tested twice, at the current position and at the
                            // position after the player's velocity. This keeps a fast player from
                            // skipping over a thin shot in one frame. Both tests use the shot's
                            // position from before it moves.
                            if (player.posX+14+player.velX>bullets[a].posX  &&
                                    player.posX+2+player.velX < (bullets[a].posX + bullets[a].wave) &&
                                    player.posY+14+player.velY > bullets[a].posY  &&
                                    player.posY+2+player.velY < (bullets[a].posY + bullets[a].phase)) {
                                spriteCollide=true;
                            }
                        }
                    }

                    // direction and burstCount act as this shot's x and y step per frame. Timer
                    // types 3 and 9 add both again in the switch, and type 10 adds burstCount
                    // again, so those types move twice as far per frame as the values suggest.
                    bullets[a].posX += bullets[a].direction;
                    bullets[a].posY += bullets[a].burstCount;

                    // posX is a world coordinate and may run up to 1920. posY is not offset by the
                    // camera, so 160 is the bottom edge. A shot that leaves these bounds skips the
                    // switch this frame, which means no tile or player hit for it.
                    if (bullets[a].posX<-bullets[a].wave || bullets[a].posY<-bullets[a].phase || bullets[a].posX>1920 || bullets[a].posY>160) {
                        bullets[a].hit=true;
                    } else {
                        // timer selects the behaviour. A value with no case here, such as 1, only
                        // moves, and it ends only by leaving the bounds or hitting an enemy.
                        switch (bullets[a].timer) {
                            case 0: // simple shot
                                // move and process
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    bullets[a].hit=true;
                                }
                                bullets[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            // Type 2 has no tile or player check here and just expires when speed
                            // runs out. The enemy loop below gives it the special treatment for
                            // timer 2.
                            case 2: // faded shockwave effect shot
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    bullets[a].hit=true;
                                }
                                break;
                            case 3: // homing missle
                                // The homing shot picks a vertical step of +4 or -4 only while
                                // burstCount is 0, so it locks onto one direction after the first
                                // choice. If the player is level with the shot, burstCount stays 0
                                // and the choice is retried next frame.
                                if (bullets[a].burstCount==0 && player.posY>bullets[a].posY) {
                                    bullets[a].burstCount=4;
                                } else {
                                    if (bullets[a].burstCount==0 && player.posY<bullets[a].posY) {
                                        bullets[a].burstCount=-4;
                                    }
                                }
                                bullets[a].posY += bullets[a].burstCount;
                                bullets[a].posX += bullets[a].direction;
                                bullets[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            case 4: // platforms the player can land on
                                // Type 4 can only be landed on while delay is 0 and the player
                                // overlaps it horizontally. Otherwise, including when delay is not
                                // 0, it falls through to the else branch and hurts like a normal
                                // shot. If the player overlaps while moving up (velY < 0), nothing
                                // happens at all.
                                if (bullets[a].delay==0 && player.posX+16 > bullets[a].posX && player.posX < bullets[a].posX+bullets[a].wave) {
                                    if (player.velY>=0) {
                                        // The test passes if the player's 16 px box straddles the
                                        // platform top either now or after this frame's velY. This
                                        // stops a fast fall from passing through the platform
                                        // between frames.
                                        if ((player.posY+16 > bullets[a].posY && player.posY < bullets[a].posY) || ((player.posY+player.velY+16 > bullets[a].posY && player.posY+player.velY < bullets[a].posY))) {
                                            // Puts the player's feet exactly on the platform's top
                                            // edge.
                                            player.posY = bullets[a].posY-16;
                                            player.velY=0;
                                            player.jump();
                                            player.pushed = true;
                                        }
                                    }
                                } else {
                                    if (spriteCollide) {
                                        player.handleShot(bullets[a]);
                                        bullets[a].hit=true;
                                    }
                                }
                                bullets[a].checkTileHit(camera);
                                break;
                            case 5: //acc shot
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    bullets[a].hit=true;
                                }
                                // maxBurst is added to burstCount every frame and flips sign once
                                // burstCount passes ±2. This makes the shot weave up and down.
                                // Example: maxBurst 1 from 0 gives 1, 2, 3 (flip), 2, 1, 0, -1,
                                // -2, -3 (flip), so the step stays within -3..3.
                                bullets[a].burstCount += bullets[a].maxBurst;
                                if (bullets[a].burstCount>2 && bullets[a].maxBurst>0) {
                                    bullets[a].maxBurst = -bullets[a].maxBurst;
                                } else {
                                    if (bullets[a].burstCount<-2 && bullets[a].maxBurst<0) {
                                        bullets[a].maxBurst = -bullets[a].maxBurst;
                                    }
                                }

                                bullets[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            // After speed runs out, the horizontal step decays by 1 per frame
                            // toward 0. burstCount keeps dropping, which bends the path upward.
                            // ticks falls by 16 per frame, and since ticks is the paint alpha, the
                            // shot fades. Example: ticks 255 ends on the 16th fading frame, when
                            // it reaches -1.
                            case 6: //shockwave
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    if (bullets[a].direction>0) {
                                        bullets[a].direction--;
                                    } else {
                                        if (bullets[a].direction<0) {
                                            bullets[a].direction++;
                                        }
                                    }
                                    bullets[a].burstCount--;
                                    bullets[a].ticks -= 16;
                                    if (bullets[a].ticks<0) {
                                        bullets[a].ticks=0;
                                        bullets[a].hit=true;
                                    }
                                }
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            case 7: //fade out, bigger shot
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    bullets[a].ticks -= 16;
                                    if (bullets[a].ticks<0) {
                                        bullets[a].ticks=0;
                                        bullets[a].hit=true;
                                    }
                                    // pulse is the source x in the sheet, so the frame swaps as
                                    // the shot fades: 76 below ticks 128 and 88 below 64. The
                                    // below-64 test must come first, or it could never be reached.
                                    if (bullets[a].ticks<64) {
                                        bullets[a].pulse=88;
                                    } else {
                                        if (bullets[a].ticks<128) {
                                            bullets[a].pulse=76;
                                        }
                                    }
                                }
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            case 8:
                                if (bullets[a].speed>0) {
                                    bullets[a].speed--;
                                } else {
                                    bullets[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            case 9: // bouncers
                                bullets[a].posY += bullets[a].burstCount;
                                // lifeTime and stepCounter hold the tile column and row of the
                                // point (posX+6, posY+6) on a 16 px grid.
                                bullets[a].lifeTime =  (bullets[a].posX+6) >> 4;
                                bullets[a].stepCounter =  (bullets[a].posY+6) >> 4;
                                // Example: posX 100 and posY 118 give column 6 and row 7. If that
                                // tile blocks, posY is set to 7*16-12 = 100 and the vertical step
                                // is reversed, which makes the bounce.
                                if (camera.isBlocking( bullets[a].lifeTime, bullets[a].stepCounter) ) {
                                    bullets[a].posY = (bullets[a].stepCounter<<4) - 12;
                                    bullets[a].burstCount = -bullets[a].burstCount;
                                }
                                bullets[a].posX += bullets[a].direction;

                                // A bouncer ends once it is more than 16 px left of the
                                // view or more than 290 px right of the scroll position.
                                if (bullets[a].posX<camera.scrollX-16 || bullets[a].posX>camera.scrollX+290 ) {
                                    bullets[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                            case 10: // shots that end on a blocking tile
                                bullets[a].posY += bullets[a].burstCount;
                                bullets[a].lifeTime =  (bullets[a].posX+6) >> 4;
                                bullets[a].stepCounter =  (bullets[a].posY+6) >> 4;
                                // Uses the same probe point as the bouncers, but the first
                                // blocking tile ends the shot.
                                if (camera.isBlocking( bullets[a].lifeTime, bullets[a].stepCounter) ) {
                                    bullets[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(bullets[a]);
                                    bullets[a].hit=true;
                                }
                                break;
                        }
                    }

                    // shots
                    if (bullets[a].verticalSpeed ==0 || bullets[a].verticalSpeed ==2) {  // this is a player shot, so check it against all enemies
                        for (int i=0; i<monsterCount; i++) {
                            // Only enemies whose removed flag is false are tested. The bounds are
                            // inclusive, so touching edges count as a hit, unlike the strict
                            // player test.
                            if (!monsters[i].removed) {
                                spriteCollide=false;
                                if (bullets[a].verticalSpeed ==0 || bullets[a].verticalSpeed ==2) {
                                    ax=monsters[i].x;
                                    ay=monsters[i].y;
                                    int xw = bullets[a].posX+bullets[a].wave;
                                    int xh = bullets[a].posY+bullets[a].phase;
                                    if (ax <= xw && (ax+monsters[i].width)>=bullets[a].posX) {
                                        if (ay <= xh && (ay+monsters[i].height)>=bullets[a].posY) {
                                            spriteCollide = true;
                                        }
                                    }
                                }

                                if (spriteCollide) {
                                    boolean hitActive = true;

                                    // are we hitting an enemy?
                                    Enemy currentEnemy = monsters[i];
                                    Shot currentShot = bullets[a];
                                    Player currentPlayer = player;

                                    // Timer 2 shots never set hitActive, so they are not used up
                                    // and pass through enemies. They overlap the same enemy on
                                    // many frames in a row, so type 23 loses one health on every
                                    // overlapping frame while delay is below 2, and type 33 flips
                                    // its state on every overlapping frame while delay is 2.
                                    if (currentShot.timer == 2) {
                                        // shockwave vs ANYTHING:
                                        if (currentEnemy.type == 23 && currentShot.delay < 2 && currentEnemy.state==0) {
                                            currentEnemy.health--;

                                            if (currentEnemy.health <= 0) {
                                                currentEnemy.state = 1;
                                                currentEnemy.flipped = true;
                                                currentEnemy.needsRedraw=true;
                                            }
                                        }
                                        if (currentEnemy.type==27 && currentEnemy.state==0) {
                                            // die on impact
                                            currentEnemy.state=1;
                                        }
                                        if (currentEnemy.type==33 && currentShot.delay==2) {
                                            // switch!
                                            currentEnemy.state = 1-currentEnemy.state;
                                        }

                                        // ASSUME the shockwave is NOT hitting anyone
                                        hitActive=false;

                                    } else {
                                        // non-shockwave shots

                                        // player type shots
                                        if (currentShot.verticalSpeed ==0 || currentShot.verticalSpeed ==2) {
                                            // regular shots
                                            currentEnemy.chasing=true;
                                            // frameCount is the damage a shot deals. Every case
                                            // that does not clear hitActive uses up the shot.
                                            // Types 28, 29, 31, 39, 44 and 45, and type 38 even
                                            // when its state is 0 or below, absorb the shot
                                            // whether or not takeDamage changes anything.
                                            switch (currentEnemy.type) {
                                                case 8:
                                                    // States 990 and above are the death states, 996 and
                                                    // 998, so a dying enemy no longer absorbs shots.
                                                    // Level 10 gets the 996 death with +200; the rest
                                                    // get the falling death with +100.
                                                    if (currentEnemy.state<990) {
                                                        currentEnemy.health -= currentShot.frameCount;
                                                        if (currentEnemy.health <= 0) {
                                                            currentEnemy.finished=true;
                                                            currentEnemy.state=998;
                                                            currentEnemy.hit=false;
                                                            spawnSprite(currentEnemy.x-8, currentEnemy.y - 12, 6, 1);

                                                            if (currentEnemy.level==10) {
                                                                currentPlayer.score += 200;
                                                                currentEnemy.spriteFrame = 66;

                                                                currentEnemy.minY = currentEnemy.y;
                                                                currentEnemy.minX = currentEnemy.x;
                                                                currentEnemy.state = 996;
                                                                currentEnemy.timer = 16;
                                                                currentEnemy.velocityY=0;

                                                            } else {
                                                                // fall type death
                                                                currentPlayer.score += 100;

                                                                // Knockback always pushes the enemy 4 px per frame
                                                                // in the shot's direction of travel. The sprite
                                                                // frame, 96 or 112, depends on whether the shot came
                                                                // from in front of the enemy or from behind.
                                                                if (currentEnemy.facing>0) {
                                                                    if (currentShot.direction<0) {
                                                                        currentEnemy.spriteFrame=96;
                                                                        currentEnemy.velocityX = -4;
                                                                    } else {
                                                                        currentEnemy.spriteFrame=112;
                                                                        currentEnemy.velocityX = 4;
                                                                    }
                                                                } else {
                                                                    if (currentShot.direction>0) {
                                                                        currentEnemy.spriteFrame=96;
                                                                        currentEnemy.velocityX = 4;
                                                                    } else {
                                                                        currentEnemy.spriteFrame=112;
                                                                        currentEnemy.velocityX = -4;
                                                                    }
                                                                }

                                                                currentEnemy.acceleration=-4;
                                                                currentEnemy.velocityY= -4;
                                                            }
                                                        }

                                                        // Pre-decrement makes this loop run exactly 10
                                                        // times, for counts 9 down to 0. The blood spawns on
                                                        // every hit, not just the killing one.
                                                        // random.nextInt needs a positive width, or it
                                                        // throws.
                                                        bloodCount=10;
                                                        while (--bloodCount>=0) {
                                                            if (currentShot.direction<0) {
                                                                spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + 8, 2, -1);
                                                            } else {
                                                                spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + 8, 2, 1);
                                                            }
                                                        }
                                                    } else {
                                                        hitActive =false;
                                                    }
                                                    break;
                                                case 18:
                                                    // Only state 0 takes damage. Health is clamped at 0
                                                    // here, and any state change on reaching 0 is left
                                                    // to the enemy's own update.
                                                    if (currentEnemy.state==0) {
                                                        currentEnemy.health -= currentShot.frameCount;
                                                        if (currentEnemy.health<0) {
                                                            currentEnemy.health=0;
                                                        }
                                                        // hit, spawn blood, shake boss, etc
                                                        bloodCount=4;
                                                        while (--bloodCount>=0) {
                                                            spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + random.nextInt(currentEnemy.height), 3, 1);
                                                        }
                                                        spawnSprite(currentEnemy.x - random.nextInt(48), currentEnemy.y+16 + random.nextInt(48), 6, 3);
                                                        currentEnemy.needsRedraw=true;
                                                        currentEnemy.shaking=true;
                                                    } else {
                                                        hitActive =false;
                                                    }
                                                    break;
                                                case 20:
                                                    currentEnemy.health -= currentShot.frameCount;
                                                    if (currentEnemy.health<=0) {
                                                        currentEnemy.dead = true;
                                                        currentEnemy.finished=true;
                                                        currentEnemy.hit=false;
                                                        bloodCount=2;
                                                        while (--bloodCount>=0) {
                                                            spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + random.nextInt(currentEnemy.height), 3, 1);
                                                        }
                                                        currentPlayer.score+=5;
                                                        currentEnemy.state = 999;
                                                        spawnSprite(currentEnemy.x, currentEnemy.y-4, 1, 2);
                                                    }

                                                    break;
                                                case 21:
                                                    if (currentShot.timer!=2) {
                                                        // not shockwave
                                                        if (currentEnemy.state == 0) {
                                                            currentEnemy.timer = 2;
                                                            // Damage pushes this enemy upward by frameCount
                                                            // pixels instead of lowering health. Reaching maxY
                                                            // clamps it there and moves it to state 1, after
                                                            // which shots pass through.
                                                            currentEnemy.y -= currentShot.frameCount;
                                                            if (currentEnemy.y < currentEnemy.maxY) {
                                                                currentEnemy.y = currentEnemy.maxY;
                                                                currentEnemy.state = 1;
                                                            }
                                                            spawnSprite(currentEnemy.x - random.nextInt(48), currentEnemy.y - random.nextInt(48), 6, 3);
                                                            currentEnemy.needsRedraw=true;
                                                            currentEnemy.shaking=true;
                                                        } else {
                                                            hitActive =false;
                                                        }
                                                    } else {
                                                        hitActive =false;
                                                    }
                                                    break;
                                                case 24:
                                                    if (currentShot.timer!=2) {
                                                        // not shockwave
                                                        if (currentEnemy.level == 0) {
                                                            spawnBullet(2, 2, currentEnemy.x - 200, 0, 0);
                                                            if (currentShot.direction > 0) {
                                                                spawnSprite(currentEnemy.x - 20, currentEnemy.y - 12, 6, 5);
                                                            } else {
                                                                spawnSprite(currentEnemy.x + 4, currentEnemy.y - 12, 6, 5);
                                                            }
                                                            currentEnemy.needsRedraw = true;
                                                            currentEnemy.shaking = true;
                                                        } else {
                                                            hitActive=false;
                                                        }
                                                    } else {
                                                        hitActive=false;
                                                    }
                                                    break;
                                                case 28:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 29:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 31:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 32:
                                                    // Shots less than 16 px right of the enemy's x never
                                                    // hit it. States below 10 can only be hurt above
                                                    // y+40. At 0 health the enemy moves to state 10 with
                                                    // 160 new health, and its box loses its top 33 px,
                                                    // because y, minY and spriteRow move down 33 while
                                                    // height shrinks by 33.
                                                    if (currentShot.posX<currentEnemy.x+16) {
                                                        hitActive=false;
                                                    } else {
                                                        if (currentEnemy.state < 10) {
                                                            if (currentShot.posY < currentEnemy.y + 40) {
                                                                currentEnemy.health -= currentShot.frameCount;
                                                                if (currentEnemy.health <= 0) {
                                                                    currentEnemy.hit = false;
                                                                    currentEnemy.timer = 32;
                                                                    currentEnemy.state = 10;
                                                                    currentEnemy.health = 160;
                                                                    bloodCount = 8;
                                                                    while (--bloodCount >= 0) {
                                                                        spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + random.nextInt(32), 3, 1);
                                                                    }
                                                                    currentEnemy.minY += 33;
                                                                    currentEnemy.y += 33;
                                                                    currentEnemy.spriteRow += 33;
                                                                    currentEnemy.height -= 33;
                                                                }
                                                            } else {
                                                                hitActive=false;
                                                            }
                                                        } else {
                                                            // States 10 to 199 share the same death handling:
                                                            // +200 at level 5, otherwise +500, and then state
                                                            // 999. States 200 and above are immune.
                                                            if (currentEnemy.state < 20) {
                                                                currentEnemy.health -= currentShot.frameCount;
                                                                if (currentEnemy.health <= 0) {
                                                                    currentEnemy.hit = false;

                                                                    if (currentEnemy.level == 5) {
                                                                        currentPlayer.score += 200;
                                                                    } else {
                                                                        currentPlayer.score += 500;
                                                                    }
                                                                    currentEnemy.timer = 24;
                                                                    currentEnemy.state = 999;
                                                                }
                                                            } else {
                                                                if (currentEnemy.state < 200) {
                                                                    currentEnemy.health -= currentShot.frameCount;
                                                                    if (currentEnemy.health <= 0) {
                                                                        currentEnemy.hit = false;

                                                                        if (currentEnemy.level == 5) {
                                                                            currentPlayer.score += 200;
                                                                        } else {
                                                                            currentPlayer.score += 500;
                                                                        }
                                                                        currentEnemy.timer = 24;
                                                                        currentEnemy.state = 999;
                                                                    }
                                                                } else {
                                                                    hitActive=false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case 37:
                                                    if (currentEnemy.state < 998) {
                                                        currentEnemy.health -= currentShot.frameCount;
                                                        if (currentEnemy.health <= 0) {
                                                            currentEnemy.finished = true;
                                                            currentEnemy.state = 998;
                                                            currentEnemy.hit = false;
                                                            spawnSprite(currentEnemy.x - 8, currentEnemy.y - 12, 6, 1);

                                                            currentPlayer.score += 100;

                                                            if (currentEnemy.facing > 0) {
                                                                if (currentShot.direction < 0) {
                                                                    currentEnemy.spriteFrame = 48;
                                                                    currentEnemy.velocityX = -4;
                                                                } else {
                                                                    currentEnemy.spriteFrame = 64;
                                                                    currentEnemy.velocityX = 4;
                                                                }
                                                            } else {
                                                                if (currentShot.direction > 0) {
                                                                    currentEnemy.spriteFrame = 48;
                                                                    currentEnemy.velocityX = 4;
                                                                } else {
                                                                    currentEnemy.spriteFrame = 64;
                                                                    currentEnemy.velocityX = -4;
                                                                }
                                                            }

                                                            currentEnemy.acceleration = -4;
                                                            currentEnemy.velocityY = -4;
                                                        }

                                                        bloodCount = 10;
                                                        while (--bloodCount >= 0) {
                                                            if (currentShot.direction < 0) {
                                                                spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + 8, 2, -1);
                                                            } else {
                                                                spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + 8, 2, 1);
                                                            }
                                                        }
                                                    } else {
                                                        hitActive=false;
                                                    }
                                                    break;
                                                case 38:
                                                    if (currentEnemy.state>0) {
                                                        currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    }
                                                    break;
                                                case 39:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 41:
                                                    // Only shots with timer 8 can hurt type 41, and
                                                    // every other shot passes through. Death sets state
                                                    // 20 and stops all movement.
                                                    if (currentShot.timer==8) {
                                                        bloodCount = 8;
                                                        while (--bloodCount >= 0) {
                                                            spawnSprite(currentEnemy.x + random.nextInt(currentEnemy.width), currentEnemy.y + random.nextInt(currentEnemy.height), 3, 1);
                                                        }
                                                        currentEnemy.health -= currentShot.frameCount;
                                                        if (currentEnemy.health<=0) {
                                                            currentEnemy.hit=false;
                                                            currentPlayer.score += 200;

                                                            if (currentEnemy.level==5) {
                                                                spawnSprite(currentEnemy.x, currentEnemy.y - 4, 1, 4);
                                                            } else {
                                                                spawnSprite(currentEnemy.x, currentEnemy.y - 4, 1, 5);
                                                            }
                                                            currentEnemy.timer=32;
                                                            currentEnemy.state=20;
                                                            currentEnemy.velocityX=0;
                                                            currentEnemy.velocityY=0;
                                                        }
                                                    } else {
                                                        hitActive=false;
                                                    }
                                                    break;
                                                case 42:
                                                    if (currentEnemy.state<2) {
                                                        // Each hit takes 1 health regardless of frameCount,
                                                        // and death waits until health goes below 0.
                                                        // Example: health 3 takes 4 hits.
                                                        currentEnemy.health--;
                                                        if (currentEnemy.health<0) {
                                                            currentEnemy.health=0;
                                                            currentEnemy.state=2;
                                                            currentEnemy.timer=8;
                                                        }
                                                    } else {
                                                        hitActive=false;
                                                    }
                                                    break;
                                                case 43:
                                                    if (currentEnemy.flipped) {
                                                        currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    } else {
                                                        hitActive=false;
                                                    }
                                                    break;
                                                case 44:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 45:
                                                    currentEnemy.takeDamage(currentShot, currentPlayer);
                                                    break;
                                                case 46:
                                                    // Same rule as type 32: the shot must be at least 16
                                                    // px right of x and within the top 40 px, and the
                                                    // enemy must be in state 2.
                                                    if (currentShot.posX<currentEnemy.x+16) {
                                                        hitActive=false;
                                                    } else {
                                                        if (currentShot.posY < currentEnemy.y + 40 && currentEnemy.state==2) {
                                                            currentEnemy.health -= currentShot.frameCount;
                                                            if (currentEnemy.health <= 0) {
                                                                currentEnemy.hit = false;
                                                                currentPlayer.score += 500;
                                                                currentEnemy.timer = 24;
                                                                currentEnemy.state = 999;
                                                            }
                                                        } else {
                                                            hitActive=false;
                                                        }
                                                    }
                                                    break;
                                                case 48:
                                                    if (currentShot.posX<currentEnemy.x+16) {
                                                        hitActive=false;
                                                    } else {
                                                        // The hittable zone is the top 48 px, and only when
                                                        // state is above 0.
                                                        if (currentShot.posY < currentEnemy.y + 48 && currentEnemy.state>0) {
                                                            currentEnemy.health -= currentShot.frameCount;
                                                            if (currentEnemy.health <= 0) {
                                                                currentEnemy.hit = false;
                                                                currentPlayer.score += 500;
                                                                currentEnemy.timer = 24;
                                                                currentEnemy.state = 999;
                                                            }
                                                        } else {
                                                            hitActive=false;
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    // other enemy types don't take hits
                                                    hitActive=false;
                                                    break;

                                            }

                                        } else {
                                            hitActive=false;
                                        }
                                    }

                                    // A hit sets the shot's hit flag, but the enemy loop does not
                                    // stop. The same shot is still tested against the remaining
                                    // enemies this frame, so one shot can damage several
                                    // overlapping enemies before it is retired below.
                                    if (hitActive) {
                                        bullets[a].hit=true;
                                        spawnSprite(bullets[a].posX, bullets[a].posY-6, 3, random.nextInt(3) );
                                    }
                                }
                            }
                        }
                    }
                }

                // Setting removed takes the slot out of every later frame. When paused, shots
                // already flagged hit are still retired, and the others are drawn without moving.
                if (bullets[a].hit) {
                    bullets[a].removed=true;
                } else {
                    if (bullets[a].spawnFlag) {

                        // Converts world x to screen x using the horizontal scroll. y is drawn as
                        // it is.
                        drawX=(bullets[a].posX-camera.scrollX);
                        drawY=bullets[a].posY;
                        // ticks doubles as the alpha, so it should stay within 0..255.
                        paint.setAlpha(bullets[a].ticks);

                        destRect.set(  (drawX), drawY, drawX+bullets[a].wave, drawY+bullets[a].phase);
                        // pulse and alive give the frame's top-left corner in the sheet. The
                        // source and destination are both wave by phase, so frames are drawn
                        // unscaled. active picks which sheet.
                        srcRect.set( bullets[a].pulse, bullets[a].alive, bullets[a].pulse+bullets[a].wave, bullets[a].alive+bullets[a].phase);
                        g.drawBitmap(spriteSheets[bullets[a].active], srcRect, destRect, paint);

                    }
                }

            }
        }

        // paint is shared, so the last shot's alpha must not fade later drawing.
        paint.setAlpha(255);

    }

    /**
     * The same two Rects are overwritten for every shot drawn.
     */
    static Rect destRect = new Rect();

	static boolean screenShake=false;

	int activeCount=0;

	private void drawEffectLayer(Canvas canvas,int layer) {
		for (int e=0; e<fxCount; e++) {
			if (!particles[e].removed && particles[e].layer==layer) {
				if (!paused) {
					particles[e].timer-=1;
					// Kinds that reset timer to 999 or 99 every tick never bring it to zero here.
					// They never advance a frame and never reach the default expiry.
					if (particles[e].timer==0) {
						particles[e].timer=particles[e].delay;
						particles[e].srcX+=particles[e].step;
						switch (particles[e].kind) {
							case 3: if (particles[e].srcX>84) {particles[e].expired=true;} break;
							case 7: if (particles[e].srcX>90) {particles[e].srcX=0;} break;
							// Kind 17 steps 13 toward column 493 from either side and reverses on
							// passing it.
							case 17: if (particles[e].srcX<493) {particles[e].step=13;} else if (particles[e].srcX>493) {particles[e].step=-13;} break;
							// Any other kind expires the first time its timer runs out, so its
							// delay sets its lifetime.
							default: particles[e].expired=true; break;
						}
					}
					switch (particles[e].kind) {
						case 1:
							if (particles[e].count>0) {
								particles[e].count--;
							} else {particles[e].expired=true;}
							// In the last 16 ticks, visible is off for two ticks of every four, so
							// the sprite blinks.
							if (particles[e].count<=16 && (particles[e].count%4)>=2) {
								particles[e].visible=false;
							} else {particles[e].visible=true;}
							particles[e].timer=999;
							break;
						case 2:
							if (particles[e].velY<12) {particles[e].velY++;}
							if ((particles[e].velY%2)==0) {
								if (particles[e].velX<0) {particles[e].velX++;}
								else if (particles[e].velX>0) {particles[e].velX--;}
							}
							if (particles[e].count>0) {
								particles[e].count--;
							} else {particles[e].expired=true;}
							// Pushing delay to 999 keeps the next timer expiry, and the default
							// removal with it, far off. The count ends this sprite instead.
							particles[e].delay=999;
							break;
						case 4:
							if (particles[e].count>0) {
								particles[e].count--;
							} else {
								// Resetting count to 1 moves stage on every second tick. Alpha
								// drops 32 per stage and the sprite ends after stage 6.
								particles[e].count=1;
								particles[e].stage++;
								if (particles[e].stage>6) {particles[e].expired=true;}
								particles[e].alpha-=32;
								if (particles[e].alpha<0) {
									particles[e].alpha=0;
									particles[e].expired=true;
								}
							}
							break;
						case 5:
							if (particles[e].velY<12) {particles[e].velY++;}
							if (particles[e].count>0) {
								particles[e].count--;
							} else {particles[e].expired=true;}
							particles[e].timer=999;
							break;
						case 6:
							if (particles[e].velY<0) {particles[e].velY++;}
							// For this kind, flip is the alpha lost per tick.
							particles[e].alpha-=particles[e].flip;
							if (particles[e].alpha<0) {
								particles[e].alpha=0;
								particles[e].expired=true;
							}
							break;
						case 8:
							particles[e].alpha-=32;
							if (particles[e].alpha<0) {
								particles[e].alpha=0;
								particles[e].expired=true;
							}
							particles[e].delay=999;
							break;
						case 9:
							if (particles[e].velY<12) {particles[e].velY++;}
							break;

						case 10:
							// flip toggles between 0 and 1, so the sprite drifts left one pixel
							// every second tick.
							particles[e].flip=1-particles[e].flip;
							if (particles[e].flip==1) {particles[e].posX--;}
							// Stage 0 fades in by 32 per tick, stage 1 holds for count ticks, and
							// stage 2 fades out by 8 per tick.
							if (particles[e].stage==0) {
								particles[e].alpha+=32;
								if (particles[e].alpha>255) {
									particles[e].alpha=255;
									particles[e].stage=1;
								}
							} else if (particles[e].stage==1) {
								if (particles[e].count>0) {
									particles[e].count--;
								} else {particles[e].stage=2;}
							} else {
								particles[e].alpha-=8;
								if (particles[e].alpha<=0) {
									particles[e].alpha=0;
									particles[e].expired=true;
								}
							}
							particles[e].timer=999;
							break;
						case 12:
							if (particles[e].velY<0) {particles[e].velY++;}
							break;
						case 14:
							if (particles[e].velX<0) {particles[e].velX++;}
							else if (particles[e].velX>0) {particles[e].velX--;}
							if (particles[e].velY>-6) {particles[e].velY--;}
							particles[e].alpha-=8;
							if (particles[e].alpha<0) {
								particles[e].alpha=0;
								particles[e].expired=true;
							}
							particles[e].timer=999;
							break;
						case 15: // wraps around horizontally
							if (particles[e].count>0) {
								particles[e].count--;
							} else {
								// The sprite moves by flip once every stage+1 ticks.
								particles[e].count=particles[e].stage;
								particles[e].posX+=particles[e].flip;
							}
							// Left of -40 it jumps to 480. Right of 480 it starts again at 0.
							if (particles[e].posX<-40) {particles[e].posX=480;}
							if (particles[e].posX>480) {particles[e].posX=0;}
							particles[e].timer=99;
							break;
						case 16:
							particles[e].alpha-=2;
							if (particles[e].alpha<0 || particles[e].posY < -particles[e].height ) {
								particles[e].alpha=0;
								particles[e].expired=true;
							}
							particles[e].delay=999;
							break;
						case 17:
							if (particles[e].posY<-particles[e].height) {
								particles[e].expired=true;
							}
							break;
					}
					// Velocities changed above already apply in this tick.
					particles[e].posX+=particles[e].velX;
					particles[e].posY+=particles[e].velY;
				}
				if (particles[e].expired) {
					particles[e].removed=true;
				} else {
					// kinds from 15 up scroll at a quarter of the camera speed
					if (particles[e].kind>=15) {
						drawX=particles[e].posX-(camera.scrollX>>2);
					} else {
						drawX=particles[e].posX-camera.scrollX;
					}
					drawY=particles[e].posY;
					// Only visible sprites inside a 480 by 320 view are drawn, with a 24 px margin
					// at the left and top.
					if (particles[e].visible && drawY>=-24 && drawY<320 && drawX>-24 && drawX<480) {
						paint.setAlpha(particles[e].alpha);
						if (particles[e].kind==4) {
							// Kind 4 grows around drawX, drawY. Stage 3 with width 8 gives a 48 px
							// wide rectangle centred on that point.
							destRect.set(drawX-(particles[e].width*particles[e].stage),drawY-(particles[e].height*particles[e].stage),drawX+(particles[e].width*particles[e].stage),drawY+(particles[e].height*particles[e].stage));
							srcRect.set(particles[e].srcX,particles[e].srcY,particles[e].srcX+particles[e].width,particles[e].srcY+particles[e].height);
							canvas.drawBitmap(spriteSheets[particles[e].spriteIndex],srcRect,destRect,paint);
						} else {
							destRect.set(drawX,drawY,drawX+particles[e].width,drawY+particles[e].height);
							srcRect.set(particles[e].srcX,particles[e].srcY,particles[e].srcX+particles[e].width,particles[e].srcY+particles[e].height);
							canvas.drawBitmap(spriteSheets[particles[e].spriteIndex],srcRect,destRect,paint);
						}
					}
				}
			}
		}
		// paint is shared, so alpha goes back to full for later draws.
		paint.setAlpha(255);
	}

	private void drawStatusPanel(boolean showDigits) {
		drawX=6;
		drawY=76;
		// A 16 px source square is scaled four times, to 64 px.
		destRect.set(drawX,drawY,drawX+64,drawY+64);
		srcRect.set(48,0,64,16);
		backCanvas.drawBitmap(spriteSheets[0],srcRect,destRect,paint);
		drawX=0;
		destRect.set(drawX,140,drawX+80,200);
		srcRect.set(4,0,32,16);
		backCanvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);

		if (showDigits) {
			drawX=6;
			drawY=15;
			destRect.set(drawX,drawY,drawX+21,drawY+7);
			srcRect.set(161,65,182,72);
			backCanvas.drawBitmap(iconSheet,srcRect,destRect,paint);
			storeDigits(gameData.avatarLevel, hudIconsA);
			drawX+=32;
			// leading zeros are skipped, the last digit is always drawn
			boolean seenNonZero = false;
			// Slots 3 to 8 are shown, 6 px per digit, with each digit taken from column digit*6.
			// Slots 0,0,0,0,4,2 draw "42", and all zeros still draw one "0".
			for (int d=3; d<9; d++) {
				if (hudIconsA[d]>0 || seenNonZero || d==8) {
					destRect.set(drawX,drawY,drawX+6,drawY+7);
					srcRect.set(hudIconsA[d]*6,48,(hudIconsA[d]*6)+6,55);
					backCanvas.drawBitmap(spriteSheets[4],srcRect,destRect,paint);
					drawX+=6;
					seenNonZero=true;
				}
			}
			drawX=6;
			drawY+=9;
			destRect.set(drawX,drawY,drawX+21,drawY+7);
			srcRect.set(161,72,182,79);
			backCanvas.drawBitmap(iconSheet,srcRect,destRect,paint);
			storeDigits(gameData.avatarKills, hudIconsA);
			drawX+=32;
			seenNonZero=false;
			for (int d=3; d<9; d++) {
				if (hudIconsA[d]>0 || seenNonZero || d==8) {
					destRect.set(drawX,drawY,drawX+6,drawY+7);
					srcRect.set(hudIconsA[d]*6,48,(hudIconsA[d]*6)+6,55);
					backCanvas.drawBitmap(spriteSheets[4],srcRect,destRect,paint);
					drawX+=6;
					seenNonZero=true;
				}
			}
		}
	}
	private void drawLevelLayer(boolean queryFlag, Canvas canvas) {
		// This is recounted on every call: entities still alive with hit set.
		activeCount=0;
		for (int a=0; a<monsterCount; a++) {
			// removed marks a finished slot. It is set once the entity dies, and from then on the
			// slot is skipped.
			if (!monsters[a].removed) {
				if (!paused) {
					// Only entities whose visible matches queryFlag are updated in this pass.
					if (queryFlag==monsters[a].visible) {
						monsters[a].update(player,camera);
						if (monsters[a].type==25 && monsters[a].state==1) {
							spawnSprite(monsters[a].x+ArcadeCanvas.random.nextInt(64),monsters[a].y-(16+ArcadeCanvas.random.nextInt(32)),11,monsters[a].level);
						}
					}
					// sounds only for entities near the player
					if (monsters[a].x>(player.posX-280) && monsters[a].x<(player.posX+280)) {
						if (monsters[a].jumping) {
							monsters[a].jumping=false;
							if (monsters[a].type==21) {
								playSoundAt(sfxChymlock,monsters[a].x);
								coinCount+=1;
								// The check uses ==, so the bonus and jump-ready fire only when
								// the count reaches exactly 3.
								if (coinCount==3) {
									if (bonusLevel>0) {
										bonusPending=true;
									}
									player.jumpReady=true;
								}
								gameData.addCredz(5);
								// If credz is back to zero, the player gets effect 12 and
								// attackType is reset to avatarLevel. Otherwise the player gets
								// effect 13.
								if (gameData.avatarCredz==0) {
									spawnSprite(player.posX,player.posY+8,12,0);
									player.attackType=gameData.avatarLevel;
								} else {
									spawnSprite(player.posX,player.posY+8,13,0);
								}
							}
						}
						if (monsters[a].finished) {
							monsters[a].finished=false;
							if (monsters[a].type==8 && monsters[a].level==10) {
								if (monsters[a].state==997) {
									playSound(sfxExplode);
								} else {
									playSound(sfxGiant);
								}
							} else if (monsters[a].type==8) {
								playSound(soundShake);
							} else if (monsters[a].type==42) {
								playSound(soundShake);
							}
							playSoundAt(sfxBooms,monsters[a].x);
						}
						if (monsters[a].attacking) {
							monsters[a].attacking=false;
							if (monsters[a].type==31 || monsters[a].type==38 || monsters[a].type==39 || monsters[a].type==47) {
								playSoundAt(sfxSwoosh2,monsters[a].x);
							} else if (monsters[a].type==32) {
								playSoundAt(sfxRocket,monsters[a].x);
							} else if (monsters[a].type==8 && monsters[a].level==10) {
								playSoundAt(sfxFlame,monsters[a].x);
							} else if (monsters[a].type==40) {
								playSoundAt(sfxFlame,monsters[a].x);
							} else {
								playSoundAt(sfxShoot,monsters[a].x);
							}
						}
						if (monsters[a].needsRedraw) {
							monsters[a].needsRedraw=false;
							if (monsters[a].type==8) {
								playSoundAt(sfxAlert,monsters[a].x);
							} else if (monsters[a].type==21) {
								playSoundAt(sfxRumble,monsters[a].x);
							} else if (monsters[a].type==26) {
								playSoundAt(sfxChop,monsters[a].x);
							} else if (monsters[a].type==23) {
								playSoundAt(sfxSwoosh2,monsters[a].x);
							} else if (monsters[a].type==31) {
								playSoundAt(sfxSwoosh,monsters[a].x);
							} else if (monsters[a].type==24) {
								playSoundAt(sfxPlop2,monsters[a].x);
							} else if (monsters[a].type==34) {
								playSoundAt(sfxMove,monsters[a].x);
							} else if (monsters[a].type==37) {
								playSoundAt(sfxDrop2,monsters[a].x);
							} else if (monsters[a].type==42) {
								playSoundAt(sfxAlert,monsters[a].x);
							} else if (monsters[a].type==45) {
								playSoundAt(sfxSwoosh,monsters[a].x);
							} else if (monsters[a].type==46) {
								playSoundAt(sfxSwoosh,monsters[a].x);
							} else if (monsters[a].type==44) {
								playSoundAt(sfxBee,monsters[a].x);
							}
						}
						if (monsters[a].shaking) {
							monsters[a].shaking=false;
							if (monsters[a].type==18) {
								playSoundAt(sfxDrop,monsters[a].x);
							} else if (monsters[a].type==29) {
								playSoundAt(sfxDrops,monsters[a].x);
							} else if (monsters[a].type==20) {
								playSoundAt(sfxCrit,monsters[a].x);
							} else if (monsters[a].type==27) {
								playSoundAt(sfxDrop,monsters[a].x);
							} else if (monsters[a].type==28) {
								playSoundAt(sfxBat,monsters[a].x);
							} else if (monsters[a].type==8) {
								if (monsters[a].level==100) {
									playSoundAt(sfxBooms,monsters[a].x);
								} else {
									playSoundAt(sfxPlop2,monsters[a].x);
								}
							}
						}
					}
					if (monsters[a].shakeScreen) {
						screenShake=true;
						monsters[a].shakeScreen=false;
					}
					if (monsters[a].gameCameraX>0) {
						gameCameraX=monsters[a].gameCameraX;
						monsters[a].gameCameraX=0;
					}
				}
				if (!monsters[a].dead && monsters[a].hit) {
					activeCount+=1;
				}
				if (monsters[a].dead) {
					// States above 900 count as kills and give one credit.
					if (monsters[a].state>900) {
						gameData.addCredz(1);
						gameData.avatarKills++;
					}
					switch (monsters[a].type) {
						case 3:
							playSound(sfxCoin);
							gameData.addCredz(1);
							break;
					}
					if (gameData.avatarCredz==0) {
						spawnSprite(player.posX,player.posY+8,12,0);
						player.attackType=gameData.avatarLevel;
					}
					// This is set last so the dead entity is skipped on later passes.
					monsters[a].removed=true;
				} else {
					if (monsters[a].flipped && monsters[a].visible==queryFlag) {
						// These types feed the bonus bar. Type 32 below state 10 is shifted up by
						// 160.
						if (monsters[a].type==32 || monsters[a].type==41 || monsters[a].type==46 || monsters[a].type==48) {
							if (monsters[a].state>0) {
								bonusMax=monsters[a].maxHealth;
								bonusValue= monsters[a].health;
								if (monsters[a].type==32 && monsters[a].state<10) {
									bonusValue+= 160;
								}
							}
						}
						if (monsters[a].type==24 && monsters[a].level==0) {
							paint.setAlpha(255);
							drawX=monsters[a].x-camera.scrollX;
							drawY=monsters[a].y+8;
							// Two 3 px markers are drawn 17 px apart and culled with an 18 px
							// width.
							if (drawX+18>0 && drawX<screenWidth) {
								srcRect.set(42,4,45,7);
								destRect.set(drawX,drawY,drawX+3,drawY+3);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
								destRect.set(drawX+17,drawY,drawX+20,drawY+3);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);

							}
						} else if (monsters[a].type==23) {
							paint.setAlpha(255);
							drawX=monsters[a].x-camera.scrollX;
							drawY=monsters[a].y;
							// The 16 px tile is drawn twice side by side, hence the 32 px cull
							// width.
							if (drawX+32>0 && drawX<screenWidth) {
								srcRect.set(monsters[a].spriteFrame,monsters[a].spriteRow,monsters[a].spriteFrame+16,monsters[a].spriteRow+16);
								destRect.set(drawX,drawY,drawX+16,drawY+16);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
								destRect.set(drawX+16,drawY,drawX+32,drawY+16);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
							}
						}
						else {
							// type 35 scrolls at twice the camera speed
							if (monsters[a].type==35) {
								drawX = monsters[a].x - (camera.scrollX<<1);
							} else {
								drawX = monsters[a].x - camera.scrollX;
							}
							drawY=monsters[a].y;
							// screenWidth is the right edge used for culling.
							if (drawX+monsters[a].width>0 && drawX<screenWidth) {
								paint.setAlpha(monsters[a].alpha);
								srcRect.set(monsters[a].spriteFrame,monsters[a].spriteRow,monsters[a].spriteFrame+monsters[a].width,monsters[a].spriteRow+monsters[a].height);
								destRect.set(drawX,drawY,drawX+monsters[a].width,drawY+monsters[a].height);
								canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
								if (monsters[a].type==26) {
									drawY-=4;
									// A 4 px strip from row 0 is added above. It covers the full
									// width when altFrame is 0, otherwise only columns 92 to 116.
									if (monsters[a].altFrame==0) {
										destRect.set(drawX,drawY,drawX+monsters[a].width,drawY+4);
										srcRect.set(monsters[a].spriteFrame,0,monsters[a].spriteFrame+monsters[a].width,4);
										canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
									} else {
										destRect.set(drawX+92,drawY,drawX+116,drawY+4);
										srcRect.set(monsters[a].spriteFrame+92,0,monsters[a].spriteFrame+116,4);
										canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
									}
								}
								if (monsters[a].type==33) {
									// repeats the tile over its range
									if (monsters[a].level<2) { //vertical
										drawY+=16;
										// Copies step 16 px regardless of width and height. They
										// are capped below row 12 vertically and below 124
										// horizontally.
										for (int r=monsters[a].minY+1; (r<=monsters[a].maxY && r<12); r++) {
											destRect.set(drawX,drawY,drawX+monsters[a].width,drawY+monsters[a].height);
											canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
											drawY+=16;
										}
									} else {
										drawX+=16;
										for (int r=monsters[a].minX+1; (r<=monsters[a].maxX && r<124); r++) {
											destRect.set(drawX,drawY,drawX+monsters[a].width,drawY+monsters[a].height);
											canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
											drawX+=16;
										}
									}
								}
								// An overlay 44 by 69 px is taken at anchorOffset from row 128 and
								// drawn 48 px right and 15 px up.
								if (monsters[a].type==46) {
									drawX += 48;
									drawY -= 15;
									destRect.set(drawX,drawY,drawX+44,drawY+69);
									srcRect.set(monsters[a].anchorOffset,128,monsters[a].anchorOffset+44,197);
									canvas.drawBitmap(spriteSheets[monsters[a].animFrame],srcRect,destRect,paint);
								}
							}
						}
					}
				}
			}
		}
		paint.setAlpha(255);
	}

	static final int particleLimit = 256;

	static int slideTarget = 0;


	static final int spritesLimit = 256;

	float barWidth;



	static int revealTimer = 0;

	int menuScreen;



	private void playSound(int sound){

		// sfxCrit only plays while delayTimer is below 4
		if (gameData.sfxEnabled) {
			// delayTimer counts every crit request, including ones that were not played. After
			// four requests, crit stays silent until delayTimer is lowered again.
			if (sound==sfxCrit) {
				if (delayTimer < 4) {
					soundPool.play(sound, 1, 1, 1, 0, 1f);
				}
				delayTimer++;
			} else {
				soundPool.play(sound, 1, 1, 1, 0, 1f);
			}
		}

	}


	public static void spawnBullet(int owner, int timer, int x, int y, int variant) {

		int newSlot;

		// find an empty slot
		for (newSlot=0; newSlot<bulletCount; newSlot++) {
			if (newSlot>=bullets.length || bullets[newSlot].removed) {
				break;
			}
		}
		if (newSlot<bullets.length) {
			bullets[newSlot].removed = false;
			bullets[newSlot].hit = false;
			bullets[newSlot].active = 1;
			bullets[newSlot].verticalSpeed = owner;
			bullets[newSlot].posX = x;
			bullets[newSlot].posY = y;
			bullets[newSlot].direction = 0;
			bullets[newSlot].burstCount = 0;
			bullets[newSlot].frameCount = 1;
			bullets[newSlot].timer = timer;
			bullets[newSlot].delay = variant;
			bullets[newSlot].spawnFlag = true;
			// pulse, alive and maxBurst are not reset here, so a shot type that doesn't set them
			// keeps the values of the slot's previous occupant.
			bullets[newSlot].ticks = 255;

			switch (bullets[newSlot].timer) {
				// A negative variant moves the start left by wave and keeps its magnitude.
				// Example: x 500 and variant -3 give posX 100 and variant 3.
				case 2:
					bullets[newSlot].wave = 400;
					bullets[newSlot].phase = 200;
					if (bullets[newSlot].delay<0) {
						bullets[newSlot].posX += -bullets[newSlot].wave;
					}
					if (bullets[newSlot].delay<0) {
						bullets[newSlot].delay = -bullets[newSlot].delay;
					}
					bullets[newSlot].speed = 0;
					break;
				// Variant picks direction and burst. Example: 105 gives direction 5 with burst -2,
				// -104 gives direction -4 with burst -2, and 3 gives direction 6 with burst 2.
				case 3:
					bullets[newSlot].wave = 6;
					bullets[newSlot].phase = 6;
					bullets[newSlot].pulse = 96;
					bullets[newSlot].alive = 0;
					if (bullets[newSlot].delay>100) {
						bullets[newSlot].direction = bullets[newSlot].delay-100;
						bullets[newSlot].burstCount = -2;
					} else {
						if (bullets[newSlot].delay<-100) {
							bullets[newSlot].direction = bullets[newSlot].delay+100;
							bullets[newSlot].burstCount = -2;
						} else {
							bullets[newSlot].direction = bullets[newSlot].delay*2;
							bullets[newSlot].burstCount = 2;
						}
					}
					bullets[newSlot].active = 6;
					bullets[newSlot].speed = 64;
					break;
				case 4:
					bullets[newSlot].wave = 16;
					bullets[newSlot].phase = 8;
					bullets[newSlot].pulse = 16;
					bullets[newSlot].alive = 48;

					// -102 gives direction -6 and -103 gives direction 6. Any other value below
					// -100 keeps direction 0. All of these set variant to 2.
					if (bullets[newSlot].delay<-100) {
						if (bullets[newSlot].delay==-102) {
							bullets[newSlot].direction = -6;
						} else {
							if (bullets[newSlot].delay==-103) {
								bullets[newSlot].direction = 6;
							}
						}
						bullets[newSlot].delay = 2;
					} else {
						bullets[newSlot].direction = bullets[newSlot].delay*4;
						bullets[newSlot].delay = 0;
					}
					// A positive direction adds 8 to alive, so 48 becomes 56.
					if (bullets[newSlot].direction>0) {
						bullets[newSlot].alive += 8;
					}

					bullets[newSlot].active = 6;
					bullets[newSlot].speed = 48;
					break;
				case 5:
					bullets[newSlot].frameCount = 2;
					bullets[newSlot].wave = 6;
					bullets[newSlot].phase = 5;
					bullets[newSlot].pulse = 36;

					// A negative variant mirrors the shot: direction -8, alive 37, and the
					// magnitude is used as variant. For magnitudes outside 1 to 3, burstCount
					// stays 0 and maxBurst keeps its old value.
					if (bullets[newSlot].delay<0) {
						bullets[newSlot].alive = 32+5;
						bullets[newSlot].direction = -8;
						bullets[newSlot].delay = -bullets[newSlot].delay;
						switch (bullets[newSlot].delay){
							case 1 :
								bullets[newSlot].burstCount = 0;
								bullets[newSlot].maxBurst = 0;
								break;
							case 2 :
								bullets[newSlot].burstCount = -2;
								bullets[newSlot].maxBurst = 1;
								break;
							case 3 :
								bullets[newSlot].burstCount = 2;
								bullets[newSlot].maxBurst = -1;
								break;
							default :
						}
					} else {
						bullets[newSlot].alive = 32;
						bullets[newSlot].direction = 8;
						switch (bullets[newSlot].delay){
							case 1 :
								bullets[newSlot].burstCount = 0;
								bullets[newSlot].maxBurst = 0;
								break;
							case 2 :
								bullets[newSlot].burstCount = -2;
								bullets[newSlot].maxBurst = 1;
								break;
							case 3 :
								bullets[newSlot].burstCount = 2;
								bullets[newSlot].maxBurst = -1;
								break;
							default :
						}
					}
					bullets[newSlot].active = 0;
					bullets[newSlot].speed = 12;
					break;
				case 6 :
					bullets[newSlot].wave = 8;
					bullets[newSlot].phase = 8;
					if (bullets[newSlot].delay>0) {
						bullets[newSlot].pulse = 42;
						bullets[newSlot].alive = 32;
						bullets[newSlot].direction = 4;
					} else {
						bullets[newSlot].pulse = 42;
						bullets[newSlot].alive = 32+8;
						bullets[newSlot].direction = -4;
					}
					bullets[newSlot].speed = 2;
					bullets[newSlot].burstCount = 0;
					bullets[newSlot].active = 0;
					break;
				case 7:
					bullets[newSlot].wave = 12;
					bullets[newSlot].phase = 12;
					bullets[newSlot].pulse = 64;
					bullets[newSlot].alive = 16;
					// This jitters x by -2 to +1.
					bullets[newSlot].posX += random.nextInt(4)-2;
					bullets[newSlot].speed = 2;
					if (bullets[newSlot].delay>0) {
						bullets[newSlot].burstCount = 4;
					} else {
						bullets[newSlot].burstCount = -4;
					}
					bullets[newSlot].active = 6;
					break;
				case 8:
					bullets[newSlot].wave = 32;
					bullets[newSlot].phase = 32;
					bullets[newSlot].speed = 0;
					break;
				case 9:
					bullets[newSlot].wave = 12;
					bullets[newSlot].phase = 12;
					bullets[newSlot].pulse = 100;
					bullets[newSlot].alive = 16;
					// Direction is variant times 1, 2 or 3. Burst is 1 or 2.
					bullets[newSlot].direction = bullets[newSlot].delay * (random.nextInt(3)+1);
					bullets[newSlot].burstCount = random.nextInt(2)+1;
					bullets[newSlot].active = 6;

					break;

				case 10 :
					bullets[newSlot].wave = 4;
					bullets[newSlot].phase = 12;
					bullets[newSlot].pulse = 102;
					bullets[newSlot].alive = 0;
					bullets[newSlot].burstCount = 4;
					bullets[newSlot].active = 6;
					bullets[newSlot].frameCount = 4;
					break;

				case 0 :
					bullets[newSlot].speed = 24;
					bullets[newSlot].phase = 3;
					bullets[newSlot].wave = 4;
					// over to negative quantity, reverse orientation

					if (bullets[newSlot].delay<0) {
						// alteration for flipped sprite.
						bullets[newSlot].direction = -8;
						bullets[newSlot].delay = -bullets[newSlot].delay;
					} else {
						bullets[newSlot].direction = 8;
					}

					// Only owner 0 uses the variant table. Other owners share one setting.
					if (bullets[newSlot].verticalSpeed==0) {
						switch (bullets[newSlot].delay){
							case 1:
								bullets[newSlot].pulse = 32;
								bullets[newSlot].alive = 32;
								break;
							case 2:
								bullets[newSlot].pulse = 50;
								bullets[newSlot].alive = 32;
								bullets[newSlot].wave = 8;
								bullets[newSlot].phase = 6;
								bullets[newSlot].frameCount = 2;
								bullets[newSlot].speed = 18;
								break;
							case 3:
								bullets[newSlot].pulse = 50;
								bullets[newSlot].alive = 32+6;
								bullets[newSlot].frameCount = 4;
								bullets[newSlot].wave = 8;
								bullets[newSlot].phase = 5;
								bullets[newSlot].speed = 18;
								break;
						}
					} else {
						bullets[newSlot].pulse = 32;
						bullets[newSlot].alive = 32+3;
					}
					bullets[newSlot].active = 0;
					break;
			} // spawn type

			// bulletCount only grows when the shot was placed just past the highest slot used so
			// far, and never past the array.
			if (newSlot==bulletCount) {
				bulletCount++;
			}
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
		if (player.landedTile) {
			playSound(sfxPlop2);
			player.landedTile = false;
		}
		if (player.shotFired) {
			playSound(sfxHit);
			player.shotFired = false;
		}
		if (player.landed) {
			playSound(sfxDie);
			player.landed = false;
		}

		if (player.bounced) {
			player.bounced = false;
		}

		if (player.ended) {
			player.ended = false;
			playSound(sfxTeleport);
			iconSheet = BitmapFactory.decodeResource(resources, R.drawable.uigame);
			gameState=54;
			// Completion records are per level: wipeouts if activeCount is 0, boosters if
			// bonusPending is set, hardAss if health is above 1.
			if (activeCount==0) {
				gameData.wipeouts[levelNumber] = true;
			}
			if (bonusPending) {
				gameData.boosters[levelNumber] = true;
			}
			if (player.cooldown>1) {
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

			// Progress is saved before the HUD state is reset and the ad is shown again.
			gameData.save(getContext(), "inc");

			slideTarget = 0;
			slideOffset = 0;
			fadeAlpha = 0;
			menuScreen = 0;
			revealTimer = 8;
			handler.post(showAdRunnable);
		}
		// Each effectShown plays one sound, a click for attackFrames above 21, and is cleared.
		if (player.effectShown) {
			if (player.attackFrames>21) {
				playSound(sfxClick);
			} else {
				if (player.attackType==1) {
					playSound(sfxShoot);
				} else {
					playSound(sfxShoot2);
				}
			}
			player.effectShown = false;
		}

	}


	/**
	 * Every pooled object is marked free and every count is zeroed, so the next searches start at
	 * index 0. Each array slot must hold an object.
	 */
	private static void resetPools() {
		fxCount = 0;
		monsterCount = 0;
		bulletCount = 0;

		//force reclaim all sprites
		for (int s=particles.length; --s>=0;) {
			particles[s].removed = true;
		}


		for (int s=monsters.length; --s>=0;) {
			monsters[s].removed = true;
		}
		for (int s=bullets.length; --s>=0;) {
			bullets[s].removed = true;
		}

		System.gc();

	}


	// game render
	private void drawFrame() {
		// screenShake is cleared on every frame. The shake, spawned sprite and sound repeat only while
		// something sets it again each frame.
		if (screenShake) {
			// make my shakey screen
			shakeX = random.nextInt(4)-2;
			shakeY = random.nextInt(4)-2;
			spawnSprite(player.posX-96+random.nextInt(192), 2, 5, 0);
			playSound(soundShake);
		} else {
			shakeX = 0;
			shakeY = 0;
		}
		screenShake = false;

		// With a target set, the camera moves right 2 px per frame and never passes the target.
		// The target is cleared every frame.
		if (gameCameraX>0) {
			if (camera.scrollX < gameCameraX) {
				camera.scrollX+=2;
			}
			if (camera.scrollX>gameCameraX) {
				camera.scrollX = gameCameraX;
			}
		} else {
			// Otherwise the camera eases halfway toward posX-100. Example: scrollX 0 and posX 300
			// give scrollX 100.
			camera.scrollX += (player.posX-100-camera.scrollX)>>1;
		}
		gameCameraX = 0;

		if (camera.scrollX<0) {
			camera.scrollX=0;
		}
		// This keeps the view inside a 1920 px wide level.
		if (camera.scrollX>(1920-screenWidth)) {
			camera.scrollX=(1920-screenWidth);
		}


		// redraw frame
		drawBackground();
		drawLevelLayer(true, backCanvas);
		player.draw(spriteSheets[0], camera.scrollX, backCanvas, paint);
		drawEntities(backCanvas);
		drawEffectLayer(backCanvas, 1);
		drawLevelLayer(false, backCanvas);

		destRect.set(shakeX, shakeY, screenWidth, screenHeight);
		// scrollX is the horizontal scroll into frameBitmap, which is drawn over the scene and
		// offset by the shake.
		srcRect.set(camera.scrollX,0, camera.scrollX+screenWidth, screenHeight);
		backCanvas.drawBitmap(frameBitmap, srcRect, destRect, paint);

		drawEffectLayer(backCanvas, 2);

		// slide the hud towards its target offset
		if (gameState==43) {
			// The HUD slides 4 px per frame toward slideTarget.
			if (slideOffset>slideTarget) {
				slideOffset-=4;
			} else if (slideOffset<slideTarget) {
				slideOffset+=4;
			}
		}

		// copy back buffer to screen
		if (screenCanvas!=null) {
			// The back buffer is scaled from screen size to view size. The HUD is drawn afterwards
			// straight onto screenCanvas, so it is not scaled.
			destRect.set(0, 0, displayWidth, displayHeight);
			srcRect.set(0,0, screenWidth, screenHeight);
			screenCanvas.drawBitmap(backSheet,srcRect, destRect, paint);
		}

		// ui boxes
		if (gameState==43) {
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
			barWidth = (48f/11f*player.cooldown);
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
			drawX = displayWidth-48-16;
			drawY = slideOffset+8;
			destRect.set(drawX, drawY, drawX+34, drawY+14);
			srcRect.set(21, 16, 21+17, 16+7);
			screenCanvas.drawBitmap(iconSheet,srcRect, destRect, paint);

			paint.setTextSize(16f);
			drawX = displayWidth-48-12;
			drawY = slideOffset+23;
			for (int digit=0; digit<2; digit++) {
				destRect.set(drawX, drawY, drawX+12, drawY+14);
				srcRect.set(hudIconsB[digit]*6,48,(hudIconsB[digit]*6)+6,48+7);
				screenCanvas.drawBitmap(spriteSheets[4],srcRect, destRect, paint);
				drawX+=12;
			}


			drawX = displayWidth-48-32;
			drawY = slideOffset+21;
			// Coins are drawn right to left, 16 px apart. A coinCount of 0 draws none.
			for (int digit=coinCount; --digit>=0;) {
				destRect.set(drawX, drawY, drawX+16, drawY+16);
				srcRect.set(64, 16, 64+16, 16+16);
				screenCanvas.drawBitmap(spriteSheets[1],srcRect, destRect, paint);
				drawX-=16;
			}

			if (gameCameraX>0) {
				drawX = (displayWidth>>1)-(48>>1);
				drawY = displayHeight-32;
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
		drawX = -((camera.scrollX>>2)%120);
		drawY = 0;
		srcRect.set(120, 0, 240, 160);
		while (drawX<screenWidth) {
			destRect.set(drawX, drawY, drawX+120, drawY+160);
			backCanvas.drawBitmap(spriteSheets[2],srcRect, destRect, paint);
			drawX+=120;
		}
		// Example: scrollX 600 gives 300 % 120, so drawing starts at -60.
		drawX = -((camera.scrollX>>1)%120);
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
			drawX=(displayWidth>>1)+32;
			drawY=8;
			destRect.set(drawX, drawY, drawX+30, drawY+30);
			srcRect.set(0, 60, 30, 90);
			screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);
		}

		if (!controlsHidden && !player.carried) {
			// A controlScheme other than 0 or 1 draws no movement buttons.
			switch (gameData.controlScheme){
				case 1:
					// The two buttons are drawn at half alpha. Alpha is restored so later draws
					// are opaque.
					paint.setAlpha(128);
					drawY=displayHeight-88;
					drawX= 8;
					destRect.set(drawX, drawY, drawX+60, drawY+60);
					srcRect.set(180, 0, 240, 60);
					screenCanvas.drawBitmap(buttonSheet,srcRect, destRect, paint);

					drawY=displayHeight-88;
					drawX= displayWidth-64;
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
						if (displayWidth>800) {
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

	static Player[] actors=new Player[8];


	int nextState;

	int cursorIndex;
	int sceneStep;
	int sceneTimer;


	int menuOffset;
	boolean canSkip;
	boolean showControls;
	boolean levelDone;

	Bitmap coverImage;



	static int stageInWorld;

	static int arrowSpeed, arrowOffset;
		
	
	/**
	 * Each call moves slideOffset half the remaining distance toward slideTarget, then redraws the
	 * three background layers into backSheet. For example, going from 0 to 71 gives 35, 53, 62,
	 * 66, 68, 69, 70, then snaps to 71.
	 */
	private static void slideBackground() {
			// ease the slide offset toward its target
			if (slideOffset<slideTarget) {
				slideOffset+=((slideTarget-slideOffset)>>1);
				// When the gap is 1, the shift by one gives 0 and the offset would stall, so it
				// snaps to the target once it is within one pixel.
				if (slideOffset>=slideTarget-1) {
					slideOffset=slideTarget;
				}
			} else if (slideOffset>slideTarget) {
				slideOffset-=((slideOffset-slideTarget)>>1);
				if (slideOffset<=slideTarget+1) {
					slideOffset=slideTarget;
				}
			}
			
			
			paint.setARGB(255, 0, 0, 0);
			backCanvas.drawPaint(paint);
			
			// three background layers, the back two scrolling at different speeds
			drawX=0;
			drawY=0;
			while (drawX<displayWidth) {
				// The band is 2*slideOffset rows tall, centred on row 80. At 71 it covers rows 9
				// to 151 of the 160-row sheet. Source and destination heights match, so nothing is
				// stretched vertically.
				destRect.set(drawX, drawY+80-slideOffset,drawX+120, drawY+80+slideOffset);
				srcRect.set(0, 80-slideOffset,  120, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}
			drawX=0;
			while (drawX<displayWidth) {
				// This layer scrolls at half the camera speed, and the next one at a quarter.
				destRect.set(drawX-(camera.scrollX>>1), drawY+80-slideOffset,drawX+120-(camera.scrollX>>1), drawY+80+slideOffset);
				srcRect.set(120, 80-slideOffset,  240, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}

			drawX=0;
			while (drawX<displayWidth) {
				destRect.set(drawX-(camera.scrollX>>2), drawY+80-slideOffset,drawX+120-(camera.scrollX>>2), drawY+80+slideOffset);
				srcRect.set(240, 80-slideOffset,  360, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}
			camera.scrollX++;
			// The wrap happens at 480, so the half-speed layer jumps back 240 pixels and the
			// quarter-speed layer jumps back 120. Both are whole multiples of the 120-pixel tile
			// width, so the wrap does not show.
			if (camera.scrollX>480) {
				camera.scrollX-=480;
			}
			
			// The clip stays on backCanvas until it is replaced. Later draws, including the black
			// fill at the start of the next call, only reach this band.
			backCanvas.clipRect(0, 80-slideOffset, displayWidth, 80+slideOffset, Region.Op.REPLACE);

		
	}
		
		
		private void startGame() {
			// The frame runnable is posted from every state except 44.
			if (gameState!=44) {
				handler.post(pregameRunnable);
			}
			
			redraw=false;
			sceneTimer=0;
			sceneStep=0;
			selection=-1;
			if (gameData.controlScheme==2) {
				selection=3;
			}
			
			iconSheet=BitmapFactory.decodeResource(resources, R.drawable.uigame);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m02);

			loadBossTiles();
			resetPools();
			player.cooldown=11;
			camera.scrollX=0;
			menuScreen=1;
			cursorIndex=-1;
			nextState=-1;
			camera.scrollX=0;
			slideOffset=0;
			slideTarget=71;
			fadeAlpha=0;
			
			handler.post(showAdRunnable);
			
			// The cross-promo only runs after more than two avatar kills, if it has not been
			// tapped and not already shown this run. Each start spends one of crossPromptSessions,
			// and the count is saved each time. Only at zero does the promo get placed on screen.
			if (gameData.avatarKills>2) {

				crossPromoBitmap=BitmapFactory.decodeResource(resources, R.drawable.crosspromote);	
				Log.d("opdebug", "has tapped"+gameData.crossHasTapped+" / sessions:"+gameData.crossPromptSessions);
				if (!promoShown) {
					if (!gameData.crossHasTapped) {

						if (gameData.crossPromptSessions>0) {
							gameData.crossPromptSessions--;
							gameData.save(getContext(), "inc");
						} else {
							promoY=-64;
							promoTargetY=16;
							menuOffset=96;
							promoShown=true;
							playSound(sfxSplash);
						}
					}				
				}
			}
			
			gameData.save(getContext(), "inc");
			gameState=42;
			redraw=false;
			System.gc();
			
			// A negative stick coordinate means no position was stored, so defaults are taken from
			// the canvas size.
			if (gameData.stickX[0]<0 || gameData.stickY[0]<0) {
				gameData.setStickPositions(displayWidth, displayHeight);
			}
			
		}

		private void loadControlsScreen() {
			spriteSheets[29]=BitmapFactory.decodeResource(resources, R.drawable.uicontrols);	
			unregisterSensors();
			menuScreen=3;	
		}
		
		
		private void loadStickSetup() {
			menuScreen=5;
			cursorIndex=-1;
		}

		private void loadCreditsScreen() {
			spriteSheets[29]=BitmapFactory.decodeResource(resources, R.drawable.uicredz);	
			menuScreen=4;	
		}

		private void loadShopScreen() {
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.uishop);
			gameState=58;
			cursorIndex=-1;	
			slideTarget=71;
			slideOffset=0;
			arrowOffset=arrowSpeed=0;
			handler.post(showAdRunnable);
		}
		
	private void loadWorldSelect() {
		iconSheet=BitmapFactory.decodeResource(resources, R.drawable.uigame);
		levelSelectBitmap=BitmapFactory.decodeResource(resources, R.drawable.lvlselect);
		loadBossTiles();
		// round down to the first level of the current block of ten
		levelNumber--;
		levelNumber=levelNumber/10;
		levelNumber=levelNumber*10;
		levelNumber++;
		
		redraw=false;	
		gameState=55;
		cursorIndex=0;
		slideTarget=71;
		slideOffset=0;
		arrowOffset=arrowSpeed=0;
		handler.post(showAdRunnable);
		
	}	

	private void loadStageSelect() {
		iconSheet=BitmapFactory.decodeResource(resources, R.drawable.uigame);
		// Maps the level to a stageInWorld from 1 to 10 within its block, so 17 gives 7 and 20 gives
		// 10.
		if (levelNumber%10==0) {
			stageInWorld=10;
		} else {
			stageInWorld=(levelNumber%10);
		}

		redraw=false;	
		setupLevel();
		nextState=-1;
		gameState=56;
		slideTarget=71;
		slideOffset=0;
		arrowOffset=arrowSpeed=0;
		handler.post(showAdRunnable);
	}	

	
	private void startLevelSetup() {
		gameState=53;
		resetPools();
		
		camera.clear();
		spawnWave();
		
		nextState=-1;
		slideOffset=0;
		slideTarget=71;
		canSkip=false;
		showControls=false;
		levelDone=false;
		// Every actor is parked off-screen before the level picks which ones to use. The slots
		// must already be filled by setupResources.
		for (int i=0; i<actors.length; i++) {
			actors[i].posX=-999;
			actors[i].state=2;
			actors[i].stateCounter=0;
		}
		
		// create level
		if (levelNumber==1) {
			camera.fillRect(0, 7, 240, 3);
			levelIndex=1;
			sceneStep=0;
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p00);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim01);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 6);
			spawnSprite(84, 40, 10,0);
			actors[0].setPosition(8, 6);
			actors[0].spriteSet=3;
			actors[0].direction=0;
			actors[0].stateCounter=0;
			player.state=2;
			player.stateCounter=0;
			
			// A new player is created only when none is playing, so music carries on across level
			// restarts.
			if (musicPlayer==null || !musicPlayer.isPlaying()) {
				musicPlayer = new MusicPlayer(getContext(), R.raw.tune1);
				updateMusic();
			}
			
		} else if (levelNumber==11) {
			levelIndex=2;
			sceneStep=0;
			camera.fillRect(0, 3, 3, 3);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p01);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim02);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bchop);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 2);
			actors[0].setPosition(0, 2);
			actors[0].spriteSet=6;
			player.state=2;
			player.stateCounter=0;
		} else if (levelNumber==21) {
			levelIndex=3;
			sceneStep=0;
			camera.fillRect(0, 6, 4, 4);
			camera.fillRect(0, 8, 200, 2);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p02);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim03);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			player.setPosition(0, 5);
			player.state=2;
			player.state=2;
			player.stateCounter=0;

		} else if (levelNumber==31) {
			levelIndex=4;
			sceneStep=0;
			camera.fillRect(0, 8, 20, 2);
			
			
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim04);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			
			player.setPosition(0, 7);
			player.state=2;
			player.stateCounter=0;
			spawnSprite(60, 52,10,23);	
			playSound(sfxChat1);
		} else if (levelNumber==41) {
			levelIndex=5;
			sceneStep=0;
			camera.fillRect(0, 7, 240, 3);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim05);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 6);
			actors[0].setPosition(8, 6);
			actors[0].spriteSet=3;
			actors[0].direction=0;
			actors[0].leftHeld=true;
			actors[0].stateCounter=0;
			
			player.state=2;
			player.stateCounter=0;
		}
		
		redraw=false;	
		
		paint.setARGB(255,0,0,0);
		backCanvas.drawPaint(paint);

		handler.post(showAdRunnable);
	}

	/***********************************************
	 * Image loading
	 ***********************************************/
	private void loadBossTiles() {
		spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.p99);		
	}

	private void loadCommonTiles() {
		spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.m01);
		spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m02);
		spriteSheets[7]=BitmapFactory.decodeResource(resources, R.drawable.m03);
		spriteSheets[8]=BitmapFactory.decodeResource(resources, R.drawable.m04);
		spriteSheets[9]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
		// Tiles are chosen by block of ten. Levels 11 and 12 use bchop and 13 to 20 use brobot.
		// Every level from 31 up uses the t03 set.
		if (levelNumber<11) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t00);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p00);
			
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.bhelp);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bhead);
			
		} else if (levelNumber<21) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t01);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p01);
			if (levelNumber<13) {
				spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bchop);			
		
			} else {
				spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.brobot);			
			}
		} else if (levelNumber<31) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t02);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p02);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bdragon);			
		} else {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t03);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bmnoid);			
		}
		
	}



	@Override
	public final Bundle saveState(Bundle map) {
		map.putInt("GameState", gameState);
		if (musicPlayer!=null) {
			musicPlayer.pause();	
		}
		// gameData can be null here, so it is only saved once it is set.
		if (gameData!=null) {
			gameData.save(getContext(), "inc");
		}
		return map;
	}


	
	/***********************************************
	* Loading resources
	***********************************************/
	@Override
	public final void setupResources() {
			// Every pool slot is filled once here, so later code indexes the arrays without null
			// checks.
			spriteSheets=new Bitmap[32];
	 		player=new Player();
	 		for (int i=0; i<actors.length; i++) {
	 			actors[i]=new Player();
	 		}
			
			for (int i=particles.length-1; i>=0; i--) {
				particles[i]=new Effect();
			}
			for (int i=monsters.length-1; i>=0; i--) {
				monsters[i]=new Enemy();
			}
			for (int i=bullets.length-1; i>=0; i--) {
				bullets[i]=new Shot();
			}
				
			
			playSound(sfxSplash);
			
			

			loadStep=0;
			gameState=50;
		
			coverImage=BitmapFactory.decodeResource(resources, R.drawable.uipowera);

			// The 285x160 back sheet matches the caps on screenWidth and screenHeight below.
			backSheet=Bitmap.createBitmap(285, 160, Bitmap.Config.RGB_565);
				
			// Half the canvas width, capped at 285. A canvas 800 wide gives 285, and one 480 wide
			// gives 240.
			screenWidth=displayWidth>>1;
			screenHeight=160;
			if (screenWidth>285) {
				screenWidth=285;
			}
			backCanvas=new Canvas(backSheet);
			frameBitmap=Bitmap.createBitmap(1920,160, Bitmap.Config.ARGB_4444);
			frameCanvas=new Canvas(frameBitmap);

			registerSensors();
		}

    static int levelTicks;



    static int levelCounter;


    static int levelTimer;

    float progressPercent;
    int savedStage;
    int savedCredz;
    int savedLevel;
    int savedCredzTotal;

    int logoFrame;
    boolean logoDone;
    int logoAlpha;
    int logoOffset;
    int logoSpeed;



    @Override
    public final void runFrame() {
        switch (gameState) {
            case 40: // Setup Resources
                setupResources();
                break;

            case 42: // titlescreen
                if (touchX > 0.0F && touchY > 0.0F) {
                    touchY = 1.6F * (100.0F / displayHeight * touchY);
                    if (displayWidth >> 1 > 285) {
                        touchX = 2.85F * (100.0F / displayWidth * touchX);
                    } else {
                        touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * touchX);
                    }
                }
                if (slideOffset == slideTarget && slideTarget == 0) {
                    switch (nextState) {
                        case 1: // screens only
                            menuScreen = 1;
                            slideTarget = 71;
                            break;
                        case 2: // title to level
                            handler.post(showAdRunnable);
                            startGame();
                            menuScreen = 2;
                            slideTarget = 71;
                            paint.setARGB(255, 0, 0, 0);
                            backCanvas.drawPaint(paint);
                            sceneTimer = 0;
                            if (!this.gameData.introShown) {
                                sceneStep = -300;
                            }
                            this.gameData.introShown = true;
                            this.gameData.save(getContext(), "inc");
                            break;
                        case 3: // to controls
                            handler.post(hideAdRunnable);
                            loadControlsScreen();
                            slideTarget = 71;
                            break;
                        case 4: // to credits
                            loadCreditsScreen();
                            slideTarget = 71;
                            break;
                        case 5: // to stick setup
                            loadStickSetup();
                            slideTarget = 71;
                            break;
                        case 6: // to help screen
                            slideTarget = 71;
                            menuScreen = 6;
                            break;
                        case 43:
                            if (this.gameData.maxWorldUnlocked == 0) {
                                startLevelSetup();
                                break;
                            }
                            loadBossTiles();
                            player.setCooldown();
                            loadWorldSelect();
                            break;
                        default:
                            break;
                    }
                    nextState = -1;
                }

                // A tap on the cross-promo panel while it shows is held back from the menu
                // screens beneath it and given to updatePromo().
                boolean promoTap = touchPressed && promoY != promoTargetY && touchX >= (screenWidth >> 1) - 120 && touchX <= (screenWidth >> 1) + 120 && touchY >= promoY && touchY <= promoY + 64;
                if (promoTap) touchPressed = false;

                switch (menuScreen) {
                    case 1:
                        // screens only
                        slideBackground();

                        if (slideOffset == slideTarget) {
                            // The logo fades in by 32 alpha per frame and reaches 255 after 8
                            // frames.
                            paint.setAlpha(fadeAlpha);
                            drawX = (screenWidth >> 1) - 64;
                            drawY = 36;
                            destRect.set(drawX, drawY, drawX + 128, drawY + 80);
                            srcRect.set(97, 52, 161, 92);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            paint.setAlpha(255);
                            if ((fadeAlpha += 32) > 255) fadeAlpha = 255;
                        }

                        // REPLACE discards any clip left by earlier drawing, so the rest of the
                        // title draws to the full buffer.
                        backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);

                        drawX = (screenWidth >> 1) - 16;
                        drawY = 4;
                        destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                        srcRect.set(118, 165, 134, 181);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        // Hit test in back-buffer units against the 16x16 icon. The method returns
                        // right away, so this frame is not blitted to the display.
                        if (touchPressed && touchX >= drawX && touchY >= drawY && touchX <= drawX + 16 && touchY <= drawY + 16) {
                            touchPressed = false;
                            playSound(sfxClick);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://twitter.com/example_studio"));
                            getActivity().startActivity(intent);
                            return;
                        }

                        drawX = (screenWidth >> 1) + 8;
                        drawY = 4;
                        destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                        srcRect.set(134, 165, 150, 181);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        if (touchPressed && touchX >= drawX && touchY >= drawY && touchX <= drawX + 16 && touchY <= drawY + 16) {
                            touchPressed = false;
                            playSound(sfxClick);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://facebook.com/example_studio"));
                            getActivity().startActivity(intent);
                            return;
                        }

                        drawX = (screenWidth >> 1) - 59;
                        drawY = screenHeight - 22;
                        destRect.set(drawX, drawY, drawX + 118, drawY + 12);
                        srcRect.set(0, 165, 118, 177);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                        // Blinks: visible for 4 ticks out of every 8.
                        if (tick % 8 < 4) {
                            drawX = (screenWidth >> 1) - 45;
                            drawY = 122;
                            destRect.set(drawX, drawY, drawX + 90, drawY + 8);
                            srcRect.set(0, 140, 90, 148);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        }

                        // Only the first of start, fire or touch is marked handled, in that order,
                        // so one press is consumed per frame.
                        if ((touchPressed && touchX > 0.0F && touchY > 0.0F) || (firePressed && !fireHandled) || (startPressed && !startHandled)) {
                            if (startPressed) startHandled = true;
                            else {
                                if (firePressed) fireHandled = true;
                                else touchPressed = false;
                            }

                            playSound(sfxClick);
                            // The Press Start screen is shown only once for controller users; the
                            // flag is set here so later presses go straight to the menu.
                            if (hasController && !gameData.haveShownController) {
                                nextState = 6;
                                gameData.haveShownController = true;
                            } else nextState = 2;

                            slideTarget = 0;
                        }
                        break;

                    case 2:
                        // intro and main menu
                        if (sceneStep < 0) {
                            sceneStep++;
                            sceneTimer++;
                            switch (sceneTimer) {
                                case 4:
                                    spawnSprite(camera.scrollX + screenWidth - 96, 24, 10, 27);
                                    break;
                                case 6:
                                    spawnSprite(camera.scrollX + screenWidth - 96, 39, 10, 28);
                                    break;
                                case 64:
                                    spawnSprite(camera.scrollX + screenWidth - 90, 40, 10, 29);
                                    break;
                                case 108:
                                    spawnSprite(camera.scrollX + screenWidth - 80, 50, 10, 30);
                                    break;
                                case 132:
                                    spawnSprite(camera.scrollX + screenWidth - 70, 60, 10, 31);
                                    break;
                                case 148:
                                    spawnSprite(camera.scrollX + screenWidth - 60, 68, 10, 32);
                                    break;
                                case 164:
                                    spawnSprite(camera.scrollX + screenWidth - 86, 76, 10, 33);
                                    break;
                                case 200:
                                    spawnSprite(camera.scrollX + screenWidth - 80, 104, 10, 34);
                                    break;
                                default:
                                    break;
                            }
                        }

                        slideBackground();

                        drawStatusPanel(sceneStep == 0);
                        drawEffectLayer(backCanvas, 2);

                        // While the intro runs, touches are dropped and the coordinates set to -1,
                        // so nothing on the menu reacts. The scaling guard above also leaves them
                        // at -1.
                        if (sceneStep != 0) {
                            touchPressed = false;
                            touchX = -1.0F;
                            touchY = -1.0F;
                        }

                        if (sceneStep == 0) {
                            // Cursor for menu navigation
                            if (downPressed && !downHandled && cursorIndex < 3) {
                                downHandled = true;
                                cursorIndex++;
                                playSound(sfxMove);
                            }
                            if (upPressed && !upHandled && cursorIndex > 0) {
                                upHandled = true;
                                cursorIndex--;
                                playSound(sfxMove);
                            }

                            // drawY follows sceneStep, which is 0 once the menu takes input.
                            drawX = screenWidth - 24;
                            drawY = sceneStep + 10;
                            destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                            if (gameData.useRightHanded) {
                                srcRect.set(132, 0, 148, 16);
                            } else srcRect.set(148, 0, 164, 16);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            // Touch bounds here exclude the right and bottom edges.
                            if (touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 16 && touchY < drawY + 16) {
                                touchPressed = false;
                                playSound(sfxClick);
                                gameData.useRightHanded = !gameData.useRightHanded;
                                gameData.save(getContext(), "inc");
                            }

                            drawX = screenWidth - 48;
                            drawY = sceneStep + 10;
                            destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                            if (gameData.musicEnabled) {
                                srcRect.set(132, 16, 148, 32);
                            } else srcRect.set(148, 16, 164, 32);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if (touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 16 && touchY < drawY + 16) {
                                touchPressed = false;
                                playSound(sfxClick);
                                gameData.musicEnabled = !gameData.musicEnabled;
                                gameData.save(getContext(), "inc");
                            }

                            // Start Game
                            drawX = 112;
                            drawY = sceneStep + 15;
                            destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                            srcRect.set(0, 24, 34, 38);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if (cursorIndex == 0) {
                                destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                                srcRect.set(164, 16, 180, 32);
                                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            }

                            if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 34 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 0)) {
                                if (firePressed) {
                                    fireHandled = true;
                                } else {
                                    touchPressed = false;
                                }
                                playSound(sfxClick);

                                // Starting a game always begins at level 1 with stage 0. Value 43
                                // picks either the first level setup or world select once the
                                // slide closes.
                                levelNumber = 1;
                                player.score = 0;
                                nextState = 43;
                                slideTarget = 0;
                            }

                            // Game Credits
                            drawX = 112;
                            drawY = sceneStep + 40;
                            destRect.set(drawX, drawY, drawX + 58, drawY + 14);
                            srcRect.set(50, 38, 108, 52);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if (cursorIndex == 1) {
                                destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                                srcRect.set(164, 16, 180, 32);
                                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            }
                            if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 42 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 1)) {
                                if (firePressed) {
                                    fireHandled = true;
                                } else {
                                    touchPressed = false;
                                }
                                playSound(sfxClick);
                                nextState = 4;
                                slideTarget = 0;
                            }

                            // Controls
                            drawX = 112;
                            drawY = sceneStep + 65;
                            destRect.set(drawX, drawY, drawX + 58, drawY + 14);
                            srcRect.set(118, 148, 176, 162);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if (cursorIndex == 2) {
                                destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                                srcRect.set(164, 16, 180, 32);
                                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            }
                            if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 42 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 2)) {
                                if (firePressed) {
                                    fireHandled = true;
                                } else {
                                    touchPressed = false;
                                }
                                playSound(sfxClick);
                                // Controller users see the Press Start screen instead of the touch
                                // control chooser.
                                if (hasController) {
                                    nextState = 6;
                                } else {
                                    nextState = 3;
                                }
                                slideTarget = 0;
                            }

                            drawX = 112;
                            drawY = sceneStep + 90;
                            destRect.set(drawX, drawY, drawX + 42, drawY + 14);
                            srcRect.set(34, 24, 76, 38);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if (cursorIndex == 3) {
                                destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                                srcRect.set(164, 16, 180, 32);
                                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            }
                            if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 42 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 3)) {
                                if (firePressed) {
                                    fireHandled = true;
                                } else {
                                    touchPressed = false;
                                }
                                playSound(sfxClick);
                                // Posted to the handler so it runs on that handler's looper
                                // outside the frame loop.
                                handler.post(adRunnable);
                            }
                        } else
                            backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                        break;

                    case 3: // Controller Preview
                        slideBackground();
                        drawStatusPanel(false);

                        // Bobbing arrows: speed grows by 1 per frame up to 4, and overshooting
                        // offset 4 clamps it and sets speed to -4. The offset then swings 0, -3,
                        // -5, -6, -6, -5, -3, 0, 4, for a cycle of about 10 frames.
                        arrowOffset += arrowSpeed;
                        if (arrowSpeed < 4) arrowSpeed++;
                        if (arrowOffset > 4) {
                            arrowOffset = 4;
                            arrowSpeed = -4;
                        }

                        drawX = (screenWidth >> 1) - 46;
                        drawY = 16;

                        destRect.set(drawX, drawY, drawX + 92, drawY + 80);
                        // Each control scheme is one 80-px row of the sheet. The arrows below keep
                        // controlScheme within 0..2.
                        srcRect.set(0, gameData.controlScheme * 80, 92, gameData.controlScheme * 80 + 80);
                        backCanvas.drawBitmap(spriteSheets[29], srcRect, destRect, paint);

                        if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 92 && touchY < drawY + 80) || (firePressed && !fireHandled)) {
                            if (firePressed) fireHandled = true;
                            else touchPressed = false;
                            playSound(sfxClick);
                            slideTarget = 0;
                            nextState = 2;
                            handler.post(showAdRunnable);

                            // The chosen control scheme is applied when the preview closes.
                            registerSensors();
                        }

                        if (gameData.controlScheme > 0) {
                            drawX = 16 - arrowOffset;
                            drawY = screenHeight - 34;
                            destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                            srcRect.set(200, 21, 219, 43);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            // The arrow hit zones span the full back-buffer height of 160, so a
                            // touch anywhere on that side counts.
                            if ((touchPressed && touchX >= drawX && touchX <= drawX + 20 && touchY >= 0.0F && touchY <= 160.0F) || (leftPressed && !leftHandled)) {
                                if (leftPressed) leftHandled = true;
                                else touchPressed = false;
                                playSound(sfxClick);

                                gameData.controlScheme--;
                            }
                        }

                        if (gameData.controlScheme < 2) {
                            drawX = screenWidth - 35 + arrowOffset;
                            drawY = screenHeight - 34;
                            destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                            srcRect.set(220, 21, 239, 43);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                            if ((touchPressed && touchX >= drawX && touchX <= drawX + 20 && touchY >= 0.0F && touchY <= 160.0F) || (rightPressed && !rightHandled)) {
                                if (rightPressed) rightHandled = true;
                                else touchPressed = false;
                                playSound(sfxClick);

                                gameData.controlScheme++;
                            }
                        }

                        // Only scheme 0 offers the stick layout editor, reached through nextState
                        // 5.
                        if (gameData.controlScheme == 0) {
                            drawX = (screenWidth >> 1) - 25;
                            drawY = screenHeight - 40;
                            destRect.set(drawX, drawY, drawX + 50, drawY + 28);
                            srcRect.set(197, 148, 247, 176);
                            backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                            if (touchPressed && touchX >= drawX && touchX <= drawX + 70 && touchY >= drawY - 20 && touchY <= 160.0F) {
                                touchPressed = false;
                                playSound(sfxClick);
                                slideTarget = 0;
                                nextState = 5;
                            }
                        }
                        break;

                    case 4: // Credits
                        slideBackground();
                        drawStatusPanel(false);

                        drawX = 112;
                        drawY = 15;
                        destRect.set(drawX, drawY, drawX + 98, drawY + 21);
                        srcRect.set(0, 0, 98, 21);
                        backCanvas.drawBitmap(spriteSheets[29], srcRect, destRect, paint);

                        drawX = 112;
                        drawY = 40;
                        destRect.set(drawX, drawY, drawX + 55, drawY + 21);
                        srcRect.set(0, 21, 55, 42);
                        backCanvas.drawBitmap(spriteSheets[29], srcRect, destRect, paint);

                        drawX = 112;
                        drawY = 65;
                        destRect.set(drawX, drawY, drawX + 107, drawY + 35);
                        srcRect.set(0, 42, 107, 77);
                        backCanvas.drawBitmap(spriteSheets[29], srcRect, destRect, paint);

                        drawX = 112;
                        drawY = 108;
                        destRect.set(drawX, drawY, drawX + 73, drawY + 7);
                        srcRect.set(56, 35, 129, 42);
                        backCanvas.drawBitmap(spriteSheets[29], srcRect, destRect, paint);

                        drawX = 4;
                        drawY = 10;
                        destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                        srcRect.set(197, 120, 231, 134);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        if (touchPressed && touchX <= 64.0F && touchY > 0.0F && touchY <= 32.0F) {
                            touchPressed = false;
                            playSound(sfxClick);
                            // Back leads to the main menu once the slide closes.
                            slideTarget = 0;
                            nextState = 2;
                        }
                        break;

                    case 5: // Touch stick layout
                        slideBackground();

                        drawX = 4;
                        drawY = 10;
                        // While a stick is dragged, cursorIndex is not -1: these buttons are
                        // dimmed to alpha 120 and ignore touches. Full alpha is restored after the
                        // second button.
                        if (cursorIndex != -1) {
                            paint.setAlpha(120);
                        }
                        destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                        srcRect.set(197, 120, 231, 134);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        if (touchPressed && cursorIndex == -1 && touchX > 0.0F && touchX <= 64.0F && touchY > 0.0F && touchY <= 32.0F) {
                            touchPressed = false;
                            playSound(sfxClick);
                            slideTarget = 0;
                            nextState = 2;
                        }

                        drawX = (screenWidth >> 1) - 25;
                        drawY = (screenHeight >> 1) - 8;
                        if (cursorIndex != -1) {
                            paint.setAlpha(120);
                        }
                        destRect.set(drawX, drawY, drawX + 50, drawY + 14);
                        srcRect.set(197, 78, 247, 92);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                        if (cursorIndex != -1) {
                            paint.setAlpha(255);
                        }
                        // The reset hit zone is 64 wide, wider than the 50-px image.
                        if (touchPressed && cursorIndex == -1 && touchX >= drawX && touchX <= drawX + 64 && touchY >= drawY && touchY <= drawY + 14) {
                            touchPressed = false;
                            playSound(sfxClick);
                            // The sticks live in display pixels, so the full display size is
                            // passed rather than the back-buffer size.
                            gameData.setStickPositions(displayWidth, displayHeight);
                        }
                        break;

                    case 6: // Press Start
                        paint.setAlpha(255);
                        // The Press Start screen draws its full-screen backdrop before the slide.
                        drawX = 142 - (screenWidth >> 1);
                        if (drawX < 0) drawX = 0;
                        drawY = 0;

                        destRect.set(0, 0, screenWidth, screenHeight);
                        srcRect.set(0, 0, screenWidth, screenHeight);
                        backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);

                        slideBackground();

                        drawX = (screenWidth >> 1) - 120;
                        drawY = (screenHeight >> 1) - 60;
                        destRect.set(drawX, drawY, drawX + 240, drawY + 100);
                        srcRect.set(0, 24, 240, 124);
                        backCanvas.drawBitmap(coverImage, srcRect, destRect, paint);
                        // Only the first of select, fire or start is marked handled.
                        if ((selectPressed && !selectHandled) || (firePressed && !fireHandled) || (startPressed && !startHandled)) {
                            if (selectPressed) selectHandled = true;
                            else {
                                if (firePressed) fireHandled = true;
                                else startHandled = true;
                            }
                            playSound(sfxClick);
                            slideTarget = 0;
                            nextState = 2;
                        }
                        break;

                    default:
                        break;
                }

                // The whole frame is composed at back-buffer size and then scaled onto the display
                // in one draw. It is skipped while no screenCanvas exists.
                if (promoTap) touchPressed = true;
                updatePromo();
                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                if (menuScreen == 5) {
                    // A fresh press or a lifted finger clears the selection. The loop below then
                    // picks the stick under the finger and clears touchPressed, so the following
                    // frames fall into the drag branch until the finger is lifted. Stick editing
                    // works in raw display pixels, not back-buffer units.
                    if (touchPressed || pointerX[0] < 0) {
                        cursorIndex = -1;
                    } else {
                        if (cursorIndex >= 0) {
                            // Slot 5 holds the grab offset stored when the stick was picked, so
                            // the stick keeps its position relative to the finger instead of
                            // jumping its corner to it. Slots 0..3 are the sticks.
                            gameData.stickX[cursorIndex] = pointerX[0] - gameData.stickX[5];
                            gameData.stickY[cursorIndex] = pointerY[0] - gameData.stickY[5];
                            if (gameData.stickX[cursorIndex] < 0) gameData.stickX[cursorIndex] = 0;
                            if (gameData.stickY[cursorIndex] < 0) gameData.stickY[cursorIndex] = 0;
                            // Clamps the stick inside the display. Sticks are 120 px on displays
                            // wider than 800 px, else 60 px. Example: a 1280x720 display keeps x
                            // within 0..1160 and y within 0..600.
                            if (displayWidth > 800) {
                                if (gameData.stickX[cursorIndex] > displayWidth - 120) gameData.stickX[cursorIndex] = displayWidth - 120;
                                if (gameData.stickY[cursorIndex] > displayHeight - 120) gameData.stickY[cursorIndex] = displayHeight - 120;
                            } else {
                                if (gameData.stickX[cursorIndex] > displayWidth - 60)
                                    gameData.stickX[cursorIndex] = displayWidth - 60;
                                if (gameData.stickY[cursorIndex] > displayHeight - 60)
                                    gameData.stickY[cursorIndex] = displayHeight - 60;
                            }
                        }
                    }

                    // Visits sticks 3, 2, 1, 0 in that order. Once cursorIndex is set, later
                    // sticks are not picked, so where sticks overlap the higher index wins.
                    for (int i = 4; --i >= 0;) {
                        drawX = gameData.stickX[i];
                        drawY = gameData.stickY[i];
                        if (displayWidth > 800) {
                            destRect.set(drawX, drawY, drawX + 120, drawY + 120);
                        } else {
                            destRect.set(drawX, drawY, drawX + 60, drawY + 60);
                        }
                        switch (i) {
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
                            default:
                                break;
                        }
                        screenCanvas.drawBitmap(buttonSheet, srcRect, destRect, paint);

                        if (cursorIndex < 0 && pointerX[0] >= drawX && pointerX[0] < drawX + 60 && pointerY[0] >= drawY && pointerY[0] <= drawY + 60) {
                            cursorIndex = i;
                            touchPressed = false;
                            gameData.stickX[5] = pointerX[0] - drawX;
                            gameData.stickY[5] = pointerY[0] - drawY;
                        }
                    }
                }

                // Back goes from the main menu to the title and from any other menu screen to the
                // main menu; on the title it exits the game. Leaving the controls chooser applies
                // the chosen scheme, as its own close does.
                if (backPressed && !backHandled) {
                    backHandled = true;
                    if (menuScreen == 3) registerSensors();
                    if (menuScreen == 2) nextState = 1;
                    else if (menuScreen != 1) nextState = 2;
                    else exitGame();
                    slideTarget = 0;
                }
                backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                break;

            case 44:
                // Set up screens
                buttonSheet = BitmapFactory.decodeResource(resources, R.drawable.joystick);

                // Sheets are decoded into fixed slots; other code reads them by these indices.
                spriteSheets[0] = BitmapFactory.decodeResource(resources, R.drawable.mnoid);
                spriteSheets[1] = BitmapFactory.decodeResource(resources, R.drawable.t01);
                spriteSheets[2] = BitmapFactory.decodeResource(resources, R.drawable.p01);
                spriteSheets[4] = BitmapFactory.decodeResource(resources, R.drawable.fx);
                spriteSheets[6] = BitmapFactory.decodeResource(resources, R.drawable.m02);

                // show the update pop-up once per version
                drawX = Integer.parseInt(getResources().getString(R.string.versionupdate));
                // Shows the update pop-up when the stored value is older than the resource value,
                // or above 99. Example: stored 3 with resource 4 shows it and stores 4.
                // Integer.parseInt throws if the string is not a number.
                if (gameData.whatsNew < drawX || gameData.whatsNew > 99) {
                    uiHandler.post(infoRunnable);
                    gameData.whatsNew = drawX;
                }

                startGame();
                // After loading, the game starts on the title sub-screen.
                menuScreen = 1;

                // Both tasks are posted before the first title frame.
                handler.post(hideAdRunnable);
                handler.post(rateAppRunnable);
                break;

            case 50: // Intro screen (logos)
                paint.setARGB(255, 255, 255, 255);
                screenCanvas.drawPaint(paint);

                paint.setAlpha(logoAlpha);
                if (!logoDone || logoAlpha < 255) {
                    logoAlpha += 32;
                    if (logoAlpha > 255) logoAlpha = 255;
                }

                if (!logoDone) {
                    // The logo animation steps 16 px per frame through six 16-px frames. Reaching
                    // 96 wraps it to 0 and marks it done, so this check relies on logoFrame
                    // starting at a multiple of 16.
                    logoFrame += 16;
                    if (logoFrame == 96) {
                        logoFrame = 0;
                        logoDone = true;
                    }
                }
                // Damped bounce: speed grows to 6, and each landing reverses it at half speed.
                // Landing at 6 rebounds at -3 and rises 3 px; the next landing at 2 rebounds at
                // -1, and then it settles at 0.
                if (logoSpeed < 6) {
                    logoSpeed++;
                }
                logoOffset += logoSpeed;
                if (logoOffset >= 0) {
                    logoOffset = 0;
                    logoSpeed = -(logoSpeed >> 1);
                }

                drawX = (displayWidth >> 1) - 72;
                drawY = (displayHeight >> 1) - 96 + logoOffset;
                destRect.set(drawX, drawY, drawX + 144, drawY + 144);
                srcRect.set(logoFrame, 0, logoFrame + 16, 16);
                screenCanvas.drawBitmap(splashImage, srcRect, destRect, paint);

                drawX = (displayWidth >> 1) - 122;
                drawY = (displayHeight >> 1) + 60;
                destRect.set(drawX, drawY, drawX + 244, drawY + 52);
                srcRect.set(0, 16, 122, 42);
                screenCanvas.drawBitmap(splashImage, srcRect, destRect, paint);

                // Leaves the splash after 48 ticks once the animation is done. splashImage is
                // recycled at once, so state 50 must not run again.
                if (tick > 48 && logoDone) {
                    gameState = 44;
                    splashImage.recycle();
                }
                break;

            case 51: // prepare level
                paused = false;
                delayTimer = 0;
                coinCount = 0;
                bonusValue = 0;
                // Snapshot taken before play so Restart in the pause menu and Retry on the results
                // screen can roll back stage, credz and avatar level.
                savedStage = player.score;
                savedCredz = gameData.avatarCredz;
                savedLevel = gameData.avatarLevel;
                savedCredzTotal = gameData.avatarCredzTotal;
                player.attackType = gameData.avatarLevel;
                // attackType comes from avatarLevel, capped at 3, and the cap is written back to
                // the save data.
                if (player.attackType > 3) {
                    player.attackType = 3;
                    gameData.avatarLevel = 3;
                }

                // Reloads iconSheet with the in-game UI sheet, replacing whatever sheet the menus
                // used.
                iconSheet = BitmapFactory.decodeResource(resources, R.drawable.uigame);
                levelTicks = 0;
                screenShake = false;
                levelCounter = 0;
                shakeX = 0;
                shakeY = 0;
                levelTimer = 0;
                camera.scrollX = 0;
                startTime = System.currentTimeMillis();
                fadeAlpha = 0;
                revealTimer = 0;

                // Play resumes in state 43 with the slide opening from -64.
                gameState = 43;
                slideOffset = -64;
                slideTarget = 0;
                levelDone = false;
                handler.post(hideAdRunnable);
                backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                break;

            case 52: // Pause
                paused = true;

                // No >0 guard here: a negative "no touch" value stays negative after scaling, so
                // it still misses every button.
                touchY = 1.6F * (100.0F / displayHeight * touchY);
                if (displayWidth >> 1 > 285) {
                    touchX = 2.85F * (100.0F / displayWidth * touchX);
                } else {
                    touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * touchX);
                }

                // Draws the paused game first, then darkens it with a 160-alpha black fill before
                // the menu goes on top.
                drawFrame();
                paint.setARGB(160, 0, 0, 0);
                backCanvas.drawPaint(paint);

                paint.setAlpha(255);
                if (hasController) {
                    if (showConnectHint) {
                        if (tick % 8 < 4) {
                            drawX = (screenWidth >> 1) - 33;
                            drawY = 4;
                            destRect.set(drawX, drawY, drawX + 67, drawY + 6);
                            srcRect.set(0, 7, 67, 13);
                            backCanvas.drawBitmap(coverImage, srcRect, destRect, paint);
                        }
                    } else if (showPairHint && tick % 8 < 4) {
                        drawX = (screenWidth >> 1) - 31;
                        drawY = 4;
                        destRect.set(drawX, drawY, drawX + 63, drawY + 6);
                        srcRect.set(0, 0, 63, 6);
                        backCanvas.drawBitmap(coverImage, srcRect, destRect, paint);
                    }
                }

                if (downPressed && !downHandled && cursorIndex < 2) {
                    downHandled = true;
                    cursorIndex++;
                    playSound(sfxMove);
                }
                if (upPressed && !upHandled && cursorIndex > 0) {
                    upHandled = true;
                    cursorIndex--;
                    playSound(sfxMove);
                }

                drawX = screenWidth - 24;
                drawY = 10;
                destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                if (gameData.useRightHanded) {
                    srcRect.set(132, 0, 148, 16);
                } else srcRect.set(148, 0, 164, 16);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                if (touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 16 && touchY < drawY + 16) {
                    touchPressed = false;
                    playSound(sfxClick);
                    gameData.useRightHanded = !gameData.useRightHanded;
                    gameData.save(getContext(), "inc");
                }

                drawX = screenWidth - 48;
                drawY = 10;
                destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                if (gameData.musicEnabled) {
                    srcRect.set(132, 16, 148, 32);
                } else srcRect.set(148, 16, 164, 32);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                if (touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 16 && touchY < drawY + 16) {
                    touchPressed = false;
                    playSound(sfxClick);
                    gameData.musicEnabled = !gameData.musicEnabled;
                    gameData.save(getContext(), "inc");
                }

                // Resume Game
                drawX = 64;
                drawY = 36;
                destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                srcRect.set(0, 24, 34, 38);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                if (cursorIndex == 0) {
                    destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                    srcRect.set(164, 16, 180, 32);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 34 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 0)) {
                    if (firePressed) {
                        fireHandled = true;
                    } else {
                        touchPressed = false;
                    }
                    playSound(sfxClick);
                    handler.post(hideAdRunnable);
                    paused = false;
                    // Resuming restores the music before play continues in state 43.
                    updateMusic();
                    gameState = 43;
                }

                // Restart Level
                drawX = 64;
                drawY = 61;
                destRect.set(drawX, drawY, drawX + 58, drawY + 14);
                srcRect.set(197, 106, 255, 120);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                if (cursorIndex == 1) {
                    destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                    srcRect.set(164, 16, 180, 32);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 58 && touchY < drawY + 16)
                        || (firePressed && !fireHandled && cursorIndex == 1)) {
                    if (firePressed) {
                        fireHandled = true;
                    } else {
                        touchPressed = false;
                    }
                    playSound(sfxClick);
                    handler.post(hideAdRunnable);
                    player.setCooldown();
                    // Restored after player.setCooldown(), so the snapshot wins over anything reset()
                    // does to these values. The round then restarts through state 51.
                    player.score = savedStage;
                    gameData.avatarCredz = savedCredz;
                    gameData.avatarLevel = savedLevel;
                    gameData.avatarCredzTotal = savedCredzTotal;
                    setupLevel();
                    updateMusic();
                    gameState = 51;
                }

                // Exit Game
                drawX = 64;
                drawY = 86;
                destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                srcRect.set(197, 92, 231, 106);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                if (cursorIndex == 2) {
                    destRect.set(drawX - 22, drawY, drawX - 22 + 16, drawY + 16);
                    srcRect.set(164, 16, 180, 32);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                // Back in the pause menu acts like Exit.
                if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 42 && touchY < drawY + 16) || (firePressed && !fireHandled && cursorIndex == 2) || (backPressed && !backHandled)) {
                    if (backPressed) {
                        backHandled = true;
                    } else {
                        if (firePressed) {
                            fireHandled = true;
                        } else {
                            touchPressed = false;
                        }
                    }
                    paused = true;
                    pauseMusic();
                    // Exit resets the player and goes to stage select with music paused.
                    player.setCooldown();
                    loadStageSelect();
                }

                // The pause menu blits only when a screenCanvas exists.
                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }
                break;

            // Level intro cutscene. Scripts below place things in screen coordinates, because
            // camera.scrollX is forced to 0 every frame. The level starts when the script or a
            // skip sets slideTarget to 0.
            case 53: // level intro cutscene
                // Halves the remaining distance each frame and snaps once within 1. Example from 0
                // to 71: 35, 53, 62, 66, 68, 69, 70, then snaps to 71. Without the snap, a gap of
                // 1 would never close because 1>>1 is 0.
                if (slideOffset < slideTarget) {
                    slideOffset += (slideTarget - slideOffset) >> 1;
                    if (slideOffset >= slideTarget - 1) slideOffset = slideTarget;
                } else {
                    // The letterbox has fully closed. If nextState is 2, a back press during the
                    // cutscene returns to the main menu. Otherwise the level begins through state
                    // 51, and level index 5 instead ends in the credits.
                    if (slideOffset > slideTarget) {
                        slideOffset -= (slideOffset - slideTarget) >> 1;
                        if (slideOffset <= slideTarget + 1) {
                            slideOffset = slideTarget;
                            if (nextState == 2) {
                                startGame();
                                menuScreen = 2;
                                handler.post(hideAdRunnable);
                            } else {
                                gameState = 51;
                                if (levelIndex == 2) {
                                    // A new track is created only when none exists or the current
                                    // one has stopped, so a track already playing is not
                                    // restarted. Level indices 1 and 5 start no music here.
                                    if (musicPlayer == null || !musicPlayer.isPlaying()) {
                                        musicPlayer = new MusicPlayer(getContext(), R.raw.tune2);
                                        updateMusic();
                                    }
                                } else if (levelIndex == 3) {
                                    if (musicPlayer == null || !musicPlayer.isPlaying()) {
                                        musicPlayer = new MusicPlayer(getContext(), R.raw.tune3);
                                        updateMusic();
                                    }
                                } else if (levelIndex == 4) {
                                    if (musicPlayer == null || !musicPlayer.isPlaying()) {
                                        musicPlayer = new MusicPlayer(getContext(), R.raw.tune4);
                                        updateMusic();
                                    }
                                }

                                setupLevel();
                                if (levelIndex == 5) {
                                    updateMaxScore();
                                    startGame();
                                    sceneTimer = 0;
                                    sceneStep = 0;
                                    loadCreditsScreen();
                                }
                                handler.post(hideAdRunnable);
                            }
                        }
                    }
                }

                paint.setARGB(255, 0, 0, 0);
                backCanvas.drawPaint(paint);
                // Letterbox band centered on y 80 and 2*slideOffset tall, capped to rows 10..136
                // once slideOffset passes 56. Example: slideOffset 40 shows rows 40..120.
                if (slideOffset + 80 > 136) {
                    backCanvas.clipRect(0.0F, 10.0F, screenWidth, 136.0F, Region.Op.REPLACE);
                } else {
                    backCanvas.clipRect(0.0F, 80 - slideOffset, screenWidth, slideOffset + 80, Region.Op.REPLACE);
                }

                // screenShake is a one-frame flag. The script sets it on each frame of a shake,
                // and it is cleared straight after use.
                if (screenShake) {
                    shakeX = random(4) - 2;
                    // Each shake frame also spawns a sprite near the player and plays the shake
                    // sound.
                    shakeY = random(4) - 2;
                    spawnSprite(player.posX - 96 + random(192), 2, 5, 0);
                    playSound(soundShake);
                } else {
                    shakeX = 0;
                    shakeY = 0;
                }
                screenShake = false;
                // Fixed camera for the whole cutscene.
                camera.scrollX = 0;
                drawBackground();
                drawLevelLayer(true, backCanvas);

                switch (levelIndex) {
                    case 1:
                        switch (sceneStep) {
                            case 0:
                                if (player.posX < 100) {
                                    player.rightHeld = true;
                                } else {
                                    player.rightHeld = false;
                                    sceneStep = 1;
                                    spawnSprite(86, 48, 10, 1);
                                    // The alert sprite marks the player as the first line appears.
                                    playSound(sfxChat1);
                                    spawnSprite(player.posX - 18, player.posY - 8, 6, 7);
                                    playSound(sfxAlert);
                                }
                                // Skipping is allowed only once the player has passed x 16.
                                if (player.posX > 16) {
                                    canSkip = true;
                                }
                                break;
                            case 1:
                                // Actor 0 turns left for one frame before its line.
                                actors[0].leftHeld = true;
                                sceneStep = 2;
                                sceneTimer = 24;
                                break;
                            // Actor 0 walks left for one frame, then waits 24 frames before its
                            // line.
                            case 2:
                                actors[0].leftHeld = false;
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(94, 56, 10, 2);
                                    playSound(sfxChat3);
                                    spawnSprite(actors[0].posX - 5, actors[0].posY - 8, 6, 8);
                                    playSound(sfxAlert);
                                    sceneStep = 3;
                                    sceneTimer = 96;
                                }
                                break;
                            case 3:
                                // Two lines appear at timer 60 and 54 while this step counts down
                                // from 96.
                                if (sceneTimer == 60) {
                                    spawnSprite(120, 72, 10, 7);
                                    playSound(sfxChat3);
                                } else if (sceneTimer == 54) {
                                    spawnSprite(120, 80, 10, 8);
                                    playSound(sfxChat3);
                                }
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    sceneStep = 4;
                                    sceneTimer = 32;
                                }
                                break;
                            case 4:
                                screenShake = true;

                                // The shake lasts 32 frames, then the group enters.
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    sceneStep = 5;
                                    spawnSprite(player.posX - 18, player.posY - 8, 6, 7);
                                    spawnSprite(actors[0].posX - 5, actors[0].posY - 8, 6, 7);
                                    playSound(sfxAlert);
                                    spawnSprite(160, 88, 10, 3);
                                    playSound(sfxChat1);

                                    // Actors 1..3 enter here using sheet 6; actor 0 starts walking
                                    // right.
                                    actors[1].setPosition(18, 6);
                                    actors[1].spriteSet = 6;
                                    actors[2].setPosition(19, 6);
                                    actors[2].spriteSet = 6;
                                    actors[3].setPosition(21, 6);
                                    actors[3].spriteSet = 6;

                                    actors[0].rightHeld = true;
                                }
                                break;

                            case 5:
                                // Fires only while actor 1 is strictly between x 160 and 164.
                                if (actors[1].posX > 160 && actors[1].posX < 164) {
                                    spawnSprite(140, 64, 10, 4);
                                    playSound(sfxChat1);
                                }

                                // The group walks left until actor 1 reaches x 128.
                                if (actors[1].posX > 128) {
                                    actors[1].leftHeld = true;
                                    actors[2].leftHeld = true;
                                    actors[3].leftHeld = true;
                                    // Footstep sound on every x that is a multiple of 4 while the
                                    // group walks in.
                                    if (actors[1].posX % 4 == 0) playSound(sfxLand);
                                } else {
                                    sceneStep = 6;
                                    spawnSprite(actors[0].posX - 5, actors[0].posY - 8, 6, 1);
                                    playSound(sfxAlert);
                                    actors[1].attacking = true;
                                    actors[0].maxSpeed = 2;
                                    // The chase runs at speed 2 for all four actors.
                                    actors[1].maxSpeed = 2;
                                    actors[2].maxSpeed = 2;
                                    actors[3].maxSpeed = 2;
                                    player.bounce(-1);
                                    playSound(sfxHit);
                                }
                                break;
                            case 6:
                                // The chase runs right until actor 1 passes x 320.
                                if (actors[1].posX < 320) {
                                    actors[0].rightHeld = true;
                                    actors[1].rightHeld = true;
                                    actors[2].rightHeld = true;
                                    actors[3].rightHeld = true;
                                } else {
                                    sceneStep = 7;
                                    sceneTimer = 64;
                                    // Actor 0 is parked back at column 0 for the next step.
                                    actors[0].setPosition(0, 6);
                                    actors[0].subFrame = 1;
                                    actors[0].invulnTimer = 0;
                                    spawnSprite(80, 44, 10, 5);
                                }
                                break;

                            case 7:
                                // Holds the timer at 64 while actor 0 walks up to 26 px past the
                                // player. The lines below then fire as it counts down to 0.
                                if (sceneTimer == 64 && actors[0].posX < player.posX + 26) {
                                    actors[0].rightHeld = true;
                                } else {
                                    if (sceneTimer == 64) {
                                        spawnSprite(100, 64, 10, 9);
                                        playSound(sfxChat2);
                                    } else if (sceneTimer > 62) {
                                        actors[0].velX = -1;
                                        actors[0].leftHeld = true;
                                    } else if (sceneTimer == 48) {
                                        spawnSprite(90, 54, 10, 9);
                                        playSound(sfxChat2);
                                    } else if (sceneTimer == 16) {
                                        spawnSprite(120, 44, 10, 9);
                                        playSound(sfxChat2);
                                    } else if (sceneTimer == 20) {
                                        spawnSprite(40, 53, 10, 5);
                                        playSound(sfxChat2);
                                    }
                                    // At timer 8 the player is revived as the line appears.
                                    if (sceneTimer == 8) {
                                        spawnSprite(97, 40, 10, 5);
                                        player.dead = false;
                                    }

                                    if (sceneTimer > 0) {
                                        sceneTimer--;
                                    } else {
                                        spawnSprite(80, 70, 10, 10);
                                        playSound(sfxChat1);
                                        sceneStep = 8;
                                        sceneTimer = 64;
                                    }
                                }
                                break;
                            case 8:
                                // A line appears halfway through this 64-frame step.
                                if (sceneTimer == 32) {
                                    spawnSprite(104, 90, 10, 11);
                                    playSound(sfxChat2);
                                }

                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    // The tutorial that follows cannot be skipped.
                                    canSkip = false;
                                    sceneStep = 9;
                                    sceneTimer = 64;
                                    player.maxSpeed = 6;
                                    handler.post(hideAdRunnable);

                                    spawnSprite(80, 40, 10, 12);
                                    playSound(sfxChat1);
                                }
                                break;

                            case 9:
                                // The tutorial step lasts until the player walks past x 240. The
                                // controls overlay is drawn only during this step.
                                handleControls();
                                showControls = true;
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                }
                                if (sceneTimer == 1) {
                                    spawnSprite(180, 90, 10, 13);
                                }
                                // Passing x 240 ends the tutorial and hides the controls.
                                if (player.posX > 240) {
                                    sceneStep = 10;
                                    showControls = false;
                                }
                                break;

                            case 10:
                                if (player.posX < 300) {
                                    player.rightHeld = true;
                                } else {
                                    // Walking past x 300 closes the letterbox and ends the
                                    // cutscene.
                                    slideTarget = 0;
                                    sceneStep = 11;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    case 2:
                        switch (sceneStep) {
                            case 0:
                                // The player attacks once actor 0 passes x 24.
                                if (actors[0].posX > 24) player.attacking = true;
                                if (actors[0].posX < 32) {
                                    actors[0].rightHeld = true;
                                } else {
                                    // Actor 0 turns right and stops at x 32, ending this step.
                                    actors[0].bounce(1);
                                    sceneStep = 1;
                                }
                                break;
                            case 1:
                                if (player.posX < 32) {
                                    player.rightHeld = true;
                                } else {
                                    player.rightHeld = false;
                                    sceneStep = 2;
                                    spawnSprite(80, 16, 10, 15);
                                    playSound(sfxChat1);
                                    spawnSprite(player.posX - 18, player.posY - 8, 6, 8);
                                    playSound(sfxAlert);
                                    sceneTimer = 48;
                                    actors[0].setPosition(0, 2);
                                    actors[0].spriteSet = 3;
                                    actors[0].subFrame = 1;
                                    actors[0].invulnTimer = 0;
                                }
                                if (player.posX > 16) {
                                    canSkip = true;
                                }
                                break;
                            case 2:
                                if (actors[0].posX < player.posX - 8) {
                                    actors[0].rightHeld = true;
                                } else {
                                    if (sceneTimer > 0) {
                                        sceneTimer--;
                                    } else {
                                        spawnSprite(64, 24, 10, 16);
                                        playSound(sfxChat2);
                                        sceneStep = 3;
                                        sceneTimer = 80;
                                    }
                                }
                                break;
                            case 3:
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(80, 16, 10, 17);
                                    playSound(sfxChat1);
                                    sceneStep = 4;
                                    sceneTimer = 64;
                                    // The monster spawned here joins the cutscene as the timer
                                    // restarts at 64.
                                    spawnSprite(26, -320, 32, 5, 1);
                                }
                                break;
                            case 4:
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    // After the pause the player runs right, holding jump whenever
                                    // airborne, until passing x 280.
                                    player.rightHeld = true;
                                    if (!player.onGround) player.jumpHeld = true;
                                }

                                if (player.posX > 280) {
                                    slideTarget = 0;
                                    sceneStep = 5;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    case 3:
                        // Spawns one of these sprites on every frame of this cutscene, at a random
                        // point in a box near x 110, y 80.
                        spawnSprite(random(38) + 110, random(40) + 80, 14, 0);
                        switch (sceneStep) {
                            case 0:
                                if (player.posX < 50) {
                                    player.rightHeld = true;
                                } else {
                                    spawnSprite(60, 32, 10, 20);
                                    playSound(sfxChat1);
                                    sceneStep = 1;
                                    sceneTimer = 64;
                                    canSkip = true;
                                }
                                break;
                            // The lines appear 64 and then 32 frames apart.
                            case 1:
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(96, 56, 10, 21);
                                    playSound(sfxChat1);
                                    sceneStep = 2;
                                    sceneTimer = 32;
                                }
                                break;
                            case 2:
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(96, 66, 10, 22);
                                    playSound(sfxChat1);
                                    sceneStep = 3;
                                    sceneTimer = 32;
                                    player.maxSpeed = 6;
                                }
                                break;
                            case 3:
                                if (player.posX < 300) {
                                    player.rightHeld = true;
                                } else {
                                    slideTarget = 0;
                                    sceneStep = 4;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    case 4:
                        switch (sceneStep) {
                            case 0:
                                if (player.posX < 60) {
                                    player.rightHeld = true;
                                } else {
                                    spawnSprite(58, 54, 10, 24);
                                    playSound(sfxChat1);
                                    sceneStep = 1;
                                    sceneTimer = 32;
                                    canSkip = true;
                                }
                                break;
                            case 1:
                                // The lines appear 32 and then 64 frames apart.
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(103, 70, 10, 25);
                                    playSound(sfxChat1);
                                    sceneTimer = 64;
                                    sceneStep = 2;
                                }
                                break;
                            case 2:
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    spawnSprite(102, 46, 10, 26);
                                    playSound(sfxChat1);
                                    sceneTimer = 64;
                                    sceneStep = 3;
                                }
                                break;
                            case 3:
                                player.rightHeld = true;
                                // The player runs right until passing x 290.
                                if (player.posX > 290) {
                                    slideTarget = 0;
                                    sceneStep = 4;
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    case 5:
                        switch (sceneStep) {
                            case 0:
                                // Actor 0 walks left while past x 124.
                                if (actors[0].posX > 124) actors[0].leftHeld = true;
                                if (player.posX < 100) {
                                    player.rightHeld = true;
                                } else {
                                    player.rightHeld = false;
                                    sceneStep = 1;
                                    sceneTimer = 0;
                                    spawnSprite(70, 28, 10, 35);
                                    playSound(sfxChat1);
                                    spawnSprite(player.posX - 18, player.posY - 8, 6, 8);
                                    playSound(sfxAlert);
                                }
                                if (player.posX > 16) {
                                    canSkip = true;
                                }
                                break;

                            case 1:
                                // This step counts sceneTimer up; each line appears on its exact
                                // frame number, and the step ends at frame 176.
                                sceneTimer++;
                                if (sceneTimer == 10) {
                                    spawnSprite(76, 38, 10, 36);
                                    playSound(sfxChat1);
                                }
                                if (sceneTimer == 64) {
                                    spawnSprite(138, 40, 10, 37);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 96) {
                                    spawnSprite(128, 48, 10, 38);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 150) {
                                    spawnSprite(160, 30, 10, 39);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 160) {
                                    spawnSprite(160, 40, 10, 40);
                                    playSound(sfxChat2);
                                }
                                // At frame 176 the step ends and an alert marks actor 0.
                                if (sceneTimer == 176) {
                                    sceneStep = 2;
                                    spawnSprite(actors[0].posX - 18, actors[0].posY - 8, 6, 8);
                                }
                                break;

                            case 2:
                                // Actor 0 walks right until x 182.
                                if (actors[0].posX < 182) {
                                    actors[0].rightHeld = true;
                                } else {
                                    spawnSprite(218, 46, 10, 41);
                                    playSound(sfxChat2);
                                    sceneStep = 3;
                                    // An alert marks the player as actor 0's line appears.
                                    spawnSprite(player.posX - 18, player.posY - 12, 6, 7);
                                }
                                break;

                            case 3:
                                // The player walks right until x 130.
                                if (player.posX < 130) {
                                    player.rightHeld = true;
                                } else {
                                    actors[0].leftHeld = true;
                                    spawnSprite(160, 40, 10, 42);
                                    playSound(sfxChat2);
                                    sceneStep = 4;
                                    sceneTimer = 0;
                                }
                                break;

                            case 4:
                                // Counts up again; the line at frame 240 also brings actors 1..3
                                // in at speed 1.
                                sceneTimer++;
                                if (sceneTimer == 48) {
                                    spawnSprite(150, 50, 10, 43);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 96) {
                                    spawnSprite(96, 60, 10, 44);
                                    playSound(sfxChat1);
                                }
                                if (sceneTimer == 128) {
                                    spawnSprite(74, 50, 10, 45);
                                    playSound(sfxChat1);
                                }
                                if (sceneTimer == 180) {
                                    spawnSprite(148, 32, 10, 46);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 210) {
                                    spawnSprite(164, 40, 10, 47);
                                    playSound(sfxChat2);
                                }
                                if (sceneTimer == 240) {
                                    spawnSprite(88, 37, 10, 48);
                                    playSound(sfxChat2);

                                    // Actors 1..3 start at column 0 with no invulnerability.
                                    sceneStep = 5;
                                    sceneTimer = 96;
                                    actors[1].setPosition(0, 6);
                                    actors[1].spriteSet = 6;
                                    actors[2].setPosition(0, 6);
                                    actors[2].spriteSet = 6;
                                    actors[3].setPosition(0, 6);
                                    actors[3].spriteSet = 6;
                                    actors[1].invulnTimer = 0;
                                    actors[2].invulnTimer = 0;
                                    actors[3].invulnTimer = 0;
                                    actors[1].maxSpeed = 1;
                                    actors[2].maxSpeed = 1;
                                    actors[3].maxSpeed = 1;
                                }
                                break;

                            case 5:
                                // Actor 1 walks in until x 96.
                                if (actors[1].posX < 96) {
                                    actors[1].rightHeld = true;

                                    // Staggered start: actor 2 follows once actor 1 passes x 16,
                                    // and actor 3 once actor 2 does.
                                    if (actors[1].posX > 16) actors[2].rightHeld = true;
                                    if (actors[2].posX > 16) actors[3].rightHeld = true;
                                }
                                // The player walks left only on the first two frames of this step,
                                // while the timer is 96 and 95.
                                if (sceneTimer > 94) {
                                    player.leftHeld = true;
                                }
                                // The slide closes after 96 frames.
                                if (sceneTimer > 0) {
                                    sceneTimer--;
                                } else {
                                    slideTarget = 0;
                                    sceneStep = 6;
                                }
                                break;

                            // After the slide closes, the walk continues until the close completes
                            // above.
                            case 6:
                                if (actors[1].posX < 96) {
                                    actors[1].rightHeld = true;
                                    actors[2].rightHeld = true;
                                    actors[3].rightHeld = true;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // Each body is drawn before it is updated, so the picture lags one frame behind
                // the scripted input. resetFlags() runs after update(), which is why the scripts
                // above set leftHeld, rightHeld and jumpHeld again on every frame they want
                // movement.
                player.draw(spriteSheets[0], camera.scrollX, backCanvas, paint);
                player.update(camera, 0);
                processFlags();
                player.resetFlags();

                for (int i = 0; i < actors.length; i++) {
                    // Actors with posX below -200 are parked off stage and are neither drawn nor
                    // updated.
                    if (actors[i].posX >= -200) {
                        actors[i].draw(spriteSheets[actors[i].spriteSet], camera.scrollX, backCanvas, paint);
                        actors[i].update(camera, 0);
                        actors[i].resetFlags();
                    }
                }

                drawEntities(backCanvas);
                drawEffectLayer(backCanvas, 1);

                drawLevelLayer(false, backCanvas);
                // This overlay fills the 126-row band matching the letterbox, shifted by the shake
                // offset.
                destRect.set(shakeX, shakeY + 10, screenWidth, shakeY + 136);
                srcRect.set(0, 0, screenWidth, 126);
                backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);

                drawEffectLayer(backCanvas, 2);

                if (screenCanvas != null) {
                    backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                // Drawn after the scaled blit, so the controls sit on top of the frame.
                if (showControls) {
                    drawControls();
                }

                if (canSkip) {
                    if ((touchX > 0.0F && touchY > 0.0F && touchPressed) || (firePressed && !fireHandled)) {
                        // Only the input that triggered the skip is consumed. Setting slideTarget
                        // to 0 closes the letterbox, and the level then starts as above.
                        if (touchInput) touchPressed = false;
                        else fireHandled = true;
                        slideTarget = 0;
                    }

                    // Back during a skippable cutscene sets nextState 2, so the closed slide
                    // returns to the main menu instead of starting the level.
                    if (backPressed && !backHandled) {
                        backHandled = true;
                        pauseMusic();
                        nextState = 2;
                        slideTarget = 0;
                    }
                }
                backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                break;

            case 54: // Results
                // Scaled from the raw pointer rather than touchX, using the same formula as
                // elsewhere.
                touchY = 1.6F * (100.0F / displayHeight * pointerY[0]);
                if (displayWidth >> 1 > 285) {
                    touchX = 2.85F * (100.0F / displayWidth * pointerX[0]);
                } else {
                    touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * pointerX[0]);
                }
                paint.setARGB(255, 0, 0, 0);
                backCanvas.drawPaint(paint);
                // Limits the game frame to rows 8..screenHeight-16 and resets the clip at once, so
                // the result lines are not clipped.
                backCanvas.clipRect(0.0F, 8.0F, screenWidth, screenHeight - 16, Region.Op.REPLACE);
                drawFrame();
                backCanvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);

                // Boosters
                if (menuScreen > 1) {
                    // Each result line shows a done or not-done mark left of its label.
                    drawX = (screenWidth >> 1) - 76;
                    drawY = 20;
                    destRect.set(drawX, drawY, drawX + 18, drawY + 18);
                    if (gameData.boosters[levelNumber]) {
                        srcRect.set(208, 0, 226, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    } else {
                        srcRect.set(226, 0, 244, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    drawX += 26;
                    destRect.set(drawX, drawY, drawX + 118, drawY + 21);
                    srcRect.set(0, 92, 118, 113);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                // Wipeouts
                if (menuScreen > 2) {
                    drawX = (screenWidth >> 1) - 76;
                    drawY += 24;
                    destRect.set(drawX, drawY, drawX + 18, drawY + 18);
                    if (gameData.wipeouts[levelNumber]) {
                        srcRect.set(208, 0, 226, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    } else {
                        srcRect.set(226, 0, 244, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    drawX += 26;
                    destRect.set(drawX, drawY, drawX + 106, drawY + 21);
                    srcRect.set(0, 113, 106, 134);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                // Hard Ass
                if (menuScreen > 3) {
                    drawX = (screenWidth >> 1) - 76;
                    drawY += 24;
                    destRect.set(drawX, drawY, drawX + 18, drawY + 18);
                    if (gameData.hardAss[levelNumber]) {
                        srcRect.set(208, 0, 226, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    } else {
                        srcRect.set(226, 0, 244, 18);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    drawX += 26;
                    destRect.set(drawX, drawY, drawX + 60, drawY + 21);
                    srcRect.set(118, 92, 178, 113);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                if (menuScreen > 4) {
                    // Here slideTarget and slideOffset are reused as the bobbing offset and speed
                    // of the Retry and Next arrows, not as the slide.
                    slideTarget += slideOffset;
                    if (slideOffset < 4) slideOffset++;
                    if (slideTarget > 4) {
                        slideTarget = 4;
                        slideOffset = -4;
                    }

                    // Retry
                    drawX = 16 - slideTarget;
                    drawY = screenHeight - 34;
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(200, 21, 219, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    destRect.set(drawX, drawY + 24, drawX + 25, drawY + 31);
                    srcRect.set(161, 51, 186, 58);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // Retry restores stage, credz and avatar level from the snapshot and replays
                    // state 51.
                    if ((touchPressed && touchX <= 64.0F && touchY >= screenHeight - 40) || (leftPressed && !leftHandled)) {
                        if (leftPressed) leftHandled = true;
                        else touchPressed = false;
                        playSound(sfxClick);
                        player.score = savedStage;
                        gameData.avatarCredz = savedCredz;
                        gameData.avatarLevel = savedLevel;
                        gameData.avatarCredzTotal = savedCredzTotal;
                        player.setCooldown();
                        setupLevel();
                        gameState = 51;
                        handler.post(hideAdRunnable);
                    }

                    // Next Level
                    drawX = screenWidth - 35 + slideTarget;
                    drawY = screenHeight - 34;
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(220, 21, 239, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    destRect.set(drawX, drawY + 24, drawX + 17, drawY + 31);
                    srcRect.set(161, 58, 178, 65);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // The Next hit zone is the bottom-right corner from screenWidth-35.
                    if ((touchPressed && touchX >= screenWidth - 35 && touchY >= screenHeight - 40) || (rightPressed && !rightHandled)) {
                        if (rightPressed) rightHandled = true;
                        else touchPressed = false;
                        playSound(sfxClick);

                        // levelNumber runs 1..40. Passing 40 returns to the main menu: exactly 41
                        // goes through startLevelSetup(), and anything higher wraps to 1. Reaching
                        // 11, 21 or 31 starts a new world through its setup. Any other value
                        // replays state 51 for the next stage.
                        if (++levelNumber > 40) {
                            pauseMusic();
                            startGame();
                            menuScreen = 2;

                            if (levelNumber == 41) {
                                startLevelSetup();
                            } else levelNumber = 1;

                        } else if (levelNumber % 10 == 1) {
                            pauseMusic();
                            startLevelSetup();
                        } else {
                            player.setCooldown();
                            setupLevel();
                            gameState = 51;
                        }
                        handler.post(hideAdRunnable);
                    }
                }

                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                // reveal the result lines one by one
                if (revealTimer > 0) {
                    revealTimer--;
                } else {
                    revealTimer = 8;
                    if (menuScreen < 5) {
                        menuScreen++;
                        // Each line from 2 to 5 plays the alert sound as it appears.
                        if (menuScreen > 1 && menuScreen < 6) playSound(sfxAlert);
                    }
                }

                // The menu key leaves the results for stage select with stage 0.
                if (menuPressed && !menuHandled) {
                    menuHandled = true;
                    playSound(sfxClick);
                    pauseMusic();
                    player.score = 0;
                    loadStageSelect();
                }
                break;

            case 55: // world select
                if (touchX > 0.0F && touchY > 0.0F) {
                    touchY = 1.6F * (100.0F / displayHeight * touchY);
                    if (displayWidth >> 1 > 285) {
                        touchX = 2.85F * (100.0F / displayWidth * touchX);
                    } else {
                        touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * touchX);
                    }
                }

                arrowOffset += arrowSpeed;
                if (arrowSpeed < 4) arrowSpeed++;
                if (arrowOffset > 4) {
                    arrowOffset = 4;
                    arrowSpeed = -4;
                }

                slideBackground();
                drawX = (screenWidth >> 1) - 46;
                drawY = 16;
                // The world is levelNumber/10, 0..3, and its first level is that times 10 plus 1.
                // Example: level 15 is world 1, open once level 11 is playable (above 10).
                if (gameData.maxWorldUnlocked > levelNumber / 10 * 10) {
                    switch (levelNumber / 10) {
                        case 0:
                            srcRect.set(0, 0, 92, 64);
                            break;
                        case 1:
                            srcRect.set(0, 64, 92, 128);
                            break;
                        case 2:
                            srcRect.set(92, 0, 184, 64);
                            break;
                        case 3:
                            srcRect.set(92, 64, 184, 128);
                            break;
                        default:
                            break;
                    }
                    destRect.set(drawX, drawY, drawX + 92, drawY + 64);
                    backCanvas.drawBitmap(levelSelectBitmap, srcRect, destRect, paint);

                    if (cursorIndex == 0) {
                        destRect.set(drawX - 22, drawY + 50, drawX - 6, drawY + 66);
                        srcRect.set(164, 16, 180, 32);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    // The whole thumbnail column, at any height, opens stage select.
                    if ((touchPressed && touchX >= drawX && touchX <= drawX + 92 && touchY >= 0.0F) || (firePressed && !fireHandled && cursorIndex == 0)) {
                        if (firePressed) fireHandled = true;
                        else touchPressed = false;
                        playSound(sfxClick);
                        slideTarget = 0;
                        nextState = 56;
                    }

                    // progress label
                    drawY += 66;
                    drawX = (screenWidth >> 1) - 35;
                    destRect.set(drawX, drawY, drawX + 40, drawY + 7);
                    srcRect.set(108, 38, 148, 45);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // completion percentage of this world
                    progressPercent = 0.0F;
                    // Each of the world's ten stages gives 3 points when maxWorldUnlocked is past
                    // it, plus 1 for each of boosters, hardAss and wipeouts, for at most 60
                    // points. Scaling by 1.6666666 maps this to 0..100; 60 times that float rounds
                    // to exactly 100.0. Example: 5 cleared stages with 2 flags each give 25
                    // points, shown as 41. Indices reach world*10+10, up to 40.
                    for (int i = 0; i < 10; i++) {
                        if (gameData.maxWorldUnlocked > levelNumber / 10 * 10 + 1 + i) {
                            progressPercent += 3.0F;
                        }

                        if (gameData.boosters[levelNumber / 10 * 10 + 1 + i]) {
                            progressPercent += 1.0F;
                        }

                        if (gameData.hardAss[levelNumber / 10 * 10 + 1 + i]) {
                            progressPercent += 1.0F;
                        }

                        if (gameData.wipeouts[levelNumber / 10 * 10 + 1 + i]) {
                            progressPercent += 1.0F;
                        }
                    }
                    progressPercent *= 1.6666666F;

                    storeDigits((int) progressPercent, hudIconsA);

                    boolean hasNumber = false;
                    // hudIconsA[6..8] are read as the last three places. Leading zeros are skipped,
                    // and the last place is always drawn so 0 still shows. Glyphs are 6 px wide,
                    // taken at x = digit*6 in rows 48..55.
                    for (int i = 6; i < 9; i++) {
                        if (hudIconsA[i] > 0 || hasNumber || i == 8) {
                            destRect.set(drawX + 52 + (i - 7) * 6, drawY, drawX + 52 + 6 + (i - 7) * 6, drawY + 7);
                            srcRect.set(hudIconsA[i] * 6, 48, hudIconsA[i] * 6 + 6, 55);
                            backCanvas.drawBitmap(spriteSheets[4], srcRect, destRect, paint);
                            hasNumber = true;
                        }
                    }
                    // The percent glyph sits at x 124 in the same row as the hudIconsA.
                    destRect.set(drawX + 64, drawY, drawX + 64 + 7, drawY + 7);
                    srcRect.set(124, 48, 131, 55);
                    backCanvas.drawBitmap(spriteSheets[4], srcRect, destRect, paint);
                } else {
                    switch (levelNumber / 10) {
                        case 0:
                            srcRect.set(0, 0, 92, 64);
                            break;
                        case 1:
                            srcRect.set(0, 64, 92, 128);
                            break;
                        case 2:
                            srcRect.set(92, 0, 184, 64);
                            break;
                        case 3:
                            srcRect.set(92, 64, 184, 128);
                            break;
                        default:
                            break;
                    }
                    destRect.set(drawX, drawY, drawX + 92, drawY + 64);
                    backCanvas.drawBitmap(levelSelectBitmap, srcRect, destRect, paint);

                    // A locked world shows its thumbnail with a lock and labels instead of the
                    // progress line.
                    destRect.set(drawX - 16, drawY + 39, drawX + 22 - 16, drawY + 19 + 39);
                    srcRect.set(222, 44, 244, 63);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    destRect.set(drawX + 20, drawY + 66, drawX + 50 + 20, drawY + 14 + 66);
                    srcRect.set(0, 38, 50, 52);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    destRect.set(drawX + 2, drawY + 86, drawX + 2 + 88, drawY + 86 + 14);
                    srcRect.set(0, 149, 88, 163);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                drawX = 4;
                drawY = 10;
                destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                srcRect.set(197, 120, 231, 134);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                if (touchPressed && touchX <= 64.0F && touchY > 0.0F && touchY <= 32.0F) {
                    touchPressed = false;
                    playSound(sfxClick);
                    slideTarget = 0;
                    nextState = 42;
                }

                // Moving by 10 keeps the same stage within the next or previous world. Example: 15
                // becomes 5 or 25.
                if (levelNumber / 10 > 0) {
                    // previous world
                    drawX = 16 - arrowOffset;
                    drawY = screenHeight - 34;
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(200, 21, 219, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // The previous-world hit zone is the left 48 units between y 80 and 160.
                    if ((touchPressed && touchX >= 0.0F && touchX <= 48.0F && touchY >= 80.0F && touchY <= 160.0F) || (leftPressed && !leftHandled)) {
                        if (leftPressed) leftHandled = true;
                        else touchPressed = false;
                        playSound(sfxClick);
                        levelNumber -= 10;
                    }
                }

                if (levelNumber / 10 < 3) {
                    // next world
                    drawX = screenWidth - 35 + arrowOffset;
                    drawY = screenHeight - 34;
                    // The next-world arrow bobs opposite the previous-world arrow.
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(220, 21, 239, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // The next-world hit zone is the right 48 units between y 80 and 160.
                    if ((touchPressed && touchX >= screenWidth - 48 && touchY >= 80.0F && touchY <= 160.0F) || (rightPressed && !rightHandled)) {
                        if (rightPressed) rightHandled = true;
                        else touchPressed = false;
                        playSound(sfxClick);
                        levelNumber += 10;
                    }
                }

                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                if (backPressed && !backHandled) {
                    backHandled = true;
                    slideTarget = 0;
                    nextState = 42;
                }
                // The menu key opens the shop, as it leaves the results screen.
                if (menuPressed && !menuHandled) {
                    menuHandled = true;
                    playSound(sfxClick);
                    slideTarget = 0;
                    nextState = 58;
                }

                // A pending move runs once the slide has closed to 0.
                if (slideOffset == slideTarget && slideTarget == 0) {
                    switch (nextState) {
                        case 42: // to titlescreen
                            startGame();
                            menuScreen = 2;
                            break;
                        case 56: // to stage select
                            loadStageSelect();
                            break;
                        case 58: // to shop
                            loadShopScreen();
                            break;
                        // Other values leave the world select as it is.
                        default:
                            break;
                    }
                }
                break;

            case 56: // stage select
                if (touchX > 0.0F && touchY > 0.0F) {
                    touchY = 1.6F * (100.0F / displayHeight * touchY);
                    if (displayWidth >> 1 > 285) {
                        touchX = 2.85F * (100.0F / displayWidth * touchX);
                    } else {
                        touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * touchX);
                    }
                }

                arrowOffset += arrowSpeed;
                if (arrowSpeed < 4) arrowSpeed++;
                if (arrowOffset > 4) {
                    arrowOffset = 4;
                    arrowSpeed = -4;
                }

                if (slideOffset < slideTarget) {
                    slideOffset += (slideTarget - slideOffset) >> 1;
                    if (slideOffset >= slideTarget - 1) slideOffset = slideTarget;
                } else if (slideOffset > slideTarget) {
                    slideOffset -= (slideOffset - slideTarget) >> 1;
                    if (slideOffset <= slideTarget + 1) {
                        slideOffset = slideTarget;
                    }
                }

                paint.setARGB(255, 0, 0, 0);
                backCanvas.drawPaint(paint);

                // Letterbox band as in the cutscene, centered on y 80 and 2*slideOffset tall.
                backCanvas.clipRect(0.0F, 80 - slideOffset, displayWidth, slideOffset + 80, Region.Op.REPLACE);
                drawBackground();

                destRect.set(0, 0, screenWidth, screenHeight);
                // The menu backdrop scrolls with camera.scrollX.
                srcRect.set(camera.scrollX, 0, camera.scrollX + screenWidth, screenHeight);
                backCanvas.drawBitmap(frameBitmap, srcRect, destRect, paint);

                // Game Frame
                drawX = (screenWidth >> 1) - 40;
                drawY = 10;
                destRect.set(drawX, drawY, drawX + 80, drawY + 50);
                srcRect.set(0, 52, 40, 77);
                // The game frame image is drawn at twice its sheet size.
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                // three icons
                drawX = (screenWidth >> 1) - 23;
                drawY = 64;
                // The three icons show boosters, wipeouts and hardAss for this level, in that
                // order.
                if (gameData.boosters[levelNumber]) {
                    srcRect.set(176, 0, 192, 16);
                } else srcRect.set(192, 0, 208, 16);

                destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                drawX += 18;
                if (gameData.wipeouts[levelNumber]) {
                    srcRect.set(176, 0, 192, 16);
                } else srcRect.set(192, 0, 208, 16);

                destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                drawX += 18;
                if (gameData.hardAss[levelNumber]) {
                    srcRect.set(176, 0, 192, 16);
                } else srcRect.set(192, 0, 208, 16);

                destRect.set(drawX, drawY, drawX + 16, drawY + 16);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                // stage text
                drawX = (screenWidth >> 1) - 24;
                drawY = 82;

                destRect.set(drawX, drawY, drawX + 26, drawY + 7);
                srcRect.set(92, 48, 118, 55);
                backCanvas.drawBitmap(spriteSheets[4], srcRect, destRect, paint);
                drawX += 28;

                // stage number
                storeDigits(stageInWorld, hudIconsA);
                for (int i = 7; i < 9; i++) {
                    if (hudIconsA[i] > 0 || i > 7) {
                        destRect.set(drawX, drawY, drawX + 12, drawY + 14);
                        srcRect.set(hudIconsA[i] * 6, 48, hudIconsA[i] * 6 + 6, 55);
                        backCanvas.drawBitmap(spriteSheets[4], srcRect, destRect, paint);
                        drawX += 12;
                    }
                }

                // info text
                if (tick % 8 < 4) {
                    drawX = (screenWidth >> 1) - 17;
                    drawY = 120;
                    destRect.set(drawX, drawY, drawX + 34, drawY + 8);
                    srcRect.set(56, 140, 90, 148);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                }

                // stageInWorld stays within 1..10 while stepping.
                if (stageInWorld > 1) {
                    drawX = 16 - arrowOffset;
                    drawY = screenHeight - 34;
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(200, 21, 219, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // The previous-stage hit zone is the left 80 units below y 130.
                    if ((touchPressed && touchX > 0.0F && touchX <= 80.0F && touchY >= 130.0F) || (leftPressed && !leftHandled)) {
                        if (leftPressed) {
                            leftHandled = true;
                        } else {
                            touchPressed = false;
                        }
                        // Stepping back also moves levelNumber, keeping both in step.
                        playSound(sfxClick);
                        stageInWorld--;
                        levelNumber--;
                        setupLevel();
                    }
                }

                drawX = 4;
                drawY = 10;
                destRect.set(drawX, drawY, drawX + 34, drawY + 14);
                srcRect.set(197, 120, 231, 134);
                backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                // Back hit zone: the top-left 64x42 units.
                if (touchPressed && touchX >= 0.0F && touchX <= 64.0F && touchY > 0.0F && touchY <= 42.0F) {
                    touchPressed = false;
                    playSound(sfxClick);
                    slideTarget = 0;
                    nextState = 55;
                }

                // Forward is allowed only up to maxWorldUnlocked, which is compared with level
                // numbers. Example: with 14 unlocked, level 13 can step to 14 but 14 cannot step
                // to 15. stageInWorld and levelNumber always move together.
                if (stageInWorld < 10 && levelNumber < this.gameData.maxWorldUnlocked) {
                    drawX = screenWidth - 35 + arrowOffset;
                    drawY = screenHeight - 34;
                    destRect.set(drawX, drawY, drawX + 19, drawY + 22);
                    srcRect.set(220, 21, 239, 43);
                    backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);

                    // The next-stage hit zone is the right 64 units below y 130.
                    if ((touchPressed && touchX >= screenWidth - 64 && touchX < screenWidth && touchY >= 130.0F) || (rightPressed && !rightHandled)) {
                        if (rightPressed) {
                            rightHandled = true;
                        } else {
                            touchPressed = false;
                        }
                        playSound(sfxClick);
                        stageInWorld++;
                        levelNumber++;
                        setupLevel();
                    }
                }

                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                // Start hit zone: from 40 left of center across 160 units, at any height. The back
                // and arrow checks above clear touchPressed first, so a touch they consume does
                // not also start the stage.
                drawX = (screenWidth >> 1) - 40;
                if ((touchPressed && touchX >= drawX && touchX <= drawX + 160 && touchY >= 0.0F) || (firePressed && !fireHandled)) {
                    if (firePressed) {
                        fireHandled = true;
                    } else {
                        touchPressed = false;
                    }
                    playSound(sfxClick);
                    slideTarget = 0;
                    nextState = 51;
                }

                if (backPressed && !backHandled) {
                    backHandled = true;
                    playSound(sfxClick);
                    slideTarget = 0;
                    // Back leads to world select once the slide closes.
                    nextState = 55;
                }

                // gameState is set to 51 first. Stages 1, 11, 21 and 31 then go through
                // startLevelSetup(), which runs after that assignment. Other stages start music
                // only if none is playing.
                if (slideOffset == slideTarget && slideTarget == 0) {
                    switch (nextState) {
                        case 51:
                            gameState = 51;
                            if (levelNumber != 1 && levelNumber != 11 && levelNumber != 21 && levelNumber != 31) {
                                if (musicPlayer == null || !musicPlayer.isPlaying()) {
                                    loadMusic();
                                    updateMusic();
                                }
                                // The status bar is hidden before the player is reset.
                                handler.post(hideAdRunnable);
                                setupLevel();
                                break;
                            }
                            // first stage of a world plays its intro
                            startLevelSetup();
                            break;
                        case 55: // to world select
                            loadWorldSelect();
                            break;
                        default:
                            break;
                    }
                    nextState = -1;
                }
                break;

            case 58: // shop
                touchY = 1.6F * (100.0F / displayHeight * touchY);
                if (displayWidth >> 1 > 285) {
                    touchX = 2.85F * (100.0F / displayWidth * touchX);
                } else {
                    touchX = displayWidth / 2.0F / 100.0F * (100.0F / displayWidth * touchX);
                }

                // A pending move to world select runs once the slide has closed.
                if (slideOffset == slideTarget && slideTarget == 0) {
                    switch (nextState) {
                        case 55:
                            loadWorldSelect();
                            break;
                        default:
                            break;
                    }
                }

                // The shop cursor moves within 0..3.
                if (downPressed && !downHandled && cursorIndex < 3) {
                    downHandled = true;
                    cursorIndex++;
                    playSound(sfxMove);
                }
                // Up stops at 0.
                if (upPressed && !upHandled && cursorIndex > 0) {
                    upHandled = true;
                    cursorIndex--;
                    playSound(sfxMove);
                }

                slideBackground();
                drawStatusPanel(true);

                drawX = 112;
                drawY = 15;
                // Below 500 a header image is shown and neither offer is active. The 750 offer
                // appears only at 750 or more.
                if (this.gameData.avatarCredzTotal < 500) {
                    destRect.set(drawX, drawY, drawX + 120, drawY + 21);
                    srcRect.set(0, 0, 120, 21);
                    backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
                }
                // The 500 offer appears only at 500 or more.
                if (this.gameData.avatarCredzTotal >= 500) {
                    destRect.set(drawX, drawY, drawX + 116, drawY + 21);
                    srcRect.set(0, 21, 116, 42);
                    backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
                    if (cursorIndex == 0) {
                        destRect.set(drawX - 22, drawY, drawX - 6, drawY + 16);
                        srcRect.set(164, 16, 180, 32);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 34 && touchY < drawY + 21) || (firePressed && !fireHandled && cursorIndex == 0)) {
                        if (firePressed) {
                            fireHandled = true;
                        } else {
                            touchPressed = false;
                        }
                        playSound(sfxClick);

                        // The balance is checked again before subtracting, so a purchase never
                        // takes avatarCredzTotal below zero. The result is saved at once.
                        if (this.gameData.avatarCredzTotal >= 500) {
                            this.gameData.avatarCredzTotal -= 500;
                            this.gameData.addCredz(200);
                            this.gameData.save(getContext(), "inc");
                        }
                    }
                }

                drawY += 25;
                // The 750 offer sits one row below the first.
                if (this.gameData.avatarCredzTotal >= 750) {
                    destRect.set(drawX, drawY, drawX + 116, drawY + 21);
                    srcRect.set(0, 42, 116, 63);
                    backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
                    if (cursorIndex == 1) {
                        destRect.set(drawX - 22, drawY, drawX - 6, drawY + 16);
                        srcRect.set(164, 16, 180, 32);
                        backCanvas.drawBitmap(iconSheet, srcRect, destRect, paint);
                    }

                    if ((touchPressed && touchX >= drawX && touchY >= drawY && touchX < drawX + 34 && touchY < drawY + 21) || (firePressed && !fireHandled && cursorIndex == 1)) {
                        if (firePressed) {
                            fireHandled = true;
                        } else {
                            touchPressed = false;
                        }
                        playSound(sfxClick);

                        if (this.gameData.avatarCredzTotal >= 750) {
                            this.gameData.avatarCredzTotal -= 750;
                            this.gameData.addCredz(320);
                            this.gameData.save(getContext(), "inc");
                        }
                    }
                }
                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }
                // Back from the shop returns to world select once the slide closes.
                if (backPressed && !backHandled) {
                    backHandled = true;
                    slideTarget = 0;
                    nextState = 55;
                }
                break;

            default:
                break;
        }
    }

	Long currentTime;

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
		player.update(camera, gameCameraX);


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
				gameData.avatarCredz -= 64;
				if (gameData.avatarCredz < 0) {
					gameData.avatarLevel--;
					if (gameData.avatarLevel < gameData.unlockedTier) {
						gameData.avatarLevel= gameData.unlockedTier;
						gameData.avatarCredz = 0;
					} else {
						gameData.updateAvatarLevel();
						gameData.avatarCredz += gameData.credzToNextLevel;
					}
				}

				player.score = 0;
				player.cooldown = 11;
				setupLevel();
				gameState=51;
			} else {
				player.setPosition(camera.offsetX, camera.offsetY);
			}

		} else {


			// Retry takes precedence over quit. Setting the confirmed flag stops endGame from
			// running again on later frames.
			if ((quitRequested && !quitConfirmed) || (retryRequested && !retryConfirmed)) {
				if (retryRequested && !retryConfirmed) {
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
		gameData.playTime+=(int)((currentTime - startTime) / 1000);
		player.groundTimer=8;
		pauseMusic();
		handler.post(showAdRunnable);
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
		if (gameData.controlScheme == 1) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public final void unregisterSensors() {
		if (gameData.controlScheme == 1) {
			sensorManager.unregisterListener(this);
		}
	}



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
