/*
 * Counts app launches in the "apprater" preferences and passes the editor to
 * AppRater.showRateDialog once there have been at least seven launches and three days have passed
 * since the first recorded launch. Once "dontshowagain" is true, nothing is counted or shown.
 */
package com.galsaria.incfree;

import android.content.Context;
import android.content.SharedPreferences;

final class RateAppTask implements Runnable {
    final myCanvas canvas;

    RateAppTask(myCanvas canvas) {
      this.canvas = canvas;
    }

    public final void run() {
    	
        Context context = canvas.getContext();
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            long launchCount = 1L + prefs.getLong("launch_count", 0L);
            editor.putLong("launch_count", launchCount);
            long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
            // A stored value of zero means no first launch has been recorded yet, so the current
            // time becomes the first launch.
            if (firstLaunch == 0L) {
                firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", firstLaunch);
            }
            // prompt after 7 launches and 3 days since the first launch
            if ((launchCount >= 7L) && (System.currentTimeMillis() >= 3 * 86400000 + firstLaunch))
                com.galsaria.apprater.AppRater.showRateDialog(context, editor);
            // The commit runs whether or not the prompt was shown, so the launch count and
            // first-launch time are always written; the dialog is given this same editor before
            // the commit.
            editor.commit();
        }
    }
}
