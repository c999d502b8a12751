package com.galsaria.incfree;

import android.widget.Toast;

/**
 * Shows canvas.toastMessage as a short toast, so set the text before posting.
 */
final class ShowToastTask implements Runnable {
	final myCanvas canvas;

	
	ShowToastTask(myCanvas canvas) {
		this.canvas = canvas;
	}
    
  
	public final void run() {
		Toast.makeText(this.canvas.getContext(), this.canvas.toastMessage, Toast.LENGTH_SHORT).show();
	}
}
