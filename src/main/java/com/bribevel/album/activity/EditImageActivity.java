/*
 * Shows the photos picked for an album in a three-column grid, where photos can be removed or more
 * added, and then hands the chosen files on. The images, target album and a source tag come from
 * the launching intent (see start) and are replaced when the image picker returns. The source tag
 * sets both the save button label and whether save goes to UploadPhotoActivity or
 * MakeAlbumActivity. GridAdapter puts an add cell first until 30 images are held, and a deletion
 * also updates the shared SelectedImages.selectedPaths.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.imageselector.config.ISListConfig;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.album.model.ImageBucket;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.common.DisplayOptions;
import app.common.ToastHelper;
import app.imageselector.common.SelectedImages;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑多张图片
 */
public class EditImageActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.gv)
    GridView gv;

    /**
     * Shared by the grid and the save handler; when it is null, save does nothing.
     */
    private ArrayList<ImageBucket.ImageItem> selectedImages = null;
    private PhotoAlbumEntity.PhotoAlbum album = null;
    /**
     * The value "managerImage" routes save to the upload screen; any other value, including null,
     * routes to album making.
     */
    private String source = null;
    private GridAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                if (selectedImages != null) {
                    if (selectedImages.size() > 0) {
                        // Save is disabled while the file list is built and the next screen is
                        // launched, then enabled again within the same call.
                        titleView.getTvSave().setEnabled(false);
                        ArrayList<File> list = new ArrayList<File>();
                        for (int i = 0; i < selectedImages.size(); i++) {
                            list.add(new File(selectedImages.get(i).getImagePath()));
                        }
                        if (source != null && "managerImage".equals(source)) {
                            UploadPhotoActivity.launchForAlbum(EditImageActivity.this, list, album, source);
                        } else {
                            MakeAlbumActivity.startMakeAlbum(EditImageActivity.this, list, album, source);
                        }
                        titleView.getTvSave().setEnabled(true);
                    } else {
                        ToastHelper.getInstance().showError(getString(R.string.please_add_picture));
                    }
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.edit_picture));
        titleView.showTvSave();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        selectedImages = (ArrayList<ImageBucket.ImageItem>) intent.getSerializableExtra("selectImage");
        album = (PhotoAlbumEntity.PhotoAlbum) intent.getSerializableExtra("photoAlbum");
        source = intent.getStringExtra("source");

        // A missing source and any value other than "managerImage" both give the begin-making
        // label, which matches where save routes.
        if (source != null) {
            if ("managerImage".equals(source)) {
                titleView.setTvSaveText(getString(R.string.next));
            } else {
                titleView.setTvSaveText(getString(R.string.begin_making));
            }
        } else {
            titleView.setTvSaveText(getString(R.string.begin_making));
        }

        adapter = new GridAdapter();
        gv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 2 replaces the images, album and source; a
        // source missing from the returned data becomes null.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (data != null) {
                selectedImages = (ArrayList<ImageBucket.ImageItem>) data.getSerializableExtra("selectImage");
                album = (PhotoAlbumEntity.PhotoAlbum) data.getSerializableExtra("photoAlbum");
                source = data.getStringExtra("source");
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void start(Activity context, ArrayList<ImageBucket.ImageItem> selectedImages, PhotoAlbumEntity.PhotoAlbum album, String source) {
        // A launch attempt that comes too soon after the previous click is silently dropped.
        if (ClickThrottle.isRapidClick()){
            return;
        }
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("selectImage", selectedImages);
        // Album and source are added only when non-null, so initData then reads null for them.
        if (album != null) {
            intent.putExtra("photoAlbum", album);
        }
        if (source != null) {
            intent.putExtra("source", source);
        }
        context.startActivity(intent);
    }


    private class GridAdapter extends BaseAdapter {
        /**
         * Screen width and spacing are measured once, when the adapter is created, and reused to
         * size every cell.
         */
        int screenWidth = 0;
        float spacing = 0;
        public GridAdapter() {
            screenWidth = DisplayUtil.getInstance().getScreenWidth(EditImageActivity.this);
            spacing = DisplayUtil.getInstance().getWidthScale(screenWidth);
        }

        @Override
        public int getCount() {
            // A null list gives just the add cell, and exactly 30 images give 30 cells with no add
            // cell. Otherwise there is one extra add cell; for example, 5 images give 6 cells.
            if (selectedImages == null) {
                return 1;
            } else {
                if (selectedImages.size() == 30) {
                    return selectedImages.size();
                }
                return selectedImages.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_item_grid_upload, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Cells are square: four spacings are taken off the screen width and the rest is split
            // three ways. For example, width 1080 with spacing 15 gives (1080 - 60) / 3 = 340.
            layoutParams.height = layoutParams.width = ((int) (screenWidth - spacing * 4)) / 3;
            holder.imageView.setLayoutParams(layoutParams);

            // When the add cell is present it sits at position 0, so grid position p shows image p
            // - 1. At 30 images, positions map directly to images.
            if (selectedImages.size() == 30) {
                bindItem(position, holder);
            } else {
                if (position == 0) {
                    bindAddButton(holder);
                } else {
                    bindItem(position - 1, holder);
                }
            }

            // The listener is set on every cell but acts only for the add cell, and only while
            // fewer or more than 30 images are held.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0 && selectedImages.size() != 30) {
                        // Setting source to "editImage" before opening the picker makes a later
                        // save go to MakeAlbumActivity, unless the picker's result brings back
                        // another source.
                        source = "editImage";
                        // The picker allows multiple picks up to 30 without the camera and keeps
                        // earlier choices, which matches the grid's 30-image cap.
                        ISListConfig config = new ISListConfig.Builder()
                                .multiSelect(true)// 是否多选
                                .rememberSelected(true)
                                .needCamera(false)
                                .maxNum(30)
                                .build();
                        ImageSelectActivity.intentData(EditImageActivity.this, config, album, source);
                    }
                }
            });
            return convertView;
        }
    }

    public void bindItem(final int position, final ViewHolder holder) {
        String imagePath = selectedImages.get(position).getImagePath();

        holder.deleteButton.setVisibility(View.VISIBLE);
        // The image view's tag holds the path last loaded into it, so a recycled cell already
        // showing this path skips reloading.
        if (!imagePath.equals(holder.imageView.getTag())) {
            ImageLoader.getInstance().displayImage("file://" + imagePath, holder.imageView, DisplayOptions.noShowOptions);
            holder.imageView.setTag(imagePath);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the list index captured at bind time. The item is looked up again at
                // click time, removed by object, and also removed from the shared
                // SelectedImages.selectedPaths before the grid redraws.
                ImageBucket.ImageItem item = selectedImages.get(position);
                selectedImages.remove(item);
                SelectedImages.selectedPaths.remove(item.getImagePath());
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void bindAddButton(final ViewHolder holder) {
        holder.imageView.setImageResource(R.drawable.add_background);
        holder.deleteButton.setVisibility(View.GONE);
        // Clearing the path tag makes the next bindItem on this recycled view load its image
        // instead of keeping the add icon.
        holder.imageView.setTag("");
    }

    /**
     * Holds the two views of one grid cell, so getView gets them from the convert view's tag
     * instead of looking them up again.
     */
    public static class ViewHolder {
        ImageView imageView;
        ImageView deleteButton;

        public ViewHolder(View view) {
            deleteButton = (ImageView) view.findViewById(R.id.delete);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
