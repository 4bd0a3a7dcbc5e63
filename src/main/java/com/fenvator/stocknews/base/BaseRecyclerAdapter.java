/*
 * RecyclerView adapter over a list the caller passes in and keeps by reference, without copying it
 * or checking it for null. Creation and binding are routed to newViewHolder and bindViewHolder so
 * subclasses work with BaseViewHolder; the default newViewHolder returns null, so a subclass
 * supplies the holder, and the default binding only hands the holder the item click listener.
 */
package com.fenvator.stocknews.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvator.stocknews.view.OnIndexSelectedListener;

import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnIndexSelectedListener itemClickListener;
    private List items;

    public BaseRecyclerAdapter(Context context, List data) {
        this.context = context;
        this.items = data;
    }

    public Context getContext() {
        return this.context;
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public List getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindListener(holder);
    }

    public void bindListener(BaseViewHolder itemHolder) {
        itemHolder.setListener(this.itemClickListener);
    }

    /**
     * Takes effect for holders bound after this call, because the listener is handed to each
     * holder in bindListener.
     */
    public void setOnItemClickListener(OnIndexSelectedListener l) {
        this.itemClickListener = l;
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
