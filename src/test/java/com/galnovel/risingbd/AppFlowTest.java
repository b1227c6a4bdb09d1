/*
 * Robolectric tests that drive the real activities from a prepared start. They use the Host
 * helpers to launch home, pick up the next started activity, wait for asynchronous lists to fill
 * and switch connectivity. Results are read from views, from the preferences file named by
 * Constants.APP_KEY, from DatabaseHelper and from the static Constants.lang, so the checks cover
 * state that outlives the screen it was set on.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galnovel.risingbd.activities.CategorizedNewsActivity;
import com.galnovel.risingbd.activities.DetailsActivity;
import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.activities.SettingsActivity;
import com.galnovel.risingbd.activities.SplashActivity;
import com.galnovel.risingbd.adapters.DrawerRecyclerAdapter;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.sqlite.DatabaseHelper;
import com.galnovel.risingbd.utils.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start, drawer, language switch and settings, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /**
     * Collects the text of the given view id from each attached row and skips rows without that
     * view, so header and footer rows drop out. Only laid-out children count, not every adapter
     * item.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Tab titles in bar order, as rendered in the language in force when this home was built.
     */
    static List<String> tabTitles(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    @Test
    public void launchLoadsTheSavedLanguageStoresTheFeedAndOpensHome() {
        // The language is saved before launch, so the start must read it from preferences into
        // Constants.lang.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.APP_KEY, 0).edit().putString("lang", "en").commit();
        HomeActivity home = Host.launch().get();

        assertEquals("en", Constants.lang);
        DatabaseHelper db = DatabaseHelper.getDbInstance(home);
        List<String> categories = new ArrayList<>();
        for (Category category : db.getCategoryList("en")) {
            categories.add(category.getName());
        }
        // The English category list begins with two entries, the first with an empty name, ahead
        // of the three fetched categories.
        assertEquals(Arrays.asList("", "Home", "National", "Sports", "Entertainment"), categories);
        // Category 2's latest list holds five English stories, and the home list's newest story
        // comes first.
        assertEquals(5, db.getNewsList("latest", "2", "en", 0).size());
        assertEquals("National news 12", db.getNewsList("home", "home", "en", 0).get(0).getTitle());
        assertEquals(Arrays.asList("Home", "Latest", "Popular", "Today"), tabTitles(home));
    }

    @Test
    public void drawerListsTheStoredCategoriesAndOpensOne() {
        HomeActivity home = Host.launch().get();
        RecyclerView drawer = home.findViewById(R.id.home_navigation_drawer);
        // Drawer rows appear only after the adapter is bound and laid out, so the test waits for
        // children before reading them.
        Host.waitFor(() -> drawer.getChildCount() > 0);
        // Only the three category rows carry drawer_item_text; texts skips the header and the
        // footer.
        assertEquals(Arrays.asList("জাতীয়", "খেলা", "বিনোদন"), texts(drawer, R.id.drawer_item_text));

        CategorizedNewsActivity category = Host.openSports(home);
        // The toolbar title is the category name passed in the intent.
        assertEquals("খেলা", ((Toolbar) category.findViewById(R.id.action_toolbar)).getTitle());
        RecyclerView list = category.findViewById(R.id.news_recycler_view);
        // The category list's first row is the newest story of that category, number 7.
        assertEquals("খেলা সংবাদ 7", texts(list, R.id.news_list_item_title).get(0));
    }

    @Test
    public void drawerRowsAreAHeaderTheCategoriesAndAFooterAndAnEmptyIdOpensNothing() {
        HomeActivity home = Host.launch().get();
        RecyclerView drawer = home.findViewById(R.id.home_navigation_drawer);
        RecyclerView.Adapter<?> adapter = drawer.getAdapter();
        // Five rows: a header (type 0), three categories (type 1) and a footer (type 2).
        assertEquals(5, adapter.getItemCount());
        assertEquals(Arrays.asList(0, 1, 1, 1, 2), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
        // Row 4, the footer, shows the fixed rights text.
        assertEquals("সর্বস্বত্ব সংরক্ষিত", ((TextView) Host.bind(drawer, 4).findViewById(R.id.drawer_footer_text)).getText());
        ((DrawerRecyclerAdapter) adapter).goToActivity(new Category("", "প্রচ্ছদ"));
        // A category with an empty id starts no activity.
        assertNull(Host.started());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingHome() {
        HomeActivity home = Host.launch().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(Gravity.START, false);
        List<Integer> states = new ArrayList<>();
        // The listener is added after opening, so it records only the state changes that back
        // causes.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        home.onBackPressed();
        // the drawer slides shut (the slide itself runs when the window draws)
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), states);
        // While the drawer was open, back only closed it and home stayed.
        assertFalse(home.isFinishing());
        // With the drawer shut, back falls through to the default and finishes home.
        drawer.closeDrawer(Gravity.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeMenuSwitchesTheLanguageAndRestarts() {
        HomeActivity home = Host.launch().get();
        Toolbar toolbar = home.findViewById(R.id.action_toolbar);
        // Picking Bengali while it is already in use changes nothing and does not restart.
        toolbar.getMenu().performIdentifierAction(R.id.action_lan_bangla, 0);
        assertFalse(home.isFinishing());

        toolbar.getMenu().performIdentifierAction(R.id.action_lan_english, 0);
        // Switching to English saves the choice, finishes home and starts splash with notStarting
        // set; splash then opens a new home.
        assertEquals("en", home.getSharedPreferences(Constants.APP_KEY, 0).getString("lang", null));
        assertTrue(home.isFinishing());
        assertTrue(Host.next(SplashActivity.class).get().getIntent().getBooleanExtra("notStarting", false));
        HomeActivity english = Host.next(HomeActivity.class).get();
        // The fourth tab title is now English.
        assertEquals("Today", tabTitles(english).get(3));
        RecyclerView list = english.findViewById(R.id.home_page_recycler_view);
        // The new home's list fills asynchronously, and its first headline now comes from the
        // English feed.
        Host.waitFor(() -> list.getChildCount() > 0);
        assertEquals("National news 12", texts(list, R.id.home_new_headline_title).get(0));
    }

    @Test
    public void settingsRadioSwitchesTheLanguageAndRestarts() {
        HomeActivity home = Host.launch().get();
        ((Toolbar) home.findViewById(R.id.action_toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        SettingsActivity settings = Host.next(SettingsActivity.class).get();
        // The English radio takes effect at once: Constants.lang and the saved preference change,
        // and settings finishes.
        settings.findViewById(R.id.settings_language_radio_english).performClick();

        assertEquals("en", Constants.lang);
        assertEquals("en", settings.getSharedPreferences(Constants.APP_KEY, 0).getString("lang", null));
        assertTrue(settings.isFinishing());
        // Splash comes next, then a home whose first tab is titled in English.
        Host.next(SplashActivity.class);
        assertEquals("Home", tabTitles(Host.next(HomeActivity.class).get()).get(0));
    }

    @Test
    public void settingsShowsTheVersionAndClearingEmptiesTheCachesThenRestarts() throws Exception {
        HomeActivity home = Host.launch().get();
        // One plain file in the cache folder and one image file where FileCache keeps it, so the
        // test can see that clearing removes both.
        File cached = new File(home.getCacheDir(), "left-over");
        assertTrue(cached.createNewFile());
        File image = new FileCache(home).getFile("http://images.newsfeed.example/1.png");
        assertTrue(image.createNewFile());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The version text shows the app's version name.
        assertEquals("1.0", Host.text(settings.getWindow().getDecorView(), R.id.versionName));

        // Back without a clear just finishes and starts nothing.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertNull(Host.started());

        // Confirming the dialog clears the caches. Idling the main looper lets the work posted by
        // the clear run before the checks.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_button_clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatabaseHelper db = DatabaseHelper.getDbInstance(home);
        // Two category rows remain, no home stories are left, and both files are gone.
        assertEquals(2, db.getCategoryList("bn").size());
        assertEquals(0, db.getNewsList("home", "home", "bn", 0).size());
        assertFalse(image.exists());
        assertFalse(cached.exists());

        // After a clear, back restarts the app at splash in a fresh task, with exactly the
        // new-task and clear-task flags.
        settings.onBackPressed();
        Intent restart = Host.next(SplashActivity.class).getIntent();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void offlineListsAndStoriesComeFromTheDatabase() {
        // A first online run stores the latest list; waiting for 11 items ensures the stories are
        // stored before going offline.
        RecyclerView stored = Host.tabList(Host.launch().get(), 1);
        Host.waitFor(() -> stored.getAdapter().getItemCount() == 11);
        // Offline, a new home still shows the stored stories, newest first.
        Host.setOnline(false);
        HomeActivity home = Host.launch().get();
        RecyclerView homeList = Host.tabList(home, 0);
        Host.waitFor(() -> homeList.getChildCount() > 0);
        assertEquals("জাতীয় সংবাদ 12", texts(homeList, R.id.home_new_headline_title).get(0));

        RecyclerView latest = Host.tabList(home, 1);
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 11);
        // Tapping a stored story offline opens details. Details warns about the connection yet
        // shows the story from the database.
        latest.getChildAt(1).performClick();
        DetailsActivity details = Host.next(DetailsActivity.class).get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        RecyclerView story = details.findViewById(R.id.details_recycler_view);
        Host.waitFor(() -> story.getChildCount() > 0);
        // Row 1 leads to story 11, one below the newest, 12.
        assertEquals("জাতীয় সংবাদ 11", Host.text(story, R.id.details_title));
    }
}
