/*
 * ListView scroll listener that estimates the list's vertical scroll offset from the row heights
 * seen so far and reports it to the activity, along with the change since the last report.
 */
package com.fenvator.stocknews.base;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.Map;

class ScrollOffsetListener implements AbsListView.OnScrollListener {
    final BaseActivity activity;
    private Map itemHeights;
    private int lastScrollY;

    ScrollOffsetListener(BaseActivity activity) {
        this.activity = activity;
        itemHeights = new HashMap();
        lastScrollY = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstVisibleChild = view.getChildAt(0);
        if (firstVisibleChild != null) {
            int itemHeight = firstVisibleChild.getHeight();
            // Heights are cached by row index; rows never seen as the first visible row count as
            // zero in the sum.
            itemHeights.put(firstVisibleItem, itemHeight);

            // Estimate the scroll offset from the cached heights of the rows above the first visible one
            int newScrollY = 0;
            for (int i = 0; i < firstVisibleItem; i++) {
                newScrollY += itemHeights.get(i) != null ? (Integer) itemHeights.get(i) : 0;
            }

            // getTop is zero or negative for a partly hidden row. Example: cached heights of 100
            // and 100, first visible row 2 with top -30 and padding 0 give 200 + 30 = 230.
            newScrollY = newScrollY - firstVisibleChild.getTop() + view.getPaddingTop();
            activity.onMainContentScrolled(newScrollY, newScrollY - lastScrollY);
            lastScrollY = newScrollY;
        }
    }
}
