package com.google.ads;

/** Stand-in for AdMob's banner size (not the real SDK). */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
