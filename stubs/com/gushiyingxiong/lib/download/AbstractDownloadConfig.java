/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.lib.download;

import com.gushiyingxiong.download.core.TaskConfig;

/** The network settings the manager reads before each download. */
public abstract class AbstractDownloadConfig extends TaskConfig {
    public abstract NetworkType getNetworkType();

    public abstract int getBufferSize();

    public abstract int getMaxTaskCount();

    public abstract boolean useCmwapProxy();

    public abstract long getProgressInterval();

    public abstract boolean isPreReadEnabled();

    public abstract boolean isLogEnabled();

    public abstract int getProgressSaveFrequency();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isFailedTaskValid();
}
