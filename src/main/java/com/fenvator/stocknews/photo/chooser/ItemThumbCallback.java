/*
 * Puts an asynchronously loaded thumbnail into the ImagePathAdapter cell whose view is tagged with
 * the image path. If no view in parentView carries that tag any more, or the bitmap is null,
 * nothing changes.
 */
package com.fenvator.stocknews.photo.chooser;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ItemThumbCallback implements ImageLoader.ImageLoadCallback {
    final ImagePathAdapter adapter;

    ItemThumbCallback(ImagePathAdapter imagePathAdapter) {
        this.adapter = imagePathAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String imgPath) {
        ImageView imageView = (ImageView)adapter.parentView.findViewWithTag(imgPath);
        if (bm != null && imageView != null) {
            imageView.setImageBitmap(bm);
        }
    }
}
