/*
 * Stores the status code, response headers and cookie array that HttpExecutor passes in, for
 * subclasses to read, and leaves setBody to subclasses.
 */
package com.fenvator.stocknews.api;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;

public abstract class BaseResponseHandler implements ResponseHandler {

    protected Cookie[] responseHeaders;

    protected Header[] headers;

    protected int statusCode;

    @Override
    public void setHeaders(Header[] headers) {
	this.headers = headers;
    }

    @Override
    public void setStatusCode(int statusCode) {
	this.statusCode = statusCode;
    }

    @Override
    public void setResponseHeaders(Cookie[] headers) {
	this.responseHeaders = headers;
    }
}
