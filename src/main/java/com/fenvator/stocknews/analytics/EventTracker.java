package com.fenvator.stocknews.analytics;

import android.content.Context;

import com.d.a.b_2;
import com.fenvator.common.base.IEntity;

/**
 * Static facade over the b_2 analytics calls, so callers never touch b_2 directly.
 */
public class EventTracker {
    public static void setDebugMode(boolean debug) {
        b_2.a(debug);
    }

    public static void init(Context context) {
        b_2.a(context);
    }

    public static void upload(Context context) {
        b_2.b(context);
    }

    public static void startPage(String name) {
        b_2.a(name);
    }

    public static void endPage(String name) {
        b_2.b(name);
    }

    /**
     * Records a named event with no value; the name is the key the analytics side groups by.
     */
    public static void logEvent(Context context, String eventName) {
        b_2.a(context, eventName);
    }

    public static void logEventValue(Context context, String eventName, String value) {
        b_2.a(context, eventName, value);
    }

    /**
     * Serializable key/value pair; the fixed serialVersionUID keeps stored instances readable
     * across builds.
     */
    public static class KeyValue implements IEntity {
        private static final long serialVersionUID = -6310284497397583998L;
        public String key;
        public String value;

    }
}
