/*
 * Stand-in for Google Analytics (Google Play services): the served play-services-analytics AAR
 * lacks these classes, and there is no analytics service to send to here. Hits are kept in the
 * Tracker instead, so a test can see whether a screen sent one.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Entry point of analytics; one instance per process. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** The context is not used. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker; its configuration resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
