/*
 * Rejects clicks within 800 ms of the last accepted one, timed by one static field. Rejected
 * clicks don't reset that field, so clicks at 1000, 1500 and 1900 ms give accept, reject, accept.
 */
package com.fenvator.common.utils;

/**
 * 点击事件快速点击过滤器
 * 
 */
public class ClickFilter {

	/** 上次点击事件 */
	private static long lastClickTime;

	/**
	 * 判断是否为快速点击<br>
	 * 若为快速点击，不会触发点击事件
	 * 
	 * @return
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
