/*
 * Pairs a category's display name with the news items shown under it; the constructor sets only
 * the name and the list, so id stays 0.
 */
package com.galnovel.risingbd.model;

import java.util.ArrayList;

public class CategoryBundle {
    public String name;
    public int id;
    public ArrayList<News> newses;
    public CategoryBundle(String name, ArrayList<News> newses) {
        this.name = name;
        this.newses = newses;
    }
}
