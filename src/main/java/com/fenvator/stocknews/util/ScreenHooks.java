package com.fenvator.stocknews.util;

/**
 * Hooks a screen calls when it is created and destroyed; nothing is attached to them yet.
 */
public class ScreenHooks {

    /**
     * Both hooks are empty, so calling them has no effect yet.
     */
    public static void onScreenCreate() {
    }

    public static void onScreenDestroy() {
    }
}
