/*
 * Names the per-account cache database, e.g. account "u100" gives "wc_u100.db".
 */
package com.fenvator.stocknews.util;

/**
 * 数据库命名，数据库与用户名绑定
 */
public class CacheDbNames {

	public static String getDbName(String account) {
		return String.format("wc_%s.db", account);
	}
}
