package com.fenvator.stocknews.util;

import android.graphics.Bitmap;

/**
 * Passes a decoded bitmap to the callback. The bitmap is only valid while the references are open,
 * so callers must copy it if they need it later.
 */
final class ImageFetchSubscriber extends com.facebook.datasource.BaseDataSubscriber {

	final ImageUtil.ImageCallback callback;
	
	ImageFetchSubscriber(ImageUtil.ImageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onNewResultImpl(com.facebook.datasource.DataSource dataSource) {
		// Results that are not finished yet are ignored.
		if (!dataSource.isFinished()) {
			return;
		}
		com.facebook.common.references.CloseableReference imageReference = (com.facebook.common.references.CloseableReference) dataSource.getResult();

		if (imageReference != null) {
			// A second reference is held while the bitmap is read, and both are closed in finally.
			com.facebook.common.references.CloseableReference closeableReference = imageReference.clone();
	        try {
	            Object image = closeableReference.get();
	            com.facebook.imagepipeline.image.CloseableBitmap closeableBitmap = (com.facebook.imagepipeline.image.CloseableBitmap) image;
	            Bitmap underlyingBitmap = closeableBitmap.getUnderlyingBitmap();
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
	public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
		if (callback != null) {
			callback.onFailure();
		}
	}

}
