/*
 * Binds a list of news items to a RecyclerView, with banner ads placed at fixed positions and a
 * trailing progress row. getItemViewType picks each row's type from its position, the known item
 * count and current connectivity, onCreateViewHolder inflates a matching holder, and
 * onBindViewHolder fills it. updateData replaces the list and decides from the growth since the
 * last update whether the progress row should still show its spinner. Tapping a news row opens
 * DetailsActivity with the tapped id and the ids that follow it.
 */
package com.galnovel.risingbd.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.activities.DetailsActivity;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.ImageLoader;
import com.galnovel.risingbd.utils.SpecUtils;
import com.galnovel.risingbd.utils.Utils;

import java.util.ArrayList;

/**
 * Row types are the ITEM, AD, AD2 and AD3 constants plus the literal 3 for the progress row. The
 * progress row is always the single row after the last news index.
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder> {

    private static final String ADMOB_APP_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private Activity activity;
    private ArrayList<News> news;

    /**
     * Mirrors news.size(). It is read by getItemViewType and getItemCount, so it must be updated
     * together with the list.
     */
    private int count = 0;
    /**
     * Read only when a progress row is bound. While true the spinner is hidden, marking that no
     * more news is expected.
     */
    private boolean isNewsListEnd = false;
    /**
     * The count at the previous updateData call, used to measure how many items that call added.
     */
    private int previousCount = 0;

    private ImageLoader imageLoader;

    /**
     * Progress rows use view type 3, which has no named constant. Any value not matched in
     * onCreateViewHolder falls back to an ItemViewHolder.
     */
    private final int ITEM = 2;
    private final int AD = 1;
    private final int APP = 4;
    private final int AD2  = 5;
    private final int AD3 = 6;

    /**
     * The list is kept by reference, so count is only taken from it here and in updateData. The
     * three typefaces are loaded from asset font names held in string resources.
     */
    public NewsRecyclerAdapter(Activity activity, ArrayList<News> news) {
        this.activity = activity;
        this.news = news;
        this.count = this.news.size();

        imageLoader = new ImageLoader(activity);


        String normalFontName = activity.getResources().getString(R.string.font_normal);
        String boldFontName = activity.getResources().getString(R.string.font_bold);
        String italicFontName = activity.getResources().getString(R.string.font_italic);

        normal = Typeface.createFromAsset(activity.getAssets(), normalFontName);
        bold = Typeface.createFromAsset(activity.getAssets(), boldFontName);
        italic = Typeface.createFromAsset(activity.getAssets(), italicFontName);


    }


    /**
     * A null active network counts as offline. getItemViewType calls this for each candidate ad
     * position, so whether a slot shows an ad depends on connectivity when its type is asked for.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The three ad types inflate the same layout but get different holder classes, so each binds
     * through its own AdView and container fields.
     */
    @Override
    public NewsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        //for Item view
        if(viewType == ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            return new ItemViewHolder(view);

        }
        //for banner ad views

        else if(viewType == AD){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad3, parent, false);
            return new AdViewHolder(view);

        }
        else if(viewType == AD2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad3, parent, false);
            return new AdViewHolderTwo(view);

        }else if(viewType == AD3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_express_ad3, parent, false);
            return new AdViewHolderThree(view);

        }


         else {

             //for Progress View
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            // Type 3 progress rows reuse the news item layout, which also contains the progress
            // bar. onBindViewHolder hides the text and image views for these rows.
            return new ItemViewHolder(view);

        }

    }

    /**
     * Dispatches on getItemViewType(position) rather than the holder class. getItemViewType is
     * also what created the holder, so the fields that branch needs are filled in.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // An ad position still corresponds to a news index, so the news item at that index is not
        // shown while an ad occupies the slot.
        if (getItemViewType(position) == ITEM){


            ////news title and date //////

            if (news.size() > 0) {
                holder.titleText.setText(news.get(position).getTitle());

                holder.dateText.setText(SpecUtils.getFormatedDate(news.get(position).getDate()));

                //loading placeHolder image
                holder.imageView.setImageResource(R.drawable.white_box);

                // An empty URL leaves the white placeholder set just above. The placeholder is
                // always set first, so a recycled row never keeps the previous item's picture.
                if (!news.get(position).getImageUrl().equals("")) {
                     imageLoader.DisplayImage(Utils.getResizedUrl(news.get(position).getImageUrl()), 0, holder.imageView);

                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }


                //opens the details screen for the clicked news item
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound, so the ids sent
                        // start from that index of the current list.
                        goToDetailsActivity("" + (news.get(position).getId()),position);

                        Log.v("_news_id_click:",""+news.get(position).getId()+" position: "+position);
                    }
                });



            }



        }

        /////

        //first banner ad type

        else if (getItemViewType(position) == AD) {

            // Each bind builds a new request, but it is used only when a new AdView is created
            // below.
            AdRequest adRequest = new AdRequest.Builder().build();

            // An AdView is created and requested until the first ad of this type loads. After that
            // only a holder without an AdView of its own gets one, and the others reuse theirs.
            if (!isLoaded || holder.adView == null) {
                holder.adView = new AdView(activity);
                holder.adView.setAdSize(AdSize.SMART_BANNER);
                holder.adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                holder.adView.loadAd(adRequest);
            }

            // The listener is replaced on every bind, so the callback that inserts the view
            // targets the holder bound most recently.
            holder.adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing the container first keeps a single ad view in it when a load
                    // callback fires again for a reused holder.
                    holder.linearLayout.removeAllViews();
                    holder.linearLayout.addView(holder.adView);
                    isLoaded = true;
                }
            });
        }

        //second banner ad type

        else if (getItemViewType(position) == AD2) {

            AdRequest adRequest = new AdRequest.Builder().build();

            // Same scheme as the first ad type, but with its own loaded flag and its own holder
            // fields.
            if (!isLoadedTwo || holder.adViewTwo == null) {
                holder.adViewTwo = new AdView(activity);
                holder.adViewTwo.setAdSize(AdSize.SMART_BANNER);
                holder.adViewTwo.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                holder.adViewTwo.loadAd(adRequest);
            }

            holder.adViewTwo.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                public void onAdLoaded() {
                    super.onAdLoaded();
                    holder.linearLayout2.removeAllViews();
                    holder.linearLayout2.addView(holder.adViewTwo);
                    isLoadedTwo = true;
                }
            });
        }


        //third banner ad type


        else if (getItemViewType(position) == AD3) {

            AdRequest adRequest = new AdRequest.Builder().build();

            // Same scheme for the third ad type. isLoadedThree is shared by every AD3 row in this
            // adapter.
            if (!isLoadedThree || holder.adViewThree == null) {
                holder.adViewThree = new AdView(activity);
                holder.adViewThree.setAdSize(AdSize.SMART_BANNER);
                holder.adViewThree.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                holder.adViewThree.loadAd(adRequest);
            }

            holder.adViewThree.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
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
                public void onAdLoaded() {
                    super.onAdLoaded();
                    holder.linearLayout3.removeAllViews();
                    holder.linearLayout3.addView(holder.adViewThree);
                    isLoadedThree = true;
                }
            });
        }



        // for Progress View hide the item views and show the progress bar
        else {
            // Progress holders are pooled apart from ITEM holders because their view type differs,
            // so hiding these views does not carry over into news rows. The ITEM branch never
            // restores their visibility.
            holder.titleText.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // The spinner is first shown and then hidden again when the list has ended, so a
            // recycled progress row always reflects the current flag.
            if (isNewsListEnd) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }



    /**
     * View Holders for all types of view
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The same view as itemView, kept as a public field for the click listener in
         * onBindViewHolder.
         */
        public View view;

        TextView titleText, dateText;
        ImageView imageView;

        //ad item
        AdView adView;
        AdView adViewTwo;
        AdView adViewThree;

        //for admob banner ads
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;

        ProgressBar progressBar;

        /**
         * The superclass constructor sets itemView before setView runs, so subclasses may read
         * this.itemView there.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;

            setView(itemView);
        }

        /**
         * Each subclass looks up only the views of its own layout. Fields it does not set stay
         * null, so a holder must only be bound by the branch matching its view type.
         */
        public abstract void setView(View itemView);

    }


    public static class ItemViewHolder extends ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {

            titleText = (TextView) itemView.findViewById(R.id.news_list_item_title);
            imageView = (ImageView) itemView.findViewById(R.id.news_list_item_image);
            dateText = (TextView) itemView.findViewById(R.id.news_list_item_date);
            // Reads this.itemView, which is the same view as the parameter because the superclass
            // constructor has already stored it.
            progressBar = (ProgressBar) this.itemView.findViewById(R.id.news_list_progress);
        }

    }



    public static class AdViewHolder extends ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            // All three ad holders look up the same container id but store it in different fields,
            // matching the field each bind branch uses.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.adLayout2);
        }

    }


    public static class AdViewHolderTwo extends ViewHolder {

        public AdViewHolderTwo(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.adLayout2);

        }

    }

    public static class AdViewHolderThree extends ViewHolder {

        public AdViewHolderThree(View itemView) {
            super(itemView);
        }

        @Override
        public void setView(View itemView) {
            linearLayout3 = (LinearLayout) itemView.findViewById(R.id.adLayout2);

        }

    }






    /**
     * This method will update the news data
     */
    public void updateData(ArrayList<News> news) {
        // The list reference is replaced rather than copied, so later changes made by the caller
        // to the passed list show through until the next call.
        this.news = news;
        count = news.size();

        notifyDataSetChanged();


        // fewer than 10 new items means the end of the list was reached
        if (count - previousCount < 10) {
            // Example: previousCount 20 and a new size of 30 gives 10 new items, so the spinner
            // stays; a new size of 25 gives 5 and marks the end. The first call after construction
            // compares against 0, because the constructor does not set previousCount.
            setNewsListEnd(true);

        } else {
            setNewsListEnd(false);
        }
        // Saved only after the comparison, so the next call measures growth since this update.
        previousCount = count;

    }


    /**
     * Opens the details screen for the selected news id, passing the ids from the start position onward
     */


    public void goToDetailsActivity(String id,int startPosition) {

        ArrayList<Integer> newsIds = new ArrayList<Integer>();

        // Collects ids from the tapped index to the end of the list, including indices currently
        // shown as ad slots. An empty list gives an empty id list.
        for(int i=startPosition;i<news.size();i++) {
            Log.v("_news_id_array:", "" + news.get(i).getId()+" position: "+i);
            newsIds.add(news.get(i).getId());
        }

        Intent intent = new Intent(activity, DetailsActivity.class);
        Bundle mBundle = new Bundle();
        // The tapped id goes under "ID" as a string, and the following ids under "news_list" as
        // integers.
        mBundle.putString("ID", id);
        mBundle.putIntegerArrayList("news_list", newsIds);
        intent.putExtras(mBundle);

        activity.startActivity(intent);
    }


    // Determines the view type for the given position.
    @Override
    public int getItemViewType(int position) {



        // the position past the last news item is the progress view

        if(position<count) {

            // With a network, positions 9 to 159 cycle AD, AD2, AD3 every 10 rows. Example: 9
            // gives AD, 19 gives AD2, 29 gives AD3, 39 gives AD again. Offline, every position
            // below count is ITEM.
            if(position ==9  && isNetworkAvailable(activity)){
                return AD;
            }else if(position ==19 && isNetworkAvailable(activity)){
                return AD2;
            }else if(position ==29 && isNetworkAvailable(activity)){
                return AD3;
            }else if(position ==39 && isNetworkAvailable(activity)){
                return AD;
            }else if(position ==49 && isNetworkAvailable(activity)){
                return AD2;
            }else if(position ==59 && isNetworkAvailable(activity)){
                return AD3;
            }else if(position ==69 && isNetworkAvailable(activity)){
                return AD;
            }else if(position ==79 &&  isNetworkAvailable(activity)){
                return AD2;
            }else if(position ==89 && isNetworkAvailable(activity)){
                return AD3;
            }else if(position ==99 && isNetworkAvailable(activity)){
                return AD;
            }else if(position ==109 && isNetworkAvailable(activity)){
                return AD2;
            }else if(position ==119 && isNetworkAvailable(activity)){
                return AD3;
            }else if(position ==129 && isNetworkAvailable(activity)){
                return AD;
            }else if(position ==139 && isNetworkAvailable(activity)){
                return AD2;
            }else if(position ==149 && isNetworkAvailable(activity)){
                return AD3;

            }else if(position ==159 && isNetworkAvailable(activity)){
                return AD;

            }else if(position ==169 && isNetworkAvailable(activity)){
                return AD2;


            }
            else if(position ==179 && isNetworkAvailable(activity)){
                // From 169 to 199 every tenth position is AD2, and positions from 200 on are
                // always ITEM.
                return AD2;


            }
            else if(position ==189 && isNetworkAvailable(activity)){
                return AD2;


            }
            else if(position ==199 && isNetworkAvailable(activity)){
                return AD2;


            }


            else{
                return ITEM;
            }
        }

        else {


            // Only reachable for position count, the extra row added by getItemCount.
            return 3;

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the progress view, so an empty list still shows a single progress row.
        return count + 1;
    }

    /**
     * Called by updateData after each replacement of the list; the flag takes effect when progress
     * rows are next bound.
     */
    public void setNewsListEnd(boolean value) {
        isNewsListEnd = value;
    }

    /**
     * Set in the onAdLoaded callbacks and never reset, so each ad type is requested once per
     * adapter, and after that once per new holder.
     */
    boolean isLoaded = false;
    /**
     * isLoadedTwo and isLoadedThree follow the same rule as isLoaded, each for its own ad type.
     */
    boolean isLoadedTwo = false;

    boolean isLoadedThree = false;

    /**
     * Created in the constructor from asset fonts.
     */
    private Typeface normal, italic, bold;


}
