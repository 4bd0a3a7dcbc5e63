/*
 * Base for the author lists, which sit under a title bar. It pads the list down by the title-bar
 * height without clipping, so rows scroll beneath the bar. It also moves the refresh spinner below
 * the bar by the bar height plus the app margin.
 */
package com.fenvator.stocknews.author;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.SwipeRefreshListFragment;
import com.fenvator.stocknews.util.UiUtils;

/** 列表和下拉刷新指示器都向下偏移标题栏高度的Fragment基类 */
public abstract class TitleBarOffsetFragment<T extends BaseResult> extends SwipeRefreshListFragment<T> {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The state view is set to fill its parent.
        setStateViewHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    protected void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        super.setupRefreshLayout(refreshLayout);
        // The spinner's end position is the title-bar height plus app_margin. Passing false means
        // the spinner does not scale.
        refreshLayout.setProgressViewOffset(false, 0,
                UiUtils.getDimensionPixelSize(R.dimen.title_bar_height) + UiUtils
                        .getDimensionPixelSize(R.dimen.app_margin));
    }

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);
        // This replaces any existing padding with the title-bar height on top and 0 elsewhere.
        // Subclasses add to it after calling super.
        listView.setPadding(0, UiUtils.getDimensionPixelSize(R.dimen.title_bar_height), 0, 0);
        // With clipping off, rows draw inside the top padding when scrolled.
        listView.setClipToPadding(false);
    }
}
