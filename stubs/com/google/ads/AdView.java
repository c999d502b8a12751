package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob banner view (not the real SDK): a plain, empty View of the
 * banner's size that keeps the last request it was given. No ad is fetched or shown.
 */
public class AdView extends View {
    public final AdSize adSize;
    public final String publisherId;
    public AdRequest lastRequest;

    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
        this.adSize = adSize;
        this.publisherId = publisherId;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
