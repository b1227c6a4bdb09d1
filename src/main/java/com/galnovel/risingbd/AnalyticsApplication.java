/*
 * Keeps one analytics Tracker for the whole process, created on the first request. The method is
 * synchronized, so two first calls at once cannot build two trackers.
 */
package com.galnovel.risingbd;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application; it holds the one analytics Tracker.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return mTracker;
    }
}
