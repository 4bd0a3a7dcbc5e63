package com.fenvator.stocknews.api;

/**
 * Keeps status code, request headers and response headers so subclasses can read them after
 * execution.
 */
public abstract class BaseResponseHandler implements ResponseHandler {

    protected org.apache.commons.httpclient.Cookie[] responseHeaders;

    protected org.apache.commons.httpclient.Header[] headers;

    protected int statusCode;

    @Override
    public void setHeaders(org.apache.commons.httpclient.Header[] headers) {
	this.headers = headers;
    }

    @Override
    public void setStatusCode(int statusCode) {
	this.statusCode = statusCode;
    }

    @Override
    public void setResponseHeaders(org.apache.commons.httpclient.Cookie[] headers) {
	this.responseHeaders = headers;
    }
}
