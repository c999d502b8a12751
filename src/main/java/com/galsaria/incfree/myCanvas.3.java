package com.galsaria.incfree;
import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {

	static int activeCount2;
	static incubusSprite[] sprites = new incubusSprite[512];

	public static void spawnSprite(int pX,int pY,int kind,int variant){
		// look for an empty spot in sprites array (already instantiated)
		// the only thing to do is populate the fields, find your index first
		int q=0;
		// Reuse the first freed slot below activeCount2. If there is none, the scan stops at
		// activeCount2, which places the sprite one past the active range.
		while( q<activeCount2 && q<sprites.length && sprites[q].free==false ){ q++; }
		// Only fails when all 512 slots are in use. The spawn is then dropped without any signal,
		// and activeCount2 stays at 512.
		if(q<sprites.length){
			// The slot at activeCount2 must already hold an object, because it is written here
			// before the count grows.
			sprites[q].free=false;
			// Only the fields below are reset for every kind. Fields such as frame, amount,
			// duration, width and srcX keep the slot's previous values unless the kind's case sets
			// them. An unknown kind or variant leaves them stale.
			sprites[q].state=1;
			sprites[q].period=4;
			sprites[q].posX=pX;
			sprites[q].posY=pY;
			sprites[q].kind=kind;
			sprites[q].variant=variant;

			sprites[q].velY=0;
			sprites[q].velX=0;
			sprites[q].life=2;
			sprites[q].extra=0;
			sprites[q].alpha=255;
			sprites[q].tint=0;
			sprites[q].visible=true;
			sprites[q].scale=1;
			sprites[q].flipped=false;

			// set up the sprite sheet area and behaviour for each kind
			switch(sprites[q].kind){
				// Kind 1 defaults to height 7, and most variants set only srcX, srcY and width.
				// Variant 100 repeats the height explicitly.
				case 1:
					sprites[q].height=7;
					sprites[q].duration=32;

					switch(variant){
						case 100:
							sprites[q].srcX=96;
							sprites[q].srcY=7;
							sprites[q].width=9;
							sprites[q].height=7;
							break;

						case 5:
							sprites[q].srcX=17;
							sprites[q].srcY=0;
							sprites[q].width=17;
							break;

						case 4:
							sprites[q].srcX=0;
							sprites[q].srcY=7;
							sprites[q].width=17;
							break;

						case 3:
							sprites[q].srcX=0;
							sprites[q].srcY=0;
							sprites[q].width=11;
							break;

						case 2:
							sprites[q].srcX=17;
							sprites[q].srcY=0;
							sprites[q].width=6;
							break;

						case 1:
							sprites[q].srcX=17;
							sprites[q].srcY=0;
							sprites[q].width=12;
							break;

						case 0:
							sprites[q].srcX=0;
							sprites[q].srcY=0;
							sprites[q].width=17;
							break;

						default:
							break;
					}
					break;

				case 2:
					// About half the particles are 2x2 and the rest 1x1.
					if(random.nextInt(16)<8){
						sprites[q].width=2;
						sprites[q].height=2;
					}else{
						sprites[q].width=1;
						sprites[q].height=1;
					}
					sprites[q].srcX=60+(random.nextInt(4)*4);
					// variant works as a signed horizontal multiplier. For example, variant -1
					// gives velX from 0 down to -5, and variant 0 keeps the particle from
					// drifting.
					sprites[q].velX=sprites[q].variant*random.nextInt(6);
					// Always moves upward, at 1 to 6.
					sprites[q].velY=-(random.nextInt(6)+1);
					sprites[q].srcY=0;
					sprites[q].life=8;
					// Gives a duration of 4 to 15.
					sprites[q].duration=4+random.nextInt(12);
					break;

				case 3:
					sprites[q].width=8;
					sprites[q].height=8;
					sprites[q].srcX=60;
					sprites[q].srcY=4;
					sprites[q].life=2;
					sprites[q].extra=8;
					break;

				case 4:
					sprites[q].width=16;
					sprites[q].height=16;
					sprites[q].srcX=0;
					sprites[q].srcY=16;
					sprites[q].frame=1;
					sprites[q].duration=2;
					sprites[q].alpha=255;
					sprites[q].life=99;
					sprites[q].state=2;
					break;

				case 5:
					if(random.nextInt(16)<8){
						sprites[q].width=2;
						sprites[q].height=2;
					}else{
						sprites[q].width=1;
						sprites[q].height=1;
					}
					sprites[q].srcX=77;
					sprites[q].velX=0;
					// Always moves downward, at 1 to 6. Duration below is 48 to 71.
					sprites[q].velY=(random.nextInt(6)+1);
					sprites[q].srcY=0;
					sprites[q].life=8;
					sprites[q].duration=48+random.nextInt(24);
					break;

				case 6:
					// Defaults for kind 6. Variants 4, 5 and 7 to 9 override size, and variants 7
					// and 8 also override life and amount.
					sprites[q].width=32;
					sprites[q].height=16;
					sprites[q].life=8;
					sprites[q].amount=32;
					switch(sprites[q].variant){
						case 9:
							sprites[q].srcX=107;
							sprites[q].srcY=110;
							sprites[q].width=27;
							sprites[q].height=16;
							break;

						case 8:
							sprites[q].srcX=103;
							sprites[q].srcY=16;
							sprites[q].width=23;
							sprites[q].height=16;
							sprites[q].life=16;
							sprites[q].amount=12;
							break;

						case 7:
							sprites[q].srcX=80;
							sprites[q].srcY=16;
							sprites[q].width=23;
							sprites[q].height=16;
							sprites[q].life=16;
							sprites[q].amount=12;
							break;

						case 6:
							sprites[q].srcX=96;
							sprites[q].srcY=32;
							break;

						case 5:
							sprites[q].srcX=64;
							sprites[q].srcY=41;
							sprites[q].height=7;
							sprites[q].width=19;
							break;

						case 4:
							sprites[q].srcX=64;
							sprites[q].srcY=33;
							sprites[q].height=8;
							break;

						case 3:
							sprites[q].srcX=32;
							sprites[q].srcY=32;
							break;

						case 2:
							sprites[q].srcX=0;
							sprites[q].srcY=32;
							break;

						case 1:
							sprites[q].srcX=48;
							sprites[q].srcY=16;
							break;

						case 0:
							sprites[q].srcX=16;
							sprites[q].srcY=16;
							break;

						default:
							break;
					}

					// Every kind 6 variant rises at the same speed.
					sprites[q].velY=-4;

					break;

				case 7:
					sprites[q].width=45;
					sprites[q].height=48;
					sprites[q].srcX=0;
					sprites[q].extra=45;
					sprites[q].srcY=55;
					// Overwritten by the totalLife snapshot after the switch, which copies life (2
					// here).
					sprites[q].totalLife=2;
					sprites[q].alpha=128;
					break;

				case 8:
					sprites[q].width=8;
					sprites[q].height=8;
					// Picks one of four 8-pixel cells: srcX 96, 104, 112 or 120.
					sprites[q].srcX=96+(random.nextInt(4)<<3);
					sprites[q].srcY=0;
					// Alpha falls between 135 and 255 in steps of 8.
					sprites[q].alpha=255-(random.nextInt(16)<<3);
					sprites[q].life=8;
					sprites[q].velY=-1;
					break;

				case 9:
					switch(variant){
						case 2:
							sprites[q].width=16;
							sprites[q].height=16;
							sprites[q].srcX=random.nextInt(64);
							sprites[q].srcY=random.nextInt(48);
							sprites[q].velX=-random.nextInt(12);
							sprites[q].velY=-random.nextInt(12);
							sprites[q].period=8;
							break;

						case 1:
							sprites[q].width=16;
							sprites[q].height=16;
							sprites[q].srcX=random.nextInt(48);
							sprites[q].srcY=random.nextInt(48);
							sprites[q].velX=-random.nextInt(12);
							sprites[q].velY=-random.nextInt(12);
							sprites[q].period=5;
							break;

						case 0:
							sprites[q].width=16;
							sprites[q].height=16;
							sprites[q].srcX=random.nextInt(48);
							sprites[q].srcY=random.nextInt(64);
							sprites[q].velX=random.nextInt(8)-4;
							sprites[q].velY=-random.nextInt(20);
							sprites[q].period=5;
							break;

						default:
							break;
					}
					// Gives a life of 8 to 39 for every kind 9 variant.
					sprites[q].life=8+random.nextInt(32);
					break;

				case 10:
					// Defaults for kind 10. Variants may override srcY and height.
					sprites[q].height=7;
					sprites[q].srcY=126;
					sprites[q].period=30;
					switch(variant){

						case 0:
							sprites[q].width=105 - 48;
							sprites[q].srcX=0;
							break;

						case 1:
							sprites[q].width=81;
							sprites[q].srcX=57+48-48;
							break;

						case 2:
							sprites[q].width=103;
							sprites[q].srcX=138;
							break;

						case 24:
							sprites[q].width=97;
							sprites[q].srcX=0+20;
							break;

						case 25:
							sprites[q].width=67;
							sprites[q].srcX=118;
							break;

						case 23:
							sprites[q].width=19;
							sprites[q].srcX=0;
							break;

						case 20:
							sprites[q].width=88;
							sprites[q].srcX=0;
							break;

						case 21:
							sprites[q].width=103;
							sprites[q].srcX=89;
							break;

						case 22:
							sprites[q].width=62;
							sprites[q].srcX=194;
							break;

						case 3:
							sprites[q].width=90;
							sprites[q].srcX=0;
							sprites[q].srcY=133;
							break;

						case 4:
							sprites[q].width=37;
							sprites[q].srcX=90;
							sprites[q].srcY=133;
							break;

						case 5:
							sprites[q].width=7;
							sprites[q].srcX=188;
							sprites[q].srcY=133;
							break;

						case 6:
							sprites[q].width=61;
							sprites[q].srcX=127;
							sprites[q].srcY=133;
							break;

						case 7:
							sprites[q].width=71;
							sprites[q].srcX=196;
							sprites[q].srcY=133;
							break;

						case 8:
							sprites[q].width=80;
							sprites[q].srcX=0;
							sprites[q].srcY=140;
							break;

						case 9:
							sprites[q].width=25;
							sprites[q].srcX=166;
							sprites[q].srcY=126;
							break;

						case 10:
							sprites[q].width=53;
							sprites[q].srcX=80;
							sprites[q].srcY=140;
							break;

						case 11:
							sprites[q].width=80;
							sprites[q].srcX=133;
							sprites[q].srcY=140;
							break;

						case 12:
							sprites[q].width=67;
							sprites[q].srcX=213;
							sprites[q].srcY=140;
							break;

						case 13:
							sprites[q].width=43;
							sprites[q].srcX=241;
							sprites[q].srcY=126;
							break;

						case 14:
							sprites[q].width=47;
							sprites[q].srcX=0;
							break;

						case 15:
							sprites[q].width=79;
							sprites[q].srcX=47;
							break;

						case 16:
							sprites[q].width=73;
							sprites[q].srcX=126;
							break;

						case 17:
							sprites[q].width=69;
							sprites[q].srcX=199;
							break;

						case 26:
							sprites[q].width=110;
							sprites[q].srcX=0;
							sprites[q].srcY=133;
							break;

						case 29:
							sprites[q].width=146;
							sprites[q].srcX=117;
							sprites[q].srcY=160;
							break;

						case 30:
							sprites[q].width=120;
							sprites[q].srcX=263;
							sprites[q].srcY=160;
							break;

						case 27:
							sprites[q].width=72+1;
							sprites[q].srcX=0;
							sprites[q].srcY=160;
							sprites[q].height=14;
							break;

						case 28:
							sprites[q].width=39+1;
							sprites[q].srcX=76;
							sprites[q].srcY=160;
							sprites[q].height=14;
							break;

						case 31:
							sprites[q].width=120;
							sprites[q].srcX=117;
							sprites[q].srcY=167;
							break;

						case 32:
							sprites[q].width=88;
							sprites[q].srcX=236;
							sprites[q].srcY=167;
							break;

						case 33:
							sprites[q].width=43;
							sprites[q].srcX=325;
							sprites[q].srcY=167;
							break;

						case 34:
							sprites[q].width=62;
							sprites[q].srcX=368;
							sprites[q].srcY=167;
							break;

						case 35:
							sprites[q].width=17;
							sprites[q].srcX=0;
							break;

						case 36:
							sprites[q].width=48+1;
							sprites[q].srcX=18;
							break;

						case 37:
							sprites[q].width=59+1;
							sprites[q].srcX=69;
							break;

						case 38:
							sprites[q].width=127;
							sprites[q].srcX=131;
							break;

						case 39:
							sprites[q].width=28+1;
							sprites[q].srcX=0;
							sprites[q].srcY=133;
							break;

						case 40:
							sprites[q].width=35+2;
							sprites[q].srcX=31;
							sprites[q].srcY=133;
							break;

						case 41:
							sprites[q].width=30+1;
							sprites[q].srcX=71;
							sprites[q].srcY=133;
							break;

						case 42:
							sprites[q].width=62+1;
							sprites[q].srcX=104;
							sprites[q].srcY=133;
							break;

						case 43:
							sprites[q].width=55+2;
							sprites[q].srcX=169;
							sprites[q].srcY=133;
							break;

						case 44:
							sprites[q].width=17;
							sprites[q].srcX=228;
							sprites[q].srcY=133;
							break;

						case 45:
							sprites[q].width=114+1;
							sprites[q].srcX=0;
							sprites[q].srcY=140;
							break;

						case 46:
							sprites[q].width=47;
							sprites[q].srcX=117;
							sprites[q].srcY=140;
							break;

						case 47:
							sprites[q].width=38+1;
							sprites[q].srcX=166;
							sprites[q].srcY=140;
							break;

						case 48:
							sprites[q].width=60;
							sprites[q].srcX=207;
							sprites[q].srcY=140;
							break;

						default:
							break;
					}

					sprites[q].alpha=0;
					sprites[q].amount=1;
					sprites[q].duration=24;
					sprites[q].frame=0;
					sprites[q].life=999;
					sprites[q].state=2;
					break;

				case 11:
					// Kind 11 reuses the kind 10 text behaviour with a separate sprite-sheet strip
					// starting at srcX 0.
					sprites[q].height=7;
					sprites[q].srcX=0;
					sprites[q].period=30;
					switch(variant){

						case 0:
							sprites[q].width=105;
							sprites[q].height=14;
							sprites[q].srcY=7;
							break;

						case 1:
							sprites[q].width=114;
							sprites[q].srcY=0;
							break;

						case 2:
							sprites[q].width=89;
							sprites[q].srcY=21;
							sprites[q].height=14;
							break;

						case 3:
							sprites[q].width=100;
							sprites[q].srcY=35;
							break;

						case 4:
							sprites[q].width=78;
							sprites[q].srcY=42;
							break;

						case 5:
							sprites[q].width=109;
							sprites[q].srcY=49;
							sprites[q].height=14;
							break;

						case 6:
							sprites[q].width=98;
							sprites[q].srcY=63;
							break;

						case 7:
							sprites[q].width=101;
							sprites[q].srcY=70;
							break;

						case 8:
							sprites[q].width=114;
							sprites[q].height=14;
							sprites[q].srcY=77;
							break;

						case 9:
							// This variant is drawn 64 pixels left of the requested position.
							sprites[q].posX-=64;
							sprites[q].width=91;
							sprites[q].srcY=91;
							break;

						case 10:
							sprites[q].width=55;
							sprites[q].height=14;
							sprites[q].srcY=117;
							sprites[q].srcX=49;
							sprites[q].period=4;
							break;

						case 11:
							sprites[q].width=110;
							sprites[q].srcY=98;
							break;

						default:
							break;
					}

					sprites[q].alpha=0;
					sprites[q].amount=1;
					sprites[q].duration=24;
					sprites[q].frame=0;
					sprites[q].life=999;
					sprites[q].state=2;

					// from here on handled like kind 10
					sprites[q].kind=10;
					break;

				case 12:
					sprites[q].width=63;
					sprites[q].height=14;
					sprites[q].srcX=0;
					sprites[q].srcY=103;
					sprites[q].velY=-8;

					sprites[q].life=24;
					sprites[q].state=2;
					break;

				case 13:
					sprites[q].width=22;
					sprites[q].height=14;
					sprites[q].srcX=64;
					sprites[q].srcY=103;
					sprites[q].velY=-8;

					sprites[q].life=24;
					sprites[q].state=2;

					// from here on handled like kind 12
					sprites[q].kind=12;
					break;

				case 14:
					sprites[q].width=16;
					sprites[q].height=16;
					// Picks one of three 16-pixel cells: srcX 0, 16 or 32.
					sprites[q].srcX=random.nextInt(3)*16;
					sprites[q].extra=0;
					sprites[q].srcY=117;
					// Alpha falls between 80 and 207.
					sprites[q].alpha=80+(random.nextInt(128));
					// variant sets the direction. The speed is 1 to 12 times variant, so it never
					// stays still unless variant is 0.
					sprites[q].velX=sprites[q].variant*(1+random.nextInt(12));
					sprites[q].velY=random.nextInt(4);

					sprites[q].life=999;
					sprites[q].state=2;
					break;

				case 15:
					sprites[q].width=16;
					sprites[q].height=7;
					sprites[q].srcX=480;
					sprites[q].srcY=0;
					sprites[q].period=2;
					// Even odds of facing left (-1) or right (+1).
					if(random.nextInt(48)<24){
						sprites[q].amount=-1;
					}else{
						sprites[q].amount=1;
					}
					sprites[q].duration=random.nextInt(4);
					// Animation starts at its own duration value (0 to 3), so neighbouring sprites
					// are out of phase.
					sprites[q].frame=sprites[q].duration;
					if(sprites[q].amount>0){
						// Right-facing sprites use the next 16-pixel cell, srcX 496.
						sprites[q].srcX+=16;
					}
					sprites[q].state=0;
					break;

				case 16:
					sprites[q].width=8;
					sprites[q].height=8;
					sprites[q].srcX=480;
					sprites[q].srcY=7;

					// Alpha falls between 240 and 255.
					sprites[q].alpha=255-(random.nextInt(16));

					sprites[q].life=999;
					sprites[q].period=2;
					sprites[q].velY=-1;
					sprites[q].state=0;
					break;

				case 17:
					sprites[q].width=13;
					sprites[q].height=11;
					sprites[q].period=2;

					sprites[q].srcX=480;
					sprites[q].srcY=0;
					sprites[q].extra=13;
					if(random.nextInt(48)<24){
						sprites[q].amount=-1;
					}else{
						sprites[q].amount=1;
					}
					// Sprite row follows the facing: row 0 for left, row 11 for right.
					if(sprites[q].amount<0){
						sprites[q].srcY=0;
					}else{
						sprites[q].srcY=11;
					}
					sprites[q].life=2;
					// Horizontal speed is ±2 or ±4, following amount.
					sprites[q].velX=((sprites[q].amount * (1+random.nextInt(2)))<<1);
					// Upward speed is 2 or 4.
					sprites[q].velY=-(((1+random.nextInt(2)))<<1);

					sprites[q].state=0;
					break;
			}

			// Taken after the per-kind switch so it records the final life, including per-kind and
			// per-variant overrides.
			sprites[q].totalLife=sprites[q].life;
			sprites[q].done=false;
		}

		// A slot found inside the active range needs no count change. Only a slot at the end
		// extends it, and the count is capped at the array length.
		if(q==activeCount2){
			// hot insert
			if(activeCount2<sprites.length){
				activeCount2++;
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
	
}
