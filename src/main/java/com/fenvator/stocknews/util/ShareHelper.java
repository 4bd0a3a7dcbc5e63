/*
 * Shares text, an image or a web page to a WeChat chat or the timeline. Callers set the content
 * and share type on an instance, then call share, which shows a bottom dialog. Its friend and
 * timeline buttons set toTimeline and call dispatchShare, which raises the static sharing flag,
 * then builds and sends the SendMessageToWX request for the chosen type. Because the flag is
 * static, every instance shares it, and it is read through isSharing.
 */
package com.fenvator.stocknews.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvator.common.utils.BitmapUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareHelper {

	/**
	 * Type codes for setShareType; any other value makes dispatchShare show a toast and send
	 * nothing.
	 */
	public static final int SHARE_TEXT = 2;

	public static final int SHARE_WEBPAGE = 1;

	public static final int SHARE_IMAGE = 3;

	/**
	 * Static, so one value covers every ShareHelper.
	 */
	private static boolean sharing;

	String linkUrl;

	private String title;

	private String description;

	private String text;

	private Bitmap image;

	private Bitmap thumbnail;

	/**
	 * Defaults to text, so a helper whose type is never set shares its text field.
	 */
	private int shareType = SHARE_TEXT;

	/**
	 * Written by ShareToFriendListener and ShareToTimelineListener just before dispatchShare, and
	 * read by every share method to pick the chat or timeline scene.
	 */
	boolean toTimeline;

	Context context;

	IWXAPI wxApi;

	public static boolean isSharing() {
		return sharing;
	}

	public static void setSharing(boolean sharing) {
		ShareHelper.sharing = sharing;
	}

	public ShareHelper(Context context) {
		this.context = context;
		String WX_APPID = "YOUR_WX_APP_ID";
		// Uses the same app id literal that AppInitializer registers.
		wxApi = WXAPIFactory.createWXAPI(context, WX_APPID);
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 分享类型：文本、图片、网页.
	 */
	public void setShareType(int type) {
		this.shareType = type;
	}

	/**
	 * 分享缩略图.
	 */
	public void setThumbnail(Bitmap bitmap) {
		this.thumbnail = bitmap;
	}

	/**
	 * 分享文本.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 分享图片.
	 */
	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
	}

	/**
	 * 分享.
	 */
	public void share() {
		// The static flag is reset on every share and set again once the request goes to WeChat.
		sharing = false;
		showShareDialog();
	}

	/**
	 * Shows a toast when WeChat is missing, so on false the callers only need to close their
	 * dialog.
	 */
	final boolean isWeChatInstalled() {
		if (wxApi.isWXAppInstalled()) {
			return true;
		} else {
			ToastUtils.showToast(this.context, "微信未安装");
			return false;
		}
	}

	private void showShareDialog() {
		final Dialog backDlg = new Dialog(context, R.style.ShareDialog);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.share_page, null);
		// A minimum width far wider than the screen makes the content fill the dialog window's
		// full width.
		layout.setMinimumWidth(10000);

		ViewUtils.findView(layout, R.id.share_to_friend).setOnClickListener(
				new ShareToFriendListener(this, backDlg));

		ViewUtils.findView(layout, R.id.share_to_timeline).setOnClickListener(
				new ShareToTimelineListener(this, backDlg));

		ViewUtils.findView(layout, R.id.share_cancel).setOnClickListener(
				new ShareCancelListener(this, backDlg));

		ViewUtils.findView(layout, R.id.share_copy).setOnClickListener(
				new ClipboardCopyListener(this, backDlg));

		// Anchoring the window at the bottom opens the dialog from the bottom edge; touching
		// outside it closes it.
		Window dialogWindow = backDlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		backDlg.onWindowAttributesChanged(lp);
		backDlg.setCanceledOnTouchOutside(true);
		backDlg.setContentView(layout);
		backDlg.show();
	}

	final void dispatchShare() {
		// Raised before the type check, so it is true even when the type is unknown and nothing is
		// sent.
		setSharing(true);
		switch (shareType) {
		case SHARE_TEXT:
			shareText();
			break;
		case SHARE_WEBPAGE:
			shareWebpage();
			break;
		case SHARE_IMAGE:
			shareImage();
			break;
		default:
			ToastUtils.showToast(this.context, "share Type not set yet!");
			break;
		}
	}

	private void shareText() {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = description;
		// 构造一个Req
		SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
		wxReq.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		wxReq.message = msg;
		// toTimeline chooses between posting to the timeline and sending to a chat.
		wxReq.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxApi.sendReq(wxReq);

	}

	private void shareImage() {
		// image must be set, or createScaledBitmap will throw.
		WXImageObject imgObj = new WXImageObject(image);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		int TARGET_SIZE = 150;
		// The thumbnail is forced to 150x150 whatever the aspect ratio, so a 300x600 image is
		// squashed into a square.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, TARGET_SIZE,
				TARGET_SIZE, true);

		msg.thumbData = BitmapUtils.bitmapToPngBytes(scaledBitmap, true);

		SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
		wxReq.transaction = buildTransaction("img");
		wxReq.message = msg;
		wxReq.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(wxReq);

	}

	private void shareWebpage() {
		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkUrl;
		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// A web page may be sent without a thumbnail. When one is set, it is scaled to 120x120,
		// smaller than the 150x150 used for images.
		if (thumbnail != null) {
			int TARGET_SIZE = 120;
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumbnail,
					TARGET_SIZE, TARGET_SIZE, true);
			msg.thumbData = BitmapUtils.bitmapToPngBytes(scaledBitmap, true);
		}
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// This final assignment decides the scene: toTimeline picks the timeline or a chat.
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline :SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	/**
	 * Returns the type followed by the current milliseconds, e.g. "img" at 12345 gives "img12345";
	 * a null type gives just the milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
