/*
 * Runnable whose run does nothing; it only holds a canvas reference.
 */
package com.galsaria.incfree;

final class NoOpTask implements Runnable {
	final myCanvas canvas;

	
	NoOpTask(myCanvas canvas) {
		this.canvas = canvas;
	}
    
  
	public final void run() {
		return;
	}
}
