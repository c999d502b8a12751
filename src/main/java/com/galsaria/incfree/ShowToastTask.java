/*
 * Runnable that shows canvas.infoText as a short toast using the canvas's context, so infoText
 * must be set before posting.
 */
package com.galsaria.incfree;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
	final myCanvas canvas;

	
	ShowToastTask(myCanvas canvas) {
		this.canvas = canvas;
	}
    
  
	public final void run() {
		Toast.makeText(this.canvas.getContext(), this.canvas.infoText, Toast.LENGTH_SHORT).show();
	}
}
