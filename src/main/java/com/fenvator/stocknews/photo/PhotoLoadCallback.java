package com.fenvator.stocknews.photo;

import android.graphics.Bitmap;
import android.os.Message;

import com.fenvator.stocknews.util.ImageUtil;

/**
 * Hands the loaded photo, or null when it could not be loaded, to the viewer's UI thread.
 */
class PhotoLoadCallback implements ImageUtil.ImageCallback {
    final PhotoActivity activity;

    PhotoLoadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // the pipeline's bitmap is only valid during this call, so the viewer gets a copy
        send(bitmap.copy(bitmap.getConfig(), false));
    }

    @Override
    public void onFailure() {
        // null tells the viewer that the load failed.
        send(null);
    }

    private void send(Bitmap bitmap) {
        Message msg = Message.obtain();
        // 108 must match the code that PhotoActivity's UI handler checks for.
        msg.what = 108;
        msg.obj = bitmap;
        activity.sendUiMessage(msg);
    }
}
