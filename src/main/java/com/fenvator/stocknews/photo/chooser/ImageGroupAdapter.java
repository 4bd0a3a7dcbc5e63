/*
 * Grid adapter for ImageGroup folders: each cell shows the folder name, its image count and a
 * thumbnail of its first image. Thumbnails come from the ImageLoader singleton at half the screen
 * width by 150 dp. A bitmap the loader returns at once is shown directly; otherwise a placeholder
 * appears and GroupThumbCallback fills the cell later by finding the view tagged with that path
 * inside parentView. Cells are recycled through GroupViewHolder.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.AppUtils;

import java.util.List;

public class ImageGroupAdapter extends BaseAdapter {

    private Context context = null;

    private List groups = null;

    /**
     * Package-visible so GroupThumbCallback can search it for the view tagged with a path.
     */
    View parentView = null;

    private int thumbWidth;

    private int thumbHeight;

    private Point thumbSize;

    public ImageGroupAdapter(Context context, List groups, View parentView) {
        this.groups = groups;
        this.context = context;
        this.parentView = parentView;

        // Example: if getScreenSize reports 1080 as its first value, thumbnails are requested 540
        // pixels wide and 150 dp high.
        int windowWidth = ScreenUtils.getScreenSize(this.context)[0]/2;
        thumbWidth = windowWidth;
        thumbHeight = AppUtils.dipToPx(this.context, 150);

        thumbSize = new Point(thumbWidth, thumbHeight);
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public ImageGroup getGroup(int pos) {
        if (pos >= 0 && pos <= groups.size()) {
            return (ImageGroup)groups.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        GroupViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GroupViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.griditem_image_chooser, null);

            viewHolder.thumb = (MyImageView)view.findViewById(R.id.group_item_image_iv);
            viewHolder.titleView = (TextView)view.findViewById(R.id.group_item_title_tv);
            viewHolder.countView = (TextView)view.findViewById(R.id.group_item_count_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder)view.getTag();
        }

        ImageGroup group = getGroup(position);

        if (group != null) {
            String thumbPath = group.getFirstImagePath();
            viewHolder.titleView.setText(group.getDirName());
            viewHolder.countView.setText(context.getString(R.string.image_count, group.getImageCount()));
            // The path tag lets the asynchronous callback find this exact view. When the cell is
            // recycled it gets the new path, so a late result for the old path no longer matches
            // it.
            viewHolder.thumb.setTag(thumbPath);
            Bitmap bm = ImageLoader
                            .getInstance()
                            .getBitmap(thumbPath, thumbSize, new GroupThumbCallback(this));
            if (bm != null) {
                viewHolder.thumb.setImageBitmap(bm);
            } else {
                // Placeholder shown until GroupThumbCallback delivers the loaded bitmap.
                viewHolder.thumb.setImageResource(R.drawable.pic_thumb);
            }
        }
        return view;
    }

    static class GroupViewHolder {
        public MyImageView thumb;

        public TextView titleView;

        public TextView countView;
    }
}
