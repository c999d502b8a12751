/*
 * Simulates and draws the player actor in a side-scrolling world of 16-pixel tiles. setPosition
 * places it on a tile and resets every per-life field. Each frame, update turns the held-input
 * flags into velocity, picks an animation frame, fires attacks through myCanvas.spawnBullet,
 * applies gravity and resolves collisions against TileMap.isBlocking. It ends by clearing the
 * one-frame flags attacking, pushed and carried, so callers must set them again before every
 * update. handleShot and handleContact use cooldown as remaining hits: each hit costs one, and
 * going below zero calls die() and knocks the body away from the source.
 */
package com.galsaria.incfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Player {

	/**
	 * Source x of the current sprite column, always a multiple of 16; for example 6*16 and 7*16
	 * are the two knockback poses.
	 */
	int animFrame;
	int animTimer;
	int pauseTimer;
	/**
	 * Source y offset, 0 when facing right and 16 when facing left, recomputed from facing every
	 * live update.
	 */
	int frameOffset;
	int facing;
	/**
	 * Hits the player can still absorb: handleShot and handleContact lower it, and a hit that
	 * would take it below zero kills.
	 */
	int cooldown;
	/**
	 * Weapon pattern used by update: 1 to 3 fire one bullet at speed facing*1, *2 or *3, and 4
	 * fires two bullets; other values fire nothing but still take the shooting pose.
	 */
	int attackType;
	/**
	 * Frames of immunity to hits; draw also skips the sprite on two of every four values, which
	 * makes it blink.
	 */
	int invulnTimer;
	int stunTimer;
	boolean attacking;
	
	boolean dead;
	/**
	 * Pixel position of the sprite's top-left corner; >>4 turns it into a tile index.
	 */
	int posX;
	int posY;
	int velX;
	int velY;

	int airTimer;
	int maxSpeed=6;
	/**
	 * Added to velY on airborne frames while alive. die() sets it to -4 so the body bounces, and
	 * each landing in update sets it to 1.
	 */
	int fallSpeed; 
	int spareSpeed=0;
	boolean onGround;
	/**
	 * Grace frames after a landing (jump() sets 2) during which a new jump is still accepted.
	 */
	int jumpTimer;
	int jumpCount;
	/**
	 * One-frame flag from the caller; while set, the player keeps onGround and gets no fallSpeed
	 * acceleration.
	 */
	boolean pushed;
	/**
	 * Frames after setPosition (starting at 8) during which input is ignored.
	 */
	int groundTimer;
	boolean leftHeld;
	boolean rightHeld;
	boolean jumpHeld;
	boolean ended;
	/** The run's score: kept across restarts of a level, reset on a new game. */
	int score;
	/** Index of this actor's sheet in myCanvas.spriteSheets. */
	int spriteSet;
	int state;
	int stateCounter;
	int direction;
	/**
	 * Keeps an attack running like attacking, but update never clears it; only resetFlags does.
	 */
	boolean hitFlag;
	/**
	 * Frames until the next shot; draw also shows the muzzle overlay while it is above 1.
	 */
	int attackTimer;
	/**
	 * Shots fired in the current attack; after 21 the attack stops firing and only emits sprites
	 * when the count is a multiple of 4.
	 */
	int attackFrames;
	boolean carried;
	boolean shotFired;
	boolean jumpReady;
	/**
	 * A jump needs this to be true, so holding the button does not repeat jumps; update sets it
	 * again whenever jumpHeld is false.
	 */
	boolean jumpReleased;
	boolean landed;
	boolean bounced;
	boolean landedTile;
	boolean effectShown;

	int extraSpeed;

	boolean idle;
	
	
	/**
	 * Reused by every draw call rather than allocated per frame.
	 */
	Rect dstRect= new Rect();
	Rect srcRect= new Rect();
	/**
	 * Selects a 32-pixel band of sheet rows, because draw adds subFrame<<5 to the source y.
	 */
	int subFrame=0;


	/**
	 * Starts the death tumble. velY and fallSpeed of -4 drive the dead branch of update: each
	 * landing moves fallSpeed one step toward 0, giving bounces of -3, -2 and -1 before the body
	 * rests. Callers set velX and animFrame afterwards.
	 */
	private void die() {
		dead=true;
		airTimer=16;
		landed=true;
		fallSpeed=-4;
		velY=-4;
	}
	
	/**
	 * With 11, the twelfth hit is the one that takes cooldown below zero.
	 */
	public final void setCooldown() {
		this.cooldown=11;
	}
	
	/**
	 * Kills at once, ignoring cooldown and invulnTimer. It throws the body 2 pixels per frame
	 * along the sign of dir, using pose 6*16 when that is against facing and 7*16 when it is with
	 * it. After die() sets airTimer to 16, this raises it to 80.
	 */
	public final void bounce(int dir) {
		// Pre-decrement from 10 runs for t = 9 down to 0, emitting ten particles.
		int t=12-2;
		while (--t>=0) {
			if (dir<0) {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,-1);
			} else {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,1);
			}
		}
		
		this.shotFired=true;
		this.die();
		this.airTimer=80;
		
		if (this.facing>0) {
			if (dir<0 ){
				this.animFrame=(6)*16;
				this.velX= -2;
			}else{
				this.animFrame=7*16;
				this.velX= 2;
			}
		}else {
			if (dir>0){
				this.animFrame=(6)* 16;
				this.velX= 2;
			}else{
				this.animFrame=7*16;
				this.velX= -2;
			}
		}
	}

	/**
	 * Takes tile coordinates and converts them with <<4, so (3, 5) becomes pixel (48, 80). The
	 * player gets two jumps, 24 invulnerable frames and 8 frames of ignored input, and all input
	 * flags are cleared.
	 */
	public final void setPosition(int x, int y) {
		this.posX = (x<<4);
		this.posY = (y<<4);
		this.velX=1;
		this.velY=0;
		this.fallSpeed =0;
		
		this.onGround=true;
		this.pushed=false;

		this.jumpCount=2;
		this.jumpTimer=0;
		this.animFrame=0;
		this.animTimer=0;
		// Both branches face right; only frameOffset differs, and update recomputes it from facing
		// on the next live frame.
		if (this.posX>240) {
			this.frameOffset= 16;
			this.facing=1;
		} else {
			this.frameOffset=0;
			this.facing=1;
		}
		this.dead=false;
		this.airTimer=0;
		this.invulnTimer=24;
		this.stunTimer=0;
		
		resetFlags();
		
		this.idle=true;
		
		attackFrames=0;
		this.shotFired=false;
		this.landed=false;
		this.landedTile=false;
		this.effectShown=false;
		this.bounced=false;
		this.carried=false;
		this.ended=false;
		this.groundTimer=8;
		this.attackTimer=0;
		this.jumpReady=false;
	}
	
	public final void draw(Bitmap theGraphics, int offX, Canvas g, Paint thePaint) {
		// Source row: the facing offset plus the 32-pixel band from subFrame.
		int dy=frameOffset+(subFrame<<5);
		
		// Blinks while invulnerable: counting down from 24, the frames where invulnTimer%4 is 2 or
		// 3 draw nothing.
		if (this.invulnTimer%4>=2) {
		} else {
			// offX is the camera scroll; only x is shifted, and y is used as world pixels.
			int dx=posX-offX;
			dstRect.set(dx , posY, dx+16, posY+16);
			srcRect.set(animFrame, dy, animFrame+16, dy+16);
			g.drawBitmap(theGraphics, srcRect, dstRect, thePaint);

			// A translucent muzzle cell, taken from sheet row y 32, is drawn one tile ahead on the
			// facing side; alpha goes back to 255 because the Paint is shared.
			if (attackTimer>1) {
				if (!this.dead) {
					thePaint.setAlpha(200);
					if (facing>0) {
						dx+=16;
						srcRect.set(16, 32, 32, 48);
					}else {
						dx-=16;
						srcRect.set(0, 32, 16, 48);
					}
					dstRect.set(dx, posY, dx+16, posY+16);
					g.drawBitmap(theGraphics, srcRect, dstRect, thePaint);
					thePaint.setAlpha(255);
				}
			}
		}
	}
	
	/**
	 * Ignored while invulnerable or dead. Otherwise it sprays ten particles along the shot's
	 * direction and costs one cooldown. Only a hit that would make cooldown negative kills,
	 * throwing the body 4 pixels per frame along the shot's direction.
	 */
	public final void handleShot(Shot theShot) {
		if (this.invulnTimer>0) return;
		if (this.dead) return;
		
		int t=12-2;
		while (--t>=0) {
			if (theShot.direction<0) {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,-1);
			} else {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,1);
			}
		}
		myCanvas.spawnSprite(this.posX+4, this.posY-4, 1, 100);
		
		cooldown--;
		this.shotFired=true;
		
		if (cooldown<0) {
			cooldown=0;
			this.die();
			if (this.facing>0) {
				if (theShot.direction<0 ){
					this.animFrame=(6)* 16;
					this.velX= -4;
				}else{
					this.animFrame=7* 16;
					this.velX= 4;
				}
			}else {
				if (theShot.direction>0){
					this.animFrame=(6)* 16;
					this.velX= 4;
				}else{
					this.animFrame=7* 16;
					this.velX= -4;
				}
			}
		}
	}

	/**
	 * gameCameraX is the left screen edge in world pixels; the player cannot move left of it.
	 */
	public final void update(TileMap tm, int gameCameraX) {
		// Dead: no input or attacks, only the tumble. velY gains 1 per frame up to 8 while
		// fallSpeed is nonzero; on landing velY takes fallSpeed, and velX loses one step toward 0.
		if (this.dead) {
			if (this.airTimer>0) {
				this.airTimer--;
			}			
			
			this.posY+=this.velY;
			if (this.posY>10*16) {// fell offscreen
				this.posY=10*16;
			}
			
			this.posX+=this.velX;
			
			if (this.velY<8 && this.fallSpeed!=0) {this.velY++; }
			if (this.velY>0) { // moving down
				int x=((this.posX+8)>>4);
				int y=((this.posY+16-6)>>4);
				if (tm.isBlocking(x,y)) {
					if (this.fallSpeed<0) this.fallSpeed++;
					this.velY=this.fallSpeed;
					this.posY= ((y-1)<<4);
					this.landedTile=true;
					if (this.velX>0) this.velX--;
					else if (this.velX<0) this.velX++;
				}
			}
			
			return;
		}
		
		if (this.invulnTimer>0) this.invulnTimer--;		
		if (this.groundTimer>0) this.groundTimer--;		
		
		// Input does nothing after stun(), while carried is set, or during groundTimer.
		if (!this.ended && !carried && groundTimer==0) {
			
			// Speed builds by 2 per frame up to maxSpeed (6), so full speed takes three frames.
			// Reversing first zeroes velX, and holding neither key stops at once.
			if (this.leftHeld) {
				if (this.velX>0) this.velX=0; // stop the speed up when reversing direction
				this.velX-=2;
				if (this.velX<-this.maxSpeed) this.velX= -this.maxSpeed;
				if (this.velX<0) {
					this.facing = -1;
				}
			}else if (this.rightHeld) {
				if (this.velX<0) this.velX=0; // stop the speed up when reversing direction
				this.velX+=2;
				if (this.velX > this.maxSpeed) this.velX= this.maxSpeed;
				if (this.velX > 0) {
					this.facing = 1;
				}
			} else {
				this.velX=0;
			}
			
			
			if (this.jumpHeld) {
				if (this.jumpReleased) {
					// After walking off a ledge, jumpCount is still 2, which allows one jump in
					// the air; starting any jump zeroes it until jump() restores it on landing.
					if (this.jumpTimer>0|| this.onGround || this.jumpCount>0) {
						this.jumpReleased=false;
						this.jumpCount=0;
						velY=-12;
						this.bounced=true;
						jumpTimer=0;
						this.onGround=false;
					}
				}
			} else {
				this.jumpReleased=true;
			}
		}

		if (this.facing>0) {
			this.frameOffset=0;
		} else if (this.facing<0) {
			this.frameOffset=16;
		}

		// pauseTimer holds the shooting pose for 3 frames before the movement animation resumes.
		if (pauseTimer>0) {
			pauseTimer--;
		}else {
			// Rising shows column 4, falling faster than 2 shows column 5, and otherwise airborne
			// shows column 0. Walking alternates column 2 with column 0 or 1, holding each for 5
			// frames; standing shows column 1, or column 0 when random(96) is below 8.
			if (velY<0) {
				animFrame=4*16;
			} else if (velY>2 && !pushed) {
				animFrame=5*16;
			} else if (this.onGround==false) {
				animFrame=0;
			} else {
				if (velX != 0) {
					if (this.animTimer>4 || this.animFrame>32) {
						this.animTimer=4;
						this.animFrame=16;
					}
					
					if (this.animTimer>0) {
						this.animTimer--;
					} else {
						if (this.animFrame<32) {
							this.animFrame=32;
						} else if (myCanvas.random(8)<4) {
							this.animFrame=0;
						} else {
							this.animFrame=16;	
						}
						this.animTimer=4;
					}
				} else if (myCanvas.random(96)<8){// idle frames
					this.animFrame=0;
				}else {
					this.animFrame=16;
				}
			}
		}
		
		if (this.attackTimer>0) this.attackTimer--;
		
		// attackTimer is decremented just above, so a timer of n fires again n frames later: type
		// 1 every 2 frames, type 2 every 3, types 3 and 4 every 4.
		if ((attacking || hitFlag) && this.attackTimer==0) {
			attackFrames++;
			if (attackFrames>21) {
				if (attackFrames==21 || attackFrames%4==0) {
					if (facing>0) {
						myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY-myCanvas.random(12), 6, 5);
					} else {
						myCanvas.spawnSprite( this.posX-myCanvas.random(16), this.posY-myCanvas.random(12), 6, 5);
					}
					effectShown=true;							
				}
			} else {
				switch (attackType) {
				case 1:
					myCanvas.spawnBullet(0, 0, this.posX+8, this.posY+10+myCanvas.random(3), (this.facing));
					if (facing>0) {
						myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					} else {
						myCanvas.spawnSprite( this.posX-myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					}
					this.attackTimer=2;
					break;
				case 2:
					myCanvas.spawnBullet(0, 0, this.posX+8, this.posY+8, (this.facing*2));
					if (facing>0) {
						myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					} else {
						myCanvas.spawnSprite( this.posX-myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					}
					this.attackTimer=3;
					break;
				case 3:
					myCanvas.spawnBullet(0, 0, this.posX+8, this.posY+7+myCanvas.random(3), (this.facing*3));
					if (facing>0) {
						myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					} else {
						myCanvas.spawnSprite( this.posX-myCanvas.random(16), this.posY-myCanvas.random(12), 6, 4);
					}
					this.attackTimer=4;
					break;
				case 4:
					if (facing>0) {
						myCanvas.spawnBullet(0, 5, this.posX+8, this.posY+8, 2);
						myCanvas.spawnBullet(0, 5, this.posX+8, this.posY+12, 3);
					} else {
						// Facing left, the bullets start at posX rather than posX+8.
						myCanvas.spawnBullet(0, 5, this.posX, this.posY+8, -2);
						myCanvas.spawnBullet(0, 5, this.posX, this.posY+12, -3);
					}
					myCanvas.spawnSprite( this.posX, this.posY-myCanvas.random(12), 6, 4);
					this.attackTimer=4;
					break;
				}
				// Shooting pose: column 8 while rising, 9 while falling, 3 when still.
				idle=false;
				if(velY<0) {
					animFrame=8*16;
				}else if (velY>0) {
					animFrame=9*16;					
				} else {
					animFrame=3*16;
				}
				this.pauseTimer=3;
				this.effectShown=true;
			}
		} else if (!attacking) {
			// With neither flag set, the attack resets, so the next one starts a fresh count of 21
			// shots.
			if (!this.hitFlag) {
				this.idle=true;
				this.attackTimer=0;
				this.attackFrames=0;
			}
		}
		
		// Position moves before gravity. velY then gains 2 while below 6, and the fallSpeed
		// additions below can push it up to 12.
		this.posY+= this.velY;

		if (this.jumpTimer>0) {
			this.jumpTimer--;
		}
		
		if (velY<6) {
			this.velY+= 2;
		}
		
		if (this.posY<0) { // reset top to 0
			this.posY=0;
		}

// 		BOTTOM
		if (this.posY > 10*16) {
			// Dropping below 160 pixels kills, unless carried was set this frame.
			this.posY = 10*16; 
			if (!this.carried) {
				cooldown=0;
				this.dead=true;
			}
		}
		
		// UP
		if (this.velY<0) {
			int y=(this.posY+0)>>4;
			if (y>=0 && y<=31 && ((this.posX+6)>>4)>=0 && ((this.posX+10)>>4)<=120) {
				if (tm.isBlocking(  (this.posX+6)>>4, y) || tm.isBlocking((this.posX+10)>>4,y)) {
					this.velY=0;
					this.posY=((y<<4) +16+1);
				} else {
					if (!pushed) {
						this.onGround=false;
						if (velY<12) velY+= fallSpeed;
					}
				}
			} else {
				// Past column 120 on the right, the head counts as blocked and jump() runs as if
				// the player had landed.
				if ((this.posX+10)>>4>120) {
					this.velY=0;
					this.posY=((y<<4) +16+1);
					this.jump();
				} else {
					if (!pushed) {
						this.onGround=false;
						if (velY<12) velY+= fallSpeed;
					}
				}
			}
			// DOWN
		} else  {
			// Falling or still: tests the cells under the feet from x+6 and x+10. A hit stands the
			// sprite on that cell's top, sets fallSpeed to 1 and calls jump() to restore jumps.
			int x=((this.posX+6)>>4);
			int x2=((this.posX+10)>>4);
			int y=(this.posY+16)>>4;
			if (y>=0 && y<10 && x>=0 && x< 120) {
				if (tm.isBlocking(x, y)|| tm.isBlocking(x2, y)) {
					this.velY=0;
					this.fallSpeed=1;
					this.posY= ((y<<4)-16);
					this.jump();			
				} else {
					if (!pushed) {
						this.onGround=false;
						if (velY<12) velY+= fallSpeed;
					}
				}
			} else {
				if (!pushed) {
					this.onGround=false;
					if (velY<12) velY+= fallSpeed;
				}
			}
		}
		
		// The move is clamped to the camera's left edge, to the 1920-pixel world (120 tiles) and,
		// once the camera has scrolled, to the right screen edge.
		this.posX+= this.velX;
		if (this.posX<gameCameraX) posX=gameCameraX;
		if (this.posX>1920-16) posX=1920-16;
		if (gameCameraX>0) {
			if (this.posX>myCanvas.screenWidth+gameCameraX-16) posX=myCanvas.screenWidth+gameCameraX-16;
		}
		
		// Walls are tested only at mid-height and on the facing side. Facing left at posX 37 with
		// tile 2 blocking, posX snaps to 48, flush with that tile's right side.
		int y=(this.posY+8)>>4;
		if (this.facing<0) {
			if ((y>=0 && y<10) &&  (this.posX>>4)>=0 && (this.posX>>4)<120 && tm.isBlocking((this.posX>>4), y)) {
				this.posX=(((this.posX>>4)<<4) +16);
				this.velX=0;
			}
		} else if (this.facing> 0) {
			if ((y>=0 && y<10) && ((this.posX+16)>>4)>=0 && ((this.posX+16)>>4)< 120 && tm.isBlocking(((this.posX+16)>>4), y)) {
				this.posX=(((this.posX+16)>>4)<<4) -16;
				this.velX=0;
			}
		}
		// One-frame flags: callers must set attacking, pushed and carried again before each
		// update.
		this.attacking=false;
		this.pushed=false;
		this.carried=false;
	}

	/**
	 * Same as handleShot, except the enemy's velocityX decides which way particles fly and the
	 * body is thrown.
	 */
	public final void handleContact(Enemy enemy) {
		if (this.invulnTimer>0) return;
		if (this.dead) return;
		
		int t=12-2;
		while (--t>=0) {
			if (enemy.velocityX<0) {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,-1);
			} else {
				myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+myCanvas.random(16)-8, 2,1);
			}
		}
		myCanvas.spawnSprite(this.posX+4, this.posY-4, 1, 100);

		cooldown--;
		this.shotFired=true;
		
		if (cooldown<0) {
			cooldown=0;
			this.die();

			if (this.facing>0) {
				if (enemy.velocityX<0 ){
					this.animFrame=(6)* 16;
					this.velX= -4;
				}else{
					this.animFrame=7* 16;
					this.velX= 4;
				}
			}else {
				if (enemy.velocityX>0){
					this.animFrame=(6)* 16;
					this.velX= 4;
				}else{
					this.animFrame=7* 16;
					this.velX= -4;
				}
			}
		}
	}
	
	/**
	 * Sets ended, which blocks input in update until setPosition clears it.
	 */
	public final void stun() {
		if (!this.ended) {
			this.ended=true;
		}
	}

	public final void resetFlags() {
		this.leftHeld=false;
		this.rightHeld=false;
		this.jumpHeld=false;
		this.hitFlag=false;
		// True so the first press after a reset can start a jump.
		this.jumpReleased=true;
	}
	
	/**
	 * Runs when a tile stops the player vertically. A landing from the air while not pushed sets
	 * landedTile and emits ten dust particles at posY+8 along velX. Every call restores ground
	 * contact, a 2-frame jump grace and two jumps.
	 */
	public final void jump() {
		if (!this.onGround && !this.pushed) {
			this.landedTile=true;
			int t=12-2;
			while (--t>=0) {
				if (this.velX<0) {
					myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+8, 2,-1);
				} else {
					myCanvas.spawnSprite( this.posX+myCanvas.random(16), this.posY+8, 2,1);
				}
			}
		}
		this.onGround=true;
		this.jumpTimer=2;
		this.jumpCount= 2;
	}
}
