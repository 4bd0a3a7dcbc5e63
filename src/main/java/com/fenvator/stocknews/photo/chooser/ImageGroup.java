/*
 * Bucket of image paths for one folder name. Equality uses the folder name only, which lets
 * ImageScanTask find the existing group for a path with indexOf. getFirstImagePath supplies the
 * thumbnail path, or an empty string when the group has no images.
 */
package com.fenvator.stocknews.photo.chooser;

import java.util.ArrayList;

public class ImageGroup {
    private String dirName = "";

    private ArrayList imagePaths = new ArrayList();

    /**
     * @return the dirName
     */
    public String getDirName() {
        return dirName;
    }

    /**
     * @param dirName the dirName to set
     */
    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getFirstImagePath() {
        return imagePaths.size() > 0 ? (String)imagePaths.get(0) : "";
    }

    public void addImage(String path) {
        // Recreates the list if it is null, so the first add always has a list to go into.
        if (imagePaths == null) {
            imagePaths = new ArrayList();
        }
        imagePaths.add(path);
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    /**
     * @return the images
     */
    public ArrayList getImagePaths() {
        // Returns the live list itself; ImageChooserActivity puts it straight into an intent
        // extra.
        return imagePaths;
    }

    @Override
    public String toString() {
        return "ImageGroup [firstImgPath=" + getFirstImagePath() + ", dirName=" + dirName + ", imageCount="
                + getImageCount() + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageGroup)) {
            return false;
        }
        ImageGroup im = (ImageGroup)o;
        // Two groups with the same dirName are equal whatever images they hold. This is what lets
        // a fresh, empty group find a folder's existing entry.
        return this.dirName.equals(im.dirName);
    }
}
