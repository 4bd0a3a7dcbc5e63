package com.fenvator.stocknews.news;

public class HotNewsFragment extends NewsListFragment {

    public static HotNewsFragment removeLoadMoreFooter() {
        HotNewsFragment fragment = new HotNewsFragment();
        return fragment;
    }

    @Override
    public int addLoadMoreFooter() {
        // Sent as the "type" parameter for this tab's list requests.
        return 2;
    }
}
