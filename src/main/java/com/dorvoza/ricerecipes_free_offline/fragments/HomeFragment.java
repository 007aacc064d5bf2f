/*
 * Shows the main list of all recipes, with ad placeholder rows inserted, the first entry given its
 * own view type, and a search field in the action bar. Submitting a search opens CariFragment in
 * frame_container with the query, on the back stack so Back returns here. The data source is open
 * only while the list loads. The list field outlives the view, so a view rebuilt on return from
 * the back stack reuses the loaded list instead of reading it again.
 */
package com.dorvoza.ricerecipes_free_offline.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.adapters.ArtikelAdapter;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    public SearchView sv;
    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    public ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();
    private DBDataSource dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.generateDefaultLayoutParams();
        recyclerView.setLayoutManager(layoutManager);
        dataSource = new DBDataSource(getContext());
        dataSource.open();
        initRecyclerViewItems();
        dataSource.close();
        return rootView;
    }

    /**
     * Loads only while the list is empty. Otherwise the existing list, placeholders already in
     * place, goes to the new adapter, so placeholders are not inserted twice.
     */
    private void initRecyclerViewItems() {
        artikelAdapter = new ArtikelAdapter(getActivity());
        if (artikelModelArrayList.isEmpty()) {
            artikelModelArrayList = dataSource.getArtikel();
            addNative(2, 10);
            // Placeholders go at index 2 or later, or at the end, so for a nonempty result index 0
            // is still the first recipe; it gets view type 2.
            artikelModelArrayList.get(0).setViewType(2);
        }
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Built on the action bar's themed context so the field matches the bar's styling.
        sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                Bundle bundle = new Bundle();
                bundle.putString("cari", query);
                // Replaces this screen with the search results and adds it to the back stack, so
                // Back restores this list.
                final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                CariFragment cariFragment = new CariFragment();
                cariFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.frame_container, cariFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // False leaves the SearchView's default submit handling in place.
                return false;
            }

            public boolean onQueryTextChange(String newText) {

                return false;
            }

        });
    }

    /**
     * Inserts view-type 3 placeholders in place. More than 8 rows get one at offset and one after
     * every further step rows; for example, 9 rows (stepCount 0) get a single one at index 2. With
     * 8 or fewer rows, one placeholder is appended.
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
