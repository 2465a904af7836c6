/*
 * Stand-in for ViewPagerIndicator's CirclePageIndicator: the library is served only as a source
 * package, not as a build to depend on. The app only places it in a layout, so this is a plain
 * View that draws nothing special.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A page indicator view. */
public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
