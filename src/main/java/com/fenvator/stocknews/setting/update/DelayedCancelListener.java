/*
 * Cancel-button handler for the update progress dialog: it holds until the dialog has been up for
 * at least 3000 ms, counted from UpdateManager.dialogShowTime, and then cancels the download.
 */
package com.fenvator.stocknews.setting.update;

import android.os.SystemClock;
import android.view.View;

class DelayedCancelListener implements View.OnClickListener {
	final UpdateManager manager;

	DelayedCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// the dialog stays on screen for at least three seconds
		long showTimeInterval = System.currentTimeMillis() - manager.dialogShowTime;
		if (showTimeInterval < 3000) {
			// Sleeps on the calling thread, so a click 1200 ms after showing blocks for 1800 ms.
			SystemClock.sleep(3000 - showTimeInterval);
		}
		manager.cancelDownload();
	}
}
