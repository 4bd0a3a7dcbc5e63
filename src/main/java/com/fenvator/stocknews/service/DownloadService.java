/*
 * Download service that gives BaseDownloadService its record store, a DownloadRecordStore, and its
 * initial task config, a DownloadConfig.
 */
package com.fenvator.stocknews.service;

import com.fenvator.common.download.BaseDownloadService;
import com.fenvator.common.download.DownloadConfig;
import com.fenvator.stocknews.util.download.DownloadRecordStore;
import com.gushiyingxiong.download.core.RecordStore;
import com.gushiyingxiong.download.core.TaskConfig;

public class DownloadService extends BaseDownloadService {

	@Override
	protected RecordStore createConfig() {
		// A new store is created on each call.
		return new DownloadRecordStore();
	}

	@Override
	protected TaskConfig getInitialTask() {
		return new DownloadConfig();
	}

}
