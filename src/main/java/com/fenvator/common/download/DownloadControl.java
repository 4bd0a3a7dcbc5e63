package com.fenvator.common.download;

import com.gushiyingxiong.lib.download.DownloadListener;

/**
 * 控制下载操作的接口，由{@link BaseDownloadService}提供实现类，可通过bindService方法获取
 * 
 * @see BaseDownloadService
 * 
 */
public interface DownloadControl {

	/**
	 * 开始下载操作
	 * 
	 * @param url
	 *            下载的文件URL
	 * @param savedPath
	 *            下载后文件的保存路径
	 * @param downloadListener
	 *            下载过程回调
	 * @return
	 */
	public boolean startDownload(String url, String savedPath, DownloadListener downloadListener);

	/**
	 * 取消下载任务
	 * 
	 * @param url
	 *            指定任务的下载URL
	 */
	public void cancelDownload(String url);

}
