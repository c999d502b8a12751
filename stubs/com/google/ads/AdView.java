package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob banner view (not the real SDK): a plain, empty View that Startup
 * sizes as a banner. No ad is fetched or shown.
 */
public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
