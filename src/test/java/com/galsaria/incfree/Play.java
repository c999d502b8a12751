package com.galsaria.incfree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game as Android would, under Robolectric, with its own loop thread,
 * and writes what the display shows to PNG files. Not part of the test suite; run by name:
 *
 *   mvn -q test -Dtest=Play -Dplay.input="wait:150 tap:400,240 wait:60"
 *
 * Input steps: wait:N (frames), tap:X,Y (display pixels), key:NAME (a KeyEvent name without
 * KEYCODE_, e.g. DPAD_LEFT, BACK, MENU). After each step the display goes to
 * target/play/step-NN.png and the gameState and menuScreen reached are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		String input = System.getProperty("play.input", "wait:150");
		File out = new File(System.getProperty("play.out", "target/play"));
		out.mkdirs();
		GameHost host = new GameHost(800, 480);
		host.canvas.surfaceCreated(host);
		int step = 0;
		for (String token : input.trim().split("\\s+")) {
			String[] part = token.split(":", 2);
			switch (part[0]) {
				case "wait":
					waitFrames(host, Integer.parseInt(part[1]));
					break;
				case "tap":
					String[] xy = part[1].split(",");
					host.touchDown(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
					waitFrames(host, 2);
					host.touchUp(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
					waitFrames(host, 1);
					break;
				case "key":
					int code = KeyEvent.keyCodeFromString("KEYCODE_" + part[1]);
					host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					waitFrames(host, 2);
					host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
					waitFrames(host, 1);
					break;
				default:
					throw new IllegalArgumentException("unknown input step: " + token);
			}
			step++;
			snapshot(host, new File(out, String.format("step-%02d.png", step)));
			System.out.println("step " + step + " " + token + ": gameState " + host.canvas.gameState + ", menuScreen " + host.canvas.menuScreen);
		}
		host.controller.pause().stop().destroy();
		snapshot(host, new File(out, "end.png"));
		System.out.println("end: PNG files in " + out);
	}

	/** Lets the game's loop thread run n frames, running the main looper meanwhile. */
	private static void waitFrames(GameHost host, int n) throws InterruptedException {
		int target = host.canvas.tick + n;
		long deadline = System.currentTimeMillis() + 60000;
		while (host.canvas.tick < target && System.currentTimeMillis() < deadline) {
			host.idle();
			Thread.sleep(5);
		}
		host.idle();
	}

	private static void snapshot(GameHost host, File file) throws IOException {
		Bitmap copy;
		synchronized (host.canvas) {
			copy = host.display.copy(Bitmap.Config.ARGB_8888, false);
		}
		try (FileOutputStream stream = new FileOutputStream(file)) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
