package com.galsaria.incfree;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import com.galsaria.audio.MusicPlayer;
import com.galsaria.game.ArcadeCanvas;

public class myCanvas extends ArcadeCanvas implements SensorEventListener, SurfaceHolder.Callback {

	static Effect[] sprites=new Effect[512];
	static Enemy[] particles=new Enemy[256];
	static Shot[] sprites2=new Shot[256];
	static Player[] actors=new Player[8];
	static Rect destRect=new Rect();
	static Rect srcRect=new Rect();
	int nextState;
	int frameTimer;
	int cursorIndex;
	int fadeStep;
	int fadeTarget;
	int menuX=-64;
	int menuY=-64;
	int menuOffset;
	boolean fadeDone;
	boolean actorsActive;
	boolean hasExited;
	
	final Handler handler=new Handler();
    final Runnable redrawTask=new ShowViewTask(this);
    final Runnable frameRunnable=new PregameTimerTask(this);
		
	static Bitmap[] spriteSheets;

	static TileMap camera=new TileMap();
	static Bitmap backSheet;
	static Canvas backCanvas;
	static Bitmap frameBitmap;
	static Canvas frameCanvas;
	static int slideOffset;
	static int slideTarget;
	static Bitmap menuImage;
	static Bitmap levelSelectBitmap;
	static Player player;
	Bitmap coverImage;
	Bitmap crossPromoBitmap;
	
	static int drawX, drawY;
	static int levelNumber;
	static int difficulty;
	int levelIndex;
	static int screenWidth, screenHeight;
	boolean promoShown=false;
		
	SaveData gameData;
	public static MusicPlayer musicPlayer;

	
	static int fadeAlpha;
	static int bossHealth, bossTimer;
		
	
	/**
	 * Each call moves slideOffset half the remaining distance toward slideTarget, then redraws the
	 * three background layers into backSheet. For example, going from 0 to 71 gives 35, 53, 62,
	 * 66, 68, 69, 70, then snaps to 71.
	 */
	private static void slideBackground() {
			// ease the slide offset toward its target
			if (slideOffset<slideTarget) {
				slideOffset+=((slideTarget-slideOffset)>>1);
				// When the gap is 1, the shift by one gives 0 and the offset would stall, so it
				// snaps to the target once it is within one pixel.
				if (slideOffset>=slideTarget-1) {
					slideOffset=slideTarget;
				}
			} else if (slideOffset>slideTarget) {
				slideOffset-=((slideOffset-slideTarget)>>1);
				if (slideOffset<=slideTarget+1) {
					slideOffset=slideTarget;
				}
			}
			
			
			paint.setARGB(255, 0, 0, 0);
			backCanvas.drawPaint(paint);
			
			// three background layers, the back two scrolling at different speeds
			drawX=0;
			drawY=0;
			while (drawX<canvasWidth) {
				// The band is 2*slideOffset rows tall, centred on row 80. At 71 it covers rows 9
				// to 151 of the 160-row sheet. Source and destination heights match, so nothing is
				// stretched vertically.
				destRect.set(drawX, drawY+80-slideOffset,drawX+120, drawY+80+slideOffset);
				srcRect.set(0, 80-slideOffset,  120, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}
			drawX=0;
			while (drawX<canvasWidth) {
				// This layer scrolls at half the camera speed, and the next one at a quarter.
				destRect.set(drawX-(camera.scrollOffset>>1), drawY+80-slideOffset,drawX+120-(camera.scrollOffset>>1), drawY+80+slideOffset);
				srcRect.set(120, 80-slideOffset,  240, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}

			drawX=0;
			while (drawX<canvasWidth) {
				destRect.set(drawX-(camera.scrollOffset>>2), drawY+80-slideOffset,drawX+120-(camera.scrollOffset>>2), drawY+80+slideOffset);
				srcRect.set(240, 80-slideOffset,  360, 80+slideOffset);
				backCanvas.drawBitmap(spriteSheets[30], srcRect, destRect, paint);
				drawX+=120;
			}
			camera.scrollOffset++;
			// The wrap happens at 480, so the half-speed layer jumps back 240 pixels and the
			// quarter-speed layer jumps back 120. Both are whole multiples of the 120-pixel tile
			// width, so the wrap does not show.
			if (camera.scrollOffset>480) {
				camera.scrollOffset-=480;
			}
			
			// The clip stays on backCanvas until it is replaced. Later draws, including the black
			// fill at the start of the next call, only reach this band.
			backCanvas.clipRect(0, 80-slideOffset, canvasWidth, 80+slideOffset, Region.Op.REPLACE);

		
	}
		
		
		private void startGame() {
			// The frame runnable is posted from every state except 44.
			if (gameState!=44) {
				handler.post(frameRunnable);
			}
			
			redraw=false;
			fadeTarget=0;
			fadeStep=0;
			selection=-1;
			if (gameData.controlScheme==2) {
				selection=3;
			}
			
			menuImage=BitmapFactory.decodeResource(resources, R.drawable.uigame);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m02);

			loadBossTiles();
			resetPools();
			player.energy=11;
			camera.scrollOffset=0;
			frameTimer=1;
			cursorIndex=-1;
			nextState=-1;
			camera.scrollOffset=0;
			slideOffset=0;
			slideTarget=71;
			fadeAlpha=0;
			
			handler.post(redrawTask);
			
			// The cross-promo only runs after more than two avatar kills, if it has not been
			// tapped and not already shown this run. Each start spends one of crossPromptSessions,
			// and the count is saved each time. Only at zero does the promo get placed on screen.
			if (gameData.avatarKills>2) {

				crossPromoBitmap=BitmapFactory.decodeResource(resources, R.drawable.crosspromote);	
				Log.d("opdebug", "has tapped"+gameData.crossHasTapped+" / sessions:"+gameData.crossPromptSessions);
				if (!promoShown) {
					if (!gameData.crossHasTapped) {

						if (gameData.crossPromptSessions>0) {
							gameData.crossPromptSessions--;
							gameData.save(getContext(), "inc");
						} else {
							menuX=-64;
							menuY=16;
							menuOffset=96;
							playSound(pendingLevel);
						}
					}				
				}
			}
			
			gameData.save(getContext(), "inc");
			gameState=42;
			redraw=false;
			System.gc();
			
			// A negative stick coordinate means no position was stored, so defaults are taken from
			// the canvas size.
			if (gameData.stickX[0]<0 || gameData.stickY[0]<0) {
				gameData.setStickPositions(canvasWidth, canvasHeight);
			}
			
		}

		private void loadControlsScreen() {
			spriteSheets[29]=BitmapFactory.decodeResource(resources, R.drawable.uicontrols);	
			unregisterSensors();
			frameTimer=3;	
		}
		
		
		private void showResults() {
			frameTimer=5;
			cursorIndex=-1;
		}

		private void loadCreditsScreen() {
			spriteSheets[29]=BitmapFactory.decodeResource(resources, R.drawable.uicredz);	
			frameTimer=4;	
		}

		private void loadShopScreen() {
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.uishop);
			gameState=58;
			cursorIndex=-1;	
			slideTarget=71;
			slideOffset=0;
			bossTimer=bossHealth=0;
			handler.post(redrawTask);
		}
		
	private void loadLevelSelect() {
		menuImage=BitmapFactory.decodeResource(resources, R.drawable.uigame);
		levelSelectBitmap=BitmapFactory.decodeResource(resources, R.drawable.lvlselect);
		loadBossTiles();
		// round down to the first level of the current block of ten
		levelNumber--;
		levelNumber=levelNumber/10;
		levelNumber=levelNumber*10;
		levelNumber++;
		
		redraw=false;	
		gameState=55;
		cursorIndex=0;
		slideTarget=71;
		slideOffset=0;
		bossTimer=bossHealth=0;
		handler.post(redrawTask);
		
	}	

	private void loadLevelStage() {
		menuImage=BitmapFactory.decodeResource(resources, R.drawable.uigame);
		// Maps the level to a difficulty from 1 to 10 within its block, so 17 gives 7 and 20 gives
		// 10.
		if (levelNumber%10==0) {
			difficulty=10;
		} else {
			difficulty=(levelNumber%10);
		}

		redraw=false;	
		initStageSelect();
		nextState=-1;
		gameState=56;
		slideTarget=71;
		slideOffset=0;
		bossTimer=bossHealth=0;
		handler.post(redrawTask);
	}	

	
	private void startLevelSetup() {
		gameState=53;
		resetPools();
		
		camera.clear();
		spawnWave();
		
		nextState=-1;
		slideOffset=0;
		slideTarget=71;
		fadeDone=false;
		actorsActive=false;
		hasExited=false;
		// Every actor is parked off-screen before the level picks which ones to use. The slots
		// must already be filled by setupResources.
		for (int i=0; i<actors.length; i++) {
			actors[i].x=-999;
			actors[i].state=2;
			actors[i].stateCounter=0;
		}
		
		// create level
		if (levelNumber==1) {
			camera.fillRect(0, 7, 240, 3);
			levelIndex=1;
			fadeStep=0;
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p00);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim01);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 6);
			spawnSprite(84, 40, 10,0);
			actors[0].setPosition(8, 6);
			actors[0].aiType=3;
			actors[0].direction=0;
			actors[0].stateCounter=0;
			player.state=2;
			player.stateCounter=0;
			
			// A new player is created only when none is playing, so music carries on across level
			// restarts.
			if (musicPlayer==null || !musicPlayer.isPlaying()) {
				musicPlayer = new MusicPlayer(getContext(), R.raw.tune1);
				updateMusic();
			}
			
		} else if (levelNumber==11) {
			levelIndex=2;
			fadeStep=0;
			camera.fillRect(0, 3, 3, 3);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p01);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim02);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bchop);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 2);
			actors[0].setPosition(0, 2);
			actors[0].aiType=6;
			player.state=2;
			player.stateCounter=0;
		} else if (levelNumber==21) {
			levelIndex=3;
			fadeStep=0;
			camera.fillRect(0, 6, 4, 4);
			camera.fillRect(0, 8, 200, 2);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p02);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim03);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			player.setPosition(0, 5);
			player.state=2;
			player.state=2;
			player.stateCounter=0;
			
			
			
			
		} else if (levelNumber==31) {
			levelIndex=4;
			fadeStep=0;
			camera.fillRect(0, 8, 20, 2);
			
			
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim04);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			
			player.setPosition(0, 7);
			player.state=2;
			player.stateCounter=0;
			spawnSprite(60, 52,10,23);	
			playSound(pendingStage);
		} else if (levelNumber==41) {
			levelIndex=5;
			fadeStep=0;
			camera.fillRect(0, 7, 240, 3);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.anim05);
			spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
			spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m01);
			player.setPosition(0, 6);
			actors[0].setPosition(8, 6);
			actors[0].aiType=3;
			actors[0].direction=0;
			actors[0].leftHeld=true;
			actors[0].stateCounter=0;
			
			player.state=2;
			player.stateCounter=0;
		}
		
		redraw=false;	
		
		paint.setARGB(255,0,0,0);
		backCanvas.drawPaint(paint);

		handler.post(redrawTask);
	}

	/***********************************************
	 * Image loading
	 ***********************************************/
	private void loadBossTiles() {
		spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.p99);		
	}

	private void loadCommonTiles() {
		spriteSheets[3]=BitmapFactory.decodeResource(resources, R.drawable.m01);
		spriteSheets[6]=BitmapFactory.decodeResource(resources, R.drawable.m02);
		spriteSheets[7]=BitmapFactory.decodeResource(resources, R.drawable.m03);
		spriteSheets[8]=BitmapFactory.decodeResource(resources, R.drawable.m04);
		spriteSheets[9]=BitmapFactory.decodeResource(resources, R.drawable.avatar01);
		// Tiles are chosen by block of ten. Levels 11 and 12 use bchop and 13 to 20 use brobot.
		// Every level from 31 up uses the t03 set.
		if (levelNumber<11) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t00);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p00);
			
			spriteSheets[30]=BitmapFactory.decodeResource(resources, R.drawable.bhelp);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bhead);
			
		} else if (levelNumber<21) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t01);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p01);
			if (levelNumber<13) {
				spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bchop);			
		
			} else {
				spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.brobot);			
			}
		} else if (levelNumber<31) {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t02);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p02);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bdragon);			
		} else {
			spriteSheets[1]=BitmapFactory.decodeResource(resources, R.drawable.t03);
			spriteSheets[2]=BitmapFactory.decodeResource(resources, R.drawable.p03);
			spriteSheets[5]=BitmapFactory.decodeResource(resources, R.drawable.bmnoid);			
		}
		
	}
	
	public static int pendingLevel=-1;
	public static int pendingStage=-1;

	@Override
	public final Bundle saveState(Bundle map) {
		map.putInt("GameState", gameState);
		if (musicPlayer!=null) {
			musicPlayer.pause();	
		}
		// gameData can be null here, so it is only saved once it is set.
		if (gameData!=null) {
			gameData.save(getContext(), "inc");
		}
		return map;
	}


	
	/***********************************************
	* Loading resources
	***********************************************/
	@Override
	public final void setupResources() {
			// Every pool slot is filled once here, so later code indexes the arrays without null
			// checks.
			spriteSheets=new Bitmap[32];
	 		player=new Player();
	 		for (int i=0; i<actors.length; i++) {
	 			actors[i]=new Player();
	 		}
			
			for (int i=sprites.length-1; i>=0; i--) {
				sprites[i]=new Effect();
			}
			for (int i=particles.length-1; i>=0; i--) {
				particles[i]=new Enemy();
			}
			for (int i=sprites2.length-1; i>=0; i--) {
				sprites2[i]=new Shot();
			}
				
			
			playSound(pendingLevel);
			
			

			loadStep=0;
			gameState=50;
		
			coverImage=BitmapFactory.decodeResource(resources, R.drawable.uipowera);

			// The 285x160 back sheet matches the caps on screenWidth and screenHeight below.
			backSheet=Bitmap.createBitmap(285, 160, Bitmap.Config.RGB_565);
				
			// Half the canvas width, capped at 285. A canvas 800 wide gives 285, and one 480 wide
			// gives 240.
			screenWidth=canvasWidth>>1;
			screenHeight=160;
			if (screenWidth>285) {
				screenWidth=285;
			}
			backCanvas=new Canvas(backSheet);
			frameBitmap=Bitmap.createBitmap(1920,160, Bitmap.Config.ARGB_4444);
			frameCanvas=new Canvas(frameBitmap);

			registerSensors();
		}

}
