package com.galsaria.game;

import java.util.Random;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The base of a game view: the loop thread, the display size, and the touch and key state that
 * the game's frames read. A frame runs update() while gameState is 43 (play), else runFrame().
 */
public abstract class ArcadeCanvas extends SurfaceView implements SurfaceHolder.Callback {
	/** Frames per second of the loop. */
	static final int FRAME_MILLIS = 1000 / 30;
	/** Touch slots kept in pointerX / pointerY. */
	static final int POINTERS = 5;

	public static Paint paint = new Paint();
	public static Random random = new Random();
	public static int displayWidth, displayHeight;

	protected Resources resources;
	private Activity activity;
	public GameThread gameThread;

	public int gameState = 40;
	public int tick;
	public Canvas screenCanvas;
	public boolean redraw;
	public int loadStep;
	public int selection;

	// touch: raw pixels per slot, -1 when up; touchX/touchY follow slot 0 and are set again
	// before each frame, since frames rescale them in place
	public int[] pointerX = new int[POINTERS];
	public int[] pointerY = new int[POINTERS];
	public float touchX = -1, touchY = -1;
	public boolean touchPressed;
	public boolean touchInput;

	// keys: ...Pressed while held, ...Handled set by the code that used the press
	public boolean leftPressed, rightPressed, upPressed, downPressed, firePressed, actionPressed, startPressed, selectPressed, backPressed, menuPressed;
	public boolean leftHandled, rightHandled, upHandled, downHandled, fireHandled, actionHandled, startHandled, selectHandled, backHandled, menuHandled;
	public boolean hasController;
	public boolean showConnectHint;
	public boolean showPairHint;
	public boolean hardKeyboard;

	public boolean quitRequested, quitConfirmed;
	public boolean retryRequested, retryConfirmed;
	public boolean resumeRequested;
	public boolean exitRequested;

	public ArcadeCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		for (int i = 0; i < POINTERS; i++) {
			pointerX[i] = -1;
			pointerY[i] = -1;
		}
	}

	public void init(Activity activity) {
		this.activity = activity;
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public Activity getActivity() {
		return activity;
	}

	/** Leaves the game: the activity finishes. */
	public void exitGame() {
		activity.finish();
	}

	/** One frame of every state but play. */
	public void runFrame() {
	}

	/** One frame of play (gameState 43). */
	public void update() {
	}

	public void setupResources() {
	}

	public Bundle saveState(Bundle map) {
		return map;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		gameThread = new GameThread(holder);
		gameThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		displayWidth = width;
		displayHeight = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (gameThread != null) {
			gameThread.exit();
			gameThread = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			touchInput = true;
			for (int i = 0; i < event.getPointerCount(); i++) {
				int id = event.getPointerId(i);
				if (id < POINTERS) {
					pointerX[id] = (int) event.getX(i);
					pointerY[id] = (int) event.getY(i);
				}
			}
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					touchPressed = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					int id = event.getPointerId(index);
					if (id < POINTERS) {
						pointerX[id] = -1;
						pointerY[id] = -1;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					for (int i = 0; i < POINTERS; i++) {
						pointerX[i] = -1;
						pointerY[i] = -1;
					}
					break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!setKey(keyCode, true)) {
			return super.onKeyDown(keyCode, event);
		}
		touchInput = false;
		if (backPressed && !backHandled && gameState == 43) {
			// Back in play asks the game to quit to its pause menu; the press is used up here
			backHandled = true;
			quitRequested = true;
			quitConfirmed = false;
		}
		if (KeyEvent.isGamepadButton(keyCode) || (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
			hasController = true;
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!setKey(keyCode, false)) {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/** Sets the held flag of a game key, and clears its handled flag on release. */
	private synchronized boolean setKey(int keyCode, boolean down) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				leftPressed = down;
				if (!down) leftHandled = false;
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				rightPressed = down;
				if (!down) rightHandled = false;
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:
				upPressed = down;
				if (!down) upHandled = false;
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				downPressed = down;
				if (!down) downHandled = false;
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_SPACE:
				firePressed = down;
				if (!down) fireHandled = false;
				return true;
			case KeyEvent.KEYCODE_BUTTON_B:
			case KeyEvent.KEYCODE_BUTTON_X:
				actionPressed = down;
				if (!down) actionHandled = false;
				return true;
			case KeyEvent.KEYCODE_BUTTON_START:
			case KeyEvent.KEYCODE_ENTER:
				startPressed = down;
				if (!down) startHandled = false;
				return true;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				selectPressed = down;
				if (!down) selectHandled = false;
				return true;
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				backPressed = down;
				if (!down) backHandled = false;
				return true;
			case KeyEvent.KEYCODE_MENU:
				menuPressed = down;
				if (!down) menuHandled = false;
				return true;
		}
		return false;
	}

	public static int random(int n) {
		return random.nextInt(n);
	}

	/** The loop: one frame every FRAME_MILLIS on the holder's canvas. */
	public class GameThread extends Thread {
		private final SurfaceHolder holder;
		private volatile boolean running = true;
		private volatile boolean paused;

		public GameThread(SurfaceHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			while (running) {
				long start = SystemClock.uptimeMillis();
				if (!paused) {
					step();
				}
				long wait = FRAME_MILLIS - (SystemClock.uptimeMillis() - start);
				try {
					Thread.sleep(Math.max(wait, 1));
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/** One frame: lock the canvas, run the state's frame, unlock and post. */
		public void step() {
			Canvas canvas = holder.lockCanvas();
			try {
				synchronized (ArcadeCanvas.this) {
					screenCanvas = canvas;
					if (canvas != null) {
						touchX = pointerX[0] < 0 ? -1 : pointerX[0];
						touchY = pointerY[0] < 0 ? -1 : pointerY[0];
						if (gameState == 43) {
							update();
						} else {
							runFrame();
						}
						tick++;
					}
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		public void exit() {
			running = false;
			interrupt();
			if (Thread.currentThread() != this) {
				try {
					join(1000);
				} catch (InterruptedException e) {
				}
			}
		}

		public void onPause() {
			paused = true;
		}

		public void onResume() {
			paused = false;
		}
	}
}
