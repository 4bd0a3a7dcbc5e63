package com.fenvator.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL处理工具类
 * 
 */
public class UrlUtils {

	/**
	 * url encode
	 * 
	 * @param str
	 * @return
	 */
	public static String encodeUrl(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}

		// Uses the deprecated platform-charset overload.
		return URLEncoder.encode(str);
	}

	/**
	 * Url encode with charsetname
	 * 
	 * @param str
	 * @param charsetName
	 * @return
	 */
	public static String encodeUrlWithCharset(String str, String charsetName) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}

		String encodedUrl = "";
		try {
			encodedUrl = URLEncoder.encode(str, charsetName);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset falls back to the platform default instead of failing.
			encodedUrl = encodeUrl(str);
		}

		return encodedUrl;
	}

	/**
	 * encode with utf-8
	 * 
	 * @param str
	 * @return
	 */
	public static String encodeUrlUtf8(String str) {
		return encodeUrlWithCharset(str, "UTF-8");
	}
}
