/*
 * On each downward scroll, checks whether the first visible position plus the number of laid-out
 * children reaches the adapter's item count.
 */
package com.fenvator.stocknews.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link OnLoadMoreListener#onLoadMore()} when a downward scroll shows the last item of the
 * list. Without a listener it does nothing.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and zero-distance calls are ignored.
        if (onLoadMoreListener == null || dy <= 0) {
            return;
        }
        int totalCount = layoutManager.getItemCount();
        int visibleCount = layoutManager.getChildCount();
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        // With 20 items, first visible 15 and 5 children, 15 + 5 = 20 fires. Nothing here stops
        // repeat calls while the end stays on screen.
        if (firstVisibleIndex + visibleCount >= totalCount) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
