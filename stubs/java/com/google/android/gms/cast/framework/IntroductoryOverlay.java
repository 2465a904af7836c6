/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * The overlay draws nothing: show() only marks it shown, and remove() dismisses it and tells the
 * dismissed listener.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

/** An overlay introducing the cast button. */
public interface IntroductoryOverlay {
    void show();

    void remove();

    /** Told when the overlay is dismissed. */
    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    /** Builds an overlay for a menu item of an activity. */
    class Builder {
        // Whether a single-time overlay has been shown in this process.
        private static boolean singleTimeShown;

        private boolean singleTime;
        private OnOverlayDismissedListener dismissedListener;

        /**
         * The activity, the menu item, the title and the colour are ignored; the library uses them
         * to draw the overlay.
         */
        public Builder(Activity activity, MenuItem menuItem) {
        }

        public Builder setTitleText(String titleText) {
            return this;
        }

        public Builder setOverlayColor(int colorResId) {
            return this;
        }

        /** Only the first show of a single-time overlay in this process counts. */
        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            dismissedListener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            boolean once = singleTime;
            OnOverlayDismissedListener listener = dismissedListener;
            return new IntroductoryOverlay() {
                private boolean shown;
                private boolean removed;

                @Override
                public void show() {
                    if (once && singleTimeShown) {
                        return;
                    }
                    // The library remembers a single-time overlay in shared preferences across
                    // runs; this flag lasts only while the process does.
                    singleTimeShown |= once;
                    shown = true;
                }

                @Override
                public void remove() {
                    if (removed) {
                        return;
                    }
                    removed = true;
                    shown = false;
                    if (listener != null) {
                        listener.onOverlayDismissed();
                    }
                }
            };
        }
    }
}
