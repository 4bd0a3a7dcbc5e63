/*
 * Activity base that runs data requests on the worker thread and shows their results on the UI
 * thread through numbered messages. requestData, refreshData and loadMoreData post what 1, 4 and 7
 * to the background handler. handleBackgroundMessage calls onRequest, onRefreshRequest or
 * onLoadMoreRequest, stores the result in mData and posts a success or error code to the UI
 * handler. handleUiMessage then sends that code to the matching response or fail hook. mData is
 * written on the worker and read on the UI thread, so each UI message reads whatever the latest
 * request stored.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.exception.ApiException;

public abstract class LoadingActivity<T extends BaseResult> extends BaseWorkerActivity {
    /**
     * Set true by a successful first load or refresh, and false by a failed first load.
     */
    protected boolean mIsLoaded = false;
    /**
     * Set on the worker thread for as long as a request runs and reset in each finally block.
     */
    protected boolean mIsLoading = false;

    private UiMessageListener mOnUiHandlerListener;
    private BackgroundMessageListener mOnBackgroundHandlerListener;

    /**
     * One-shot flag read by the next onStart, so loading starts when the activity becomes visible
     * and is not repeated on later starts.
     */
    private boolean mIsLoadOnCreate = false;
    private T mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsLoadOnCreate) {
            mIsLoadOnCreate = false;
            showLoadingView();
            requestData();
        }
    }

    @Override
    protected void onReloadClick(View v) {
        super.onReloadClick(v);
        showLoadingView();
        requestData();
    }

    public final void setOnUiHandlerListener(UiMessageListener listener) {
        mOnUiHandlerListener = listener;
    }

    public final void setOnBackgroundHandlerListener(BackgroundMessageListener listener) {
        mOnBackgroundHandlerListener = listener;
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            // initial load: 2 on success, 3 on error
            case 1:
                try {
                    mIsLoading=true;
                    mData = onRequest();
                    sendEmptyUiMessage(2);
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(3);
                }finally{
                    mIsLoading = false;
                }
                break;
            // refresh: 5 on success, 6 on error
            case 4:
                try {
                    mIsLoading=true;
                    mData = onRefreshRequest();
                    sendEmptyUiMessage(5);
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(6);
                }finally{
                    mIsLoading = false;
                }
                break;
            // load more: 8 on success, 9 on error
            case 7:
                try {
                    mIsLoading = true;
                    mData = onLoadMoreRequest();
                    sendEmptyUiMessage(8);
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(9);
                }finally{
                    mIsLoading = false;
                }
                break;
            default:
                // Any other code goes to the optional background listener, so callers can use
                // their own what values on the worker.
                if (mOnBackgroundHandlerListener != null) {
                    mOnBackgroundHandlerListener.onBackgroundMessage(msg);
                }
                break;
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 2:
                mIsLoaded = true;
                onUIResponse(mData);
                // onUIResponse runs first, even for empty data; then empty data with an error text
                // shows that text, empty data without one calls onRequestEmpty, and anything else
                // shows the main view.
                if (isDataEmpty(mData)) {
                    if (mData!=null && !TextUtils.isEmpty(mData.getError()))
                        showEmptyView(mData.getError());
                    else
                        onRequestEmpty();
                } else
                    showMainView();
                break;

            case 3:
                // A failed first load shows the reload view, and onReloadClick retries it.
                mIsLoaded = false;
                showReloadView();
                break;

            case 5:
                mIsLoaded = true;
                // Refresh and load-more results leave the visible state view as it is; subclasses
                // update the list in their hooks.
                onRefreshResponse(mData);
                break;

            case 6:
                onRefreshFail();
                break;

            case 8:
                onLoadMoreResponse(mData);
                break;

            case 9:
                onLoadMoreFail();
                break;

            // delayed finish
            case 10:
                finish();
                break;

            default:
                if (mOnUiHandlerListener != null) {
                    mOnUiHandlerListener.onUiMessage(msg);
                }
                // Unknown codes reach both the optional listener and the base activity's handler.
                super.handleUiMessage(msg);
        }
    }

    protected void onRequestEmpty() {
        showEmptyView(R.string.no_data);
        // An empty first result shows the no-data text, and code 10 finishes the activity one
        // second later.
        finishDelayed();
    }

    protected void finishDelayed() {
        sendEmptyUiMessageDelayed(10, 1000L);
    }

    public void setLoadOnCreate(boolean isLoad) {
        mIsLoadOnCreate = isLoad;
    }

    public void requestData() {
        // Removing first folds repeated calls into one pending request; a request already running
        // is not stopped.
        removeBackgroundMessages(1);
        sendEmptyBackgroundMessage(1);
    }

    public void refreshData() {
        removeBackgroundMessages(4);
        sendEmptyBackgroundMessage(4);
    }

    public void loadMoreData() {
        // Unlike requestData and refreshData, load-more is skipped while any request is running.
        if (!mIsLoading) {
            removeBackgroundMessages(7);
            sendEmptyBackgroundMessage(7);
        }
    }

    protected abstract boolean isDataEmpty(T data);

    /**
     * Runs on the worker thread, and its return value is stored in mData for the UI message.
     */
    protected abstract T onRequest() throws ApiException;
    protected void onRefreshResponse(T data){}
    protected void onRefreshFail(){}
    /**
     * The default refresh request returns null data.
     */
    protected T onRefreshRequest() throws ApiException{return null;}

    protected T onLoadMoreRequest() throws ApiException{return null;}
    protected void onLoadMoreResponse(T data) {}
    protected void onLoadMoreFail(){}

    /**
     * Called on the UI thread before the choice between the empty view and the main view.
     */
    protected abstract void onUIResponse(T data);

    public interface UiMessageListener {
        void onUiMessage(Message msg);
    }

    public interface BackgroundMessageListener {
        void onBackgroundMessage(Message msg);
    }
}
