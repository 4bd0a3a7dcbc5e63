/*
 * Static facade whose six public methods each forward directly to a private native method. None of
 * them adds any Java-side logic.
 */
package com.fenvator.stocknews.util;

import android.app.Activity;
import android.content.Context;

public class ShNative {
    /**
     * A native call throws UnsatisfiedLinkError if no loaded library provides the matching symbol.
     */
    public static void init(Context context){
        a(context);
    }

    public static void destroy(Context context) {
        b(context);
    }

    public static String transformPrimary(String src) {
        return f(src);
    }

    public static String transformSecondary(String src) {
        return g(src);
    }

    public static String getAppKey() {
        return j();
    }

    public static String getAppSecret() {
        return k();
    }

    // Native method names are bound by the native library.
    private static native void a(Context ctx);
    private static native void b(Context ctx);
    private static native String c(Context ctx, long time, int ty, String param);
    private static native String d(Context ctx);
    private static native void e(Activity activity);

    private static native String f(String src);
    private static native String g(String src);

    private static native String h();
    private static native String i();

    private static native String j();
    private static native String k();
}
