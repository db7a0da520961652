/*
 * Shows one picture full screen: it grows out of the thumbnail's place on screen, and shrinks back
 * into that place on exit. onCreate goes on only when AppConstants.cachedBitmap is set. init then
 * reads the extras and works out the zoom and offset from the thumbnail rectangle in ViewInfo.
 * Next it loads the full image and adds the PhotoView with the enter animation. With tag "hx" the
 * image comes from the image cache, a local file or a chat-attachment download. Any other tag
 * loads helper.imageUrl through ImageLoader. A tap or back runs the exit animation, which ends in
 * finish(). A long press offers to save the bitmap shown. When a download replaces the image,
 * imageUpdated makes back return RESULT_OK. onDestroy clears the shared cached bitmap.
 */
package com.milario.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.util.ViewInfo;
import com.common.widght.popwindow.OneItemPopWindow;
import com.github.chrisbanes.photoview.PhotoView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.chat.ChatShareHelper;
import app.chat.ui.ImageLoadTask;
import app.chat.util.Logger;
import app.image.cache.ImageCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import album.media.StatusBarUtils;

import java.io.File;

/**
 * 查看大图
 */
public class PictureBrowseActivity extends AppCompatActivity {
    /**
     * Read from the "helper" extra. Its x, y, width and height give the thumbnail rectangle that
     * scale and translateX/translateY are derived from. Its imageUrl is the source for the
     * non-"hx" path.
     */
    private ViewInfo helper;
    @BindView(R.id.bg)
    View bg;
    /**
     * Built in code in readIntentData, not inflated. setupPhotoView adds it to main.
     */
    private PhotoView photoView;
    /**
     * Set once in readIntentData. They are the start values of the enter animation and the end
     * values of the exit animation.
     */
    private float scale, translateX, translateY;
    /**
     * Only "hx" selects the local-file or message-download path in loadImage. Any other value,
     * null included, goes through ImageLoader.
     */
    private String tag = null;
    /**
     * Starts as the shared cached bitmap and is replaced whenever a fuller image arrives.
     * saveImage writes whatever this holds.
     */
    private Bitmap bitmap;
    /**
     * Screen size in pixels. It is both the PhotoView size and the basis of the scale maths.
     */
    private float screenWidth;
    private float screenHeight;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Used only on the "hx" path: uri is checked for a local file, localUrl is where a download
     * ends up, and msgId names the chat message to download.
     */
    private Uri uri = null;
    private String localUrl = null;
    private String msgId = null;

    @SuppressLint("NewApi")
    private void loadMessageImage(String msgId) {
        File file = new File(localUrl);
        // The temp name sits next to the target with a "temp_" prefix: localUrl "/a/b/img.jpg"
        // gives "/a/b/temp_img.jpg".
        final String tempFileName = file.getParent() + "/temp_" + file.getName();
        // 需要下载的消息，下载完成后会进入onSuccess
        EMCallBack callback = new EMCallBack() {
            // Skips the placeholder once the activity is finishing or destroyed, because the
            // download can outlive the screen.
            private void showDefaultImage() {
                if(!isFinishing() && !isDestroyed()) {
                    photoView.setImageResource(R.drawable.no_show);
                }
            }
            // Runs on the UI thread. It renames the temp file to localUrl, decodes it bounded by
            // the screen size and shows it. It also stores it in ImageCache under localUrl and
            // sets imageUpdated so that back reports RESULT_OK. A null decode leaves the
            // placeholder instead.
            private void onDownloaded(String message) {
                new File(message).renameTo(new File(localUrl));
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                Bitmap bitmap = ImageUtils.decodeScaleImage(localUrl, width, height);
                if (bitmap == null) {
                    // loading failed
                    photoView.setImageResource(R.drawable.no_show);
                } else {
                    PictureBrowseActivity.this.bitmap = bitmap;
                    photoView.setImageBitmap(bitmap);
                    Logger.debug("设置3");
                    ImageCache.getInstance().put(localUrl, bitmap);
                    imageUpdated = true;
                }
            }

            @Override
            public void onError(int code, String error) {
                // A failed download removes any leftover temp file, then shows the placeholder on
                // the main thread, since views must only be touched there.
                File temp = new File(tempFileName);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                PictureBrowseActivity.this.runOnUiThread(() -> showDefaultImage());
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onSuccess() {
                // The views are touched in onDownloaded, so the work is moved onto the main
                // thread.
                PictureBrowseActivity.this.runOnUiThread(() -> onDownloaded(tempFileName));
            }
        };
        // The callback is attached before the download starts, so success and error both reach it.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        message.setMessageStatusCallback(callback);
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    //是否更新了图片
    private boolean imageUpdated;

    /**
     * The order matters. readIntentData creates photoView and computes scale and translation.
     * loadImage then puts content in it. setupPhotoView adds it and starts the enter animation
     * that uses those values.
     */
    private void init() {
        readIntentData();
        loadImage();
        setupPhotoView();
    }

    private void loadImage() {
        // All three placeholders are the current thumbnail bitmap, so the thumbnail stays on
        // screen while loading, for an empty URL and after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(new BitmapDrawable(getResources(), bitmap))
                .showImageForEmptyUri(new BitmapDrawable(getResources(), bitmap))
                .showImageOnFail(new BitmapDrawable(getResources(), bitmap))
                .build();
        if ("hx".equals(tag)) {
            // A local file exists: use the ImageCache entry for its path if there is one.
            // Otherwise decode it in the background with ImageLoadTask, passing 640 and 960. The
            // task's callback only records the result in this.bitmap for saving.
            if (uri != null && new File(uri.getPath()).exists()) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                Bitmap bitmapCache = ImageCache.getInstance().get(uri.getPath());
                if (bitmapCache == null) {
                    ImageLoadTask loadTask = new ImageLoadTask(this, uri.getPath(), photoView, 640, 960);
                    loadTask.setCallback((bitmap) -> setBitmap(bitmap));
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    this.bitmap = bitmapCache;
                    photoView.setImageBitmap(bitmapCache);
                }
            } else {
                // No local file: download via the message id when one was given, otherwise show
                // the placeholder image.
                if (msgId != null) {
                    loadMessageImage(msgId);
                } else {
                    photoView.setImageResource(R.drawable.no_show);
                }
            }
            // The "hx" path ends here, so ImageLoader never runs for it.
            return;
        }
        // When the load completes, the full image replaces the thumbnail in both the view and
        // this.bitmap. Failure and cancel do nothing, so the placeholder from options remains.
        ImageLoader.getInstance().displayImage(helper.imageUrl, photoView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                PictureBrowseActivity.this.bitmap = bitmap;
                photoView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
            }
        });
    }

    private void setupPhotoView() {
        // The view fills the screen and is centred, which is what the scale and translation maths
        // in readIntentData assumes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screenWidth, (int) screenHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        photoView.setLayoutParams(params);
        main.addView(photoView);
        enterWithAnimation();
        photoView.setOnClickListener((view) -> onPhotoClicked(view));
        photoView.setOnLongClickListener((view) -> onPhotoLongClicked(view));
    }

    /**
     * Needs AppConstants.cachedBitmap to be non-null (onCreate checks this) and a "helper" extra.
     * The cached bitmap's width and height supply only the picture's aspect ratio. rawWidth and
     * rawHeight are the thumbnail's size on screen.
     */
    private void readIntentData() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;
        helper = (ViewInfo) getIntent().getSerializableExtra("helper");
        tag = getIntent().getStringExtra("tag");
        uri = getIntent().getParcelableExtra("uri");
        localUrl = getIntent().getStringExtra("localUrl");
        msgId = getIntent().getStringExtra("msgId");
        bitmap = AppConstants.cachedBitmap;
        float picWidth = bitmap.getWidth();
        float picHeight = bitmap.getHeight();
        float rawWidth = helper.width;
        float rawHeight = helper.height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Wide picture 200x100 on a 1080 px wide screen: the shown height is 100/200*1080 = 540,
        // so a 135 px thumbnail gives scale 0.25. A picture with a taller shape than the screen
        // fills the screen height and takes the else branch.
        if (picWidth * screenHeight > picHeight * screenWidth) {
            scale = rawHeight / (picHeight / picWidth * screenWidth);
        } else {
            // Picture taller in shape than the screen: the shown width is
            // picWidth/picHeight*screenHeight. Example: a 100x400 picture on a 1080x1920 screen
            // shows 480 px wide, so a 120 px wide thumbnail gives scale 0.25.
            scale = rawWidth / (picWidth / picHeight * screenHeight);
        }
        // A thumbnail that already spans the full screen width or height needs no zoom. The test
        // is exact float equality.
        if (rawWidth == screenWidth || rawHeight == screenHeight) {
            scale = 1f;
        }

        // Offset from the screen centre to the thumbnail centre. With the view centred and scaling
        // about its centre, this lands the shrunken view on the thumbnail. Example: screen width
        // 1080, x 100, width 200 gives 100 - (540 - 100) = -340, which is the thumbnail centre 200
        // minus 540.
        translateX = rawWidth / 2 - (screenWidth / 2 - helper.x);
        translateY = rawHeight / 2 - (screenHeight / 2 - helper.y);
        // Created here rather than in setupPhotoView so that loadImage can set images on it first.
        photoView = new PhotoView(this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Only records the bitmap for saving; the view is not changed here.
     */
    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void onPhotoClicked(View view) {
        exitWithAnimation();
    }

    /**
     * Does nothing while bitmap is null. The file name is the current time in milliseconds plus
     * ".png". The success toast follows the save call directly.
     */
    private void saveImage(TextView view) {
        if (bitmap != null) {
            ChatShareHelper.saveBitmap(bitmap, System.currentTimeMillis() + ".png", this);
            ToastHelper.getInstance().showNormal(getString(R.string.save_suc));
        }
    }

    /**
     * Returning true consumes the long press, so the tap handler, which would start the exit, does
     * not also fire.
     */
    private boolean onPhotoLongClicked(View view) {
        OneItemPopWindow oneItem = new OneItemPopWindow(this);
        oneItem.setOneSelectText(getString(R.string.save_picture));
        oneItem.showAtLocation(main, Gravity.BOTTOM, 0, 0);
        oneItem.setListener((textView) -> saveImage(textView));
        return true;
    }

    /**
     * The reverse of the enter animation over 250 ms. The photo's alpha keyframes 1, 1, 1, 0.8, 0
     * are spread evenly, so it stays opaque for the first half and then fades. The end callback
     * hides main and finishes. It is registered after start() and still fires, because the set
     * runs over later frames.
     */
    private void exitWithAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(photoView, "scaleX", 1f, scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(photoView, "scaleY", 1f, scale);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(photoView, "translationX", 0, translateX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(photoView, "translationY", 0, translateY);
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0);
        ObjectAnimator photoAlphaAnimator = ObjectAnimator.ofFloat(photoView, "alpha", 1f, 1f, 1f, 0.8f, 0f);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator)
                .with(scaleYAnimator)
                .with(translationXAnimator)
                .with(translationYAnimator)
                .with(backgroundAlphaAnimator)
                .with(photoAlphaAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                main.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Starts the view at the thumbnail's scale and offset and animates to full screen in 300 ms
     * while the background fades in. Its listener does nothing.
     */
    private void enterWithAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(photoView, "scaleX", scale, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(photoView, "scaleY", scale, 1f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(photoView, "translationX", translateX, 0);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(photoView, "translationY", translateY, 0);
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(bg, "alpha", 0, 1f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(scaleXAnimator)
                .with(scaleYAnimator)
                .with(backgroundAlphaAnimator)
                .with(translationXAnimator)
                .with(translationYAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * super is not called, so the activity closes only when the exit animation ends. Without an
     * updated image no result is set here.
     */
    @Override
    public void onBackPressed() {
        if (imageUpdated) {
            setResult(RESULT_OK);
        }
        exitWithAnimation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_browse);
        StatusBarUtils.setLightStatusBar(this, true);
        ButterKnife.bind(this);
        // Without the shared bitmap readIntentData would have no aspect ratio to use, so the
        // screen closes at once.
        if (AppConstants.cachedBitmap != null) {
            init();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view's bitmap and the static cached bitmap so neither is held after this
        // screen closes, then asks for a garbage collection.
        super.onDestroy();
        if (photoView != null) {
            photoView.setImageBitmap(null);
        }
        AppConstants.cachedBitmap = null;
        System.gc();
    }
}
