/*
 * Puts an asynchronously loaded thumbnail into the ImageGroupAdapter cell whose view is tagged
 * with the image path. If no view inside parentView carries that tag any more, or the bitmap is
 * null, nothing changes.
 */
package com.fenvator.stocknews.photo.chooser;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GroupThumbCallback implements ImageLoader.ImageLoadCallback {
    final ImageGroupAdapter adapter;

    GroupThumbCallback(ImageGroupAdapter imageGroupAdapter) {
        this.adapter = imageGroupAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String imgPath) {
        ImageView imageView = (ImageView)adapter.parentView.findViewWithTag(imgPath);
        if (bm != null && imageView != null) {
            imageView.setImageBitmap(bm);
        }
    }
}
