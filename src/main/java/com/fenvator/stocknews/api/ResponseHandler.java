package com.fenvator.stocknews.api;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;

/**
 * Receives the outcome of a call; setBody is called for status 200 and for 201, 204, 206, 304 and 400, whose body may carry the error message.
 */
public interface ResponseHandler {

    /**
     * 设置响应码
     */
    public void setStatusCode(int statusCode);

    /**
     * 设置响应体
     */
    public void setBody(byte[] body);

    /**
     * 设置响应头
     */
    public void setResponseHeaders(Cookie[] headers);

    /**
     * 设置请求头
     */
    public void setHeaders(Header[] headers);
}
