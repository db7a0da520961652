// Stand-in for the PictureSelector library's picking screen (library not served). Lists the images
// (and, for ofAll, the videos) of the device's media store in a grid, newest first; a tap selects,
// "完成" hands the selection to the caller's ResultCallback. In camera mode it takes one photo with
// the system camera instead. Cropping and compressing are not done: the original file is returned.
package com.bclc.picture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bclc.picture.config.PictureMimeType;
import com.bclc.picture.entity.LocalMedia;
import com.bclc.picture.listener.ResultCallback;
import com.bclc.picture.style.PictureParameterStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 909;

    private PictureSelectionModel config;
    private final List<LocalMedia> media = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private TextView completeView;
    private MediaAdapter adapter;
    private File cameraFile;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionModel.current;
        if (config == null) {
            finish();
            return;
        }
        for (LocalMedia m : config.selected) {
            selected.add(m);
        }
        if (config.camera) {
            openCamera();
            return;
        }
        buildViews();
        loadMedia();
    }

    private void buildViews() {
        PictureParameterStyle style = config.style;
        int density = (int) getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (style != null && style.pictureContainerBackgroundColor != 0) {
            root.setBackgroundColor(style.pictureContainerBackgroundColor);
        }
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(12 * density, 0, 12 * density, 0);
        titleBar.setBackgroundColor(style != null && style.pictureTitleBarBackgroundColor != 0
                ? style.pictureTitleBarBackgroundColor : Color.DKGRAY);
        int titleColor = style != null && style.pictureTitleTextColor != 0 ? style.pictureTitleTextColor : Color.WHITE;
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(titleColor);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setText(config.chooseMode == PictureMimeType.ofImage() ? "相机胶卷" : "全部");
        title.setTextColor(titleColor);
        title.setGravity(Gravity.CENTER);
        completeView = new TextView(this);
        completeView.setTextColor(style != null && style.pictureCompleteTextColor != 0
                ? style.pictureCompleteTextColor : Color.WHITE);
        completeView.setOnClickListener(v -> complete());
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(completeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * density));
        GridView grid = new GridView(this);
        grid.setNumColumns(config.spanCount);
        grid.setHorizontalSpacing(2 * density);
        grid.setVerticalSpacing(2 * density);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateComplete();
    }

    /** Reads the media store, newest first. */
    private void loadMedia() {
        media.clear();
        Uri uri = config.chooseMode == PictureMimeType.ofImage()
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        String selection = null;
        String[] args = null;
        if (config.chooseMode != PictureMimeType.ofImage()) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        }
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    String mime = cursor.getString(2);
                    if (path == null) {
                        continue;
                    }
                    if (!config.gif && "image/gif".equals(mime)) {
                        continue;
                    }
                    media.add(new LocalMedia(id, path, mime));
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean hasCameraTile() {
        return config.showCamera;
    }

    private void onItemClick(int position) {
        if (hasCameraTile()) {
            if (position == 0) {
                openCamera();
                return;
            }
            position--;
        }
        LocalMedia item = media.get(position);
        int index = indexOf(item);
        if (config.selectionMode == PictureSelectionModel.SINGLE) {
            selected.clear();
            selected.add(item);
            if (config.singleDirectReturn) {
                complete();
                return;
            }
        } else if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < config.maxSelectNum) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateComplete();
    }

    private int indexOf(LocalMedia item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void updateComplete() {
        if (completeView == null) {
            return;
        }
        if (selected.isEmpty()) {
            completeView.setText("完成");
        } else {
            completeView.setText("完成(" + selected.size() + "/" + config.maxSelectNum + ")");
        }
        PictureParameterStyle style = config.style;
        if (style != null) {
            int color = selected.isEmpty() ? style.pictureUnCompleteTextColor : style.pictureCompleteTextColor;
            if (color != 0) {
                completeView.setTextColor(color);
            }
        }
    }

    private void complete() {
        if (selected.size() < config.minSelectNum || (selected.isEmpty() && !config.returnEmpty)) {
            return;
        }
        deliver(new ArrayList<>(selected));
    }

    private void deliver(List<LocalMedia> result) {
        delivered = true;
        ResultCallback<LocalMedia> listener = config.listener;
        PictureSelectionModel.current = null;
        finish();
        if (listener != null) {
            if (result == null) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        deliver(null);
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        try {
            output = FileProvider.getUriForFile(this, getPackageName() + ".Fileprovider", cameraFile);
        } catch (IllegalArgumentException e) {
            output = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            List<LocalMedia> result = new ArrayList<>();
            result.add(new LocalMedia(-1, cameraFile.getAbsolutePath(), "image/jpeg"));
            deliver(result);
        } else if (config.camera) {
            deliver(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!delivered && isFinishing() && PictureSelectionModel.current == config) {
            PictureSelectionModel.current = null;
        }
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return media.size() + (hasCameraTile() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / config.spanCount : 200;
            FrameLayout cell = new FrameLayout(PictureSelectorActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (hasCameraTile() && position == 0) {
                TextView camera = new TextView(PictureSelectorActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.GRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            LocalMedia item = media.get(hasCameraTile() ? position - 1 : position);
            ImageView image = new ImageView(PictureSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (config.imageEngine != null) {
                config.imageEngine.loadThumbnail(PictureSelectorActivity.this, item.getPath(), image);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(item.getPath(), options);
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(PictureSelectorActivity.this);
            int index = indexOf(item);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(index >= 0 ? 0xFFFA632D : 0x66000000);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END);
            cell.addView(check, lp);
            return cell;
        }
    }
}
