/*
 * Dismiss handler for the update progress dialog: once the dialog closes, it waits out the rest of
 * a 3000 ms minimum, counted from UpdateManager.dialogShowTime, and then cancels the download.
 */
package com.fenvator.stocknews.setting.update;

import android.content.DialogInterface;
import android.os.SystemClock;

class DelayedDismissListener implements DialogInterface.OnDismissListener {
	final UpdateManager manager;

	DelayedDismissListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// the dialog stays on screen for at least three seconds
		long showTimeInterval = System.currentTimeMillis() - manager.dialogShowTime;
		if (showTimeInterval < 3000) {
			SystemClock.sleep(3000 - showTimeInterval);
		}
		// If show() threw, dialogShowTime may still be 0, so the interval is huge and no wait
		// happens.
		manager.cancelDownload();
	}
}
