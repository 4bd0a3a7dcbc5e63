/*
 * Draws a one-pixel light grey line across the bottom of the layout; setLineVisible switches it
 * and redraws.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a thin divider line along its bottom edge.
 */
public class LineRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint();
    private boolean lineVisible = true;

    public LineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFDDDDDD);
        // Without this a ViewGroup skips onDraw and the line never appears.
        setWillNotDraw(false);
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            // onDraw runs before the children draw, so a child reaching the bottom edge covers the
            // line.
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
        }
    }
}
