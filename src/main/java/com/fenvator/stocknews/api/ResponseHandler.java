package com.fenvator.stocknews.api;

/**
 * Receives the outcome of a call; setBody is called only for status 200 when a body exists.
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
    public void setResponseHeaders(b.a.a.a.i[] headers);

    /**
     * 设置请求头
     */
    public void setHeaders(b.a.a.a.l[] headers);
}
