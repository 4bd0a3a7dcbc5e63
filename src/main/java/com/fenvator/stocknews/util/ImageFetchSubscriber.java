package com.fenvator.stocknews.util;

import android.graphics.Bitmap;

/**
 * Passes a decoded bitmap to the callback. The bitmap is only valid while the references are open,
 * so callers must copy it if they need it later.
 */
final class ImageFetchSubscriber extends com.facebook.d.d {

	final ImageUtil.ImageCallback callback;
	
	ImageFetchSubscriber(ImageUtil.ImageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void a(com.facebook.d.e dataSource) {
		// Results that are not finished yet are ignored.
		if (!dataSource.b()) {
			return;
		}
		com.facebook.c.i.a_2 imageReference = (com.facebook.c.i.a_2) dataSource.d();

		if (imageReference != null) {
			// A second reference is held while the bitmap is read, and both are closed in finally.
			com.facebook.c.i.a_2 closeableReference = imageReference.b();
	        try {
	            Object image = closeableReference.a();
	            com.facebook.imagepipeline.h.b_2 closeableBitmap = (com.facebook.imagepipeline.h.b_2) image;
	            Bitmap underlyingBitmap = closeableBitmap.d();
	            if (underlyingBitmap != null && !underlyingBitmap.isRecycled()) {
	                if (callback != null) {
	                    // The callback runs before the references are closed.
	                    callback.onSuccess(underlyingBitmap);
	                }
	            }
	        } finally {
	        	imageReference.close();
	            closeableReference.close();
	        }
		}
	}

	@Override
	public void b(com.facebook.d.e dataSource) {
		if (callback != null) {
			callback.onFailure();
		}
	}

}
