package com.galnovel.risingbd.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.galnovel.risingbd.R;
import com.galnovel.risingbd.adapters.DetailsPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the stories whose ids come in "news_list"; the first is the tapped one.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ArrayList<Integer> newsIds = getIntent().getIntegerArrayListExtra("news_list");
        final DetailsPagerAdapter adapter = new DetailsPagerAdapter(this, getSupportFragmentManager(), newsIds);
        ViewPager pager = (ViewPager) findViewById(R.id.details_pager);
        pager.setAdapter(adapter);
        // A text size picked on one page shows on the page turned to.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.updateFragments(position);
            }
        });
    }
}
