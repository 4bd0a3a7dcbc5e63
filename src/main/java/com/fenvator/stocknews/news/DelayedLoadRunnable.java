package com.fenvator.stocknews.news;

class DelayedLoadRunnable implements Runnable {
    final InfoFragment fragment;

    DelayedLoadRunnable(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(true);
    }
}
