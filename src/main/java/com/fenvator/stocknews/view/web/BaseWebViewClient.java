package com.fenvator.stocknews.view.web;

import android.webkit.WebViewClient;

/**
 * Web client base that sorts links: http(s) pages open inside the app, any other scheme (market,
 * tel, mailto, another app's) is handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {

    protected boolean isInWebUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    protected boolean isExternalUrl(String url) {
        return !isInWebUrl(url);
    }
}
