package com.galnovel.risingbd.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.galnovel.risingbd.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Facts about the device's screen, and the API's dates as display text.
 */
public class SpecUtils {

    private static int screenSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** Large (7 inch) screens and bigger. */
    public static boolean isTablet(Context context) {
        return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Large (7 inch) screens only. */
    public static boolean isTablet7(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * "2026-12-01 09:30:00" becomes "1 December 2026, 9:30 AM" in the content language; a date
     * of another form is shown as it came.
     */
    public static String getFormatedDate(String date) {
        Locale locale = Constants.lang.equals("en") ? Locale.ENGLISH : new Locale("bn", "BD");
        try {
            return new SimpleDateFormat("d MMMM yyyy, h:mm a", locale)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
