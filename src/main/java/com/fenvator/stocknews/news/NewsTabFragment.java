/*
 * Home tab that hosts four news lists in a pager under a tab strip. createFragments returns them
 * in the same order as tabTitles, so the title at index i labels fragment i. Page changes go to
 * NewsTabPageListener, and the tab strip is registered with HomeActivity as a header that can
 * hide. Read history is loaded into memory while the fragment is started and saved when it stops.
 */
package com.fenvator.stocknews.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.BaseTabMainFragment;
import com.fenvator.stocknews.main.HomeActivity;

import java.util.ArrayList;

public class NewsTabFragment extends BaseTabMainFragment {
    private static final String[] tabTitles = new String[]{"最新","最热","订阅","快讯"};

    public static NewsTabFragment newInstance() {
        return new NewsTabFragment();
    }

    @Override
    protected String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected ArrayList createFragments() {
        // The adding order below fixes each fragment's pager position and must match tabTitles.
        InfoFragment infoFragment=InfoFragment.newInstance();
        HotNewsFragment hotNewsFragment=HotNewsFragment.newInstance();
        SubscriptionFragment subscriptionFragment=SubscriptionFragment.newInstance();
        ClsFragment clsFragment = ClsFragment.newInstance();

        ArrayList fragments = new ArrayList();
        fragments.add(infoFragment);
        fragments.add(hotNewsFragment);
        fragments.add(subscriptionFragment);
        fragments.add(clsFragment);
        return fragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_info, null);
        bindViews(view);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Attached after super.bindViews, which is expected to have set up the tab strip returned
        // here.
        getTabStrip().setOnPageChangeListener(new NewsTabPageListener(NewsTabFragment.this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).registerHideableHeaderView(getTabStrip());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started asynchronously so list rows can later ask ReadHistory.isRead without blocking.
        ReadHistory.preload(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving also clears the in-memory set, so the next onStart loads it again.
        ReadHistory.save(getActivity());
    }
}
