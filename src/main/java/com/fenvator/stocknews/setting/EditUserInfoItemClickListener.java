package com.fenvator.stocknews.setting;

import android.view.View;
import android.widget.AdapterView;

import com.fenvator.stocknews.dialog.ListDialog;
import com.fenvator.stocknews.photo.PhotoPaths;
import com.fenvator.stocknews.util.image.ImagePicker;

/**
 * Handles the choice made in the avatar source list dialog. Position 0 opens the image picker and
 * position 1 starts the camera, writing to a fixed temp path. Any other position starts nothing,
 * and the dialog is closed after every choice.
 */
class EditUserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final EditUserInfoActivity activity;
    final ListDialog dialog;

    EditUserInfoItemClickListener(EditUserInfoActivity activity, ListDialog listDialog) {
        this.activity = activity;
        this.dialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The activity's avatarEnabled flag is passed straight through to the picker as
                // its second argument.
                ImagePicker.pickImage(this.activity, this.activity.avatarEnabled);
                break;

            case 1:
                // Request code 36 is passed with the capture so the result can be matched when it
                // comes back to the activity.
                ImagePicker.captureImage(this.activity, PhotoPaths.avatarCameraTemp, 36);
                break;
        }
        // Sits outside the switch, so the dialog is closed even for positions that start nothing.
        this.dialog.dismiss();
    }
}
