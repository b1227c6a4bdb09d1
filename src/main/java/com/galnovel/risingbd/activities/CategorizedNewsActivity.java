/*
 * Shows one category's stories. The toolbar takes its title from the intent's category name and
 * gets a back arrow, and a NewsListFragment fills the container, given the intent's cat_id and the
 * list name Latest.
 */
package com.galnovel.risingbd.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galnovel.risingbd.R;
import com.galnovel.risingbd.fragments.NewsListFragment;

/**
 * One category's latest stories, opened from the drawer with "category" (name) and "cat_id".
 */
public class CategorizedNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorized_news);
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.action_toolbar);
        actionToolbar.setTitle(getIntent().getStringExtra("category"));
        actionToolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(actionToolbar);
        actionToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Tapping the arrow acts as the back key; the fragment is never added to the back stack,
        // so this leaves the screen.
        actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs only on a fresh start. After a recreation the fragment manager restores the earlier
        // fragment, and adding another would put a second list in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("name", "Latest");
            arguments.putString("cat_id", getIntent().getStringExtra("cat_id"));
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.category_news_container, fragment).commit();
        }
    }
}
