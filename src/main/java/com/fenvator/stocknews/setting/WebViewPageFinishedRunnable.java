package com.fenvator.stocknews.setting;

/**
 * Runnable posted after each page load. It reaches the activity's JavaScript bridge through the
 * client's activity field and reads its current data.
 */
class WebViewPageFinishedRunnable implements Runnable {
    final WebViewPageClient client;

    WebViewPageFinishedRunnable(WebViewPageClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.activity.bridge.getData() != null) {
        }
    }
}
