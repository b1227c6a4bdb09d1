/*
 * Shows the full text of one news item fetched by ID through Cache. newIntance puts the ID into
 * the arguments under "ID", and onCreate copies it into the static newsId. onCreateView shows a
 * progress bar, registers with the Cache and requests that ID. onGetSingleNews then builds the
 * DetailsAdapter and swaps the progress bar for the list.
 */
package com.galnovel.risingbd.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galnovel.risingbd.Interfaces.SingleNewsInterface;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.adapters.DetailsAdapter;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.Cache;

public class NewsDetailsFragment extends Fragment implements SingleNewsInterface {
    /**
     * Because this field is static, every instance shares one value: the ID of whichever instance
     * ran onCreate last.
     */
    public static String newsId;

    private RecyclerView detailsRecyclerView;
    private Cache cache;
    private DetailsAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Kept from onCreateView so onGetSingleNews builds its adapter with this activity instead of
     * calling getActivity() when the result comes in.
     */
    private Activity activity;


    public static NewsDetailsFragment newIntance(String strng_id) {
        NewsDetailsFragment detailfrag = new NewsDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ID", strng_id);
        Log.v("_news_id_detail_:"," newinst strng_id: "+strng_id);
        detailfrag.setArguments(bundle);
        return detailfrag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId=getArguments().getString("ID");
        Log.v("_news_id_detail_:"," onCrt strng_id: "+newsId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.details_layout, null);
        detailsRecyclerView = (RecyclerView) v.findViewById(R.id.details_recycler_view);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        detailsRecyclerView.setLayoutManager(manager);
        progressBar = (ProgressBar) v.findViewById(R.id.details_progress);
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while loading. The list becomes visible only in
        // onGetSingleNews.
        detailsRecyclerView.setVisibility(View.INVISIBLE);
        activity = getActivity();
        cache = new Cache(activity);
        cache.setSingleNewsInterface(this);
        cache.getSingleNews(getArguments().getString("ID"));
        Log.v("_news_id_detail_:"," cache_news_id: "+getArguments().getString("ID"));
        return v;
    }


    @Override
    public void onGetSingleNews(News news) {
        adapter = new DetailsAdapter(news, activity);
        detailsRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        detailsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds every row through notifyDataSetChanged. Before onGetSingleNews has run there is no
     * adapter, and the call does nothing.
     */
    public void updateTextSize() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
