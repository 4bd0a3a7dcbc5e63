/*
 * ImageView that stores its measured width and height in a Point after each measure pass; getPoint
 * returns that same Point object. Holders of it therefore see later sizes, and both values are
 * zero before the first measure.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    private Point measuredSize = new Point();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredSize.x = getMeasuredWidth();
        measuredSize.y = getMeasuredHeight();
    }

    public Point getPoint() {
        return measuredSize;
    }
}
