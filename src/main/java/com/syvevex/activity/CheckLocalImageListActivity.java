/*
 * Shows one album's images in a grid, lets the user pick some, then passes the chosen files on to
 * the next upload step. The album arrives as a serializable extra, and each image item carries its
 * own selected flag. toggleSelect flips that flag and keeps selectedImages in step with it. The
 * source extra sets both the selection limit and where submitSelection goes: "danzhang" allows a
 * single picture and opens ImageSettingActivity. "duozhang" opens BodySettleActivity, with the
 * selection capped together with that activity's static selectedImages.
 */
package com.syvevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.SelectPhotoBottomView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.album.adapter.AlbumGridAdapter;
import app.album.model.ImageBucket;
import app.chat.util.ClickThrottle;
import app.common.ToastHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 检查本地图片文件列表
 */
public class CheckLocalImageListActivity extends BaseActivity {

    @BindView(R.id.albums_gv)
    GridView gv;

    @BindView(R.id.selectPhoto)
    SelectPhotoBottomView selectPhotoBottomView;

    @BindView(R.id.title_view)
    TitleView titleView;

    private ImageBucket album = null;
    /**
     * Holds the same item objects as album's image list, so toggling one adds or removes that
     * exact item.
     */
    private ArrayList<ImageBucket.ImageItem> selectedImages = null;
    private AlbumGridAdapter imageAdapter = null;
    /**
     * Rebuilt from selectedImages on every submit.
     */
    private ArrayList<File> selectedFiles = null;

    private String source = null;

    private void submitSelection() {
        // Cleared first, so pressing OK twice does not send duplicate files.
        selectedFiles.clear();
        if (selectedImages.size() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.please_select_picture));
        } else {
            File imageFile = null;
            for (int i = 0; i < selectedImages.size(); i++) {
                imageFile = new File(selectedImages.get(i).getImagePath());
                selectedFiles.add(imageFile);
            }
            // Each branch checks the throttle only after the file list is built; either way, this
            // screen finishes once the next screen has started.
            if ("danzhang".equals(source)) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Intent imagseSetting = new Intent(this, ImageSettingActivity.class);
                // The ArrayList of File objects is put as a serializable extra under "selectImage"
                // for both destinations.
                imagseSetting.putExtra("selectImage", selectedFiles);
                imagseSetting.putExtra("source1", "imagesetting");
                startActivity(imagseSetting);
                finish();
            } else if ("duozhang".equals(source)) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Intent bodySetting = new Intent(this, BodySettleActivity.class);
                bodySetting.putExtra("selectImage", selectedFiles);
                startActivity(bodySetting);
                finish();
            }
        }

    }

    private void onImageClick(AdapterView parent, View view, int position, long id) {
        if ("danzhang".equals(source)) {
            // Example: with one image already chosen, tapping another unchosen image shows the
            // single-page error. Tapping the chosen image still unchecks it.
            if (!album.getImageList().get(position).isSelected() && selectedImages.size() == 1) {
                ToastHelper.getInstance().showError(getString(R.string.single_page_upload));
            } else {
                toggleSelect(view, position);
            }
        } else {
            // Without BodySettleActivity's list there is no total to check against, so the tap is
            // ignored.
            if (BodySettleActivity.selectedImages == null) {
                return;
            }
            // Example: with 45 images already in BodySettleActivity and 5 picked here, the total
            // is exactly 50, so any further unchosen tap is refused. Deselecting still works.
            if (!album.getImageList().get(position).isSelected() && BodySettleActivity.selectedImages.size() + selectedImages.size() == 50) {
                ToastHelper.getInstance().showError(getString(R.string.upload_multiple_pages));
            } else {
                toggleSelect(view, position);
            }
        }

    }

    public void toggleSelect(View view, int position) {
        // The new state is the opposite of the tapped row's checkbox, then the adapter redraws
        // from the item flags.
        CheckBox ckbox = view.findViewById(R.id.ckb_image_select1);
        album.getImageList().get(position).setSelected(!ckbox.isChecked());
        imageAdapter.notifyDataSetChanged();
        if (album.getImageList().get(position).isSelected()) {
            // The contains check keeps an item from being listed twice.
            if (!selectedImages.contains(album.getImageList().get(position))) {
                selectedImages.add(album.getImageList().get(position));
            }
        } else {
            selectedImages.remove(album.getImageList().get(position));
        }
        // Updates the bottom bar's count after each change.
        selectPhotoBottomView.setOkText(selectedImages.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_album);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.select_picture));
    }

    @Override
    protected void setListener() {
        selectPhotoBottomView.setListener(() -> submitSelection());

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        gv.setOnItemClickListener((parent, view, position, id) -> onImageClick(parent, view, position, id));
    }

    @Override
    protected void initData() {
        // Decides the limits in onImageClick and the destination in submitSelection.
        source = getIntent().getStringExtra("source");
        selectedFiles = new ArrayList<>();
        gv.setVisibility(View.VISIBLE);
        selectPhotoBottomView.setVisibility(View.VISIBLE);
        selectedImages = new ArrayList<>();
        Intent intent = getIntent();
        // The "imagelist" extra is required here, because its image list is read directly to build
        // the adapter.
        album = (ImageBucket) intent.getSerializableExtra("imagelist");
        imageAdapter = new AlbumGridAdapter(album.getImageList(), this);
        gv.setAdapter(imageAdapter);
    }

}
