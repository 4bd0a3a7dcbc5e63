/*
 * Shows toast-like text by adding a TextView straight to the window manager as a toast-type
 * overlay, then removing it after a delay. The window manager and layout parameters live in static
 * fields that show fills on first use and then reuses for every message.
 */
package com.fenvator.stocknews.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvator.stocknews.R;

public class WindowToast
{
    private static Context appContext;

    static WindowManager windowManager;

    private static WindowManager.LayoutParams layoutParams;
    
    private static void initWindow(Context context)
    {
        // Initialization runs only while one of the three statics is null, so the first context
        // passed wins and later calls reuse its settings.
        if (appContext == null || windowManager == null || layoutParams == null)
        {
            appContext = context;
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.x = 0;
            // With bottom gravity, y is the offset up from the bottom edge of the screen.
            layoutParams.y = appContext.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
            layoutParams.windowAnimations = R.style.Toast;
        }
    }

    public static void show(Context context, CharSequence text, int duration)
    {
        // The application context is kept in a static field, so storing it rather than an activity
        // keeps no activity alive.
        initWindow(context.getApplicationContext());
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.toast_frame);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        windowManager.addView(textView, layoutParams);
        int delay = duration;
        // A duration of 2 or Toast.LENGTH_SHORT becomes 2000 ms and Toast.LENGTH_LONG becomes
        // 3500 ms; any other value is used as milliseconds.
        if (duration == 2 || duration == Toast.LENGTH_SHORT)
        {
            delay = 2000;
        }
        else if (duration == Toast.LENGTH_LONG)
        {
            delay = 3500;
        }
        // The removal is posted on the view itself, after the delay in milliseconds chosen above.
        textView.postDelayed(new TextViewRemover(textView), delay);
    }

}
