/*
 * Adapter that can put one header row at adapter position 0 ahead of the data rows, using view
 * type 1 for the header and 0 for items. Subclasses decide through hasHeader and supply separate
 * create and bind methods for the header and for items; the item count grows by one when a header
 * is present.
 */
package com.fenvator.stocknews.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderAdapter extends BaseRecyclerAdapter {
    public HeaderAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return createHeaderViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Only the header skips bindListener, so clicks on it are not reported to the item
        // listener.
        if (position == 0 && holder.getItemViewType() == 1) {
            bindHeaderViewHolder(holder, position);
            return;
        }
        bindListener(holder);
        // position is passed on unchanged, so with a header the data index is position - 1; for
        // example adapter position 3 is data item 2.
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (hasHeader()) {
            return count + 1;
        }
        return count;
    }

    public int getDataCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 && hasHeader()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public abstract void bindHeaderViewHolder(BaseViewHolder holder, int position);

    public abstract void bindItemViewHolder(BaseViewHolder holder, int position);

    public abstract BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract boolean hasHeader();

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);
}
