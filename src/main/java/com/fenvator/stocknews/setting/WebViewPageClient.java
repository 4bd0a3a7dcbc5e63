/*
 * WebView client that, after its base class handles the finished page, posts a runnable to the
 * WebView that runs 500 ms later. That runnable reads the activity's bridge through this client's
 * activity field.
 */
package com.fenvator.stocknews.setting;

import android.webkit.WebView;

import com.fenvator.stocknews.view.web.BaseWebViewClient;

class WebViewPageClient extends BaseWebViewClient {
    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // postDelayed runs the runnable on the WebView's UI thread, half a second after the page
        // reports finished.
        webView.postDelayed(new WebViewPageFinishedRunnable(this), 500);
    }
}
