package com.fenvator.stocknews.photo.chooser;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared thread pool, so several can run at once.
 */
public class AsyncTaskRunner {

    public static <P> void executeThreadPool(AsyncTask<P, ?, ?> task, P... params) {
        // Unlike execute, which runs tasks one after another on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
