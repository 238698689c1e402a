package com.cyrirel.dnatest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the ad service for a test: a test marks an ad loaded; a new load drops it, as the service does. */
@Implements(InterstitialAd.class)
public class ShadowInterstitialAd {

    static AdListener listener;
    static boolean loaded;
    static int loads;
    static int shows;

    @Implementation
    protected void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    @Implementation
    protected void loadAd(AdRequest request) {
        loaded = false;
        loads++;
    }

    @Implementation
    protected boolean isLoaded() {
        return loaded;
    }

    @Implementation
    protected void show() {
        loaded = false;
        shows++;
    }

    /** The service finishes a load and tells the screen's listener; returns the loads started since. */
    static int finishLoad() {
        loaded = true;
        shows = 0;
        int before = loads;
        listener.onAdLoaded();
        return loads - before;
    }
}
