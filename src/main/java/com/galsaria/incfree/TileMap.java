/*
 * Holds a 120x10 grid of tile codes in a flat array indexed x+y*120, and draws each cell as a
 * 16-pixel square. Codes 1 to 3 block movement for isBlocking, while codes 1, 2 and 4 count as
 * solid when choosing edge art. addEdgeTiles writes decoration codes above and below solid cells,
 * which draw renders but isBlocking ignores. Because it reads the solid cells, it only decorates
 * what the fill methods have already written.
 */
package com.galsaria.incfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

public final class TileMap {

	private static Rect dstRect= new Rect();
	private static Rect srcRect= new Rect();
	public int offsetX;
	public int offsetY;

	public int scrollX;
	public int cursorX;
	/**
	 * The array holds more than 1200 cells, so row 10, which isBlocking and addEdgeTiles read
	 * (indices 1200-1319), stays inside it.
	 */
	public int tiles[] = new int[1331];

	/**
	 * No bounds check: callers keep x and y inside the array.
	 */
	private final boolean isSolid (int x, int y) {
			if (tiles[x+(y*120)]==1 || tiles[x+(y*120)]==4 || tiles[x+(y*120)]==2) return true;	
		return false;
	}	
	
	public final void clear() {
		// Zeroes only the 1200 cells of rows 0 to 9.
		int t=120*10; // 10 is map height
		while (--t>=0) {
			tiles[t]=0;
		}
	}
	
	/**
	 * Empties only row 4 of column gridX; out-of-range columns are ignored.
	 */
	public final void clearColumn(int gridX) {
		for (int x=gridX; x<gridX+1; x++) {
			if (x>=0 && x<120) {
				for (int y=4; y<5; y++) {
					if (y>=0 && y<10) {
						tiles[x+(y*120)]=0;
					}
				}	
			}
		}
	}
	
	public final void setOffset(int x,int y) {
		offsetX=x;
		offsetY=y;
	}
	
	/**
	 * No bounds check: an x beyond 119 lands in the next row.
	 */
	public final void setTile(int x, int y, int tileType) {
		tiles[x+(y*120)]=tileType;
	}
	
	public final void fillRect(int posx, int posy, int w, int h) {
		// The loops stop at the first out-of-range column or row, so a rectangle that starts at a
		// negative coordinate fills nothing.
		for (int x=posx; x<posx+w && x>=0 && x<120; x++) {
			for (int y=posy; y<posy+h && y>=0 && y<10; y++) {
				tiles[x+(y*120)]=1;	
			}
		}
	}

	public final void fillRectWithTile(int posx, int posy, int w, int h,int tile) {
		for (int x=posx; x<posx+w && x>=0 && x<120; x++) {
			for (int y=posy; y<posy+h && y>=0 && y<10; y++) {
				tiles[x+(y*120)]=tile;	
			}
		}
	}

	public final void draw(Bitmap theGraphics, Canvas g, Paint thePaint) {
		// Clears the target to transparent, then draws every cell at its unscrolled grid position.
		g.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		int tileType=0;
		boolean draw=false;
		int anY=0;
		
		for (int x=0; x<120; x++) {
			for (int y=0; y<10; y++) {
				tileType= tiles[x+(y*120)];
				// A random multiple of 16 picks the variant row for plain solid cells and their
				// side edges.
				anY=myCanvas.random(3)*16;
				draw=false;
				
				if (tileType==1 || tileType==2 || tileType==4) {
					srcRect.set(16,  anY,  32, anY+16);
					
					// A solid cell with open space on its right uses the edge column at x 32, or a
					// corner cell at x 80 when it is the top or bottom of a vertical run.
					// Otherwise the left side is checked the same way, and an interior cell keeps
					// column 16.
					if (x<120-1 && !isSolid(x+1, y)) { // right edge
						if (y>0 && y<10 && !isSolid(x, y-1) && isSolid(x, y+1)) {
							srcRect.set(80, 32, 96, 48); // top
						}else if (y>0 && y<10 && !isSolid(x, y+1) && isSolid(x, y-1)) {
							srcRect.set(80, 64, 96, 80); // bottom
						}else
							srcRect.set(32,anY,48,anY+16); 						
					}else if (x>0 && !isSolid(x-1, y)) { // left edge
						if (y>0 && y<10 && !isSolid(x, y-1) && isSolid(x, y+1)) {
							srcRect.set(80, 16, 96, 32); // top
						}else if (y>0 && y<10 && !isSolid(x, y+1) && isSolid(x, y-1)) {
							srcRect.set(80, 48, 96, 64); // bottom
						} else {
							srcRect.set(0,anY,16,anY+16); 
						}
					}
					draw=true;
				} else if (tileType==5) { // single block
					// Code 5 picks its art from which neighbour is solid, testing above, then
					// below, then left.
					if (y>0 && isSolid(x,y-1)) {
						srcRect.set(96, 16*2, 112, 16*2+16);
					} else if (y <10-1 && isSolid(x,y+1)) {
						srcRect.set(16*5, 0, 16*5+16,16);
					} else if (x>0 && isSolid(x-1,y)) {
						srcRect.set(16*6, 0, 16*6+16,16);
					} else {
						srcRect.set(16*6, 16, 16*6+16,16+16);	
					}
					draw=true;
				} else	if (tileType>=6 && tileType<=9) { // around block
					// Codes 6 to 9 map to column 64, rows 32 to 80; for example, code 7 reads y
					// 48.
					srcRect.set(16*4,32+((tileType-6)*16),16*4+16,48+((tileType-6)*16));
					draw=true;
				} else	if (tileType>=10 && tileType<=12) { // around block
					srcRect.set(16*3,48+((tileType-10)*16),16*3+16,64+((tileType-10)*16));
					draw=true;
				}

				if (draw) {
					dstRect.set( (x<<4), (y<<4), (x<<4)+16,(y<<4)+16);
					g.drawBitmap(theGraphics, srcRect,dstRect, thePaint);
				}
			}
		}
	}
		
	/**
	 * Writes 6+random(3) into an empty cell above each solid cell. Below it, writes 10+random(2)
	 * into an empty cell, unless the solid cell has something above it and an empty cell to its
	 * left or right.
	 */
	public final void addEdgeTiles() {
		for (int x=0; x<120; x++) {
			for (int y=0; y<10; y++) {
				if (isSolid(x,y)) {
					if (y>0 && (tiles[x+((y-1)*120)]==0)) {
						tiles[x+((y-1)*120)]=myCanvas.random(3)+6;
					}
					if (y<10 && (tiles[x+((y+1)*120)]==0)) {
						if ( x!=0 && (tiles[x-1+(y*120)]==0) &&
							y!=0 && (tiles[x+((y-1)*120)]!=0)) {
							continue;
						}
						if ( x!=119 && (tiles[x+1+(y*120)]==0) &&
							y!=0 && (tiles[x+((y-1)*120)]!=0)) {
							continue;
						}
						tiles[x+((y+1)*120)]=myCanvas.random(2)+10;
					}
				}
			}
		}
	}

	/**
	 * Codes 1 to 3 block. Negative or out-of-range columns and negative rows return false, while
	 * row 10 is still read.
	 */
	public final boolean isBlocking(int tx, int ty) {
		if (tx>=0 && ty>=0 && tx<120 && ty<=10) {
			if (tiles[tx+(ty*120)]>0 && tiles[tx+(ty*120)]<=3) return true;
		}
		return false;
	}
}
