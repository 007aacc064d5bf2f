/*
 * Drives MainActivity's drawer, Back handling, sharing, rating and ad calls, and reads the results
 * from Robolectric shadows instead of a screen. Started intents come from the activity's shadow,
 * whose getNextStartedActivity removes each intent it returns, so successive calls read successive
 * starts. Dialogs come from ShadowDialog and ad events from ShadowLog. Helpers open and settle the
 * drawer, unwrap the share chooser and press the rate prompt's button.
 */
package com.dorvoza.ricerecipes_free_offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.fragments.DetailFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.FavoritFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.FragmentAbout;
import com.dorvoza.ricerecipes_free_offline.fragments.FragmentPolicy;
import com.dorvoza.ricerecipes_free_offline.fragments.HomeFragment;
import com.dorvoza.ricerecipes_free_offline.utilities.AdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Share texts end with this link; the drawer's and exit dialog's rate items open it, and so
     * does the rate prompt when the market link cannot be handled.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dorvoza.ricerecipes_free_offline";

    @Test
    public void shareSendsTheRecipeTextWithoutImagesAndTheStoreLink() throws Exception {
        MainActivity activity = App.launch();
        App.tap(((HomeFragment) App.shown(activity)).recyclerView, 1);
        DetailFragment detail = App.shown(activity);
        ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent send = sent(activity);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Plain Steamed Rice"));
        assertTrue(text.contains("Rinse 2 cups of rice"));
        // Html.fromHtml puts U+FFFC in place of each image, so its absence shows that images were
        // dropped from the shared text.
        assertFalse(text.contains("\uFFFC"));
        assertTrue(text.endsWith(STORE));
    }

    @Test
    public void drawerItemsDoWhatTheySayAndCloseTheDrawer() throws Exception {
        MainActivity activity = App.launch();
        select(activity, R.id.nav_favorit);
        assertTrue(App.shown(activity) instanceof FavoritFragment);
        select(activity, R.id.drawer_policy);
        FragmentPolicy policy = App.shown(activity);
        // The first child of the fragment's root view is the TextView that holds the policy
        // string.
        assertEquals(activity.getString(R.string.policy_text), ((TextView) ((ViewGroup) policy.getView()).getChildAt(0)).getText().toString());
        // Back returns to the bookmarks screen, so screens opened from the drawer are put on the
        // back stack.
        activity.onBackPressed();
        assertTrue(App.shown(activity) instanceof FavoritFragment);
        select(activity, R.id.drawer_about);
        FragmentAbout about = App.shown(activity);
        assertEquals(activity.getString(R.string.about_text), ((TextView) ((ViewGroup) about.getView()).getChildAt(0)).getText().toString());
        select(activity, R.id.nav_beranda);
        assertTrue(App.shown(activity) instanceof HomeFragment);

        // Share, rate and the developer-page item each start one activity, and each is read with
        // its own getNextStartedActivity call.
        select(activity, R.id.nav_share);
        assertTrue(sent(activity).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        select(activity, R.id.nav_rate);
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());
        select(activity, R.id.nav_next);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Dorvoza"), shadowOf(activity).getNextStartedActivity().getData());
        select(activity, R.id.nav_keluar);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).isShown());
    }

    @Test
    public void backClosesTheDrawerPopsScreensOrOpensTheExitDialog() throws Exception {
        // This counter is static and outlives a single activity, so it is reset before launch to
        // make the later rate prompt appear after a known number of Back presses.
        MainActivity.hitungRate = 0;
        MainActivity activity = App.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        App.tap(((HomeFragment) App.shown(activity)).recyclerView, 1);
        App.shown(activity);
        activity.onBackPressed();
        assertTrue(App.shown(activity) instanceof HomeFragment);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Pressing the toolbar's image button, its navigation icon, opens the drawer the way a
        // user would.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer and shows no dialog.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Back on Home with the drawer closed opens the exit dialog.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnShare).performClick();
        assertTrue(sent(activity).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());

        // Starting from 0, the next Back shows no rate prompt, and the one after it does.
        activity.onBackPressed();
        assertNull(ratePrompt());
        activity.onBackPressed();
        AlertDialog rate = ratePrompt();
        // Without activity checks, Robolectric accepts any intent, so the market link is started
        // as is.
        assertEquals(Uri.parse("market://details?id=com.dorvoza.ricerecipes_free_offline"), rate(activity, rate));
        // Once activity checks are on, an intent that nothing resolves fails to start. Only a
        // browser is registered for the https store link, so the rate button has to fall back to
        // STORE.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        assertEquals(Uri.parse(STORE), rate(activity, rate));

        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsRunThroughTheStandIns() throws Exception {
        MainActivity activity = App.launch();
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_main)).getChildAt(0) instanceof Banner);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        ShadowLog.clear();
        // Loads are counted as (i+2)/3 and shows as i/3. A new interstitial loads on calls 1 and 4
        // and is shown on calls 3 and 6; for example, i=4 gives 2 loads and 1 show.
        for (int i = 1; i <= 6; i++) {
            activity.loadInterstitial();
            assertEquals((i + 2) / 3, logged("onAdLoaded"));
            assertEquals(i / 3, logged("The ad was shown."));
        }

        App.tap(((HomeFragment) App.shown(activity)).recyclerView, 1);
        App.shown(activity);
        AdManager adManager = new AdManager(activity);
        adManager.admob_banner();
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_main2)).getChildAt(0) instanceof AdView);
        adManager.startAppBanner();
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_main)).getChildAt(0) instanceof Banner);
        // An AdManager that requested an AdMob interstitial logs nothing under StartAppAd when
        // asked to show. A fresh one that never requested logs exactly one entry.
        adManager.admob_interstitial_request();
        adManager.admob_interstitial_show(activity);
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        new AdManager(activity).admob_interstitial_show(activity);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    /**
     * Returns the last AlertDialog among shown dialogs, or null if none is shown; the exit dialog
     * is not counted.
     */
    private static AlertDialog ratePrompt() {
        AlertDialog rate = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) rate = (AlertDialog) dialog;
        }
        return rate;
    }

    /** Taps the rate prompt's Rate button and returns the address of the page it opens. */
    private static Uri rate(MainActivity activity, AlertDialog rate) {
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper runs so that work posted by the button click starts its activity before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /**
     * Counts log lines under the tag "TAG" whose message matches exactly.
     */
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.equals(message)) count++;
        }
        return count;
    }

    /** Opens the drawer, picks the item and checks that the drawer closed. */
    private static void select(MainActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.main_drawer)).getMenu();
        menu.performIdentifierAction(id, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end, as the frames that draw it would. */
    private static void settle(DrawerLayout drawer) {
        // Twenty steps of 50 ms give the drawer one second of looper time, and computeScroll moves
        // its slide forward at each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** The ACTION_SEND text/plain intent inside the chooser that the activity started. */
    private static Intent sent(MainActivity activity) {
        // Share actions wrap their intent in a chooser, so the inner SEND intent is unwrapped and
        // its type checked before it is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }
}
