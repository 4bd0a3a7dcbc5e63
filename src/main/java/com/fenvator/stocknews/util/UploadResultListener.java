package com.fenvator.stocknews.util;

import org.json.JSONObject;

final class UploadResultListener implements com.qiniu.android.storage.UpCompletionHandler {

	final AvatarUploader.UploadCallback callback;
	final String urlPrefix;
	final String localPath;
	final String remotePath;
	
	/**
	 * In AvatarUploader, the upload path is passed as localPath and the temporary compressed path
	 * as remotePath.
	 */
	UploadResultListener(AvatarUploader.UploadCallback callback, String urlPrefix, String localPath, String remotePath) {
		this.callback = callback;
		this.urlPrefix = urlPrefix;
		this.localPath = localPath;
		this.remotePath = remotePath;
	}

	@Override
	public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
		if (info != null && info.isOK()) {
			if (callback != null) {
				callback.onSuccess(urlPrefix + "/" + key);
			}
		}
		// 上传失败
		else {
			if (callback != null) {
				callback.onFailure();
			}
		}
		// 上传完毕后，需要删除压缩文件
		if (localPath.equals(remotePath)) {
			com.fenvator.common.utils.FileUtils.deleteFile(remotePath);
		}
	}
	
}
