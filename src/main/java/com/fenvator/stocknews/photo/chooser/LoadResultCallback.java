/*
 * Completes ImageChooserActivity's scan. It always leaves the loading state through showMainView,
 * then shows the group grid when the task succeeded with an ArrayList result, or shows a failure
 * toast otherwise.
 */
package com.fenvator.stocknews.photo.chooser;

import com.fenvator.stocknews.util.ToastUtils;

import java.util.ArrayList;

class LoadResultCallback implements LoadCallback {
    final ImageChooserActivity activity;

    LoadResultCallback(ImageChooserActivity imageChooserActivity) {
        this.activity = imageChooserActivity;
    }

    @Override
    public void onLoadFinished(boolean success, String resultTag, Object result) {
        activity.showMainView();
        if (success && result != null && result instanceof ArrayList< ?>) {
            activity.showImages((ArrayList)result);
        } else {
            ToastUtils.showToast(activity, "加载失败");
        }
    }
}
