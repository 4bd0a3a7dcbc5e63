/*
 * News list that requests its pages with news type 2.
 */
package com.fenvator.stocknews.news;

public class HotNewsFragment extends NewsListFragment {

    public static HotNewsFragment newInstance() {
        return new HotNewsFragment();
    }

    @Override
    public int getNewsType() {
        return 2;
    }
}
