/*
 * Collects crop settings as extras on a private template intent. getIntent copies that template,
 * targets CropImageActivity and sets the source uri as data. Setters may be called in any order
 * before getIntent, and each call builds a new intent, so one cropper can start several crops.
 */
package com.fenvator.stocknews.photo.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that starts the in-app crop screen, {@link CropImageActivity}.
 */
public class ImageCropper {
    /**
     * Keys shared with CropImageActivity, which reads all of them except EXTRA_RETURN_DATA.
     */
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_OUTPUT_X = "outputX";
    static final String EXTRA_OUTPUT_Y = "outputY";
    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_OUTPUT_FORMAT = "outputFormat";
    static final String EXTRA_OUTPUT_QUALITY = "outputQuality";
    static final String EXTRA_RETURN_DATA = "return-data";
    static final String EXTRA_SCALE = "scale";

    private final Intent intent = new Intent();
    private Uri sourceUri;

    /**
     * aspectX and aspectY become divisors in CropImageActivity, so both must be non-zero; outputX
     * and outputY apply only after setScale(true).
     */
    public ImageCropper(int aspectX, int aspectY, int outputX, int outputY, Uri dest) {
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(EXTRA_OUTPUT_X, outputX);
        intent.putExtra(EXTRA_OUTPUT_Y, outputY);
        intent.putExtra(EXTRA_OUTPUT, dest);
    }

    /**
     * format must be a Bitmap.CompressFormat name, for example "PNG".
     */
    public void setOutputFormat(String format) {
        intent.putExtra(EXTRA_OUTPUT_FORMAT, format);
    }

    public void setOutputQuality(int quality) {
        intent.putExtra(EXTRA_OUTPUT_QUALITY, quality);
    }

    public void setReturnData(boolean returnData) {
        intent.putExtra(EXTRA_RETURN_DATA, returnData);
    }

    public void setScale(boolean scale) {
        intent.putExtra(EXTRA_SCALE, scale);
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public Intent getIntent(Context context) {
        // Copying leaves the template unchanged; a null sourceUri gives an intent with no data.
        return new Intent(intent).setClass(context, CropImageActivity.class).setData(sourceUri);
    }
}
