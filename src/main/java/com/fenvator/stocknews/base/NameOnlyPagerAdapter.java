/*
 * Pager adapter whose fragment tags are just the class name, so a page's tag does not change with
 * its position.
 */
package com.fenvator.stocknews.base;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class NameOnlyPagerAdapter extends FragmentListPagerAdapter {
    public NameOnlyPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager, fragments);
    }

    @Override
    public String makeFragmentName(int position, String name) {
        return name;
    }
}
