/*
 * Starts an 800×480 host on a stepped loop thread. It follows gameState from 40 to 50 after one
 * frame, then to 44 within 400 frames, then to 42 on menuScreen 1, the title.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

	@Test
	public void startGoesThroughSplashAndLoadingToTheTitle() {
		GameHost host = new GameHost(800, 480);
		host.attachSteppedThread();
		assertEquals(40, host.canvas.gameState);
		host.frames(1);
		assertEquals(50, host.canvas.gameState);
		assertTrue(host.until(44, 400));
		assertTrue(host.until(42, 10));
		assertEquals(1, host.canvas.menuScreen);
	}
}
