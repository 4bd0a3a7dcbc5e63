/*
 * Loads one value of type T for a fragment and switches its screen between the loading, empty,
 * reload and main states. Load, refresh and cache requests are queued as worker messages.
 * handleWorkerMessage calls the matching fetch method, stores the result in data and posts a
 * response code, which handleUiMessage routes to showData or to the refresh and cache hooks. The
 * loading and loaded flags decide whether onShown starts a new load, and resetState clears them so
 * the next showing loads again. Subclasses supply the content view, the fetch, the empty test and
 * the display.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvator.common.utils.BuildUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.UiUtils;

public abstract class LoadingFragment<T> extends BaseWorkerFragment {
	/**
	 * Each request code has a success and an error response code below it, for example
	 * REQUEST_LOAD (1) is answered with 2 or 3.
	 */
	public static final int REQUEST_LOAD = 1;
	public static final int REQUEST_LOAD_CACHE = 7;
	public static final int REQUEST_REFRESH = 4;

	public static final int RESPONSE_LOAD = 2;
	public static final int RESPONSE_LOAD_ERROR = 3;

	public static final int RESPONSE_CACHE = 8;
	public static final int RESPONSE_CACHE_ERROR = 9;

	public static final int RESPONSE_REFRESH = 5;
	public static final int RESPONSE_REFRESH_ERROR = 6;
	/**
	 * Set true only after a load or refresh result is handled and set false after a load error, so
	 * a failed load is tried again on the next onShown.
	 */
	protected boolean loaded = false;
	protected boolean loading = false;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	/**
	 * Written by handleWorkerMessage and read by handleUiMessage, so each response shows whatever
	 * the latest fetch stored.
	 */
	private T data;
	private View rootView;
	private boolean created = false;
	private boolean headerEnabled = false;
	private boolean headerLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frameView = createLoadingView(inflater, container, savedInstanceState);
		LinearLayout headerLayout = (LinearLayout) ViewUtils.findView(frameView, R.id.header_title);
		LinearLayout contentView = (LinearLayout) frameView.findViewById(R.id.main_view);

		setHeaderLayout(headerLayout);
		setContentLayout(contentView);

		// Header and content are built here only while headerEnabled is off; otherwise
		// loadHeaderData builds them later.
		if (!headerEnabled) {
			addHeaderView(createHeaderView(inflater, headerLayout, savedInstanceState));
			addContentView(createContentView(inflater, contentLayout, savedInstanceState));
		}

		rootView = frameView;

		return rootView;
	}

	protected View createLoadingView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frame_loading, null);
	}


	public void resetState() {
		loaded = loading = headerLoaded = false;
	}

	protected void setHeaderLayout(LinearLayout headerLayout) {
		this.headerLayout = headerLayout;
	}

	protected void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	protected void addHeaderView(View headerView) {
		// The child-count check keeps the header from being added twice when both onCreateView and
		// loadHeaderData reach this point; content views get no such check.
		if (headerView != null && headerLayout.getChildCount() == 0) {
			headerLayout.addView(headerView);
		}
	}

	protected void addContentView(View contentView) {
		if (contentView != null) {
			contentLayout.addView(contentView);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A load starts as soon as the fragment is attached only when created is set; otherwise
		// loading waits for onShown.
		if (created) {
			if (headerEnabled) {
				loadHeaderData();
			}

			showLoadingView();
			requestData();
		}

	}

	@Override
	public void onShown() {
		if (headerEnabled) {
			loadHeaderData();
		}

		if (!loading && !loaded) {
			BuildUtils.log(" Request Data onUserVisible");

			requestData();
		}
	}

	protected void loadHeaderData() {
		// headerLoaded makes this build run once, until resetState clears the flag.
		if (activity != null && !headerLoaded) {
			headerLoaded = true;
			addHeaderView(createHeaderView(UiUtils.getLayoutInflater(), headerLayout, null));
			addContentView(createContentView(UiUtils.getLayoutInflater(), contentLayout, null));
		}
	}

	@Override
	protected void onReloadClicked(View view) {
		super.onReloadClicked(view);

		// The loading view replaces the reload view before the load is queued.
		showLoadingView();

		sendEmptyWorkerMessage(REQUEST_LOAD);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleWorkerMessage(Message msg) {
		switch (msg.what) {
			case REQUEST_LOAD:
				try {
					// loading is set when the worker handler starts and cleared in finally, so it
					// stays false while a request is only queued.
					loading = true;
					data = fetchData();
					sendEmptyUiMessage(RESPONSE_LOAD);
				} catch (ApiException ex) {
					ex.printStackTrace();
					sendEmptyUiMessage(RESPONSE_LOAD_ERROR);
				} finally {
					loading = false;
				}
				break;

			case REQUEST_REFRESH:
				try {
					loading = true;
					data = fetchRefresh();
					sendEmptyUiMessage(RESPONSE_REFRESH);
				} catch (ApiException ex) {
					ex.printStackTrace();
					sendEmptyUiMessage(RESPONSE_REFRESH_ERROR);
				} finally {
					loading = false;
				}
				break;

			case REQUEST_LOAD_CACHE:
				try {
					loading = true;
					data = fetchCache();
					sendEmptyUiMessage(RESPONSE_CACHE);
				} catch (ApiException ex) {
					ex.printStackTrace();
					sendEmptyUiMessage(RESPONSE_CACHE_ERROR);
				} finally {
					loading = false;
				}
				break;
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);

		switch (msg.what) {
			case RESPONSE_LOAD:
				loaded = true;
				// showData runs before the empty test, so subclasses also receive empty results;
				// the test then picks the no-data message or the main view.
				showData(data);
				if (hasNoData(data)) {
					showEmptyResource(R.string.no_data);
				} else {
					showMainView();
				}
				break;

			case RESPONSE_LOAD_ERROR:
				// loaded stays false, so the next onShown queues the load again.
				loaded = false;
				showReloadView();
				break;

			case RESPONSE_REFRESH:
				loaded = true;
				// Refresh and cache results leave the view state alone and are handed to the
				// hooks.
				onRefreshData(data);
				break;

			case RESPONSE_REFRESH_ERROR:
				onRefreshError();
				break;

			case RESPONSE_CACHE:
				onCacheData(data);
				break;

			case RESPONSE_CACHE_ERROR:
				onCacheError();
				break;

		}
	}

	public void requestData() {
		// Removing any queued REQUEST_LOAD first means repeated calls leave at most one load
		// pending.
		removeWorkerMessages(REQUEST_LOAD);
		sendEmptyWorkerMessage(REQUEST_LOAD);

	}

	public void reload() {
		removeWorkerMessages(REQUEST_REFRESH);
		sendEmptyWorkerMessage(REQUEST_REFRESH);
	}

	public void requestCache() {
		// Cache reads are skipped while a fetch is running, and the check is made when the request
		// is queued.
		if (!loading) {
			removeWorkerMessages(REQUEST_LOAD_CACHE);
			sendEmptyWorkerMessage(REQUEST_LOAD_CACHE);
		}
	}

	public void loadDelayed(long delayMillis) {
		removeWorkerMessages(REQUEST_LOAD);
		// Replaces any queued load, so the latest delay wins: loadDelayed(500) followed by
		// loadDelayed(2000) gives one load after 2000 ms.
		sendWorkerMessageDelayed(REQUEST_LOAD, delayMillis);
	}

	protected View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null result means no header, and addHeaderView ignores it.
		return null;
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract boolean hasNoData(T data);

	protected abstract T fetchData() throws ApiException;

	protected T fetchRefresh() throws ApiException {
		// The default refresh result is null, and handleUiMessage still passes it to
		// onRefreshData.
		return null;
	}

	protected void onRefreshData(T object) {
	}

	protected void onRefreshError() {
	}

	protected T fetchCache() throws ApiException {
		// The default cache result is null, and handleUiMessage still passes it to onCacheData.
		return null;
	}

	protected void onCacheData(T object) {
	}

	protected void onCacheError() {
	}

	protected abstract void showData(T data);
}
