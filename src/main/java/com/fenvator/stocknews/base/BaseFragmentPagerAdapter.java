/*
 * Pager adapter that keeps page fragments in the FragmentManager under tags built from position
 * and class name, reattaching a tagged fragment when its page comes back instead of adding a new
 * one. Attach, add and detach steps collect in one transaction that finishUpdate commits, and
 * setPrimaryItem moves menu visibility and the user-visible hint to the current page alone. No
 * adapter state is saved or restored.
 */
package com.fenvator.stocknews.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    private FragmentTransaction curTransaction;
    private Fragment currentFragment;
    private final FragmentManager fragmentManager;

    public abstract Fragment getItem(int position);

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.curTransaction = null;
        this.currentFragment = null;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem is called here just to read the class name and again below when no tagged
        // fragment exists, so it can run twice for one page.
        String name = getItem(position).getClass().getName();
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        String tag = makeFragmentName(position, name);
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.curTransaction.add(container.getId(), fragment, makeFragmentName(position, name));
        }
        // Pages other than the primary one start hidden; setPrimaryItem later turns the hint on
        // for whichever page becomes current.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        this.curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.curTransaction != null) {
            this.curTransaction.commitAllowingStateLoss();
            this.curTransaction = null;
            // Runs the committed transaction at once so the fragment views exist before
            // isViewFromObject compares them with the pager's views.
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Example: position 2 and class a.B give the tag "position : 2 name : a.B"; subclasses
     * override this to change which existing fragment is found again.
     */
    public String makeFragmentName(int position, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("position : ").append(position).append(" name : ").append(name);
        return sb.toString();
    }
}
