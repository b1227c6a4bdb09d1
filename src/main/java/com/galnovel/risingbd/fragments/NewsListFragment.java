/*
 * Shows one category's news as a paged list loaded through Cache, with swipe refresh and load-more
 * on scroll. limit is the offset of the next page: it starts at 0, grows by 10 after each non-null
 * result and is reset to 0 by a refresh. A result for offset 0 clears the list first.
 * isDataLoading lets one request run at a time, and refreshPending holds a swipe made mid-load.
 * Offline requests run on a new thread, so onGetNewsList posts its view changes to the UI thread.
 */
package com.galnovel.risingbd.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovel.risingbd.Interfaces.NewsListInterface;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.adapters.NewsRecyclerAdapter;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.sqlite.DatabaseHelper;
import com.galnovel.risingbd.utils.Cache;
import com.galnovel.risingbd.utils.SpecUtils;
import com.galnovel.risingbd.utils.Utils;

import java.util.ArrayList;

public class NewsListFragment extends Fragment implements NewsListInterface {

    private RecyclerView newsRecyclerView;
    private ArrayList<News> newses;
    private NewsRecyclerAdapter adapter;
    private int limit;
    private TextView noNewsAvailable;
    private String name = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private Cache cache;
    private boolean isDataLoading = false;
    /**
     * Set by a swipe that arrives during a load. onGetNewsList then starts again from offset 0
     * once that load has finished.
     */
    private boolean refreshPending = false;
    private String home = null;
    private String categoryId = null;
    private long previousLoadingTime, currentLoadingTime;
    /**
     * Stays false until the first non-null result, so scrolling cannot page before the first page
     * is in.
     */
    public boolean isCategoryLoaded = false;
    public final long LOADING_INTERVAL = 2000;
    DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cache = new Cache(getActivity());
        cache.setNewsListInterface(this);
        dbHelper = DatabaseHelper.getDbInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "name", since its value is lower-cased at once. "home" matters
        // only by being null or not.
        name = getArguments().getString("name").toLowerCase();
        categoryId = getArguments().getString("cat_id");
        home = getArguments().getString("home");
        newses = new ArrayList<>();
        // Both times start at creation, so the first scroll load waits a full interval. Example:
        // view made at t=0, a scroll at 1500 ms is skipped, and one at 2100 ms loads and restarts
        // the window from 2100.
        previousLoadingTime = currentLoadingTime = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.news_list_layout, null);
        noNewsAvailable = (TextView) view.findViewById(R.id.news_list_text_no_news);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.news_list_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting limit to 0 makes onGetNewsList clear the list before adding the first
                // page again. A page still loading is waited for, so it is not taken for page one.
                if (isDataLoading) {
                    refreshPending = true;
                    return;
                }
                limit = 0;
                loadMoreData();
            }
        });
        newsRecyclerView = (RecyclerView) view.findViewById(R.id.news_recycler_view);
        LinearLayoutManager manager;
        if (SpecUtils.isTablet(getActivity()) && SpecUtils.isLandscape(getActivity()))
            manager = new GridLayoutManager(getActivity(), 2);
        else
            manager = new LinearLayoutManager(getActivity());
        newsRecyclerView.setLayoutManager(manager);
        // The adapter gets the newses list here, and each result later hands it the same list
        // through updateData.
        adapter = new NewsRecyclerAdapter(getActivity(), newses);
        newsRecyclerView.setAdapter(adapter);
        limit = 0;
        loadMoreData();
        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page on downward scroll, throttled and capped at 200 items
                if (dy > 0 && isCategoryLoaded && !isDataLoading) {
                    currentLoadingTime = System.currentTimeMillis();
                    // The timestamp moves on before the 200 check, so an attempt at the cap also
                    // restarts the 2000 ms window.
                    if (currentLoadingTime - previousLoadingTime >= LOADING_INTERVAL) {
                        previousLoadingTime = currentLoadingTime;
                        if (recyclerView.getAdapter().getItemCount() < 200) {
                            loadMoreData();
                        }
                    }
                }
            }
        });
        return view;
    }

    public void setName(String string) {
        this.name = string;
    }

    public void loadMoreData() {
        if (isDataLoading) {
            return;
        }
        // The flag is raised before the request so that a result delivered within the call can
        // still lower it at the end of onGetNewsList.
        isDataLoading = true;
        if (Utils.isOnline(getActivity())) {
            if (home != null)
                cache.getNewsList(name, true, limit, categoryId, false);
            else
                cache.getNewsList(name, false, limit, categoryId, false);
        } else {
            // Offline, the same request runs on a new thread, so its result can reach
            // onGetNewsList off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (home != null)
                        cache.getNewsList(name, true, limit, categoryId, false);
                    else
                        cache.getNewsList(name, false, limit, categoryId, false);
                }
            }).start();
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return newsRecyclerView;
    }

    @Override
    public void RemoveData() {
        newsRecyclerView.removeAllViews();
    }

    @Override
    public void onGetNewsList(ArrayList<News> newses, String category) {
        if (newses != null) {
            // Offset 0 means a first page or a refresh, so old items are dropped first. Example:
            // two pages of 10 give 20 items and limit 20. After a refresh limit is 0, the next
            // result clears the list, and it holds 10 again.
            if (limit == 0) {
                this.newses.clear();
            }
            // An empty page marks the end of the list on the adapter, yet limit still advances
            // below.
            if (newses.isEmpty()) {
                adapter.setNewsListEnd(true);
            }

            for (int i = 0; i < newses.size(); i++) {
                this.newses.add(newses.get(i));
            }


            // View changes are posted to the UI thread because this can run on the offline worker
            // thread. They are skipped when getActivity() is null, meaning the fragment is
            // detached.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateData(NewsListFragment.this.newses);
                        if (NewsListFragment.this.newses.size() == 0) {
                            noNewsAvailable.setVisibility(View.VISIBLE);
                        } else {
                            noNewsAvailable.setVisibility(View.GONE);
                        }
                    }
                });
            }
            isCategoryLoaded = true;

            if (swipeRefreshLayout != null)
                if (swipeRefreshLayout.isRefreshing()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }

            // Advances by 10 whatever the page size was, even for an empty page.
            limit = limit + 10;
        } else {
            // A null result ends paging without changing limit, and stops the refresh spinner.
            adapter.setNewsListEnd(true);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
        // Cleared after either branch so the next scroll or refresh can load. A refresh held
        // during this load then starts again at offset 0.
        isDataLoading = false;
        if (refreshPending) {
            refreshPending = false;
            limit = 0;
            loadMoreData();
        }
    }
}
