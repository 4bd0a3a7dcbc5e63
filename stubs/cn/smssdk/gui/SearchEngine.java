/*
 * Stand-in for the MobTech SMS SDK's country-list GUI (see cn.smssdk.SMSSDK): the search index of
 * the country list.
 */
package cn.smssdk.gui;

import android.content.Context;

/** Matches countries against what the user types into the country search. */
public class SearchEngine {

    /** Readies the index, then runs the task. */
    public static void prepare(Context context, Runnable afterPrepare) {
        new Thread(afterPrepare).start();
    }

    /** A country matches when its name or its zone contains the text. */
    static boolean matches(String[] country, String text) {
        return country[0].contains(text) || country[1].contains(text);
    }
}
