/*
 * Drives the photo viewer against a local backend. It writes a small green PNG to the app's files
 * directory, logs in and posts that file as the account picture, opens an article's detail page
 * and taps the first comment row's avatar. The viewer is then built from the intent that tap
 * recorded. The test waits for its bitmap, checks the pixels, zooms, and presses back until the
 * activity finishes.
 */
package com.fenvator.stocknews.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.news.InfoDetailActivity;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

/** A commenter's avatar opens the photo viewer, which loads the picture, with the spinner until it shows, and closes by transforming out. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void commenterAvatarOpensTheViewerWhichTransformsOutOnBack() throws Exception {
        Backend.start();
        File file = new File(com.fenvator.stocknews.main.StockNewsApplication.getInstance().getFilesDir(), "photo.png");
        // A solid 40x30 bitmap gives one known color to compare. PNG is lossless, so the pixel
        // read back at (5, 5) must still equal Color.GREEN exactly.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // 老张, who wrote the newest comment on n1, sets his avatar
        App.login("13800000000");
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("picture", "file://" + file.getPath());
        ApiClient.postList(ApiUrls.getAccountUpdateUrl(), params, EmptyResponse.class);
        Article article = new Article();
        article.newsId = "n1";
        final InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("info", article)).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.loadmore_lv);
        // Header rows count as children too. A child count above the header count means at least
        // one comment row has been laid out, and the first row after the headers is the one
        // clicked.
        App.await(() -> list.getChildCount() > list.getHeaderViewsCount());
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.user_photo_iv).performClick();

        // Under Robolectric a click only records the start request. The viewer is built by hand
        // from that recorded intent after its target class is checked.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        final PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // The picture loads off the main thread, so await keeps idling the looper until
        // viewer.bitmap is set; only then is the spinner expected to be GONE.
        App.await(() -> viewer.bitmap != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.pb).getVisibility());
        PhotoView photo = (PhotoView) App.first(viewer.findViewById(R.id.main_view), PhotoView.class);
        assertEquals(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        App.await(photo::canTransformOut);
        // Scaling to 2 before back makes the exit start from a zoomed picture rather than the
        // resting one.
        photo.setScale(2f);
        viewer.onBackPressed();
        App.await(viewer::isFinishing);
        assertTrue(viewer.isFinishing());
    }
}
