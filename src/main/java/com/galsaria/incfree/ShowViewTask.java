/*
 * Runnable that makes the canvas's ad view visible, focusable and clickable, undoing each step of
 * HideViewTask.
 */
package com.galsaria.incfree;

import android.view.View;

final class ShowViewTask implements Runnable {
    final myCanvas canvas;

    ShowViewTask(myCanvas canvas)
    {
      this.canvas = canvas;
    }

    public final void run() {
    	canvas.adView.setVisibility(View.VISIBLE);
    	canvas.adView.setFocusable(true);
    	canvas.adView.setClickable(true);
    	
    }
}
