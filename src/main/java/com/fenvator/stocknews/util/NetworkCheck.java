/*
 * Returns true only for a click that is not rapid with a network available. A rapid click returns
 * false silently, and a missing network shows an error toast.
 */
package com.fenvator.stocknews.util;

import android.content.Context;

import com.fenvator.common.utils.NetworkUtils;

public class NetworkCheck {

	public static boolean isNetworkReady(Context context) {
		if (!UiUtils.isRapidClick()) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.showNetworkError(context);
			} else {
				return true;
			}
		}
		return false;
	}
}
