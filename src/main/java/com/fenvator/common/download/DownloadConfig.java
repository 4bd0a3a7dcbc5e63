/*
 * Supplies download settings that follow the current connection: network type, buffer size and
 * proxy use are read from NetworkUtils on each call, and the rest are fixed values.
 */
package com.fenvator.common.download;

import com.fenvator.common.base.BaseApplication;
import com.fenvator.common.utils.NetworkUtils;
import com.gushiyingxiong.lib.download.AbstractDownloadConfig;
import com.gushiyingxiong.lib.download.NetworkType;

/**
 * 下载器配置
 * 
 * @see com.gushiyingxiong.lib.download.IDownloadConfig
 */
public class DownloadConfig extends AbstractDownloadConfig {

	/**
	 * 网络连接类型
	 */
	@Override
	public NetworkType getNetworkType() {
		NetworkType type = NetworkType.UNKNOWN;
		String networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance());
		// Maps the NetworkUtils strings to NetworkType; "unknown" or any other value stays
		// UNKNOWN.
		if ("wifi".equals(networkType))
			type = NetworkType.WIFI;
		else if ("3G".equals(networkType))
			type = NetworkType.G3;
		else if ("2G".equals(networkType))
			type = NetworkType.G2;
		return type;
	}

	@Override
	public int getBufferSize() {
		// 32 KB is 32768 bytes; on a 2G connection the buffer drops to 8 KB, which is 8192 bytes.
		int bufferSize = 32 * 1024;
		if (isSlowNetwork()) // 2G网络较慢
			bufferSize = 8 * 1024;
		return bufferSize;
	}

	@Override
	public int getMaxTaskCount() {
		// 两个任务下载队列
		return 2;
	}

	@Override
	public boolean useCmwapProxy() {
		return NetworkUtils.isCmwapProxy(BaseApplication.getInstance());
	}

	@Override
	public long getProgressInterval() {
		return 500;
	}

	@Override
	public boolean isPreReadEnabled() {
		// 下载文件需要预读取
		return true;
	}

	@Override
	public boolean isLogEnabled() {
		return false;
	}

	@Override
	public int getProgressSaveFrequency() {
		// 保存进度频率,1为每次都写入数据库
		return 2;
	}

	@Override
	public boolean isNetworkAvailable() {
		return NetworkUtils.isNetworkAvailable(BaseApplication.getInstance());
	}

	@Override
	public boolean isFailedTaskValid() {
		// 默认下载失败的无效
		return false;
	}

	private boolean isSlowNetwork() {
		// Queries the connection again each time, so getBufferSize reflects the connection at the
		// moment it is called.
		return getNetworkType() == NetworkType.G2;
	}

}
