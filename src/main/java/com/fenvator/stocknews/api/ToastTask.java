/*
 * Runnable that ApiClient posts to the application; when run, it shows its fixed message through
 * ToastUtils.
 */
package com.fenvator.stocknews.api;

import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.util.ToastUtils;

final class ToastTask implements Runnable {

    final String msg;

    ToastTask(String msg) {
        this.msg = msg;
    }

    public void run() {
        ToastUtils.showToast(StockNewsApplication.getInstance(), msg);
    }

}
