/*
 * First screen of the image picker. It scans device images in the background into per-folder
 * groups, shows them in a grid and, on a tap, opens ImageListActivity for that folder. The scan
 * reports through LoadResultCallback, which calls showMainView and showImages here. The path
 * chosen on the list screen comes back through onActivityResult and is handed to this activity's
 * caller under "extra_path" before it finishes.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.fenvator.common.utils.StorageUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.ArrayList;

public class ImageChooserActivity extends LoadingActivity implements AdapterView.OnItemClickListener {

    private GridView gridView = null;

    private ImageGroupAdapter adapter = null;

    private ImageScanTask loadTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_picture);
        initGridView();
        loadImages();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_image_chooser, parent, false);
    }

    private void initGridView() {
        gridView = (GridView)findViewById(R.id.main_view);
        View loadingView = ButterKnife.findById(this, R.id.loading_view);
        // Stretches the loading view to full height while the scan runs.
        loadingView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Thumbnail loading pauses during both touch scrolling and flinging, and resumes when the
        // grid goes idle.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    private void loadImages() {
        // The loading view stays up until LoadResultCallback calls showMainView. With no storage
        // mounted no task starts, so only the toast appears.
        showLoadingView();
        if (!StorageUtils.isExternalStorageMounted()) {
            ToastUtils.showToast(ImageChooserActivity.this, "没有sd卡");
        } else if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new ImageScanTask(ImageChooserActivity.this,
                            new LoadResultCallback(this));
            AsyncTaskRunner.executeThreadPool(loadTask, new Void[0]);
        }
    }

    /**
     * Package-visible so LoadResultCallback can call it. A null or empty list shows the empty
     * view, and the adapter and click listener are still set afterwards.
     */
    final void showImages(ArrayList imageGroups) {
        if (imageGroups == null || imageGroups.size() == 0) {
            showEmptyView("没有图片");
        }
        adapter = new ImageGroupAdapter(ImageChooserActivity.this, imageGroups, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
        ImageGroup group = (ImageGroup) adapter.getGroup(position);
        if (group != null) {
            ArrayList imagePaths = group.getImagePaths();
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("extra_title", group.getDirName());
            intent.putStringArrayListExtra("extra_images", imagePaths);
            // Request code 37 lets onActivityResult recognise the reply to this call.
            startActivityForResult(intent, 37);
        }
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {}

    @Override
    protected BaseResult onRequest() throws ApiException {
        return null;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only OK results for request 37 are forwarded; if the list screen is backed out of, this
        // chooser stays open.
        if (resultCode == RESULT_OK && 37 == requestCode) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_path", intent.getStringExtra("extra_path"));
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
