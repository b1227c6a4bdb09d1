/*
 * Callback that receives the category list once it has been loaded.
 */
package com.galnovel.risingbd.Interfaces;

import com.galnovel.risingbd.model.Category;

import java.util.ArrayList;

public interface CategoryCacheInterFace {
    void onGetCategoryList(ArrayList<Category> list);
}
