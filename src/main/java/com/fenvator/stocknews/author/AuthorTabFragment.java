/*
 * Hosts two tabs: the add-subscription list at index 0 and the managed subscriptions at index 1.
 * Titles and fragments are given in the same order. Inside HomeActivity the tab strip is
 * registered as a hideable header, and page changes are logged through TabPageChangeListener.
 */
package com.fenvator.stocknews.author;

import android.os.Bundle;
import android.view.View;

import com.fenvator.stocknews.base.BaseTabMainFragment;
import com.fenvator.stocknews.main.HomeActivity;

import java.util.ArrayList;

public class AuthorTabFragment extends BaseTabMainFragment {
    /**
     * The order must match createFragments and the position cases in TabPageChangeListener.
     */
    private static final String[] tabTitles = {"添加订阅", "管理订阅"};

    /** 生成Fragment对象 */
    public static AuthorTabFragment newInstance() {
        return new AuthorTabFragment();
    }

    @Override
    protected String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected ArrayList createFragments() {
        ArrayList fragments = new ArrayList<>();
        fragments.add(AddAuthorFragment.newInstance());
        fragments.add(SubscribedAuthorFragment.newInstance());
        return fragments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens only when the host is a HomeActivity.
        if (this.activity instanceof HomeActivity) {
            ((HomeActivity) this.activity).registerHideableHeaderView(getTabStrip());
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        getTabStrip().setOnPageChangeListener(new TabPageChangeListener
                (this));
    }

}
