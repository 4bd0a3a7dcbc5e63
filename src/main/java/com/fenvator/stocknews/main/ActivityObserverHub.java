package com.fenvator.stocknews.main;

import android.app.Activity;

import com.fenvator.stocknews.model.TokenInfo;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.util.download.DownloadManager;

import java.util.LinkedList;

/**
 * Keeps the stack of live activities (the top is the latest created and not yet destroyed) and is
 * told of session changes.
 */
public class ActivityObserverHub {

    /**
     * Created eagerly with the class, one per process.
     */
    private static final ActivityObserverHub INSTANCE = new ActivityObserverHub();

    private final LinkedList<Activity> activities = new LinkedList<Activity>();
    private DownloadManager.DownloadHandle downloadHandle;

    public static ActivityObserverHub getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked; adding the same activity twice keeps two entries.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // LinkedList.remove drops only the first equal entry; an activity not in the list is
        // ignored.
        activities.remove(activity);
    }

    /**
     * @return the latest live activity, or null when none is alive
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * Keeps the new token, so that the next start can log in with it.
     */
    public void notifyTokenChanged(TokenInfo tokenInfo) {
        // tokenInfo must not be null; only its token string is kept, its other fields are not
        // stored.
        AccountManager.getInstance().setToken(tokenInfo.getToken());
    }

    public void notifyLogout() {
    }

    /**
     * Binds the download service for the update download.
     */
    public void startUpdate() {
        // Bound at most once until stopUpdate; repeated calls reuse the handle.
        if (downloadHandle == null) {
            downloadHandle = DownloadManager.bind(StockNewsApplication.getInstance());
        }
    }

    public void stopUpdate() {
        // Passes null when startUpdate was never called.
        DownloadManager.unbind(downloadHandle);
        downloadHandle = null;
    }
}
