/*
 * Share-dialog handler for posting to the WeChat timeline. This also requires the installed WeChat
 * to report an API level of at least TIMELINE_SUPPORTED_SDK_INT; otherwise it shows a toast and
 * closes the dialog.
 */
package com.fenvator.stocknews.util;

import android.app.Dialog;

import com.fenvator.common.listener.BaseViewClickListener;
import com.tencent.mm.opensdk.constants.Build;

class ShareToTimelineListener extends BaseViewClickListener {

	final ShareHelper helper;
	final Dialog dialog;

	ShareToTimelineListener(ShareHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClickedId(int id) {

		if (helper.isWeChatInstalled()) {

			int wxSdkVersion = helper.wxApi.getWXAppSupportAPI();
			if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {

				helper.toTimeline = true;
				// Unlike the chat handler, this one dispatches before dismissing the dialog.
				helper.dispatchShare();
				dialog.dismiss();

			} else {
				ToastUtils.showToast(helper.context, "不支持分享到朋友圈");
				dialog.dismiss();
			}

		} else {
			dialog.dismiss();
		}
	}

}
