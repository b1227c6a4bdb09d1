/*
 * Runs the app's main news screen: a toolbar, an ad banner, a navigation drawer of categories, and
 * a four-tab pager holding one header fragment and three list fragments. onCreate does the setup
 * in sequence. It raises the storage and account permission prompts, keys analytics to the first
 * Google account, and picks tab titles from Constants.lang. It then makes a Cache request whose
 * category callback fills cats, and builds the drawer and pager from that data. Tab taps scroll
 * the chosen list back to the top. The language menu items flip Constants.lang, save it and
 * restart the splash screen in a fresh task, and the static drawer reference lets other classes
 * close the drawer.
 */
package com.galnovel.risingbd.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galnovel.risingbd.AnalyticsApplication;
import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.Interfaces.CategoryCacheInterFace;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.adapters.HomeFragmentPagerAdapter;
import com.galnovel.risingbd.fragments.HomeFragment;
import com.galnovel.risingbd.fragments.NavigationDrawerFragment;
import com.galnovel.risingbd.fragments.NewsListFragment;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.utils.Cache;
import com.galnovel.risingbd.utils.SpecUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements CategoryCacheInterFace so that the Cache created in onCreate can hand its category
 * list back through onGetCategoryList.
 */
public class HomeActivity extends AppCompatActivity implements CategoryCacheInterFace {

    String name="first_Screen";

    private Toolbar actionToolbar;
    /**
     * Static so that closeNavigationDrawer can reach it without an instance; it holds the drawer
     * of whichever HomeActivity ran onCreate last and stays null until one has.
     */
    public static DrawerLayout drawerLayout;
    private NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Maps each tab title to its pager position and is filled in initializeFragments; the first
     * title maps to 0 and the fourth to 3.
     */
    private HashMap<String, Integer> tabMaps;
    private ViewPager viewPager;
    private HomeFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    private String[] tabNamesEnglish;
    private String[] tabNamesBangla ;
    /**
     * Starts empty and is replaced in onCreate by one of the two four-entry arrays;
     * initializeFragments and the tab loop both read it, so it must be chosen before either runs.
     */
    private String[] tabNames = new String[]{};

    Cache cache;
    /**
     * Set only by onGetCategoryList; onCreate reads it right after cache.getNewsList, so that
     * callback has to have run by then or the drawer loop meets a null list.
     */
    ArrayList<Category> cats;
    private AdView adView;
    AnalyticsApplication application;
    Tracker mTracker;
    /**
     * Result of the GET_ACCOUNTS check made once in onCreate; it is not updated when the request
     * is answered, so onResume keeps using the value from before the prompt until the activity is
     * created again.
     */
    int permissionCheck2;
    String TAG = "current_screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = new Cache(this);
        cache.setCategoryCacheInterFace(this);

        // Holds one flag per permission recording that storage access has been asked for before;
        // permissionCall uses it to tell a first request from a refusal with don't ask again.
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        permissionCall();

        permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);


        // onRequestPermissionsResult returns on REQUEST_ACCOUNT without doing anything.
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS},
                    REQUEST_ACCOUNT);
        }



        // requestPermissions returns at once without waiting for the user, so the accounts read
        // here reflect only the access held before this launch's prompt is answered.
        AccountManager manager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        Account[] list = manager.getAccounts();

        // Keeps its initial value when no account has type com.google; the loop stops at the first
        // match, so with two Google accounts only the first one listed is used.
        String gmail = "";

        for(Account account: list)
        {
            if(account.type.equalsIgnoreCase("com.google"))
            {
                gmail = account.name;
                break;
            }
        }

        application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // &uid is the Google Analytics user-id parameter, so later hits from this tracker carry
        // the account name.
        mTracker.set("&uid", gmail);

        // The timeout is in seconds, so a session ends after five minutes without hits.
        mTracker.setSessionTimeout(300);

        tabNamesEnglish = new String[]{getResources().getString(R.string.tab_title_home_en), getResources().getString(R.string.tab_title_latest_en), getResources().getString(R.string.tab_title_popular_en), getResources().getString(R.string.tab_title_today_en)};
        tabNamesBangla = new String[]{getResources().getString(R.string.tab_title_home_bn), getResources().getString(R.string.tab_title_latest_bn), getResources().getString(R.string.tab_title_popular_bn), getResources().getString(R.string.tab_title_today_bn)};

        // Window transitions exist only from API 21, so older devices open without the slide.
        if (Build.VERSION.SDK_INT >= 21) {
            Slide slide = new Slide();
            getWindow().setEnterTransition(slide);
        }
        // Phones are locked to portrait; devices that SpecUtils.isTablet reports as tablets may
        // rotate.
        if (!SpecUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Any lang value without bn, en included, falls through to the English titles.
        if (Constants.lang.contains("bn")) {
            tabNames = tabNamesBangla;
        } else {
            tabNames = tabNamesEnglish;
        }

        // The layout has to be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_test);

        final RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // The banner is built in code and added to adViewContainer; SMART_BANNER sizes it to the
        // screen width.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest.Builder adRequestBuilder  = new AdRequest.Builder();
        adViewContainer.addView(adView);
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        // Asks the cache for the home list; the drawer code below reads cats next, so this call is
        // relied on to have delivered the categories through onGetCategoryList.
        cache.getNewsList("home", true, 0, null, true);
        actionToolbar = (Toolbar) findViewById(R.id.action_toolbar);
        actionToolbar.setTitle("");
        actionToolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(actionToolbar);
        actionToolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        // Handles the menu items from R.menu.home; each language item acts only when the other
        // language is active, so choosing the current one does nothing.
        actionToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_settings:
                        goToSettingsActivity();
                        break;
                    case R.id.action_lan_bangla:
                        if (Constants.lang.contains("en")) {
                            loadNewLanguage();
                        }
                        break;
                    case R.id.action_lan_english:
                        if (Constants.lang.contains("bn")) {
                            loadNewLanguage();
                        }
                        break;
                }
                return false;
            }
        });
        // Stored in the static field so closeNavigationDrawer can reach this drawer later.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.home_navigation_drawer);

        // Drops the first, empty entry. Home, now first, sits behind the drawer's header, so the
        // drawer lists every stored category.
        ArrayList<Category> cats2 = new ArrayList<>();
        for (int i = 1; i < cats.size(); i++) {
            cats2.add(cats.get(i));
        }

        navigationDrawerFragment.setCategories(cats2);

        navigationDrawerFragment.setUp(R.id.home_navigation_drawer, drawerLayout);
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_bar);
        initializeFragments();
        viewPager = (ViewPager) findViewById(R.id.home_main_pager);

        // The adapter receives the four fragments in the order initializeFragments built them, so
        // pager position i shows fragment i.
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of three keeps every other page alive from any position, so no
        // tab's fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(viewPager);
        // setupWithViewPager creates tabs from the adapter; they are removed and rebuilt from
        // tabNames so the titles follow the chosen language, one tab per fragment.
        tabs.removeAllTabs();
        for (int i = 0; i < tabNames.length; i++) {
            tabs.addTab(tabs.newTab().setText(tabNames[i]));
        }

        // Both selection and reselection move the pager and scroll the chosen list to its top. The
        // casts rely on position 0 holding the HomeFragment and positions 1 to 3 holding
        // NewsListFragments, as initializeFragments arranges.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                Fragment fragment = pagerAdapter.getItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    ((HomeFragment) fragment).getRecyclerView().smoothScrollToPosition(0);
                } else {
                    ((NewsListFragment) fragment).getRecyclerView().smoothScrollToPosition(0);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab already shown lands here, so a second tap still scrolls back to the
            // top.
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                Fragment fragment = pagerAdapter.getItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    ((HomeFragment) fragment).getRecyclerView().smoothScrollToPosition(0);
                } else {
                    ((NewsListFragment) fragment).getRecyclerView().smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Builds the pager pages in a fixed order, header then Latest, Popular and Today, which
     * matches the title order of both tab arrays.
     */
    private void initializeFragments() {
        tabMaps = new HashMap<>();

        for (int i = 0; i < tabNames.length; i++) {

            tabMaps.put(tabNames[i], i);
        }

        fragments = new ArrayList<>();
        final HomeFragment fragmentHeader = new HomeFragment();
        fragments.add(fragmentHeader);
        final Bundle bundle1 = new Bundle();
        NewsListFragment latest = new NewsListFragment();
        bundle1.putString("name", "Latest");
        // Each list fragment gets its name plus the home flag, stored as the string true rather
        // than a boolean.
        bundle1.putString("home", "true");
        latest.setArguments(bundle1);
        fragments.add(latest);
        NewsListFragment popular = new NewsListFragment();
        final Bundle bundle2 = new Bundle();
        bundle2.putString("name", "Popular");
        bundle2.putString("home", "true");
        popular.setArguments(bundle2);
        fragments.add(popular);
        NewsListFragment todays = new NewsListFragment();
        final Bundle bundle3 = new Bundle();
        bundle3.putString("name", "Today");
        bundle3.putString("home", "true");
        todays.setArguments(bundle3);
        fragments.add(todays);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the navigation drawer.
        int id = item.getItemId();
        // Gravity.START opens the drawer from the left in left-to-right layouts and from the right
        // in right-to-left ones.
        if (id == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; it leaves the activity only once the drawer is shut.
        if (navigationDrawerFragment.isDrawerOpen()) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    private void goToSettingsActivity() {
        // A null shared-element list gives a plain scene transition to the settings screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, null);
        Intent intent1 = new Intent(this, SettingsActivity.class);
        ActivityCompat.startActivity(this, intent1, options.toBundle());
    }

    /**
     * Toggles between the two languages. Any lang containing bn becomes en, and anything else
     * becomes bn, so with lang en the result is bn.
     */
    private void loadNewLanguage() {
        Intent intent5 = new Intent(this, SplashActivity.class);
        intent5.putExtra("notStarting", true);
        // NEW_TASK with CLEAR_TASK discards this activity's task, so the splash screen starts the
        // app over in the new language; notStarting tells it this launch is a restart.
        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Constants.lang.contains("bn")) {
            Constants.lang = "en";
            SharedPreferences preferences = getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("lang", "en");
            // commit writes synchronously, so the new value is stored before the splash screen
            // reads it back.
            editor1.commit();

        } else {
            Constants.lang = "bn";
            SharedPreferences preferences = getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("lang", "bn");
            editor1.commit();
        }
        startActivity(intent5);
        finish();
    }

    /**
     * Called by Cache with the category list; onCreate drops the first entry before passing the
     * list to the drawer.
     */
    @Override
    public void onGetCategoryList(ArrayList<Category> list) {
        this.cats = list;
    }

    @Override
    protected void onResume() {
        super.onResume();

            if (permissionCheck2 == PackageManager.PERMISSION_GRANTED){

            // The screen name is set before send so that the event is attributed to Home Screen.
            mTracker.setScreenName("Home Screen");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Home")
                    .setAction("home")
                    .build());
        }
    }
    /**
     * Does nothing until some HomeActivity has run onCreate.
     */
    public static void closeNavigationDrawer(){  //close the drawer from outside class
        if (drawerLayout!=null){
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Request code for the app-details settings screen; the return from there is checked through
     * sentToSettings in onPostResume.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;

    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private SharedPreferences permissionStatus;
    /**
     * Set when the user is sent to system settings, so onPostResume rechecks storage access on the
     * way back.
     */
    private boolean sentToSettings=false;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_ACCOUNT = 2;

    /**
     * Called from permissionCall when storage is already granted, and from onPostResume when it
     * was granted in system settings.
     */
    private void proceedAfterPermission() {
    }

    /**
     * Picks one of three paths when storage is not granted. On a first launch there is no
     * rationale and the flag is false, so the plain request runs and the flag is set. If the user
     * then refuses with don't ask again, the next launch has no rationale but the flag is true, so
     * the dialog leading to system settings shows instead.
     */
    private void permissionCall(){

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // True when the user refused before without choosing don't ask again, so an
            // explanation dialog comes before the new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {  /// previously denied
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Marks the trip so onPostResume knows to recheck the grant on return.
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]
                        { Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }

            // Runs after every branch, even a cancelled dialog, so any later launch without a
            // rationale takes the settings path.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        } else {
            //You already have the permission, just go ahead.
            proceedAfterPermission();
        }

    }

    /**
     * Runs after returning from the settings screen opened by permissionCall; storage granted
     * there is acted on here.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                proceedAfterPermission();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ACCOUNT: {
                return;
            }

            case EXTERNAL_STORAGE_PERMISSION_CONSTANT: {   //constant for storage permission
                // The grant array is empty when the request is interrupted, so index 0 is read
                // only after this check.
                if (grantResults.length > 0) {
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[0]== PackageManager.PERMISSION_GRANTED;
                }
            }
        }
    }


}
