package com.fenvator.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

	/**
	 * @return {width, height} of the screen in pixels
	 */
	public static int[] getScreenSize(Context context) {
		// These follow the current orientation, so width and height swap on rotation.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
