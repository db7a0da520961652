/*
 * Lets the user pick images, shown in a grid, from one image bucket passed in the launching
 * intent. Each tap toggles an image's selected flag and its entry in selectedImages. New picks
 * plus the count already chosen elsewhere cannot go past maxCount. The bottom bar's confirm turns
 * the selection into files and returns them, with the album id and type, under result code 2.
 */
package com.bribevel.album.activity;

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
import app.common.ToastHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：选择来自相册图片
 */
public class AlbumItemActivity1 extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.albums_gv)
    GridView albumGv;
    @BindView(R.id.selectPhoto)
    SelectPhotoBottomView selectPhotoBottomView;
    /**
     * Images picked on this screen, in tap order and without duplicates.
     */
    private ArrayList<ImageBucket.ImageItem> selectedImages;
    private ImageBucket bucket;
    private int maxCount;
    /**
     * Images chosen before this screen opened; they count against maxCount.
     */
    private int alreadySelectedCount;
    private ArrayList<File> selectedFiles;
    private AlbumGridAdapter gridAdapter;
    private String albumId;
    private String type;
    private String albumName;


    @Override
    protected void initData() {
        selectedFiles = new ArrayList<>();
        albumGv.setVisibility(View.VISIBLE);
        selectPhotoBottomView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        albumId = intent.getStringExtra("photoAlbumId");
        type = intent.getStringExtra("type");
        albumName = intent.getStringExtra("photoAlbumName");
        alreadySelectedCount = intent.getIntExtra("selectPictureCount",0);//已选择数量
        maxCount = intent.getIntExtra("maxCount", 0);//最大可选数量
        selectedImages = new ArrayList<>();
        // The bucket must be in the intent, because getImageList is called on it right away.
        bucket = (ImageBucket) getIntent().getSerializableExtra("imageList");
        gridAdapter = new AlbumGridAdapter(bucket.getImageList(), this);
        albumGv.setAdapter(gridAdapter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_album);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(albumName);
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

        albumGv.setOnItemClickListener((parent, view, position, id) -> onImageItemClick(parent, view, position, id));//gridview item

    }
    private void submitSelection(){
        selectedFiles.clear();
        // An empty selection shows an error and keeps the screen open.
        if (selectedImages.size() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.please_select_picture));
        } else {
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).getImagePath());
                selectedFiles.add(file);
            }
            // Reuses the launching intent, so its original extras go back together with the new
            // ones.
            Intent intent = getIntent();
            intent.putExtra("photoAlbumId",albumId);
            intent.putExtra("selectImage",selectedFiles);
            intent.putExtra("type",type);
            setResult(2,intent);
            finish();
        }
    }
    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id){
        // Only a tap on an unselected image can be refused. With maxCount 9 and 3 already chosen,
        // a new pick is blocked once 6 are selected here. If both extras are absent, 0 + 0 equals
        // 0, so every new pick is refused.
        if (!bucket.getImageList().get(position).isSelected() && selectedImages.size() + alreadySelectedCount == maxCount) {
            String alreadyPictrueCount = getString(R.string.can_only_choose_at_most);
            ToastHelper.getInstance().showError(String.format(alreadyPictrueCount,String.valueOf(maxCount)));
            return;
        }
        CheckBox cb = (CheckBox) view.findViewById(R.id.ckb_image_select1);
        // The new state is the inverse of the tapped cell's checkbox, and the adapter redraws from
        // the model flags.
        bucket.getImageList().get(position).setSelected(!cb.isChecked());
        gridAdapter.notifyDataSetChanged();
        if (bucket.getImageList().get(position).isSelected()) {
            // The contains check keeps the same image from being added twice.
            boolean contained = selectedImages.contains(bucket.getImageList().get(position));
            if (!contained){
                selectedImages.add(bucket.getImageList().get(position));
            }
        }else {
            selectedImages.remove(bucket.getImageList().get(position));
        }
        // Updates the bar's confirm label with the number of images picked on this screen.
        selectPhotoBottomView.setOkText(selectedImages.size());
    }



}
