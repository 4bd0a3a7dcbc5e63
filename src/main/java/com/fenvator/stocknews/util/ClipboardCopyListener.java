/*
 * Click listener for a share dialog option: copies the ShareHelper's link URL to the clipboard
 * under the label "website", dismisses the dialog, then shows a confirmation toast; the clicked id
 * is ignored.
 */
package com.fenvator.stocknews.util;

import android.app.Dialog;

import com.fenvator.common.listener.BaseViewClickListener;

class ClipboardCopyListener extends BaseViewClickListener {
    final ShareHelper helper;
    final Dialog dialog;

    ClipboardCopyListener(final ShareHelper helper, final Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClickedId(final int id) {
        AppUtils.copyToClipboard(this.helper.context, "website", this.helper.linkUrl);
        this.dialog.dismiss();
        ToastUtils.showToast(this.helper.context, "已复制到剪切板");
    }

}
