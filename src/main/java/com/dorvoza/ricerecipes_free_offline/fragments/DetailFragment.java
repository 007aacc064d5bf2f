/*
 * Shows one recipe in full: its HTML body in a WebView, a bookmark toggle and a share action in
 * the menu, a banner ad, and a list of further entries below. The recipe arrives as a serialized
 * ArtikelModel in the arguments. While the view exists it hides the activity's toolbar and main
 * banner and uses its own. It keeps a data source open for the related list and for bookmark
 * writes until onDestroyView. The banner tries AdMob first and falls back to StartApp only when
 * the AdMob load fails.
 */
package com.dorvoza.ricerecipes_free_offline.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.adapters.ArtikelAdapter;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;
import com.startapp.sdk.ads.banner.Banner;

import java.util.ArrayList;

public class DetailFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    public ArrayList<ArtikelModel> artikelModelArrayList;
    private WebView webView;
    private DBDataSource dataSource;
    private ArtikelModel artikelModel;
    /*StartApp BANNER*/
    FrameLayout bannerLayout,bannerMainLayout;
    String STARTAPP_ID, AdmobBanerid;
    private Banner startAppBannerMain;
    private FrameLayout.LayoutParams bannerParam;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        dataSource = new DBDataSource(getActivity());
        dataSource.open();
        Bundle bundle = this.getArguments();
        // The model must be present; its title, body, favorite flag and id drive the whole screen.
        artikelModel = (ArtikelModel) bundle.getSerializable("artikelModel");
        artikelModelArrayList = (ArrayList<ArtikelModel>) bundle.getSerializable("artikelModelArrayList");
        // The activity's toolbar is hidden and this layout's toolbar becomes the support action
        // bar, so the up arrow and menu items appear on it.
        Toolbar toolbarBot = getActivity().findViewById(R.id.toolbar);
        toolbarBot.setVisibility(View.GONE);
        Toolbar toolbarTop = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbarTop);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(String.valueOf(Html.fromHtml(artikelModel.getJudul())));
        /*Activate Web*/
        webView = rootView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // The asset base URL lets relative references in the stored HTML resolve against the app's
        // assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", artikelModel.getKonten(), "text/html", "utf-8", null);
        // end web

        AdmobBanerid = getString(R.string.admob_banner_id);
        STARTAPP_ID = getString(R.string.startapp_app_id);

        bannerLayout = rootView.findViewById(R.id.banner_main2);
        bannerMainLayout = getActivity().findViewById(R.id.banner_main);
        bannerMainLayout.setVisibility(View.GONE);

        /* HERE BANNER*/
        admob_banner();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The related list is always loaded from getMore with the current recipe's id, replacing
        // any list passed in the arguments.
        artikelModelArrayList = new ArrayList<>();
        if (artikelModelArrayList.isEmpty()) {
            artikelModelArrayList = dataSource.getMore(artikelModel.getId());

        }
        artikelAdapter = new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.close();
    }

    /**
     * Loads an anchored adaptive AdMob banner into bannerLayout. An empty unit id skips ads
     * entirely. A failed load clears the slot and tries the StartApp banner instead.
     */
    private void admob_banner() {
        if (AdmobBanerid.equals(""))
            return;

        adView = new AdView(getActivity());
        adView.setAdUnitId(AdmobBanerid);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("admob_banner", "AdMob/onAdFailedToLoad=" + errorCode);
                bannerLayout.removeAllViews();
                startAppBanner();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive size expects; for
     * example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Fallback banner, skipped when the StartApp id is empty; it fills bannerLayout's width and
     * sits at its bottom.
     */
    public void startAppBanner() {
        if (STARTAPP_ID.equals(""))
            return;

        startAppBannerMain = new Banner(getContext());
        bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerParam.gravity = Gravity.BOTTOM;
        bannerLayout.removeAllViews();
        bannerLayout.addView(startAppBannerMain, bannerParam);
    }

    /**
     * The bookmark icon reflects the model's flag when the menu is built: filled for "Y" and
     * outlined for any other value. The flag must be non-null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_detail, menu);
        MenuItem item = menu.findItem(R.id.action_favorit);
        String favorit = artikelModel.getFavorit();
        if (favorit.equals("Y")) {
            item.setIcon(R.drawable.ic_favorite_white);
        } else {
            item.setIcon(R.drawable.ic_favorite_outline_white);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back. There is no break or return, so control goes on to the later
        // checks, which don't match, and ends at the superclass call.
        switch (item.getItemId()) {

            case android.R.id.home:
                super.getActivity().onBackPressed();
        }

        // Icon, database row, in-memory flag and toast are updated together, so a second tap
        // toggles back correctly without reloading.
        if (item.getItemId() == R.id.action_favorit) {
            if (artikelModel.getFavorit().equals("Y")) {
                item.setIcon(R.drawable.ic_favorite_outline_white);
                dataSource.hapusFavorit(artikelModel.getId());
                artikelModel.setFavorit("N");
                Toast.makeText(getActivity(), "Bookmark Removed!", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_favorite_white);
                dataSource.simpanFavorit(artikelModel.getId());
                artikelModel.setFavorit("Y");
                Toast.makeText(getActivity(), "Bookmarked!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_share) {
            shareData(artikelModel);
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Strips the HTML body to plain text, appends a store link built from this app's package name,
     * and offers the result through the system chooser. The regex drops each <img ...> tag (the
     * lazy .+? stops at the first '>') and any </img>, so "<p>Rice<img src=\"a.png\"></p>" becomes
     * "<p>Rice</p>" and then "Rice" after fromHtml.
     */
    public void shareData(ArtikelModel artikelModel) {
        String body = Html.fromHtml(artikelModel.getKonten().replaceAll("(<(/)img>)|(<img.+?>)", "")) + "\n" + " \n"
                + " Get " + getResources().getString(R.string.app_name) + " application on Google Play \n"
                + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using..."));
    }
}
