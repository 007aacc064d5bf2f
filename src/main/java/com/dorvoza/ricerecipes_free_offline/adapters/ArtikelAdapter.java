/*
 * Backs a RecyclerView with ArtikelModel rows that callers fill and clear. getItemViewType reads
 * each row's own viewType. onCreateViewHolder uses that type to build a Banner or inflate one of
 * two layouts. onBindViewHolder sets the title, the thumbnail and a click that opens
 * DetailFragment. Thumbnails are decoded from app assets once and then kept in a cache that every
 * adapter instance shares.
 */
package com.dorvoza.ricerecipes_free_offline.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.cache.MemoryCache;
import com.dorvoza.ricerecipes_free_offline.fragments.DetailFragment;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.startapp.sdk.ads.banner.Banner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows rows by their viewType: 1 a title with its thumbnail, 2 the same as a larger header, 3 an
 * ad slot holding a StartApp banner. Tapping a row opens it in DetailFragment.
 */
public class ArtikelAdapter extends RecyclerView.Adapter<ArtikelAdapter.ViewHolder> {
    /**
     * Static, so a thumbnail decoded for one list is reused by every other adapter; the keys are
     * asset paths.
     */
    private static final MemoryCache memoryCache = new MemoryCache();
    private final FragmentActivity activity;
    private final ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

    public ArtikelAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the backing list changes and nothing notifies the RecyclerView here, so after addAll or
     * clearAll the caller must notify it.
     */
    public void addAll(ArrayList<ArtikelModel> list) {
        artikelModelArrayList.addAll(list);
    }

    public void clearAll() {
        artikelModelArrayList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return artikelModelArrayList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return artikelModelArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 gets a Banner built in code, which has no judul or gambar views, so this holder's
        // two fields end up null.
        if (viewType == 3) {
            return new ViewHolder(new Banner(activity));
        }
        // Any type other than 2 or 3 falls back to the item_artikel row, including 0 from a model
        // whose viewType was never set.
        int layout = viewType == 2 ? R.layout.item_header : R.layout.item_artikel;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ArtikelModel artikelModel = artikelModelArrayList.get(position);
        // Ad slots stop here because their holder has no views to fill.
        if (artikelModel.getViewType() == 3) return;
        holder.judul.setText(Html.fromHtml(artikelModel.getJudul()));
        holder.gambar.setImageBitmap(getBitmap(artikelModel.getGambar()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both the tapped row and the whole list go to DetailFragment, with the header and
                // ad slots included.
                bundle.putSerializable("artikelModel", artikelModel);
                bundle.putSerializable("artikelModelArrayList", artikelModelArrayList);
                DetailFragment detailFragment = new DetailFragment();
                detailFragment.setArguments(bundle);
                // Adding the transaction to the back stack lets Back return to this list, as
                // ListsTest checks.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, detailFragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Returns the cached bitmap for an asset path, or decodes and caches it. If the asset cannot
     * be opened, the trace is printed and null is returned, which leaves the image empty.
     */
    private Bitmap getBitmap(String gambar) {
        Bitmap bitmap = memoryCache.get(gambar);
        if (bitmap == null) {
            try (InputStream is = activity.getAssets().open(gambar)) {
                bitmap = BitmapFactory.decodeStream(is);
                memoryCache.put(gambar, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView judul;
        ImageView gambar;

        ViewHolder(View itemView) {
            super(itemView);
            judul = itemView.findViewById(R.id.judul);
            gambar = itemView.findViewById(R.id.gambar);
        }
    }
}
