/*
 * Runnable that shows the canvas's whatsNewDialog, which must already exist when run is called.
 */
package com.galsaria.incfree;

final class ShowAltDialogTask implements Runnable {
	final myCanvas canvas;

	
	ShowAltDialogTask(myCanvas canvas) {
		this.canvas = canvas;
		
	}
    
		

	public final void run() {
		this.canvas.whatsNewDialog.show();
	}
}
