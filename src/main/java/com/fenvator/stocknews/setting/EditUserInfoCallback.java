/*
 * Receives the result of an avatar upload and reports it back to EditUserInfoActivity by writing
 * its fields and posting message codes. On success the path is stored and a background message
 * follows; on failure only a UI message is sent.
 */
package com.fenvator.stocknews.setting;

import com.fenvator.stocknews.util.AvatarUploader;

class EditUserInfoCallback implements AvatarUploader.UploadCallback {
    final EditUserInfoActivity activity;

    EditUserInfoCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path) {
        // The path and flag are written before the message is posted, so whatever handles message
        // 56 already sees the uploaded path.
        this.activity.avatarPath = path;
        this.activity.avatarChanged = false;
        this.activity.sendEmptyBackgroundMessage(56);
    }

    @Override
    public void onFailure() {
        this.activity.sendEmptyUiMessage(64);
    }
}
