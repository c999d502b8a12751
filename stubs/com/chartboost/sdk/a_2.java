package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost interstitial SDK (not the real SDK): it keeps the session state
 * the game drives and counts the interstitials asked for, and never shows anything.
 */
public class a_2 {
    private static a_2 instance;

    public boolean sessionStarted;
    public Activity activity;
    public String lastLocation;
    public int interstitialsRequested;

    /** The shared instance. */
    public static a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Configures the app's id and signature. */
    public void a(Activity activity, String appId, String appSignature) {
        this.activity = activity;
    }

    /** Starts the session. */
    public void b() {
        sessionStarted = true;
    }

    /** The activity starts. */
    public void a(Activity activity) {
        this.activity = activity;
    }

    /** The activity stops. */
    public void c(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /** Back pressed: false, since nothing of its own is on screen. */
    public boolean d() {
        return false;
    }

    /** Asks for an interstitial at the given location. */
    public void a(String location) {
        lastLocation = location;
        interstitialsRequested++;
    }
}
