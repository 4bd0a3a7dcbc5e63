/*
 * Groups view and text helpers, many of which resolve resources through the application instance.
 * Text is measured from font metrics. linkifyText turns mentions, stock tags and topic tags into
 * TextLinkSpan links by running linkifyMentions and then addLinks on one spannable. The double-tap
 * binders set a touch listener on the target view; it wraps a GestureDetector whose listener calls
 * scrollListToTop or scrollRecyclerToTop. isRapidClick throttles clicks through the static
 * lastClickTime, which every caller shares.
 */
package com.fenvator.stocknews.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.view.TextLinkSpan;

import java.util.regex.Pattern;

@SuppressWarnings("FieldCanBeLocal")
public class UiUtils {
    public static float getFontHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // top is negative because it lies above the baseline, so top -15 and bottom 5 give a
        // height of 20.
        return (fm.bottom - fm.top);
    }

    public static float centerVertically(float lineHeight, Paint textPaint) {
        float fontHeight = getFontHeight(textPaint);
        // A font taller than the line returns lineHeight itself as the baseline instead of a
        // centred position.
        if (fontHeight > lineHeight)
            return lineHeight;

        // Example: lineHeight 40 with top -15 and bottom 5 gives fontHeight 20, offset 10 and
        // baseline 30 - 5 = 25, so the glyphs span 10 to 30.
        float offset = (lineHeight - fontHeight) / 2;
        float baseline = lineHeight - offset;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        baseline -= fm.bottom;

        return baseline;
    }

    public static float getTextFontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    public static int measureTextWidth(Paint paint, String text) {
        int len = 0;
        if (text != null && text.length() > 0) {
            len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            len = 0;
            for (int j = 0; j < widths.length; j++) {
                // Each glyph width is rounded up on its own, so widths 3.2 and 4.5 sum to 9. That
                // can exceed the rounded width of the whole string. Null or empty text gives 0.
                len += (int) Math.ceil(widths[j]);
            }
        }

        return len;
    }

    public static int countLines(TextView textView, int width, String text) {
       // Wraps the text at width pixels using the view's paint, with spacing multiplier 1, no
       // extra spacing and font padding included. The view's own padding is not subtracted.
       StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
       return layout.getLineCount();
    }

    /**
     * Time of the last click that isRapidClick accepted, shared by all callers in the process.
     */
    private static long lastClickTime;

    public static Context getAppContext() {
        // Every resource helper below goes through the application context, so resources resolve
        // against the app configuration rather than an Activity theme.
        return StockNewsApplication.getInstance();
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getAppContext());
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static CharSequence linkifyText(CharSequence content) {
        // Mentions are linked first. addLinks then adds stock and topic links to the same
        // spannable and converts every URLSpan it finds.
        CharSequence result = linkifyMentions(content);

        return addLinks(result, new Pattern[] {LinkPatterns.stockPattern, LinkPatterns.topicPattern}, new String[]{"weicaiapp://stock?symbol=", "weicaiapp://topic?name="});
    }


    /**
     * Adds links to the given text for the matches of each pattern, using the
     * scheme at the same position.
     * 
     * @param text
     *            the text upon which the links are added.
     * @param patterns
     *            the regular expressions that should be used for looking for
     *            links within the text.
     * @param schemes
     *            the schemes that should be used in order to create links
     *            within text. Note that the length of the schemes should match
     *            the length of the patterns, otherwise an
     *            {@link IllegalArgumentException} is thrown.
     * @return A spannable version of the text with links inserted, or the text
     *         itself if it is null or empty or patterns or schemes is null.
     */
    private static CharSequence addLinks(CharSequence text, Pattern[] patterns, String[] schemes) {
        if (text == null || text.length() == 0 || patterns == null || schemes == null) {
            return text;
        }

        Spannable spannable;
        if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }

        // Checked before any link is added, so a mismatched call throws without changing a
        // passed-in Spannable.
        if (patterns.length != schemes.length) {
            throw new IllegalArgumentException("patterns's length should be as the same as schemes's");
        }
        for (int i = 0; i < patterns.length; i++) {
            // Linkify builds each URL as the scheme followed by the matched text, for example the
            // stock scheme followed by "$Foo(1)$".
            Linkify.addLinks(spannable, patterns[i], schemes[i]);
        }


        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // Each URLSpan is replaced by a TextLinkSpan with the same range and URL. A Spannable
        // passed in is changed in place.
        for (URLSpan span : spans) {
            TextLinkSpan newSpan = new TextLinkSpan(span.getURL());
            int st = spannable.getSpanStart(span);
            int en = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(newSpan, st, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    public static CharSequence linkifyMentions(CharSequence text) {
        if (text == null || text.length() == 0) {
            return text;
        }

        Spannable spannable;
        if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }

        Linkify.addLinks(spannable, LinkPatterns.mentionPattern, "weicaiapp://at?name=");
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            TextLinkSpan newSpan = new TextLinkSpan(span.getURL());
            int st = spannable.getSpanStart(span);
            int en = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Example: in "@bob: hi" the match spans 0 to 5 and ends with ':', so the link covers
            // 0 to 4, which is "@bob".
            char e = spannable.charAt(en - 1);
            String es = String.valueOf(e);
            // The trailing separator matched by the mention pattern is left out of the link.
            if (es.endsWith(":") || es.matches("\\s") || es.matches("：")) {
                spannable.setSpan(newSpan, st, en - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(newSpan, st, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    public static void configureListView(ListView listView) {
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setSelector(UiUtils.getDrawable(R.color.transparent));
    }

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // lastClickTime moves only on accepted clicks. After a click at 0 ms, a click at 500 ms is
        // rejected, and one at 900 ms is accepted because the gap is still measured from 0.
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void scrollListToTop(ListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // Runs a 100 ms smooth scroll, then ListScrollToTopTask after the same delay snaps to
            // row 0 without animation. A list with no child views is left alone.
            listView.smoothScrollToPositionFromTop(0, 0, 100);
            listView.postDelayed(new ListScrollToTopTask(listView), 100);
        }
    }

    public static void scrollRecyclerToTop(RecyclerView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // Jumps without animation. A null view or one with no children is ignored.
            listView.scrollToPosition(0);
        }
    }

    public static void bindListDoubleTap(Context ctx, View target, ListView listView) {
        if (target != null && listView != null) {
            GestureDetector gd = new GestureDetector(ctx, new ListDoubleTapListener(listView));
            // setOnTouchListener replaces any touch listener the target already had. Nothing is
            // bound when either view is null.
            target.setOnTouchListener(new ListGestureTouchListener(gd));
        }
    }

    public static void bindRecyclerDoubleTap(Context ctx, View target, RecyclerView listView) {
        if (target != null && listView != null) {
            GestureDetector gd = new GestureDetector(ctx, new RecyclerDoubleTapListener(listView));
            target.setOnTouchListener(new RecyclerGestureTouchListener(gd));
        }
    }

    public static void setThinDivider(ListView listView) {
        // Color 0 is fully transparent, so the divider is a blank 5 dip gap converted through
        // AppUtils.dipToPx.
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(AppUtils.dipToPx(listView.getContext(), 5));
    }

    public static void setPageSpacing(ViewPager pager) {
        pager.setPageMargin(AppUtils.dipToPx(pager.getContext(), 5));
    }
}
