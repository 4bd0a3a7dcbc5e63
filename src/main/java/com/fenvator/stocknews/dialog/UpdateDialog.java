/*
 * Builds either an update prompt from the material alert layout or a download progress view,
 * chosen once in the constructor, and exposes setters that write to whichever views that layout
 * provided. Every setter checks its view for null because the prompt layout assigns no progress
 * bar. Both modes are cancelable and take 80 percent of index 0 of the screen size as width.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.stocknews.R;

/**
 * Update dialog: update prompt or download progress
 */
public class UpdateDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView cancelButton;
    private TextView actionButton;
    
    /**
     * Update dialog
     * 
     * @param isDownload true: show download layout
     */
    public UpdateDialog(Activity activity, boolean isDownload) {
        super(activity);
        if (isDownload) {
            setContentView(R.layout.dialog_update_download);
            titleView = (TextView) findViewById(R.id.dialog_update_download_title);
            contentView = (TextView) findViewById(R.id.dialog_update_download_percent_text);
            progressBar = (ProgressBar) findViewById(R.id.pb_update_download);
            // In download mode the layout's cancel button cancels until setActionButton makes it
            // the install button.
            cancelButton = actionButton = (TextView) findViewById(R.id.dialog_update_cancel_btn);
        } else {
            setContentView(R.layout.dialog_material_design_alert);
            titleView = (TextView) findViewById(R.id.dlg_title_tv);
            contentView = (TextView) findViewById(R.id.dlg_content_tv);
            cancelButton = (TextView) findViewById(R.id.dlg_md_cancel_tv);
            actionButton = (TextView) findViewById(R.id.dlg_md_confirm_tv);
            // Prompt mode relabels the alert's two buttons with the later and now strings.
            cancelButton.setText(R.string.update_later);
            actionButton.setText(R.string.update_now);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        int[] screenSize = ScreenUtils.getScreenSize(activity);
        // For example 1080 gives 864; unlike BaseDialog.adjustWindow, landscape gets the same 80
        // percent.
        lp.width = (int) (screenSize[0] * 0.8); // 宽度
        getWindow().setAttributes(lp);
    }
    
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    
    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }
    
    /**
     * In download mode this and setActionClickListener set the same view, so whichever is called
     * last wins.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }
    
    public void setActionClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }
    
    public void setProgress(int progress) {
        if (contentView != null) {
            // Writes the number followed by a percent sign, so 45 gives 45%; in prompt mode there
            // is no progress bar and this text replaces the content message.
            contentView.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
    
    public void setActionButton(String actionText, View.OnClickListener listener) {
        if (actionButton != null) {
            // Sets text and listener together; in prompt mode this replaces the update_now label.
            actionButton.setText(actionText);
            actionButton.setOnClickListener(listener);
        }
    }
    
}
