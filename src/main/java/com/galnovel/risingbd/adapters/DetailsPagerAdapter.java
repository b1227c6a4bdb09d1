/*
 * Pages through news articles by id, creating one NewsDetailsFragment per position. Each created
 * fragment is kept in a map keyed by position, so later getItem calls return the same instance.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop and request
 * every page again, and the requests are answered from the map. updateFragments lets the host push
 * a text-size change into a page that has already been created.
 */
package com.galnovel.risingbd.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.galnovel.risingbd.fragments.NewsDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailsPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Cache of created fragments keyed by pager position. Entries are only ever added, never
     * removed.
     */
    private HashMap<Integer, NewsDetailsFragment> fragments;

    private ArrayList<Integer> newsIdList;

    private Activity activity;

    public DetailsPagerAdapter(Activity activity, FragmentManager fm, ArrayList<Integer> newsIdList) {
        super(fm);
        this.activity = activity;
        this.newsIdList = newsIdList;
        fragments = new HashMap<Integer, NewsDetailsFragment>();
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailsFragment fragment = fragments.get(position);
        Log.v("_news_id_detail_:", " position: " + position );
        if (fragment == null){
            fragment = NewsDetailsFragment.newIntance(newsIdList.get(position)+"");
            Log.v("_news_id_detail_null:", newsIdList.get(position) + " position: " + position );
            fragments.put(position, fragment);
        }
        Log.v("_news_id_detail_:", " frag_id: " + NewsDetailsFragment.newsId );
        return fragment;
    }

    @Override
    public int getCount() {
        return newsIdList.size();
    }

    public void updateFragments(int position){
        // Positions whose fragment has not been created yet are skipped.
        if (fragments.get(position) != null)
            fragments.get(position).updateTextSize();
    }
}
