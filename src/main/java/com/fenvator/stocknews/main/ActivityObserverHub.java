package com.fenvator.stocknews.main;

import android.app.Activity;

import com.fenvator.stocknews.model.TokenInfo;

import java.util.LinkedList;

/**
 * Keeps the stack of live activities (the top is the latest created and not yet destroyed) and is
 * told of session changes.
 */
public class ActivityObserverHub {

    private static final ActivityObserverHub INSTANCE = new ActivityObserverHub();

    private final LinkedList<Activity> activities = new LinkedList<Activity>();

    public static ActivityObserverHub getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @return the latest live activity, or null when none is alive
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    public void notifyTokenChanged(TokenInfo tokenInfo) {
    }

    public void notifyLogout() {
    }
}
