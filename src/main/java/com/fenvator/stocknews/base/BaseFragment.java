/*
 * Base fragment that creates a main-thread message handler once its activity exists and turns
 * visibility hints into onShown and onHidden callbacks. Subclasses post messages with
 * sendEmptyUiMessage or sendUiMessageDelayed and receive them in handleUiMessage, which
 * UiMessageHandler calls only while the fragment is added.
 */
package com.fenvator.stocknews.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    protected boolean initialized;
    protected Handler uiHandler;
    protected boolean userVisible;

    public BaseFragment() {
        this.userVisible = false;
        this.initialized = false;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        // Until this runs uiHandler is null, so the send methods below silently drop any message
        // posted earlier.
        this.uiHandler = new UiMessageHandler(this);
        this.initialized = true;
    }

    protected void handleUiMessage(Message msg) {
    }

    protected void sendEmptyUiMessage(int what) {
        if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessage(what);
        }
    }

    protected void sendUiMessageDelayed(int what, long delayMillis) {
        if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager adapters call this from instantiateItem, possibly before onActivityCreated, so
        // onShown and onHidden may run while activity and uiHandler are still null.
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onShown();
        } else {
            onHidden();
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onPrepare() {
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this.activity, cls));
    }
}
