/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.download.core;

import com.gushiyingxiong.lib.download.DownloadListener;

/** A listener whose callbacks do nothing until overridden. */
public class DownloadCallback implements DownloadListener {
    @Override
    public void onStateChanged(DownloadTask task, int status) {
    }

    @Override
    public void onFailure(DownloadTask task, int status) {
    }
}
