package com.fenvator.stocknews.view.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvator.stocknews.view.ExpandAnimator;

/**
 * Shows the page's load progress in the progress bar, and with useTitle takes the page's title as
 * the activity's title.
 */
public class ProgressChromeClient extends WebChromeClient {
    private final Activity activity;
    private final ExpandAnimator animator;
    private final boolean useTitle;

    public ProgressChromeClient(Activity activity, ExpandAnimator animator, boolean useTitle) {
        this.activity = activity;
        this.animator = animator;
        this.useTitle = useTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100 as WebChromeClient reports it, and the animator gets it
        // unchanged.
        animator.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Without useTitle the activity keeps its own title; with it, every page title the view
        // receives replaces the activity's.
        if (useTitle) {
            activity.setTitle(title);
        }
    }
}
