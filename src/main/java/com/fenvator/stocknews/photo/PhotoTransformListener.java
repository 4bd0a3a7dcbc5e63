/*
 * Relays PhotoView transform events to PhotoActivity. A value of 2 finishes the activity, a value
 * of 1 shows the spinner if the bitmap has not arrived yet, and any other value is ignored.
 */
package com.fenvator.stocknews.photo;

import com.fenvator.stocknews.view.photoview.PhotoView;

class PhotoTransformListener implements PhotoView.OnTransformListener {
    final PhotoActivity activity;

    PhotoTransformListener(PhotoActivity photoActivity) {

        this.activity = photoActivity;

    }

    @Override
    public void onTransform(int transformation) {
        if (transformation == 2) {
            activity.finish();
        } else if (transformation == 1) {
            if (activity.bitmap == null) {
                activity.showSpinner();
            }
        }
    }

}
