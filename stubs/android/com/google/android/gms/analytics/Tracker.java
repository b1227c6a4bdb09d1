/*
 * Stand-in for the analytics SDK's tracker (the analytics service is not rebuilt here): it keeps
 * the values set on it and logs every hit under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new HashMap<>();

    Tracker(String trackingId) {
        values.put("trackingId", trackingId);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setSessionTimeout(long seconds) {
        values.put("sessionTimeout", String.valueOf(seconds));
    }

    public void setScreenName(String screenName) {
        values.put("screenName", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(values);
        all.putAll(hit);
        Log.i("Tracker", "hit " + all);
    }
}
