/*
 * Starts the activities used to get an image: the system gallery or document picker, an in-app
 * chooser, the system or in-app cropper, and the camera. Each method only launches an activity
 * with a request code; the picked, cropped or captured image comes back through the caller's
 * onActivityResult, so the caller must handle the codes it passes or that pickImage uses.
 */
package com.fenvator.stocknews.util.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.fenvator.common.utils.FileUtils;
import com.fenvator.common.utils.StorageUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.photo.chooser.ImageChooserActivity;
import com.fenvator.stocknews.photo.crop.ImageCropper;
import com.fenvator.stocknews.util.StoragePaths;
import com.fenvator.stocknews.util.ToastUtils;

import java.io.File;

public class ImagePicker
{
    /** 启动本地图片浏览 */
    public static void pickImage(Activity activity, boolean justGallery) {
        try
        {
            if (justGallery) {
                // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices use
                // ACTION_GET_CONTENT instead.
                if (Build.VERSION.SDK_INT < 19) {
                    openGallery(activity, 34);
                } else {
                    openDocument(activity, 33);
                }
            } else {
                openChooser(activity, 37);
            }
        }
        catch (Exception e)
        {
            openChooser(activity, 37);
        }
    }

    /** 系统相册 */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 系统文档管理器 */
    public static void openDocument(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 应用内相册 */
    public static void openChooser(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Square crop: the aspect ratio defaults to 1:1.
     */
    public static void cropWithSystemApp(Activity activity, Uri source, Uri dest, int width,
                                         int height, int requestCode) {
        cropWithSystemApp(activity, source, dest, width, height, 1, 1, requestCode);
    }

    public static void cropWithSystemApp(Activity activity, Uri source, Uri dest, int width,
                                         int height, int aspectX, int aspectY, int requestCode) {
        // Makes sure the crop folder exists before the cropper writes its output.
        FileUtils.ensureDir(StoragePaths.cameraCropDir);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dest);
        // With return-data false the cropped image is written to dest rather than returned as a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same contract as cropWithSystemApp, but crops inside the app and writes JPEG at quality 100
     * to dest.
     */
    public static void cropWithImageCropper(Activity activity, Uri source, Uri dest, int width,
                                            int height, int requestCode) {
        cropWithImageCropper(activity, source, dest, width, height, 1, 1, requestCode);
    }

    public static void cropWithImageCropper(Activity activity, Uri source, Uri dest, int width,
                                            int height, int aspectX, int aspectY, int requestCode) {
        FileUtils.ensureDir(StoragePaths.cameraCropDir);
        ImageCropper cropper = new ImageCropper(aspectX, aspectY, width, height, dest);
        cropper.setOutputFormat(Bitmap.CompressFormat.JPEG.toString());
        cropper.setOutputQuality(100);
        cropper.setReturnData(false);
        cropper.setScale(true);
        cropper.setSourceUri(source);
        activity.startActivityForResult(cropper.getIntent(activity), requestCode);
    }

    /** 调用系统相机拍照 */
    public static void captureImage(Activity activity, String fileName, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (StorageUtils.isExternalStorageAvailable()) {
            // The camera app writes the full photo to fileName, so its parent folder is created
            // first.
            FileUtils.ensureDir(new File(fileName).getParent());
            try {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
                activity.startActivityForResult(intent, requestCode);
            }
            catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastRes(activity, R.string.device_not_suport_take_picture);
            }
        } else {
            // Without usable external storage no capture is started.
            ToastUtils.showToastRes(activity, R.string.sd_invailable);
        }
    }
}
