/*
 * Hosts an article page as a scrolling list whose headers are, in order, a WebView with the
 * article body, an optional extra header chosen by the subclass, and a header that marks where the
 * reviews start. A fixed review bar sits at the bottom of the screen, and its jump view toggles
 * the list between the top of the article and the reviews. onCreateContentView builds the frame
 * and finds the progress views, then onCreate builds the list and the WebView, whose progress
 * controller uses those views. jumpedToReviews records which way the next toggle scrolls. A review
 * returned from another screen triggers one delayed toggle toward the reviews.
 */
package com.fenvator.stocknews.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.fenvator.common.utils.NetworkUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.CookieHeaders;
import com.fenvator.stocknews.base.ContextDataHolder;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.util.ShareHelper;
import com.fenvator.stocknews.view.ExpandAnimator;
import com.fenvator.stocknews.view.NormalLoadMoreListView;
import com.fenvator.stocknews.view.web.ProgressChromeClient;

import java.io.Serializable;

public abstract class BaseArticleActivity extends LoadingActivity {

    /**
     * Has the WebView at position 0 and the subclass headers after it, so the toggle can address
     * them by position.
     */
    protected NormalLoadMoreListView loadMoreListView;

    /**
     * 评论之前的页面， 原则上可以放置任何 View, 详情页面的额一些其他信息最好用HTML 显示
     */
    WebView webView;

    /**
     * 分割评论和详情的View
     */
    View headerView;

    /**
     * reviewBar 里面显示跳到评论的View
     */
    private View showReviewsBar;

    /**
     * Loaded once in initAnimation and replayed on the header each time the list jumps to the
     * reviews.
     */
    private Animation alphaInAnimation;
    private View webViewProgressLayout;
    private View webViewProgressView;
    /**
     * Drives the progress strip inside webViewProgressLayout while a page loads, and is cancelled
     * in onDestroy.
     */
    private ExpandAnimator progressController;

    /**
     * Must not return null, and the bar it returns must contain a view with id jump_to_reviews,
     * otherwise onCreateContentView throws.
     */
    protected abstract View createReviewBar(LayoutInflater inflater);

    protected abstract View createHeaderView(LayoutInflater inflater);

    /**
     * Returning null, the default, adds no header between the WebView and the reviews header.
     */
    protected View createExtraHeader(LayoutInflater inflater) {
        return null;
    }

    private ContextDataHolder bridge;

    /**
     * False means the next toggle scrolls to the reviews, and true means it scrolls back to the
     * top of the article.
     */
    boolean jumpedToReviews = false;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the RelativeLayout params set on the review bar below are
        // the ones that place it.
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.activity_article_frame, null);

        View reviewBar = createReviewBar(inflater);
        if (reviewBar == null) {
            throw new NullPointerException("you must inlucde a review bar");
        }

        // The bar is 48 dp tall, converted to pixels for this screen, and the rule value -1 is
        // RelativeLayout.TRUE, which pins it to the bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(this, 48));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        reviewBar.setLayoutParams(params);
        showReviewsBar = ViewUtils.findView(reviewBar, R.id.jump_to_reviews);
        if (showReviewsBar == null) {
            throw new NullPointerException("you must inlucde a review bar which has a View and the the id is R.id.jump_to_reviews");
        }
        showReviewsBar.setOnClickListener(new JumpToReviewsListener(this));

        webViewProgressLayout = ViewUtils.findView(contentView, R.id.webview_progress_rl);
        webViewProgressView = ViewUtils.findView(contentView, R.id.webview_progress_v);


        // The bar is added last, so it draws over the list content behind it.
        contentView.addView(reviewBar);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListView();
        initAnimation();
    }

    private void initListView() {
        // The list must already be in the content view, so this runs after super.onCreate has set
        // up the layout.
        loadMoreListView = (NormalLoadMoreListView) ViewUtils.findView(this, R.id.loadmore_lv);

        webView = createWebView();
        loadMoreListView.addHeaderView(webView);
        LayoutInflater inflater = getLayoutInflater();

        // 额外的View,  为了扩展
        View extraHeaderView = createExtraHeader(inflater);
        if (extraHeaderView != null) {
            loadMoreListView.addHeaderView(extraHeaderView);
        }

        // A subclass may call setHeaderView while building this header, and the check below keeps
        // the view it chose. Otherwise the returned view becomes the one the jump measures and
        // animates.
        View headerView = createHeaderView(inflater);
        loadMoreListView.addHeaderView(headerView);

        if (this.headerView == null) {
            this.headerView = headerView;
        }

        loadMoreListView.setOnScrollListener(new ListScrollListener(this));
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListener(this));
        loadMoreListView.setOnTouchListener(new ListTouchListener(this));
    }

    protected void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private void initAnimation() {
        alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alphaInAnimation.setAnimationListener(new HeaderAnimationListener(this));
    }


    /**
     * The progress views passed to ExpandAnimator are the ones found in onCreateContentView, so
     * that method must have run first.
     */
    private WebView createWebView() {

        WebView webView = new WebView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        bridge = new ContextDataHolder(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        }
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10); // 10 MB
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true); // 启用或禁用WebView访问文件数据
        webSettings.setAppCacheEnabled(true); // 启用或禁用缓存
        // The cache mode is chosen once, when the view is created. When the device is offline,
        // cached pages are used before the network is tried.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Page scripts reach the ContextDataHolder under the name WebViewJavascriptBridge.
        webView.addJavascriptInterface(bridge, "WebViewJavascriptBridge");
        progressController = new ExpandAnimator(webViewProgressLayout, webViewProgressView);
        ProgressChromeClient webChromeClient = new ProgressChromeClient(this, progressController, false);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setOnLongClickListener(new ArticleLongClickListener(this));
        return webView;

    }

    void jumpToReviews() {
        toggleScrollPosition();
    }

    private void toggleScrollPosition() {
        if (jumpedToReviews) {

            loadMoreListView.setSelectionFromTop(0, 0);
            jumpedToReviews = false;
        } else {
            // The scroll puts list position 1 with its top headerHeight pixels below the top of
            // the list, which leaves room for the header before the reviews. For example, a 120 px
            // header puts item 1 at y = 120.
            int headerHeight = headerView.getHeight();
            loadMoreListView.setSelectionFromTop(1, headerHeight);

            headerView.startAnimation(alphaInAnimation);
            jumpedToReviews = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared afterwards so that
        // nothing uses the destroyed view.
        webView.removeAllViews();
        webView.destroy();
        progressController.cancel();
        webView = null;
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            // Code 244 is posted by onActivityResult to perform a delayed toggle.
            case 244:
                toggleScrollPosition();
                break;
            default:
                super.handleUiMessage(msg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_REFRESH == requestCode && resultCode == RESULT_OK && data != null) {
            Serializable extra = data.getSerializableExtra("a_new_review");
            if (extra != null) {
                onReviewReceived(extra);
                // jumpedToReviews is cleared right after posting, so when the message runs 100 ms
                // later the toggle takes the branch that scrolls to the reviews.
                sendUiMessageDelayed(244, null, 100L);
                jumpedToReviews = false;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void loadContent(String url) {
        // A null or empty url is ignored, and any other url is loaded with the cookie headers from
        // CookieHeaders.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, CookieHeaders.getCookieHeaders());
        }
    }

    /**
     * 分享
     */
    protected void share(String linkUrl, String title, String description, Bitmap thumbnail) {
        // Shares a web page link built from the given title, description and thumbnail.
        ShareHelper sharer = new ShareHelper(this);
        sharer.setShareType(ShareHelper.SHARE_WEBPAGE);
        sharer.setLinkUrl(linkUrl);
        sharer.setTitle(title);
        sharer.setDescription(description);
        sharer.setThumbnail(thumbnail);
        sharer.share();
    }

    /**
     * Called with the serializable extra from the returned intent, before the list jumps to the
     * reviews.
     */
    protected void onReviewReceived(Object extra) {

    }

    protected void onHeaderAttached(View headerView) {

    }
}
