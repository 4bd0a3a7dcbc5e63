package com.fenvator.stocknews.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvator.stocknews.view.OnIndexSelectedListener;

/**
 * View holder that makes its whole item view clickable and reports the adapter position to the
 * listener.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    OnIndexSelectedListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (this.listener != null) {
            this.listener.onIndexSelected(getAdapterPosition());
        }
    }

    public void setListener(OnIndexSelectedListener l) {
        this.listener = l;
    }
}
