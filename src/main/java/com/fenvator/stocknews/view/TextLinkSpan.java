package com.fenvator.stocknews.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Link span for the app's own weicaiapp:// links (stocks, topics, mentions): link coloured, not
 * underlined.
 */
public class TextLinkSpan extends URLSpan {

    public TextLinkSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The parent sets the link colour and underline first; only the underline is undone here.
        ds.setUnderlineText(false);
    }
}
