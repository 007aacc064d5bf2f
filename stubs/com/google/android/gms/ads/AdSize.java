// Stand-in for the AdMob SDK, which no registry serves: no network, just enough for the app to run.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50 here, while AdMob derives the adaptive height from the width
        // and the screen.
        return new AdSize(width, 50);
    }
}
