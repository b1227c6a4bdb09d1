/*
 * Shows one news article as a two-row RecyclerView. Row 0 is a header with the image, title,
 * author, date, a text-size button and a share button that fans out three share targets. Row 1 is
 * a WebView holding the article HTML, plus a footer. getItemViewType maps each position straight
 * to its view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it in. The chosen text size is an index stored in SharedPreferences: the
 * popup writes it through setTextSize, which rebinds both rows, and every bind reads it again.
 * Typefaces live in static fields that the constructor sets and the static holder classes read, so
 * an adapter must exist before any holder is built.
 */
package com.galnovel.risingbd.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.utils.ImageLoader;
import com.galnovel.risingbd.utils.SpecUtils;
import com.galnovel.risingbd.utils.Utils;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder>{

    /**
     * View-type codes. Because getItemViewType returns the position itself, these also equal the
     * row positions.
     */
    private final int HEADER = 0;
    private final int DESCRIPTION = 1;
    private int screenWidth;
    private News news;
    private ImageLoader imageLoader;
    private Activity activity;
    /**
     * Index into titleDimens, desciptionDimens and dateDimens, so it must stay within 0..2. The
     * default is the medium size.
     */
    private int currentTextSize = TEXT_MEDIUM;

    /**
     * SharedPreferences key that stores the text-size index, one of TEXT_SMALL, TEXT_MEDIUM or
     * TEXT_LARGE.
     */
    private static final String TEXT_SIZE = "textSize";
    private static final int TEXT_SMALL = 0;
    private static final int TEXT_MEDIUM = 1;
    private static final int TEXT_LARGE = 2;
    /**
     * Shared by every instance and overwritten by each constructor call. The holder classes'
     * setView methods read them, so they stay null until some adapter has been constructed.
     */
    private static Typeface normal;
    private static Typeface bold;
    private static Typeface italic;

    /**
     * Each dimension table is ordered small, medium, large, so TEXT_SMALL, TEXT_MEDIUM and
     * TEXT_LARGE index it directly.
     */
    private static final int[] titleDimens = {
            R.dimen.details_title_text_size_small,
            R.dimen.details_title_text_size_medium,
            R.dimen.details_title_text_size_large
    };
    private static final int[] desciptionDimens = {
            R.dimen.description_text_size_small,
            R.dimen.description_text_size_medium,
            R.dimen.description_text_size_large
    };
    private static final int[] dateDimens = {
            R.dimen.date_text_size_small,
            R.dimen.date_text_size_medium,
            R.dimen.date_text_size_large
    };

    private SharedPreferences preferences;

    /**
     * True while the share targets are fanned out. It flips only when the animation ends, so a tap
     * during the 200 ms run still sees the old state.
     */
    boolean isShareOpen = false;

    public DetailsAdapter(News news, Activity activity) {
        this.activity = activity;
        this.news = news;
        String tnr = activity.getResources().getString(R.string.font_normal);
        String tnb = activity.getResources().getString(R.string.font_bold);
        String tni = activity.getResources().getString(R.string.font_italic);
        normal = Typeface.createFromAsset(activity.getAssets(), tnr);
        bold = Typeface.createFromAsset(activity.getAssets(), tnb);
        italic = Typeface.createFromAsset(activity.getAssets(), tni);
        screenWidth = SpecUtils.getScreenWidth(activity);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        preferences = activity.getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
        currentTextSize = preferences.getInt(TEXT_SIZE, TEXT_MEDIUM);
    }

    @Override
    public DetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        if (viewType == HEADER){
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.details_header, parent, false);

            return new HeaderViewHolder(view, activity);
        }else if (viewType == DESCRIPTION) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.details_description, parent, false);

            return new DescriptionViewHolder(view,activity);
        }
        // Not reached with the current getItemViewType, which yields only 0 and 1 for the two
        // positions.
        return null;
    }

    @Override
    public void onBindViewHolder(final DetailsAdapter.ViewHolder holder, final int position)
    {
        // Read again on every bind, so any value written to the shared preference since
        // construction takes effect.
        currentTextSize = preferences.getInt(TEXT_SIZE, TEXT_MEDIUM);
        if (getItemViewType(position) == HEADER){
            // The author line uses the date size table, while the title has its own table.
            holder.newsDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimension(dateDimens[currentTextSize]));
            holder.newsAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimension(dateDimens[currentTextSize]));
            holder.newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimension(titleDimens[currentTextSize]));
            holder.newsTitle.setText(news.getTitle());
            holder.newsAuthor.setText(news.getAuthor());
            Log.e("author", "" + news.getAuthor());
            holder.newsDate.setText(SpecUtils.getFormatedDate(news.getDate()));
            // The caption is hidden on every bind of this row.
            holder.caption.setVisibility(View.GONE);

            holder.textSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTextSizePopup(view);
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The argument order fixes the fan-out order. The share button is index 0 and
                    // stays put, Facebook moves one step left, Google two steps and Twitter three.
                    shareAnimation(holder.shareButton, holder.shareFacebook, holder.shareGoogle, holder.shareTwitter);
                }
            });

            String slash;
            // Only the "en" language setting adds an extra path segment; any other value leaves it
            // empty.
            if (Constants.lang.equals("en")){
                slash= "english/";
            }else slash = "";

            // The shared link is the base address, the optional language segment, the article's
            // url value, a slash and its id. It is built once per bind and captured by all three
            // share listeners.
            final String url = "https://www.dailynews.example/" + slash + news.getUrl() + "/" + news.getId();

            holder.shareFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share("facebook", url);
                }
            });

            holder.shareTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share("twitter", url);
                }
            });

            holder.shareGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share("google+", url);
                }
            });

            //Setting image size for landscape tablet
            int width;
            int height;

            // Worked example: a 1920 px landscape tablet gives width 1344 and height 756. A 1080
            // px phone gives 1080 by 607, because integer division truncates 607.5. Both keep a
            // 16:9 ratio.
            if (SpecUtils.isTablet(activity) && SpecUtils.isLandscape(activity)){
                width = (int) (screenWidth * 0.7);
                height = width * 9 / 16;
            }else {
                width = screenWidth;
                height = width * 9 / 16;
            }

            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = width;
            params.height = height;

            imageLoader.DisplayImage(Utils.getResizedUrl(news.getImageUrl()), 0, holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (getItemViewType(position) == DESCRIPTION){

            // The WebView's default font size is the date dimension in pixels plus 35; a 30 px
            // dimension gives 65. Because the dimension follows currentTextSize, the popup choice
            // also scales the article body.
            holder.newsDescription.getSettings().setDefaultFontSize((int)activity
                    .getResources().getDimension(dateDimens[currentTextSize]) + 35);

            String desc = news.getDetails();
            // A null body still loads the style block on its own, so a recycled holder shows no
            // earlier article text.
            if (news.getDetails() != null) {

                // "&nbsp;" entities are removed outright, not turned into spaces. The prepended
                // style makes images and iframes span the full width.
                desc = desc.replaceAll("&nbsp;", "");
                holder.newsDescription.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;width: 100%;}iframe{display: inline;height:850px; width: 100%;}</style>" + desc, "text/html", "UTF-8", null);
            } else {
                holder.newsDescription.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;width: 100%;}iframe{display: inline;height:850px; width: 100%;}</style>", "text/html", "UTF-8", null);
            }

            // Only "bn" selects the Bangla footer; every other language value gets the English
            // one.
            if (Constants.lang.equals("bn")) {
                holder.footerText.setText(R.string.footer_bangla);
            } else {
                holder.footerText.setText(R.string.footer_english);
            }
        }
    }

    /**
     * Toggles the share fan. views[0] is the share button, and each later view slides horizontally
     * from the button's current x to i*distance pixels left of it when opening, and back again
     * when closing. All the animators run together for 200 ms with deceleration.
     */
    public void shareAnimation(final ImageButton... views){
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.setDuration(200);

        // Every animator measures from the share button's x, so the closed targets are expected to
        // rest at that same x.
        final float originalX = views[0].getX();

        final float distance;
        // Tablets use a fixed 200 px step. On phones the step is a fifth of the screen width: 1080
        // gives 216, so the three targets land 216, 432 and 648 px left of the button.
        if (SpecUtils.isTablet(activity)){
            distance = 200;
        }else{
            distance = screenWidth/5;
        }
        for (int i=0 ; i<views.length; i++){
            // Both animators start with opening values, which are overwritten below according to
            // isShareOpen.
            ObjectAnimator animator1 =
                    ObjectAnimator.ofFloat(views[i], "rotation", 0f, 180f);
            ObjectAnimator animator2 =
                    ObjectAnimator.ofFloat(views[i], "x", originalX,(originalX-(i*distance)));

            // Closing turns the button from 180 back to 0 and each target from 0 to -180. Opening
            // turns the button from 0 to -180 and each target from 180 to 0.
            if (isShareOpen){
                if (i == 0){
                    animator1.setFloatValues(180f, 0f);
                }else{
                    animator1.setFloatValues(0f, -180f);
                }
                animator2.setFloatValues(originalX-(i*distance), originalX);
            }else{
                if (i == 0){
                    animator1.setFloatValues(0f, -180f);
                }else{
                    animator1.setFloatValues(180f, 0f);
                }
                animator2.setFloatValues(originalX, originalX-(i*distance));
            }

            aniSet.setInterpolator(new DecelerateInterpolator());
            // Separate play calls with no chaining make all the animators start at the same
            // moment.
            aniSet.play(animator1);
            aniSet.play(animator2);
        }

        aniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShareOpen){
                    isShareOpen = false;
                }else {isShareOpen = true;}
                // Index 0, the share button, is never hidden. The targets become invisible only
                // when a closing run ends.
                for (int i=1; i<views.length; i++){
                    if (isShareOpen)
                        views[i].setVisibility(View.VISIBLE);
                    else
                        views[i].setVisibility(View.INVISIBLE);
                }
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Targets are made visible before any movement, so they can be seen sliding in
                // both directions.
                for (int i=1; i<views.length; i++){
                    views[i].setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animation);
            }
        });
        aniSet.start();
    }

    /**
     * Sends the article link as plain text. The chooser intent comes from
     * Utils.generateCustomChooserIntent, called with the given application label.
     */
    private void share(String application, String message){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "a subject");
        activity.startActivity(Utils.generateCustomChooserIntent(shareIntent, activity.getApplicationContext(), application));
    }

    /**
     * Inflates the size menu at the anchor. Each of the three known items saves its index through
     * setTextSize; any other id returns false without changing anything.
     */
    private void showTextSizePopup(View anchor){
        PopupMenu popup = new PopupMenu(activity, anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.text_size_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.text_size_large:
                        setTextSize(TEXT_LARGE);
                        break;
                    case R.id.text_size_medium:
                        setTextSize(TEXT_MEDIUM);
                        break;
                    case R.id.text_size_small:
                        setTextSize(TEXT_SMALL);
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * The preference handle is fetched again and the index is written with commit, which is
     * synchronous. notifyDataSetChanged then rebinds both rows, and their bind reads the index
     * back from the preferences.
     */
    private void setTextSize(int size){
        currentTextSize = size;
        preferences = activity.getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(TEXT_SIZE, currentTextSize);
        editor.commit();
        notifyDataSetChanged();
    }

    /**
     * Ratio of the display width to SpecUtils.getScreenWidth as a whole percentage. Equal widths
     * give 100, and intValue truncates any fraction.
     */
    public int getScale(){
        int width = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Double scale = (new Double(width)/new Double(SpecUtils.getScreenWidth(activity))) * 100;
        return scale.intValue();
    }

    @Override
    public int getItemCount()
    {
        // Always two rows: the header and the description.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The position doubles as the view type, matching HEADER (0) and DESCRIPTION (1).
        return position;
    }

    /**
     * Common holder with fields for both row kinds. Each subclass fills only the views its layout
     * contains and leaves the rest null.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView newsTitle;
        public TextView newsAuthor;
        public WebView newsDescription;
        public TextView caption;
        public TextView footerText;
        public ImageView imageView;
        public TextView newsDate;
        public ImageButton textSize;
        public ImageButton shareButton;
        public ImageButton shareFacebook;
        public ImageButton shareTwitter;
        public ImageButton shareGoogle;
        public View shareLayout;
        public Activity activity;

        public ViewHolder(View view, Activity activity)
        {
            // activity is assigned before setView runs, because DescriptionViewHolder.setView
            // needs it to reach the window service.
            super(view);
            this.activity = activity;
            setView(view);
        }

        public abstract void setView(View view);
    }

    public static class HeaderViewHolder extends ViewHolder
    {
        public HeaderViewHolder(View view, Activity activity)
        {
            super(view, activity);
        }

        @Override
        public void setView(View view)
        {
            imageView = (ImageView) view.findViewById(R.id.details_image);
            caption = (TextView) view.findViewById(R.id.details_image_caption);
            newsTitle = (TextView) view.findViewById(R.id.details_title);
            newsAuthor = (TextView) view.findViewById(R.id.details_author);
            newsDate = (TextView) view.findViewById(R.id.details_date);
            shareButton = (ImageButton) view.findViewById(R.id.share_button);
            shareFacebook = (ImageButton) view.findViewById(R.id.share_facebook);
            shareTwitter = (ImageButton) view.findViewById(R.id.share_twitter);
            shareGoogle = (ImageButton) view.findViewById(R.id.share_google);
            shareLayout = view.findViewById(R.id.share_layout);
            textSize = (ImageButton)view.findViewById(R.id.details_button_text_size);
            // Uses the static typefaces, which an adapter constructor must already have set.
            newsTitle.setTypeface(bold);
            newsAuthor.setTypeface(italic);
            newsDate.setTypeface(italic);
            caption.setTypeface(italic);
        }
    }

    public static class DescriptionViewHolder extends ViewHolder
    {
        public DescriptionViewHolder(View view, Activity activity)
        {
            super(view, activity);
        }

        @Override
        public void setView(View view)
        {
            newsDescription = (WebView) view.findViewById(R.id.details_description);

            int screenWidth = ((WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // The initial zoom is the display width divided by 1.5 times SpecUtils.getScreenWidth,
            // as a percentage. Equal widths give 66.67, which is truncated to 66.
            Double scale = (new Double(screenWidth)/new Double(SpecUtils.getScreenWidth(activity) * 1.5)) * 100;

            newsDescription.setPadding(0, 0, 5, 0);
            newsDescription.setInitialScale(scale.intValue());
            WebSettings settings = newsDescription.getSettings();
            // JavaScript is enabled for the article HTML that onBindViewHolder loads.
            settings.setJavaScriptEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            newsDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // The footer view is looked up inside the description layout, which supplies the
            // drawer_footer_text id.
            footerText = (TextView) view.findViewById(R.id.drawer_footer_text);
            footerText.setTypeface(normal);
        }
    }

}
