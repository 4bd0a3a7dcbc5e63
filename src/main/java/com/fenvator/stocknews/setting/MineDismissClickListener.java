package com.fenvator.stocknews.setting;

import android.view.View;

import com.fenvator.stocknews.dialog.UpdateDialog;

/**
 * Click handler for the dismiss button of an UpdateDialog. It only closes the dialog passed in at
 * construction and starts no download or other action.
 */
class MineDismissClickListener implements View.OnClickListener {
    final MineFragment fragment;
    final UpdateDialog updateDialog;

    MineDismissClickListener(MineFragment fragment, UpdateDialog updateDialog) {
        this.fragment = fragment;
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        this.updateDialog.dismiss();
    }
}
