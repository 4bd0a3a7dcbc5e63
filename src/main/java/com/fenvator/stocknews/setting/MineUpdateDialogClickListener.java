package com.fenvator.stocknews.setting;

import android.view.View;

import com.fenvator.stocknews.dialog.UpdateDialog;
import com.fenvator.stocknews.setting.update.UpdateManager;

/**
 * Confirm-button handler for the UpdateDialog. It closes the dialog, then asks the UpdateManager
 * singleton to start the download, passing the fragment's activity as context.
 */
class MineUpdateDialogClickListener implements View.OnClickListener {
    final MineFragment fragment;
    final UpdateDialog updateDialog;

    MineUpdateDialogClickListener(MineFragment fragment, UpdateDialog updateDialog) {
        this.fragment = fragment;
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the download starts, so it is already closed while the
        // download runs.
        this.updateDialog.dismiss();
        UpdateManager.getInstance().startDownload(this.fragment.activity);
    }
}
