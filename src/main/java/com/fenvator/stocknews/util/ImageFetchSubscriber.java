/*
 * Adapts a Fresco data source to ImageUtil.ImageCallback, passing the decoded Bitmap to onSuccess
 * once the fetch finishes and calling onFailure when it fails.
 */
package com.fenvator.stocknews.util;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;

final class ImageFetchSubscriber extends BaseDataSubscriber {

	final ImageUtil.ImageCallback callback;
	
	ImageFetchSubscriber(ImageUtil.ImageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onNewResultImpl(DataSource dataSource) {
		// Intermediate results are ignored; only the finished image is delivered.
		if (!dataSource.isFinished()) {
			return;
		}
		CloseableReference imageReference = (CloseableReference) dataSource.getResult();

		if (imageReference != null) {
			CloseableReference closeableReference = imageReference.clone();
	        try {
	            CloseableBitmap closeableBitmap = (CloseableBitmap) closeableReference.get();
	            Bitmap underlyingBitmap = closeableBitmap.getUnderlyingBitmap();
	            if (underlyingBitmap != null && !underlyingBitmap.isRecycled()) {
	                if (callback != null) {
	                    callback.onSuccess(underlyingBitmap);
	                }
	            }
	        } finally {
	        	// Both references are closed after the callback returns, which lets Fresco release
	        	// the bitmap, so onSuccess must use or copy it before returning rather than keep
	        	// it.
	        	imageReference.close();
	            closeableReference.close();
	        }
		}
	}

	@Override
	public void onFailureImpl(DataSource dataSource) {
		if (callback != null) {
			callback.onFailure();
		}
	}

}
