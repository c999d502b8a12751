package com.galsaria.incfree;

/**
 * One sprite of the effect pool (myCanvas.particles): sparks, dust, text and the like.
 */
public final class Effect {
	int posX;
	int posY;
	int velX;
	int velY;
	int kind;
	int variant;
	int alpha;
	int tint;
	int scale;
	int width;
	int height;
	int srcX;
	int srcY;
	int spriteIndex;
	int layer;
	int timer;
	int delay;
	int step;
	int count;
	int stage;
	int flip;
	int totalLife;
	boolean visible;
	boolean removed;
	boolean expired;
	boolean flipped;
}
