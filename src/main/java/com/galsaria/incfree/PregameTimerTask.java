/*
 * Runnable that calls chartboost.a("pregame") on the canvas only when more than five minutes have
 * passed since canvas.lastTime, resetting lastTime first.
 */
package com.galsaria.incfree;

final class PregameTimerTask implements Runnable {
	final myCanvas canvas;

	
	PregameTimerTask(myCanvas canvas) {
		this.canvas = canvas;
	}
    
  
	public final void run() {
		if ( (System.currentTimeMillis() - canvas.lastTime) > 5 * 60 * 1000) {
			canvas.lastTime = System.currentTimeMillis();
			canvas.chartboost.a("pregame");
		}
	}
}
