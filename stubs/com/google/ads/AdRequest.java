package com.google.ads;

/** Stand-in for AdMob's ad request (not the real SDK): an empty request. */
public class AdRequest {
}
