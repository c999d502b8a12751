package com.galsaria.incfree;

final class ShowAlertDialogTask implements Runnable {
	final myCanvas canvas;

	
	ShowAlertDialogTask(myCanvas canvas) {
		this.canvas = canvas;
		
	}
    
		

	/**
	 * The title comes from adTimer and the message from statusText, so set both before posting.
	 */
	public final void run() {
		this.canvas.okDialog.setTitle(this.canvas.adTimer);
		this.canvas.okDialog.setMessage(this.canvas.statusText);
		this.canvas.okDialog.show();
		
	}
}
