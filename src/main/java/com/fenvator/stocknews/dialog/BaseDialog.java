/*
 * Base for the app's dialogs: records the creating activity as owner and offers adjustWindow to
 * size the window by screen and orientation, plus findViewCompat for view lookup through
 * ViewUtils. The one-argument constructor applies the BaseDialog style; subclasses that need
 * another theme call the two-argument one.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;

public abstract class BaseDialog extends Dialog {
	
	public BaseDialog(Activity activity) {
		this(activity, R.style.BaseDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// Only an Activity is registered as owner; adjustWindow reads the owner's resources, so it
		// needs a dialog built from an Activity.
		if (context instanceof Activity) {
			setOwnerActivity((Activity)context);
		}
	}
	
	public void adjustWindow() {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = 0;
		wl.y = 0;
		Activity activity = getOwnerActivity();
		int[] screenSize = ScreenUtils.getScreenSize(activity);
		// Landscape takes half of index 0 of the screen size and other orientations 80 percent;
		// 1920 in landscape gives 960 and 1080 in portrait gives 864. x and y of 0 leave no offset
		// from the gravity position.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			wl.width = (int) (screenSize[0] * 0.5);
		}
		else {
			wl.width = (int) (screenSize[0] * 0.8);
		}
		getWindow().setAttributes(wl);
	}
	
	public View findViewCompat(int viewId) {
		return ViewUtils.findView(this, viewId);
	}
}
