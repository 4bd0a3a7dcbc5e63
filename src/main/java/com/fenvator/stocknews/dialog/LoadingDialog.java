/*
 * Shows a fixed-width message dialog with the RoundCornerDialog theme; by default back and outside
 * touches cannot cancel it, and the three-argument constructor lets callers choose both.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.AppUtils;

public class LoadingDialog extends BaseDialog {
	private TextView messageView;
	
	public LoadingDialog(Activity activity) {
		this(activity, false, false);
	}
	
	public LoadingDialog(Activity activity, boolean cancelable, boolean canceledOnTouchOutside) {
		super(activity, R.style.RoundCornerDialog);
		
		setContentView(R.layout.dialog_loading);
		messageView = (TextView) findViewById(R.id.dialog_loading_text);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		// Width is a fixed 150 dp converted to pixels rather than a share of the screen, and
		// adjustWindow is not called.
		lp.width = AppUtils.dipToPx(activity, 150); // 宽度
		getWindow().setAttributes(lp);
	}
	
	/**
	 * Both setters do nothing when the layout has no dialog_loading_text view; setMessageRes takes
	 * a string resource id.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}
	
	public void setMessageRes(int resId) {
		if (messageView != null) {
			messageView.setText(resId);
		}
	}
}
