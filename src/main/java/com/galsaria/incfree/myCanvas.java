package com.galsaria.incfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.chartboost.sdk.a_2;
import com.google.ads.AdView;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;
import com.galsaria.util.TextBuffer;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {
    static int slideOffset;
    boolean fadeDone;
    static Bitmap splashImage;
    static Bitmap buttonSheet;
    static Bitmap overlayBitmap;
    static Bitmap backBuffer;
    static Canvas backCanvas;
    static Bitmap frameBitmap;
    static Canvas frameCanvas;
    int fadeStep;
    int fadeTarget;
    static int fadeAlpha;
    AdView adView;
    boolean adVisible;
    boolean adLoaded;
    int adTimer;
    a_2 chartboost;
    int dialogType;
    String dialogMessage;
    int menuSelection;
    int menuOption;
    int menuTimer;

    static int screenWidth, screenHeight;
    static int scrollX, scrollY;
    Bitmap levelSelectBitmap;
    public String versionText;
    Long startTime;
    Long endTime;

    static Handler uiHandler = new Handler();
    static Camera camera = new Camera();
    static Particle[] particles = new Particle[512];
    static Monster[] monsters = new Monster[256];
    static Bullet[] bullets = new Bullet[256];
    static Player[] players = new Player[8];
    static Rect srcRect = new Rect();
    static Rect dstRect = new Rect();
    static Matrix drawMatrix = new Matrix();

    final Handler handler = new Handler();
    final Runnable hideStatusRunnable = new HideViewTask(this);
    final Runnable redrawTask = new ShowViewTask(this);
    final Runnable hideMenuRunnable = new RateAppTask(this);
    final Runnable adRunnable = new NoOpTask(this);
    long lastTime = 0;
    final Runnable frameRunnable = new PregameTimerTask(this);

    final Runnable resumeRunnable = new ShowToastTask(this);

    /**
     * Field initializers run after super(context, attrs) and before the constructor body, so
     * getContext() is already usable here.
     */
    AlertDialog whatsNewDialog = new AlertDialog.Builder(getContext()).setTitle("Whats new").setIcon(R.drawable.icon).setMessage(versionText).setPositiveButton("Cool!", new DismissPromptListener(this)).create();

    Runnable promptRunnable = new ShowAltDialogTask(this);
    final Runnable rateRunnable = new ShowAlertDialogTask(this);
    final AlertDialog okDialog = new AlertDialog.Builder(getContext()).setIcon(R.drawable.icon).setPositiveButton("Okay!", new DismissDialogListener(this)).create();

    public int[] colorTable = new int[48];
    private float[] sensorValues = new float[3];

    public static int pendingValue;
    static int shakeX, shakeY;
    int menuX = -64, menuY = -64;
    StringBuffer logBuffer;
    static int coinCount, bonusValue, bonusMax;
    static int frameCounter, levelNumber, difficulty;
    TextBuffer textBuilder;
    static boolean paused;
    static int drawX, drawY;
    float tiltScale;
    public static double tiltX;
    public SensorManager sensorManager;
    public int sensorRotation;
    public static MusicPlayer musicPlayer;

    boolean promoShown = false;
    int promoTimer;
    Bitmap crossPromoBitmap;

    public AlertDialog infoDialog = new AlertDialog.Builder(getContext()).setTitle("What's new").setMessage(R.string.versioninfo).setPositiveButton("Okay!", new DismissAlertListener(this)).create();

    Runnable infoRunnable = new ShowDialogTask(this);

    public static SoundPool soundPool;
    static int fxCount;
    static int monsterCount;
    static int bulletCount;
    /**
     * Every sound id starts at -1 and the constructor replaces it with the id returned by
     * SoundPool.load; pendingLevel and pendingStage receive sound ids there as well.
     */
    public static int pendingLevel = -1, sfxLand = -1, effectIdStart = -1, sfxDie = -1, sfxHit = -1, sfxDie2 = -1, effectIdHit = -1, effectIdShot = -1, sfxShoot2 = -1, sfxThrow = -1, effectIdCoin = -1, effectIdPickup = -1, effectIdDeath = -1, effectIdLanding = -1, sfxJump = -1, effectIdHurt = -1, sfxTeleport = -1,
            soundShake = -1, effectIdSmoke = -1, effectIdSpark = -1, effectIdFlash = -1, effectIdRing = -1, effectIdBoost = -1, effectIdDust = -1, effectIdShell = -1, effectIdBlast = -1, effectIdWave = -1, effectIdTrail = -1, pendingStage = -1, sfxChat2 = -1, sfxChat3 = -1, effectIdBurn = -1,
            sfxClick = -1, effectIdFire = -1, effectIdIce = -1;
    int stateTimer;
    boolean stateChanged;
    int stateStep;
    int stateDelay;
    int gravity;
    SaveData gameData;
    static int bossPhase;
    static int bossHealth;
    static int bossTimer;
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
        pendingLevel = soundPool.load(getContext(), R.raw.fxsplash, 1);
        effectIdDeath = soundPool.load(getContext(), R.raw.fxbooms, 1);
        sfxLand = soundPool.load(getContext(), R.raw.fxland, 1);
        effectIdStart = soundPool.load(getContext(), R.raw.fxcoin, 1);
        sfxDie = soundPool.load(getContext(), R.raw.fxdie, 1);
        sfxHit = soundPool.load(getContext(), R.raw.fxhit, 1);

        sfxDie2 = soundPool.load(getContext(), R.raw.fxdie2, 1);
        effectIdHit = soundPool.load(getContext(), R.raw.fxplop2, 1);
        effectIdShot = soundPool.load(getContext(), R.raw.fxshoot, 1);
        sfxShoot2 = soundPool.load(getContext(), R.raw.fxshoot2, 1);

        sfxThrow = soundPool.load(getContext(), R.raw.fxthrow, 1);

        effectIdCoin = soundPool.load(getContext(), R.raw.fxrumble, 1);
        effectIdPickup = soundPool.load(getContext(), R.raw.fxchymlock, 1);
        effectIdLanding = soundPool.load(getContext(), R.raw.fxchop, 1);
        sfxJump = soundPool.load(getContext(), R.raw.fxjump, 1);
        effectIdHurt = soundPool.load(getContext(), R.raw.fxalert, 1);
        sfxTeleport = soundPool.load(getContext(), R.raw.fxteleport, 1);
        soundShake = soundPool.load(getContext(), R.raw.fxbrr, 1);
        effectIdSmoke = soundPool.load(getContext(), R.raw.fxdrop, 1);
        effectIdSpark = soundPool.load(getContext(), R.raw.fxdrops, 1);
        effectIdFlash = soundPool.load(getContext(), R.raw.fxcrit, 1);

        effectIdRing = soundPool.load(getContext(), R.raw.fxbat, 1);
        effectIdBoost = soundPool.load(getContext(), R.raw.fxswoosh, 1);
        effectIdDust = soundPool.load(getContext(), R.raw.fxswoosh2, 1);

        effectIdShell = soundPool.load(getContext(), R.raw.fxswitch, 1);
        effectIdBlast = soundPool.load(getContext(), R.raw.fxrocket, 1);
        effectIdWave = soundPool.load(getContext(), R.raw.fxflame, 1);

        effectIdTrail = soundPool.load(getContext(), R.raw.fxdrop2, 1);
        pendingStage = soundPool.load(getContext(), R.raw.fxchat1, 1);
        sfxChat2 = soundPool.load(getContext(), R.raw.fxchat2, 1);
        sfxChat3 = soundPool.load(getContext(), R.raw.fxchat3, 1);

        effectIdBurn = soundPool.load(getContext(), R.raw.fxbee, 1);
        sfxClick = soundPool.load(getContext(), R.raw.fxclick, 1);
        effectIdFire = soundPool.load(getContext(), R.raw.fxgiant, 1);
        effectIdIce = soundPool.load(getContext(), R.raw.fxexplode, 1);
    }

    private void resetPlayer() {
        resetPools();
        loadCommonTiles();
        new LevelLayout();
        camera.clear();
        LevelLayout.buildLevel(levelNumber, camera);
        // The player starts at the offset the level build left in the camera, so this must follow
        // buildLevel.
        player.setPosition(camera.offsetX, camera.offsetY);
        player.maxSpeed = 6;
        // bonusLevel is read from cursorX right after buildLevel, before cursorY is reset below.
        bonusLevel = camera.cursorX;
        camera.draw(spriteSheets[1], frameCanvas, paint);
        // Places cursorY 100 pixels left of the player, clamped at 0, for example posX 60 gives 0.
        camera.cursorY = player.posX - 100;
        if (camera.cursorY < 0) {
            camera.cursorY = 0;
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
                    addParticle(random.nextInt(480), random.nextInt(64), 15, 0);
                }
                // ty steps by 1 or 2, so four to eight monsters spawn; each sits 10 to 49 pixels
                // into its 120-pixel slot, for example ty 3 gives x 370 to 409.
                for (int ty = 0; ty < 8; ty += random.nextInt(2) + 1) {
                    drawX = (ty * 120) + 10 + random.nextInt(40);
                    addMonster(30, drawX, 58, 1, 0);
                }

            } else if (levelNumber < 31) {
                for (int ty = 0; ty < 8; ty += random.nextInt(2) + 1) {
                    drawX = (ty * 120) + 10 + random.nextInt(40);
                    addMonster(36, drawX, 94, 1, 0);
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

        if (!inMenu) {
            i = touchX.length;
            while (--i >= 0) {
                // The exit button is a strip 32 pixels wide, just right of centre in the top 32
                // rows, for example x 433 to 463 on an 800-wide display; every active touch slot
                // is tested.
                if (touchX[i] > (displayWidth >> 1) + 32 && touchX[i] < (displayWidth >> 1) + 64 && touchY[i] < 32) {
                    endGame();
                }
            }
        }
        // All four input flags are cleared each frame, so a released button or key stops acting at
        // once.
        if (!player.hitWall) {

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
                        tapped = false;
                        int o = touchX.length;
                        while (--o >= 0) {
                            // The hit box begins 10 pixels before the button's stored corner and
                            // spans 140 pixels above 800 wide, 80 pixels otherwise.
                            if (displayWidth > 800) {
                                // wider displays get a larger touch area per button
                                if (touchX[o] > drawX - 10 && touchX[o] < drawX + 130 && touchY[o] >= drawY - 10 && touchY[o] < drawY + 130) {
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
                                if (touchX[o] > drawX - 10 && touchX[o] < drawX + 70 && touchY[o] >= drawY - 10 && touchY[o] < drawY + 70) {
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
                    int m = touchX.length;
                    while (--m >= 0) {
                        // bottom-left corner attacks
                        if (touchX[m] > 0 && touchX[m] < 200) {
                            if (touchY[m] > displayHeight - 128) {
                                player.attacking = true;
                            }
                        }
                    }
                    m = touchX.length;
                    while (--m >= 0) {
                        // bottom-right corner jumps
                        if (touchX[m] > displayWidth - 200) {
                            if (touchY[m] > displayHeight - 128) {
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

    private void updateRateScreen() {
        // handle promo menu
        if (menuX < menuY) {
            // slide in
            menuX += ((menuY - menuX) >> 1);
        } else if (menuX > menuY) {
            // slide out
            menuX -= ((menuX - menuY) >> 1);
            // Halving with a right shift rounds down, so the slide alone can stop short of the
            // target; snapping once within 2 pixels ends the slide-out and marks the promo as
            // shown.
            if (menuX < menuY + 2) {
                menuX = menuY;
                promoShown = true;
            }
        }
        // The promo is drawn and takes taps only while its position differs from the target.
        if (menuX != menuY) {
            // while still sliding, react to touches
            if (touchX[0] >= 0 && touchY[0] >= 0) {
                // Scales the raw touch from display pixels into the screenWidth by screenHeight
                // back-buffer space, for example a touch at x 800 on a 1600-wide display with
                // screenWidth 480 gives tapX 240.
                tapY = ((float)screenHeight/100.0f)*((100.0f/(float)displayHeight)*touchY[0]);
                tapX = ((float)screenWidth/100.0f)* ((100.0f/(float)displayWidth)*touchX[0]);
            }

            // The 240 by 64 promo is centred horizontally.
            drawX = (screenWidth >> 1) - 120;
            drawY = menuX;
            backCanvas.drawBitmap(crossPromoBitmap, drawX, drawY, paint);

            // check for touch
            if (tapped) {
                if (tapX >= drawX && tapX <= drawX + 240 && tapY >= drawY && tapY <= drawY + 64) {
                    // Cleared so the same tap is not handled again on the next frame.
                    tapped = false;
                    // go to market
                    gameData.crossHasTapped = true;
                    // Both the market tap and the quick hide write crossPromptSessions 3 and save
                    // at once, under the same "inc" key the constructor loads.
                    gameData.crossPromptSessions = 3;
                    gameData.save(getContext(), "inc");

                    promoShown = true;
                    // Setting the target to -64 starts the slide-out on the next frame.
                    menuY = -64;
                    Intent i1 = new Intent(Intent.ACTION_VIEW);
                    i1.setData(Uri.parse("market://details?id=com.example.crosspromo"));
                    getActivity().startActivity(i1);

                } else if (tapX > 0 && tapY > 0) {
                    // quick hide
                    tapped = false;
                    promoShown = true;
                    menuY = -64;
                    gameData.crossPromptSessions = 3;
                    gameData.save(getContext(), "inc");
                }

            }
        }
    }

}
