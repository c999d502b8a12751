package com.galsaria.incfree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;

/**
 * Frame-driven state machine. runFrame() branches on gameState each frame, draws into the
 * low-resolution backCanvas, and scales the result onto the display.
 */
public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {
    static Bitmap levelSelectBitmap;
    static Bitmap iconSheet;
    static Bitmap buttonSheet;
    static Bitmap backSheet;
    static Canvas backCanvas;
    static Bitmap menuImage;
    static Bitmap splashImage;
    /**
     * The slide eases toward slideTarget: 71 is open and 0 is closed. Menu transitions fire only
     * when both are 0.
     */
    static int slideOffset;
    static Player player;
    static int levelTicks;
    static int levelNumber;
    static int stageInWorld;
    static boolean screenShake;
    static int levelCounter;
    static int shakeX;
    static int shakeY;
    static int levelTimer;
    static int coinCount;
    static int bonusValue;
    static int drawX;
    static int drawY;
    static int screenWidth;
    static int screenHeight;
    public static MusicPlayer musicPlayer;
    static int slideTarget;
    static int fadeAlpha;
    static int revealTimer;
    static int arrowSpeed;
    static int arrowOffset;
    static Bitmap[] spriteSheets;
    public static int delayTimer;
    static Handler uiHandler = new Handler();
    static TileMap camera = new TileMap();
    static Player[] actors = new Player[8];
    static Rect destRect = new Rect();
    static Rect srcRect = new Rect();

    // sound ids
    public static int sfxHit = -1;
    public static int sfxSelect = -1;
    public static int sfxStep = -1;
    public static int sfxAlert = -1;
    public static int sfxShake = -1;
    public static int sfxMove = -1;
    public static int sfxChat1 = -1;
    public static int sfxChat2 = -1;
    public static int sfxChat3 = -1;

    /**
     * levelIndex selects the cutscene script; levelNumber runs 1..40 and stageInWorld 1..10.
     */
    int levelIndex;
    int sceneStep;
    int sceneTimer;
    boolean showControls;
    boolean canSkip;
    Bitmap coverImage;
    Long startTime;
    float progressPercent;
    int savedStage;
    int savedCredz;
    int savedLevel;
    int savedCredzTotal;
    /**
     * Picks the sub-screen of the title state; on the results screen it is the reveal counter.
     */
    int menuScreen;
    int nextState;
    /**
     * Menu cursor. In the stick editor it holds the dragged stick, or -1 when none is held.
     */
    int cursorIndex;
    boolean levelDone;
    final Handler handler = new Handler();
    final Runnable hideStatusRunnable = new HideViewTask(this);
    final Runnable redrawTask = new ShowViewTask(this);
    final Runnable hideMenuRunnable = new RateAppTask(this);
    final Runnable adRunnable = new MenuLinkTask(this);
    Runnable infoRunnable = new ShowDialogTask(this);
    int logoFrame;
    boolean logoDone;
    int logoAlpha;
    int logoOffset;
    int logoSpeed;
    SaveData gameData;
    /**
     * Filled by storeDigits(); the digit drawing code reads only indices 6..8.
     */
    int[] digits;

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
                            handler.post(redrawTask);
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
                            handler.post(hideStatusRunnable);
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
                            player.reset();
                            loadWorldSelect();
                            break;
                        default:
                            break;
                    }
                    nextState = -1;
                }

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
                            playSound(sfxSelect);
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
                            playSound(sfxSelect);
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

                            playSound(sfxSelect);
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
                                playSound(sfxSelect);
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
                                playSound(sfxSelect);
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
                                playSound(sfxSelect);

                                // Starting a game always begins at level 1 with stage 0. Value 43
                                // picks either the first level setup or world select once the
                                // slide closes.
                                levelNumber = 1;
                                player.stage = 0;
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
                                playSound(sfxSelect);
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
                                playSound(sfxSelect);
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
                                playSound(sfxSelect);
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
                            playSound(sfxSelect);
                            slideTarget = 0;
                            nextState = 2;
                            handler.post(redrawTask);

                            // The chosen control scheme is applied when the preview closes.
                            applyControls();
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
                                playSound(sfxSelect);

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
                                playSound(sfxSelect);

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
                                playSound(sfxSelect);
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
                            playSound(sfxSelect);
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
                            playSound(sfxSelect);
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
                            playSound(sfxSelect);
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
                            playSound(sfxSelect);
                            slideTarget = 0;
                            nextState = 2;
                        }
                        break;

                    default:
                        break;
                }

                // The whole frame is composed at back-buffer size and then scaled onto the display
                // in one draw. It is skipped while no screenCanvas exists.
                updateRateScreen();
                if (screenCanvas != null) {
                    destRect.set(0, 0, displayWidth, displayHeight);
                    srcRect.set(0, 0, screenWidth, screenHeight);
                    screenCanvas.drawBitmap(backSheet, srcRect, destRect, paint);
                }

                if (menuScreen == 5) {
                    // A fresh press clears the selection. The loop below then picks the stick
                    // under the finger and clears touchPressed, so the following frames fall into
                    // the drag branch until the next press. Stick editing works in raw display
                    // pixels, not back-buffer units.
                    if (touchPressed) {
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
                // main menu; on the title it exits the game.
                if (backPressed && !backHandled) {
                    backHandled = true;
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
                drawX = Integer.valueOf(getResources().getString(R.string.versionupdate));
                // Shows the update pop-up when the stored value is older than the resource value,
                // or above 99. Example: stored 3 with resource 4 shows it and stores 4.
                // Integer.valueOf throws if the string is not a number.
                if (gameData.whatsNew < drawX || gameData.whatsNew > 99) {
                    uiHandler.post(infoRunnable);
                    gameData.whatsNew = drawX;
                }

                startGame();
                // After loading, the game starts on the title sub-screen.
                menuScreen = 1;

                // Both tasks are posted before the first title frame.
                handler.post(hideStatusRunnable);
                handler.post(hideMenuRunnable);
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
                savedStage = player.stage;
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
                handler.post(hideStatusRunnable);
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
                    playSound(sfxSelect);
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
                    playSound(sfxSelect);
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
                    playSound(sfxSelect);
                    handler.post(hideStatusRunnable);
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
                    playSound(sfxSelect);
                    handler.post(hideStatusRunnable);
                    player.reset();
                    // Restored after player.reset(), so the snapshot wins over anything reset()
                    // does to these values. The round then restarts through state 51.
                    player.stage = savedStage;
                    gameData.avatarCredz = savedCredz;
                    gameData.avatarLevel = savedLevel;
                    gameData.avatarCredzTotal = savedCredzTotal;
                    resetPlayer();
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
                    player.reset();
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
                                handler.post(hideStatusRunnable);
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

                                resetPlayer();
                                if (levelIndex == 5) {
                                    updateMaxScore();
                                    startGame();
                                    sceneTimer = 0;
                                    sceneStep = 0;
                                    loadCreditsScreen();
                                }
                                handler.post(hideStatusRunnable);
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
                    playSound(sfxShake);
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
                                    if (actors[1].posX % 4 == 0) playSound(sfxStep);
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
                                    player.setDirection(-1);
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
                                    handler.post(hideStatusRunnable);

                                    spawnSprite(80, 40, 10, 12);
                                    playSound(sfxChat1);
                                }
                                break;

                            case 9:
                                // The tutorial step lasts until the player walks past x 240. The
                                // controls overlay is drawn only during this step.
                                updateTutorial();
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
                                    actors[0].setDirection(1);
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
                                    spawnMonster(26, -320, 32, 5, 1);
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

                drawSprites(backCanvas);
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
                        playSound(sfxSelect);
                        player.stage = savedStage;
                        gameData.avatarCredz = savedCredz;
                        gameData.avatarLevel = savedLevel;
                        player.reset();
                        resetPlayer();
                        gameState = 51;
                        handler.post(hideStatusRunnable);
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
                        playSound(sfxSelect);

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
                            player.reset();
                            resetPlayer();
                            gameState = 51;
                        }
                        handler.post(hideStatusRunnable);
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
                    playSound(sfxSelect);
                    pauseMusic();
                    player.stage = 0;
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
                // The world is levelNumber/10, 0..3, and its first level number is that times 10.
                // Example: level 15 is world 1, checked against 10.
                if (gameData.maxWorldUnlocked >= levelNumber / 10 * 10) {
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
                        playSound(sfxSelect);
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

                    storeDigits((int) progressPercent, digits);

                    boolean hasNumber = false;
                    // digits[6..8] are read as the last three places. Leading zeros are skipped,
                    // and the last place is always drawn so 0 still shows. Glyphs are 6 px wide,
                    // taken at x = digit*6 in rows 48..55.
                    for (int i = 6; i < 9; i++) {
                        if (digits[i] > 0 || hasNumber || i == 8) {
                            destRect.set(drawX + 52 + (i - 7) * 6, drawY, drawX + 52 + 6 + (i - 7) * 6, drawY + 7);
                            srcRect.set(digits[i] * 6, 48, digits[i] * 6 + 6, 55);
                            backCanvas.drawBitmap(spriteSheets[4], srcRect, destRect, paint);
                            hasNumber = true;
                        }
                    }
                    // The percent glyph sits at x 124 in the same row as the digits.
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
                    playSound(sfxSelect);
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
                        playSound(sfxSelect);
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
                        playSound(sfxSelect);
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
                backCanvas.drawBitmap(menuImage, srcRect, destRect, paint);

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
                storeDigits(stageInWorld, digits);
                for (int i = 7; i < 9; i++) {
                    if (digits[i] > 0 || i > 7) {
                        destRect.set(drawX, drawY, drawX + 12, drawY + 14);
                        srcRect.set(digits[i] * 6, 48, digits[i] * 6 + 6, 55);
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
                        playSound(sfxSelect);
                        stageInWorld--;
                        levelNumber--;
                        resetPlayer();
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
                    playSound(sfxSelect);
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
                        playSound(sfxSelect);
                        stageInWorld++;
                        levelNumber++;
                        resetPlayer();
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
                    playSound(sfxSelect);
                    slideTarget = 0;
                    nextState = 51;
                }

                if (backPressed && !backHandled) {
                    backHandled = true;
                    playSound(sfxSelect);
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
                                handler.post(hideStatusRunnable);
                                resetPlayer();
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
                        playSound(sfxSelect);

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
                        playSound(sfxSelect);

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
}
