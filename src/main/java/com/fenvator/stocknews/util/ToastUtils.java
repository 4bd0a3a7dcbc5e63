/*
 * Thin wrappers that all end in WindowToast.show. The resource variants resolve the string from
 * ctx first, and the short forms pass a fixed duration of 2, whose unit WindowToast defines.
 */
package com.fenvator.stocknews.util;

import android.content.Context;

import com.fenvator.stocknews.R;

public class ToastUtils {
    public static void showToast(Context ctx, String text) {
        showToastWithDuration(ctx, text, 2);
    }

    public static void showToastRes(Context ctx, int resId) {
        showToastResWithDuration(ctx, resId, 2);
    }

    public static void showToastWithDuration(Context ctx, String text, int duration) {
        WindowToast.show(ctx, text, duration);
    }

    public static void showToastResWithDuration(Context ctx, int resId, int duration) {
        // Throws Resources.NotFoundException if resId is not a string resource.
        showToastWithDuration(ctx, ctx.getString(resId), duration);
    }

    public static void showNetworkError(Context ctx) {
        showToastResWithDuration(ctx, R.string.network_error, 2);
    }

    public static void showAuthorizeError(Context ctx) {
        showToastResWithDuration(ctx, R.string.authorize_error, 2);
    }
}
