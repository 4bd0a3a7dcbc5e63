/*
 * Request with method code 0 and a null URL, which CookieHeaders uses for its headers.
 */
package com.fenvator.stocknews.api;

final class DefaultHttpRequest extends BaseHttpRequest {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
