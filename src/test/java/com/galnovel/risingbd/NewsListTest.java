/*
 * Robolectric tests that launch HomeActivity, take a tab's RecyclerView and check the rows it
 * binds: first pages per tab, paging on scroll, the end of paging, pull-to-refresh and ad view
 * types. Each test first calls Host.prepare(). Every test then waits until the tab shows 11 rows,
 * with the progress footer as the last row, before it acts.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.fragments.NewsListFragment;
import com.galnovel.risingbd.model.News;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Latest, Popular and Today tabs: their pages, paging rules, ad slots and footer. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private static String title(RecyclerView list, int position) {
        return Host.text(Host.bind(list, position), R.id.news_list_item_title);
    }

    /**
     * Tab 1 is Latest, 2 Popular and 3 Today. Waits until 11 rows are bound: ten rows from the
     * first page plus the footer at position 10.
     */
    private static RecyclerView loaded(HomeActivity home, int tab) {
        RecyclerView list = Host.tabList(home, tab);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    @Test
    public void tabsShowTheirFirstPageAndTodayFallsBackToTheStoredLatest() {
        // A first launch loads Latest once, so its first page has been fetched before the activity
        // under test starts.
        loaded(Host.launch().get(), 1);
        HomeActivity home = Host.launch().get();
        assertEquals("জাতীয় সংবাদ 12", title(loaded(home, 1), 0));
        assertEquals("খেলা সংবাদ 3", title(loaded(home, 2), 0));
        // nothing is dated today on the stand-in, so Today shows the stored latest page
        assertEquals("জাতীয় সংবাদ 12", title(loaded(home, 3), 0));
    }

    @Test
    public void scrollingDownLoadsTheNextPagesUntilTheEndAndRefreshStartsAgain() throws Exception {
        HomeActivity home = Host.launch().get();
        RecyclerView latest = loaded(home, 1);
        View footer = Host.bind(latest, 10).findViewById(R.id.news_list_progress);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // The test waits past two seconds so that this scroll is not inside the gap that a load
        // keeps after the one before it.
        Thread.sleep(2000);
        latest.scrollBy(0, 200);
        // 11 + 10 = 21: the second page adds ten rows in front of the footer, which moves to
        // position 20.
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 21);
        assertEquals("বিনোদন সংবাদ 5", title(latest, 10));
        // This scroll comes right after a load, so it must add nothing, and the count stays at 21.
        latest.scrollBy(0, 200);
        Thread.sleep(300);
        Host.waitFor(() -> true);
        assertEquals("loads wait two seconds after the last", 21, latest.getAdapter().getItemCount());
        Thread.sleep(2000);
        latest.scrollBy(0, 200);
        // After another two-second wait, the third page adds only 5 rows: 21 + 5 = 26, with the
        // footer at 25.
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 26);
        // the last load added fewer than 10: the footer stops its spinner
        assertEquals(View.GONE, Host.bind(latest, 25).findViewById(R.id.news_list_progress).getVisibility());

        // a pull while a page is still loading waits for it, then starts again from page one
        ((NewsListFragment) Host.tab(home, 1)).loadMoreData();
        Host.pull((SwipeRefreshLayout) ((View) latest.getParent()));
        // The count falls from 26 back to the 11 of a first page.
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 11);
        assertEquals("জাতীয় সংবাদ 12", title(latest, 0));
    }

    @Test
    public void aLoadUnderWayBlocksAnotherAndTwoHundredItemsStopPaging() throws Exception {
        HomeActivity home = Host.launch().get();
        RecyclerView latest = loaded(home, 1);
        NewsListFragment fragment = (NewsListFragment) Host.tab(home, 1);
        // A second call straight after the first is ignored: only one page of ten arrives, so the
        // count reaches 21 and stays there.
        fragment.loadMoreData();
        fragment.loadMoreData();
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 21);
        Thread.sleep(500);
        Host.waitFor(() -> true);
        assertEquals(21, latest.getAdapter().getItemCount());

        ArrayList<News> many = new ArrayList<>();
        // 21 rows + 179 = 200, the count at which paging stops.
        for (int i = 0; i < 179; i++) {
            many.add(new News("t" + i, "", "", i, "", "", "", ""));
        }
        fragment.onGetNewsList(many, "latest");
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 200);
        Thread.sleep(2000);
        latest.scrollBy(0, 200);
        Thread.sleep(500);
        Host.waitFor(() -> true);
        // no load came: one would have found the end and stopped the footer's spinner
        assertEquals(View.VISIBLE, Host.bind(latest, 199).findViewById(R.id.news_list_progress).getVisibility());
    }

    @Test
    public void adSlotsAreOnlineOnly() {
        HomeActivity home = Host.launch().get();
        RecyclerView latest = loaded(home, 1);
        // With the device online, position 9 is view type 1 (an ad slot).
        assertEquals(1, latest.getAdapter().getItemViewType(9));
        // Binding the slot once starts its ad; the ad view reports onAdLoaded on the main looper.
        Host.bind(latest, 9);
        Host.waitFor(() -> true);
        // once the slot's ad has loaded, a new holder for it gets an ad of its own
        ViewGroup slot = Host.bind(latest, 9).findViewById(R.id.adLayout2);
        Host.waitFor(() -> slot.getChildCount() == 1);
        // Type 2 is a plain news row and type 3 is the footer at position 10.
        assertEquals(2, latest.getAdapter().getItemViewType(8));
        assertEquals(3, latest.getAdapter().getItemViewType(10));
        Host.setOnline(false);
        // Offline, the same position becomes a news row, so binding it yields a title view.
        assertEquals(2, latest.getAdapter().getItemViewType(9));
        assertFalse(Host.bind(latest, 9).findViewById(R.id.news_list_item_title) == null);
    }
}
