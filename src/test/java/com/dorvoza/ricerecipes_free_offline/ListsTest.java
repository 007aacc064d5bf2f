/*
 * Checks the lists the app shows against the bundled database: Home, search results, the detail
 * screen's list of following rows, and bookmarks. Each test launches the app afresh and drives it
 * by setting queries, tapping rows and picking menu items. It then reads the shown fragment's
 * artikelModelArrayList as titles, with each ad slot written as "[ad slot]". Expected titles,
 * positions and counts all follow from the shipped data.
 */
package com.dorvoza.ricerecipes_free_offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.fragments.CariFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.DetailFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.FavoritFragment;
import com.dorvoza.ricerecipes_free_offline.fragments.HomeFragment;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void homeListsEveryRowWithHeaderAndAdSlots() throws Exception {
        MainActivity activity = App.launch();
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertEquals("Rice Recipes", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        HomeFragment home = App.shown(activity);
        List<String> titles = App.titles(home.artikelModelArrayList);
        // 17 items are the 15 database rows plus two ad slots, found at positions 2 and 13;
        // position 0 is the header row, type 2.
        assertEquals(17, home.recyclerView.getAdapter().getItemCount());
        assertEquals(2, home.recyclerView.getAdapter().getItemViewType(0));
        assertEquals("[ad slot]", titles.get(2));
        assertEquals("[ad slot]", titles.get(13));
        // Once the ad slots are removed, exactly the database rows must remain, in the same order
        // and with the header counted as a row.
        titles.removeAll(Collections.singleton("[ad slot]"));
        DBDataSource dataSource = new DBDataSource(activity);
        dataSource.open();
        assertEquals(App.titles(dataSource.getArtikel()), titles);
    }

    @Test
    public void searchListsMatchesWithTheirCategory() throws Exception {
        MainActivity activity = App.launch();
        ((HomeFragment) App.shown(activity)).sv.setQuery("kimchi", true);
        CariFragment cari = App.shown(activity);
        assertEquals("Search Results for: kimchi", activity.getSupportActionBar().getTitle().toString());
        // Each match comes after its category row and the list ends in an ad slot; Fried Rice is
        // the parent of Kimchi Fried Rice.
        assertEquals(Arrays.asList("Fried Rice", "Kimchi Fried Rice", "[ad slot]"), App.titles(cari.artikelModelArrayList));
        cari.sv.setQuery("mango", true);
        assertEquals(Arrays.asList("Sweet Rice", "Mango Sticky Rice", "[ad slot]"), App.titles(cari.artikelModelArrayList));
        cari.sv.setQuery("durian", true);
        // A query with no match leaves only the trailing ad slot, so there is one item and it is
        // of type 3.
        assertEquals(1, cari.recyclerView.getAdapter().getItemCount());
        assertEquals(3, cari.recyclerView.getAdapter().getItemViewType(0));
    }

    @Test
    public void detailShowsTheRowAndTheNextOnesAndUpReturns() throws Exception {
        MainActivity activity = App.launch();
        // Position 1 is the first row after the header, Plain Steamed Rice.
        App.tap(((HomeFragment) App.shown(activity)).recyclerView, 1);
        DetailFragment detail = App.shown(activity);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Plain Steamed Rice", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Loading with the asset base URL lets relative paths in the recipe HTML resolve against
        // app assets.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.startsWith("<h3>Plain Steamed Rice</h3>"));
        assertEquals(Arrays.asList("Coconut Rice", "Turmeric Rice", "Fried Rice", "Egg Fried Rice", "Chicken Fried Rice"),
                App.titles(detail.artikelModelArrayList));
        // The detail screen shows an AdMob banner in its own banner_main2 and hides the activity's
        // banner_main, which is shown again once Home is back.
        assertTrue(((ViewGroup) detail.getView().findViewById(R.id.banner_main2)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_main).getVisibility());

        // Tapping inside detail pushes a second detail screen; the up item then pops back to the
        // first one, and Back pops to Home.
        App.tap(detail.recyclerView, 0);
        App.shown(activity);
        assertEquals("Coconut Rice", activity.getSupportActionBar().getTitle().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(App.shown(activity) instanceof DetailFragment);
        assertEquals("Plain Steamed Rice", activity.getSupportActionBar().getTitle().toString());
        activity.onBackPressed();
        assertTrue(App.shown(activity) instanceof HomeFragment);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_main).getVisibility());
        assertEquals("Rice Recipes", toolbar.getTitle().toString());
    }

    @Test
    public void bookmarksToggleAndListUnderBookmarks() throws Exception {
        MainActivity activity = App.launch();
        // With ad slots at 2, position 6 is Egg Fried Rice: 1 Plain Steamed, 3 Coconut, 4
        // Turmeric, 5 Fried Rice, 6 Egg Fried Rice.
        App.tap(((HomeFragment) App.shown(activity)).recyclerView, 6);
        Menu menu = detailMenu(activity);
        menu.performIdentifierAction(R.id.action_favorit, 0);
        assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());
        // The filled heart shows the row is now bookmarked; getCreatedFromResId gives the drawable
        // resource the icon was made from.
        assertEquals(R.drawable.ic_favorite_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());
        activity.onBackPressed();
        ((NavigationView) activity.findViewById(R.id.main_drawer)).getMenu().performIdentifierAction(R.id.nav_favorit, 0);
        FavoritFragment favorit = App.shown(activity);
        // Bookmarks list the bookmarked row after its category, Fried Rice, and end in an ad slot.
        assertEquals(Arrays.asList("Fried Rice", "Egg Fried Rice", "[ad slot]"), App.titles(favorit.artikelModelArrayList));

        // Position 1 here is Egg Fried Rice, which opens with the filled icon because it is
        // already bookmarked.
        App.tap(favorit.recyclerView, 1);
        menu = detailMenu(activity);
        assertEquals(R.drawable.ic_favorite_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.action_favorit, 0);
        assertEquals("Bookmark Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_outline_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());
        activity.onBackPressed();
        favorit = App.shown(activity);
        // After the bookmark is removed and Back is pressed, the bookmarks list holds only the ad
        // slot.
        assertEquals(Collections.singletonList("[ad slot]"), App.titles(favorit.artikelModelArrayList));
        assertEquals("Bookmarks", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * Returns the menu of the toolbar inside the DetailFragment's own view, which is where the
     * bookmark and share items live.
     */
    private static Menu detailMenu(MainActivity activity) {
        DetailFragment detail = App.shown(activity);
        return ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu();
    }
}
