/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.lib.download;

/**
 * Told of a task's states ({@link com.gushiyingxiong.download.core.DownloadTask#STATE_DOWNLOADING} with progress once the size is
 * known, {@link com.gushiyingxiong.download.core.DownloadTask#STATE_CANCELED}, {@link com.gushiyingxiong.download.core.DownloadTask#STATE_COMPLETED}) and of its
 * failure, on the task's worker thread.
 */
public interface DownloadListener {
    void onStateChanged(com.gushiyingxiong.download.core.DownloadTask task, int status);

    void onFailure(com.gushiyingxiong.download.core.DownloadTask task, int status);
}
