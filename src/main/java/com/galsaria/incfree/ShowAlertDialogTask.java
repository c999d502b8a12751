package com.galsaria.incfree;

final class ShowAlertDialogTask implements Runnable {
	final myCanvas canvas;

	
	ShowAlertDialogTask(myCanvas canvas) {
		this.canvas = canvas;
		
	}
    
		

	/**
	 * The title comes from okDialogTitle and the message from statusText, so set both before
	 * posting.
	 */
	public final void run() {
		this.canvas.okDialog.setTitle(this.canvas.okDialogTitle);
		this.canvas.okDialog.setMessage(this.canvas.statusText);
		this.canvas.okDialog.show();
		
	}
}
