/*
 * Base class for AsyncTasks that report to a LoadCallback. doInBackground must return a Boolean
 * success flag, and onPostExecute passes it to the callback together with resultTag and the result
 * object the subclass set, unless cancelled is true.
 */
package com.fenvator.stocknews.photo.chooser;

import android.os.AsyncTask;

public abstract class CallbackAsyncTask extends AsyncTask {

    protected String resultTag = "";

    protected boolean cancelled = false;

    protected Object result = null;

    protected LoadCallback callback = null;

    @Override
    protected void onPostExecute(Object result) {
        // A doInBackground return that is not a Boolean makes this cast throw on the main thread.
        notifyCallback((Boolean)result);
    }

    protected void notifyCallback(Boolean success) {
        if (cancelled) {
            return;
        }
        if (callback != null) {
            callback.onLoadFinished(success, resultTag, result);
        }
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }
}
