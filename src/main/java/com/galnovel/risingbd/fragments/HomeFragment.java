/*
 * Shows the home feed, a list of news items plus category bundles, loaded through Cache and
 * refreshed by swipe. onCreateView registers this fragment with the Cache and starts a load. It
 * then binds a HomeRecycleAdapter to the homeNews and categoryBundles lists it owns. Results
 * arrive in onGetNewsList, which refills those same two lists in place and notifies the adapter. A
 * swipe reloads when the list holds more than one item; otherwise it offers a dialog that restarts
 * from SplashActivity.
 */
package com.galnovel.risingbd.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovel.risingbd.Interfaces.HomeNewsListInterface;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.activities.SplashActivity;
import com.galnovel.risingbd.adapters.HomeRecycleAdapter;
import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.Cache;
import com.galnovel.risingbd.utils.SpecUtils;
import com.galnovel.risingbd.utils.Utils;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements HomeNewsListInterface {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView textNoNews;
    private HomeRecycleAdapter adapter;
    private ArrayList<News> homeNews;
    private ArrayList<CategoryBundle> categoryBundles;
    private Cache cache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is built here so the refresh listener can show it later through the final
        // alertDialog reference. Because it is not cancelable, it closes only through its Reload
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(" Want to Reload Data ");
        builder.setCancelable(false);
        builder.setPositiveButton("Reload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Offline, Reload only closes the dialog and warns. Online, it clears the back
                // stack above SplashActivity and finishes the current activity, so loading starts
                // over.
                if (!Utils.isOnline(getActivity())) {
                    dialog.cancel();
                    Toast.makeText(getActivity().getApplicationContext(), "No Network Connection", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        View view = inflater.inflate(R.layout.fragment_home_page, null);
        // Both views are found before loadNewNews because onGetNewsList touches swipeRefreshLayout
        // and textNoNews, and a result delivered during the call would need them.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_page_swipe_refresh);
        textNoNews = (TextView) view.findViewById(R.id.home_text_no_news);
        cache = new Cache(getActivity());
        cache.setHomeNewsListInterface(this);
        homeNews = new ArrayList<>();
        categoryBundles = new ArrayList<>();
        // The adapter does not exist yet here. If data lands early it fills homeNews and
        // categoryBundles, and the adapter built below is given those same list objects.
        loadNewNews();
        recyclerView = (RecyclerView) view.findViewById(R.id.home_page_recycler_view);
        if (SpecUtils.isTablet(getActivity()) && SpecUtils.isLandscape(getActivity()))
        {
            GridLayoutManager manager=new GridLayoutManager(getActivity(),3);
            // The first item spans the whole row, the rest share it
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: item 0 takes all 3 spans, then items 1, 2 and 3 fill the second row
                    // one span each.
                    if (position == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(manager);
        }
        else
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        adapter = new HomeRecycleAdapter(homeNews, categoryBundles, getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isOnline(getActivity())) {
                    // The reload runs only when the adapter reports more than one item. With 0 or
                    // 1 item no load is made and the restart dialog is shown instead.
                    if (recyclerView.getAdapter().getItemCount() > 1) {
                        // The reload is started, then a fresh adapter is attached over the same
                        // two lists. The spinner is stopped later by onGetNewsList.
                        loadNewNews();
                        adapter = null;
                        recyclerView.removeAllViews();
                        adapter = new HomeRecycleAdapter(homeNews, categoryBundles, getActivity());
                        recyclerView.setAdapter(adapter);
                        recyclerView.invalidate();
                    } else {
                        // No load is started, so the spinner stops here.
                        swipeRefreshLayout.setRefreshing(false);
                        alertDialog.show();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }



    private void loadNewNews() {
        cache.getNewsList("home", true, 0, null, true);

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onGetNewsList(ArrayList<News> newses, ArrayList<CategoryBundle> categoryBundle) {
        // Contents are copied into the lists that were passed to the adapter's constructor rather
        // than reassigning the fields, so these stay the list objects the adapter was given.
        homeNews.clear();
        for (int i = 0; i < newses.size(); i++) {
            homeNews.add(newses.get(i));
        }
        categoryBundles.clear();
        for (int i = 0; i < categoryBundle.size(); i++) {
            categoryBundles.add(categoryBundle.get(i));
        }
        // adapter is null when the first load returns before onCreateView has built the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        // The no-news text shows only when the refreshed list is empty.
        if (homeNews.size() == 0) {
            textNoNews.setVisibility(View.VISIBLE);
        } else {
            textNoNews.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
