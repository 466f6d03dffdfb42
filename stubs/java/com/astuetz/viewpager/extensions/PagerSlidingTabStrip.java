/*
 * Stand-in for the pre-1.0 package name of PagerSlidingTabStrip, which the app imports and the
 * served library (com.astuetz:pagerslidingtabstrip 1.0.1, converted to androidx at build time)
 * no longer has: the same widget under the old name.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
