/*
 * Projectile state whose only logic, checkTileHit, flags a hit when the point at posX+3 leaves the
 * 1920-pixel map or enters a blocking tile; a tile hit also spawns a kind-3 sprite at the face of
 * that tile it struck.
 */
package com.galsaria.incfree;

public final class Shot {
	int phase;
	int timer;
	int ticks;
	int delay;
	int alive;
	int posX;
	int posY;
	int speed;
	int direction;
	boolean hit;
	boolean removed=true;
	boolean spawnFlag;
	int burstCount;
	int wave;
	int maxBurst;
	int stepCounter;
	int pulse;
	int active;
	int verticalSpeed;
	int lifeTime;
	int frameCount;

	public final void checkTileHit(TileMap tm) {
		if (this.posX+3 > 120*16 || this.posX < 0) {
			this.hit= true;
		}else if (tm.isBlocking((this.posX+3)>>4, this.posY>>4)) {
			this.hit= true;
			if (this.direction<0) {
				myCanvas.spawnSprite(((((this.posX+3)>>4)<<4))+12,this.posY-6, 3,myCanvas.random(3));
			} else {
				myCanvas.spawnSprite(((((this.posX+3)>>4)<<4))-6,this.posY-6, 3,myCanvas.random(3));
			}
		}
	}
	
}
