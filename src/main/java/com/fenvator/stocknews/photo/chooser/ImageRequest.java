/*
 * Describes one thumbnail load: the file path, the target size and the callback to notify. equals
 * compares the exact class and the path only, so two requests for the same file count as equal
 * even with different sizes or callbacks.
 */
package com.fenvator.stocknews.photo.chooser;

import android.graphics.Point;

public class ImageRequest {

    private String path = "";

    private Point size = null;

    private ImageLoader.ImageLoadCallback callback = null;

    public ImageRequest(String path, Point size, ImageLoader.ImageLoadCallback callback) {
        this.path = path;
        this.size = size;
        this.callback = callback;
    }

    public String getPath() {
        return path;
    }

    public Point getSize() {
        return size;
    }

    public ImageLoader.ImageLoadCallback getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        ImageRequest other = (ImageRequest)o;
        return this.path.equals(other.path);
    }

    @Override
    public String toString() {
        return "ImageRequest [mPath=" + path + ", mSize=" + size;
    }
}
