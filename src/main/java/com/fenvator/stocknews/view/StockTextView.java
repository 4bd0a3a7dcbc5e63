/*
 * setStocks rebuilds the text from the array, one clickable span per stock name with two spaces
 * between names. A tap on a span opens that stock's detail screen through ActivityNavigator.
 */
package com.fenvator.stocknews.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvator.stocknews.model.StockBase;
import com.fenvator.stocknews.model.StockQuote;
import com.fenvator.stocknews.util.ActivityNavigator;

/**
 * The related stocks of an article, by name; a tap on a name opens that stock's page.
 */
public class StockTextView extends TextView {

    public StockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The link movement method routes taps to the ClickableSpans; without it they don't react.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setStocks(StockQuote[] stocks) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (StockQuote stock : stocks) {
            if (text.length() > 0) {
                text.append("  ");
            }
            int start = text.length();
            text.append(stock.name);
            // Spans cover the name only: names "A" and "BC" give "A  BC" with spans 0-1 and 3-5.
            // An empty array leaves the text empty.
            text.setSpan(new StockSpan(stock), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    static class StockSpan extends ClickableSpan {
        final StockBase stock;

        StockSpan(StockBase stock) {
            this.stock = stock;
        }

        @Override
        public void onClick(View widget) {
            ActivityNavigator.openStockDetail(widget.getContext(), stock);
        }
    }
}
