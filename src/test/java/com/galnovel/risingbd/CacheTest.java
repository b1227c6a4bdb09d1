/*
 * Exercises Cache directly on a bare Activity. Each test sets listeners that record what they are
 * told, issues a request, waits for the first report and compares it with what DatabaseHelper then
 * holds. Story lists are written as short keys built by titles, so "12জ 11জ" reads as stories 12
 * and 11 whose titles begin with জ. A row-less RecyclerView whose item count is the field shown
 * lets a test steer which stored list Cache falls back to.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galnovel.risingbd.Interfaces.CategoryCacheInterFace;
import com.galnovel.risingbd.Interfaces.HomeNewsListInterface;
import com.galnovel.risingbd.Interfaces.NewsListInterface;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.sqlite.DatabaseHelper;
import com.galnovel.risingbd.utils.Cache;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cache against the news API stand-in, and the database rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private Activity activity;
    private Cache cache;
    private DatabaseHelper db;
    /** What the listeners were told, one entry a call. */
    private final List<String> told = new ArrayList<>();
    /** The item count the list shows while a today or popular answer comes. */
    private int shown;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // A plain Activity gives Cache a context without any app screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cache = new Cache(activity);
        db = DatabaseHelper.getDbInstance(activity);
        RecyclerView list = new RecyclerView(activity);
        // Creates no rows; only getItemCount matters, and Cache reaches it through
        // getRecyclerView.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return shown;
            }
        });
        // Each report is recorded as type:titles, for example latest:12জ 11জ.
        cache.setNewsListInterface(new NewsListInterface() {
            public void onGetNewsList(ArrayList<News> news, String type) {
                told.add(type + ":" + titles(news));
            }

            public void RemoveData() {
            }

            public RecyclerView getRecyclerView() {
                return list;
            }
        });
    }

    /**
     * Example: the title জাতীয় সংবাদ 12 keeps its digits 12 and its first letter জ, giving 12জ.
     * The keys are joined with spaces in list order.
     */
    private static String titles(List<News> news) {
        StringBuilder titles = new StringBuilder();
        for (News item : news) {
            titles.append(item.getTitle().replaceAll("\\D", "")).append(item.getTitle().charAt(0)).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Clears earlier reports, makes the request, then waits until at least one report arrives; the
     * last argument is always false in these tests.
     */
    private void load(String type, boolean isHome, int offset, String catId) {
        told.clear();
        cache.getNewsList(type, isHome, offset, catId, false);
        Host.waitFor(() -> !told.isEmpty());
    }

    /**
     * Reads the stored list in the current Constants.lang, the language Cache stored it under.
     */
    private String stored(String type, String catId, int offset) {
        return titles(db.getNewsList(type, catId, Constants.lang, offset));
    }

    @Test
    public void theHomeFeedStoresCategoriesFirstThenBlocksThenHomeStories() {
        List<String> home = new ArrayList<>();
        cache.setCategoryCacheInterFace(list -> home.add("categories " + list.size()));
        cache.setHomeNewsListInterface((news, bundles) -> {
            StringBuilder text = new StringBuilder("home " + titles(news));
            for (CategoryBundle bundle : bundles) {
                text.append(" | ").append(bundle.name).append(' ').append(bundle.newses.size());
            }
            home.add(text.toString());
        });
        // A null type with isHome true fetches the home feed.
        load(null, true, 0, null);
        // The list listener hears the home feed's six top stories, tagged latest.
        assertEquals(Arrays.asList("latest:12জ 11জ 10জ 9জ 8জ 7খ"), told);
        // Categories are reported before the home stories: three categories and five stories in
        // each category group.
        assertEquals(Arrays.asList("categories 3", "home 12জ 11জ 10জ 9জ 8জ 7খ | জাতীয় 5 | খেলা 5 | বিনোদন 5"), home);
        // Category 2's group is stored as that category's latest list, newest first.
        assertEquals("7খ 6খ 5খ 4খ 3খ", stored("latest", "2", 0));
        // Five Bengali category rows are stored, two more than the three the feed reported.
        assertEquals(5, db.getCategoryList("bn").size());
    }

    @Test
    public void aListsFirstPageReplacesWhatWasStoredAndLaterPagesAppend() {
        // The first page of latest holds ten stories.
        load("latest", true, 0, null);
        assertEquals("latest:12জ 11জ 10জ 9জ 8জ 7খ 7জ 6ব 6খ 6জ", told.get(0));
        load("latest", true, 10, null);
        // The page at offset 10 was appended: 10 + 10 = 20 stored rows.
        assertEquals(20, db.getNewsList("latest", "home", "bn", 0).size() + db.getNewsList("latest", "home", "bn", 10).size());
        // Reloading offset 0 replaces what was stored, so the second page is gone.
        load("latest", true, 0, null);
        assertEquals(0, db.getNewsList("latest", "home", "bn", 10).size());

        // A category list (isHome false) at offset 10 gets stories 2 and 1. Category 1 had nothing
        // stored, so these two become its first stored page.
        load("latest", false, 10, "1");
        assertEquals("latest:2জ 1জ", told.get(0));
        assertEquals("2জ 1জ", stored("latest", "1", 0));
    }

    @Test
    public void emptyTodayAndPopularFallBackByTheListsItemCount() throws Exception {
        // Stores both lists that can serve as a fallback and notes how each would be reported as
        // today.
        load("latest", true, 0, null);
        load(null, true, 0, null);
        String latest = "today:" + stored("latest", "home", 0);
        String home = "today:" + stored("home", "home", 0);
        // The server's today answer is empty here. With 1 item shown Cache falls back to the
        // stored latest list; with 11 shown it falls back to the home list.
        shown = 1;
        load("today", true, 0, null);
        assertEquals(latest, told.get(0));
        shown = 11;
        load("today", true, 0, null);
        assertEquals(home, told.get(0));
        // Popular reverses the choice: 1 item shown gives the home list, 11 gives the latest list.
        shown = 1;
        load("popular", true, 30, null);
        assertEquals(home.replace("today", "popular"), told.get(0));
        shown = 11;
        load("popular", true, 30, null);
        assertEquals(latest.replace("today", "popular"), told.get(0));

        // With 5 items shown, neither fallback applies. The sleep and the trivial wait let any
        // late report arrive before the test checks that none came.
        shown = 5;
        told.clear();
        cache.getNewsList("today", true, 0, null, false);
        Thread.sleep(500);
        Host.waitFor(() -> true);
        assertEquals(Arrays.asList(), told);

        // A server built on the same data with a fixed current day returns one story for today,
        // story 12.
        NewsApiServer dated = new NewsApiServer(new File("stubs/news-data.json"), LocalDate.of(2026, 12, 9));
        try {
            dated.useAsProxy();
            load("today", true, 0, null);
            assertEquals("today:12জ", told.get(0));
        } finally {
            dated.stop();
            // The shared server becomes the proxy again for later tests.
            Host.server.useAsProxy();
        }
    }

    @Test
    public void aHomeFeedThatIsNotJsonTellsNothing() throws Exception {
        AtomicBoolean served = new AtomicBoolean();
        // A local server answers any path with an HTML page and records that it has served.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.set(true);
        });
        busy.start();
        try {
            // Pointing the http proxy port at it routes Cache's request there.
            System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
            told.clear();
            cache.getNewsList(null, true, 0, null, false);
            // Once the page is served, the wait gives a late report time to show; a feed that is
            // not JSON reports nothing.
            Host.waitFor(served::get);
            Thread.sleep(500);
            Host.waitFor(() -> true);
            assertEquals(Arrays.asList(), told);
        } finally {
            busy.stop(0);
            Host.server.useAsProxy();
        }
    }

    @Test
    public void offlineEverythingComesFromTheDatabase() {
        // Online, fills the home feed and two latest pages.
        load(null, true, 0, null);
        load("latest", true, 0, null);
        load("latest", true, 10, null);
        // Offline, the offset-10 request is answered from the database before the call returns, so
        // no wait is needed. It matches the stored second page.
        Host.setOnline(false);
        List<String> categories = new ArrayList<>();
        // The category listener also fires offline, from stored rows: five of them, the second
        // named প্রচ্ছদ.
        cache.setCategoryCacheInterFace(list -> categories.add(list.get(1).getName() + " " + list.size()));
        told.clear();
        cache.getNewsList("latest", true, 10, null, false);
        assertEquals(Arrays.asList("latest:" + stored("latest", "home", 10)), told);
        assertEquals(Arrays.asList("প্রচ্ছদ 5"), categories);

        List<News> single = new ArrayList<>();
        cache.setSingleNewsInterface(single::add);
        // A story not stored offline gives the connection toast and no callback.
        cache.getSingleNews("999");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(single.isEmpty());
        // Story 124 is stored, so it comes back offline.
        cache.getSingleNews("124");
        assertEquals("জাতীয় সংবাদ 11", single.get(0).getTitle());
    }

    @Test
    public void theDatabaseOrdersByTypePagesByTenAndKeepsLanguagesApart() {
        Gson gson = new Gson();
        // Stores 25 stories under each of three types. special_position is 30 - id, so id 1 gets
        // 29 and id 25 gets 5.
        for (int id = 1; id <= 25; id++) {
            News news = gson.fromJson("{id:" + id + ",title:'t" + id + "',special_position:" + (30 - id) + "}", News.class);
            for (String type : new String[]{"home", "popular", "latest"}) {
                db.insertNews(news, "bn", "home", type);
            }
        }
        db.insertNews(gson.fromJson("{id:26,title:'t26'}", News.class), "en", "home", "latest");
        // home and latest list id 25 first, while popular lists id 1 first.
        assertEquals("25t 24t 23t", stored("home", "home", 0).substring(0, 11));
        assertEquals("1t 2t 3t", stored("popular", "home", 0).substring(0, 8));
        assertEquals("25t 24t 23t", stored("latest", "home", 0).substring(0, 11));
        // Offset 20 is the third page of ten, so only the last five stories are left, 5 down to 1.
        assertEquals("5t 4t 3t 2t 1t", stored("latest", "home", 20));
        // Story 26 is stored only in English, so the lookup by id finds it only once
        // Constants.lang is en.
        assertNull(db.getNewsById(26));
        Constants.lang = "en";
        assertEquals("t26", db.getNewsById(26).getTitle());

        // The English list shows two leading entries with empty ids before the inserted category.
        // The Bengali-only category 8 is not found while English is active.
        db.insertCategory(new Category("7", "Science"), "en");
        db.insertCategory(new Category("8", "বিজ্ঞান"), "bn");
        List<String> names = new ArrayList<>();
        for (Category category : db.getCategoryList("en")) {
            names.add(category.getId() + ":" + category.getName());
        }
        assertEquals(Arrays.asList(":", ":Home", "7:Science"), names);
        assertNull(db.getCatById("8"));
    }
}
