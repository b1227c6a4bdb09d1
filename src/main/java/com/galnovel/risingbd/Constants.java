package com.galnovel.risingbd;

/**
 * App-wide values: the content language ("bn" or "en") and the name of the shared preferences.
 */
public class Constants {
    public static String lang = "bn";
    public static final String APP_KEY = "app_settings";
}
