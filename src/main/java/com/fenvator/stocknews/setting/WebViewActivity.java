/*
 * Shows a web page in a WebView, choosing the address and whether to send cookie headers from the
 * integer "type" intent extra. The page gets a JavaScript bridge object under the name
 * "WebViewJavascriptBridge", and share data the page places there can replace the share content
 * read from the intent. For type 3 a share menu item is shown, which refreshes that content and
 * logs a statistic. The load, empty-check and render hooks of LoadingActivity are routed to
 * overridable methods whose defaults do nothing. Back presses walk the WebView history before
 * leaving the screen.
 */
package com.fenvator.stocknews.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.CookieHeaders;
import com.fenvator.stocknews.api.MessageResponse;
import com.fenvator.stocknews.base.ContextDataHolder;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.ShareContent;
import com.fenvator.stocknews.util.ActivityNavigator;
import com.fenvator.stocknews.view.ExpandAnimator;
import com.fenvator.stocknews.view.web.ProgressChromeClient;

public class WebViewActivity extends LoadingActivity {
    /**
     * JavaScript interface object created in initWebView. refreshShareBundle and the page-finished
     * runnable read its data.
     */
    ContextDataHolder bridge;

    /**
     * Statistic key and value taken from the intent. It can be null, so the share click logs only
     * when it is present.
     */
    EventTracker.KeyValue shareInfo;

    private ExpandAnimator progressHelper;

    /**
     * Set only by types 3 and 5. refreshShareBundle may later replace it with data from the
     * bridge.
     */
    private ShareContent shareBundle;

    private WebView webView;

    private View progressLayout;

    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadIntentUrl uses webView, which onCreateContentView assigns. The content view must
        // therefore exist before this line runs.
        super.onCreate(savedInstanceState);
        loadIntentUrl();
        showMainView();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.activity_webview, container, false);
        webView = (WebView) ViewUtils.findView(content, R.id.webview);
        progressLayout = ViewUtils.findView(content, R.id.webview_progress_rl);
        progressBar = ViewUtils.findView(content, R.id.webview_progress_v);
        // Runs after the three lookups because initWebView uses webView, progressLayout and
        // progressBar.
        initWebView();
        return content;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return isEmpty((MessageResponse) result);
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        return fetchData();
    }

    @Override
    protected void onUIResponse(BaseResult result) {
        renderData((MessageResponse) result);
    }

    /**
     * Default hook returns null. Subclasses that fetch data override it together with isEmpty and
     * renderData.
     */
    protected MessageResponse fetchData() throws ApiException {
        return null;
    }

    protected boolean isEmpty(MessageResponse entity) {
        return false;
    }

    protected void renderData(MessageResponse entity) {
    }

    private void loadIntentUrl() {
        // 根据类型，加载不同地址
        switch (getIntent().getIntExtra("type", -1)) {
            case 0:
                loadUrl("http://www.stocknews-site.example/mzsm.html");
                break;

            case 1:
                loadUrl("http://www.stocknews-site.example/mzsm.html");
                break;

            case 2:
                loadUrl("http://www.app-intro.example/introduce/?f=AndroidHelp");
                break;

            case 3:
                // Builds the share content from three string extras. Any of them missing leaves
                // that field null.
                this.shareBundle = new ShareContent();
                this.shareBundle.content = getIntent().getStringExtra("share_content");
                this.shareBundle.title = getIntent().getStringExtra("share_title");
                this.shareBundle.url = getIntent().getStringExtra("url");
                loadUrl(shareBundle.url, true);
                break;

            case 4:
                loadUrl(getIntent().getStringExtra("url"), true);
                break;

            case 5:
                // The share_bundle extra must be present, because getUrl is called on it straight
                // away.
                this.shareBundle = (ShareContent) getIntent().getSerializableExtra("share_bundle");
                loadUrl(shareBundle.getUrl(), true);
                break;

            case 6:
                loadUrl(getIntent().getStringExtra("url"), false);
                break;

            default:
                break;
        }
        // 一些统计项
        this.shareInfo = ActivityNavigator.getStatisticBundle(getIntent());
    }

    /**
     * 初始化Menu，类型为3时显示分享按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only type 3 adds a menu item. Returning true still shows the menu, which is empty for
        // other types.
        switch (getIntent().getIntExtra("type", -1)) {
            case 3:
                getMenuInflater().inflate(R.menu.menu_one_icon, menu);
                MenuItem item = menu.findItem(R.id.action);
                if (item != null) {
                    item.setIcon(getResources().getDrawable(R.drawable.iv_share_selector));
                    item.setOnMenuItemClickListener(new WebViewShareMenuClickListener(this));
                }
        }
        return true;
    }

    void refreshShareBundle() {
        // A null result from the bridge keeps the current bundle, so content taken from the intent
        // is not cleared.
        final ShareContent bundle = this.bridge.getData();
        if (bundle != null) {
            this.shareBundle = bundle;
        }
    }

    /**
     * 初始化WebView的属性
     */
    private void initWebView() {
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript must be on for the page to call the bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        this.bridge = new ContextDataHolder(this);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.addJavascriptInterface(this.bridge, "WebViewJavascriptBridge");
        this.progressHelper = new ExpandAnimator(this.progressLayout, this.progressBar);
        this.webView.setWebChromeClient(new ProgressChromeClient(this, this.progressHelper, true));
        this.webView.setWebViewClient(new WebViewPageClient(this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Before API 19 the WebView database path has to be set explicitly; from 19 on the WebView
        // manages it itself.
        if (Build.VERSION.SDK_INT < 19) {
            String dbPath = "/data/data/" + getPackageName() + "/databases/";
            webSettings.setDatabasePath(dbPath);
        }
    }

    protected void loadUrl(String url) {
        loadUrl(url, false);
    }

    /**
     * Hook for subclasses. Returning true for the current URL makes the back key leave the screen
     * instead of going back in the page history.
     */
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    protected void loadUrl(String url, boolean withCookies) {
        if (withCookies)
            this.webView.loadUrl(url, CookieHeaders.getCookieHeaders());
        else
            this.webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // 在WebView页面回退的修改
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            // For example, with history present and this hook returning false, back calls goBack
            // and the key counts as handled.
            if (shouldOverrideUrl(this.webView.getUrl())) {
                handled = super.onKeyDown(keyCode, event);
            } else {
                this.webView.goBack();
                handled = true;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress animator, which drives the progress views inside the destroyed
        // layout.
        this.progressHelper.cancel();
    }
}
