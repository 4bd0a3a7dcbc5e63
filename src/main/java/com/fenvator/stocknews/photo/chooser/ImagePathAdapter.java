/*
 * Grid adapter over a list of image file paths, one thumbnail per cell. Each cell is tagged with
 * its path and asks the ImageLoader singleton for a bitmap at a third of the screen width by 150
 * dp. A bitmap returned at once shows directly; otherwise a placeholder shows until
 * ItemThumbCallback finds the tagged view in parentView and sets the loaded bitmap.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.AppUtils;

import java.util.ArrayList;

public class ImagePathAdapter extends BaseAdapter {

    private Context context = null;

    private ArrayList imagePaths = new ArrayList();

    /**
     * Package-visible so ItemThumbCallback can search it for the view tagged with a path.
     */
    View parentView = null;

    private Point thumbSize;

    public ImagePathAdapter(Context context, ArrayList imagePaths, View parentView) {
        // Keeps the caller's list rather than a copy, so positions here match the caller's own
        // indexing.
        this.imagePaths = imagePaths;
        this.context = context;
        this.parentView = parentView;

        int windowWidth = ScreenUtils.getScreenSize(this.context)[0];
        // Example: a first screen-size value of 1080 gives thumbnails 360 pixels wide.
        int thumbWidth = windowWidth / 3;
        int thumbHeight = AppUtils.dipToPx(this.context, 150);

        thumbSize = new Point(thumbWidth, thumbHeight);
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    public String getPath(int pos) {
        if (pos >= 0 && pos <= imagePaths.size()) {
            return (String)imagePaths.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ImageViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.griditem_image_chooser_detail, null);

            viewHolder.thumb = (MyImageView)view.findViewById(R.id.list_item_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder)view.getTag();
        }

        String imagePath = getPath(position);
        // The tag is what ItemThumbCallback matches on, so a recycled cell stops accepting late
        // results for its previous path.
        viewHolder.thumb.setTag(imagePath);
        Bitmap bm = ImageLoader.getInstance().getBitmap(imagePath, thumbSize, new ItemThumbCallback(this));
        if (bm != null) {
            viewHolder.thumb.setImageBitmap(bm);
        } else {
            viewHolder.thumb.setImageResource(R.drawable.pic_thumb);
        }

        return view;
    }

    static class ImageViewHolder {
        public MyImageView thumb;
    }
}
