/*
 * Shows an alert whose title, content, cancel and confirm views appear only when the caller's map
 * holds a matching key. applyButtons walks the keys in a fixed order, sets text and listeners,
 * hides views whose key is missing and resizes the title once confirm is handled. setConfirmButton
 * fills in a default confirm label first.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.UiUtils;

import java.util.LinkedHashMap;

public class MaterialAlertDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Parallel to buttonViews by index: 0 title, 1 content, 2 cancel, 3 confirmed, matching the
     * puts in initViews.
     */
    private String[] buttonKeys = new String[]{"title", "content", "cancel", "confirmed"};
    private SparseArray buttonViews = new SparseArray();
    
    public MaterialAlertDialog(Activity activity) {
        super(activity);
        initViews(activity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        adjustWindow();
    }
    
    private void initViews(Activity activity) {
        setContentView(R.layout.dialog_material_design_alert);
        titleView = (TextView) findViewCompat(R.id.dlg_title_tv);
        contentView = (TextView) findViewCompat(R.id.dlg_content_tv);
        cancelView = (TextView) findViewCompat(R.id.dlg_md_cancel_tv);
        confirmView = (TextView) findViewCompat(R.id.dlg_md_confirm_tv);
        buttonViews.put(0, titleView);
        buttonViews.put(1, contentView);
        buttonViews.put(2, cancelView);
        buttonViews.put(3, confirmView);
    }
    
    /**
     * Overwrites any confirmed entry in the caller's map with the confirm string resource, so the
     * map is changed in place.
     */
    public void setConfirmButton(LinkedHashMap paramMap) {
        paramMap.put("confirmed", R.string.confirm);
        applyButtons(paramMap);
    }
    
    public void applyButtons(LinkedHashMap paramMap) {
        for (int i=0; i<buttonKeys.length; i++) {
            String key = buttonKeys[i];
            TextView view = (TextView) buttonViews.get(i);
            if (paramMap.containsKey(key)) {
                view.setVisibility(View.VISIBLE);
                Object value = paramMap.get(key);
                // A String value is shown as text and an Integer as a string resource id; any
                // other type leaves the old text.
                if (value instanceof String)
                    view.setText((String) value);
                else if (value instanceof Integer)
                    view.setText((Integer) value);

                // The one listener value serves both buttons, so it must tell them apart by the
                // clicked view. cancel always takes it, receiving null when the map has no
                // listener; confirm takes it only when the key exists.
                if ("cancel".equals(key) || ("confirmed".equals(key) && paramMap.containsKey("listener"))) {
                    view.setOnClickListener((View.OnClickListener) paramMap.get("listener"));
                }
                // Runs only when the confirmed key is present, after content at index 1 was shown
                // or hidden in this pass; hidden content gives the smaller font_48 title,
                // otherwise font_60.
                if (i == buttonKeys.length - 1) {
                    if (contentView.getVisibility() == View.GONE)
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPixelSize(R.dimen.font_48));
                    else
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPixelSize(R.dimen.font_60));
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
    
}
