// Stand-in for the AdMob SDK, which no registry serves: no network, just enough for the app to run.
// Draws a solid strip of its ad size, so the banner slot shows on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = new AdSize(320, 50);

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 152, 0));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Does nothing here; the AdMob AdView requests an ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec), (int) (adSize.height * density));
    }
}
