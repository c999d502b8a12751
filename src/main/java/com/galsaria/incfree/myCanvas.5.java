package com.galsaria.incfree;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {
	static Bitmap iconSheet;
	static Canvas backCanvas;
	static Bitmap[] spriteSheets;
	static Effect [] sprites= new Effect[512];
	static Enemy [] particles= new Enemy[256];
	static Rect destRect =new Rect();
	static Rect srcRect =new Rect();
	static TileMap camera =new TileMap();
	static int bonusValue=0,coinCount=0;
	static boolean entityTriggered=false;
	static Player player;
	static int pendingValue=0;
	static int bonusLevel=0;
	static int bonusMax=0;
	boolean bonusPending=false;
	static int activeCount2=0;
	static int spriteCount;
	static int drawX=0, drawY=0;
	static int zoomX;
	public static int effectIdStart=-1;
	public static int effectIdHit=-1;
	public static int effectIdShot=-1;
	public static int effectIdCoin=-1;
	public static int effectIdPickup=-1;
	public static int effectIdDeath=-1;
	public static int effectIdLanding=-1;
	public static int effectIdHurt=-1;
	public static int soundShake=-1;
	public static int effectIdSmoke=-1;
	public static int effectIdSpark=-1;
	public static int effectIdFlash=-1;
	public static int effectIdRing=-1;
	public static int effectIdBoost=-1;
	public static int effectIdDust=-1;
	public static int effectIdShell=-1;
	public static int effectIdBlast=-1;
	public static int effectIdWave=-1;
	public static int effectIdTrail=-1;
	public static int effectIdBurn=-1;
	public static int effectIdFire=-1;
	public static int effectIdIce=-1;
	int activeCount=0;
	SaveData gameData;
	private void drawEffectLayer(Canvas canvas,int layer) {
		for (int e=0; e<activeCount2; e++) {
			if (!sprites[e].removed && sprites[e].layer==layer) {
				if (!paused) {
					sprites[e].timer-=1;
					// Kinds that reset timer to 999 or 99 every tick never bring it to zero here.
					// They never advance a frame and never reach the default expiry.
					if (sprites[e].timer==0) {
						sprites[e].timer=sprites[e].delay;
						sprites[e].srcX+=sprites[e].step;
						switch (sprites[e].kind) {
							case 3: if (sprites[e].srcX>84) {sprites[e].expired=true;} break;
							case 7: if (sprites[e].srcX>90) {sprites[e].srcX=0;} break;
							// Kind 17 steps 13 toward column 493 from either side and reverses on
							// passing it.
							case 17: if (sprites[e].srcX<493) {sprites[e].step=13;} else if (sprites[e].srcX>493) {sprites[e].step=-13;} break;
							// Any other kind expires the first time its timer runs out, so its
							// delay sets its lifetime.
							default: sprites[e].expired=true; break;
						}
					}
					switch (sprites[e].kind) {
						case 1:
							if (sprites[e].count>0) {
								sprites[e].count--;
							} else {sprites[e].expired=true;}
							// In the last 16 ticks, visible is off for two ticks of every four, so
							// the sprite blinks.
							if (sprites[e].count<=16 && (sprites[e].count%4)>=2) {
								sprites[e].visible=false;
							} else {sprites[e].visible=true;}
							sprites[e].timer=999;
							break;
						case 2:
							if (sprites[e].velY<12) {sprites[e].velY++;}
							if ((sprites[e].velY%2)==0) {
								if (sprites[e].velX<0) {sprites[e].velX++;}
								else if (sprites[e].velX>0) {sprites[e].velX--;}
							}
							if (sprites[e].count>0) {
								sprites[e].count--;
							} else {sprites[e].expired=true;}
							// Pushing delay to 999 keeps the next timer expiry, and the default
							// removal with it, far off. The count ends this sprite instead.
							sprites[e].delay=999;
							break;
						case 4:
							if (sprites[e].count>0) {
								sprites[e].count--;
							} else {
								// Resetting count to 1 moves stage on every second tick. Alpha
								// drops 32 per stage and the sprite ends after stage 6.
								sprites[e].count=1;
								sprites[e].stage++;
								if (sprites[e].stage>6) {sprites[e].expired=true;}
								sprites[e].alpha-=32;
								if (sprites[e].alpha<0) {
									sprites[e].alpha=0;
									sprites[e].expired=true;
								}
							}
							break;
						case 5:
							if (sprites[e].velY<12) {sprites[e].velY++;}
							if (sprites[e].count>0) {
								sprites[e].count--;
							} else {sprites[e].expired=true;}
							sprites[e].timer=999;
							break;
						case 6:
							if (sprites[e].velY<0) {sprites[e].velY++;}
							// For this kind, flip is the alpha lost per tick.
							sprites[e].alpha-=sprites[e].flip;
							if (sprites[e].alpha<0) {
								sprites[e].alpha=0;
								sprites[e].expired=true;
							}
							break;
						case 8:
							sprites[e].alpha-=32;
							if (sprites[e].alpha<0) {
								sprites[e].alpha=0;
								sprites[e].expired=true;
							}
							sprites[e].delay=999;
							break;
						case 9:
							if (sprites[e].velY<12) {sprites[e].velY++;}
							break;

						case 10:
							// flip toggles between 0 and 1, so the sprite drifts left one pixel
							// every second tick.
							sprites[e].flip=1-sprites[e].flip;
							if (sprites[e].flip==1) {sprites[e].posX--;}
							// Stage 0 fades in by 32 per tick, stage 1 holds for count ticks, and
							// stage 2 fades out by 8 per tick.
							if (sprites[e].stage==0) {
								sprites[e].alpha+=32;
								if (sprites[e].alpha>255) {
									sprites[e].alpha=255;
									sprites[e].stage=1;
								}
							} else if (sprites[e].stage==1) {
								if (sprites[e].count>0) {
									sprites[e].count--;
								} else {sprites[e].stage=2;}
							} else {
								sprites[e].alpha-=8;
								if (sprites[e].alpha<=0) {
									sprites[e].alpha=0;
									sprites[e].expired=true;
								}
							}
							sprites[e].timer=999;
							break;
						case 12:
							if (sprites[e].velY<0) {sprites[e].velY++;}
							break;
						case 14:
							if (sprites[e].velX<0) {sprites[e].velX++;}
							else if (sprites[e].velX>0) {sprites[e].velX--;}
							if (sprites[e].velY>-6) {sprites[e].velY--;}
							sprites[e].alpha-=8;
							if (sprites[e].alpha<0) {
								sprites[e].alpha=0;
								sprites[e].expired=true;
							}
							sprites[e].timer=999;
							break;
						case 15: // wraps around horizontally
							if (sprites[e].count>0) {
								sprites[e].count--;
							} else {
								// The sprite moves by flip once every stage+1 ticks.
								sprites[e].count=sprites[e].stage;
								sprites[e].posX+=sprites[e].flip;
							}
							// Left of -40 it jumps to 480. Right of 480 it starts again at 0.
							if (sprites[e].posX<-40) {sprites[e].posX=480;}
							if (sprites[e].posX>480) {sprites[e].posX=0;}
							sprites[e].timer=99;
							break;
						case 16:
							sprites[e].alpha-=2;
							if (sprites[e].alpha<0 || sprites[e].posY < -sprites[e].height ) {
								sprites[e].alpha=0;
								sprites[e].expired=true;
							}
							sprites[e].delay=999;
							break;
						case 17:
							if (sprites[e].posY<-sprites[e].height) {
								sprites[e].expired=true;
							}
							break;
					}
					// Velocities changed above already apply in this tick.
					sprites[e].posX+=sprites[e].velX;
					sprites[e].posY+=sprites[e].velY;
				}
				if (sprites[e].expired) {
					sprites[e].removed=true;
				} else {
					// kinds from 15 up scroll at a quarter of the camera speed
					if (sprites[e].kind>=15) {
						drawX=sprites[e].posX-(camera.cursorY>>2);
					} else {
						drawX=sprites[e].posX-camera.cursorY;
					}
					drawY=sprites[e].posY;
					// Only sprites inside a 480 by 320 view are drawn, with a 24 px margin at the
					// left and top.
					if (drawY>=-24 && drawY<320 && drawX>-24 && drawX<480) {
						paint.setAlpha(sprites[e].alpha);
						if (sprites[e].kind==4) {
							// Kind 4 grows around drawX, drawY. Stage 3 with width 8 gives a 48 px
							// wide rectangle centred on that point.
							destRect.set(drawX-(sprites[e].width*sprites[e].stage),drawY-(sprites[e].height*sprites[e].stage),drawX+(sprites[e].width*sprites[e].stage),drawY+(sprites[e].height*sprites[e].stage));
							srcRect.set(sprites[e].srcX,sprites[e].srcY,sprites[e].srcX+sprites[e].width,sprites[e].srcY+sprites[e].height);
							canvas.drawBitmap(spriteSheets[sprites[e].spriteIndex],srcRect,destRect,paint);
						} else {
							destRect.set(drawX,drawY,drawX+sprites[e].width,drawY+sprites[e].height);
							srcRect.set(sprites[e].srcX,sprites[e].srcY,sprites[e].srcX+sprites[e].width,sprites[e].srcY+sprites[e].height);
							canvas.drawBitmap(spriteSheets[sprites[e].spriteIndex],srcRect,destRect,paint);
						}
					}
				}
			}
		}
		// paint is shared, so alpha goes back to full for later draws.
		paint.setAlpha(255);
	}
	int [] hudIconsA;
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
	private void drawSprites(boolean queryFlag, Canvas canvas) {
		// This is recounted on every call: entities still alive with hit set.
		activeCount=0;
		for (int a=0; a<spriteCount; a++) {
			// enabled marks a finished slot. It is set once the entity dies, and from then on the
			// slot is skipped.
			if (!particles[a].enabled) {
				if (!paused) {
					// Only entities whose visible matches queryFlag are updated in this pass.
					if (queryFlag==particles[a].visible) {
						particles[a].update(player,camera);
						if (particles[a].type==25 && particles[a].state==1) {
							spawnSprite(particles[a].x+ArcadeCanvas.random.nextInt(64),particles[a].y-(16+ArcadeCanvas.random.nextInt(32)),11,particles[a].level);
						}
					}
					// sounds only for entities near the player
					if (particles[a].x>(player.posX-280) && particles[a].x<(player.posX+280)) {
						if (particles[a].jumping) {
							particles[a].jumping=false;
							if (particles[a].type==21) {
								playSoundAt(effectIdPickup,particles[a].x);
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
						if (particles[a].killed) {
							particles[a].killed=false;
							if (particles[a].type==8 && particles[a].level==10) {
								if (particles[a].state==997) {
									playSound(effectIdIce);
								} else {
									playSound(effectIdFire);
								}
							} else if (particles[a].type==8) {
								playSound(soundShake);
							} else if (particles[a].type==42) {
								playSound(soundShake);
							}
							playSoundAt(effectIdDeath,particles[a].x);
						}
						if (particles[a].attacking) {
							particles[a].attacking=false;
							if (particles[a].type==31 || particles[a].type==38 || particles[a].type==39 || particles[a].type==47) {
								playSoundAt(effectIdDust,particles[a].x);
							} else if (particles[a].type==32) {
								playSoundAt(effectIdBlast,particles[a].x);
							} else if (particles[a].type==8 && particles[a].level==10) {
								playSoundAt(effectIdWave,particles[a].x);
							} else if (particles[a].type==40) {
								playSoundAt(effectIdWave,particles[a].x);
							} else {
								playSoundAt(effectIdShot,particles[a].x);
							}
						}
						if (particles[a].needsRedraw) {
							particles[a].needsRedraw=false;
							if (particles[a].type==8) {
								playSoundAt(effectIdHurt,particles[a].x);
							} else if (particles[a].type==21) {
								playSoundAt(effectIdCoin,particles[a].x);
							} else if (particles[a].type==26) {
								playSoundAt(effectIdLanding,particles[a].x);
							} else if (particles[a].type==23) {
								playSoundAt(effectIdDust,particles[a].x);
							} else if (particles[a].type==31) {
								playSoundAt(effectIdBoost,particles[a].x);
							} else if (particles[a].type==24) {
								playSoundAt(effectIdHit,particles[a].x);
							} else if (particles[a].type==34) {
								playSoundAt(effectIdShell,particles[a].x);
							} else if (particles[a].type==37) {
								playSoundAt(effectIdTrail,particles[a].x);
							} else if (particles[a].type==42) {
								playSoundAt(effectIdHurt,particles[a].x);
							} else if (particles[a].type==45) {
								playSoundAt(effectIdBoost,particles[a].x);
							} else if (particles[a].type==46) {
								playSoundAt(effectIdBoost,particles[a].x);
							} else if (particles[a].type==44) {
								playSoundAt(effectIdBurn,particles[a].x);
							}
						}
						if (particles[a].shaking) {
							particles[a].shaking=false;
							if (particles[a].type==18) {
								playSoundAt(effectIdSmoke,particles[a].x);
							} else if (particles[a].type==29) {
								playSoundAt(effectIdSpark,particles[a].x);
							} else if (particles[a].type==20) {
								playSoundAt(effectIdFlash,particles[a].x);
							} else if (particles[a].type==27) {
								playSoundAt(effectIdSmoke,particles[a].x);
							} else if (particles[a].type==28) {
								playSoundAt(effectIdRing,particles[a].x);
							} else if (particles[a].type==8) {
								if (particles[a].level==100) {
									playSoundAt(effectIdDeath,particles[a].x);
								} else {
									playSoundAt(effectIdHit,particles[a].x);
								}
							}
						}
					}
					if (particles[a].playSound) {
						entityTriggered=true;
						particles[a].playSound=false;
					}
					if (particles[a].clipX>0) {
						pendingValue=particles[a].clipX;
						particles[a].clipX=0;
					}
				}
				if (!particles[a].dead && particles[a].hit) {
					activeCount+=1;
				}
				if (particles[a].dead) {
					// States above 900 count as kills and give one credit.
					if (particles[a].state>900) {
						gameData.addCredz(1);
						gameData.avatarKills++;
					}
					switch (particles[a].type) {
						case 3:
							playSound(effectIdStart);
							gameData.addCredz(1);
							break;
					}
					if (gameData.avatarCredz==0) {
						spawnSprite(player.posX,player.posY+8,12,0);
						player.attackType=gameData.avatarLevel;
					}
					// This is set last so the dead entity is skipped on later passes.
					particles[a].enabled=true;
				} else {
					if (particles[a].flipped && particles[a].visible==queryFlag) {
						// These types feed the bonus bar. Type 32 below state 10 is shifted up by
						// 160.
						if (particles[a].type==32 || particles[a].type==41 || particles[a].type==46 || particles[a].type==48) {
							if (particles[a].state>0) {
								bonusMax=particles[a].barLength;
								bonusValue= particles[a].frameCount;
								if (particles[a].type==32 && particles[a].state<10) {
									bonusValue+= 160;
								}
							}
						}
						if (particles[a].type==24 && particles[a].level==0) {
							paint.setAlpha(255);
							drawX=particles[a].x-camera.cursorY;
							drawY=particles[a].y+8;
							// Two 3 px markers are drawn 17 px apart and culled with an 18 px
							// width.
							if (drawX+18>0 && drawX<zoomX) {
								srcRect.set(42,4,45,7);
								destRect.set(drawX,drawY,drawX+3,drawY+3);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
								destRect.set(drawX+17,drawY,drawX+20,drawY+3);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);

							}
						} else if (particles[a].type==23) {
							paint.setAlpha(255);
							drawX=particles[a].x-camera.cursorY;
							drawY=particles[a].y;
							// The 16 px tile is drawn twice side by side, hence the 32 px cull
							// width.
							if (drawX+32>0 && drawX<zoomX) {
								srcRect.set(particles[a].tileX,particles[a].tileY,particles[a].tileX+16,particles[a].tileY+16);
								destRect.set(drawX,drawY,drawX+16,drawY+16);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
								destRect.set(drawX+16,drawY,drawX+32,drawY+16);
								canvas.drawBitmap(spriteSheets[6],srcRect,destRect,paint);
							}
						}
						else {
							// type 35 scrolls at twice the camera speed
							if (particles[a].type==35) {
								drawX = particles[a].x - (camera.cursorY<<1);
							} else {
								drawX = particles[a].x - camera.cursorY;
							}
							drawY=particles[a].y;
							// zoomX is the right edge used for culling.
							if (drawX+particles[a].width>0 && drawX<zoomX) {
								paint.setAlpha(particles[a].alpha);
								srcRect.set(particles[a].tileX,particles[a].tileY,particles[a].tileX+particles[a].width,particles[a].tileY+particles[a].height);
								destRect.set(drawX,drawY,drawX+particles[a].width,drawY+particles[a].height);
								canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
								if (particles[a].type==26) {
									drawY-=4;
									// A 4 px strip from row 0 is added above. It covers the full
									// width when altFrame is 0, otherwise only columns 92 to 116.
									if (particles[a].altFrame==0) {
										destRect.set(drawX,drawY,drawX+particles[a].width,drawY+4);
										srcRect.set(particles[a].tileX,0,particles[a].tileX+particles[a].width,4);
										canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
									} else {
										destRect.set(drawX+92,drawY,drawX+116,drawY+4);
										srcRect.set(particles[a].tileX+92,0,particles[a].tileX+116,4);
										canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
									}
								}
								if (particles[a].type==33) {
									// repeats the tile over its range
									if (particles[a].level<2) { //vertical
										drawY+=16;
										// Copies step 16 px regardless of width and height. They
										// are capped below row 12 vertically and below 124
										// horizontally.
										for (int r=particles[a].minY+1; (r<=particles[a].maxY && r<12); r++) {
											destRect.set(drawX,drawY,drawX+particles[a].width,drawY+particles[a].height);
											canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
											drawY+=16;
										}
									} else {
										drawX+=16;
										for (int r=particles[a].minX+1; (r<=particles[a].maxX && r<124); r++) {
											destRect.set(drawX,drawY,drawX+particles[a].width,drawY+particles[a].height);
											canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
											drawX+=16;
										}
									}
								}
								// An overlay 44 by 69 px is taken at anchorOffset from row 128 and
								// drawn 48 px right and 15 px up.
								if (particles[a].type==46) {
									drawX += 48;
									drawY -= 15;
									destRect.set(drawX,drawY,drawX+44,drawY+69);
									srcRect.set(particles[a].anchorOffset,128,particles[a].anchorOffset+44,197);
									canvas.drawBitmap(spriteSheets[particles[a].animFrame],srcRect,destRect,paint);
								}
							}
						}
					}
				}
			}
		}
		paint.setAlpha(255);
	}

}
