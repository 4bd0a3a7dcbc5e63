/*
 * Three flags, hasMore, loading and loadMoreFailed, gate loadMore and decide what the footer
 * shows. A scroll reaching the last row, or a footer tap after a failure, calls loadMore. The
 * adapter observer clears loading, and the caller reports an end of data or a failure through
 * setHasMore and setLoadMoreFailed.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvator.stocknews.R;

/**
 * List with a load-more footer: scrolled to its end while it has more, it asks its listener for
 * the next page once. A change of the adapter's data ends that load; a failed load shows a retry
 * footer that loads again when tapped.
 */
public class NormalLoadMoreListView extends MultiScrollListView implements View.OnClickListener {
    private final View footer;
    private final TextView footerLabel;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loadMoreFailed;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loading = false;
            updateFooter();
        }
    };

    public NormalLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(R.layout.pull_load_more, this, false);
        footerLabel = (TextView) footer.findViewById(R.id.load_more_label);
        footer.setOnClickListener(this);
        // Added without data and not selectable; ListView still counts it as a row, so scroll
        // totals include the footer.
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires on every scroll callback while the last row shows; loadMore's flags keep
                // it to one request at a time.
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null) {
            // The old adapter is detached so its later changes no longer clear loading.
            getAdapter().unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // With a footer present, getAdapter() returns the list's wrapper around the given
            // adapter, and observers registered on it receive the given adapter's changes.
            getAdapter().registerDataSetObserver(dataObserver);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public void setLoadMoreFailed(boolean failed) {
        loadMoreFailed = failed;
        loading = false;
        updateFooter();
    }

    private void loadMore() {
        // A failure blocks automatic loading until setLoadMoreFailed(false) or a footer tap clears
        // it.
        if (hasMore && !loading && !loadMoreFailed && onLoadMoreListener != null) {
            loading = true;
            updateFooter();
            // loading is set before the call, so scroll events during the request don't start
            // another.
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if (loadMoreFailed) {
            loadMoreFailed = false;
            loadMore();
        }
    }

    private void updateFooter() {
        // The footer disappears once there is no more. While loading, the progress and loading
        // label replace the text, which otherwise reads as failed or load-more.
        footer.setVisibility(hasMore ? VISIBLE : GONE);
        footer.findViewById(R.id.load_more_label_progress).setVisibility(loading ? VISIBLE : GONE);
        footer.findViewById(R.id.load_more_label_loading).setVisibility(loading ? VISIBLE : GONE);
        footerLabel.setVisibility(loading ? GONE : VISIBLE);
        footerLabel.setText(loadMoreFailed ? R.string.load_more_failed : R.string.load_more);
    }
}
