/*
 * Connects BaseTabMainFragment to its views: bind uses the ButterKnife finder to fetch the
 * required views R.id.tabs and R.id.viewpager from source and casts them into mTab and mViewPager,
 * and unbind sets both fields back to null.
 */
package com.fenvator.stocknews.base;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;
import com.astuetz.PagerSlidingTabStrip;
import com.fenvator.stocknews.view.SwipeViewPager;

public class BaseTabMainFragment$$ViewBinder implements ButterKnife.ViewBinder<BaseTabMainFragment> {
  @Override public void bind(ButterKnife.Finder finder, final BaseTabMainFragment target, Object source) {
    View view;
    // The field description is what a failed lookup or cast reports.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTab'");
    target.mTab = finder.<PagerSlidingTabStrip>castView(view, R.id.tabs, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.<SwipeViewPager>castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(BaseTabMainFragment target) {
    target.mTab = null;
    target.mViewPager = null;
  }
}
