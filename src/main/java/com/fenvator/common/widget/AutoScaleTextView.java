/*
 * A TextView that lowers its text size until the text's single-line measured width fits the view
 * width minus horizontal padding, never below a minimum size. Size changes and text changes both
 * lead to autoScale, which binary-searches a font size on a private Paint copy and applies the
 * result in pixels. maxTextWidth keeps the widest width the view has been laid out at and is the
 * fitting width used when text changes. defaultTextSize is the size each refit restarts from.
 * skipNextResize lets a refit done in onTextChanged suppress the next onSizeChanged pass, and
 * onMeasure records whether the parent fixes the width.
 */
package com.fenvator.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvator.common.R;

public class AutoScaleTextView extends TextView
{
    /**
     * Direction of the last autoScale result relative to lastTextSize; onTextChanged treats
     * NOTHING, together with an unchanged width and the default size, as a sign that no reset is
     * needed.
     */
    private static final int GROWING = 2;
    private static final int SHRINKING = 1;
    private static final int NOTHING = 0;

    private int scaleState = NOTHING;
    
    /**
     * Scratch paint, copied from the view's paint before each measurement, so trial sizes never
     * change the displayed text.
     */
    private Paint paint;
    /**
     * Holds either the text before the latest setText or the text seen by the last handled size
     * change; identical text is ignored by comparing against it.
     */
    private CharSequence lastText;
    private float minTextSize;
    private float defaultTextSize;
    private float lastTextSize;

    /**
     * Largest width passed to onSizeChanged so far, in pixels; it stays zero until the first
     * handled size change, and onTextChanged does nothing while it is zero.
     */
    private float maxTextWidth;
    /**
     * Width from the most recent handled size change, compared with getWidth() to tell whether the
     * view has since been resized.
     */
    private float measuredWidth;

    private boolean widthFixed;
    private boolean skipNextResize = false;

    public AutoScaleTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        this.paint = new Paint();
        
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView);
        // getDimension returns pixels, so the fallback is 5 px; every size in this class is in
        // pixels.
        this.minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 5f);
        a.recycle();
        
        // Read after the superclass has applied the layout's text size, so it is the starting size
        // for every refit.
        this.defaultTextSize = this.lastTextSize = this.getTextSize();
    }

    @Override
    public final void setText(final CharSequence text, final BufferType type)
    {
        // Record the old text before the superclass runs, because super.setText triggers
        // onTextChanged, which compares the new text against lastText.
        lastText = getText();
        super.setText(text, type);
    }

    /**
     * Pixels, like the other sizes here; it only bounds later autoScale calls and does not refit
     * the current text.
     */
    public void setMinTextSize(final float minTextSize)
    {
        this.minTextSize = minTextSize;
    }

    private void autoScale(final String text, final float textWidth)
    {
        // An unmeasured view, or null or empty text, leaves the size unchanged.
        if (textWidth <= 0 || text == null || text.length() == 0) return;

        final float targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

        this.paint.set(this.getPaint());
        // Text that already fits at the current size is left alone, so this method can only keep
        // or lower the current size.
        if (this.paint.measureText(text) <= targetWidth) return;

        float hi = this.getTextSize();
        float lo = this.minTextSize;

        // lo tends to the largest size found to fit and hi to a size that is too wide; lo stays at
        // the minimum if nothing larger fits. For example, with size 40 and minimum 5, the gap of
        // 35 halves seven times to about 0.27 before the loop stops.
        while (hi - lo > 0.5f)
        {
            float size = (hi + lo) / 2.f;

            this.paint.setTextSize(size);

            if (this.paint.measureText(text) > targetWidth) hi = size;
            else lo = size;
        }
        
        // Compare with the previously applied size to record whether this fit grew, shrank or kept
        // it.
        if (lo < lastTextSize) this.scaleState = SHRINKING;
        else if (lo == lastTextSize) this.scaleState = NOTHING;
        else this.scaleState = GROWING;
        
        this.lastTextSize = lo;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {
        // Nothing happens until the view has a width, the text differs from lastText, and a size
        // change has recorded maxTextWidth.
        if (getWidth() <= 0) return;
        if (lastText.equals(text)) return;
        if (this.maxTextWidth <= 0) return;
        
        final float textSize = getTextSize(); 

        this.paint.set(this.getPaint());
        float newTextWidth = this.paint.measureText(text.toString());

        // When the width is fixed or match-parent and the new text is wider than the widest
        // recorded width at the current size, shrink directly from the current size.
        if ((this.widthFixed || this.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) && newTextWidth > this.maxTextWidth)
        {
            autoScale(text.toString(), maxTextWidth);
        }
        else
        {
            // Otherwise the text may now need less room. Unless no scaling happened, the width is
            // unchanged and the size is still the default, reset to the default and refit. The
            // next size change is then flagged to be skipped so that it does not refit again.
            if(!(this.scaleState == NOTHING && this.getWidth() == this.measuredWidth && textSize == defaultTextSize))
            {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
                autoScale(text.toString(), this.maxTextWidth);
                this.skipNextResize = true;
            }
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {

        final String text = this.getText().toString(); 
        
        // Size changes with the same text do nothing once a width has been recorded.
        if (!lastText.equals(text) || this.maxTextWidth <= 0)
        {
            lastText = text;
            
            // Keeps the largest width seen: widths of 300 and then 250 leave 300.
            this.maxTextWidth = this.maxTextWidth < w ? w : this.maxTextWidth;
            this.measuredWidth = w;
            
            // On a narrower view, restart from the default size so the fit is measured against the
            // new width.
            if(oldw > w && !skipNextResize)
            {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
                autoScale(text, w);
            }
            else
            {
                // On a wider or equal width, fit from the current size. The flag is cleared
                // whenever this branch runs, so a skip applies to one size change only.
                if(w >= oldw && !skipNextResize) autoScale(text, w);
                this.skipNextResize = false;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // widthFixed becomes true once an exact width spec is seen, and nothing in this class sets
        // it back to false.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) this.widthFixed = true;
    }
}
