/*
 * Runnable that shows the canvas's existing infoDialog when run is called.
 */
package com.galsaria.incfree;

final class ShowDialogTask implements Runnable {
	final myCanvas canvas;

	ShowDialogTask(myCanvas canvas) {
		this.canvas = canvas;

	}


	public final void run() {
		this.canvas.infoDialog.show();
	}
}
