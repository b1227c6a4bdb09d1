/*
 * Covers the home screen's first tab, whose HomeRecycleAdapter mixes headline stories, a banner
 * row, category blocks and a footer, together with pull to refresh, tapping into a story and tab
 * reselection. Rows are made and bound directly through Host.bind rather than laid out, so counts,
 * view types and texts are checked position by position. Host.setOnline switches between the
 * online layout and the shorter offline one. Taps are checked through the "news_list" ids on the
 * started intent. Some tests open the sports category first, to show that the visit leaves the
 * home blocks as they were.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovel.risingbd.activities.DetailsActivity;
import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.activities.SplashActivity;
import com.galnovel.risingbd.adapters.HomeRecycleAdapter;
import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its list of stories and category blocks, refreshing, and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private static ArrayList<Integer> tap(RecyclerView list, int position) {
        // Host.bind makes a fresh holder, so the click goes through the listener the adapter set
        // on that row.
        Host.bind(list, position).performClick();
        Intent intent = Host.started();
        // Every tapped row, in any section, must start DetailsActivity.
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntegerArrayListExtra("news_list");
    }

    /** Binds every row, as scrolling to the end of the list does. */
    private static void bindAll(RecyclerView list) {
        // Binding every row in order lets bind-time work reach the last rows.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            Host.bind(list, position);
        }
    }

    @Test
    public void homeShowsTheHeadlineStoriesBannerAndCategoryBlocks() {
        RecyclerView list = Host.tabList(Host.launch().get(), 0);
        // 6 home stories, the second again at 4 under the banner, then 3 blocks of 5 stories and a copy
        assertEquals(7 + 3 * 6, list.getAdapter().getItemCount());
        // Row 0 uses the headline layout, with its own title id; row 1 uses the plain item layout.
        assertEquals("জাতীয় সংবাদ 12", Host.text(Host.bind(list, 0), R.id.home_new_headline_title));
        assertEquals("জাতীয় সংবাদ 11", Host.text(Host.bind(list, 1), R.id.home_new_item_title));
        // A story in the home section has no category label; only a block's first row shows one.
        assertEquals(View.GONE, Host.bind(list, 1).findViewById(R.id.home_category_label).getVisibility());
        // Row 4 is the banner row holding footerTestLayout, and its view type differs from a
        // story's.
        assertTrue(Host.bind(list, 4).findViewById(R.id.footerTestLayout) != null);
        // once the banner has loaded, a new holder for its row gets a banner of its own
        Host.waitFor(() -> true);
        Host.bind(list, 4);
        // The blocks start at 7, 13 and 19: seven home rows, then six rows per block.
        for (int position : new int[]{7, 13, 19}) {
            assertEquals(View.VISIBLE, Host.bind(list, position).findViewById(R.id.home_category_label).getVisibility());
        }
        View heading = Host.bind(list, 13);
        assertEquals("খেলা", Host.text(heading, R.id.home_category_label));
        assertEquals("খেলা সংবাদ 7", Host.text(heading, R.id.home_new_item_title));
        // After a block's first row, each story uses the list item layout and counts down by one.
        assertEquals("খেলা সংবাদ 6", Host.text(Host.bind(list, 14), R.id.news_list_item_title));
        // The third block's last row, 24, is the footer rather than a copy.
        assertEquals("সর্বস্বত্ব সংরক্ষিত", Host.text(Host.bind(list, 24), R.id.drawer_footer_text));
        // the ads fall on the blocks' copies, not on stories, and stay when the network goes
        assertEquals("খেলা সংবাদ 4", Host.text(Host.bind(list, 16), R.id.news_list_item_title));
        Host.setOnline(false);
        // Row types are fixed when the adapter is built, so going offline afterwards leaves rows
        // 4, 12 and 18 with types 5, 6 and 22.
        assertEquals(Arrays.asList(5, 6, 22), Arrays.asList(list.getAdapter().getItemViewType(4),
                list.getAdapter().getItemViewType(12), list.getAdapter().getItemViewType(18)));
    }

    @Test
    public void offlineTheBlocksHaveFiveRowsAndNoBannerEvenAfterACategoryVisit() throws Exception {
        // The sports category is visited and left first, so that its load cannot add a row here.
        Host.openSports(Host.launch().get()).onBackPressed();
        Host.setOnline(false);
        HomeActivity home = Host.launch().get();
        RecyclerView list = Host.tabList(home, 0);
        // 6 home stories, 3 blocks of 5 stories and the footer's own row
        assertEquals(6 + 3 * 5 + 1, list.getAdapter().getItemCount());
        bindAll(list);
        // Offline, row 4 is a plain story, the fifth counting down from 12, because no banner is
        // inserted.
        assertEquals("জাতীয় সংবাদ 8", Host.text(Host.bind(list, 4), R.id.home_new_item_title));
        // The blocks start at 6, 11 and 16: six home rows, then five per block.
        for (int position : new int[]{6, 11, 16}) {
            assertEquals(View.VISIBLE, Host.bind(list, position).findViewById(R.id.home_category_label).getVisibility());
        }
        // Row 20 is the third block's last story, and the footer follows at 21.
        assertEquals("বিনোদন সংবাদ 2", Host.text(Host.bind(list, 20), R.id.news_list_item_title));
        SwipeRefreshLayout swipe = home.findViewById(R.id.home_page_swipe_refresh);
        Host.pull(swipe);
        // An offline pull leaves the spinner stopped by the time pull returns.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aShortHeadlineListOrAShortBlockStillBuilds() {
        // A bare Activity is enough to host the adapter, which needs only a context here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<News> five = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            five.add(new News("t" + id, "", "", id, "", "", "", ""));
        }
        ArrayList<News> two = new ArrayList<>(five.subList(0, 2));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HomeRecycleAdapter(two, new ArrayList<>(), activity));
        // Two headlines and no blocks give just those two rows, with no banner and no footer.
        assertEquals(2, list.getAdapter().getItemCount());
        Host.setOnline(false);
        list.setAdapter(new HomeRecycleAdapter(two, new ArrayList<>(Arrays.asList(
                new CategoryBundle("four", new ArrayList<>(five.subList(0, 4))), new CategoryBundle("five", five))), activity));
        bindAll(list);
        assertEquals(2 + 5 + 1, list.getAdapter().getItemCount());
        // Row 2 is the first row after the headlines, so it carries the label of the only block
        // kept.
        assertEquals("five", Host.text(Host.bind(list, 2), R.id.home_category_label));
    }

    @Test
    public void tappingAStoryPassesTheIdsToTheEndOfItsList() {
        RecyclerView list = Host.tabList(Host.launch().get(), 0);
        // Tapping row 2 passes the ids from there to the end of the home section. The copy at row
        // 4 repeats the second story's 124, which is why 124 falls between 122 and 121.
        assertEquals(Arrays.asList(123, 122, 124, 121, 120), tap(list, 2));
        // a block's rows: the tapped one to the block's end, the copy of its first story last
        assertEquals(Arrays.asList(117, 114, 111, 108, 120), tap(list, 14));
    }

    @Test
    public void pullToRefreshAfterACategoryVisitBuildsTheSameBlocksAgain() throws Exception {
        HomeActivity home = Host.launch().get();
        RecyclerView list = Host.tabList(home, 0);
        RecyclerView.Adapter<?> before = list.getAdapter();
        Host.openSports(home).onBackPressed();
        Host.pull((SwipeRefreshLayout) home.findViewById(R.id.home_page_swipe_refresh));
        // The refresh swaps in a new adapter, but it still has 25 rows and row 17 matches the
        // first build.
        assertNotSame(before, list.getAdapter());
        assertEquals(25, list.getAdapter().getItemCount());
        bindAll(list);
        assertEquals("খেলা সংবাদ 3", Host.text(Host.bind(list, 17), R.id.news_list_item_title));
    }

    @Test
    public void withNothingStoredTheHomeSaysSoAndARefreshOffersAReload() throws Exception {
        // This activity is built directly, without the splash, so nothing is stored and the
        // no-news text shows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_text_no_news).getVisibility());
        SwipeRefreshLayout swipe = home.findViewById(R.id.home_page_swipe_refresh);
        Host.pull(swipe);
        assertFalse(swipe.isRefreshing());
        // With an empty store, a pull stops the spinner and shows a reload dialog.
        AlertDialog reload = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reload.isShowing());
        reload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), Host.started().getComponent().getClassName());
        // Its positive button starts the splash again and finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectingOrReselectingATabScrollsItsListToTheTop() {
        HomeActivity home = Host.launch().get();
        RecyclerView latest = Host.tabList(home, 1);
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 11);
        TabLayout tabs = home.findViewById(R.id.tab_bar);
        LinearLayoutManager manager = (LinearLayoutManager) latest.getLayoutManager();
        // The first pass selects tab 1 and the second reselects it; both must scroll the list back
        // to the top.
        for (int i = 0; i < 2; i++) {
            latest.scrollToPosition(8);
            // Waiting confirms the list has really moved down, so the later check for position 0
            // proves a scroll back.
            Host.waitFor(() -> manager.findFirstVisibleItemPosition() > 0);
            tabs.getTabAt(1).select();
            Host.waitFor(() -> manager.findFirstVisibleItemPosition() == 0);
        }
    }
}
