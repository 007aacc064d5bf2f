// Stand-in for the StartApp ad SDK, which no registry serves: no network, just enough for the app to run.
// Ads it would show are only logged under the tag "StartAppAd".
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "interstitial shown");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "back-press ad shown");
    }
}
