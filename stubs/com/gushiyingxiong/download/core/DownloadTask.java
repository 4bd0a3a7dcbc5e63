/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.download.core;

import com.gushiyingxiong.lib.download.DownloadListener;

/** One file to fetch, and how far it has come. */
public class DownloadTask {
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELED = 4;
    public static final int STATE_COMPLETED = 5;

    public final String url;
    public final String savedPath;
    public final DownloadListener listener;
    public volatile boolean canceled;
    public volatile long downloadedBytes;
    public volatile long totalBytes;

    public DownloadTask(String url, String savedPath, DownloadListener listener) {
        this.url = url;
        this.savedPath = savedPath;
        this.listener = listener;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
