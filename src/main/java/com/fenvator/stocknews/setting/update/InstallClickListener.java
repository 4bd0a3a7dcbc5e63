/*
 * Reads the download path and context from the UpdateManager singleton when clicked and opens that
 * file with ACTION_VIEW as an Android package archive. The new-task flag is needed when starting
 * an activity from a non-activity context.
 */
package com.fenvator.stocknews.setting.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Hands the downloaded package to the system's package installer.
 */
class InstallClickListener implements View.OnClickListener {
	final UpdateManager.UpdateHandler handler;

	InstallClickListener(UpdateManager.UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		UpdateManager manager = UpdateManager.getInstance();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(manager.downloadPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		manager.context.startActivity(intent);
	}
}
