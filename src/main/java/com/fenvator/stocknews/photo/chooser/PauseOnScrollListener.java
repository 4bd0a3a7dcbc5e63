/*
 * Only the idle state resumes loading, and it does so whatever the two flags say; the flags decide
 * just whether touch scrolling and flinging pause it. The flags and the wrapped listener are fixed
 * at construction. Each state change and scroll event reaches the wrapped listener after this
 * class has acted on it.
 */
package com.fenvator.stocknews.photo.chooser;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Pauses the image loader while a list or grid scrolls and resumes it when idle.
 * Can wrap another listener for convenience.
 */
public class PauseOnScrollListener implements OnScrollListener {

    private ImageLoader imageLoader;

    private final boolean pauseOnTouchScroll, pauseOnFling;
    private final OnScrollListener wrappedListener;

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnTouchScroll, boolean pauseOnFling) {
        // Same as the four-argument form with no wrapped listener.
        this(imageLoader, pauseOnTouchScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnTouchScroll, boolean pauseOnFling,
        OnScrollListener wrappedListener) {
        this.imageLoader = imageLoader;
        this.pauseOnTouchScroll = pauseOnTouchScroll;
        this.pauseOnFling = pauseOnFling;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            // Called on every idle state, even when neither pause flag is set.
            imageLoader.resume();
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            if (pauseOnTouchScroll) {
                imageLoader.pause();
            }
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
            if (pauseOnFling) {
                imageLoader.pause();
            }
            break;
        }
        // Forwarded for every state, including values none of the cases above match.
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (wrappedListener != null) {
            wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
