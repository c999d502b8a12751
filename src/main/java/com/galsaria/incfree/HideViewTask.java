/*
 * Runnable that hides the canvas's ad view and stops it taking focus or clicks; ShowViewTask
 * reverses each of these steps.
 */
package com.galsaria.incfree;

import android.view.View;

final class HideViewTask implements Runnable {
    final myCanvas canvas;

    HideViewTask(myCanvas canvas)
    {
      this.canvas = canvas;
    }

    public final void run()
    {
    	canvas.adView.setVisibility(View.GONE);
    	canvas.adView.setFocusable(false);
    	canvas.adView.setClickable(false);
    }
  }
