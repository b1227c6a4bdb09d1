/*
 * Builds a RecyclerView home feed from a headline list and category bundles, laying a banner row,
 * inline banner ads and a footer over positions those lists occupy. The constructor reshapes the
 * caller's lists once and fixes the block size and the network state. getItemCount and
 * getItemViewType then derive each row's kind from its position. onCreateViewHolder maps a type to
 * a layout and a holder subclass, and onBindViewHolder asks for the type again to pick the holder
 * fields, story and AdView to use. Clicks reach goToDetailsActivity, which repeats the position
 * arithmetic to collect story ids.
 */
package com.galnovel.risingbd.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.activities.DetailsActivity;
import com.galnovel.risingbd.activities.SplashActivity;
import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.ImageLoader;
import com.galnovel.risingbd.utils.SpecUtils;
import com.galnovel.risingbd.utils.Utils;

import java.util.ArrayList;

/**
 * The adapter is typed on the abstract ViewHolder, so one onBindViewHolder serves all holder
 * subclasses. It tells them apart only through getItemViewType(position), with no instanceof
 * checks, so a holder's filled fields must match the type it was created for.
 */
public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.ViewHolder> {

    /**
     * View type ids 0 to 6. Ad slots after slot 16 use their own slot number, from 22 upward, as
     * the type, so these constants must stay below 22.
     */
    private final int HEADLINE = 0;
    /**
     * Headline-list rows other than position 0 and, online, position 4. They share the
     * home_new_item layout and ItemViewHolder with CATEGORY_HEADING, so binding treats the two
     * alike except for the category label.
     */
    private final int NORMAL = 1;
    /**
     * First row of a category block, chosen when the offset past the headline rows is a multiple
     * of CATEGORY_GROUP_COUNT. It shows the bundle's first story and also the bundle name.
     */
    private final int CATEGORY_HEADING = 2;
    /**
     * Has no branch of its own in onCreateViewHolder. It reaches the final else, which builds a
     * CategoryItemViewHolder on news_list_item; that holder has no brief or label view, which is
     * why binding skips those for this type.
     */
    private final int CATEGORY_NORMAL = 3;
    /**
     * Given to the last position by getItemViewType. The row shows a language-dependent text and
     * gets no click listener.
     */
    private final int FOOTER = 4;
    /**
     * Online, position 4. The holder is a FooterViewHolderTest, whose footerTestLayout receives
     * the banner AdView once it has loaded.
     */
    private final int FOOTER_TEST = 5;

    /**
     * Ad row at slot 16 only, the sixth row of the first category block. Its views live in
     * linearLayout and itemAdView.
     */
    private final int ITEM_AD = 6;

    /**
     * The caller's list itself, not a copy. Online, the constructor inserts a placeholder into it,
     * so its size includes that extra row.
     */
    private ArrayList<News> newses;
    /**
     * A new list, but it holds the caller's bundle objects in their original order, minus those
     * too short to fill a block.
     */
    private ArrayList<CategoryBundle> categoryBundles;
    /**
     * Rows per category block. The starting 4 is replaced by 6 or 5 in the constructor before any
     * method reads it. getItemViewType, onBindViewHolder and goToDetailsActivity divide category
     * offsets by it and take the remainder.
     */
    private int CATEGORY_GROUP_COUNT = 4;
    private Activity activity;
    /**
     * Read once at construction. Image widths and heights in onBindViewHolder are computed from
     * it.
     */
    private int screenWidth;
    /**
     * Three typefaces loaded once in the constructor from asset paths held in string resources,
     * then reused by every bind instead of being created per row.
     */
    private Typeface normal;
    private Typeface bold;
    private Typeface italic;
    /**
     * Created with the application context. onBindViewHolder passes it each story image URL after
     * Utils.getResizedUrl has rewritten it.
     */
    private ImageLoader imageLoader;
    /**
     * Stays null until the first isNetworkAvailable call, which happens in the constructor. The
     * boxed type lets null mean not yet checked, and later calls reuse the stored answer.
     */
    private Boolean online;
    /**
     * Shared by all banner rows and set by a banner onAdLoaded. After that, a rebound holder that
     * already holds an AdView keeps it instead of creating and loading a new one.
     */
    Boolean isLoadedFirstAd= false;
    /**
     * One flag per inline ad slot. Each is set by that slot's onAdLoaded and read before a new
     * AdView is created. isLoadedItemAd1 belongs to slot 16, type ITEM_AD.
     */
    Boolean isLoadedItemAd1= false;
    /**
     * Flag n from 2 to 22 pairs with type 16 + 6 * (n - 1): isLoadedItemAd2 goes with 22 and
     * isLoadedItemAd22 with 142. This is the same numbering used by itemAdViewN, linearLayoutN and
     * ItemAdViewHolderN.
     */
    Boolean isLoadedItemAd2= false;
    Boolean isLoadedItemAd3= false;
    Boolean isLoadedItemAd4= false;
    Boolean isLoadedItemAd5= false;
    Boolean isLoadedItemAd6= false;
    Boolean isLoadedItemAd7= false;
    Boolean isLoadedItemAd8= false;

    Boolean isLoadedItemAd9= false;
    Boolean isLoadedItemAd10= false;
    Boolean isLoadedItemAd11= false;
    Boolean isLoadedItemAd12= false;
    Boolean isLoadedItemAd13= false;
    Boolean isLoadedItemAd14= false;
    Boolean isLoadedItemAd15= false;
    Boolean isLoadedItemAd16= false;
    Boolean isLoadedItemAd17= false;
    Boolean isLoadedItemAd18= false;
    Boolean isLoadedItemAd19= false;
    Boolean isLoadedItemAd20= false;
    Boolean isLoadedItemAd21= false;
    Boolean isLoadedItemAd22= false;

    /**
     * Built once and used by the banner row at position 4. The inline ad blocks in
     * onBindViewHolder declare a local with the same name, which shadows this field, so they build
     * and send a fresh request on each pass.
     */
    final AdRequest request = new AdRequest.Builder().build();

    /**
     * Preconditions: the bundle list and each bundle's story list must be non-null and mutable,
     * because kept bundles are trimmed with subList().clear() and extended with add(). The
     * headline list must be mutable when it holds more than three items and the device is online.
     * Example online with 10 headlines and bundles of 8, 4 and 6 stories: the headline list grows
     * to 11, the second bundle is dropped, and the other two end with 6 stories each.
     */
    public HomeRecycleAdapter(ArrayList<News> newses, ArrayList<CategoryBundle> categoryBundles, Activity activity) {

        this.newses = newses;
        // This inserts into the caller's list, not a copy, so the caller sees the extra row too.
        // newses.get(1) needs at least two items and add(4, ...) needs at least four, so a shorter
        // list gets no extra row. Every headline from index 4 onward moves down one position.
        if (newses.size() > 3 && isNetworkAvailable(activity)) {
            // reserve position 4 for the banner ad row
            this.newses.add(4, newses.get(1));
        }


        // Assigned only after the insertion above. Until this line this.activity is null, which is
        // why the earlier isNetworkAvailable call receives the parameter rather than the field.
        this.activity = activity;

        // Each category bundle is laid out as a block of exactly CATEGORY_GROUP_COUNT rows: one
        // heading, with the rest as plain rows. Online it is 6, matching the extra story appended
        // to each bundle below; offline it is 5. The value is fixed here, and so is the network
        // state that getItemViewType reads.
        if (isNetworkAvailable(activity)) {
            CATEGORY_GROUP_COUNT = 6;

        } else {
            // Offline, a block is a heading and four plain rows, and getItemCount adds one
            // position for the footer. With three kept bundles that is 15 category rows, with
            // headings at offsets 0, 5 and 10.
            CATEGORY_GROUP_COUNT = 5;
        }


        // The stories a block lays out: CATEGORY_GROUP_COUNT - 1 online, before the copy below is
        // appended, and CATEGORY_GROUP_COUNT offline. That is 5 stories either way.
        int stories = CATEGORY_GROUP_COUNT - (isNetworkAvailable(activity) ? 1 : 0);
        // With no bundles, or none long enough, this list stays empty. The count is then the
        // headline rows plus, offline, the footer, and the size check in onBindViewHolder keeps it
        // from indexing into the empty list.
        this.categoryBundles = new ArrayList<>();
        // Kept bundles keep their relative order, so block k is the k-th kept bundle, not the
        // caller's k-th. With story counts 7, 3 and 5, the bundles at 0 and 2 are kept, and block
        // 1 shows the caller's bundle 2.
        for (int i = 0; i < categoryBundles.size(); i++) {

            // Bundles with fewer stories than their block lays out are dropped. Kept bundles are the
            // same objects as in the caller's list, so the trim and append below also change the
            // caller's data.
            if (categoryBundles.get(i).newses.size() >= stories) {
                // Added before the trim, but it is the same object, so the kept entry reflects the
                // trim and the append that follow.
                this.categoryBundles.add(categoryBundles.get(i));
                // A kept bundle holds just the stories its block lays out.
                ArrayList<News> kept = categoryBundles.get(i).newses;
                // Clears indexes from stories up to the end. With exactly 5 stories the range is
                // empty and nothing is removed; with 8 it drops indexes 5, 6 and 7.
                kept.subList(stories, kept.size()).clear();
                if (isNetworkAvailable(activity)) {
                    // Online, the bundle's first story is appended again, so every kept bundle
                    // then holds exactly CATEGORY_GROUP_COUNT stories. goToDetailsActivity reads
                    // slots up to CATEGORY_GROUP_COUNT - 1 and depends on this.
                    categoryBundles.get(i).newses.add(categoryBundles.get(i).newses.get(0));}
            }
        }
            // The rest of the setup needs only the activity and does not depend on the network
            // state.
            screenWidth = SpecUtils.getScreenWidth(activity);

            String font_normal = activity.getResources().getString(R.string.font_normal);
            String font_bold = activity.getResources().getString(R.string.font_bold);
            String font_italic = activity.getResources().getString(R.string.font_italic);

            // createFromAsset loads each font file from the app's assets at the paths read above.
            // onBindViewHolder applies the results to the row text views.
            normal = Typeface.createFromAsset(activity.getAssets(), font_normal);
            bold = Typeface.createFromAsset(activity.getAssets(), font_bold);
            italic = Typeface.createFromAsset(activity.getAssets(), font_italic);

            imageLoader = new ImageLoader(activity.getApplicationContext());


    }

    /**
     * Reports whether an active network was connected at the first call, made in the constructor.
     * The answer is kept, so row types follow the layout the constructor built even when the
     * connection changes later.
     */
    private boolean isNetworkAvailable(Context context) {
        // Later calls return the stored answer and ignore their context argument.
        if (online != null) {
            return online;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. That case and a network
        // that is present but not connected both count as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The assignment inside the return stores the result in online, so this system query runs
        // at most once per adapter.
        return online = activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each type must map to the holder subclass whose setView fills the fields that
     * onBindViewHolder uses for that type. A mismatch leaves those fields null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The headline gets its own layout and a HeadlineViewHolder, which has no category label.
        if (viewType == HEADLINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_new_headline_2, parent, false);
            return new HeadlineViewHolder(view);
        } else if (viewType == NORMAL) {
            // NORMAL and CATEGORY_HEADING inflate the same layout into ItemViewHolder. The label
            // it finds is made visible only when a heading is bound.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_new_item, parent, false);
            return new ItemViewHolder(view);}

         else if (viewType == CATEGORY_HEADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_new_item, parent, false);
            return new ItemViewHolder(view);
        }
        else if (viewType == FOOTER) {
            // The footer layout supplies the single text view that FooterViewHolder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == FOOTER_TEST) {
            // The banner row's layout provides footerTestLayout, the container the loaded AdView
            // is added to.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_test, parent, false);
            return new FooterViewHolderTest(view);
        }
        else if (viewType == ITEM_AD) {

            // Every ad type inflates this same layout; only the holder class differs. The holder
            // class decides which linearLayoutN field receives the layout's ad container.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder(view);
        }
        else if (viewType == 22 ) {

            // Type 22 is slot 22, the sixth row of block 1. Its holder fills linearLayout2, which
            // the type-22 bind block reads.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder2(view);
        }
        else if (viewType == 28 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder3(view);
        }
        else if (viewType == 34 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder4(view);
        }
        else if (viewType == 40 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder5(view);
        }
        else if (viewType == 46 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder6(view);
        }
        else if (viewType == 52 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder7(view);
        }
        else if (viewType == 58 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder8(view);
        }
        else if (viewType == 64 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder9(view);
        }
        else if (viewType == 70 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder10(view);
        }
        else if (viewType == 76 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder11(view);
        }
        else if (viewType == 82 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder12(view);
        }
        else if (viewType == 88) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder13(view);
        }
        else if (viewType == 94  ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder14(view);
        }
        else if (viewType == 100 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder15(view);
        }
        else if (viewType == 106 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder16(view);
        }
        else if (viewType == 112  ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder17(view);
        }
        else if (viewType == 118) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder18(view);
        }
        else if (viewType == 124 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder19(view);
        }
        else if (viewType == 130 ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder20(view);
        }
        else if (viewType == 136  ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder21(view);
        }
        else if (viewType == 142  ) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad, parent, false);
            return new ItemAdViewHolder22(view);
        }
        else {
            // Reached by CATEGORY_NORMAL (3) and by any type without a branch above.
            // CategoryItemViewHolder fills only the title, image and date.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            return new CategoryItemViewHolder(view);
        }
    }

    /**
     * The order of these checks decides which type wins. Position 0 is always the headline.
     * Online, position 4 becomes the banner row before the footer test is made. The last position
     * is the footer even where a story or ad would fall. Ad slots take precedence over story rows.
     * Ad slots 16 to 136 sit on the bundles' appended copies and exist only while online. Types 22
     * to 136 are the slot numbers themselves, so they must stay distinct from the constants 0 to 6
     * and match the branches in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Category rows count their ad slot as if 11 headline rows came first, so slot 16, 22, ...
        // falls on each bundle's appended copy however many headlines there are.
        int slot = position < newses.size() ? -1 : position - newses.size() + 11;
        // Checked first, so position 0 is the headline whatever the later rules would give, even
        // when it is also the last position.
        if (position == 0) {
            return HEADLINE;
        }
        else if(position == 4 && isNetworkAvailable(activity)==true){

            // With more than three headlines, this row covers the placeholder copy inserted at
            // index 4, so no distinct story is hidden. With three or fewer, no copy exists, and
            // the row covered is whatever position 4 would otherwise be. The check runs before the
            // footer test, so the banner wins when position 4 is also the last position.
            return FOOTER_TEST;

        }
        else if (position == getItemCount() - 1) {
            // Every lookup that reaches this test calls getItemCount, which also prints its
            // counts.
            return FOOTER;
        }
        else if (slot == 16 && isNetworkAvailable(activity) ) {

            // Slot 16 uses ITEM_AD (6) as its type, while the later slots use their own slot
            // number as the type.
            return ITEM_AD;
        }
        else if (slot == 22 && isNetworkAvailable(activity) ) {

            // The type id equals the slot, and onCreateViewHolder maps 22 to
            // ItemAdViewHolder2.
            return 22;
        }
        else if (slot == 28 && isNetworkAvailable(activity) ) {

            // Slot 28 is category offset 17, the sixth row of block 2. With 11 headline rows it is
            // position 28, where position and slot coincide.
            return 28;
        }
        else if (slot == 34 && isNetworkAvailable(activity) ) {

            return 34;
        }
        else if (slot == 40 && isNetworkAvailable(activity) ) {

            // Slot 40 is offset 29, the sixth row of block 4. If block 4 is the last kept bundle,
            // the footer test above claims this row instead.
            return 40;
        }
        else if (slot == 46 && isNetworkAvailable(activity) ) {

            return 46;
        }
        else if (slot == 52 && isNetworkAvailable(activity) ) {

            return 52;
        }
        else if (slot == 58 && isNetworkAvailable(activity) ) {

            return 58;
        }
        else if (slot == 64 && isNetworkAvailable(activity) ) {

            return 64;
        }
        else if (slot == 70 && isNetworkAvailable(activity) ) {

            return 70;
        }
        else if (slot == 76 && isNetworkAvailable(activity) ) {

            return 76;
        }
        else if (slot == 82 && isNetworkAvailable(activity) ) {

            return 82;
        }
        else if (slot == 88 && isNetworkAvailable(activity) ) {

            return 88;
        }
        else if (slot == 94 && isNetworkAvailable(activity) ) {

            return 94;
        }
        else if (slot == 100 && isNetworkAvailable(activity) ) {

            // Slot 100 is offset 89, the sixth row of block 14, so it exists only with fifteen or
            // more kept bundles.
            return 100;
        }
        else if (slot == 106 && isNetworkAvailable(activity) ) {

            return 106;
        }
        else if (slot == 112 && isNetworkAvailable(activity) ) {

            return 112;
        }
        else if (slot == 118 && isNetworkAvailable(activity) ) {

            return 118;
        }
        else if (slot == 124 && isNetworkAvailable(activity) ) {

            return 124;
        }
        else if (slot == 130 && isNetworkAvailable(activity) ) {

            return 130;
        }
        else if (slot == 136 && isNetworkAvailable(activity) ) {

            // Slot 136 is offset 125, the sixth row of block 20. It is the last block whose
            // appended copy becomes an ad; from block 21 on, that row falls through to
            // CATEGORY_NORMAL.
            return 136;
        }
        else if (position < newses.size()) {
            // The remaining headline rows. Offline this includes position 4, since nothing is
            // inserted or covered there.
            return NORMAL;
        } else if ((position - newses.size()) % CATEGORY_GROUP_COUNT == 0) {
            // Online, headings sit at offsets 0, 6, 12 and so on; offline, at 0, 5 and 10. Example
            // online with 11 headline rows: positions 11, 17 and 23 are headings.
            return CATEGORY_HEADING;
        } else {
            // The rest of a block. Online, this includes the sixth row of blocks beyond block 20,
            // which shows the bundle's appended copy of its first story.
            return CATEGORY_NORMAL;
        }


    }

    /**
     * Works in three stages keyed on getItemViewType(position): typefaces, then story content with
     * click handling, then ad loading. Holder subclasses fill different fields and leave the rest
     * null, so each stage touches a field only for types whose holder sets it. Ad rows and
     * FOOTER_TEST skip the first two stages, and FOOTER skips the second.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (getItemViewType(position) == HEADLINE) {
            // header
            holder.titleText.setTypeface(bold);
            // The headline's brief and date are italic. HeadlineViewHolder has no category label,
            // so none is styled here.
            holder.briefText.setTypeface(italic);
            holder.dateText.setTypeface(italic);
        } else if (getItemViewType(position) == NORMAL || getItemViewType(position) == CATEGORY_HEADING) {
            holder.titleText.setTypeface(normal);
            holder.dateText.setTypeface(italic);
            holder.briefText.setTypeface(italic);
            // categoryLabel exists in ItemViewHolder for both NORMAL and CATEGORY_HEADING, so it
            // is styled for both even though only headings show it.
            holder.categoryLabel.setTypeface(bold);
        }
        else if (getItemViewType(position) == FOOTER) {
            //footer
            holder.footerText.setTypeface(normal);
            // Constants.lang selects the footer string; any value other than bn gets the English
            // text.
            if (Constants.lang.equals("bn")) {
                holder.footerText.setText(activity.getResources().getString(R.string.footer_bangla));
            } else {
                holder.footerText.setText(activity.getResources().getString(R.string.footer_english));
            }
        } else if ((getItemViewType(position) != FOOTER_TEST) && (getItemViewType(position) != ITEM_AD)
                && (getItemViewType(position) != 22) && (getItemViewType(position) != 28) && (getItemViewType(position) != 34)
                && (getItemViewType(position) != 40) && (getItemViewType(position) != 46) && (getItemViewType(position) != 52)
                && (getItemViewType(position) != 58) && (getItemViewType(position) != 64) && (getItemViewType(position) != 70)
                && (getItemViewType(position) != 76) && (getItemViewType(position) != 82) && (getItemViewType(position) != 88)
                && (getItemViewType(position) != 94) && (getItemViewType(position) != 100) && (getItemViewType(position) != 106)
                && (getItemViewType(position) != 112) && (getItemViewType(position) != 118) && (getItemViewType(position) != 124)
                && (getItemViewType(position) != 130) && (getItemViewType(position) != 136) && (getItemViewType(position) != 142)) {
            // Among the types getItemViewType returns, only CATEGORY_NORMAL gets here. Its holder
            // has no brief view, so only the title and date are styled.
            holder.titleText.setTypeface(normal);
            holder.dateText.setTypeface(italic);
        }
        if ((getItemViewType(position) != FOOTER) && (getItemViewType(position) != FOOTER_TEST) && (getItemViewType(position) != ITEM_AD)
                && (getItemViewType(position) != 22) && (getItemViewType(position) != 28)&& (getItemViewType(position) != 34)
                && (getItemViewType(position) != 40)&& (getItemViewType(position) != 46)&& (getItemViewType(position) != 52)
                && (getItemViewType(position) != 58)&& (getItemViewType(position) != 64)&& (getItemViewType(position) != 70)
                && (getItemViewType(position) != 76)&& (getItemViewType(position) != 82)&& (getItemViewType(position) != 88)
                && (getItemViewType(position) != 94)&& (getItemViewType(position) != 100)&& (getItemViewType(position) != 106)
                && (getItemViewType(position) != 112)&& (getItemViewType(position) != 118)&& (getItemViewType(position) != 124)
                && (getItemViewType(position) != 130)&& (getItemViewType(position) != 136)&& (getItemViewType(position) != 142)
                ) {



            // When the story cannot be resolved, news stays null, and the text and image steps
            // below are skipped.
            News news = null;

            if (position < newses.size()) {
                // Headline rows index the list directly. Online, position 4 holds the placeholder
                // copy, but that position is the banner and does not reach this stage.
                news = newses.get(position);
            } else {
                // The size check keeps the lookup below from indexing into an empty bundle list
                // when no bundle was kept.
                if ((getItemViewType(position) != FOOTER) && (categoryBundles.size() > 0)) {
                    if (categoryBundles.get((position - newses.size()) / CATEGORY_GROUP_COUNT).newses.size() > 0) {
                        // Example: online with 11 headline rows, position 19 is offset 8, so the
                        // block is 8 / 6 = 1 and the story is 8 % 6 = 2. Offline with 10 headline
                        // rows, position 19 is offset 9, giving block 1 and story 4.
                        news = categoryBundles.get((position - newses.size()) / CATEGORY_GROUP_COUNT).newses.get((position - newses.size()) % CATEGORY_GROUP_COUNT);
                    }
                }
            }

            // A final copy so that the click listener below can capture it.
            final News tNews = news;
            // The listener is set again on every bind, so a recycled row opens the story at its
            // current position, not its previous one.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches make the same call; goToDetailsActivity does its own split
                    // between headline and category positions.
                    if (position < newses.size()) {
                        goToDetailsActivity("" + tNews.getId(), position);
                    } else {
                        goToDetailsActivity("" + tNews.getId(), position);
                    }
                }
            });

            if (getItemViewType(position) == CATEGORY_HEADING) {
                holder.categoryLabel.setVisibility(View.VISIBLE);
                // The block index is offset / CATEGORY_GROUP_COUNT, the same index used to pick
                // the story, so the label and the story come from one bundle.
                holder.categoryLabel.setText(categoryBundles.get((position - newses.size()) / CATEGORY_GROUP_COUNT).name);
            }
            if (news != null) {
                holder.titleText.setText(news.getTitle());
                // CategoryItemViewHolder has no brief view, so the brief is set only for the other
                // story types. Html.fromHtml turns the brief's markup into styled text.
                if (getItemViewType(position) != CATEGORY_NORMAL) {
                    holder.briefText.setText(Html.fromHtml(news.getNewsBrief()));
                }

                // SpecUtils.getFormatedDate converts the story's stored date into the text shown
                // on the row.
                holder.dateText.setText(SpecUtils.getFormatedDate(news.getDate()));

                // An empty URL skips the placeholder, sizing and loading below. getImageUrl must
                // not return null here, since equals is called on its result.
                if (!news.getImageUrl().equals("")) {
                    // These zeros remain only for CATEGORY_NORMAL, whose size is not applied
                    // below.
                    int width = 0;
                    int height = 0;
                    if (getItemViewType(position) == HEADLINE) {
                        // Example: a 7-inch tablet in landscape with screenWidth 1280 gives width
                        // 896 and height 896 * 11 / 16 = 616. The int division drops any fraction.
                        if (SpecUtils.isTablet7(activity) && SpecUtils.isLandscape(activity)) {
                            width = (int) (screenWidth * 0.7d);
                            height = (width * 11) / 16;
                        } else {
                            // Otherwise the image spans the screen width: a width of 720 gives a
                            // height of 7920 / 16 = 495.
                            width = screenWidth;
                            height = (width * 11) / 16;
                        }
                    } else if (getItemViewType(position) == NORMAL || getItemViewType(position) == CATEGORY_HEADING) {
                        // The other story rows use SpecUtils.isTablet rather than isTablet7 to
                        // decide on the 70% width, with the same 16:11 ratio.
                        if (SpecUtils.isTablet(activity) && SpecUtils.isLandscape(activity)) {
                            width = (int) (screenWidth * 0.7d);
                            height = (width * 11) / 16;
                        } else {
                            width = screenWidth;
                            height = (width * 11) / 16;
                        }
                    }

                    // CATEGORY_NORMAL rows keep the image size declared in news_list_item.
                    if (getItemViewType(position) != CATEGORY_NORMAL) {
                        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        holder.imageView.setLayoutParams(params);
                    }

                    // The placeholder replaces any image left from the holder's previous row
                    // before the loader is called.
                    holder.imageView.setImageResource(R.drawable.white_box);
                    try {
                        Log.e("image link", "" + news.getImageUrl());
                        // The raw URL is logged at error level on every bind, before
                        // Utils.getResizedUrl rewrites it for the loader.
                        imageLoader.DisplayImage(Utils.getResizedUrl(news.getImageUrl()), 0, holder.imageView);
                    }

                    catch (NullPointerException e) {

                        // The catch covers a NullPointerException from logging, resizing or
                        // displaying the image. It configures a dialog builder on the application
                        // context with a title, cancelable set to false and one YES button.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.getApplicationContext());
                        // Setting Dialog Title
                        alertDialogBuilder.setTitle("Reload Data......");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        // Pressing YES starts SplashActivity with
                                        // FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so
                                        // the flow restarts from the splash screen.
                                        Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                });

                        // The row keeps the placeholder that was set before the try.
                        e.printStackTrace();
                    }

                    // CENTER_CROP scales the image to fill the sized view and crops the overflow.
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }

            }
        }

        // Banner row: a SMART_BANNER AdView loads the shared request and is moved into
        // footerTestLayout once it has loaded.
        if (getItemViewType(position) == FOOTER_TEST) {

            // isLoadedFirstAd belongs to the adapter, not to the holder. Until a banner has
            // loaded, every bind creates a new AdView and sends a new request. After that, only a
            // holder without an AdView of its own gets one; the others keep holder.adView.
            if(!isLoadedFirstAd || holder.adView == null){
                // An AdView's size and unit id can be set only once, and both must be set before
                // loadAd, so a new view is built here instead of an old one being reconfigured.
                holder.adView = new AdView(activity);
                holder.adView.setAdSize(AdSize.SMART_BANNER);
                holder.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.adView.loadAd(request);
            }
            // The listener captures this holder. When a load finishes, it adds whichever AdView
            // holder.adView refers to at that moment.
            holder.adView.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failure reaches only the default handler, and the container keeps whatever
                    // it held before.
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // Clearing first detaches any earlier AdView, including this same one from a
                    // previous load, because addView throws for a view that still has a parent.
                    holder.footerTestLayout.removeAllViews();
                    holder.footerTestLayout.addView(holder.adView);


                    // From here on, the isLoadedFirstAd check passes for every banner holder, so
                    // only holders without an AdView get a new one.
                    isLoadedFirstAd=true;




                }
            });

        }

        // Slot 16. The local request shadows the shared field, so this block builds and sends its
        // own AdRequest.
        if (getItemViewType(position) == ITEM_AD) {

            AdRequest request  = new AdRequest.Builder().build();

            // The same creation rule as the banner, keyed on isLoadedItemAd1 and itemAdView.
            if(!isLoadedItemAd1 || holder.itemAdView == null){
                holder.itemAdView = new AdView(activity);
                holder.itemAdView.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView.loadAd(request);
            }
            holder.itemAdView.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();

                    holder.linearLayout.removeAllViews();
                    // Only this slot sets a solid background colour on its container. It does so
                    // after clearing the container and before adding the ad.
                    holder.linearLayout.setBackgroundColor(Color.parseColor("#ff0000"));
                    holder.linearLayout.addView(holder.itemAdView);

                    // Marks slot 16 as loaded for every ITEM_AD holder in this adapter.
                    isLoadedItemAd1=true;




                }
            });

        }

        // Slots 22 and beyond repeat the ITEM_AD pattern. Each slot uses its own
        // flag, AdView field and layout field, and these must stay paired with the holder class
        // that onCreateViewHolder creates for that type.
        if (getItemViewType(position) == 22) {

            // Slot 22 is offset 11, the sixth row of block 1. It reads ItemAdViewHolder2's
            // linearLayout2 and itemAdView2.
            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd2 || holder.itemAdView2 == null){
                holder.itemAdView2 = new AdView(activity);
                holder.itemAdView2.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView2.loadAd(request);
            }
            holder.itemAdView2.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // Unlike slot 16, this container keeps its layout background when the ad
                    // arrives.
                    holder.linearLayout2.removeAllViews();
                    holder.linearLayout2.addView(holder.itemAdView2);

                    isLoadedItemAd2=true;




                }
            });

        }

        // Slot 28 is offset 17, the sixth row of block 2, and uses itemAdView3, linearLayout3 and
        // isLoadedItemAd3.
        if (getItemViewType(position) == 28) {

            AdRequest request  = new AdRequest.Builder()
                    .build();

            if(!isLoadedItemAd3 || holder.itemAdView3 == null){
                holder.itemAdView3 = new AdView(activity);
                holder.itemAdView3.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView3.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView3.loadAd(request);
            }

            holder.itemAdView3.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout3.removeAllViews();
                    holder.linearLayout3.addView(holder.itemAdView3);

                    isLoadedItemAd3=true;




                }
            });
        }

        // Slot 34 is offset 23, the sixth row of block 3. The row exists only with at least four
        // kept bundles and when it is not the last position.
        if (getItemViewType(position) == 34 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd4 || holder.itemAdView4 == null){
                holder.itemAdView4 = new AdView(activity);
                holder.itemAdView4.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView4.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView4.loadAd(request);
            }

            holder.itemAdView4.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout4.removeAllViews();
                    holder.linearLayout4.addView(holder.itemAdView4);

                    isLoadedItemAd4=true;




                }
            });
        }

        // Slot 40 pairs with itemAdView5, linearLayout5 and isLoadedItemAd5; the suffix is (40 -
        // 16) / 6 + 1 = 5.
        if (getItemViewType(position) == 40 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd5 || holder.itemAdView5 == null){
                holder.itemAdView5 = new AdView(activity);
                holder.itemAdView5.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView5.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView5.loadAd(request);
            }

            holder.itemAdView5.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout5.removeAllViews();
                    holder.linearLayout5.addView(holder.itemAdView5);

                    isLoadedItemAd5=true;




                }
            });
        }

        // Slot 46 is offset 35, the sixth row of block 5, with suffix 6.
        if (getItemViewType(position) == 46 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd6 || holder.itemAdView6 == null){
                holder.itemAdView6 = new AdView(activity);
                holder.itemAdView6.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView6.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView6.loadAd(request);
            }

            holder.itemAdView6.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout6.removeAllViews();
                    holder.linearLayout6.addView(holder.itemAdView6);

                    isLoadedItemAd6=true;




                }
            });
        }

        // Slot 52 is offset 41 in block 6, with suffix (52 - 16) / 6 + 1 = 7.
        if (getItemViewType(position) == 52 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd7 || holder.itemAdView7 == null){
                holder.itemAdView7 = new AdView(activity);
                holder.itemAdView7.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView7.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView7.loadAd(request);
            }

            holder.itemAdView7.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout7.removeAllViews();
                    holder.linearLayout7.addView(holder.itemAdView7);

                    isLoadedItemAd7=true;




                }
            });
        }

        // Slot 58 is offset 47, the sixth row of block 7. With 11 headline rows it is position 58.
        if (getItemViewType(position) == 58 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd8 || holder.itemAdView8 == null){
                holder.itemAdView8 = new AdView(activity);
                holder.itemAdView8.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView8.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView8.loadAd(request);
            }

            holder.itemAdView8.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout8.removeAllViews();
                    holder.linearLayout8.addView(holder.itemAdView8);

                    isLoadedItemAd8=true;




                }
            });
        }

        // Slot 64 is offset 53 in block 8, with suffix 9.
        if (getItemViewType(position) == 64 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd9 || holder.itemAdView9 == null){
                holder.itemAdView9 = new AdView(activity);
                holder.itemAdView9.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView9.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView9.loadAd(request);
            }

            holder.itemAdView9.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout9.removeAllViews();
                    holder.linearLayout9.addView(holder.itemAdView9);

                    isLoadedItemAd9=true;




                }
            });
        }

        // Slot 70 is offset 59 in block 9, with suffix 10, so it needs at least ten kept bundles.
        if (getItemViewType(position) == 70 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd10 || holder.itemAdView10 == null){
                holder.itemAdView10 = new AdView(activity);
                holder.itemAdView10.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView10.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView10.loadAd(request);
            }

            holder.itemAdView10.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout10.removeAllViews();
                    holder.linearLayout10.addView(holder.itemAdView10);

                    isLoadedItemAd10=true;




                }
            });
        }

        // Slot 76 is offset 65 in block 10, with suffix 11.
        if (getItemViewType(position) == 76 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd11 || holder.itemAdView11 == null){
                holder.itemAdView11 = new AdView(activity);
                holder.itemAdView11.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView11.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView11.loadAd(request);
            }

            holder.itemAdView11.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout11.removeAllViews();
                    holder.linearLayout11.addView(holder.itemAdView11);

                    isLoadedItemAd11=true;




                }
            });
        }

        // Slot 82 is offset 71 in block 11, with suffix 12.
        if (getItemViewType(position) == 82 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd12 || holder.itemAdView12 == null){
                holder.itemAdView12 = new AdView(activity);
                holder.itemAdView12.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView12.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView12.loadAd(request);
            }

            holder.itemAdView12.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout12.removeAllViews();
                    holder.linearLayout12.addView(holder.itemAdView12);

                    isLoadedItemAd12=true;




                }
            });
        }

        // Slot 88 is offset 77 in block 12, with suffix 13.
        if (getItemViewType(position) == 88 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd13 || holder.itemAdView13 == null){
                holder.itemAdView13 = new AdView(activity);
                holder.itemAdView13.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView13.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView13.loadAd(request);
            }

            holder.itemAdView13.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout13.removeAllViews();
                    holder.linearLayout13.addView(holder.itemAdView13);

                    isLoadedItemAd13=true;




                }
            });
        }

        // Slot 94 is offset 83 in block 13, with suffix 14.
        if (getItemViewType(position) == 94  ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd14 || holder.itemAdView14 == null){
                holder.itemAdView14 = new AdView(activity);
                holder.itemAdView14.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView14.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView14.loadAd(request);
            }

            holder.itemAdView14.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout14.removeAllViews();
                    holder.linearLayout14.addView(holder.itemAdView14);

                    isLoadedItemAd14=true;




                }
            });
        }

        // Slot 100 uses suffix 15: itemAdView15, linearLayout15 and isLoadedItemAd15.
        if (getItemViewType(position) == 100 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd15 || holder.itemAdView15 == null){
                holder.itemAdView15 = new AdView(activity);
                holder.itemAdView15.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView15.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView15.loadAd(request);
            }

            holder.itemAdView15.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout15.removeAllViews();
                    holder.linearLayout15.addView(holder.itemAdView15);

                    isLoadedItemAd15=true;




                }
            });
        }

        // Slot 106 is offset 95 in block 15, with suffix 16.
        if (getItemViewType(position) == 106 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd16 || holder.itemAdView16 == null){
                holder.itemAdView16 = new AdView(activity);
                holder.itemAdView16.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView16.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView16.loadAd(request);
            }

            holder.itemAdView16.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout16.removeAllViews();
                    holder.linearLayout16.addView(holder.itemAdView16);

                    isLoadedItemAd16=true;




                }
            });
        }

        // Slot 112 is offset 101 in block 16, with suffix 17.
        if (getItemViewType(position) == 112 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd17 || holder.itemAdView17 == null){
                holder.itemAdView17 = new AdView(activity);
                holder.itemAdView17.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView17.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView17.loadAd(request);
            }

            holder.itemAdView17.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout17.removeAllViews();
                    holder.linearLayout17.addView(holder.itemAdView17);

                    isLoadedItemAd17=true;




                }
            });
        }

        // Slot 118 is offset 107 in block 17, with suffix 18.
        if (getItemViewType(position) == 118 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd18 || holder.itemAdView18 == null){
                holder.itemAdView18 = new AdView(activity);
                holder.itemAdView18.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView18.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView18.loadAd(request);
            }

            holder.itemAdView18.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout18.removeAllViews();
                    holder.linearLayout18.addView(holder.itemAdView18);

                    isLoadedItemAd18=true;




                }
            });
        }

        // Slot 124 is offset 113 in block 18, with suffix 19.
        if (getItemViewType(position) == 124) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd19 || holder.itemAdView19 == null){
                holder.itemAdView19 = new AdView(activity);
                holder.itemAdView19.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView19.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView19.loadAd(request);
            }

            holder.itemAdView19.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout19.removeAllViews();
                    holder.linearLayout19.addView(holder.itemAdView19);

                    isLoadedItemAd19=true;




                }
            });
        }

        // Slot 130 is offset 119 in block 19, with suffix 20.
        if (getItemViewType(position) == 130 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd20 || holder.itemAdView20 == null){
                holder.itemAdView20 = new AdView(activity);
                holder.itemAdView20.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView20.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView20.loadAd(request);
            }

            holder.itemAdView20.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout20.removeAllViews();
                    holder.linearLayout20.addView(holder.itemAdView20);

                    isLoadedItemAd20=true;




                }
            });
        }

        // Slot 136 is offset 125 in block 20, with suffix 21; it is the last slot getItemViewType
        // assigns.
        if (getItemViewType(position) == 136 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd21 || holder.itemAdView21 == null){
                holder.itemAdView21 = new AdView(activity);
                holder.itemAdView21.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView21.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView21.loadAd(request);
            }

            holder.itemAdView21.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout21.removeAllViews();
                    holder.linearLayout21.addView(holder.itemAdView21);

                    isLoadedItemAd21=true;




                }
            });
        }

        // Type 142 pairs with ItemAdViewHolder22, linearLayout22, itemAdView22 and
        // isLoadedItemAd22: (142 - 16) / 6 + 1 = 22.
        if (getItemViewType(position) == 142 ) {

            AdRequest request  = new AdRequest.Builder()
                    .build();
            if(!isLoadedItemAd22 || holder.itemAdView22 == null){
                holder.itemAdView22 = new AdView(activity);
                holder.itemAdView22.setAdSize(AdSize.SMART_BANNER);
                holder.itemAdView22.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                holder.itemAdView22.loadAd(request);
            }

            holder.itemAdView22.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    holder.linearLayout22.removeAllViews();
                    holder.linearLayout22.addView(holder.itemAdView22);

                    isLoadedItemAd22=true;




                }
            });
        }

    }


    /**
     * The count is the headline rows plus every story in every kept bundle. Online, the footer and
     * the ads add no positions of their own; each one takes over the row at its position, and the
     * last row of the last bundle is the copy of its first story appended in the constructor, which
     * the footer covers. Offline no copy is appended, so the footer gets a row of its own.
     */
    @Override
    public int getItemCount() {
        // Sums the stories in every kept bundle. After the constructor that is 6 per bundle online
        // and 5 offline.
        int size = 0;
        for (int i = 0; i < categoryBundles.size(); i++) {
            size += categoryBundles.get(i).newses.size();
        }
        // Printed on every call. getItemViewType calls this method for its footer test, so binding
        // one row can print several times.
        System.out.println("getItemCount : " + newses.size() + " ," + size);
        // Example: online, 11 headline rows and 3 bundles of 6 give 29, with the footer at
        // position 28. Offline, 10 headlines and 3 bundles of 5 give 10 + 15 + 1 = 26.
        return newses.size() + size + (isNetworkAvailable(activity) ? 0 : 1);       }

    /**
     * Base holder with one field for each view that any row type uses. Each subclass's setView
     * fills only its own subset, and the rest stay null.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, and the target of the story click listener.
         */
        public View view;
        public TextView titleText;
        public ImageView imageView;
        public TextView dateText;
        public TextView briefText;
        public TextView footerText;
        public TextView categoryLabel;

        /**
         * Ad container for slot 16, filled by ItemAdViewHolder.
         */
        LinearLayout linearLayout;

        /**
         * Banner container, filled by FooterViewHolderTest.
         */
        LinearLayout footerTestLayout;
        /**
         * linearLayout2 to linearLayout22 pair with types 22 to 142 in steps of 6. Each is filled
         * only by its own ItemAdViewHolderN.
         */
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        LinearLayout linearLayout4;
        LinearLayout linearLayout5;
        LinearLayout linearLayout6;
        LinearLayout linearLayout7;
        LinearLayout linearLayout8;
        LinearLayout linearLayout9;
        LinearLayout linearLayout10;
        LinearLayout linearLayout11;
        LinearLayout linearLayout12;
        LinearLayout linearLayout13;
        LinearLayout linearLayout14;
        LinearLayout linearLayout15;
        LinearLayout linearLayout16;
        LinearLayout linearLayout17;
        LinearLayout linearLayout18;
        LinearLayout linearLayout19;
        LinearLayout linearLayout20;
        LinearLayout linearLayout21;
        LinearLayout linearLayout22;

        /**
         * Banner AdView kept on the holder between binds, so a recycled banner holder can reuse it
         * once isLoadedFirstAd is true.
         */
        AdView adView;
        /**
         * itemAdView and itemAdView2 to itemAdView22 hold the inline ads. onBindViewHolder creates
         * them when needed; setView does not.
         */
        AdView itemAdView;
        AdView itemAdView2;
        AdView itemAdView3;
        AdView itemAdView4;
        AdView itemAdView5;
        AdView itemAdView6;
        AdView itemAdView7;
        AdView itemAdView8;
        AdView itemAdView9;
        AdView itemAdView10;
        AdView itemAdView11;
        AdView itemAdView12;
        AdView itemAdView13;
        AdView itemAdView14;
        AdView itemAdView15;
        AdView itemAdView16;
        AdView itemAdView17;
        AdView itemAdView18;
        AdView itemAdView19;
        AdView itemAdView20;
        AdView itemAdView21;
        AdView itemAdView22;




        /**
         * setView runs from this base constructor, before any subclass field initializer, so
         * subclasses keep their view references in these base fields rather than in initialized
         * fields of their own.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            setView(itemView);
        }

        /**
         * Implementations look up their views by id in the inflated row and assign the matching
         * base fields.
         */
        public abstract void setView(View itemView);
    }

    /**
     * Used for position 0; it fills the title, image, date and brief.
     */
    public static class HeadlineViewHolder extends ViewHolder {

        public HeadlineViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.home_new_headline_title);
            imageView = (ImageView) itemView.findViewById(R.id.home_new_headline_image);

            dateText = (TextView) itemView.findViewById(R.id.headline_date);
            briefText=(TextView)itemView.findViewById(R.id.headline_brief);
        }



    }

    /**
     * Shared by NORMAL and CATEGORY_HEADING, and the only holder that fills categoryLabel.
     */
    public static class ItemViewHolder extends ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.home_new_item_title);
            imageView = (ImageView) itemView.findViewById(R.id.home_new_item_image);
            dateText = (TextView) itemView.findViewById(R.id.home_news_item_date);
            briefText = (TextView) itemView.findViewById(R.id.home_new_item_brief);
            categoryLabel = (TextView) itemView.findViewById(R.id.home_category_label);
        }
    }


    /**
     * Built for CATEGORY_NORMAL. Its row has no brief or category label.
     */
    public static class CategoryItemViewHolder extends ViewHolder {

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.news_list_item_title);
            imageView = (ImageView) itemView.findViewById(R.id.news_list_item_image);
            dateText = (TextView) itemView.findViewById(R.id.news_list_item_date);
        }
    }

    /**
     * Holds only footerText, which onBindViewHolder styles and fills with the footer string for
     * the current language.
     */
    public static class FooterViewHolder extends ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            footerText = (TextView) itemView.findViewById(R.id.drawer_footer_text);
        }
    }

    /**
     * Holds the banner container, which onBindViewHolder fills with the AdView once the ad has
     * loaded.
     */
    public static class FooterViewHolderTest extends ViewHolder {

        public FooterViewHolderTest(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            footerTestLayout = (LinearLayout) itemView.findViewById(R.id.footerTestLayout);
        }
    }

    /**
     * Holds the container for the ad at slot 16. ItemAdViewHolder2 to ItemAdViewHolder22 do
     * the same for the later slots, each into its own field, even though all of them look up
     * R.id.adLayout.
     */
    public static class ItemAdViewHolder extends ViewHolder {

        public ItemAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    /**
     * Created only for type 22. It fills linearLayout2, which the type-22 bind block reads.
     */
    public static class ItemAdViewHolder2 extends ViewHolder {

        public ItemAdViewHolder2(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder3 extends ViewHolder {

        public ItemAdViewHolder3(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout3 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder4 extends ViewHolder {

        public ItemAdViewHolder4(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout4 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder5 extends ViewHolder {

        public ItemAdViewHolder5(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout5 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder6 extends ViewHolder {

        public ItemAdViewHolder6(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout6 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder7 extends ViewHolder {

        public ItemAdViewHolder7(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout7 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder8 extends ViewHolder {

        public ItemAdViewHolder8(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout8 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder9 extends ViewHolder {

        public ItemAdViewHolder9(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout9 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder10 extends ViewHolder {

        public ItemAdViewHolder10(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout10 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder11 extends ViewHolder {

        public ItemAdViewHolder11(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout11 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder12 extends ViewHolder {

        public ItemAdViewHolder12(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout12 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder13 extends ViewHolder {

        public ItemAdViewHolder13(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout13 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder14 extends ViewHolder {

        public ItemAdViewHolder14(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout14 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder15 extends ViewHolder {

        public ItemAdViewHolder15(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout15 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder16 extends ViewHolder {

        public ItemAdViewHolder16(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout16 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder17 extends ViewHolder {

        public ItemAdViewHolder17(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout17 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder18 extends ViewHolder {

        public ItemAdViewHolder18(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout18 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder19 extends ViewHolder {

        public ItemAdViewHolder19(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout19 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder20 extends ViewHolder {

        public ItemAdViewHolder20(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout20 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    public static class ItemAdViewHolder21 extends ViewHolder {

        public ItemAdViewHolder21(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout21 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }

    /**
     * Created only for type 142, and fills linearLayout22.
     */
    public static class ItemAdViewHolder22 extends ViewHolder {

        public ItemAdViewHolder22(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout22 = (LinearLayout) itemView.findViewById(R.id.adLayout);
        }
    }


    /**
     * Collects the id of the clicked story and the ids after it in the same group, the headline
     * list or one category block. It then opens DetailsActivity with the clicked id and that
     * ordered list.
     */
    public void goToDetailsActivity(String id, int position) {
        ArrayList<Integer> list = new ArrayList<>();

        if (position < newses.size()) {
            // Example: with 11 headline rows, a click at position 2 gives the ids at indexes 2
            // through 10. That is nine ids, including the online placeholder at index 4.
            for (int i = position; i < newses.size(); i++) {
                list.add(newses.get(i).getId());
            }
        } else {
            // Block index and row within the block, using the same arithmetic as getItemViewType
            // and onBindViewHolder.
            int tIndex = (position - newses.size()) / CATEGORY_GROUP_COUNT;
            int tPos = (position - newses.size()) % CATEGORY_GROUP_COUNT;
            // Example online with 11 headline rows: position 13 is offset 2, so tIndex is 0 and
            // tPos is 2. The list gets the ids of stories 2 to 5 of the first block, the last
            // being the copy of story 0.
            for (int i = tPos; i < CATEGORY_GROUP_COUNT; i++) {
                list.add(categoryBundles.get(tIndex).newses.get(i).getId());
            }
        }

        // Prints each collected id to standard output before the activity starts.
        for (int i = 0; i < list.size(); i++) {
            System.out.println(list.get(i) + " news ");
        }

        Intent intent = new Intent(activity, DetailsActivity.class);

        Bundle bundle = new Bundle();
        // The clicked id goes in as a string under ID, and the ordered id list under news_list.
        bundle.putString("ID", id);
        bundle.putIntegerArrayList("news_list", list);
        intent.putExtras(bundle);
        // Started from the stored activity, so the details screen opens on top of it.
        activity.startActivity(intent);
    }


}
