/*
 * Application class that holds app-wide state: a static map of collection titles that other
 * screens fill and read, and one analytics tracker that is built on first request and then shared.
 */
package com.leo.pash.MageNative_Activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MageNative_MyApplication extends Application {
    /** Collection titles keyed by the numeric collection id that banners carry. */
    public static HashMap<String, String> collection_name = new HashMap<>();
    private Tracker tracker;

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
