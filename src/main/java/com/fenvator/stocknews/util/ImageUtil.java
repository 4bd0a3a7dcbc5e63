/*
 * Thin helpers over Fresco: they load a SimpleDraweeView from a URI or a local path, and fetch a
 * decoded Bitmap through the image pipeline with an optional resize. They need Fresco initialized
 * first, as AppInitializer.init does.
 */
package com.fenvator.stocknews.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageUtil {
	public interface ImageCallback {
        /**
         * 请求图片成功后回调
         * @param bitmap
         *          请求到的图片
         */
        void onSuccess(Bitmap bitmap);
		void onFailure();
    }

	public static void setImageFromUri(SimpleDraweeView draweeView, String imageUri) {
		draweeView.setImageURI(Uri.parse(imageUri));
	}

	public static void setLocalImage(SimpleDraweeView draweeView, String imagePath, boolean evict) {
		Uri uri = Uri.parse("file://" + imagePath);
		// Evicting the cached copy makes a file rewritten at the same path show its new content
		// instead of the old decoded image.
		if (evict) {
			Fresco.getImagePipeline().evictFromMemoryCache(uri);
		}
		draweeView.setImageURI(uri);
	}

	public static void loadBitmap(Context context, String uri, ImageCallback callback) {
		// A width and height of 0 skip resizing, so the full-size image is decoded.
		fetchBitmap(context, Uri.parse(uri), 0, 0, new ImageFetchSubscriber(callback));
	}

	public static void fetchBitmap(Context context, Uri uri, int width, int height, DataSubscriber subscriber) {
		ImagePipeline imagePipeline = Fresco.getImagePipeline();

		ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);

		if (width > 0 && height > 0) {
			request.setResizeOptions(new ResizeOptions(width, height));
		}

		// CallerThreadExecutor runs the subscriber on whichever thread delivers the result, which
		// need not be the main thread.
		imagePipeline.fetchDecodedImage(request.build(), context).subscribe(subscriber, CallerThreadExecutor.getInstance());
	}
}
