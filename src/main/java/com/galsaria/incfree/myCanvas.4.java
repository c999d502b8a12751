package com.galsaria.incfree;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {
    static int drawX;
    static int drawY;
    static Player player;
    static int pickupCount;
    static int spriteCount;
    static TileMap camera = new TileMap();

    /**
     * Fixed pools of 256. spriteCount and pickupCount give how many slots are in use and must not
     * exceed 256.
     */
    static Enemy[] particles = new Enemy[256];
    static Shot[] sprites2 = new Shot[256];

    static Bitmap[] spriteSheets;

    /**
     * Per shot, this checks for a player hit, moves the shot, runs its timer behaviour, tests
     * player shots against enemies, and then either retires the shot or draws it. Only slots below
     * pickupCount whose started flag is false take part.
     */
    private void drawSprites(Canvas g) {

        int ax;
        int ay;
        int bloodCount;
        boolean spriteCollide;

        for (int a=0; a<pickupCount; a++) {
            if (!sprites2[a].started) {

                if (!paused) {
                    // PROCESS SHOTS HERE
                    spriteCollide=false;
                    if (sprites2[a].verticalSpeed!=0) {    // not a plain player shot, so check it against the player
                        if (!player.dead && player.invulnTimer==0 && !player.ended) {

                            // The player is treated as a 16 px sprite with a 2 px inset on every
                            // side, so x runs from posX+2 to posX+14. The shot box is wave wide
                            // and phase high. Example: player posX 100 and shot posX 112 with wave
                            // 8 gives 114 >= 112 and 102 < 120, which is an overlap if y also
                            // overlaps.
                            if (player.posX+14 >= sprites2[a].posX &&
                                    player.posX+2 < (sprites2[a].posX+sprites2[a].wave) &&
                                    player.posY+14 > sprites2[a].posY &&
                                    player.posY+2 < (sprites2[a].posY+sprites2[a].phase) ) {
                                spriteCollide=true;
                            }
                            // The player box is tested twice, at the current position and at the
                            // position after the player's velocity. This keeps a fast player from
                            // skipping over a thin shot in one frame. Both tests use the shot's
                            // position from before it moves.
                            if (player.posX+14+player.velX>sprites2[a].posX  &&
                                    player.posX+2+player.velX < (sprites2[a].posX + sprites2[a].wave) &&
                                    player.posY+14+player.velY > sprites2[a].posY  &&
                                    player.posY+2+player.velY < (sprites2[a].posY + sprites2[a].phase)) {
                                spriteCollide=true;
                            }
                        }
                    }

                    // direction and burstCount act as this shot's x and y step per frame. Timer
                    // types 3 and 9 add both again in the switch, and type 10 adds burstCount
                    // again, so those types move twice as far per frame as the values suggest.
                    sprites2[a].posX += sprites2[a].direction;
                    sprites2[a].posY += sprites2[a].burstCount;

                    // posX is a world coordinate and may run up to 1920. posY is not offset by the
                    // camera, so 160 is the bottom edge. A shot that leaves these bounds skips the
                    // switch this frame, which means no tile or player hit for it.
                    if (sprites2[a].posX<-sprites2[a].wave || sprites2[a].posY<-sprites2[a].phase || sprites2[a].posX>1920 || sprites2[a].posY>160) {
                        sprites2[a].hit=true;
                    } else {
                        // timer selects the behaviour. A value with no case here, such as 1, only
                        // moves, and it ends only by leaving the bounds or hitting an enemy.
                        switch (sprites2[a].timer) {
                            case 0: // simple shot
                                // move and process
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    sprites2[a].hit=true;
                                }
                                sprites2[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            // Type 2 has no tile or player check here and just expires when speed
                            // runs out. The enemy loop below gives it the special treatment for
                            // timer 2.
                            case 2: // faded shockwave effect shot
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 3: // homing missle
                                // The homing shot picks a vertical step of +4 or -4 only while
                                // burstCount is 0, so it locks onto one direction after the first
                                // choice. If the player is level with the shot, burstCount stays 0
                                // and the choice is retried next frame.
                                if (sprites2[a].burstCount==0 && player.posY>sprites2[a].posY) {
                                    sprites2[a].burstCount=4;
                                } else {
                                    if (sprites2[a].burstCount==0 && player.posY<sprites2[a].posY) {
                                        sprites2[a].burstCount=-4;
                                    }
                                }
                                sprites2[a].posY += sprites2[a].burstCount;
                                sprites2[a].posX += sprites2[a].direction;
                                sprites2[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 4: // platforms the player can land on
                                // Type 4 can only be landed on while delay is 0 and the player
                                // overlaps it horizontally. Otherwise, including when delay is not
                                // 0, it falls through to the else branch and hurts like a normal
                                // shot. If the player overlaps while moving up (velY < 0), nothing
                                // happens at all.
                                if (sprites2[a].delay==0 && player.posX+16 > sprites2[a].posX && player.posX < sprites2[a].posX+sprites2[a].wave) {
                                    if (player.velY>=0) {
                                        // The test passes if the player's 16 px box straddles the
                                        // platform top either now or after this frame's velY. This
                                        // stops a fast fall from passing through the platform
                                        // between frames.
                                        if ((player.posY+16 > sprites2[a].posY && player.posY < sprites2[a].posY) || ((player.posY+player.velY+16 > sprites2[a].posY && player.posY+player.velY < sprites2[a].posY))) {
                                            // Puts the player's feet exactly on the platform's top
                                            // edge.
                                            player.posY = sprites2[a].posY-16;
                                            player.velY=0;
                                            player.jump();
                                            player.pushed = true;
                                        }
                                    }
                                } else {
                                    if (spriteCollide) {
                                        player.handleShot(sprites2[a]);
                                        sprites2[a].hit=true;
                                    }
                                }
                                sprites2[a].checkTileHit(camera);
                                break;
                            case 5: //acc shot
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    sprites2[a].hit=true;
                                }
                                // maxBurst is added to burstCount every frame and flips sign once
                                // burstCount passes ±2. This makes the shot weave up and down.
                                // Example: maxBurst 1 from 0 gives 1, 2, 3 (flip), 2, 1, 0, -1,
                                // -2, -3 (flip), so the step stays within -3..3.
                                sprites2[a].burstCount += sprites2[a].maxBurst;
                                if (sprites2[a].burstCount>2 && sprites2[a].maxBurst>0) {
                                    sprites2[a].maxBurst = -sprites2[a].maxBurst;
                                } else {
                                    if (sprites2[a].burstCount<-2 && sprites2[a].maxBurst<0) {
                                        sprites2[a].maxBurst = -sprites2[a].maxBurst;
                                    }
                                }

                                sprites2[a].checkTileHit(camera);
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            // After speed runs out, the horizontal step decays by 1 per frame
                            // toward 0. burstCount keeps dropping, which bends the path upward.
                            // ticks falls by 16 per frame, and since ticks is the paint alpha, the
                            // shot fades. Example: ticks 255 ends on the 16th fading frame, when
                            // it reaches -1.
                            case 6: //shockwave
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    if (sprites2[a].direction>0) {
                                        sprites2[a].direction--;
                                    } else {
                                        if (sprites2[a].direction<0) {
                                            sprites2[a].direction++;
                                        }
                                    }
                                    sprites2[a].burstCount--;
                                    sprites2[a].ticks -= 16;
                                    if (sprites2[a].ticks<0) {
                                        sprites2[a].ticks=0;
                                        sprites2[a].hit=true;
                                    }
                                }
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 7: //fade out, bigger shot
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    sprites2[a].ticks -= 16;
                                    if (sprites2[a].ticks<0) {
                                        sprites2[a].ticks=0;
                                        sprites2[a].hit=true;
                                    }
                                    // pulse is the source x in the sheet, so the frame swaps as
                                    // the shot fades: 76 below ticks 128 and 88 below 64. The
                                    // below-64 test must come first, or it could never be reached.
                                    if (sprites2[a].ticks<64) {
                                        sprites2[a].pulse=88;
                                    } else {
                                        if (sprites2[a].ticks<128) {
                                            sprites2[a].pulse=76;
                                        }
                                    }
                                }
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 8:
                                if (sprites2[a].speed>0) {
                                    sprites2[a].speed--;
                                } else {
                                    sprites2[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 9: // bouncers
                                sprites2[a].posY += sprites2[a].burstCount;
                                // lifeTime and stepCounter hold the tile column and row of the
                                // point (posX+6, posY+6) on a 16 px grid.
                                sprites2[a].lifeTime =  (sprites2[a].posX+6) >> 4;
                                sprites2[a].stepCounter =  (sprites2[a].posY+6) >> 4;
                                // Example: posX 100 and posY 118 give column 6 and row 7. If that
                                // tile blocks, posY is set to 7*16-12 = 100 and the vertical step
                                // is reversed, which makes the bounce.
                                if (camera.isBlocking( sprites2[a].lifeTime, sprites2[a].stepCounter) ) {
                                    sprites2[a].posY = (sprites2[a].stepCounter<<4) - 12;
                                    sprites2[a].burstCount = -sprites2[a].burstCount;
                                }
                                sprites2[a].posX += sprites2[a].direction;

                                // camera.cursorY is the horizontal scroll, as the drawX line
                                // shows. A bouncer ends once it is more than 16 px left of the
                                // view or more than 290 px right of the scroll position.
                                if (sprites2[a].posX<camera.cursorY-16 || sprites2[a].posX>camera.cursorY+290 ) {
                                    sprites2[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                            case 10: // shots that end on a blocking tile
                                sprites2[a].posY += sprites2[a].burstCount;
                                sprites2[a].lifeTime =  (sprites2[a].posX+6) >> 4;
                                sprites2[a].stepCounter =  (sprites2[a].posY+6) >> 4;
                                // Uses the same probe point as the bouncers, but the first
                                // blocking tile ends the shot.
                                if (camera.isBlocking( sprites2[a].lifeTime, sprites2[a].stepCounter) ) {
                                    sprites2[a].hit=true;
                                }
                                if (spriteCollide) {
                                    player.handleShot(sprites2[a]);
                                    sprites2[a].hit=true;
                                }
                                break;
                        }
                    }

                    // shots
                    if (sprites2[a].verticalSpeed ==0 || sprites2[a].verticalSpeed ==2) {  // this is a player shot, so check it against all enemies
                        for (int i=0; i<spriteCount; i++) {
                            // Only enemies whose enabled flag is false are tested. The bounds are
                            // inclusive, so touching edges count as a hit, unlike the strict
                            // player test.
                            if (!particles[i].enabled) {
                                spriteCollide=false;
                                if (sprites2[a].verticalSpeed ==0 || sprites2[a].verticalSpeed ==2) {
                                    ax=particles[i].x;
                                    ay=particles[i].y;
                                    int xw = sprites2[a].posX+sprites2[a].wave;
                                    int xh = sprites2[a].posY+sprites2[a].phase;
                                    if (ax <= xw && (ax+particles[i].width)>=sprites2[a].posX) {
                                        if (ay <= xh && (ay+particles[i].height)>=sprites2[a].posY) {
                                            spriteCollide = true;
                                        }
                                    }
                                }

                                if (spriteCollide) {
                                    boolean hitActive = true;

                                    // are we hitting an enemy?
                                    Enemy currentEnemy = particles[i];
                                    Shot currentShot = sprites2[a];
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
                                                            currentEnemy.removed=true;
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
                                                        currentEnemy.removed=true;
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
                                                            spawn2(2, 2, currentEnemy.x - 200, 0, 0);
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
                                                            currentEnemy.removed = true;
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
                                        sprites2[a].hit=true;
                                        spawnSprite(sprites2[a].posX, sprites2[a].posY-6, 3, random.nextInt(3) );
                                    }
                                }
                            }
                        }
                    }
                }

                // Setting started takes the slot out of every later frame. When paused, shots
                // already flagged hit are still retired, and the others are drawn without moving.
                if (sprites2[a].hit) {
                    sprites2[a].started=true;
                } else {
                    if (sprites2[a].spawnFlag) {

                        // Converts world x to screen x using the horizontal scroll. y is drawn as
                        // it is.
                        drawX=(sprites2[a].posX-camera.cursorY);
                        drawY=sprites2[a].posY;
                        // ticks doubles as the alpha, so it should stay within 0..255.
                        paint.setAlpha(sprites2[a].ticks);

                        destRect.set(  (drawX), drawY, drawX+sprites2[a].wave, drawY+sprites2[a].phase);
                        // pulse and alive give the frame's top-left corner in the sheet. The
                        // source and destination are both wave by phase, so frames are drawn
                        // unscaled. active picks which sheet.
                        srcRect.set( sprites2[a].pulse, sprites2[a].alive, sprites2[a].pulse+sprites2[a].wave, sprites2[a].alive+sprites2[a].phase);
                        g.drawBitmap(spriteSheets[sprites2[a].active], srcRect, destRect, paint);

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
    static Rect srcRect = new Rect();
}
