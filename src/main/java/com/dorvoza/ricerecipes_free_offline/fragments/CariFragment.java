/*
 * Shows database search results for a query in a vertical list, with ad placeholder rows mixed in.
 * The first query comes from the fragment arguments under "cari", and later ones come from the
 * search field this fragment puts in the action bar. Both go through cariData, which refills the
 * adapter. The data source is opened when the view is built and closed only in onDestroyView,
 * because each submitted search queries it again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.ricerecipes_free_offline.R;
import com.dorvoza.ricerecipes_free_offline.activities.MainActivity;
import com.dorvoza.ricerecipes_free_offline.adapters.ArtikelAdapter;
import com.dorvoza.ricerecipes_free_offline.models.ArtikelModel;
import com.dorvoza.ricerecipes_free_offline.utilities.DBDataSource;

import java.util.ArrayList;

public class CariFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    public SearchView sv;
    public ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();
    private DBDataSource dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);
        dataSource = new DBDataSource(getContext());
        dataSource.open();
        artikelAdapter = new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);
        Bundle bundle = this.getArguments();
        // HomeFragment puts the submitted query under this key; the arguments bundle must be set
        // before the fragment is shown.
        String cari = bundle.getString("cari");
        cariData(cari);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        // The item shows as an icon when there is room and expands into the SearchView when
        // tapped.
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {

                cariData(query);
                // Returning false lets the SearchView run its default submit handling after the
                // list has been refreshed.
                return false;
            }

            public boolean onQueryTextChange(String newText) {

                return false;
            }

        });
    }

    /**
     * Fetches the rows matching cari, inserts placeholders, then replaces the adapter contents and
     * redraws; the action bar title echoes the query.
     */
    public void cariData(String cari) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Search Results for: " + cari);
        artikelModelArrayList.clear();
        artikelModelArrayList = dataSource.cariData(cari);

        addNative(2, 10);
        artikelAdapter.clearAll();
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts view-type 3 placeholder rows into the list in place. With more than 8 rows, one goes
     * at offset and then one after every step rows; the +j accounts for placeholders already
     * added. For example, 25 rows with offset 2 and step 10 give stepCount 2 and inserts at 2, 13
     * (10+1+2) and 24 (20+2+2). With 8 or fewer rows, including none, a single placeholder is
     * appended.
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
                // Compared against the growing size, so a placeholder whose index falls past the
                // end is dropped, not appended.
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
