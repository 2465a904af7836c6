/*
 * Stand-in for Google Analytics (Google Play services): the served play-services-analytics AAR
 * lacks these classes, and there is no analytics service to send to here. Hits are kept in the
 * Tracker instead, so a test can see whether a screen sent one.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of hits. */
public final class HitBuilders {
    private HitBuilders() {
    }

    /** Builds a screen view hit. */
    public static class ScreenViewBuilder {
        /**
         * The library's builder also has setters for dimensions and metrics.
         */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
