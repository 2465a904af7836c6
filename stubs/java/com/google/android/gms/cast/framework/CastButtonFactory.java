/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * There is no media router here, so the cast button is the menu item as it is.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/** Sets up the cast button of a menu. */
public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /** Returns the menu's item with that id. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        // The library also sets the route selector on the item's provider; here the item is
        // unchanged.
        return menu.findItem(menuResourceId);
    }
}
