/*
 * Scans the MediaStore external images table in the background for JPEG and PNG entries and groups
 * them into ImageGroup objects by the name of each file's parent folder. The constructor hands the
 * groups list to the base class as the result, so the callback receives the same list this task
 * fills. Success is true unless the query or the iteration throws.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class ImageScanTask extends CallbackAsyncTask {
    private Context context = null;

    private ArrayList groups = new ArrayList();

    public ImageScanTask(Context context, LoadCallback callback) {
        this.context = context;
        // result points at the list before the scan starts, so nothing has to be copied when the
        // scan completes.
        this.result = groups;
        setCallback(callback);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return scanImages((Void[])params);
    }

    protected Boolean scanImages(Void... params) {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        StringBuilder selection = new StringBuilder();
        // The two placeholders take the two MIME types given as selection arguments below.
        selection.append(MediaStore.Images.Media.MIME_TYPE + "=?").append(" or ").
            append(MediaStore.Images.Media.MIME_TYPE + "=?");
        Cursor cursor = null;
        try {
            cursor = cr.query(imageUri, null, selection.toString(), new String[] {
                "image/jpeg", "image/png"
            }, MediaStore.Images.Media.DATE_TAKEN);

            // A null cursor makes this line throw; the catch below turns that into a false result.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File file = new File(path);
                // Groups are keyed on the parent folder's bare name, so /a/Camera/x.jpg and
                // /b/Camera/y.jpg both land in "Camera". A path with no parent uses its own file
                // name.
                String dirName= (file.getParentFile()==null) ? file.getName() :file.getParentFile().getName() ;

                ImageGroup imgGroup = new ImageGroup();
                imgGroup.setDirName(dirName);
                // indexOf uses ImageGroup.equals, which compares only dirName, so the temporary
                // group finds an existing one through a linear search on every row.
                int pos = groups.indexOf(imgGroup);
                if (pos >= 0) {
                    imgGroup = (ImageGroup)groups.get(pos);
                    imgGroup.addImage(path);
                } else {
                    imgGroup.addImage(path);
                    groups.add(imgGroup);
                }
            }
        } catch (Exception e) {
            // Groups already built stay in the list, but the false flag makes LoadResultCallback
            // report a failure.
            return false;
        } finally {
            // Runs on both the success path and the failure path, so the cursor is closed either
            // way.
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return true;
    }
}
