/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.lib.download;

/** A task as the manager is handed it. */
public class DownloadTask extends com.gushiyingxiong.download.core.DownloadTask {
    public DownloadTask(String url, String savedPath, DownloadListener listener) {
        super(url, savedPath, listener);
    }
}
