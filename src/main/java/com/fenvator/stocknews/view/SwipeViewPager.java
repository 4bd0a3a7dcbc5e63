/*
 * With canScroll false, both touch methods return false without calling the superclass, so the
 * pager neither takes touches from its pages nor drags. setCurrentItem still changes pages.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe can be turned off; pages then change only from code.
 */
public class SwipeViewPager extends ViewPager {
    private boolean canScroll = true;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: the superclass is never consulted while paging by swipe is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
