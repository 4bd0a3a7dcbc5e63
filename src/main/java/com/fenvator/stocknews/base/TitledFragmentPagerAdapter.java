/*
 * Pager adapter over a fragment list with one title per page, both supplied by the caller.
 */
package com.fenvator.stocknews.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class TitledFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList fragments;
    private final String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
        // Titles are matched to fragments by index, so the sizes must agree; otherwise
        // construction fails with IllegalArgumentException.
        if (this.fragments.size() != this.titles.length) {
            throw new IllegalArgumentException("Fragment size not equal titles size!");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    /**
     * The tag format differs from the base: position 1 and class a.B give "position : 1 fragment :
     * a.B".
     */
    @Override
    public String makeFragmentName(int position, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("position : ").append(position).append(" fragment : ").append(name);
        return sb.toString();
    }
}
