package com.fenvator.stocknews.photo.chooser;

/**
 * Told when a background load has finished.
 */
public interface LoadCallback {
    /**
     * result is typed Object, so receivers cast it to what the load produced.
     */
    void onLoadFinished(boolean success, String resultTag, Object result);
}
