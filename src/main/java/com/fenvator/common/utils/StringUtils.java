package com.fenvator.common.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null or no characters
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null, empty, or white space only
	 */
	public static boolean isBlank(String str) {
		// trim strips only characters up to U+0020, so other Unicode spaces count as content.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Trims the text and folds each run of white space inside it into one space; null gives "".
	 */
	public static String normalize(String str) {
		// Example: "  a \n\t b " gives "a b".
		return str == null ? "" : str.trim().replaceAll("\\s+", " ");
	}
}
