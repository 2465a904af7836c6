/*
 * Stand-in for Google Analytics (Google Play services): the served play-services-analytics AAR
 * lacks these classes, and there is no analytics service to send to here. Hits are kept in the
 * Tracker instead, so a test can see whether a screen sent one.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the hits it is sent. */
public final class Tracker {
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Keeps a copy of the hit, with the current screen name under "&cd". */
    public void send(Map<String, String> params) {
        // The library's Tracker merges every value given to its set(); this stub has no set() and
        // adds only the screen name.
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        sentHits.add(hit);
    }

    /** For tests: the hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
