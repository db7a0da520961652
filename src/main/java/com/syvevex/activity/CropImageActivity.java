/*
 * Lets the user line a bitmap up under a fixed clip frame and returns the framed pixels to the
 * caller as JPEG bytes. initData takes the source bitmap from a static field of the screen named
 * by the "souce" extra. After the first layout, a draw-complete listener on ClipView scales and
 * centres that bitmap on the clip area once. OK then captures the window's drawing cache, cuts out
 * the clip rectangle and sets it as the result of request code 10.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.milario.activity.BaseActivity;
import com.common.widght.imageview.TouchImageView;
import com.syvevex.view.ClipView;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

import java.io.ByteArrayOutputStream;

/**
 * @desc 图片裁剪
 **/
public class CropImageActivity extends BaseActivity {
    private TouchImageView imageView;
    private ClipView clipView;
    private TextView okButton;

    private TextView cancelButton;

    /**
     * Taken from ImageEditActivity or ImageSettingActivity rather than decoded here; stays null
     * for any other "souce" value.
     */
    private Bitmap sourceBitmap = null;

    /**
     * Cuts from the whole window's drawing cache, so the clip's top margin is moved down by the
     * visible frame's top edge. Width and height lose 5 pixels each; e.g. a 300×300 clip at left
     * 20, top 100 under a 60-pixel status bar yields a 295×295 bitmap taken from (20, 160).
     */
    private Bitmap captureClipArea() {
        View mainView = getWindow().getDecorView();
        mainView.setDrawingCacheEnabled(true);
        mainView.buildDrawingCache();
        Bitmap bitmap;
        Rect rect = new Rect();
        // 获取顶部状态栏的高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        bitmap = Bitmap.createBitmap(mainView.getDrawingCache(), clipView.getClipLeftMargin(),
                clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth() - 5,
                clipView.getClipHeight() - 5);
        mainView.destroyDrawingCache();
        return bitmap;
    }

    private void setupClipView() {
        clipView = (ClipView) findViewById(R.id.clipview);
        // Waits until the clip frame has been drawn, since updateCropView needs its measured size
        // and margins.
        clipView.addOnDrawCompleteListener(() -> updateCropView());
    }

    private void updateCropView() {
        // Removes its own listener first so later redraws do not reset the image. Example: an
        // 800×600 bitmap under a 400×400 clip is wider than tall, so scal = 400/600 ≈ 0.667,
        // giving 533×400, and the x shift clipCenterX − 266.7 centres it horizontally on the clip.
        clipView.removeOnDrawCompleteListener();
        int height = clipView.getClipHeight();
        int width = clipView.getClipWidth();
        int left = clipView.getClipLeftMargin();
        int top = clipView.getClipTopMargin();
        // 裁剪区域的中心
        int clipCenterX = left + width / 2;
        int clipCenterY = top + height / 2;

        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        float scal = 1;
        // 按与裁剪区域相等宽进行缩放
        if (bitmapWidth > bitmapHeight) {
            scal = height * 1.0f / bitmapHeight;
        } else {
            scal = width * 1.0f / bitmapWidth;
        }
        Log.e("TAG", "缩放比是" + scal);
        // Puts the scaled image's vertical centre on the clip's centre, less the ClipView's custom
        // top bar height.
        float tranY = clipCenterY - (((sourceBitmap.getHeight() * scal) / 2) +
                clipView.getCustomTopBarHeight());
        // MATRIX scale type is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postScale(scal, scal);
        matrix.postTranslate(clipCenterX - (sourceBitmap.getWidth() * scal / 2), tranY);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(sourceBitmap);
    }

    private void onOkClicked(View view) {
        Bitmap bitmap = captureClipArea();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 10 of 100; the caller reads these bytes back from the "bitmap" extra.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bos);
        byte[] bitmapByte = bos.toByteArray();
        Intent mIntent = new Intent();
        mIntent.putExtra("bitmap", bitmapByte);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * Ignores rapid repeat clicks. The tag picks the source bitmap in initData, and request code
     * 10 is what ImageEditActivity checks in onActivityResult.
     */
    public static void start(Activity activity, String tag) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity,CropImageActivity.class);
        intent.putExtra("souce", tag);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_layout_cropimage);
        // imageView is assigned in initView; this line relies on that having happened by now.
        imageView.setMaxZoom(3); // 设置最大的缩放倍数
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the clip view is set up only once, after the image
                // view has been laid out.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setupClipView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the bitmap is not recycled here.
        sourceBitmap = null;
    }

    @Override
    protected void initView() {
        imageView = (TouchImageView) findViewById(R.id.cropimage);
        cancelButton = (TextView) findViewById(R.id.crop_cancle);
        okButton = (TextView) findViewById(R.id.crop_ok);
    }

    @Override
    protected void setListener() {
        okButton.setOnClickListener(view -> onOkClicked(view));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    @Override
    protected void initData() {
        String souce = getIntent().getStringExtra("souce");
        if ("editImage".equals(souce)) {
            sourceBitmap = ImageEditActivity.currentBitmap;
        } else if ("imageSet".equals(souce)) {
            sourceBitmap = ImageSettingActivity.currentBitmap;
        }
    }

    @Override
    protected void setData() {

    }
}
