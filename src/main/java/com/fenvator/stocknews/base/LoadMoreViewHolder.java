/*
 * Footer row holder for load-more lists that switches between a progress state and a plain label.
 */
package com.fenvator.stocknews.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class LoadMoreViewHolder extends BaseViewHolder {
    @Bind({R.id.load_more_label_progress}) ProgressBar mProgressBar;
    @Bind({R.id.load_more_label}) TextView mTvLabel;
    @Bind({R.id.load_more_label_loading}) TextView mTvLabelLoading;
    View itemView;

    public LoadMoreViewHolder(View view) {
        super(view);
        itemView=view;
        // ButterKnife.bind fills the three @Bind fields through LoadMoreViewHolder$$ViewBinder, so
        // they are null until this call.
        ButterKnife.bind(this, view);
    }

    public void showLoading(){
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLabelLoading.setVisibility(View.VISIBLE);
        mTvLabel.setVisibility(View.GONE);
        // Disabling the row while loading stops it from firing clicks until hideLoading enables it
        // again.
        itemView.setEnabled(false);
    }

    public void hideLoading(){
        mProgressBar.setVisibility(View.GONE);
        mTvLabelLoading.setVisibility(View.GONE);
        mTvLabel.setVisibility(View.VISIBLE);
        itemView.setEnabled(true);
    }
}
