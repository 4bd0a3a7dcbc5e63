/*
 * Keeps the list reference it is given and reads its size in getCount. getView inflates the row
 * layout only when no recycled view is offered, then hands the row and item to bindView.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a replaceable list (null shows nothing); each row is inflated from one layout
 * and filled by bindView.
 */
public abstract class SimpleListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutRes;
    private List items;

    public SimpleListAdapter(Context context, List items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(View view, Object item, int position);

    public Context getContext() {
        return context;
    }

    public void setItems(List items) {
        // Only swaps the reference; observers are not notified here.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params without attaching. Reused rows
            // keep what the previous bindView set, so bindView has to set every view it changes.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        bindView(convertView, getItem(position), position);
        return convertView;
    }
}
