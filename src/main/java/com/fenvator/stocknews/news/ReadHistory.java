/*
 * Keeps the IDs of read articles in a static set limited to 100 entries and persisted under the
 * "readed_infos" cache key. The set is null until loaded; preload loads it on a background thread,
 * markRead loads it on the caller's thread if needed, and save writes it out and drops it from
 * memory.
 */
package com.fenvator.stocknews.news;

import android.content.Context;

import com.fenvator.common.utils.LimitedLinkedSet;
import com.fenvator.stocknews.util.cache.ObjectCache;

public class ReadHistory {
    private static LimitedLinkedSet readIds = null;

    static void preload(Context context) {
        if (readIds == null) {
            new LoadReadHistoryThread(context).start();
        }
    }

    static void markRead(Context context, String id) {
        if (readIds == null) {
            // Calling run rather than start loads on the current thread, so the set exists before
            // the add below.
            new LoadReadHistoryThread(context).run();
        }
        if (readIds != null) {
            readIds.add(id);
        }
    }

    public static boolean isRead(Context context, String id) {
        if (readIds != null) {
            return readIds.contains(id);
        } else {
            // Returns false while the set is unloaded, for example before preload finishes or
            // after save, even for IDs read earlier.
            return false;
        }
    }

    static void save(Context context) {
        if (readIds != null) {
            ObjectCache.save(context, readIds, "readed_infos");
            // Clearing the set frees memory until the next preload.
            readIds = null;
        }
    }

    private static class LoadReadHistoryThread extends Thread {
        Context context;

        LoadReadHistoryThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            synchronized (this) {
                if (readIds == null) {
                    readIds = (LimitedLinkedSet) ObjectCache.load(context, "readed_infos");
                    if (readIds == null) {
                        LimitedLinkedSet ids = new LimitedLinkedSet();
                        // A new history keeps at most 100 IDs when no saved one exists.
                        ids.setMaxSize(100);
                        readIds = ids;
                    }
                }
            }
        }
    }

}
