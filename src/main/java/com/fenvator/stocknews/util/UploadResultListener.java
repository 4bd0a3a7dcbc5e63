/*
 * Completion handler for AvatarUploader's Qiniu upload: it turns the result into onSuccess or
 * onFailure, then removes the temporary compressed file.
 */
package com.fenvator.stocknews.util;

import com.fenvator.common.utils.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class UploadResultListener implements UpCompletionHandler {

	final AvatarUploader.UploadCallback callback;
	final String urlPrefix;
	final String uploadPath;
	final String compressPath;
	
	UploadResultListener(AvatarUploader.UploadCallback callback, String urlPrefix, String uploadPath, String compressPath) {
		this.callback = callback;
		this.urlPrefix = urlPrefix;
		this.uploadPath = uploadPath;
		this.compressPath = compressPath;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info != null && info.isOK()) {
			if (callback != null) {
				// The public URL joins the prefix and the stored key with a slash, e.g. prefix "P"
				// and key "abc" give "P/abc".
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
		if (uploadPath.equals(compressPath)) {
			FileUtils.deleteFile(compressPath);
		}
	}
	
}
