/*
 * Builds the signed client headers through a DefaultHttpRequest with no sign key, then adds the
 * stored cookie.
 */
package com.fenvator.stocknews.api;

import com.fenvator.stocknews.main.StockNewsApplication;

import java.util.Map;

public class CookieHeaders {

    /**
     * 获取带Cookie的Hearder
     */
    public static Map getCookieHeaders() {

	DefaultHttpRequest defaultRequest = new DefaultHttpRequest();
	Map headers = defaultRequest.getHeaders();
	headers.put("Cookie", StockNewsApplication.getInstance().getCookie());
	return headers;
    }
}
