/*
 * Feeds the navigation drawer list: a header image at position 0, category text rows, and footer
 * text at position categories.size(). getItemViewType decides the row kind from the position
 * alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the category
 * rows and the footer. Tapping a category row opens CategorizedNewsActivity for that category
 * unless its id is empty, then asks HomeActivity to close the drawer.
 */
package com.galnovel.risingbd.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.activities.CategorizedNewsActivity;
import com.galnovel.risingbd.activities.HomeActivity;
import com.galnovel.risingbd.model.Category;

import java.util.ArrayList;

public class DrawerRecyclerAdapter extends RecyclerView.Adapter<DrawerRecyclerAdapter.ViewHolder>{

    private final int HEADER = 0;
    private final int ITEM = 1;
    private final int FOOTER = 2;

    /**
     * Indexed directly by adapter position, so item row n shows categories.get(n).
     */
    private ArrayList<Category> categories;
    private Activity activity;
    private Typeface normal;
    private Typeface bold;
    private Typeface italic;

    /**
     * Typefaces are created from assets once here and reused on every bind.
     */
    public DrawerRecyclerAdapter(ArrayList<Category> categories, Activity activity, DrawerLayout drawerLayout) {
        this.categories = categories;
        this.activity = activity;
        String tnr = activity.getResources().getString(R.string.font_normal);
        String tnb = activity.getResources().getString(R.string.font_bold);
        String tni = activity.getResources().getString(R.string.font_italic);
        normal = Typeface.createFromAsset(activity.getAssets(), tnr);
        bold = Typeface.createFromAsset(activity.getAssets(), tnb);
        italic = Typeface.createFromAsset(activity.getAssets(), tni);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        if (viewType == HEADER){
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.drawer_header, parent, false);

            return new HeaderViewHolder(view);
        }else if (viewType == ITEM) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.drawer_item, parent, false);

            return new ItemViewHolder(view);
        }else if (viewType == FOOTER) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.drawer_footer, parent, false);

            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Header rows get no binding in this method.
        if (getItemViewType(position) == ITEM){
            holder.categoryText.setTypeface(normal);
            holder.categoryText.setText(categories.get(position).getName());
            // The listener captures the position at bind time and opens whichever category sat at
            // that index then.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(position);
                    HomeActivity.closeNavigationDrawer();
                }
            });
        }
        getItemViewType(position);
        if (getItemViewType(position) == FOOTER){
            holder.footerText.setTypeface(normal);
            if (Constants.lang.equals("bn")) {
                holder.footerText.setText(activity.getResources().getString(R.string.footer_bangla));
            } else {
                holder.footerText.setText(activity.getResources().getString(R.string.footer_english));
            }
        }
    }

    public void selectCategory(int position){
        goToActivity(categories.get(position));
    }

    public void goToActivity(Category cat){
        // A category with an empty id opens nothing, but the click handler still closes the drawer
        // afterwards.
        if (!cat.getId().equals("")){
            // The name and id travel as Bundle extras under the keys "category" and "cat_id".
            Intent i = new Intent(activity,CategorizedNewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("category", cat.getName());
            bundle.putString("cat_id", cat.getId());
            i.putExtras(bundle);
            Log.v("drawer_clicked_cat_","Name:"+ cat.getName()+"id:"+cat.getId());
            activity.startActivity(i);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Worked example: with 5 categories the count is 6. Position 0 is the header, positions 1
        // to 4 are items bound to categories 1 to 4, and position 5 is the footer. With an empty
        // list the count is 1, and position 0 stays a header because that test comes first.
        if (position == 0){
            return HEADER;
        }else if (position == categories.size()){
            return FOOTER;
        }else{
            return ITEM;
        }
    }

    @Override
    public int getItemCount()
    {
        // One more than the category count; see getItemViewType for how positions map to row
        // kinds.
        return categories.size() + 1;
    }

    /**
     * Common holder with a slot for every row kind. Each subclass's setView fills only its own
     * view, and the root view is kept so category rows can take click listeners.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView categoryText;
        public TextView footerText;
        public ImageView imageView;
        public View view;

        public ViewHolder(View view)
        {
            super(view);
            // view is stored before this constructor calls setView.
            this.view = view;
            setView(view);
        }

        public abstract void setView(View view);
    }

    public static class HeaderViewHolder extends ViewHolder
    {
        public HeaderViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void setView(View view)
        {
            imageView = (ImageView) view.findViewById(R.id.drawer_header_image);
        }
    }

    public static class ItemViewHolder extends ViewHolder
    {
        public ItemViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void setView(View view)
        {
            categoryText = (TextView) view.findViewById(R.id.drawer_item_text);
        }
    }

    public static class FooterViewHolder extends ViewHolder
    {
        public FooterViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void setView(View view)
        {
            footerText = (TextView) view.findViewById(R.id.drawer_footer_text);
        }
    }
}
