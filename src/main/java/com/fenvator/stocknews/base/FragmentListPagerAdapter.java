/*
 * Pager adapter backed by a caller-supplied list of fragment instances, tagged in the same way as
 * the base class. destroyItem is empty, so pages that leave the pager are not detached and their
 * fragments stay attached; with POSITION_NONE the pager re-instantiates pages on
 * notifyDataSetChanged and finds those fragments again by tag.
 */
package com.fenvator.stocknews.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {
    private FragmentTransaction curTransaction;
    private ArrayList fragments;
    private final FragmentManager fragmentManager;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager);
        this.curTransaction = null;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // POSITION_NONE: pages are always rebuilt on data change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Same tag format as the base, for example position 0 and class a.B give "position : 0 name :
     * a.B".
     */
    @Override
    public String makeFragmentName(int position, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("position : ").append(position).append(" name : ").append(name);
        return sb.toString();
    }
}
