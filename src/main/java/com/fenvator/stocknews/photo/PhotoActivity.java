/*
 * Shows one zoomable photo full screen. onCreate reads an ImageInfo from the intent, builds a
 * PhotoView and plays an entrance transform from the given source rectangle when there is one. It
 * then hosts the view in a single-page SwipeViewPager that cannot scroll and starts loading the
 * bitmap. handleUiMessage stores the loaded bitmap in a package-visible field, which
 * PhotoTransformListener also reads, and hides the spinner. Taps, back presses and transform
 * callbacks share the zoomed, loadingShown and bitmap state to decide whether to show the spinner,
 * play the exit transform or finish.
 */
package com.fenvator.stocknews.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenvator.common.utils.StorageUtils;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.ImageInfo;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.view.SwipeViewPager;
import com.fenvator.stocknews.view.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends LoadingActivity implements View.OnLongClickListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * Set in onCreate and never changed afterwards; it gates both the entrance transform there and
     * the exit transform in onBackPressed.
     */
    private boolean hasOriginalRect = false;

    private int originalX;
    private int originalY;
    private int originalWidth;
    private int originalHeight;
    private SwipeViewPager viewPager;
    private View loadingView;
    private PhotoView photoView;
    private ImageInfo imageInfo;
    private ImageInfo.ImageType imageType;
    private String imageUrl;
    /**
     * When true, any photo or view tap goes straight to onBackPressed, whatever the loading state.
     */
    private boolean backOnTap = false;

    /**
     * Read by onBackPressed and handleTap; the exit transform is only attempted while this is
     * true.
     */
    private boolean zoomed = false;
    /**
     * Starts true so handleTap ignores taps until the photo message arrives; handleUiMessage
     * clears it and showSpinner sets it again.
     */
    private boolean loadingShown = true;

    /**
     * Package-visible so PhotoTransformListener can tell whether the photo has arrived; it stays
     * null until then, and also after a failed load.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_photo);
        loadingView = ButterKnife.findById(this, R.id.pb);
        //Get the intent
        Intent intent = getIntent();
        //Get the image info object
        imageInfo = (ImageInfo) intent.getSerializableExtra("image_bundle");
        // Precondition: the intent must carry a non-null ImageInfo under "image_bundle", or this
        // call throws a NullPointerException.
        imageType = imageInfo.getType();
        // Get the original image rectangle info
        originalX = imageInfo.getOriginalX();
        originalY = imageInfo.getOriginalY();
        originalWidth = imageInfo.getOriginalWidth();
        originalHeight = imageInfo.getOriginalHeight();
        // Get the image remote url
        imageUrl = imageInfo.getImageUrl();

        photoView = new PhotoView(this);
        photoView.setZoomable(true);

        // Negative coordinates mean there is no source rectangle. For example, x = -1 and y = 40
        // give false, so neither the entrance nor the exit transform plays.
        hasOriginalRect = originalX >= 0 && originalY >= 0;

        // Only play the entrance transform if we have the original rect
        if (hasOriginalRect) {
            photoView.setOriginalInfo(originalWidth, originalHeight, originalX, originalY);
            photoView.transformIn();
        }
        // Message 106 makes handleUiMessage install the single-page adapter; that handler reads
        // viewPager, which is assigned a few lines below.
        mUiHandler.sendEmptyMessage(106);
        showMainView();

        imageInfo.getLocalImgUrl();

        viewPager = ButterKnife.findById(this, R.id.main_view);
        // Paging is switched off because the adapter only ever holds this one PhotoView.
        viewPager.setCanScroll(false);

        // Image view tap and click listeners
        photoView.setOnTransformListener(new PhotoTransformListener(this));
        photoView.setOnLongClickListener(this);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnViewTapListener(this);
        // Loading is asynchronous; until the bitmap arrives the spinner stays visible and
        // handleTap ignores taps.
        ImageUtil.loadBitmap(this, imageUrl, new PhotoLoadCallback(this));
        showMainView();
    }
    /**
     * Package-visible so PhotoTransformListener can call it; setting loadingShown makes handleTap
     * ignore taps while the spinner shows.
     */
    final void showSpinner() {
        loadingShown = true;
        loadingView.setVisibility(View.VISIBLE);
    }
    @Override
    public void finish() {
        loadingView.setVisibility(View.GONE);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Animates back to the source rectangle only when one was given, the view is zoomed and
        // the PhotoView allows it; the transform listener then finishes the activity. In every
        // other case the screen closes at once.
        if (hasOriginalRect && zoomed && photoView.canTransformOut()) {
            photoView.transformOut();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations drops the window's default exit transition, so it does
        // not play on top of the photo's own transform.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // False is returned on every path, so the long press is never consumed; the only visible
        // effect is a toast when external storage is unavailable.
        if (!StorageUtils.isExternalStorageAvailable()) {
            ToastUtils.showToastRes(this, R.string.sd_invailable);
        } else if (bitmap == null) {
            return false;
        }

        return false;
    }


    /**
     * Always holds exactly one page, the shared PhotoView. instantiateItem adds it to the pager
     * and destroyItem removes it again, so it is never attached twice.
     */
    class PhotoPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
        case 106:
            viewPager.setAdapter(new PhotoPagerAdapter());
            break;
        case 108:
            // the photo has loaded (or failed to, with null): the spinner goes
            bitmap = (Bitmap) msg.obj;
            // A null bitmap clears the view, and the spinner is still hidden after it.
            photoView.setImageBitmap(bitmap);
            loadingShown = false;
            loadingView.setVisibility(View.GONE);
            break;
        case 107:
            String path = (String) msg.obj;
            // Fills the path into the string resource and shows it for 2000 ms; a null or empty
            // path shows nothing.
            if (!StringUtils.isEmpty(path)) {
                ToastUtils.showToastWithDuration(this, String.format(getResources().getString(R.string.user_avatar_save), path),
                        2000);
            }
            break;
        }
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {}

    /**
     * The layout is set directly with setContentView in onCreate, so no content view is supplied
     * here.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return null;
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
    public void onPhotoTap(View view, float x, float y) {
        handleTap();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        handleTap();
    }

    /**
     * Checks run in this order. backOnTap wins outright. Otherwise taps are ignored while the
     * spinner shows. When the view is zoomed or a bitmap is present, the tap leaves through
     * onBackPressed. When loading ended with a null bitmap, the spinner is shown again.
     */
    private void handleTap() {
        if (backOnTap) {
            onBackPressed();
        } else if (!loadingShown) {
            if (zoomed || bitmap != null) {
                onBackPressed();
            } else {
                showSpinner();
            }
        }
    }
    @Override
    protected void onDestroy() {
        if (photoView != null) {
            // Releases the PhotoView before the base class tears down; the null check covers a
            // destroy that comes before onCreate assigned it.
            photoView.release();
        }
        super.onDestroy();
    }
}
