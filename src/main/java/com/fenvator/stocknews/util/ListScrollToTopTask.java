/*
 * Runnable posted by UiUtils.scrollListToTop 100 ms after its smooth scroll; it snaps the list to
 * the first row with no animation.
 */
package com.fenvator.stocknews.util;

import android.widget.ListView;

final class ListScrollToTopTask implements Runnable {
    final ListView listView;

    ListScrollToTopTask(ListView lv) {
        listView = lv;
    }

    public void run() {
        listView.smoothScrollToPositionFromTop(0, 0, 0);
        listView.setSelection(0);
    }
}
