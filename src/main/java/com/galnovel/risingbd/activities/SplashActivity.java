/*
 * Loads the app's first data and then hands off to HomeActivity. onCreate reads the notStarting
 * extra, styles the window and registers itself with a new Cache as both the list and the category
 * listener. It then loads the saved language into Constants.lang and starts a news-list fetch.
 * When Cache reports the list through onGetNewsList, the activity starts HomeActivity and
 * finishes; the other callbacks do nothing.
 */
package com.galnovel.risingbd.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.Interfaces.CategoryCacheInterFace;
import com.galnovel.risingbd.Interfaces.NewsListInterface;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.Cache;
import com.galnovel.risingbd.utils.SpecUtils;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements NewsListInterface, CategoryCacheInterFace {

    private ProgressBar progressbar;
    /**
     * True when a language change started this activity; it only switches the background to white.
     */
    private boolean notStarting = false;
    Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notStarting = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra, or a missing extras bundle, leaves it false, which is the normal
            // cold start.
            notStarting = extras.getBoolean("notStarting", false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Colouring the status bar needs API 21, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
            // translucent flag cleared.
            window.setStatusBarColor(getResources().getColor(R.color.blue));
        }

        cache = new Cache(this);
        cache.setNewsListInterface(this);
        cache.setCategoryCacheInterFace(this);

        if (Build.VERSION.SDK_INT >= 21) {
            Fade fade = new Fade();
            getWindow().setExitTransition(fade);
        }
        setContentView(R.layout.activity_splash);
        if (!SpecUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        SharedPreferences settings = getSharedPreferences(Constants.APP_KEY, MODE_PRIVATE);
        // Runs before load and before HomeActivity opens, since both screens read Constants.lang;
        // bn is used when nothing was saved.
        Constants.lang = settings.getString("lang", "bn");
        initialize();
        load();
    }

    private void initialize() {
        progressbar = (ProgressBar) findViewById(R.id.splash_progress);
        FrameLayout fmg = (FrameLayout) findViewById(R.id.splash_root);
        if (notStarting) {
            fmg.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    private void goToHomeActivity() {
        transitionActivity();
    }

    public void transitionActivity() {
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish takes the splash off the back stack, so back from the home screen does not return
        // to it.
        finish();
    }

    private void load() {
        // Unlike the call in HomeActivity, this passes no list name and a final false; whatever
        // arrives, onGetNewsList moves on to the home screen.
        cache.getNewsList(null, true, 0, null, false);
    }

    @Override
    public void onGetNewsList(ArrayList<News> news, String type) {
        goToHomeActivity();
    }

    @Override
    public void RemoveData() {

    }

    @Override
    public void onGetCategoryList(ArrayList<Category> list) {

    }
}
