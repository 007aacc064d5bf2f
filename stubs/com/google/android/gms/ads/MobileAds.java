// Stand-in for the AdMob SDK, which no registry serves: no network, just enough for the app to run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, unlike the SDK, which waits for initialization.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
