/*
 * Recolors BaseArticleActivity's headerView for the length of an animation: pressed title color
 * when it starts, white when it ends.
 */
package com.fenvator.stocknews.news;

import android.view.animation.Animation;

import com.fenvator.stocknews.R;

class HeaderAnimationListener implements Animation.AnimationListener {
    final BaseArticleActivity activity;

    HeaderAnimationListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.headerView.setBackgroundColor(activity.getResources().getColor(R.color.app_title_color_pressed));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The end color is always bg_white, whatever the background was before the start. Repeats
        // are ignored.
        activity.headerView.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
