/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.download.core;

import com.gushiyingxiong.lib.download.DownloadTask;

/** A task that carries settings for the tasks after it rather than a file to fetch. */
public class TaskConfig extends DownloadTask {
    public TaskConfig() {
        super(null, null, null);
    }
}
