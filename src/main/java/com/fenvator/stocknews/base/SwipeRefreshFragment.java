/*
 * Wraps the content view of a LoadingFragment in a swipe-refresh layout whose pull gesture queues
 * a refresh through reload. A refresh result is cast to BaseResult and passed to
 * showRefreshResult. Both the result path and the error path stop the spinner afterward.
 */
package com.fenvator.stocknews.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;

public abstract class SwipeRefreshFragment<T> extends LoadingFragment<T> {
	protected SwipeRefreshLayout refreshLayout;
	private View contentView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onRefreshData(T data) {
		// The cast expects T to be a BaseResult; the default null from fetchRefresh passes through
		// as null.
		showRefreshResult((BaseResult) data);
	}

	@Override
	protected void addContentView(View contentView) {
		this.contentView = contentView;
		// contentView must be non-null because its context is read before any check; each call
		// inflates a new layout and replaces refreshLayout.
		LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
		refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.view_swipe_refresh, null);
		refreshLayout.addView(contentView);
		setupRefreshLayout(refreshLayout);
		super.addContentView(refreshLayout);
	}

	protected void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
		refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent);
		refreshLayout.setOnRefreshListener(new SwipeRefreshFragmentListener(this));
	}

	public void setRefreshEnabled(boolean enabled) {
		if (refreshLayout != null) {
			refreshLayout.setEnabled(enabled);
		}
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(refreshing);
		}
	}

	@Override
	protected void onRefreshError() {
		super.onRefreshError();

		setRefreshing(false);
	}

	protected void showRefreshResult(BaseResult result) {
		super.onRefreshData((T) result);

		setRefreshing(false);
	}

	protected boolean hasNoResult(BaseResult result) {
		// True for a null result or for one whose isOk is false.
		return result == null || !result.isOk();
	}
}
