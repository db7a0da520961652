/*
 * Hosts an image-grid fragment that lets the user pick images, tracking the picks in the shared
 * static SelectedImages.selectedPaths list. The title bar's confirm text shows the running count
 * against config.maxNum and is refreshed through the selection callbacks. On confirm, the chosen
 * paths become ImageItem objects and either go back to the launching screen as a result or go
 * forward to EditImageActivity, depending on the "source" extra. The config, album and source
 * arrive as intent extras read in initData, and setData and the callbacks depend on config being
 * set by then.
 */
package com.common.imageselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.imageselector.config.ISListConfig;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.EditImageActivity;

import app.common.ToastHelper;
import app.chat.ChatShareHelper;
import app.album.model.ImageBucket;
import app.common.imageselector.core.ImageSelectCallback;
import app.imageselector.common.SelectedImages;
import app.common.imageselector.fragment.ImageGridFragment;
import app.base.media.storage.StorageUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectActivity extends BaseActivity implements ImageSelectCallback {
    /**
     * Request code used only when the source is "editImage", so the caller can match the result
     * that exit() sets.
     */
    public static final int CODE = 2;

    @BindView(R.id.titleView)
    TitleView titleView;
    private PhotoAlbumEntity.PhotoAlbum photoAlbum = null;
    private String source = null;
    private ISListConfig config;
    private ImageGridFragment fragment;

    /**
     * Each extra is added only when non-null, so initData reads null for any that are omitted.
     * Only the "editImage" source expects a result back; the bottom-enter animation runs in both
     * cases.
     */
    public static void intentData(Activity activity, ISListConfig config, PhotoAlbumEntity.PhotoAlbum photoAlbum, String source) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        if (photoAlbum != null) {
            intent.putExtra("photoAlbum", photoAlbum);
        }
        if (source != null) {
            intent.putExtra("source", source);
        }
        if (config != null) {
            intent.putExtra("config", config);
        }
        if ("editImage".equals(source)) {
            activity.startActivityForResult(intent, CODE);
        } else {
            activity.startActivity(intent);
        }
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    /**
     * Copies every selected path into a new ImageItem, e.g. two selected paths give a list of two
     * items. The shared selection list is not cleared here, unlike the back path.
     */
    public void exit() {
        ArrayList<ImageBucket.ImageItem> lists = new ArrayList<ImageBucket.ImageItem>();

        for (String str : SelectedImages.selectedPaths) {
            ImageBucket.ImageItem item = new ImageBucket.ImageItem();
            item.setImagePath(str);
            lists.add(item);
        }

        // Returns to the screen that started this one for a result; any other source, including
        // null, opens the editor directly instead.
        if ("editImage".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("selectImage", lists);
            if (photoAlbum != null) {
                intent.putExtra("photoAlbum", photoAlbum);
            }
            if (source != null) {
                intent.putExtra("source", source);
            }
            setResult(RESULT_OK, intent);
        } else {
            EditImageActivity.start(this, lists, photoAlbum, source);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the bottom exit animation only when returning to an "editImage" caller.
        if ("editImage".equals(source)) {
            ChatShareHelper.getInstance().animateBottomExit(this);
        }
    }

    public ISListConfig getConfig() {
        return config;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each cast may yield null when intentData left that extra out; setData checks config for
        // null before using it.
        config = (ISListConfig) intent.getSerializableExtra("config");
        photoAlbum = (PhotoAlbumEntity.PhotoAlbum) intent.getSerializableExtra("photoAlbum");
        source = intent.getStringExtra("source");

        fragment = ImageGridFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl, fragment, null)
                .commit();

        if (!StorageUtil.isSdCardAvailable()) {
            ToastHelper.getInstance().showError(getString(R.string.sd_cannot_use));
        }

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back; only when it does not is the shared
        // selection emptied and the activity closed, so a cancelled pick leaves no stale paths.
        if (!(fragment != null && fragment.handleBackPressed())) {
            SelectedImages.selectedPaths.clear();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onImageSelected(String path) {
        // Fills the confirm format with button text, current count and maximum, e.g. 3 of 9
        // selected.
        titleView.getTvSave().setText(String.format(getString(R.string.confirm_format), config.btnText, SelectedImages.selectedPaths.size(), config.maxNum));
    }

    @Override
    public void onImageUnselected(String path) {
        titleView.getTvSave().setText(String.format(getString(R.string.confirm_format), config.btnText, SelectedImages.selectedPaths.size(), config.maxNum));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only config is kept in the saved state bundle, matching onSaveInstanceState below.
        config = (ISListConfig) savedInstanceState.getSerializable("config");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("config", config);
    }

    @Override
    public void onCameraShot(File imageFile) {

    }

    @Override
    public void onSingleImageSelected(String path) {

    }


    @Override
    public void onPreviewChanged(int current, int total, boolean show) {
        if (show) {
            // While previewing, shows the position as "current/total", e.g. "2/5"; otherwise it
            // restores the configured title.
            titleView.getTitle().setText((current) + "/" + total);
        } else {
            titleView.getTitle().setText(config.title);
        }
    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTitleText(getString(R.string.select_picture));
        if (config != null) {
            if (config.multiSelect) {
                // In multi-select mode, earlier picks survive only when rememberSelected is set;
                // single-select always starts empty and hides the confirm text.
                if (!config.rememberSelected) {
                    SelectedImages.selectedPaths.clear();
                }
                titleView.getTvSave().setText(String.format(getString(R.string.confirm_format), config.btnText, SelectedImages.selectedPaths.size(), config.maxNum));
            } else {
                SelectedImages.selectedPaths.clear();
                titleView.getTvSave().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // Confirming with nothing selected shows an error and keeps the screen open.
                if (SelectedImages.selectedPaths == null || SelectedImages.selectedPaths.isEmpty()) {
                    ToastHelper.getInstance().showError(getString(R.string.choose_at_least_one_image));
                } else {
                    exit();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

}
