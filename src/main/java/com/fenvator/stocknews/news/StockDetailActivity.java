/*
 * Displays a quote page for the stock carried in the intent. Before WebViewActivity sets up, it
 * writes the page address and a type value into the intent. The toolbar gets a close icon, and the
 * stock name becomes the title when there is one.
 */
package com.fenvator.stocknews.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.model.StockBase;
import com.fenvator.stocknews.setting.WebViewActivity;
import com.fenvator.stocknews.util.ActivityNavigator;

/**
 * Activity to show stock details, with webview.
 */
public class StockDetailActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set stock url in intent.
        Intent intent = getIntent();
        StockBase stock = ActivityNavigator.getStockExtra(intent);
        // %s is filled with stock.symbol. stock is dereferenced without a check, so the intent
        // must carry one.
        String stockUrl = String.format("http://stocks.sina.cn/sh/?code=%s&vt=4", stock.symbol);
        intent.putExtra("type", 6);
        intent.putExtra("url", stockUrl);

        // The extras are written before this call, so they are already in the intent when the
        // parent's onCreate runs.
        super.onCreate(savedInstanceState);

        if (stock.name != null) {
            setTitle(stock.name);
        }
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Exit the whole process.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
