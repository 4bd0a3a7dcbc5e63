/*
 * Serves both buttons of a two-button MaterialAlertDialog built by
 * DialogUtil.showDialogWithButtonsCancelable, choosing the callback by the clicked view's id.
 */
package com.fenvator.stocknews.util;

import android.view.View;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.dialog.MaterialAlertDialog;

final class ConfirmCancelListener implements View.OnClickListener {

	final MaterialAlertDialog dialog;
	final View.OnClickListener cancelListener;
	final View.OnClickListener confirmListener;
	
	ConfirmCancelListener(MaterialAlertDialog dialog,
			View.OnClickListener cancelListener,
			View.OnClickListener confirmListener) {
		this.dialog = dialog;
		this.cancelListener = cancelListener;
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		// Each button dismisses the dialog before its callback runs. A null callback only closes
		// the dialog, and clicks from any other view id do nothing.
		switch (v.getId()) {
		case R.id.dlg_md_confirm_tv:
			dialog.dismiss();
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
			break;
		case R.id.dlg_md_cancel_tv:
			dialog.dismiss();
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
	
}
