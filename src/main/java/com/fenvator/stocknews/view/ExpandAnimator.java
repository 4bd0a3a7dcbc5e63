/*
 * Each setProgress call replaces any running animation with a 200 ms one. It widens the bar from
 * its current layout width to that percent of the container's width, writing each animated value
 * into the bar's layout params.
 */
package com.fenvator.stocknews.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page-load progress bar: the bar grows inside its container to the given percent, and the
 * container hides once 100 is reached.
 */
public class ExpandAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final View layout;
    private final View bar;
    private ValueAnimator animator;

    public ExpandAnimator(View layout, View bar) {
        this.layout = layout;
        this.bar = bar;
    }

    public void setProgress(final int progress) {
        // Cancelling a running animator ends it and fires its pending hide-at-100 listener; making
        // the container visible afterwards undoes that hide.
        cancel();
        layout.setVisibility(View.VISIBLE);
        // Integer percent of the measured width: 400 px at 33 gives 13200 / 100 = 132 px. An
        // unmeasured container gives 0.
        int target = layout.getWidth() * progress / 100;
        // Negative widths such as match_parent or wrap_content start from 0.
        animator = ValueAnimator.ofInt(bar.getLayoutParams().width < 0 ? 0 : bar.getLayoutParams().width, target);
        animator.setDuration(200);
        animator.addUpdateListener(this);
        if (progress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layout.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        bar.setLayoutParams(params);
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
