/*
 * Handles a tap on the author header: it measures the signature at the current width of tvSign and
 * opens a message dialog with the full text only when the wrap exceeds two lines.
 */
package com.fenvator.stocknews.news;

import com.fenvator.common.listener.BaseViewClickListener;
import com.fenvator.stocknews.main.ActivityObserverHub;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.util.DialogUtil;

/**
 * Shows the full author signature in a dialog when it takes more than two lines.
 */
class AuthorSignExpandListener extends BaseViewClickListener {
    final AuthorIndexActivity.AuthorHeaderViewHolder holder;

    AuthorSignExpandListener(AuthorIndexActivity.AuthorHeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClickedId(int id) {
        String sign = holder.tvSign.getText().toString();
        // The count comes from the view's measured width at tap time, so it reflects the width the
        // layout has already given tvSign.
        int linesNum = UiUtils.countLines(holder.tvSign, holder.tvSign.getWidth(), sign);
        if (linesNum > 2) {
            // The dialog is attached to whichever activity ActivityObserverHub reports as topmost,
            // not to a context taken from the holder.
            DialogUtil.showMessage(ActivityObserverHub.getInstance().getTopActivity(), sign,
                    null, null, true);
        }
    }
}
