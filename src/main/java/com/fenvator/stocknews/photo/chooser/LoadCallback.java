package com.fenvator.stocknews.photo.chooser;

/**
 * Told when a background load has finished.
 */
public interface LoadCallback {
    void onLoadFinished(boolean succ, String resultTag, Object result);
}
