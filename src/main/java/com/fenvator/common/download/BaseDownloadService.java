/*
 * Hosts a DownloadManager in a bindable Service and lets clients start and cancel downloads
 * through the DownloadControl returned from onBind. The binder is made in the constructor and the
 * manager in onCreate, with the subclass's config and an optional initial task. onDestroy shuts
 * the manager down.
 */
package com.fenvator.common.download;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenvator.common.service.BaseService;
import com.fenvator.common.utils.BuildUtils;
import com.gushiyingxiong.lib.download.DownloadListener;
import com.gushiyingxiong.lib.download.DownloadManager;
import com.gushiyingxiong.lib.download.DownloadTask;
import com.gushiyingxiong.lib.download.IDownloadConfig;

/**
 * 基本的后台下载Service，返回{@link DownloadControl}控制下载操作
 * 
 * @see {@link DownloadControl}
 * 
 */
public abstract class BaseDownloadService extends BaseService {

	/**
	 * One binder is shared by every bound client; its calls reach downloadManager, which exists
	 * only from onCreate to onDestroy.
	 */
	private IBinder binder;
	private DownloadManager downloadManager;

	/**
	 * 下载控制实现类
	 * 
	 */
	class DownloadBinder extends Binder implements DownloadControl {

		@Override
		public boolean startDownload(String url, String savedPath, DownloadListener downloadListener) {
			return downloadManager.startDownload(url, savedPath, downloadListener);
		}

		@Override
		public void cancelDownload(String url) {
			downloadManager.cancelDownload(url);
		}

	}

	public BaseDownloadService() {
		binder = new DownloadBinder();
	}

	@Override
	public void onCreate() {
		downloadManager = new DownloadManager(createConfig(), BuildUtils.getDeviceInfo());
		DownloadTask initialTask = getInitialTask();
		// A null initial task means the manager starts with no queued work.
		if (initialTask != null) {
			downloadManager.addTask(initialTask);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadManager.shutdown();
	}

	protected abstract IDownloadConfig createConfig();

	/**
	 * 返回初始下载任务
	 * 
	 * @return 可返回null
	 */
	protected abstract DownloadTask getInitialTask();

}
