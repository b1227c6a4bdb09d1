/*
 * Drawer panel whose whole view is a vertical RecyclerView of categories. The host must call
 * setCategories before setUp, because setUp builds the DrawerRecyclerAdapter from the list held at
 * that moment; a later setCategories does not reach that adapter. isDrawerOpen answers false until
 * setUp has stored the DrawerLayout.
 */
package com.galnovel.risingbd.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovel.risingbd.adapters.DrawerRecyclerAdapter;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.R;

import java.util.ArrayList;

/**
 * The home screen's drawer panel: the category list through DrawerRecyclerAdapter.
 */
public class NavigationDrawerFragment extends Fragment {

    private ArrayList<Category> categories = new ArrayList<>();
    private RecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    private View containerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    /**
     * Needs onCreateView to have run first, since recyclerView is set there; fragmentId names this
     * panel's container view in the activity, which isDrawerOpen asks about.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        containerView = getActivity().findViewById(fragmentId);
        recyclerView.setAdapter(new DrawerRecyclerAdapter(categories, getActivity(), drawerLayout));
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(containerView);
    }
}
