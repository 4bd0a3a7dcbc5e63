/*
 * Decodes the picture named by the intent data when the view is built and keeps it in source. A
 * confirm click reads the settings ImageCropper put in the extras and cuts the largest centred
 * rectangle of that ratio. It then optionally scales the result, compresses it to the output uri's
 * file path and finishes. The result is RESULT_OK only when writing succeeded.
 */
package com.fenvator.stocknews.photo.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.util.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The in-app crop screen: shows the picture, and on confirm writes its centre, cut to the asked
 * aspect ratio and scaled to the asked size, to the output uri, then returns RESULT_OK.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private Bitmap source;

    @Override
    protected View onCreateContentView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        View view = li.inflate(R.layout.activity_crop_image, container, false);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            // If decoding fails, source stays null, and a confirm click then shows an error toast
            // instead of cropping.
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) view.findViewById(R.id.crop_image_iv)).setImageBitmap(source);
        view.findViewById(R.id.crop_confirm_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        if (source == null) {
            ToastUtils.showToastRes(this, R.string.select_picture_error_please_retry);
            return;
        }
        // The aspect is 1:1 when the extras are absent.
        int aspectX = intent.getIntExtra(ImageCropper.EXTRA_ASPECT_X, 1);
        int aspectY = intent.getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 1);
        int width = source.getWidth();
        // Tries the full width first; if the derived height is taller than the picture, it uses
        // the full height instead. For example, 1000x800 at 1:1 gives 800x800 at offset (100, 0).
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Scales only when EXTRA_SCALE is true, and a missing output size falls back to the
        // cropped size.
        if (intent.getBooleanExtra(ImageCropper.EXTRA_SCALE, false)) {
            cropped = Bitmap.createScaledBitmap(cropped, intent.getIntExtra(ImageCropper.EXTRA_OUTPUT_X, width),
                    intent.getIntExtra(ImageCropper.EXTRA_OUTPUT_Y, height), true);
        }
        Uri output = intent.getParcelableExtra(ImageCropper.EXTRA_OUTPUT);
        try {
            // Writes to the uri's path as a plain file, so the output must be a file uri with a
            // writable path.
            OutputStream out = new FileOutputStream(output.getPath());
            // The format extra must exactly name a Bitmap.CompressFormat constant such as "JPEG"
            // or "PNG"; quality defaults to 100.
            cropped.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra(ImageCropper.EXTRA_OUTPUT_FORMAT)),
                    intent.getIntExtra(ImageCropper.EXTRA_OUTPUT_QUALITY, 100), out);
            out.close();
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToastRes(this, R.string.upload_pic_failed);
        }
        // Finishes on success and on write failure alike; without setResult the caller gets
        // RESULT_CANCELED.
        finish();
    }
}
