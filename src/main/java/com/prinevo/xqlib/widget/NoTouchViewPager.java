package com.prinevo.xqlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipe gestures; pages change only through setCurrentItem.
 */
public class NoTouchViewPager extends ViewPager {

    public NoTouchViewPager(Context context) {
        super(context);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never steals touches from the pages, so their own clicks and scrolling keep working.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pages still change, and animate, through setCurrentItem; only touch handling is switched
        // off.
        return false;
    }

    /**
     * Does not consume touches, so a swipe never drags the pager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means the pager takes no part in a gesture that no page claimed.
        return false;
    }
}
