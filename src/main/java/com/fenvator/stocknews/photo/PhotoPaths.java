/*
 * Fixed file paths built by appending file names to StoragePaths.cameraCropDir: three camera temp
 * files and two cropped JPEG files.
 */
package com.fenvator.stocknews.photo;

import com.fenvator.stocknews.util.StoragePaths;

public class PhotoPaths {
    public static final String avatarCameraTemp = StoragePaths.cameraCropDir + "avatar_camera.temp";
    public static final String bannerCameraTemp = StoragePaths.cameraCropDir + "banner_camera.temp";
    public static final String viewpointCameraTemp = StoragePaths.cameraCropDir + "viewpoint_camera.temp";
    public static final String avatarCropFile = StoragePaths.cameraCropDir + "avater_crop.jpg";
    public static final String bannerCropFile = StoragePaths.cameraCropDir + "banner_crop.jpg";
}
