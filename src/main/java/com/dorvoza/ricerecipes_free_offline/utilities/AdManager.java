/*
 * Loads and shows AdMob interstitial and adaptive banner ads, and falls back to StartApp ads when
 * AdMob has nothing to show. The constructor reads the three ad ids from string resources and
 * opens the private "APP_DATA" preferences. admob_interstitial_request must run before
 * admob_interstitial_show can show an AdMob ad, and its listener requests a new ad after every
 * close or failed load. admob_banner puts the banner into the activity layout and, if the load
 * fails, clears it and calls startAppBanner. The context must be an Activity for the banner
 * methods, since they cast it to find views and the display.
 */
package com.dorvoza.ricerecipes_free_offline.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

public class AdManager {

    SharedPreferences appData;
    SharedPreferences.Editor appDataEditor;
    Context context;

    private InterstitialAd interstitialAd;

    private String ADMOB_INTERSTITIAL_ID;
    private String ADMOB_BANNER_ID;
    private String STARTAPP_ID;

    private Integer admob_clicked, adtype_count;

    private Integer current_date, date_ads;
    private Integer max_ads_clicked;
    private Integer MAX_COUNTERs, COUNTER;

    private FrameLayout bannerMainLayout, bannerExitLayout;
    private AdView adMobBannerMain, adMobBannerExit;

    private FrameLayout.LayoutParams bannerParam;

    private FrameLayout StartAppBannerTopLayout;
    private FrameLayout startAppBannerBottomLayout;

    private Banner startAppBannerMain, startAppBannerBottom, startAppBannerExit, startAppBannerTop;
    private View app_bar_main ,content_main;
    private Integer startapp_clicked;
    MainActivity mm;

    /**
     * Any of the three ids may be an empty string: admob_interstitial_request, admob_banner and
     * startAppBanner each check their own id and return early, so an empty resource value turns
     * that placement off.
     */
    public AdManager(Context context) {

        this.context = context;

        this.ADMOB_INTERSTITIAL_ID = context.getString(R.string.admob_interstitial_id);
        this.ADMOB_BANNER_ID = context.getString(R.string.admob_banner_id);
        this.STARTAPP_ID = context.getString(R.string.startapp_app_id);

        this.appData = context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
        this.appDataEditor = appData.edit();
    }

    /**
     * Each call builds a new InterstitialAd, replaces the previous reference and starts loading at
     * once.
     */
    public void admob_interstitial_request() {
        if (ADMOB_INTERSTITIAL_ID.equals("")) return;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    // Requests the next ad as soon as one is dismissed, so a later
                    // admob_interstitial_show can find a loaded ad.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load starts another request at once, and the error code is logged.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.e("adMobInt", "onAdFailedToLoad=" + errorCode);
                }

            });

    }

    /**
     * When no AdMob ad was built, as with an empty id, or it is not loaded yet, a StartApp ad is
     * shown in its place.
     */
    public void admob_interstitial_show(Context context) {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            StartAppAd.showAd(context);
        }
    }

    /**
     * The banner width is fitted to the screen by getAdSize before loading, and the banner
     * replaces any views in the banner_main2 container.
     */
    public void admob_banner() {
        if (ADMOB_BANNER_ID.equals("")) return;
        adMobBannerMain = new AdView(context);
        adMobBannerMain.setAdUnitId(ADMOB_BANNER_ID);
        AdSize adSize = getAdSize();
        adMobBannerMain.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBannerMain.loadAd(adRequest);

        bannerMainLayout = ((Activity) context).findViewById(R.id.banner_main2);
        bannerMainLayout.removeAllViews();
        bannerMainLayout.addView(adMobBannerMain);
        adMobBannerMain.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("admob_banner", "AdMob/onAdFailedToLoad=" + errorCode);

                // Removes the failed AdMob view before startAppBanner fills the banner_main
                // container. startAppBanner reassigns bannerMainLayout, so afterwards that field
                // points to the StartApp container.
                bannerMainLayout.removeAllViews();
                startAppBanner();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent units, which the adaptive size expects.
        // For example, 1080 pixels at density 2.625 is 411.43, and the cast gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void init_startapp() {

    }

    public void startAppBanner() {

        // Each call creates a new Banner and, after removing any existing children, anchors it to
        // the bottom of the banner_main container at full width and content height.
        if (STARTAPP_ID.equals("")) return;


        startAppBannerMain = new Banner(context);

        bannerMainLayout = ((Activity) context).findViewById(R.id.banner_main);
        bannerParam = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        bannerParam.gravity = Gravity.BOTTOM;

        bannerMainLayout.removeAllViews();
        bannerMainLayout.addView(startAppBannerMain, bannerParam);



    }

}
