package com.fenvator.stocknews.api;

/**
 * Keeps status code, request headers and response headers so subclasses can read them after
 * execution.
 */
public abstract class BaseResponseHandler implements ResponseHandler {

    protected b.a.a.a.i[] responseHeaders;

    protected b.a.a.a.l[] headers;

    protected int statusCode;

    @Override
    public void setHeaders(b.a.a.a.l[] headers) {
	this.headers = headers;
    }

    @Override
    public void setStatusCode(int statusCode) {
	this.statusCode = statusCode;
    }

    @Override
    public void setResponseHeaders(b.a.a.a.i[] headers) {
	this.responseHeaders = headers;
    }
}
