/*
 * Detaches its TextView from the static WindowManager held by WindowToast.
 */
package com.fenvator.stocknews.util;

import android.widget.TextView;

/**
 * 用于移除 View 的 Runnable 类。
 */
final class TextViewRemover implements Runnable {
    /**
     * 要移除的 View。
     */
    final TextView view;

    TextViewRemover(TextView view) {
        this.view = view;
    }

    public void run() {
        // A view with no parent is not attached, and WindowManager.removeView would throw
        // IllegalArgumentException for it.
        if (view.getParent() != null) {
            WindowToast.windowManager.removeView(view);
        }
    }
}
