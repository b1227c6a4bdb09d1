/*
 * Launches home once against the local news API server, in native graphics mode on a 411 by 891 dp
 * screen. It waits for the first headline row and its downloaded image, then prints each tab title
 * and each visible row's title. Last it writes a PNG of the whole window.
 */
package com.galnovel.risingbd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovel.risingbd.activities.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app under Robolectric against the news API stand-in. It prints
 * what the home screen shows and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.prepare();
        HomeActivity home = Host.launch().get();
        RecyclerView list = home.findViewById(R.id.home_page_recycler_view);
        // Rows appear only after the feed is fetched and bound, so the headline image can be
        // looked up only after this wait.
        Host.waitFor(() -> list.getChildCount() > 0);
        ImageView headline = list.getChildAt(0).findViewById(R.id.home_new_headline_image);
        // the stand-in's images are 160 pixels wide, the placeholder far less
        Host.waitFor(() -> ((BitmapDrawable) headline.getDrawable()).getBitmap().getWidth() == 160);
        TabLayout tabs = home.findViewById(R.id.tab_bar);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        // A row is either a headline or a plain item; a row with neither title view prints
        // nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.home_new_headline_title);
            if (title == null) {
                title = list.getChildAt(i).findViewById(R.id.home_new_item_title);
            }
            if (title != null) {
                System.out.println("row: " + title.getText());
            }
        }
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
        // window, toolbar included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ is resolved against the working directory and must already exist.
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
