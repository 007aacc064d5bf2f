/*
 * Shows the policy screen by inflating fragment_policy without attaching it to the container;
 * NavigationTest checks that its first child shows policy_text.
 */
package com.dorvoza.ricerecipes_free_offline.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvoza.ricerecipes_free_offline.R;

public class FragmentPolicy extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy, container, false);
    }
}
