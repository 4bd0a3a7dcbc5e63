/*
 * Routes link taps inside the article WebView to other screens and scrolls each finished page to
 * its bottom. Taps never navigate the WebView itself; URLs the base client treats as external go
 * to AppUtils.openUrl, and in-app web URLs open WebViewActivity.
 */
package com.fenvator.stocknews.news;

import android.content.Intent;
import android.webkit.WebView;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.setting.WebViewActivity;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.view.web.BaseWebViewClient;

class ArticleWebViewClient extends BaseWebViewClient {
    final BaseArticleActivity activity;

    ArticleWebViewClient(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on the activity's own webView rather than the view argument, setting scrollTop to
        // the body height.
        activity.webView.loadUrl("javascript:document.body.scrollTop=document.body.clientHeight;");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,  String failingUrl) {
        super.onReceivedError(view,errorCode,description,failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            if (isExternalUrl(url)) {
                AppUtils.openUrl(activity, url);
            } else if (isInWebUrl(url)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        }
        // Returning true for every URL, including empty or unmatched ones, stops the WebView from
        // loading it itself.
        return true;
    }
}
