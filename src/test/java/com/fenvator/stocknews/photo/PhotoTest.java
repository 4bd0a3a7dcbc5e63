package com.fenvator.stocknews.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.model.ImageInfo;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The photo viewer loads its picture, with the spinner until it shows, and closes by transforming out. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void loadsThePhotoAndTransformsOutOnBack() throws Exception {
        App.resetProcess();
        File file = new File(com.fenvator.stocknews.main.StockNewsApplication.getInstance().getFilesDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageInfo info = new ImageInfo();
        info.setImageUrl("file://" + file.getPath());
        info.setOriginalX(10);
        info.setOriginalY(20);
        info.setOriginalWidth(40);
        info.setOriginalHeight(30);

        final PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("image_bundle", info)).setup().get();
        App.await(() -> viewer.bitmap != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.pb).getVisibility());
        PhotoView photo = (PhotoView) App.first(viewer.findViewById(R.id.main_view), PhotoView.class);
        assertEquals(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        App.await(photo::canTransformOut);
        photo.setScale(2f);
        viewer.onBackPressed();
        App.await(viewer::isFinishing);
        assertTrue(viewer.isFinishing());
    }
}
