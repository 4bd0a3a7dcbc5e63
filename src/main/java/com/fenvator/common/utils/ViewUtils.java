package com.fenvator.common.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewUtils {

	/**
	 * 因为View.setBackgroundDrawable方法在JellyBean版本中变成了setBackground， <br/>
	 * JellyBean中还是可以调用老版本的setBackgroundDrawable方法，但是会报lint错误
	 * 
	 * @param view
	 * @param drawable
	 */
	public static void setBackgroundCompat(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			BackgroundApi16.setBackground(view, drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Keeping the API 16 call in its own class means it is used only after the SDK version check.
	 */
	@TargetApi(16)
	static class BackgroundApi16 {

		public static void setBackground(View view, Drawable drawable) {
			view.setBackground(drawable);
		}

	}
}
