/*
 * Registers itself as the ListView's single scroll listener and passes each scroll event to every
 * listener in its list, in the order they were added.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that keeps several scroll listeners: setOnScrollListener adds one, removeScrollListener
 * takes it off again.
 */
public class MultiScrollListView extends ListView implements AbsListView.OnScrollListener {
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public MultiScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass directly, since the override below only adds to the list.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Null, or a listener already in the list, is ignored, so adding twice doesn't double the
        // calls.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loops over a copy, so a listener may remove itself or add another during the call.
        for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
