package com.galnovel.risingbd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;

import com.galnovel.risingbd.model.News;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import retrofit.client.Response;

public class Utils {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The single-story answer is one story object; null when the body cannot be read.
     */
    public static News getSingleNews(Response response) {
        try {
            InputStreamReader reader = new InputStreamReader(response.getBody().in(), "UTF-8");
            News news = new Gson().fromJson(reader, News.class);
            reader.close();
            return news;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The address an image is loaded from: the API's address with its spaces escaped.
     */
    public static String getResizedUrl(String url) {
        return url.trim().replace(" ", "%20");
    }

    /**
     * A chooser for the share intent, offering only the targets whose package or label names
     * the given application ("facebook", "twitter", "google+"), or every target when none does.
     */
    public static Intent generateCustomChooserIntent(Intent prototype, Context context, String application) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<Intent> targets = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(prototype, 0)) {
            String packageName = info.activityInfo.packageName;
            String label = String.valueOf(info.loadLabel(packageManager)).toLowerCase();
            if (packageName.toLowerCase().contains(application) || label.contains(application)) {
                Intent target = new Intent(prototype);
                target.setClassName(packageName, info.activityInfo.name);
                targets.add(target);
            }
        }
        if (targets.isEmpty()) {
            return Intent.createChooser(prototype, "Share");
        }
        Intent chooser = Intent.createChooser(targets.remove(0), "Share");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
        return chooser;
    }
}
