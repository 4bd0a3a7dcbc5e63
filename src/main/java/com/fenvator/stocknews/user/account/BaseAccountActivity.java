/*
 * Base class for account screens built on LoadingActivity. On creation it initialises the SMS
 * verification SDK. It turns a failed background request (message -1) into a network-error toast.
 * Its data hooks load nothing, because account pages do their requests through background
 * messages.
 */
package com.fenvator.stocknews.user.account;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.smssdk.SMSSDK;

import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ShNative;
import com.fenvator.stocknews.util.ToastUtils;

public abstract class BaseAccountActivity extends LoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SMSSDK is initialised here with keys from ShNative, before any subclass submits a
        // verification code to it.
        SMSSDK.initSDK(this, ShNative.getAppKey(), ShNative.getAppSecret());
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            // -1: a background request failed with an ApiException
            case -1:
                // The loading dialog is closed first so the page is usable again after the error.
                hideLoadingDlg();
                ToastUtils.showNetworkError(this);
                break;
            default:
                // Any other message code is handled by LoadingActivity.
                super.handleUiMessage(msg);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        // No data is fetched through this hook. Together with isDataEmpty returning false and an
        // empty onUIResponse, nothing from this path reaches the page.
        return null;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
    }

    /**
     * Subclasses supply the page layout here; onCreateContentView only forwards to this method.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
