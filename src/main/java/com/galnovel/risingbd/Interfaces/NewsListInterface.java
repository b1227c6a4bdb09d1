/*
 * Listener for a story list: it receives stories tagged with their list type and exposes its
 * RecyclerView to the caller.
 */
package com.galnovel.risingbd.Interfaces;

import android.support.v7.widget.RecyclerView;

import com.galnovel.risingbd.model.News;

import java.util.ArrayList;

public interface NewsListInterface {
    void onGetNewsList(ArrayList<News> news, String type);

    void RemoveData();

    RecyclerView getRecyclerView();
}
