/*
 * Delayed task that UpdateManager posts when the download service is not yet bound; it starts the
 * APK download and falls back to a full cancel if DownloadManager refuses to start it.
 */
package com.fenvator.stocknews.setting.update;

import com.fenvator.stocknews.util.download.DownloadManager;

class DownloadStarter implements Runnable {
	final UpdateManager manager;

	DownloadStarter(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (!DownloadManager.startDownload(manager.versionInfo.getVersionUrl(), manager.downloadPath, manager.new DownloadListener())) {
			manager.cancelDownload();
		}
	}
}
