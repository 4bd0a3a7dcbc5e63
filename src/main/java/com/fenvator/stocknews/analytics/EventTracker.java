/*
 * Static forwarding methods over MobclickAgent for sessions, pages and events. Each method passes
 * its arguments through unchanged. A screen pairs onResume with onPause, and a page pairs
 * startPage with endPage. KeyValue is a serializable key/value entity.
 */
package com.fenvator.stocknews.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.fenvator.common.base.IEntity;

/**
 * Static facade over the MobclickAgent analytics calls, so callers never touch MobclickAgent directly.
 */
public class EventTracker {
    public static void setDebugMode(boolean debug) {
        MobclickAgent.setDebugMode(debug);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Call endPage with the same name when the page leaves view, so the two calls match.
     */
    public static void startPage(String name) {
        MobclickAgent.onPageStart(name);
    }

    public static void endPage(String name) {
        MobclickAgent.onPageEnd(name);
    }

    public static void logEvent(Context context, String eventName) {
        MobclickAgent.onEvent(context, eventName);
    }

    /**
     * The value is sent as the event's extra string, for example logEventValue(ctx, "share",
     * "wechat").
     */
    public static void logEventValue(Context context, String eventName, String value) {
        MobclickAgent.onEvent(context, eventName, value);
    }

    /**
     * Holds a public key/value string pair.
     */
    public static class KeyValue implements IEntity {
        private static final long serialVersionUID = -6310284497397583998L;
        public String key;
        public String value;

    }
}
