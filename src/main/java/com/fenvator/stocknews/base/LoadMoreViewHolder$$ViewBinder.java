/*
 * ButterKnife view binder for LoadMoreViewHolder: bind looks up each of the three ids in the
 * source view, casts the view to its field's type and assigns it, and unbind sets the same fields
 * back to null.
 */
package com.fenvator.stocknews.base;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class LoadMoreViewHolder$$ViewBinder implements ButterKnife.ViewBinder<LoadMoreViewHolder> {
    public LoadMoreViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, LoadMoreViewHolder target, Object source) {
        // The field description string goes into the error ButterKnife raises when the id is
        // missing or the view is of the wrong type.
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_label_progress, "field 'mProgressBar'"), R.id.load_more_label_progress, "field 'mProgressBar'");
        target.mTvLabel = finder.castView(finder.findRequiredView(source, R.id.load_more_label, "field 'mTvLabel'"), R.id.load_more_label, "field 'mTvLabel'");
        target.mTvLabelLoading = finder.castView(finder.findRequiredView(source, R.id.load_more_label_loading, "field 'mTvLabelLoading'"), R.id.load_more_label_loading, "field 'mTvLabelLoading'");
    }

    public void unbind(LoadMoreViewHolder target) {
        target.mProgressBar = null;
        target.mTvLabel = null;
        target.mTvLabelLoading = null;
    }
}
