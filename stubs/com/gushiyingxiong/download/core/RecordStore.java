/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.download.core;

import com.gushiyingxiong.lib.download.IDownloadConfig;

import java.util.List;

/** Where download records are kept; handed to the manager as its config. */
public interface RecordStore extends IDownloadConfig {
    long insertRecord(DownloadInfo downloadInfo);

    boolean updateRecord(DownloadInfo downloadInfo);

    List queryRecords(String selection, String[] selectionArgs);
}
