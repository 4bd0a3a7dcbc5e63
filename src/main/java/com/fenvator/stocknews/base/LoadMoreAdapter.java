/*
 * HeaderAdapter variant that adds a load-more footer of view type 3, inflated from pull_load_more,
 * after the data rows. The footer shows a loading row until setNoMoreData(true) switches it to its
 * non-loading state, and item binds get a position corrected for the header. By default there is
 * no header and the header factory returns null.
 */
package com.fenvator.stocknews.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvator.stocknews.R;

import java.util.List;

public abstract class LoadMoreAdapter extends HeaderAdapter {
    /**
     * Read at bind time, so after changing it the owner must notify the footer row for the change
     * to appear.
     */
    private boolean noMoreData = false;

    public LoadMoreAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        if (viewType == 1) {
            vh = createHeaderViewHolder(parent, viewType);
        } else if (viewType == 3) {
            vh = new LoadMoreViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.pull_load_more, parent, false));
        } else {
            vh = createItemViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The data index is position - 1 with a header, position without one.
        int headerOffset = 1;
        if (position == 0 && holder.getItemViewType() == 1) {
            bindHeaderViewHolder(holder, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            if (this.noMoreData) {
                ((LoadMoreViewHolder) holder).hideLoading();
            } else {
                ((LoadMoreViewHolder) holder).showLoading();
            }
        } else {
            bindListener(holder);
            if (!hasHeader()) {
                headerOffset = 0;
            }
            bindItemViewHolder(holder, position - headerOffset);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return 1;
        }
        // Tested after the header check, so position 0 with a header is never taken for the
        // footer.
        if (isLoadMoreItem(position)) {
            return 3;
        }
        return 0;
    }

    // The load-more footer is a trailing null item in the data list
    public boolean isLoadMoreItem(int position) {
        if (hasHeader()) {
            // With a header the data index is position - 1. Example with a header and data [a, b,
            // null]: the count is 4, position 3 is last and item 2 is null, so it is the footer.
            if (position != getItemCount() - 1 || getItem(position - 1) != null) {
                return false;
            }
            return true;
        } else if (position != getItemCount() - 1 || getItem(position) != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindHeaderViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }
}
