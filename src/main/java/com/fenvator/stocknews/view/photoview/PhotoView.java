package com.fenvator.stocknews.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

/**
 * Zoomable photo view that can grow out of the rectangle the photo had on the previous screen
 * (transform in) and shrink back into it (transform out), telling its listener when each is done.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public interface OnTransformListener {
        /** @param transformation 1 when transform in ended, 2 when transform out ended */
        void onTransform(int transformation);
    }

    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalX;
    private int originalY;
    /**
     * True while a transform animation runs; while it is set, canTransformOut returns false.
     */
    private boolean transforming;
    private OnTransformListener onTransformListener;

    public PhotoView(Context context) {
        super(context);
    }

    public void setOriginalInfo(int width, int height, int x, int y) {
        originalWidth = width;
        originalHeight = height;
        originalX = x;
        originalY = y;
    }

    public void setOnTransformListener(OnTransformListener listener) {
        onTransformListener = listener;
    }

    public boolean canTransformOut() {
        // Without an original rectangle there is nothing to shrink back into.
        return originalWidth > 0 && originalHeight > 0 && !transforming;
    }

    /** Grows from the original rectangle to the whole view, once the view is laid out. */
    public void transformIn() {
        post(new Runnable() {
            @Override
            public void run() {
                setPivotX(0);
                setPivotY(0);
                // The pivot at the top left makes scale plus translation land exactly on the
                // original rectangle. For example, a 270x200 photo at (40, 300) in a 1080x800 view
                // starts at scale 0.25 and offset (40, 300). max(..., 1) avoids dividing by zero.
                setScaleX(originalWidth / (float) Math.max(getWidth(), 1));
                setScaleY(originalHeight / (float) Math.max(getHeight(), 1));
                setTranslationX(originalX);
                setTranslationY(originalY);
                // Animates to full size at the origin, and the listener receives 1.
                animateTo(1, 1, 0, 0, 1);
            }
        });
    }

    /** Shrinks back into the original rectangle. */
    public void transformOut() {
        setPivotX(0);
        setPivotY(0);
        // The reverse of transformIn, measured against the current size; the listener receives 2.
        animateTo(originalWidth / (float) Math.max(getWidth(), 1), originalHeight / (float) Math.max(getHeight(), 1),
                originalX, originalY, 2);
    }

    private void animateTo(float scaleX, float scaleY, float x, float y, final int transformation) {
        // Set before the animation starts, so canTransformOut refuses a second transform while
        // this one runs.
        transforming = true;
        // setListener replaces any earlier listener on this view's animator, so only the latest
        // transform reports its end.
        animate().scaleX(scaleX).scaleY(scaleY).translationX(x).translationY(y).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        transforming = false;
                        if (onTransformListener != null) {
                            onTransformListener.onTransform(transformation);
                        }
                    }
                });
    }

    /** Stops a running transform and lets go of the listener. */
    public void release() {
        animate().cancel();
        onTransformListener = null;
    }
}
