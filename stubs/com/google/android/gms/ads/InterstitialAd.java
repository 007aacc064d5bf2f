// Stand-in for the AdMob SDK, which no registry serves: no network, just enough for the app to run.
// The older interstitial API: a load marks the ad loaded at once, and a show closes it again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        // Fires before loadAd returns; the SDK reports loading later.
        if (adListener != null) adListener.onAdLoaded();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
