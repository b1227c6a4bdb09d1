/*
 * Drives the story screen under Robolectric: each test launches the app through Host, taps the
 * third row of the Latest tab and inspects the DetailsActivity that Host.next brings up from the
 * started intent. The helpers reach through the pager adapter to each page's RecyclerView. In that
 * list, child 0 is the header holding the title, the size button and the share buttons, and row 1
 * holds the WebView body. Text sizes are picked through the popup menu's listener and checked both
 * in shared preferences and in the title's rendered size. Shares are read back from the chooser
 * intent the app fires.
 */
package com.galnovel.risingbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galnovel.risingbd.activities.DetailsActivity;
import com.galnovel.risingbd.adapters.DetailsPagerAdapter;
import com.galnovel.risingbd.sqlite.DatabaseHelper;
import com.galnovel.risingbd.utils.SpecUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** A story's details: the pager, the full story, text sizes and sharing. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() throws Exception {
        // Host.prepare clears the database singleton and sets the language back to Bengali, so no
        // story or preference from an earlier test leaks into this one.
        Host.prepare();
    }

    /** Opens the third story of the Latest tab. */
    private static DetailsActivity openThirdLatest() {
        // Launch runs the splash first and returns the home screen; tab 1 is the Latest list.
        RecyclerView latest = Host.tabList(Host.launch().get(), 1);
        // Tapping before the list reaches its 11 rows would bind a position the adapter does not
        // hold yet.
        Host.waitFor(() -> latest.getAdapter().getItemCount() == 11);
        // Position 2 is the third row; the tests below expect it to carry id 123 and to open at
        // pager position 0.
        Host.bind(latest, 2).performClick();
        // Host.next fails unless the next started intent names DetailsActivity, then sets the
        // activity up from that intent so its extras are present.
        return Host.next(DetailsActivity.class).get();
    }

    private static RecyclerView page(DetailsActivity details, int position) {
        ViewPager pager = details.findViewById(R.id.details_pager);
        // The page's view comes from the fragment the adapter returns, so it is only usable once
        // the pager has created that fragment.
        View view = ((DetailsPagerAdapter) pager.getAdapter()).getItem(position).getView();
        RecyclerView story = view.findViewById(R.id.details_recycler_view);
        // Callers read child 0 as the header, so this waits until the story list has an adapter
        // and at least one laid-out child.
        Host.waitFor(() -> story.getAdapter() != null && story.getChildCount() > 0);
        return story;
    }

    private static float titleSize(RecyclerView story) {
        // getTextSize is in pixels, which is why the test compares it with dimension resources
        // rather than with sp values.
        return ((TextView) story.getChildAt(0).findViewById(R.id.details_title)).getTextSize();
    }

    private static void pickTextSize(RecyclerView story, int item) {
        story.getChildAt(0).findViewById(R.id.details_button_text_size).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is not clicked through the popup; its click listener is called directly
        // with the item looked up by id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static String share(View header, int button) {
        header.findViewById(button).performClick();
        // Host.started passes over permission request intents, so the intent returned is the one
        // the share button fired.
        Intent chooser = Host.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent wrapped inside the chooser, not on the chooser
        // itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aTappedStoryOpensWithTheFollowingIdsAndLoadsInFull() {
        DetailsActivity details = openThirdLatest();
        // The tapped id arrives as a string, while the following ids arrive as an integer list
        // that starts with it and counts down to 116, eight in all.
        assertEquals("123", details.getIntent().getStringExtra("ID"));
        assertEquals(Arrays.asList(123, 122, 121, 120, 119, 118, 117, 116), details.getIntent().getIntegerArrayListExtra("news_list"));
        assertEquals(0, ((ViewPager) details.findViewById(R.id.details_pager)).getCurrentItem());

        RecyclerView story = page(details, 0);
        View header = story.getChildAt(0);
        assertEquals("জাতীয় সংবাদ 10", Host.text(header, R.id.details_title));
        assertEquals("নিজস্ব প্রতিবেদক", Host.text(header, R.id.details_author));
        assertEquals(SpecUtils.getFormatedDate("2026-12-07 18:00:00"), Host.text(header, R.id.details_date));
        // The full text is checked in the database, which shows that opening the story stored its
        // details.
        assertTrue(DatabaseHelper.getDbInstance(details).getNewsById(123).getDetails().contains("বিস্তারিত খবর"));
        WebView body = Host.bind(story, 1).findViewById(R.id.details_description);
        // The body is checked through the last loadDataWithBaseURL call on the WebView's shadow,
        // not through rendered content.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>জাতীয় সংবাদ 10.</p>"));
    }

    @Test
    public void aPickedTextSizeIsSavedAndShowsHereAndOnThePageTurnedTo() {
        DetailsActivity details = openThirdLatest();
        RecyclerView first = page(details, 0);
        RecyclerView second = page(details, 1);
        float large = details.getResources().getDimension(R.dimen.details_title_text_size_large);
        float small = details.getResources().getDimension(R.dimen.details_title_text_size_small);

        pickTextSize(first, R.id.text_size_large);
        // Large is stored as 2 under "textSize"; the default of -1 would show that nothing was
        // saved.
        assertEquals(2, details.getSharedPreferences(Constants.APP_KEY, 0).getInt("textSize", -1));
        Host.waitFor(() -> titleSize(first) == large);
        ((ViewPager) details.findViewById(R.id.details_pager)).setCurrentItem(1);
        // The second page was built before the pick, so its title only grows once it is turned to.
        Host.waitFor(() -> titleSize(second) == large);

        pickTextSize(second, R.id.text_size_small);
        // Small is stored as 0, replacing the earlier 2.
        assertEquals(0, details.getSharedPreferences(Constants.APP_KEY, 0).getInt("textSize", -1));
        Host.waitFor(() -> titleSize(second) == small);
    }

    @Test
    public void shareFansOutTheTargetsAndEachSharesTheStoryLink() {
        View header = page(openThirdLatest(), 0).getChildAt(0);
        View facebook = header.findViewById(R.id.share_facebook);
        // The share targets start INVISIBLE, and only the share button reveals them.
        assertEquals(View.INVISIBLE, facebook.getVisibility());
        header.findViewById(R.id.share_button).performClick();
        Host.waitFor(() -> facebook.getVisibility() == View.VISIBLE && header.findViewById(R.id.share_google).getVisibility() == View.VISIBLE);

        // All three targets share the same link, which ends in the story's id.
        String link = "https://www.dailynews.example/national/national-news-10/123";
        assertEquals(link, share(header, R.id.share_facebook));
        assertEquals(link, share(header, R.id.share_twitter));
        assertEquals(link, share(header, R.id.share_google));
    }

    @Test
    public void englishLinksGoToTheEnglishSite() {
        // The language is stored before launch; the English feed gives the tapped row id 223, so
        // its link has the English path and that id.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.APP_KEY, 0).edit().putString("lang", "en").commit();
        View header = page(openThirdLatest(), 0).getChildAt(0);
        assertEquals("https://www.dailynews.example/english/national/national-news-10/223", share(header, R.id.share_twitter));
    }
}
