package com.galsaria.incfree;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Each instance is one level object. The meaning of state, timer, minX..maxY, acceleration and
 * anchorOffset depends on type, and update() switches on type, then on state. Coordinates are in
 * pixels; x>>4 and y>>4 give the 16-pixel tile column and row.
 */
public final class Enemy {
	Paint paint = new Paint();
	Rect bounds = new Rect();
	Rect clipRect = new Rect();
	Bitmap sprite;
	int x;
	int y;
	int width;
	int height;
	int gameCameraX;
	boolean removed = true;
	boolean visible;
	int type;
	int state;
	int level;
	int facing;
	int acceleration;
	int animFrame;
	int animTimer;
	int velocityX;
	int velocityY;
	int health;
	int shotCooldown;

	/**
	 * For rideable types this is the player's x relative to the platform while riding. Type 46
	 * reuses it as a swing counter.
	 */
	int anchorOffset;
	/**
	 * Several types overwrite minX..maxY every tick as scratch tile or pixel values, so these
	 * fields only have a meaning within one type.
	 */
	int minX;
	int maxX;
	int minY;
	int maxY;

	int stepDir;
	int flashTimer;
	boolean pauseTimer;
	int moveCounter;
	int timer;
	int lives;
	int particleCount;
	int spawnParam;

	boolean shootable;
	boolean onPlatform;
	boolean finished;
	boolean dead;
	boolean needsRedraw;
	boolean shakeScreen;
	boolean shaking;
	boolean jumping;
	boolean attacking;
	boolean chasing;
	boolean hit;
	boolean invincible;
	int frameCounter;
	int spriteRow;
	int spriteFrame;
	int altFrame;
	boolean flipped;
	int alpha;
	int maxHealth;

	/**
	 * Damage equals the shot's frameCount. At zero or below the enemy scores 10, spawns 20 debris
	 * sprites and is marked dead and finished, with state 999.
	 */
	public void takeDamage(Shot mShot,Player mPlayer){
		health-=mShot.frameCount;
		if (health<=0) {
			shootable=false;
			mPlayer.score+=10;
			dead=true;
			int a=10;
			// Starting at 10, --a>=0 runs exactly ten passes (a = 9..0), two sprites each.
			while (--a>=0) {
				myCanvas.spawnSprite(x+myCanvas.random(width),y,2,-1);
				myCanvas.spawnSprite(x+myCanvas.random(width),y,2,1);
			}
			state=999;
			myCanvas.spawnSprite(x,y-4,1,3);
			finished=true;
		}
	}

	// Sets or clears the tile column (level<2) or tile row spanned by minY..maxY / minX..maxX.
	private void markTilesAround(boolean setTile,TileMap mTiles) {
		// Bounds are inclusive and must be tile indices, not pixels. Tile 1 closes the gate and
		// tile 0 opens it.
		if (setTile) {
			if (level<2) {
				for (int yy=minY;yy<=maxY;yy++) {
					mTiles.setTile(x>>4,yy,1);
				}
			} else {
				for (int xx=minX;xx<=maxX;xx++) {
					mTiles.setTile(xx,y>>4,1);
				}
			}
		} else {
			if (level<2) {
				for (int yy=minY;yy<=maxY;yy++) {
					mTiles.setTile(x>>4,yy,0);
				}
			} else {
				for (int xx=minX;xx<=maxX;xx++) {
					mTiles.setTile(xx,y>>4,0);
				}
			}
		}
	}

	// Walks tile by tile from (x1,y1) toward (x2,y2) along a single axis (vertical when the rows differ)
	// and returns false at the first blocking tile.
	private static boolean hasClearLine(int x1, int y1, int x2, int y2, final TileMap mTiles) {
		// 0 = up, 1 = right, 2 = down, 3 = left
		int dir = 0;
		// Only one axis is walked. Any row difference picks up or down and keeps column x1, so a
		// diagonal target is tested straight along the start column. The start tile is checked;
		// the target tile never is. The loops stop at the map edges (column 120, row 10), so
		// running off the map counts as clear.
		if (y2 >= y1) {
			if (y2 > y1) dir = 2;
			else if (x2 < x1) dir = 3;
			else dir = 1;
		}
		switch (dir) {
			case 0:
				while (y1>y2 && y1>0) {
					if (mTiles.isBlocking(x1,y1)) return false;
					y1--;
				}
				break;
			case 1:
				while (x1<x2 && x1<120) {
					if (mTiles.isBlocking(x1,y1)) return false;
					x1++;
				}
				break;
			case 2:
				while (y1<y2 && y1<10) {
					if (mTiles.isBlocking(x1,y1)) return false;
					y1++;
				}
				break;
			case 3:
				while (x1>x2 && x1>0) {
					if (mTiles.isBlocking(x1,y1)) return false;
					x1--;
				}
				break;
		}
		return true;
	}

	// Type-specific behaviour for each enemy.
	public void update(Player mPlayer, TileMap mTiles) {
		boolean isColliding=false;
		if (!mPlayer.dead) {
			// Two overlap tests are made, one for the player's current box and one for the box
			// after adding velX/velY, so a fast player cannot skip past in one tick. The player
			// box is 14 pixels, and the enemy's right and bottom edges are shrunk by 2.
			if (mPlayer.posX + 14 >= x && mPlayer.posX < x + width - 2 && mPlayer.posY+14 > y && mPlayer.posY < y + height - 2) {
				isColliding=true;
			}
			if (mPlayer.posX+mPlayer.velX+14 > x && mPlayer.posX+mPlayer.velX < x+width-2 && mPlayer.posY+14+mPlayer.velY > y && mPlayer.posY+mPlayer.velY < y+height-2) {
				isColliding=true;
			}
		}
		switch (type) {
			case 0:
				// Moving platform bouncing between minX..maxX and minY..maxY; carries the player standing on it.
				switch (state) {
					case 0:
						// Bounce vertical movement between minY/maxY.
						y+=velocityY;
						// A bounce always sets the speed to 3, so whatever speed the level gives
						// is replaced by ±3 after the first reversal.
						if (y<minY) {y=minY;velocityY=3;}else{if (y>maxY) {y=maxY;velocityY=-3;}}
						// Bounce horizontal movement between minX/maxX.
						x+=velocityX;
						if (x<minX) {x=minX;velocityX=3;}else{if (x>maxX) {x=maxX;velocityX=-3;}}
						break;
				}
				// Player standing on the platform rides along with it.
				if (mPlayer.posX+8 > x && mPlayer.posX < x + width) {
					// Only a falling or resting player (velY>=0) lands, either already straddling
					// the top edge or about to cross it this tick.
					if (mPlayer.velY>=0 && ((mPlayer.posY+16 > y && mPlayer.posY<y) || mPlayer.posY+mPlayer.velY+16 > y && mPlayer.posY+mPlayer.velY<y)) {
						// Place player above platform; then give positive vertical velocity or zero.
						mPlayer.posY=(y-16);
						if (velocityY>0) {
							mPlayer.velY=velocityY;
						}else{
							mPlayer.velY=0;
						}
						if (!onPlatform) {
							// Attach to platform; store relative offset.
							onPlatform=true;
							anchorOffset=mPlayer.posX-x;
						}else{
							// Carry with platform, keeping the player's own horizontal movement.
							anchorOffset+=mPlayer.velX;
							// Adding the player's own velX keeps walking possible on a moving
							// platform. The first landing tick only records the offset and does
							// not move the player.
							mPlayer.posX=x+anchorOffset;
						}
						mPlayer.jump();
						mPlayer.pushed=true;
					}else{
						onPlatform=false;
					}
				}else{
					onPlatform=false;
				}
				break;
			case 8:
				// Shooter: turns around now and then; once it sees the player it walks toward them and fires.
				switch (state) {
				case 0:
					// Idle: random frame, turn around every 12 ticks.
					if (myCanvas.random(96)<8) {
						spriteFrame=0;
					}else{
						spriteFrame=width;
					}
					if (timer>0) {
						timer--;
					}else{
						timer=12;
						facing=-facing;
						// The row is level*32 (level<<5), plus 16 when facing left; e.g. level 3
						// gives 96 facing right and 112 facing left. Level 10 uses rows 0 and 26
						// instead.
						if (level==10) {
							if (facing<0) {
								spriteRow=26;
							}else{
								spriteRow=0;
							}
						}else{
							if (facing<0) {
								spriteRow=(level<<5)+16;
							}else{
								spriteRow=(level<<5)+0;
							}
						}
					}

					// Sight range; level 2 sees further.
					maxX=128;
					maxY=height;
					if (level==2) {
						maxX=250;
						maxY=32;
					}
					// Trigger if player is within vertical band and in facing direction, and the line of sight is clear.
					if ((mPlayer.posY>y-maxY && mPlayer.posY<y+maxY) && ((facing>0 && mPlayer.posX>x && mPlayer.posX<x+maxX) || (facing<0 && mPlayer.posX<x && mPlayer.posX>x-maxX)) || chasing) {
						// hasClearLine works in tile coordinates.
						if (hasClearLine(x>>4,y>>4,mPlayer.posX>>4,mPlayer.posY>>4,mTiles)) {
							state=1;
							timer=0;
							myCanvas.spawnSprite(x-8,y-12,6,0);
							needsRedraw=true;
						}
					}
					break;
				case 1:
					// Turn toward player with level-specific speed.
					if (mPlayer.posX>x) {
						facing=1;
						if (level==10) {
							spriteRow=0;
							velocityX=2;
						}else{
							if (level==2) {
								spriteRow=(level<<5)+0;
								velocityX=4;
							}else{
								spriteRow=(level<<5)+0;
								velocityX=2;
							}
						}
					}else{
						facing=-1;
						if (level==10) {
							spriteRow=26;
							velocityX=-2;
						}else{
							if (level==2) {
								velocityX=-4;
								spriteRow=(level<<5)+16;
							}else{
								spriteRow=(level<<5)+16;
								velocityX=-2;
							}
						}
					}
					// Animation cycle while chasing.
					if (animTimer>0) {
						animTimer--;
					}else{
						animTimer=2;
						if (spriteFrame < width<<1) {
							spriteFrame=width<<1;
						}else{
							if (myCanvas.random(96)<8) {
								spriteFrame=0;
							}else{
								spriteFrame=width;
							}
						}
					}
					// Walk toward the player unless already close; stop at walls and ledges.
					if ((facing>0 && x<mPlayer.posX-16) || (facing<0 && x>mPlayer.posX+16)) {
						{
							x+=velocityX;
							{
								if (velocityX<0) {
									// minX holds the tile column being probed, not a bound. Walls
									// are probed at mid-height and the floor just below the feet.
									// A hit snaps x to that tile's edge; e.g. column 5 moving left
									// gives x=96.
									minX=(x>>4);
									if (mTiles.isBlocking(minX,(y+(height>>1))>>4)) {
										x=((minX<<4)+16);
									}
									// no floor ahead: stop at the ledge
									if (!mTiles.isBlocking(minX,(y+(height+4))>>4)) {
										x=((minX<<4)+16);
									}
								}else{
									minX=((x+(width-2))>>4);
									if (mTiles.isBlocking(minX,(y+(height>>1))>>4)) {
										x=((minX<<4)-16);
									}
									// minX<120 keeps the floor probe inside the 120-column map.
									// 120*16 = 1920 matches the clamp below.
									if (minX<120 && !mTiles.isBlocking(minX,(y+(height+4))>>4)) {
										x=((minX<<4)-16);
									}
								}
							}
						}
					}

					// Clamp inside the level.
					if (x<0) {x=0;}
					if (x>(1920-width)) {x=(1920-width);}

					maxX=128;
					maxY=height;
					if (level==2) {
						maxX=250;
						maxY=32;
					}
					// Fire when the player is in range and in the vertical band; 'shotCooldown' paces the shots.
					if (((mPlayer.facing>0 && mPlayer.posX>x-maxX) || (mPlayer.facing<0 && mPlayer.posX<x+maxX)) && (mPlayer.posY>y-(maxY-2) && mPlayer.posY<y+(maxY-2))) {
						// A cooldown of n gives one shot every n+1 ticks while in range: level 10
						// every 2, level 2 every 3, level 1 every 5, others every 9. This range
						// test uses the player's facing, not the enemy's.
						if (shotCooldown>0) {
							shotCooldown--;
						}else{
							if (level==10) {
								shotCooldown=1;
							}else{
								if (level==1) {
									shotCooldown=4;
								}else{
									if (level==2) {
										shotCooldown=2;
									}else{
										shotCooldown=8;
									}
								}
							}
							// timer cycles 4..0 here. Level 10 raises attacking only at 0, so on
							// one shot in five; other levels raise it on every shot.
							if (timer>0) {
								timer--;
							}else{
								timer=4;
							}
							// Shot and muzzle effect on the facing side.
							if (facing>0) {
								if (level==10) {
									myCanvas.spawnBullet(1,6,x+20,y+14,1);
									if (timer==0) {
										attacking=true;
									}
								}else{
									if (level==2) {
										myCanvas.spawnBullet(1,0,x+16,y+8,3);
										attacking=true;
									}else{
										myCanvas.spawnBullet(1,0,x+16,y+11,1);
										attacking=true;
									}
								}
								myCanvas.spawnSprite(x+myCanvas.random(16),y-myCanvas.random(12),6,4);
							}else{
								if (level==10) {
									myCanvas.spawnBullet(1,6,x,y+14,-1);
									if (timer==0) {
										attacking=true;
									}
								}else{
									if (level==2) {
										myCanvas.spawnBullet(1,0,x,y+8,-3);
										attacking=true;
									}else{
										myCanvas.spawnBullet(1,0,x,y+11,-1);
										attacking=true;
									}
								}
								myCanvas.spawnSprite(x-myCanvas.random(16),y-myCanvas.random(12),6,4);
							}
						}
					}
					// Return to idle when the player leaves the wider range (unless always chasing).
					if (!chasing) {
						// The leave range is 250 by 32 on every level, at least as wide as the
						// sight range, so stepping just outside the sight range does not end the
						// chase.
						maxX=250;
						maxY=32;
						if ((mPlayer.facing>0 && mPlayer.posX<x-maxX) || (mPlayer.facing<0 && mPlayer.posX>x+maxX) || mPlayer.posY<y-maxY || mPlayer.posY>y+maxY) {
							state=0;
						}
					}
					break;
				case 996: {
					// Sinking death: jitter at minY while the timer runs, then burst into particles.
					y=minY-myCanvas.random(4);
					// finished is set on the tick the timer is 1, one tick before the burst.
					if (timer==1) {
						finished=true;
					}
					if (timer>0) {
						timer--;
					}else{
						spriteFrame=88;
						int a=10;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+8,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),y+8,2,1);
						}
						shakeScreen=true;
						state=997;
						timer=16;
						myCanvas.spawnSprite(x,y-4,1,4);
					}
					break;
				}
				case 997: {
					// Blink while the timer runs out, then die with an explosion.
					if (timer>0) {
						timer--;
					}else{
						dead=true;
						finished=true;
						int a=4;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),9,2);
						}
					}
					// Above 16, flipped stays true. From 16 down it alternates every two ticks;
					// e.g. 15 and 14 give false, 13 and 12 give true.
					if (timer<=16 && (timer%4)>=2) {
						flipped=false;
					}else{
						flipped=true;
					}
					break;
				}
				case 998:
					// Knocked away: fly with gravity, bounce on floors, stop at walls, then blink out.
					y+=velocityY;
					x+=velocityX;
					if (velocityY<8) {
						velocityY++;
					}
					// Check landing tile while falling.
					if (velocityY>0) {
						maxX=(x+8)>>4;
						maxY=(y+10)>>4;
						if (mTiles.isBlocking(maxX,maxY)) {
							// Bounce with a weaker rebound each time.
							if (acceleration<0) {
								acceleration++;
							}
							velocityY=acceleration;
							// Land on top of tile and decay horizontal velocity.
							y=((maxY-1)<<4);
							shakeScreen=true;
							if (velocityX>0) {
								velocityX--;
							}else{
								if (velocityX<0) {
									velocityX++;
								}
							}
						}
					}
					if (velocityX>0) {
						// The wall probe is on the leading side, 4 px above y.
						maxX=(x+15+velocityX)>>4;
						maxY=(y-4)>>4;
						if (mTiles.isBlocking(maxX,maxY)) {
							velocityX=0;
							x=((maxX<<4)-16);
						}
					}else{
						maxX=(x+velocityX)>>4;
						maxY=(y-4)>>4;
						if (mTiles.isBlocking(maxX,maxY)) {
							velocityX=0;
							x=((maxX<<4)+16);
						}
					}
					// The enemy leaves this state once all motion has died out or it drops below y
					// 200. The 999 blink then runs for 32 ticks.
					if ((velocityX==0 && velocityY==0 && acceleration==0) || y>200) {
						state=999;
						timer=32;
						myCanvas.spawnSprite(x,y-4,1,0);
					}
					break;
				case 999:
					// Blink while the timer runs out, then die.
					if (timer>0) {
						timer--;
					}else{
						dead=true;
					}
					if (timer<=16 && (timer % 4)>=2) {
						flipped=false;
					}else{
						flipped=true;
					}
					break;
				}
				// While alive, the enemy blocks the player horizontally.
				if (state<900 && isColliding) {
					if (mPlayer.posX < x && mPlayer.posX+16 >= x) {
						mPlayer.posX=(x-16);
					}else{
						if (mPlayer.posX+16 >= x && mPlayer.posX<x+width) {
							mPlayer.posX=(x+width);
						}
					}
				}
				break;
			case 18:
				// Falling block: shakes as its health drains, then drops and hurts the player on the way down.
				switch (state) {
				case 0:
					// health works as a countdown here. Once below 8 it drops every tick while the
					// block jitters around its home (minX,minY, in pixels). A value of 8 or more
					// holds it still.
					if (health<8) {
						health--;
					}
					if (health<=0) {
						x=minX;
						y=minY;
						state=1;
						velocityY=0;
						// From here minX/minY are tile indices. The 2×2 tile area is cleared so it
						// stops blocking, and tile 3 is filled in where the block lands.
						minX=(x>>4);
						minY=(y>>4);
						mTiles.fillRectWithTile(minX,minY,2,2,0);
					}else{
						if (health<8) {
							x=(minX+(myCanvas.random(4)-2));
							y=(minY+(myCanvas.random(4)-2));
						}
					}
					break;
				case 1:
					// Fall with gravity, trailing particles.
					y+=velocityY;
					if (velocityY<13) {
						velocityY++;
					}
					myCanvas.spawnSprite(x+myCanvas.random(width),y-myCanvas.random(12),3,1);
					// Hurts a player below it.
					if (isColliding && mPlayer.posY > y-4 && mPlayer.velY>=0) {
						mPlayer.handleContact(this);
					}
					minX=(x>>4);minY=(y>>4);
					// This probes the tile below the block's top-left tile.
					if (mTiles.isBlocking(minX,minY+1)) {
						// Landed: snap to the tile grid and fill the tiles it now occupies.
						velocityY=0;
						y=(minY<<4);
						x=(minX<<4);
						state=2;
						mTiles.fillRectWithTile(minX,minY,2,2,3);
						int a=4;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),3,1);
						}
						shakeScreen=true;
					}
					break;
				}
				break;
			case 19:
				// Spawner: releases a type 20 enemy when the player walks toward it from below; dies after 'health' spawns.
				if (timer>0) {
					timer--;
				}
				// The spawner only triggers for a player level with or below y, within 96 px and
				// moving toward it. timer 4 spaces spawns at least five ticks apart. health==0 is
				// tested exactly, so a starting health of 0 or less never ends the spawner.
				if (mPlayer.posY >= y && ((mPlayer.posX > x-96 && mPlayer.posX < x && mPlayer.velX<0) || (mPlayer.posX > x && mPlayer.posX < x+96 && mPlayer.velX>0)) && timer==0) {
					myCanvas.spawnSprite(20,minX, minY, spawnParam, 0);
					timer=4;
					health--;
					if (health==0) {
						dead=true;
					}
				}
				break;
			case 44:
				// Flyer: follows the player's height, stays on the side the player faces away from, and shoots.
				if (isColliding) {
					mPlayer.handleContact(this);
				}
				// Vertical speed steps by one per tick, capped at ±2. It is frozen during the
				// state 2 wind-up.
				if (state!=2) {
					if (mPlayer.posY > y) {
						if (velocityY<2) {
							velocityY++;
						}
					}else{
						if (mPlayer.posY < y) {
							if (velocityY>-2) {
								velocityY--;
							}
						}
					}
					y+=velocityY;
				}
				switch (state) {
				case 0:
					// Wake up when the player comes near.
					if (mPlayer.posX > x-160 && mPlayer.posX < x+160) {
						state=1;
						animTimer=2;
						myCanvas.spawnSprite(x,y-8,6,9);
						needsRedraw=true;
					}
					break;
				case 1:
					// Pick facing and accelerate around the player, with a 48px dead zone.
					if (mPlayer.facing<=0 && mPlayer.posX >= x-48) {
						if (mPlayer.facing<0 || mPlayer.posX> x+48) {
							facing=1;
						}
					}else{
						facing=-1;
					}
					// Horizontal speed steps by one per tick, capped at ±4.
					if (mPlayer.facing>0) {
						if (mPlayer.posX < x-48) {
							if (velocityX>-4) {
								velocityX--;
							}
						}else{
							if (velocityX<4) {
								velocityX++;
							}
						}
					}else{
						if (mPlayer.posX> x +48) {
							if (velocityX<4) {
								velocityX++;
							}
						}else{
							if (velocityX>-4) {
								velocityX--;
							}
						}
					}
					x+=velocityX;

					// Facing direction selects sprite row.
					if (facing<0) {
						spriteRow=64;
					}else{
						spriteRow=80;
					}

					if (animTimer>0) {
						animTimer--;
					}else{
						animTimer=2;
						if (spriteFrame==64) {
							spriteFrame=80;
						}else{
							spriteFrame=64;
						}
					}
					// Shot cooldown; when ready, wind up for a shot.
					if (shotCooldown>0) {
						shotCooldown--;
					}else{
						// When in state 1 this gives one shot per 17 ticks: nine ticks there
						// (cooldown 8 to 0, then the reload tick) and eight in state 2 (timer 7 to
						// 0, then the firing tick).
						shotCooldown=8;
						state=2;
						timer=7;
					}
					break;
				case 2:
					// Wind-up finished: shoot in the facing direction.
					if (timer>0) {
						timer--;
					}else{
						if (facing>0) {
							myCanvas.spawnBullet(1,3,x+8,y+12,2);
						}else{
							myCanvas.spawnBullet(1,3,x,y+12,-2);
						}
						state=1;
						myCanvas.spawnSprite(x,y-8,6,9);
						needsRedraw=true;
					}
					break;
				}
				break;
			case 2:
				// Bounce pad: a player landing on it with jumpReady set is bounced.
				if (state==0) {
					myCanvas.spawnSprite(x-14,y-46,7,0);
					state=1;
				}
				if (mPlayer.posX+8 > x && mPlayer.posX < x + width && !mPlayer.dead) {
					if (mPlayer.velY>=0 && ((mPlayer.posY+16 > y && mPlayer.posY<y) || mPlayer.posY+mPlayer.velY+16 > y && mPlayer.posY+mPlayer.velY<y)) {
						// With jumpReady set, the player is placed on the pad with jumpTimer and
						// jumpCount of 2 and stunned. Otherwise an effect spawns at most once per
						// 16 ticks. The timer only counts down while the player is above the pad's
						// width but not landing.
						if (mPlayer.jumpReady) {
							mPlayer.posY=(y-13);
							mPlayer.velY=0;
							mPlayer.onGround=true;
							mPlayer.jumpTimer=2;
							mPlayer.jumpCount=2;
							mPlayer.stun();
						}else{
							if (timer==0) {
								myCanvas.spawnSprite(x-60,y,11,10);
								timer=16;
							}
						}
					}else{
						if (timer>0) {
							timer--;
						}
					}
				}
				break;
			case 3:
				// Pickup: bobs up and down; collected on contact.
				if (isColliding) {
					dead=true;
					myCanvas.spawnSprite(x,y-4,1,1);
				}
				velocityY+=acceleration;
				// Reversal needs velocityY to hit exactly +2 or -2, so acceleration must be a step
				// that lands on those values, e.g. ±1; any other step never turns back.
				if (velocityY==2 && acceleration>0) {
					acceleration=-acceleration;
				}else{
					if (velocityY==-2 && acceleration<0) {
						acceleration=-acceleration;
					}
				}
				y+=velocityY;
				break;
			case 20:
				// Ground enemy: drops to the floor, then rushes toward the player, hopping now and then.
				switch (state) {
				case 0:
					// Fall until the first solid tile below.
					y+=velocityY;
					if (velocityY<8) {
						velocityY++;
					}
					minX=(x+4)>>4;minY=(y+8)>>4;
					if (mTiles.isBlocking(minX,minY)) {
						velocityY=0;
						y=((minY<<4)-8);
						x=(minX<<4);
						// For this type pauseTimer is the on-ground flag. Landing snaps the enemy
						// 8 px above the tile top and onto its column.
						pauseTimer =true;
						state=1;
					}
					break;
				case 1:
					// Steer toward the player.
					if (mPlayer.posX>x) {
						facing=1;
						if (velocityX<4) {
							velocityX++;
						}
						spriteRow=0;
					}else{
						facing=-1;
						if (velocityX>-4) {
							velocityX--;
						}
						spriteRow=8;
					}
					boolean wasOnGround = pauseTimer;
					pauseTimer =false;
					y+=velocityY;
					if (velocityY<8) {
						velocityY++;
					}
					// Fell below the bottom edge.
					if (y>160) {
						y=160;
						dead=true;
					}
					minX=(x+4)>>4;minY=(y+8)>>4;
					// minY<10 keeps the probe inside the 10-row map. 160 above is 10*16.
					if (minY<10 && mTiles.isBlocking(minX,minY)) {
						velocityY=0;
						if (!wasOnGround) {
							// The sound plays only on the tick of landing: wasOnGround keeps the flag
							// from before it was cleared above.
							shakeScreen=true;
						}
						pauseTimer =true;
						y=((minY<<4)-8);
					}
					if (pauseTimer && myCanvas.random(128)<8) {
						// On the ground: hop now and then.
						velocityY=-4;
					}
					// A player more than 12 px higher triggers a full -8 jump, overriding the
					// random hop.
					if (pauseTimer && mPlayer.posY<y-12) {
						velocityY=-8;
					}
					// Frame animation.
					if (animTimer>0) {
						animTimer--;
					}else{
						animTimer=2;
						// stepDir walks spriteFrame through 32, 40, 48, 40, 32. Any frame below 40
						// restarts at 32 and any above at 48.
						spriteFrame+=stepDir;
						if (spriteFrame>40) {
							stepDir=-8;
							spriteFrame=48;
						}else{
							if (spriteFrame<40) {
								stepDir=8;
								spriteFrame=32;
							}
						}
					}
					{
						x+=velocityX;
						if (velocityX<0) {
							minX=(x>>4);
							// wall ahead: stop in front of it
							if (mTiles.isBlocking(minX,(y+4)>>4)) {
								x=((minX<<4)+16);
							}
							// on the ground with no floor ahead: stop at the ledge
							if (pauseTimer && !mTiles.isBlocking(minX,(y+8)>>4)) {
								x=((minX<<4)+16);
							}
						}else{
							minX=(x+14)>>4;
							if (mTiles.isBlocking(minX,(y+4)>>4)) {
								x=((minX<<4)-16);
							}
							if (pauseTimer && minX<120 && !mTiles.isBlocking(minX,(y+8)>>4)) {
								x=((minX<<4)-16);
							}
						}
					}
					// Clamp inside world.
					if (x<0) {x=0;}
					if (x>(1920-width)) {x=(1920-width);}
					// Out of bounds above the screen.
					if (y<-16) {
						dead=true;
					}
					break;
				}
				// Contact hurts the player and also ends this enemy, in either state.
				if (isColliding) {
					mPlayer.handleContact(this);
					dead=true;
				}
				break;
			case 21:
				switch (state) {
				case 0:
					// Rise slowly to minY while shaking.
					if (timer>0) {
						timer--;
					}else{
						// The object rises 1 px every third tick, since timer is reset to 2.
						if (y<minY) {
							y++;
							if (y>minY) {y=minY;}
							myCanvas.spawnSprite(x-myCanvas.random(48),y-myCanvas.random(48),6,3);
							shaking=true;
							needsRedraw=true;
						}
						timer=2;
					}
					break;
				case 1:
					// Activated by touching it.
					if (isColliding) {
						state=2;
						myCanvas.spawnSprite(x-8,y-12,6,2);
						jumping=true;
					}
					// timer is zeroed so state 2 emits on its first tick.
					timer=0;
					break;
				case 2:
					// Active: emit an effect every 24 ticks.
					spriteFrame=64;
					if (timer>0) {
						timer--;
					}else{
						timer=24;
						myCanvas.spawnSprite(x+8,y-3,4,0);
					}
					break;
				}
				break;
			case 23:
				// Elevator between minY (top) and maxY (bottom) that the player can ride.
				switch (state) {
				case 1:
					// Ascend: eased approach (difference>>1). On arrival, hold in state 2.
					y-=(y-minY)>>1;
					if (y<minY+2) {
						y=minY;
						state=2;
						timer=64;
						myCanvas.spawnSprite(x-8,y+18,6,6);
					}
					break;
				case 2:
					// Wait at the top before descending.
					if (timer>0) {
						timer--;
					}else{
						state=3;
						needsRedraw=true;
					}
					break;
				case 3:
					// Descend back to maxY with the same easing.
					y+=(maxY-y)>>1;
					if (y>maxY-2) {
						y=maxY;
						state=0;
						health=4;
						flipped=false;
					}
					break;
				}
				// Platform riding.
				if (mPlayer.posX+16 > x && mPlayer.posX < x + width && y<160) {
					if (mPlayer.velY>=0 && ((mPlayer.posY+16 > y && mPlayer.posY<y) || mPlayer.posY+mPlayer.velY+16 > y && mPlayer.posY+mPlayer.velY<y)) {
						mPlayer.posY=(y-16);
						if (velocityY>0) {
							mPlayer.velY=velocityY;
						}else{
							mPlayer.velY=0;
						}
						if (!onPlatform) {
							onPlatform=true;
							anchorOffset=mPlayer.posX-x;
						}else{
							anchorOffset+=mPlayer.velX;
							mPlayer.posX=x+anchorOffset;
						}
						mPlayer.jump();
						mPlayer.pushed=true;
					}else{
						onPlatform=false;
					}
				}else{
					onPlatform=false;
				}
				break;
			case 24:
				// Contact trigger (level 1 only).
				if (isColliding) {
					if (level==1) {
						myCanvas.spawnBullet(2,2,x-200,0,0);
					}
				}
				break;
			case 25:
				// Contact switch: state 2 holds while the player stays on it.
				switch (state) {
				case 0:
					if (timer>0) {
						timer--;
					}else{
						if (isColliding) {
							state=1;
						}
					}
					break;
				case 1:
					state=2;
					timer=64;
					break;
				case 2:
					if (!isColliding) {
						state=0;
					}
					break;
				}
				break;
			case 26:
				// Carrier: flies in with the player attached (state 0) or picks the player up (states 10-12), then flies off.
				switch (state) {
				case 0:
					// The approach halves the remaining distance, capped below at 8 px right and 4
					// px up per tick. The 1 px snap thresholds avoid stalling on a remainder of 1.
					// Vertical motion only starts once x+width>0.
					if (x>=maxX-1) {
						velocityX=0;
						x=maxX;
					}else{
						velocityX=(maxX-x)>>1;
					}
					if (x+width>0) {
						if (y<=maxY+1) {
							velocityY=0;
							y=maxY;
						}else{
							velocityY=(maxY-y)>>1;
						}
					}
					if (velocityX>8) {velocityX=8;}
					if (velocityY<-4) {velocityY=-4;}
					x+=velocityX;
					y+=velocityY;
					// The player is held at (x+100, y+53) with no velocity while carried.
					mPlayer.posX=(x+100);
					mPlayer.posY=(y+53);
					mPlayer.velX=0;
					mPlayer.velY=0;
					mPlayer.jump();
					mPlayer.pushed=true;
					mPlayer.carried=true;
					mPlayer.attacking=false;
					if (x>=maxX && y<=maxY) {
						state=1;
						timer=16;
						velocityY=0;
						shakeScreen=true;
					}
					// For this type facing only toggles 0/1 each tick, so needsRedraw is raised
					// every other tick.
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					break;
				case 1:
					if (timer>0) {
						timer--;
					}else{
						state=2;
					}
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					break;
				case 2:
					if (velocityX<12) {
						velocityX++;
					}
					if (velocityY>-4) {
						velocityY--;
					}
					x+=velocityX;
					y+=velocityY;
					if (y<-height) {
						dead=true;
					}
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					break;
				case 10:
					if (x>=maxX-1) {
						velocityX=0;
						x=maxX;
					}else{
						velocityX=(maxX-x)>>1;
					}
					if (x+width>0) {
						if (y<=maxY+1) {
							velocityY=0;
							y=maxY;
						}else{
							velocityY=(maxY-y)>>1;
						}
					}
					if (velocityX>8) {velocityX=8;}
					if (velocityY<-4) {velocityY=-4;}
					x+=velocityX;
					y+=velocityY;
					// State 11 waits until the player enters the window 96..124 px right of x and
					// 35..69 px below y.
					if (x>=maxX && y>=maxY) {
						state=11;
						timer=16;
						velocityY=0;
					}
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					break;
				case 11:
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					if (mPlayer.posX> x+96 && mPlayer.posX<x+124 && mPlayer.posY> y+35 && mPlayer.posY<y+69) {
						state=12;
					}
					break;
				case 12:
					mPlayer.posX=(x+100);
					mPlayer.posY=(y+53);
					mPlayer.velX=0;
					mPlayer.velY=0;
					mPlayer.jump();
					mPlayer.pushed=true;
					mPlayer.carried=true;
					if (velocityX<12) {
						velocityX++;
					}
					if (velocityY>-4) {
						velocityY--;
					}
					x+=velocityX;
					y+=velocityY;
					if (y<-height) {
						dead=true;
					}
					facing=1-facing;
					if (facing==0) {
						needsRedraw=true;
					}
					break;
				}
				altFrame=1-altFrame;
				break;
			case 27:
				// Falling hazard: drops when the player passes underneath and breaks on the ground.
				switch (state) {
				case 1:
					if (mPlayer.posX > x-48 && mPlayer.posX < x+48 && mPlayer.posY > y+16) {
						state=2;
						myCanvas.spawnSprite(x-myCanvas.random(48),y+myCanvas.random(48),6,3);
					}
					break;
				case 2: {
					if (isColliding) {
						mPlayer.handleContact(this);
						dead=true;
					}
					// The ground check waits for timer to reach 0, so the hazard does not break on
					// the tile it starts in.
					if (timer>0) {
						timer--;
					}
					// Fall with gravity.
					y+=velocityY;
					if (velocityY<10) {
						velocityY++;
					}
					if (isColliding) {
						mPlayer.cooldown=0;
						mPlayer.handleContact(this);
						dead=true;
					}
					// Ground hit: break apart with particles.
					minX=(x>>4);
					minY=(y>>4);
					if (timer==0 && mTiles.isBlocking(minX, minY)) {
						velocityY=0;
						y=(minY<<4);
						x=(minX<<4);
						dead=true;
						int a=10;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y-16,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),y-16,2,1);
						}
						shakeScreen=true;
					}
					break;
				}
				}
				break;
			case 28:
				// Flyer: triggered by a player facing it, matches the player's height and flies past, hurting on contact.
				switch (state) {
				case 0:
					// The flyer triggers when the player is within 128 px and facing it. It then
					// aims 8 px above the player's height at that moment, with velocityX starting
					// at ±1 toward the player.
					if (mPlayer.posX > x-128 && mPlayer.posX < x && mPlayer.facing> 0) {
						state=1;
						maxY=(mPlayer.posY-8);
						if (mPlayer.posX< x) {
							velocityX=-1;
						}else{
							velocityX=1;
						}
						myCanvas.spawnSprite(x,y+24+myCanvas.random(48),6,6);
						shakeScreen=true;
					}else{
						if (mPlayer.posX > x && mPlayer.posX < x+128 && mPlayer.facing<0) {
							state=1;
							maxY=(mPlayer.posY-8);
							if (mPlayer.posX< x) {
								velocityX=-1;
							}else{
								velocityX=1;
							}
							myCanvas.spawnSprite(x,y+24+myCanvas.random(48),6,6);
							shakeScreen=true;
						}
					}
					break;
				case 1:
					if (y<maxY-8) {
						velocityY=((maxY-y)>>1);
						if (velocityY>4) {velocityY=4;}
					}else{
						if (y<maxY && velocityY<4) {
							velocityY++;
						}else{
							if (y>maxY && velocityY>-4) {
								velocityY--;
							}
						}
					}
					y+=velocityY;
					if (animTimer>0) {
						animTimer--;
					}else{
						if (spriteFrame==32) {
							spriteFrame=48;
						}else{
							spriteFrame=32;
						}
					}
					// Speed grows by one per tick up to ±4, and only from a nonzero start.
					if (velocityX<0 && velocityX>-4) {
						velocityX--;
					}else{
						if (velocityX>0 && velocityX<4) {
							velocityX++;
						}
					}
					if (velocityX<0) {
						spriteRow=16;
					}else{
						spriteRow=32;
					}
					x+=velocityX;
					if (isColliding) {
						mPlayer.handleContact(this);
					}
					// Once fully past either edge it moves to state 2, which has no case here.
					if ((x<-width && velocityX<0) || (x>(1920) && velocityX>0)) {
						state=2;
					}
					break;
				}
				break;
			case 29: {
				// Bouncer: falls with gravity and bounces up from the floor below minY.
				y+=velocityY;
				if (velocityY<12) {
					velocityY++;
				}
				maxX=(x>>4);maxY=((y+12)>>4);
				// The bouncer only bounces once below minY, so it falls through floors above that
				// height. It snaps 12 px above the tile and onto its column.
				if (velocityY>0 && y>minY && mTiles.isBlocking(maxX, maxY)) {
					velocityY=-10;
					y=((maxY<<4)-12);
					x=(maxX<<4);
					int a=10;
					while (--a>=0) {
						myCanvas.spawnSprite(x+myCanvas.random(width),y,2,-1);
						myCanvas.spawnSprite(x+myCanvas.random(width),y,2,1);
					}
					shakeScreen=true;
				}
				if (isColliding) {
					mPlayer.handleContact(this);
				}
			}
			break;
			case 30:
				// Emitter: spawns an effect every few ticks while near the screen.
				minX=x-(mTiles.scrollX>>2);
				if (minX>-64 && minX<340) {
					if (timer>0) {
						timer--;
					}else{
						myCanvas.spawnSprite(x+myCanvas.random(4)-2,y,16,0);
						timer=4;
					}
				}
				break;
			case 31:
				// Rising shooter (states 0-2) or jumping shooter (states 10-12); the player can stand on it.
				switch (state) {
				case 0:
					if (mPlayer.posY>minY && mPlayer.posY<y && mPlayer.posX < x+128 && mPlayer.posX > x-128) {
						state=1;
						needsRedraw=true;
					}
					break;
				case 1:
					// This is the same halving ease and 2 px snap as type 23.
					y-=(y-minY)>>1;
					if (y<minY+2) {
						y=minY;
						velocityY=-1;
						state=2;
						timer=16;
						myCanvas.spawnSprite(x-8,y+18,6,6);
					}
					break;
				case 2:
					if (mPlayer.posX< x) {
						spriteFrame=64;
						velocityX=-1;
					}else{
						if (mPlayer.posX> x+16) {
							spriteFrame=80;
							velocityX=1;
						}else{
							velocityX=0;
						}
					}
					y+=velocityY;
					// The vertical speed bobs around minY.
					if (y<minY && velocityY<=0) {
						velocityY++;
					}else{
						if (y>minY && velocityY>=0) {
							velocityY--;
						}
					}
					if (timer>0) {
						timer--;
					}else{
						timer=4;
						if (mPlayer.posY < y) {
							velocityY=-1;
						}else{
							velocityY=1;
						}
						// A shot is fired every five ticks along velocityX.
						myCanvas.spawnBullet(1,3,x,y,velocityX);
						attacking=true;
					}
					break;
				case 10:
					if (mPlayer.posY>maxY-32 && mPlayer.posY<maxY && mPlayer.posX <x+80 && mPlayer.posX>x-80) {
						state=11;
						velocityY=-8;
						attacking=true;
						timer=8;
						if (mPlayer.posX>x+16) {
							spriteFrame=80;
							velocityX=2;
							// A rightward jump first shifts x left by 48. Landing restores x to
							// maxX.
							x-=48;
						}else{
							spriteFrame=64;
							velocityX=-2;
						}
					}
					break;
				case 11:
					x+=velocityX;
					y+=velocityY;
					if (velocityY<8) {
						velocityY++;
					}
					if (timer>0) {
						timer--;
					}else{
						timer=8;
						if (mPlayer.posX<x) {
							myCanvas.spawnBullet(1,4,x,y,-102);
						}else{
							myCanvas.spawnBullet(1,4,x,y,-103);
						}
					}
					if (y>=maxY) {
						y=maxY;
						x=maxX;
						state=12;
						timer=32;
					}
					break;
				case 12:
					if (timer>0) {
						timer--;
					}else{
						state=10;
					}
					break;
				}
				if (mPlayer.posX + 14 > x && mPlayer.posX < x + width && y<160) {
					if (mPlayer.velY>=0 && ((mPlayer.posY+16 > y && mPlayer.posY<y) || mPlayer.posY+mPlayer.velY+16 > y && mPlayer.posY+mPlayer.velY<y)) {
						mPlayer.posY=(y-16);
						if (velocityY>0) {
							mPlayer.velY=velocityY;
						}else{
							mPlayer.velY=0;
						}
						if (!onPlatform) {
							onPlatform=true;
							anchorOffset=mPlayer.posX-x;
						}else{
							anchorOffset+=mPlayer.velX;
							mPlayer.posX=x+anchorOffset;
						}
						mPlayer.jump();
						mPlayer.pushed=true;
					}else{
						onPlatform=false;
					}
				}else{
					onPlatform=false;
				}
				break;
			case 32:
				// Boss: blocks the player, rises out of the ground and attacks in phases.
				if (mPlayer.posX+16 > x && mPlayer.velX>0 && mPlayer.posY+16 > y && mPlayer.posY<y+height) {
					// Push the player back.
					mPlayer.velX=-4;
					mPlayer.posX=(x-16);
				}
				if (state>0 && state<12) {
					// gameCameraX stays 112 px left of the boss during states 1-11.
					gameCameraX=(x-112);
				}
				switch (state) {
					case 0:
						if (mPlayer.posX>x-112) {
							state=1;
						}
						break;
					case 1: {
						// Rise up to minY, throwing up dust.
						shaking=true;
						y-=2;
						int a=10;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,1);
						}
						if (y<minY) {
							y=minY;
							state=2;
							timer=64;
						}
						break;
					}
					case 2:
						if (timer>0) {
							timer--;
						}else{
							timer=3;
							state=3;
							// timer now counts the stomps left, starting at 3.
							velocityY=-6;
						}
						// The decrement runs before these tests, so counting down from 64 the
						// shots fire at 32 and 18. The break inside each if ends the case just as
						// falling through would.
						if (timer==32) {
							myCanvas.spawnBullet(1,4,x,y+56,-1);
							attacking=true;
							break;
						}
						if (timer==18) {
							myCanvas.spawnBullet(1,4,x,y+38,-1);
							attacking=true;
							break;
						}
						break;
					case 3: {
						// Stomp 'timer' times, dropping a type 27 enemy on each landing.
						y+=velocityY;
						if (velocityY<12) {
							velocityY++;
						}
						if (y>=minY) {
							shaking=true;
							// - binds tighter than >>, so this is (x - random(80)) >> 4, a tile
							// column a random distance left of the boss.
							myCanvas.spawnSprite(27,x-myCanvas.random(80)>>4,0,6,2);
							int b=10;
							while (--b>=0) {
								myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,-1);
								myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,1);
							}
							y=minY;
							velocityY=-6;
							timer--;
							if (timer==0) {
								state=4;
								timer=24;
							}
						}
						break;
					}
					case 4:
						if (timer>0) {
							timer--;
						}else{
							timer=64;
							state=2;
						}
						break;

					case 10: {

						myCanvas.spawnSprite(x+21+myCanvas.random(40),y,8,0);
						int c=4;
						while (--c>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(32),3,1);
						}
						if (timer>0) {
							timer--;
						}else{
							timer=64;
							state=11;
							acceleration =0;
						}
						if (y<minY+11) {
							y++;
							shaking=true;
							int a=10;
							while (--a>=0) {
								myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,-1);
								myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,1);
								myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),14,myCanvas.random(3)-1);
							}
						}
						break;
					}

					case 11:
						if (timer>0) {
							timer--;
						}else{timer=128;}
						// The reload to 128 happens on the tick timer is 0, and timer<128 skips
						// that tick. Shots therefore fire at 112, 96 ... 0, every 16 ticks.
						// acceleration toggles 0/1 to alternate the heights y+24 and y+6.
						if (timer<128 && (timer%16)==0) {
							shaking=true;
							if (acceleration ==0) {
								myCanvas.spawnBullet(1,4,x,y+24,-102);
								attacking=true;
							}else{
								myCanvas.spawnBullet(1,4,x,y+6,-102);
								attacking=true;
							}
							acceleration =(1-acceleration);
						}
						break;

					case 100:
						if (mPlayer.posX>x-100) {
							state=101;
						}
						break;
					case 101: {
						shaking=true;
						y-=2;
						int d=10;
						while (--d>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,1);
						}
						if (y<minY) {
							y=minY;
							state=102;
							timer=64;
						}
						break;
					}

					case 102:
						if (timer>0) {
							timer--;
						}else{timer=128;}
						// This uses the same reload pattern, firing every 32 ticks.
						if (timer<128 && (timer%32)==0) {
							shaking=true;
							myCanvas.spawnBullet(1,4,x+16,y+23,-102);
							attacking=true;
						}
						break;

					case 999: {
						shaking=true;
						if (timer>0) {
							timer--;
							int a=2;
							while (--a>=0) {
								myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),3,1);
								myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),14,myCanvas.random(3)-1);
							}
						}else{
							dead=true;
							// Level 5 ends with a different effect argument than other levels.
							if (level==5) {
								myCanvas.spawnSprite(x,y-4,1,4);
							}else{
								myCanvas.spawnSprite(x,y-4,1,5);
							}
							int e=4;
							while (--e>=0) {
								myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),9,0);
							}
							finished=true;
						}
						break;
					}
					}
				break;
			case 33:
				// Gate: state 1 fills its tiles, state 0 clears them.
				switch (state) {
				case 0:
					markTilesAround(false, mTiles);
					flipped=false;
					break;
				case 1:
					markTilesAround(true,mTiles);
					flipped=true;
					break;
				}
				break;
			case 34:
				// Touch trap: triggers on contact, then resets after 24 ticks.
				if (state== 0) {
					if (isColliding) {
						if (mPlayer.facing>0) {
							spriteFrame=32;
						}else{
							spriteFrame=0;
						}
						state= 1;
						timer=24;
						myCanvas.spawnBullet(2,2,x,0,-2);
						myCanvas.spawnBullet(2,2,x,0,2);
						needsRedraw=true;
						myCanvas.spawnSprite(x-8,y-4,6,5);
					}
				}else{
					if (timer>0) {
						timer--;
					}else{
						state= 0;
						spriteFrame=16;
					}
				}
				break;
			case 36: {
				// Emitter: spawns an effect at random intervals while near the screen.
				minX=x - (mTiles.scrollX >> 2);
				if (minX>-64 && minX<340) {
					if (timer>0) {
						timer--;
					}else{
						myCanvas.spawnSprite(x+myCanvas.random(4)-2,y,17,0);
						timer=(myCanvas.random(8)+4);
					}
				}
			}

			break;
			case 38:
				// Pops up to minY when the player comes near; on level 1 it keeps shooting.
				switch (state) {
				case 0:
					if (mPlayer.posX>x-64 && mPlayer.posX <x+64 && mPlayer.posY>y-18 && mPlayer.posY<y+18) {
						state= 1;
						shotCooldown=0;
						velocityY=-4;
					}
					break;
				case 1:
					y+=velocityY;
					if (y<=minY) {
						y=minY;
						state= 2;
					}
					if (isColliding) {
						mPlayer.handleContact(this);
					}
					break;
				case 2:
					if (level==1) {
						if (shotCooldown>0) {
							shotCooldown--;
						}else{
							shotCooldown=2;
							myCanvas.spawnBullet(1,3,x,y,100);
							attacking=true;
						}
					}
					if (isColliding) {
						mPlayer.handleContact(this);
					}
					break;
				}
				break;
			case 39:
				if ((myCanvas.random(80))>64) {
					spriteFrame=53;
				}else{
					spriteFrame=40;
				}
				if (mPlayer.posX>x+width) {
					spriteFrame+=26;
					facing=1;
				}else{
					facing=-1;
				}
				if (shotCooldown>0) {
					shotCooldown--;
				}else{
					shotCooldown=8;
					if (facing<0) {
						myCanvas.spawnBullet(1,3,x,y+12,facing);
					}else{
						myCanvas.spawnBullet(1,3,x+8,y+12,facing);
					}
					attacking=true;
				}
				break;
			case 40:
				// Turret: fires bursts while on screen.
				if (x>mTiles.scrollX-16 && x<mTiles.scrollX+myCanvas.screenWidth) {
					switch (state) {
					case 0:
						if (timer>0) {
							timer--;
						}else{
							state=1;
							timer=16;
						}
						break;
					case 1:
						if (timer>0) {
							timer--;
						}else{
							state=0;
							timer=32;
						}
						if (timer==14) {
							attacking=true;
						}
						if ((timer%2)==0) {
							myCanvas.spawnBullet(1,7,x,y,velocityY);
						}
						break;
					}
				}
				break;
			case 41:
				// Boss: drops to the floor, releases type 42 enemies, flies up, hunts the player from above and slams down.
				if (state>0 && state<30) {
					// This uses minX rather than x, so the clip does not follow the boss as it
					// moves.
					gameCameraX=(minX-112);
				}
				if (isColliding) {
					mPlayer.handleContact(this);
				}
				switch (state) {
					case 0:
						if (mPlayer.posX>x-112) {
							state=1;
						}
						break;
					case 1:
						// Fall until landing on a tile.
						y += velocityY;
						if (velocityY<12) {
							velocityY++;
						}
						// The boss is 64 px tall and is probed at its horizontal middle (x+32).
						maxY=((y+64)>>4);
						if (mTiles.isBlocking((x+32)>>4,maxY)) {
							y=((maxY<<4)-64);
							state=2;
							timer=48;
						}
						break;
					case 2:
						// On the ground: spawn an enemy every 8 ticks, then take off.
						if (timer>0) {
							timer--;
						}else{
							state=3;
							velocityY=0;
						}
						// The test runs after the decrement and again on the switch tick. Counting
						// down from 48, enemies spawn at 40, 32, 24, 16, 8 and 0, plus once more
						// as the boss leaves for state 3.
						if ((timer%8)==0) {
							myCanvas.spawnSprite(42,(x+24)>>4,(y+48)>>4,6,0);
						}
						shaking=true;
						break;
					case 3:
						y+=velocityY;
						if (velocityY>-8) {
							velocityY--;
						}
						if (y<16) {
							y=16;
							velocityY=0;
							// maxX becomes the target x, 24 px left of the player at that moment.
							maxX=mPlayer.posX-24;
							velocityX=0;
							state=4;
						}
						break;
					case 4:
						// Move above the player's position; when close, shake before dropping.
						x+=velocityX;
						if ((maxX>x) && (velocityX<8)) {
							velocityX++;
						}else{
							if (maxX<x && velocityX>-8) {
								velocityX--;
							}
						}
						// Arriving within 8 px fixes the spot in maxX/maxY for a nine-tick shake.
						// The boss then falls again through state 1, repeating the cycle.
						if (x>maxX-8 && x<maxX+8) {
							state=5;
							timer=8;
							maxX=x;
							maxY=y;
						}
						break;
					case 5:
						x=(maxX+(myCanvas.random(4)-2));
						y=(maxY+(myCanvas.random(4)-2));
						if (timer>0) {
							timer--;
						}else{
							state=1;
							x=maxX;
							y=maxY;
						}
						break;
					case 20: {
						// Defeated: fly off to the right trailing smoke and explode off screen.
						shaking=true;
						if (velocityX<8) {
							velocityX++;
						}
						if (y>48 && velocityY>-6) {
							velocityY--;
						}else{
							if (y<=48 && velocityY<0) {
								velocityY++;
							}
						}
						x+=velocityX;
						y+=velocityY;
						int a=3;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),14,-1);
						}
						// The boss dies once past minX plus screenWidth minus 112.
						if (x>minX+myCanvas.screenWidth-112) {
							dead=true;
							int b=4;
							while (--b>=0) {
								myCanvas.spawnSprite(x,(y+myCanvas.random(height)),9,1);
								myCanvas.spawnSprite(x,(y+myCanvas.random(height)),14,-3);
							}
							finished=true;
						}
						break;
					}
				}
				break;
			case 42:
				// Walker: runs at the player, hops over single-tile steps, and explodes when it reaches them.
				switch (state) {
				case 0:
					if (mPlayer.posX > x-100 && mPlayer.posX < x+100) {
						state=1;
						needsRedraw=true;
					}
					break;
				case 1:
					if (mPlayer.posX > x+16) {
						facing=1;
						spriteRow=80;
						velocityX=6;
					}else{
						if (mPlayer.posX < x-16) {
							facing=-1;
							velocityX=-6;
							spriteRow=64;
						}else{
							velocityX=0;
							state=2;
							// finished is set as the four-tick fuse starts, before the explosion.
							finished=true;
							timer=4;
						}
					}
					if (animTimer>0) {
						animTimer--;
					}else{
						if (spriteFrame==0) {
							spriteFrame=16;
						}else{
							spriteFrame=0;
						}
						animTimer=2;
					}
					if (velocityY<8) {
						velocityY++;
					}
					y+=velocityY;
					minX=(x+8)>>4;
					minY=(y+height)>>4;
					if (velocityY>0 && mTiles.isBlocking(minX,minY)) {
						y=((minY<<4)-16);
						velocityY=0;
					}
					x+=velocityX;
					minY=(y+8)>>4;
					if (velocityX<0) {
						minX=(x>>4);
						// A wall with a free tile above is a one-tile step, so the walker hops
						// with -8 instead of stopping.
						if (mTiles.isBlocking(minX,minY)) {
							// a free tile above the wall: hop onto it
							if (!mTiles.isBlocking(minX,minY-1)) {
								velocityY=-8;
							}else{
								velocityX=0;
								x=((minX<<4)+16);
							}
						}
					}else{
						if (velocityX>0) {
							minX=(x+16)>>4;
							if (mTiles.isBlocking(minX,minY)) {
								if (!mTiles.isBlocking(minX,minY-1)) {
									velocityY=-8;
								}else{
									velocityX=0;
									x=((minX<<4)-16);
								}
							}
						}
					}
					break;
				case 2: {
					if (timer<=0) {
						myCanvas.spawnBullet(2,8,x-8,y-8,0);
						int a=10;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y-16,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),y-16,2,1);
						}
						finished=true;
						dead=true;
					}else{
						timer--;
					}
					if ((timer%2)==0) {
						spriteFrame=32;
					}else{
						spriteFrame=48;
					}
					break;
				}
				}
				break;
			case 43:
				// Opens when the player comes near, then shoots in four directions; the player can stand on it,
				// which pushes it down until it hits the ground and breaks.
				switch (state) {
				case 0:
					if (mPlayer.posY > y-24 && mPlayer.posY < y+24 && mPlayer.posX > x-58 && mPlayer.posX < x+58) {
						state=1;
						animTimer=1;
						flipped=true;
						needsRedraw=true;
					}
					break;
				case 1:
					if (animTimer>0) {
						animTimer--;
					}else{
						animTimer=1;
						spriteFrame+=16;
						if (spriteFrame>96) {
							spriteFrame=96;
							shotCooldown=24;
							state=2;
						}
					}
					break;
				case 2:
					if (shotCooldown>0) {
						shotCooldown--;
					}else{
						// Four shots per volley, one volley every nine ticks.
						shotCooldown=8;
						myCanvas.spawnBullet(1,3,x,y,-102);
						myCanvas.spawnBullet(1,3,x+8,y,102);
						myCanvas.spawnBullet(1,3,x,y+12,-2);
						myCanvas.spawnBullet(1,3,x+8,y+12,2);
					}
					if (mPlayer.posX + 14 > x && mPlayer.posX < x + width && y<160) {
						if (mPlayer.velY>=0 && ((mPlayer.posY+16 > y && mPlayer.posY<y) || mPlayer.posY+mPlayer.velY+16 > y && mPlayer.posY+mPlayer.velY<y)) {
							mPlayer.posY=(y-16);
							if (velocityY>0) {
								mPlayer.velY=velocityY;
							}else{
								mPlayer.velY=0;
							}
							// It sinks 2 px for each tick the player stands on it. Reaching a
							// blocking tile ends it.
							y+=2;
							maxY=(y+8)>>4;
							maxX=(x+8)>>4;
							if (mTiles.isBlocking(maxX,maxY)) {
								dead=true;
								finished=true;
							}
							if (!onPlatform) {
								onPlatform=true;
								anchorOffset=mPlayer.posX-x;
							}else{
								anchorOffset+=mPlayer.velX;
								mPlayer.posX=x+anchorOffset;
							}
							mPlayer.jump();
							mPlayer.pushed=true;
						}else{
							onPlatform=false;
						}
					}else{
						onPlatform=false;
					}
					break;
				}
				break;
			case 45:
				// Drops when the player passes underneath and stays where it lands.
				if (isColliding) {
					mPlayer.handleContact(this);
				}
				switch (state) {
				case 0:
					if (mPlayer.posX > x-48 && mPlayer.posX < x+48 && mPlayer.posY > y+16) {
						state=1;
						velocityY=4;
						needsRedraw=true;
						myCanvas.spawnSprite(x-myCanvas.random(48),y+myCanvas.random(48),6,3);
					}
					break;
				case 1:
					if (velocityY<13) {
						velocityY++;
					}
					y+=velocityY;
					maxY=(y+6)>>4;
					// y>160 is below the 10-row map.
					if (y>160) {
						dead=true;
					}
					// This tests the tile below row maxY and settles on that row.
					if (mTiles.isBlocking(x>>4,maxY+1)) {
						velocityY=0;
						y=(maxY<<4);
						state=2;
					}
					break;
				}
				break;
			case 46:
				// Boss: blocks the player, pulls them closer while animating, then fires a volley.
				if (mPlayer.posX+16 > x && mPlayer.velX>0 && mPlayer.posY+16 > y && mPlayer.posY<y+height) {
					mPlayer.velX=-4;
					mPlayer.posX=(x-16);
				}
				if (state>0 && state<999) {
					gameCameraX=(x-180);
				}
				switch (state) {
				case 0:
					if (mPlayer.posX>x-112) {
						state=1;
					}
					break;
				case 1:
					if (animTimer>0) {
						animTimer--;
					}else{
						animTimer=2;
						if (spriteFrame==0) {
							spriteFrame=64;
						}else{
							spriteFrame=0;
						}
						// anchorOffset swings between 0 and 88 in steps of stepDir
						anchorOffset+=stepDir;
						if (anchorOffset==88 || anchorOffset==0) {
							stepDir=-stepDir;
						}
					}
					if (anchorOffset==88) {
						needsRedraw=true;
					}
					if (timer>0) {
						timer--;
					}else{
						if (anchorOffset==0) {
							spriteFrame=0;
							spriteRow=64;
							state=2;
							timer=48;
							anchorOffset=0;
							stepDir=44;
						}
					}
					// Pull the player toward the boss.
					maxX=x-180;
					if (mPlayer.posX>maxX) {
						// Each tick the player moves a quarter of the way back toward x-180; e.g.
						// 40 px past it, they move 10.
						mPlayer.posX-=(mPlayer.posX-maxX)>>2;
					}
					break;
				case 2:
					// The test runs before the decrement, so counting down from 48 the shots fire
					// at 48, 36, 24, 12 and 0: five shots.
					if ((timer%12)==0) {
						myCanvas.spawnBullet(1,9,x,y+23,-1);
						attacking=true;
					}
					if (timer>0) {
						timer--;
					}else{
						state=1;
						timer=64;
						spriteFrame=0;
						spriteRow=0;
					}
					break;
				case 999: {
					shaking=true;
					if (timer>0) {
						timer--;
						int a=2;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),3,1);
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),14,myCanvas.random(3)-1);
						}
					}else{
						dead=true;
						myCanvas.spawnSprite(x,y-4,1,5);
						int e=4;
						while (--e>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),9,0);
						}
						finished=true;
					}
					break;
				}
				}
				break;
			case 47:
				// Fires every 32 ticks once the player is within 200px.
				switch (state) {
				case 0:
					if (mPlayer.posX>x-200 && mPlayer.posX<x+200) {
						state=1;
					}
					break;
				case 1:
					if (timer>0) {
						timer--;
					}else{
						state=2;
						timer=32;
						attacking=true;
						myCanvas.spawnBullet(1,10,x,y,1);
					}
					break;
				case 2:
					if (timer>0) {
						timer--;
					}else{
						timer=32;
						attacking=true;
						myCanvas.spawnBullet(1,10,x,y,1);
					}
					break;
				}
				break;
			case 48:
				// Boss: blocks the player and cycles through shooting phases and stomps.
				if (mPlayer.posX+16 > x && mPlayer.velX>0 && mPlayer.posY+16 > y && mPlayer.posY<y+height) {
					mPlayer.velX=-4;
					mPlayer.posX=(x-16);
				}
				if (state>0 && state<999) {
					gameCameraX=(x-180);
				}
				switch (state) {
				case 0:
					if (mPlayer.posX>x-180) {
						state=1;
						timer=48;
					}
					break;
				case 1:
					if (timer>0) {
						timer--;
					}else{
						timer=48;
						state=2;
					}
					// The test runs after the decrement and after a reload. Counting down from 48,
					// shots fall at 32, 16 and 0, and once more on the tick it reloads to 48 and
					// moves to state 2.
					if ((timer%16)==0) {
						shaking=true;
						myCanvas.spawnBullet(1,4,x,y+49,-102);
						attacking=true;
					}
					break;
				case 2:
					if (timer>0) {
						timer--;
					}else{
						timer=80;
						state=3;
					}
					break;
				case 3:
					// The test runs before the decrement, so 80 ticks give shots at 80, 72 ... 0:
					// eleven in all.
					if ((timer%8)==0) {
						myCanvas.spawnBullet(1,9,x+7,y+32,-1);
						attacking=true;
					}
					if (timer>0) {
						timer--;
					}else{
						state=4;
						// timer now counts the stomps left, starting at 3.
						timer=3;
						spriteFrame=0;
						spriteRow=0;
					}
					break;
				case 4: {
					// Stomp 'timer' times, dropping a type 27 enemy on each landing.
					y+=velocityY;
					if (velocityY<12) {
						velocityY++;
					}
					if (y>=minY) {
						shaking=true;
						// This uses the same precedence as the type 32 stomp: (x - random(120)) >>
						// 4.
						myCanvas.spawnSprite(27,x-myCanvas.random(120)>>4,0,6,2);
						int a=10;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,-1);
							myCanvas.spawnSprite(x+myCanvas.random(width),maxY-8,2,1);
						}
						y=minY;
						velocityY=-6;
						timer--;
						if (timer==0) {
							timer=48;
							state=5;
						}
					}
					break;
				}
				case 5:
					if (timer>0) {
						timer--;
					}else{
						timer=48;
						state=1;
					}
					break;
				case 999: {
					shaking=true;
					if (timer>0) {
						timer--;
						int a=2;
						while (--a>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),3,1);
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),14,myCanvas.random(3)-1);
						}
					}else{
						dead=true;
						myCanvas.spawnSprite(x,y-4,1,5);
						int e=4;
						while (--e>=0) {
							myCanvas.spawnSprite(x+myCanvas.random(width),y+myCanvas.random(height),9,0);
						}
						finished=true;
					}
					break;
				}
				}
				break;
		}
	}
}
