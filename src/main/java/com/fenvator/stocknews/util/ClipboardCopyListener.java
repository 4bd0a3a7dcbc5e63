package com.fenvator.stocknews.util;

import android.app.Dialog;

import com.fenvator.common.listener.BaseViewClickListener;

/**
 * Click handler for the share dialog's copy-link option; it copies the share helper's link, closes
 * the dialog, then confirms with a toast.
 */
class ClipboardCopyListener extends BaseViewClickListener {
    final ShareHelper item;
    final Dialog dialog;

    ClipboardCopyListener(final ShareHelper item, final Dialog dialog) {
        super();
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClickedId(final int n) {
        // The link is read from the helper when the click happens, not when the listener is built,
        // so a later change to linkUrl is picked up.
        AppUtils.copyToClipboard(this.item.context, "website", this.item.linkUrl);
        this.dialog.dismiss();
        ToastUtils.showToast(this.item.context, "已复制到剪切板");
    }

}
