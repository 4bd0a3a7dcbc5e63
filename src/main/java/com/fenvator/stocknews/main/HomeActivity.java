/*
 * Builds the home screen from three fragment pages and a tab bar whose child order matches the
 * page order. A tab click sets the pager's page, and every page change then re-marks the selected
 * tab. The base LoadingActivity gets its menu resource and item handling from here, while its data
 * hooks return no request and data that never counts as empty. Destroying the screen also unbinds
 * the update download held by ActivityObserverHub.
 */
package com.fenvator.stocknews.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.author.AuthorTabFragment;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.base.NameOnlyPagerAdapter;
import com.fenvator.stocknews.news.AddSubcriptionActivity;
import com.fenvator.stocknews.news.NewsTabFragment;
import com.fenvator.stocknews.search.SearchArticleActivity;
import com.fenvator.stocknews.setting.AboutActivity;
import com.fenvator.stocknews.setting.MineFragment;
import com.fenvator.stocknews.view.SwipeViewPager;

import java.util.ArrayList;

/**
 * The home screen: the news, subscription and mine tabs in a pager that only the tab bar turns;
 * its menu opens article search, proposing an account and about.
 */
public class HomeActivity extends LoadingActivity implements View.OnClickListener {
    private SwipeViewPager viewPager;
    private ViewGroup tabBar;

    @Override
    protected View onCreateContentView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        View view = li.inflate(R.layout.activity_home, container, false);
        // Page order here is the tab order: index 0 is news, 1 is subscriptions and 2 is mine, and
        // onClick maps tab children to these indexes.
        ArrayList fragments = new ArrayList();
        fragments.add(NewsTabFragment.newInstance());
        fragments.add(AuthorTabFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        viewPager = (SwipeViewPager) view.findViewById(R.id.home_pager);
        viewPager.setCanScroll(false);
        // A limit of size minus one (2 here) keeps every page alive once it is created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new NameOnlyPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabBar = (ViewGroup) view.findViewById(R.id.home_tabs);
        // Every tab child gets the same listener, and its position in tabBar is the page it opens,
        // so the children must stay in fragment order.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        // The initial page does not fire onPageSelected, so tab 0 is marked by hand.
        selectTab(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        // false switches pages without the scroll animation, and the page-change listener then
        // updates the selected tab.
        viewPager.setCurrentItem(tabBar.indexOfChild(v), false);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Only the child at position is selected and all the others are cleared, so exactly
            // one tab shows as active.
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public int onCreateOptionsMenu() {
        return R.menu.menu_home;
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        if (itemId == R.id.action_search_article) {
            startActivity(SearchArticleActivity.class);
        } else if (itemId == R.id.action_add_subscription) {
            startActivity(AddSubcriptionActivity.class);
        } else if (itemId == R.id.action_about) {
            startActivity(AboutActivity.class);
        } else {
            // Unknown ids are reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the download service bound by ActivityObserverHub.startUpdate and clears its
        // handle, so a later startUpdate binds it again.
        ActivityObserverHub.getInstance().stopUpdate();
    }

    @Override
    protected boolean isDataEmpty(BaseResult data) {
        // Home has no data of its own: it never counts as empty, and onRequest returns null.
        return false;
    }

    @Override
    protected BaseResult onRequest() {
        return null;
    }

    @Override
    protected void onUIResponse(BaseResult data) {
    }
}
