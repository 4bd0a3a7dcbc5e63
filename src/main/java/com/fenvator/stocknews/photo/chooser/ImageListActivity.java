/*
 * Second picker screen. It shows the paths passed under "extra_images" in a grid titled from
 * "extra_title". When one is tapped, it returns that path under "extra_path" with RESULT_OK and
 * finishes. Thumbnails load through ImagePathAdapter and pause while the grid scrolls.
 */
package com.fenvator.stocknews.photo.chooser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;

import java.util.ArrayList;

public class ImageListActivity extends LoadingActivity implements AdapterView.OnItemClickListener {

    private GridView gridView = null;

    private ArrayList imagePaths = new ArrayList();

    private ImagePathAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_title");
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        initGridView();
        // Without this extra no adapter is set, and the main view shows an empty grid.
        if (getIntent().hasExtra("extra_images")) {

            // Replaces the default list so that the adapter and onItemClick read the same list
            // object.
            imagePaths = getIntent().getStringArrayListExtra("extra_images");
            showImages(imagePaths);
        }
        showMainView();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_image_chooser_list, parent, false);
    }

    private void initGridView() {
        gridView = (GridView)findViewById(R.id.images_gv);
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    private void showImages(ArrayList imagePaths) {
        adapter = new ImagePathAdapter(ImageListActivity.this, imagePaths, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
        // Works only because the adapter was built on this same list, so a grid position indexes
        // the same path.
        String imagePath = (String) imagePaths.get(position);
        Intent intent = new Intent();
        intent.putExtra("extra_path", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Kills the current process once the activity is destroyed, which ends everything else
        // running in that process too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
