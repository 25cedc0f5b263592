package com.cyroza.nextgenerationlauncher.hiddenapps;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.nextgenerationlauncher.CustomViewPager;

/**
 * A ViewPager that no swipe moves: the set-up pages change only through setCurrentItem, called by
 * each page's buttons.
 */
public class NonSwipableViewPager extends CustomViewPager {

    public NonSwipableViewPager(Context context) {
        super(context);
        // Paging is turned off in both constructors, so the pager resists swipes whether built in
        // code or inflated from XML.
        setPagingEnabled(false);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
