/*
 * Hosts one content frame, a navigation drawer, and the ad and consent flows. onCreate starts the
 * ad SDKs and an asynchronous consent check, shows the home fragment and wires the drawer. Drawer
 * items either swap fragments in frame_container or start share, store and exit actions. Back
 * presses feed a counter shared with loadInterstitial, which decides when a full-screen ad
 * appears, and each fifth press may raise a rating dialog. Home is added without a back-stack
 * entry, so when home is visible, back opens the exit dialog instead of popping.
 */
package com.dorvoza.ricerecipes_free_offline.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.fragments.FavoritFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.FragmentAbout;
import com.dorvoza.ricerecipes_free_offline.fragments.FragmentPolicy;
import com.dorvoza.ricerecipes_free_offline.fragments.HomeFragment;
import com.dorvoza.ricerecipes_free_offline.utilities.AdManager;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so this flag and hitungRate outlive this activity instance for the whole process;
     * bolehTampilRate assigns true to it when it allows the prompt, so the prompt keeps recurring.
     */
    public static boolean belumTampilRate = true;
    /**
     * Counts every call to bolehTampilRate and is incremented before the modulo test, so the first
     * true result comes on the fifth call.
     */
    public static int hitungRate = 0;
    AdManager AM;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    /**
     * Shared count of back presses and loadInterstitial calls; both increment it, so a back press
     * that reaches loadInterstitial adds two.
     */
    private Integer hitung = 0;
    /**
     * Cached interstitial, or null when none has loaded, the load failed, or the ad has already
     * been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * True when a new interstitial request should be issued: at start and after an ad is shown.
     * loadInterstitial clears it right after requesting, so at most one request is started between
     * shows.
     */
    private boolean loadingIklan = true;
    private ActionBarDrawerToggle toggle;
    Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // StartApp must be initialised before the StartApp banner and ads used below, and its own
        // splash ad is turned off.
        StartAppSDK.init(this, getString(R.string.startapp_app_id), true);
        StartAppAd.disableSplash();

        // The initialisation result is ignored; later interstitial loads do not check for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Consent status is refreshed asynchronously, and the form is loaded only when the update
        // succeeds and a form is available; a failed update is ignored, so the app carries on
        // without prompting.
        ConsentRequestParameters params = (new ConsentRequestParameters.Builder()).build();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        this.consentInformation.requestConsentInfoUpdate(this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });


        // The toolbar must be the action bar before setDrawerToggle attaches the drawer indicator
        // to it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        goHomeFragment();
        this.AM = new AdManager(this);
        AM.startAppBanner();

        setDrawerToggle(toolbar);

        ((NavigationView) findViewById(R.id.main_drawer)).setNavigationItemSelectedListener(this);
    }

    /**
     * Puts the drawer toggle on the toolbar, in place of any earlier one; setSupportActionBar
     * takes the toolbar's navigation button from it, so it is put on again after each call.
     */
    private void setDrawerToggle(Toolbar toolbar) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // On the first call toggle is still null; later calls detach the old toggle so only one
        // listens to the drawer.
        drawer.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the indicator to match whether the drawer is open right now.
        toggle.syncState();
    }


    /**
     * Returns true on calls 5, 10, 15 and so on while belumTampilRate is true; the counter still
     * rises on calls that return false.
     */
    public boolean bolehTampilRate() {
        hitungRate++;
        if (hitungRate % 5 != 0 || !belumTampilRate) {
            return false;
        }
        belumTampilRate = true;
        return true;
    }

    public void onBackPressed() {
        // The rating dialog does not use up the back press: drawer, back-stack or exit handling
        // below still runs in the same call.
        if (bolehTampilRate()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setTitle("Please Help Me!!!");
            alertDialog.setMessage("We've spent a lot of time creating this app, would you please take a moment and rate 5 on the Play Store?");
            alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
            });
            // Tries the store app's market: link first and falls back to the web page when no
            // activity can handle it.
            alertDialog.setPositiveButton("Rate", (dialog, which) -> {
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            });
            alertDialog.create().show();
        }

        // Counts every back press, including ones that only close the drawer; loadInterstitial
        // then adds its own increment.
        hitung++;
        // Whatever screen is being left, the banner and the main toolbar are made visible again.
        findViewById(R.id.banner_main).setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Home counts as showing only if it exists and is visible. A home fragment kept behind
        // another screen is not visible, so back pops instead of exiting.
        HomeFragment frag = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (frag == null || !frag.isVisible()) {
            loadInterstitial();
            // DetailFragment made its own toolbar the action bar: the main toolbar takes it back.
            setSupportActionBar(toolbar);
            setDrawerToggle(toolbar);
            // Pops the last back-stacked fragment, or finishes the activity when the stack is
            // empty.
            super.onBackPressed();
        } else {
            // On the visible home screen with the drawer closed, back asks before exiting instead
            // of finishing at once.
            keluar();
        }
    }

    /**
     * Each call bumps hitung, and on multiples of 3 it shows the cached interstitial, or a
     * StartApp ad when none is cached. Trace from a fresh start where each back press leaves a
     * non-home screen: press 1 gives 1 then 2, press 2 gives 3 then 4, press 3 gives 5 then 6, so
     * the third press shows an ad.
     */
    public void loadInterstitial() {
        hitung++;
        if (loadingIklan) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous, so the ad it returns is cached for a later call and is not
            // shown by this one.
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    MainActivity.this.mInterstitialAd = interstitialAd;
                    Log.i("TAG", "onAdLoaded");
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("TAG", loadAdError.getMessage());
                    MainActivity.this.mInterstitialAd = null;
                }
            });
            loadingIklan = false;
        }

        if (hitung % 3 == 0) {
            if (this.mInterstitialAd != null) {
                this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    public void onAdShowedFullScreenContent() {
                        // Dropping the reference once the ad is shown keeps it from being shown
                        // twice; loadingIklan was already set back to true, so the next call
                        // requests a fresh ad.
                        MainActivity.this.mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                this.mInterstitialAd.show(this);
                loadingIklan = true;
                return;
            }
            // Fallback when no interstitial is cached, so a turn that falls on a multiple of 3
            // still shows an ad from the other network.
            StartAppAd.showAd(this);
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Every item, exit included, falls through to closing the drawer; returning true marks the
        // item as selected.
        if (id == R.id.nav_beranda) {
            goHomeFragment();

        } else if (id == R.id.nav_favorit) {
            goFavoritFragment();

        } else if (id == R.id.nav_share) {
            shareApp();

        } else if (id == R.id.nav_rate) {
            rateApp();

        } else if (id == R.id.nav_next) {
            nextApp();

        } else if (id == R.id.drawer_policy) {
            policy();

        } else if (id == R.id.drawer_about) {
            about();

        } else if (id == R.id.nav_keluar) {
            keluar();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the frame without a back-stack entry, so home is the base screen back returns to;
     * onBackPressed finds it by this tag.
     */
    public void goHomeFragment() {
        HomeFragment oneFragment = new HomeFragment();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.replace(R.id.frame_container, oneFragment, "HOME_FRAGMENT").commit();
    }

    /**
     * Policy, about and favourites are pushed on the back stack, so back returns to the screen
     * that was showing before.
     */
    public void policy(){
        FragmentPolicy oneFragment = new FragmentPolicy();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.replace(R.id.frame_container, oneFragment,"policy").addToBackStack(null).commit();
    }

    public void about(){
        FragmentAbout oneFragment = new FragmentAbout();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.replace(R.id.frame_container, oneFragment,"about").addToBackStack(null).commit();
    }
    public void goFavoritFragment() {
        FavoritFragment oneFragment = new FavoritFragment();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.replace(R.id.frame_container, oneFragment,"SECOND_FRAGMENT").addToBackStack(null).commit();
    }

    private void loadStartAppOnBackPressed() {
        StartAppAd.onBackPressed(this);
    }

    /**
     * Only the exit button closes this dialog, running StartApp's back-press ad hook before
     * finish; share and rate leave it open.
     */
    public void keluar() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();
        Button btnShare = dialog.findViewById(R.id.btnShare);
        Button btnKeluar = dialog.findViewById(R.id.btnExit);
        Button btnRate = dialog.findViewById(R.id.btnRate);

        btnKeluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadStartAppOnBackPressed();
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
    }

    public void shareApp() {
        String body = "Get " + getResources().getString(R.string.app_name) + " application on Google Play \n https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }

    /**
     * Opens the store web page directly, unlike the dialog's Rate button, which tries the market:
     * link first.
     */
    public void rateApp() {
        startActivity(viewIntentForUrl("https://play.google.com/store/apps/details?id=" + getPackageName()));
    }

    public void nextApp() {
        startActivity(viewIntentForUrl("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.godevID)));
    }

    private Intent viewIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Shows the form only while consent is REQUIRED. Each dismissal reloads it, so the form keeps
     * coming back until the status changes; load failures are ignored.
     */
    public void loadForm() {

        UserMessagingPlatform.loadConsentForm(this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm pForm) {
                        consentForm = pForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(MainActivity.this, new ConsentForm.OnConsentFormDismissedListener() {

                                @Override
                                public void onConsentFormDismissed(FormError pFormError) {
                                    loadForm();
                                }
                            });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError pFormError) {
                    }
                }
        );
    }
}
