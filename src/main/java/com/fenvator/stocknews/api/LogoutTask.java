/*
 * Runnable that ApiClient posts on a 401; when run, it shows the authorization error through
 * ToastUtils.
 */
package com.fenvator.stocknews.api;

import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.util.ToastUtils;

final class LogoutTask implements Runnable {
    @Override
    public void run() {
        ToastUtils.showAuthorizeError(StockNewsApplication.getInstance());
    }
}
