/*
 * Serves the phone's gallery as a content provider: each query lists every file in the
 * external-storage camera folder as one DATA path per row, ignoring the URI, projection, selection
 * and sort order. takePicture writes a 320x240 solid green JPEG there, so a later query returns
 * its path; insert, update and delete change nothing.
 */
package com.fenvator.stocknews.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host phone's gallery (its media store), holding the pictures in its camera folder; the
 * start command puts one picture there.
 */
public class HostGallery extends ContentProvider {

    static File cameraFolder() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** A green picture in the camera folder. */
    static void takePicture() throws IOException {
        // The folder must exist before the FileOutputStream opens, or the write fails; an existing
        // folder is left as it is.
        cameraFolder().mkdirs();
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
        FileOutputStream out = new FileOutputStream(new File(cameraFolder(), "IMG_0001.jpg"));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        File[] pictures = cameraFolder().listFiles();
        // listFiles gives null when the folder is missing or unreadable, so the query then returns
        // an empty cursor.
        for (File picture : pictures == null ? new File[0] : pictures) {
            cursor.addRow(new Object[] {picture.getPath()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, the format takePicture writes.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
