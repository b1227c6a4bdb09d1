package com.galnovel.risingbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovel.risingbd.activities.CategorizedNewsActivity;
import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.activities.SplashActivity;
import com.galnovel.risingbd.fragments.HomeFragment;
import com.galnovel.risingbd.fragments.NewsListFragment;
import com.galnovel.risingbd.sqlite.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helper: the news API stand-in as the JVM's proxy, and the app started as its host starts it. */
public class Host {
    static NewsApiServer server;

    /** Starts the stand-in once per JVM and gives each test a new database and the default language. */
    public static void prepare() throws Exception {
        if (server == null) {
            // a day none of the stand-in's stories is dated, whatever the machine's date
            server = new NewsApiServer(new File("stubs/news-data.json"), LocalDate.of(2027, 1, 1));
            server.useAsProxy();
        }
        Field instance = DatabaseHelper.class.getDeclaredField("dbInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constants.lang = "bn";
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Takes the network away, or gives it back. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The next activity the app started itself (permission requests passed over), or null. */
    public static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The next activity the app started, brought up from its intent. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started()) != null);
        if (!intent[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent[0].getComponent());
        }
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** The row at that position, made and bound by the list's adapter as the list would. */
    @SuppressWarnings("unchecked")
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the TextView with that id in the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A pull to refresh, as the user's gesture ends it. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The home screen's tab page at that position. */
    public static Fragment tab(HomeActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.home_main_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The list of the home screen's tab at that position. */
    public static RecyclerView tabList(HomeActivity home, int position) {
        Fragment page = tab(home, position);
        return position == 0 ? ((HomeFragment) page).getRecyclerView() : ((NewsListFragment) page).getRecyclerView();
    }

    /** The seven-story sports category, opened from the home screen's drawer, its first page loaded. */
    public static CategorizedNewsActivity openSports(HomeActivity home) {
        RecyclerView drawer = home.findViewById(R.id.home_navigation_drawer);
        waitFor(() -> drawer.getChildCount() > 0);
        drawer.getChildAt(2).performClick();
        CategorizedNewsActivity category = next(CategorizedNewsActivity.class).get();
        RecyclerView list = category.findViewById(R.id.news_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        return category;
    }

    /** The launcher activity, then the home screen it opens once the feed has come. */
    public static ActivityController<HomeActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(HomeActivity.class);
    }
}
