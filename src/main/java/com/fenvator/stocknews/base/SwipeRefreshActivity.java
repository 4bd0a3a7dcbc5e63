/*
 * Wraps the content view in a SwipeRefreshLayout and keeps its spinner in step with
 * LoadingActivity's refresh cycle: refreshData turns the spinner on, and both the refresh response
 * and a refresh failure turn it off.
 */
package com.fenvator.stocknews.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;

public abstract class SwipeRefreshActivity<T extends BaseResult> extends LoadingActivity<T> {

    private View contentView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void addContentView(View contentView) {
        // The layout is created here, so setRefreshing does nothing before addContentView runs.
        this.swipeRefreshLayout = new SwipeRefreshLayout(this);
        setupSwipeRefresh(this.swipeRefreshLayout);
        this.contentView=contentView;
        this.swipeRefreshLayout.addView(contentView);
        super.addContentView(this.swipeRefreshLayout);
    }

    protected void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new ActivityRefreshListener(this));
    }

    @Override
    public void refreshData() {
        // The spinner is turned on before the request is posted, so a refresh started in code
        // shows the same indicator as a pull by the user.
        setRefreshing(true);
        super.refreshData();
    }

    public void setRefreshing(boolean refreshing) {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    protected void onRefreshFail() {
        super.onRefreshFail();
        setRefreshing(false);
    }

    @Override
    protected void onRefreshResponse(T data) {
        super.onRefreshResponse(data);
        setRefreshing(false);
    }
}
