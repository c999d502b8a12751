package com.galsaria.incfree;

import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {

	/**
	 * spriteCount is the number of pool slots handed out at least once; spawnSprite never scans
	 * past it.
	 */
	static int 				spriteCount;
	SaveData		gameData;

	public static SoundPool soundPool;
	public static int			effectIdFlash	= -1;
	public static int	delayTimer;

	static Enemy[] particles = new Enemy[256];

	static Player player;
	static TileMap camera	= new TileMap();



	// Takes the first free slot (or the next unused one), resets it and sets it up for the given type.
	// Returns null when all slots are taken.
	public static  final Enemy spawnSprite(int type, int px, int py, int magnitude, int seed) {

		int	i=0;

		// The scan skips slots whose enabled is false and stops at the first slot with enabled
		// true, or at spriteCount. The chosen slot gets enabled = false below, so false marks a
		// slot in use. Every slot before spriteCount must already hold an Enemy, or this throws
		// NullPointerException.
		while (i < spriteCount && i<particles.length && particles[i].enabled == false)
			i++;

		if (i<particles.length) {

			particles[i].enabled	= false;
			// These keep the unshifted tile coordinates of the spawn point.
			particles[i].particleCount = px;
			particles[i].moveCounter =  py;
			particles[i].visible		= true;
			particles[i].type			= type;
			particles[i].level		= seed;
			// Positions use sixteen units per tile, so tile 3 becomes 48. Later code shifts right
			// by 4 to get the tile back for camera.isBlocking.
			particles[i].x				= px<<4;
			particles[i].y				= py<<4;
			particles[i].minX	= particles[i].x;
			particles[i].minY	= particles[i].y;
			particles[i].maxX	= particles[i].x;
			particles[i].maxY	= particles[i].y;
			particles[i].animFrame	= magnitude;
			particles[i].flipped = true;
			particles[i].pauseTimer = 255;
			particles[i].sprite = null;
			particles[i].flashTimer = 0;
			particles[i].dead = false;
			particles[i].onPlatform = false;
			particles[i].jumping = false;
			particles[i].attacking = false;
			particles[i].needsRedraw = false;
			particles[i].ready = false;
			particles[i].playSound = false;
			particles[i].shaking = false;
			particles[i].clipX = 0;
			particles[i].health = 0;
			particles[i].grounded = false;
			particles[i].lives = 0;
			particles[i].hit = false;
			particles[i].invincible = false;
			particles[i].chasing = false;

			switch (particles[i].type) {
			case 0: //rat!
				particles[i].width	= 32;
				particles[i].height	= 13;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 64;


				particles[i].state	= 0;

				particles[i].minX	= particles[i].x;
				particles[i].minY	= particles[i].y;


				if (particles[i].level==0) { //vertical
					particles[i].minY = particles[i].y>>4;
					while (particles[i].minY > 0 && !camera.isBlocking(particles[i].x>>4,particles[i].minY))
						particles[i].minY--;
					// The upward scan stops on the first blocking row or at row 0, and the top
					// bound sits two tiles below it, so a block at row 2 gives minY 64. The
					// downward scan stops at row 10 at most, and maxY is the top of the blocking
					// tile.
					particles[i].minY  = (particles[i].minY<<4)+32;

					particles[i].maxY = particles[i].y>>4;
					while (particles[i].maxY <10 && !camera.isBlocking(particles[i].x>>4,particles[i].maxY))
						particles[i].maxY++;
					particles[i].maxY  =(particles[i].maxY<<4);



					particles[i].velocityX = 0;
					// The sprite starts moving down only when spawned exactly on the top bound;
					// otherwise it moves up.
					if (particles[i].y == particles[i].minY) {
						particles[i].velocityY = 3;
					}
					else
						particles[i].velocityY = -3;
				}
				else { //horizontal
					particles[i].minX = particles[i].x>>4;
					while (particles[i].minX > 0 && !camera.isBlocking(particles[i].minX,particles[i].y>>4))
						particles[i].minX--;
					// Columns are scanned left down to 0 and right up to 120. The range is trimmed
					// one tile from the left blocker and two tiles from the right one.
					particles[i].minX  = (particles[i].minX<<4)+16;

					particles[i].maxX = particles[i].x>>4;
					while (particles[i].maxX <120 && !camera.isBlocking(particles[i].maxX,particles[i].y>>4))
						particles[i].maxX++;
					particles[i].maxX  =(particles[i].maxX<<4)-32;



					particles[i].velocityY = 0;
					if (particles[i].x == particles[i].minX) {
						particles[i].velocityX = 3;
					}
					else
						particles[i].velocityX = -3;
				}


				break;

			case 2: //tar!
				particles[i].width	= 16;
				particles[i].height	= 3;
				particles[i].spriteFrame	= 16;
				particles[i].spriteRow = 63;

				// The 3-high tar drops by 13 so its bottom lines up with the bottom of the 16-high
				// tile.
				particles[i].y = particles[i].y + 13;
				particles[i].state	= 0;
				particles[i].timer		= 0;
				break;

			case 3: //arrow!!!
				particles[i].width	= 8;
				particles[i].height	= 8;
				particles[i].spriteFrame	= 48;
				particles[i].spriteRow = 32;


				particles[i].state	= 0;
				particles[i].velocityY		= 0;
				particles[i].acceleration	= 1;

				break;

			case 8: //sting!!!
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].health = 2;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 0;
				particles[i].minX	= particles[i].x;
				particles[i].minY	= particles[i].y;

				particles[i].state		= 0;
				particles[i].animTimer	= 0;
				particles[i].timer		= 24;

				// facing ends up as -1 or 1.
				particles[i].facing = random.nextInt(2);
				if  (particles[i].facing==0)
					particles[i].facing = -1;

				if (particles[i].level==10) { //boss
					particles[i].width	= 22;
					particles[i].height	= 26;
					particles[i].y		= particles[i].y-10;
					particles[i].health  =24;
					if (particles[i].facing <0)
						particles[i].spriteRow = 26;
					else
						particles[i].spriteRow = 0;
				}
				else if (particles[i].facing <0) {
					// Each level owns 32 rows of the sheet, with the lower 16 for facing left, so
					// level 2 facing left gives row 80.
					particles[i].spriteRow = (particles[i].level<<5) + 16;
				}
				else
					particles[i].spriteRow = (particles[i].level<<5) + 0;

				if (particles[i].level==3) { //firebullet thrown by firebeast
					particles[i].health  = 8;
				}

				particles[i].hit = true;

				break;

			case 18:
				particles[i].width	= 32;
				particles[i].height	= 32;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 0;
				particles[i].minX	= particles[i].x>>4;
				particles[i].minY	= particles[i].y>>4;
				// minX and minY hold tile coordinates only long enough to fill the 2 by 2 tiles
				// under the sprite. They are set back to pixels right after.
				camera.fillArea(particles[i].minX, particles[i].minY, 2, 2, 3);
				particles[i].minX	= particles[i].x;
				particles[i].minY	= particles[i].y;
				particles[i].health = 16;
				particles[i].state	= 0;
				break;

			case 19:
				particles[i].minX	= px;
				particles[i].minY	= py;
				particles[i].flipped = false;
				particles[i].state	= 0;
				particles[i].timer	= 0;
				particles[i].health = 48;
				break;

			case 20:
				particles[i].health = 2;
				particles[i].width	= 8;
				particles[i].height	= 8;
				// This picks frame 32, 40 or 48.
				particles[i].spriteFrame	= random.nextInt(3)*8 + 32;
				particles[i].stepDir = 8;
				particles[i].spriteRow = 0;
				particles[i].velocityX = 0;
				particles[i].velocityY = 0;
				particles[i].state	= 0;
				particles[i].landed = false;
				// This shifts x by -4 to 3.
				particles[i].x += random.nextInt(8) - 4;
				particles[i].hit = true;
				break;

			case 21:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 48;
				particles[i].spriteRow = 16;
				particles[i].minY		= particles[i].y;
				particles[i].health 	= 4;

				if (particles[i].level<10) {
					particles[i].state 	= 1;
					particles[i].maxY 	= particles[i].y;
				}
				else {
					// A level of 10 or more selects a two-tile-tall variant one tile lower.
					// Subtracting 10 leaves level in the same range as the short variant.
					particles[i].y += 16;
					particles[i].state 	= 0;
					particles[i].minY 	= particles[i].y;
					particles[i].maxY 	= particles[i].y-16;
					particles[i].level-=10;
					particles[i].height	= 32;
				}

				particles[i].timer = 2;

				break;

			case 23:
				particles[i].width	= 32;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 32;
				particles[i].state	= 0;
				particles[i].x -= 8;
				particles[i].minX = particles[i].x;
				particles[i].minY	= particles[i].y;

				particles[i].health = 4;

				particles[i].maxY = py;
				// This scans down from the spawn tile to the first blocking row, at most row 10.
				// The 8-pixel shift of x doesn't change the column, since px is used. A block at
				// row 7 gives y = 114.
				while (particles[i].maxY <10 && !camera.isBlocking(px,particles[i].maxY))
					particles[i].maxY++;

				particles[i].y = particles[i].maxY << 4;
				particles[i].y += 2;
				particles[i].maxY = particles[i].y;

				particles[i].flipped = false;
                particles[i].state  = 0;
				particles[i].velocityY = 0;


				break;

			case 24:
				switch (particles[i].level) {
				case 0:
					particles[i].x -= 2;
					particles[i].y -= 2;
					// A 20 by 20 box shifted by 2 leaves a 2-pixel margin around a 16-pixel tile.
					particles[i].width  = 16 + 4;
					particles[i].height = 16 + 4;

					particles[i].flipped = true;
					break;

				case 1:
					particles[i].x -= 2;
					// The box spans the full ten-tile height from the top.
					particles[i].y = 0;
					particles[i].height = 10 * 16;
					particles[i].width = 8 * 16;
					particles[i].flipped = false;
					break;
				}

				particles[i].invincible = true;
				break;


			case 25:
				particles[i].width		= 16;
				particles[i].height		= 16;
				particles[i].spriteFrame= 0;
				particles[i].spriteRow = 48;
				particles[i].state	= 0;
				// timer takes the magnitude passed in, so it must be read before animFrame is
				// overwritten.
				particles[i].timer = particles[i].animFrame;
				particles[i].animFrame = 1;
				particles[i].flipped = false;
				particles[i].hit = false;

				particles[i].health    = 16;
				break;

			case 26:
				particles[i].width = 172;
				particles[i].height = 85;
				particles[i].state = 0;
				particles[i].animTimer = 2;
				particles[i].altFrame = 0;
          		particles[i].spriteFrame = 0;
				particles[i].spriteRow = 4;
				// This type uses px and py as pixel positions, not tiles.
				particles[i].x = px;
				particles[i].y = py;
				particles[i].minY = particles[i].y;

				particles[i].facing = 1;

				switch(particles[i].level) {
					case 0:
						particles[i].state = 0;
						particles[i].velocityX = 4;
						particles[i].velocityY = 4;
						particles[i].maxX = 0;
						particles[i].maxY = -8;
						break;
					case 1:
						particles[i].state = 10;
						particles[i].velocityX = 4;
						particles[i].velocityY = 4;
						particles[i].maxX = -24;
						particles[i].maxY = 40;
						break;
          		}
				break;
			case 27:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 16;
				particles[i].spriteRow = 32;
				particles[i].state	= 1;
				particles[i].y -= 8;

				particles[i].timer = 8;

				// velocityY is 1 or 2.
				particles[i].velocityY = random.nextInt(2)+1;
				if (particles[i].level==2) //big beetle!
					particles[i].state = 2;

				break;

			case 28:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 32;
				particles[i].spriteRow = 16;
				particles[i].y -= 8;
				particles[i].health = 3;

				particles[i].minX = particles[i].x;
				particles[i].minY	= particles[i].y;
				particles[i].state	= 0;
				particles[i].hit = true;
				break;

			case 29:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 48;
				particles[i].state	= 0;

				particles[i].velocityX = 0;
				particles[i].velocityY = 0;

				particles[i].health = 12;
				particles[i].minY		= particles[i].y;
				particles[i].minX		= particles[i].x;

				particles[i].hit = true;
				break;

			case 30:
				particles[i].flipped = false;
				particles[i].timer = 2;
				particles[i].x = px;
				particles[i].y = py;
				break;

			case 31:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 64;
				particles[i].spriteRow = 0;
				particles[i].state	= 0;
				particles[i].minX = particles[i].x;
				particles[i].minY	= particles[i].y;
				particles[i].health = 14;

				particles[i].maxY = py;
				// This is the same ground scan as above, without the 2-pixel drop.
				while (particles[i].maxY <10 && !camera.isBlocking(px,particles[i].maxY))
					particles[i].maxY++;

				particles[i].y = particles[i].maxY << 4;
				particles[i].maxY = particles[i].y;

				if (particles[i].level==1) {
					particles[i].state	= 10;
					particles[i].health = 6;
				}

				particles[i].hit = true;
				break;

			case 32:
				particles[i].width	= 64;
				particles[i].height	= 80;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 0;

				particles[i].maxY = py;
				while (particles[i].maxY <10 && !camera.isBlocking(px,particles[i].maxY))
					particles[i].maxY++;

				particles[i].y = particles[i].maxY << 4;
				particles[i].maxY = particles[i].y;

				particles[i].health = 32;
				particles[i].maxHealth = 192;

				particles[i].state = 0;

				if (particles[i].level==5) {
					particles[i].height	= 34;
					particles[i].state	= 100;

					particles[i].health = 96;
					particles[i].maxHealth = particles[i].health;
				}


				// This runs after the level 5 branch so minY uses the final height.
				particles[i].minY = particles[i].y-(particles[i].height);

				particles[i].hit = true;

				break;

			case 33: //incubator recreation trap
				if (particles[i].level==0 || particles[i].level==1) {
					particles[i].width	= 16;
					particles[i].height	= 16;
					particles[i].spriteFrame	= 32;
					particles[i].spriteRow = 48;
					particles[i].minY = particles[i].y >> 4;
					particles[i].minX = particles[i].x >> 4;
					// Here minY and maxY are in tiles. maxY ends as the last free row above the
					// first blocking one, scanning no further than row 10, and minY goes back to
					// the spawn row.
					while (!camera.isBlocking(particles[i].minX,particles[i].minY) && particles[i].minY < 10) {
						particles[i].minY++;
					}
					particles[i].maxY = particles[i].minY - 1;
					particles[i].minY = particles[i].y >> 4;

					if (particles[i].level==1)
						particles[i].state = 1;
					else
						particles[i].state = 0;
				}
				else {
					particles[i].height	= 16;
					particles[i].width	= 16;
					particles[i].spriteFrame	= 32;
					particles[i].spriteRow = 64;
					particles[i].minY = particles[i].y >> 4;
					particles[i].minX = particles[i].x >> 4;
					// The same scan runs sideways, stopping at column 120, and maxX is the last
					// free column.
					while (!camera.isBlocking(particles[i].minX,particles[i].minY) && particles[i].minX < 120) {
						particles[i].minX++;
					}
					particles[i].maxX = particles[i].minX - 1;
					particles[i].minX = particles[i].x >> 4;

					if (particles[i].level==3)
						particles[i].state = 1;
					else
						particles[i].state = 0;
				}

				break;

			case 34:
				particles[i].width = 16;
				particles[i].height = 16;
				particles[i].spriteFrame = 16;
				particles[i].spriteRow = 80;
				particles[i].state = 0;
				break;

			case 35:
				particles[i].width = 120;
				// 160 is ten tiles of 16, so the height reaches from y down to the bottom of row
				// 10.
				particles[i].height = 160 - particles[i].y;
				particles[i].spriteFrame = 360;
				particles[i].spriteRow = 0;
				// x, already in pixels, is doubled and then moved left by half the 120 width: px 5
				// gives 80, then 100.
				particles[i].x = (particles[i].x<<1) - 60;
				particles[i].visible = false;
				break;

			case 36:
				particles[i].flipped = false;
				particles[i].timer = 2;
				particles[i].x = px;
				particles[i].y = py;
				break;

			case 37:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].health = 6;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 0;
				particles[i].minX	= particles[i].x;
				particles[i].minY	= particles[i].y;
				particles[i].state	= 0;
				if (particles[i].y == 0)
					particles[i].y -= 16;
				particles[i].animTimer	= 0;
				particles[i].timer		= 24;
				// facing is left over from the slot's previous use
				if (particles[i].facing < 0)
					particles[i].spriteRow = 16;
				else
					particles[i].spriteRow = 0;
				particles[i].hit = true;
				break;

			case 38:
				particles[i].width	= 8;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 32;
				particles[i].spriteRow = 48;
				particles[i].state	= 0;

				particles[i].minY		= particles[i].y;

				particles[i].y += 8;

				particles[i].state = 0;
				particles[i].health = 12;
				particles[i].hit = true;
				break;

			case 39:
				particles[i].width	= 13;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 40;
				particles[i].spriteRow = 48;
				particles[i].y -= 2;
				particles[i].state	= 0;

				particles[i].animTimer		= 4;
				// shotCooldown is a random value from 0 to 15.
				particles[i].shotCooldown	= random.nextInt(16);
				particles[i].health = 16;
				particles[i].hit = true;
				break;

			case 40:
				particles[i].width	= 16;
				particles[i].height	= 16;
				if (particles[i].level==1)
					particles[i].state	= 1;
				else
					particles[i].state	= 0;

				// This tests the tile just above y. If it blocks, the sprite starts one tile
				// higher with velocityY 1; otherwise it starts one tile lower with -1.
				if (camera.isBlocking(particles[i].x>>4,(particles[i].y-1)>>4)) {
					particles[i].velocityY = 1;
					particles[i].y -= 16;
				} else {
					particles[i].velocityY = -1;
					particles[i].y += 16;
				}

				particles[i].timer = 16;
				particles[i].flipped = false;
				particles[i].hit = false;
				break;

			case 41:
				particles[i].width	= 64;
				particles[i].height	= 64;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 0;
				// The sprite starts 80 pixels above row 0, so the whole 64-high body is off the
				// top.
				particles[i].y = -80;
				particles[i].health = 32;
				particles[i].maxHealth = 32;
				particles[i].state	= 0;
				particles[i].minX	= particles[i].x;
				particles[i].hit = true;
				break;

			case 42:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 0;
				particles[i].spriteRow = 64;
				particles[i].state	= 0;
				particles[i].velocityX = 0;
				particles[i].velocityY = -4;
				particles[i].needsRedraw = true;
				particles[i].animTimer = 2;
				particles[i].health = 2;
				particles[i].hit = true;
				break;

			case 43:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 64;
				particles[i].spriteRow = 32;
				particles[i].state	= 0;
				particles[i].health = 8;
				particles[i].flipped = false;
				particles[i].hit = true;
				particles[i].shotCooldown = 2;
				break;

			case 44:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 64;
				particles[i].spriteRow = 64;
				particles[i].state	= 0;
				particles[i].velocityX = 0;
				particles[i].velocityY = 0;
				particles[i].health = 16;
				particles[i].hit = true;
				break;

			case 45:
				particles[i].width	= 16;
				particles[i].height	= 16;
				particles[i].spriteFrame	= 96;
				particles[i].spriteRow = 48;
				particles[i].state	= 0;
				particles[i].velocityX = 0;
				particles[i].velocityY = 0;
				particles[i].health = 4;
				particles[i].y -= 15;
				particles[i].hit = true;
				break;

			case 46:
				particles[i].width		= 64;
				particles[i].height	 	= 64;
				particles[i].y 			= particles[i].y-48;
				particles[i].spriteFrame 	= 0;
				particles[i].spriteRow 	= 0;
				particles[i].animTimer 	= 2;
				particles[i].health 	= 4*25;
				particles[i].maxHealth = particles[i].health;
				particles[i].state 		= 0;
				particles[i].timer=32;
				particles[i].anchorOffset = 0;
				particles[i].stepDir=44;
				particles[i].hit = true;
				break;

			case 47:
				particles[i].width		= 8;
				particles[i].height	 	= 16;
				particles[i].spriteFrame= 96;
				particles[i].spriteRow = 64;
				particles[i].x		= particles[i].x+4;
				particles[i].state 		= 0;
				// timer is level times 16, so level 3 gives 48.
				particles[i].timer = particles[i].level<<4;
				break;

			case 48:
				particles[i].width		= 59;
				particles[i].height	 	= 67;
				// The spawn y marks the bottom edge, and the body is lifted by its full height.
				particles[i].y 			= particles[i].y-particles[i].height;
				particles[i].spriteFrame 	= 0;
				particles[i].spriteRow 	= 0;
				particles[i].animTimer 	= 2;
				particles[i].health 	= 41*4;
				particles[i].maxHealth = particles[i].health;
				particles[i].state 		= 0;
				particles[i].timer=32;
				particles[i].anchorOffset = 0;
				particles[i].stepDir=44;

				particles[i].minY = particles[i].y;

				particles[i].hit = true;
				break;

			}

			// Every type that sets hit above starts invincible.
			if (particles[i].hit)
				particles[i].invincible = true;


			// spriteCount grows only when the slot taken is the first never-used one, so it stays
			// a high-water mark of slots ever handed out.
			if (i==spriteCount)
				spriteCount++;
			return particles[i];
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

			// effectIdFlash plays only while delayTimer is below 4. Every call counts it up,
			// played or not, so repeats stay silent until delayTimer is lowered again.
			if (sound == effectIdFlash) {
				if (delayTimer<4)
					soundPool.play(sound, volLeft, volRight, 1, 0, 1f);


				delayTimer++;
			}
			else
				soundPool.play(sound, volLeft, volRight, 1, 0, 1f);
		}
	}


}
