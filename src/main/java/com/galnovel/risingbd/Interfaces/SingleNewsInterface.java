/*
 * Callback that receives one story when a single-story request completes.
 */
package com.galnovel.risingbd.Interfaces;

import com.galnovel.risingbd.model.News;

public interface SingleNewsInterface {
    void onGetSingleNews(News news);
}
