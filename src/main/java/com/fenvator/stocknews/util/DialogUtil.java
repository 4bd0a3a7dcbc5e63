package com.fenvator.stocknews.util;

import android.app.Activity;
import android.view.View;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.dialog.AccountEntryDialog;
import com.fenvator.stocknews.dialog.LoadingDialog;
import com.fenvator.stocknews.dialog.MaterialAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class DialogUtil {

	public static LoadingDialog newDialog(Activity context) {
		return new LoadingDialog(context);
	}

	/**
	 * Shows a single-button message. Nothing is shown while the activity is finishing, and
	 * exceptions from building or showing the dialog are swallowed.
	 */
	public static void showMessage(Activity context, String title, String content,
			final View.OnClickListener ok, boolean cancelAble) {
		if (!context.isFinishing()) {
			try {
				final MaterialAlertDialog dialog = new MaterialAlertDialog(
						context);
				LinkedHashMap<String, Object> configValues = new LinkedHashMap<String, Object>();
				// An empty title falls back to the R.string.tip resource id, so the "title" entry
				// can hold either a String or an Integer.
				if (StringUtils.isEmpty(title)) {
					configValues.put("title", R.string.tip);
				} else {
					configValues.put("title", title);
				}
				if (!StringUtils.isEmpty(content)) {
					configValues.put("content", content);
				}
				// The wrapper dismisses the dialog before calling ok; ok may be null.
				configValues.put("listener", new DismissClickListener(dialog, ok));
				dialog.setCanceledOnTouchOutside(cancelAble);
				dialog.setCancelable(cancelAble);
				dialog.setConfirmButton(configValues);
				dialog.show();
			} catch (Exception e) {
				// 忽略显示对话框时的异常
			}
		}
	}

	/**
	 * 显示确认对话框。
	 * 
	 * <p>
	 * 按钮文字默认为’确定‘
	 * </p>
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param content
	 *            对话框标题，String类型
	 * @param runnable
	 *            该对话框执行成功后的回调函数
	 */
	public static void showConfirm(Activity context, String content,
			final View.OnClickListener runnable) {
		// The title argument is null here, so content becomes the title and the body is left
		// empty.
		showTwoButtons(context, content, null, UiUtils.getString(R.string.confirm),
				runnable);
	}

	/**
	 * 显示确认对话框。
	 * 
	 * <p>
	 * 按钮文字默认为’确定‘
	 * </p>
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param content
	 *            对话框标题，String类型
	 * @param runnable
	 *            该对话框执行成功后的回调函数
	 */
	public static void showConfirmCancelable(Activity context, String content,
			final View.OnClickListener runnable, boolean cancelable) {
		showTwoButtonsCancelable(context, content, null, UiUtils.getString(R.string.confirm),
				runnable, cancelable);
	}

	/**
	 * 显示包含两个按钮(取消和确定)的对话框。
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param title
	 *            对话框标题，String类型
	 * @param content
	 *            对话框内容，String类型
	 * @param confirmText
	 *            确定按钮的文字
	 * @param runnable
	 *            点击“确定”后的回调函数
	 */
	public static void showTwoButtons(Activity context, String title,
			String content, String confirmText, final View.OnClickListener runnable) {
		// The cancel button gets no callback; it only dismisses the dialog.
		showDialogWithButtons(context, title, content,
				UiUtils.getString(R.string.cancel), confirmText, null, runnable);
	}

	/**
	 * 显示包含两个按钮(取消和确定)的对话框。
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param title
	 *            对话框标题，String类型
	 * @param content
	 *            对话框内容，String类型
	 * @param confirmText
	 *            确定按钮的文字
	 * @param runnable
	 *            点击“确定”后的回调函数
	 * @param cancelable
	 *            点击其他区域或者按下返回键是否取消对话框
	 */
	public static void showTwoButtonsCancelable(Activity context, String title,
			String content, String confirmText, final View.OnClickListener runnable, boolean cancelable) {
		showDialogWithButtonsCancelable(context, title, content,
				UiUtils.getString(R.string.cancel), confirmText, null, runnable, cancelable);
	}

	/**
	 * 显示对话框，该对话框设置了两个按钮。
	 * 
	 * <p>
	 * 每个按钮都可以设置文字和回调函数。
	 * </p>
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param title
	 *            对话框标题，String类型
	 * @param content
	 *            对话框内容，String类型
	 * @param cancel
	 *            左边按钮的文字
	 * @param confirm
	 *            右边按钮的文字
	 * @param cd
	 *            左边按钮点击后的回调函数
	 * @param cf
	 *            右边按钮点击后的回调函数
	 */
	public static void showDialogWithButtons(Activity context, String title,
			String content, String cancel, String confirm, final View.OnClickListener cd,
			final View.OnClickListener cf) {
		// Dialogs created through this overload can never be cancelled with the back key or by
		// touching outside.
		showDialogWithButtonsCancelable(context, title, content, cancel, confirm, cd, cf, false);
	}

	/**
	 * 显示对话框，该对话框设置了两个按钮。
	 * 
	 * <p>
	 * 每个按钮都可以设置文字和回调函数。
	 * </p>
	 * 
	 * @param context
	 *            执行该操作的 activity
	 * @param title
	 *            对话框标题，String类型
	 * @param content
	 *            对话框内容，String类型
	 * @param cancel
	 *            左边按钮的文字
	 * @param confirm
	 *            右边按钮的文字
	 * @param cd
	 *            左边按钮点击后的回调函数
	 * @param cf
	 *            右边按钮点击后的回调函数
	 * @param cancelable
	 *            点击其他区域或者按下返回键是否取消对话框
	 */
	public static void showDialogWithButtonsCancelable(Activity context, String title,
													   String content, String cancel, String confirm, final View.OnClickListener cd,
													   final View.OnClickListener cf, boolean cancelable) {
		// Showing a dialog on a finishing activity would fail, so the call does nothing in that
		// case.
		if (!context.isFinishing()) {
			try {
				final MaterialAlertDialog dialog = new MaterialAlertDialog(
						context);
				LinkedHashMap<String, Object> configValues = new LinkedHashMap<String, Object>();
				// Empty strings are left out of the map, so MaterialAlertDialog decides what to
				// show for any missing title, content or button text.
				if (!StringUtils.isEmpty(title)) {
					configValues.put("title", title);
				}
				if (!StringUtils.isEmpty(content)) {
					configValues.put("content", content);
				}
				if (!StringUtils.isEmpty(cancel)) {
					configValues.put("cancel", cancel);
				}
				if (!StringUtils.isEmpty(confirm)) {
					// The key for the confirm text is "confirmed", not "confirm".
					configValues.put("confirmed", confirm);
				}
				// One listener serves both buttons and tells them apart by view id.
				configValues.put("listener", new ConfirmCancelListener(dialog, cd, cf));
				dialog.applyButtons(configValues);
				dialog.setCancelable(cancelable);
				dialog.setCanceledOnTouchOutside(cancelable);
				dialog.show();
			} catch (Exception e) {
				// 忽略显示对话框时的异常
			}
		}
	}

	/**
	 * Each time the tip is shown, an "account_tip" event is logged.
	 */
	public static void showAccountTip(Activity activity) {
		new AccountEntryDialog(activity).show();
		EventTracker.logEvent(activity, "account_tip");
	}
}
