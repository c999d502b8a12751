/*
 * Dialog button handler that only dismisses the dialog it belongs to; onClick does not use the
 * stored canvas.
 */
package com.galsaria.incfree;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
	final myCanvas canvas;
	
	
	DismissAlertListener(myCanvas canvas) {
		this.canvas = canvas;
		
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
