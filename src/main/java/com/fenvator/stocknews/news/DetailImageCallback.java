/*
 * Shares the detail activity's article once its image load ends, with the bitmap on success and
 * null on failure, so sharing happens either way.
 */
package com.fenvator.stocknews.news;

import android.graphics.Bitmap;

import com.fenvator.stocknews.util.ImageUtil;

class DetailImageCallback implements ImageUtil.ImageCallback {
    final InfoDetailActivity activity;

    DetailImageCallback(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        activity.share(activity.info.shareUrl, activity.info.title, activity.author.name, bitmap);
    }

    @Override
    public void onFailure() {
        activity.share(activity.info.shareUrl, activity.info.title, activity.author.name, null);
    }
}
