package com.galsaria.incfree;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import android.content.SharedPreferences;

import com.galsaria.audio.MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for tests and the start command: starts Startup through Robolectric's
 * lifecycle, gives its game view a display-sized surface, and delivers taps and keys.
 */
public class GameHost implements SurfaceHolder {
	public final Bitmap display;
	public final ActivityController<Startup> controller;
	public final Startup activity;
	public final myCanvas canvas;
	private final Canvas displayCanvas;

	public GameHost(int width, int height) {
		display = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		displayCanvas = new Canvas(display);
		acceptMusic();
		controller = Robolectric.buildActivity(Startup.class).setup();
		activity = controller.get();
		canvas = activity.canvas;
		canvas.surfaceChanged(this, 0, width, height);
	}

	/** Lets Robolectric's MediaPlayer prepare the game's music resources. */
	static void acceptMusic() {
		for (int id : new int[] {R.raw.tune1, R.raw.tune2, R.raw.tune3, R.raw.tune4}) {
			ShadowMediaPlayer.addMediaInfo(track(id), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	/** A loop thread that the caller steps itself, one frame per call of frames(). */
	public void attachSteppedThread() {
		canvas.gameThread = canvas.new GameThread(this);
	}

	/** Runs n frames of the game's own loop step, with the main looper run after each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.gameThread.step();
			idle();
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void touchDown(int x, int y) {
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	public void touchUp(int x, int y) {
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	public void touchMove(int x, int y) {
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	/** Preferences as a saved game left them, written before the game starts. */
	public static SharedPreferences.Editor prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit();
	}

	/** Starts the game with its own loop step and runs it to the title screen. */
	public static GameHost atTitle() {
		GameHost host = new GameHost(800, 480);
		host.attachSteppedThread();
		host.until(42, 400);
		return host;
	}

	/** Starts the game (the intro already seen) and opens the main menu. */
	public static GameHost atMainMenu() {
		prefs("inc").putBoolean("showedintro", true).commit();
		GameHost host = atTitle();
		host.tap(400, 240);
		host.frames(12);
		return host;
	}

	/** Starts the game and goes from the main menu into play. */
	public static GameHost inPlay() {
		GameHost host = atMainMenu();
		host.play();
		return host;
	}

	/** From the main menu, Start Game with nothing unlocked: the intro, skipped, into play. */
	public void play() {
		tapBuffer(120, 20);
		until(53, 40);
		for (int i = 0; i < 200 && !canvas.canSkip; i++) {
			frames(1);
		}
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until(43, 60);
	}

	/** The data source of the music player now loaded, as Robolectric's MediaPlayer got it. */
	public static DataSource musicSource() throws Exception {
		Field field = MusicPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return shadowOf((MediaPlayer) field.get(myCanvas.musicPlayer)).getDataSource();
	}

	public static DataSource track(int resId) {
		return DataSource.toDataSource("android.resource://com.galsaria.incfree/" + resId);
	}

	/** A tap at a point of the 285x160 back buffer the menus are drawn in. */
	public void tapBuffer(int bx, int by) {
		tap((int) ((bx + 0.5f) * display.getWidth() / 285f), (int) ((by + 0.5f) * display.getHeight() / 160f));
	}

	/** A tap held for two frames. */
	public void tap(int x, int y) {
		touchDown(x, y);
		frames(2);
		touchUp(x, y);
		frames(1);
	}

	/** A key press and release, as the focused window delivers them, held for two frames. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(2);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** Steps until the game is in the given state, at most max frames; answers whether it got there. */
	public boolean until(int gameState, int max) {
		for (int i = 0; i < max && canvas.gameState != gameState; i++) {
			frames(1);
		}
		return canvas.gameState == gameState;
	}

	// SurfaceHolder: a display-sized bitmap
	@Override public void addCallback(Callback callback) { }
	@Override public void removeCallback(Callback callback) { }
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
	@Override public Canvas lockCanvas() { return displayCanvas; }
	@Override public Canvas lockCanvas(Rect dirty) { return displayCanvas; }
	@Override public void unlockCanvasAndPost(Canvas canvas) { }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, display.getWidth(), display.getHeight()); }
	@Override public Surface getSurface() { return null; }
}
