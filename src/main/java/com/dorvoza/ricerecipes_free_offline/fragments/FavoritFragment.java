/*
 * Lists the bookmarked recipes in a vertical list titled "Bookmarks", with ad placeholder rows
 * inserted. The data source is opened only to read the favorites and is closed right after, so the
 * list is reloaded from the database each time the view is built.
 */
package com.dorvoza.ricerecipes_free_offline.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.adapters.ArtikelAdapter;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;

import java.util.ArrayList;

public class FavoritFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;

    public ArrayList<ArtikelModel> artikelModelArrayList;
    private DBDataSource dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Bookmarks");
        dataSource = new DBDataSource(getContext());
        dataSource.open();
        artikelModelArrayList = new ArrayList<>();
        // The field is reset just above, so bookmarks are re-read on every view creation and pick
        // up any bookmark changes.
        if (artikelModelArrayList.isEmpty()) {

            artikelModelArrayList = dataSource.getFavorit();
            addNative(2, 10);
        }
        dataSource.close();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        artikelAdapter = new ArtikelAdapter(getActivity());

        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * Inserts view-type 3 placeholders in place. Beyond 8 rows, one goes at offset and then one
     * after every further step rows. For example, 21 rows get placeholders at 2 and 13, while
     * index 24 lies past the end and is skipped. With 8 or fewer rows, including none, one
     * placeholder is appended.
     */
    public void addNative(int offset, int step) {
        int index, listSize, j = 0;
        int stepCount = artikelModelArrayList.size() / step;
        listSize = artikelModelArrayList.size();
        if (listSize > 8) {
            for (j = 0; j <= stepCount; j++) {

                if (j == 0) {
                    index = offset;
                } else {
                    index = j * step + j + offset;
                }
                ArtikelModel placeholder = new ArtikelModel();
                placeholder.setViewType(3);
                if (index < artikelModelArrayList.size()) {
                    artikelModelArrayList.add(index, placeholder);
                }
            }
        } else {

            ArtikelModel placeholder = new ArtikelModel();
            placeholder.setViewType(3);
            artikelModelArrayList.add(placeholder);
        }
    }
}
