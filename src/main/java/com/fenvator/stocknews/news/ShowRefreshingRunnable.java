/*
 * Turns on InfoFragment's refresh spinner when run, posted to the view queue after cached news is
 * shown.
 */
package com.fenvator.stocknews.news;

class ShowRefreshingRunnable implements Runnable {
    final InfoFragment fragment;

    ShowRefreshingRunnable(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(true);
    }
}
