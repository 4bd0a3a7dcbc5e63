/*
 * Base fragment with a tab strip over a SwipeViewPager: onCreateView inflates the layout and binds
 * both views, then onActivityCreated builds a pager adapter from the subclass's fragments and
 * titles, keeps every page in memory and links the tabs to the pager. Visibility is passed to the
 * current page: onShown prepares it once initialized, and onHidden hides it.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.UiUtils;
import com.astuetz.PagerSlidingTabStrip;
import com.fenvator.stocknews.view.SwipeViewPager;

import java.util.ArrayList;

/**
 * @ClassName BaseTabMainFragment
 * @Description 带viewpager和tab的fragment基类
 */
public abstract class BaseTabMainFragment  extends BaseFragment {

	/**
	 * Package-private so BaseTabMainFragment$$ViewBinder can assign it during bindViews.
	 */
	@Bind(R.id.tabs)
	PagerSlidingTabStrip mTab;
	@Bind(R.id.viewpager)
	SwipeViewPager mViewPager;

	private TitledFragmentPagerAdapter pagerAdapter;
	/**
	 * The same list that is handed to the adapter; getCurrentFragment indexes it by pager
	 * position, so its order must match getTabTitles.
	 */
	private ArrayList pageList;
	/**
	 * Cached lazily by getCurrentFragment.
	 */
	private FragmentManager childFragmentManager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info, null);
		bindViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle saveInstanceState) {
		super.onActivityCreated(saveInstanceState);
		// The views are already bound in onCreateView, so the pager can be set up here.
		setupViewPager();
	}

	protected void bindViews(View view) {
		ButterKnife.bind(this, view);
		// Page spacing is applied right after binding, once mViewPager is non-null.
		UiUtils.setPageSpacing(mViewPager);
	}

	/**
	 * 返回组织PagerSlidingTabStrip的标题
	 */
	protected abstract String[] getTabTitles();

	/**
	 * 返回Tab下fragment列表
	 */
	protected abstract ArrayList createFragments();


	public PagerSlidingTabStrip getTabStrip() {
		return mTab;
	}

	private void setupViewPager() {
		// createFragments is called on each setup.
		pageList = createFragments();
		pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), pageList, getTabTitles());
		mViewPager.setAdapter(pagerAdapter);
		// keep all tab fragments in memory
		mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

		//tab与viewpager关联
		mTab.setViewPager(mViewPager);
	}
	@Override
	public void onShown() {
		super.onShown();
		// prepare the current page only after initialization
		if (initialized) {
			BaseFragment fragment = getCurrentFragment();
			if (fragment != null) {
				fragment.onPrepare();
			}
		}
	}

	@Override
	public void onHidden() {
		super.onHidden();
		// There is no initialized check here; getCurrentFragment returns null until the pager is
		// set up.
		BaseFragment fragment = getCurrentFragment();
		if (fragment != null) {
			fragment.onHidden();
		}
	}
	/**
	 * 获取当前tab的fragment
	 *
	 * @return
	 */
	private BaseFragment getCurrentFragment() {
		BaseFragment fragment = null;
		// Returns null when there is no activity, no pager or adapter yet, or a position outside
		// the list, for example position 3 with 3 pages.
		if (activity != null) {
			if (childFragmentManager == null) {
				childFragmentManager = getChildFragmentManager();
			}

			if (childFragmentManager != null && mViewPager != null
					&& pagerAdapter != null && pageList != null) {
				final int currentTabPosition = mViewPager.getCurrentItem();
				if (currentTabPosition >= 0
						&& currentTabPosition <= pageList.size() - 1) {
					fragment = (BaseFragment)pageList.get(currentTabPosition);
				}
			}

		}
		return fragment;
	}

}
