/*
 * Callback that receives the home screen's stories together with their per-category story groups.
 */
package com.galnovel.risingbd.Interfaces;

import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;

import java.util.ArrayList;

public interface HomeNewsListInterface {
    void onGetNewsList(ArrayList<News> newses, ArrayList<CategoryBundle> categoryBundle);
}
