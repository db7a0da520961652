package app.common.imageselector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alronor.app.alronor.R;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.imageselector.bean.Folder;
import com.common.imageselector.bean.Image;
import com.common.imageselector.config.ISListConfig;

import app.common.imageselector.core.ImageSelectCallback;
import app.imageselector.adapter.FolderAdapter;
import app.imageselector.adapter.ImageAdapter;
import app.imageselector.adapter.PreviewPagerAdapter;
import app.imageselector.common.FolderSelectListener;
import app.imageselector.common.ImageSelectListener;
import app.imageselector.common.SelectedImages;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择: 手机相册中的图片按文件夹分组, 网格显示, 可切换文件夹、勾选、大图预览.
 * 选择结果放在 SelectedImages.selectedPaths 中, 并通过 ImageSelectCallback 通知 Activity.
 */
public class ImageGridFragment extends Fragment implements ImageSelectListener, FolderSelectListener {

    private static final int REQUEST_CAMERA = 5;

    private RecyclerView rvImageList;
    private ViewPager viewPager;
    private ListView lvFolderList;
    private TextView btnAlbumSelected;

    private ISListConfig config;
    private ImageSelectCallback callback;
    private final List<Folder> folders = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private File cameraFile;

    public static ImageGridFragment newInstance() {
        return new ImageGridFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        rvImageList = view.findViewById(R.id.rvImageList);
        viewPager = view.findViewById(R.id.viewPager);
        lvFolderList = view.findViewById(R.id.lvFolderList);
        btnAlbumSelected = view.findViewById(R.id.btnAlbumSelected);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof ImageSelectActivity) {
            config = ((ImageSelectActivity) activity).getConfig();
        }
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        if (activity instanceof ImageSelectCallback) {
            callback = (ImageSelectCallback) activity;
        }

        rvImageList.setLayoutManager(new GridLayoutManager(activity, 3));
        imageAdapter = new ImageAdapter(activity, images, config);
        imageAdapter.setMultiSelect(config.multiSelect);
        imageAdapter.setShowTakePhoto(config.needCamera);
        imageAdapter.setListener(this);
        rvImageList.setAdapter(imageAdapter);

        folderAdapter = new FolderAdapter(activity, folders, config);
        folderAdapter.setListener(this);
        lvFolderList.setAdapter(folderAdapter);
        lvFolderList.setVisibility(View.GONE);
        btnAlbumSelected.setOnClickListener(v ->
                lvFolderList.setVisibility(lvFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        viewPager.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (callback != null) {
                    callback.onPreviewChanged(position + 1, viewPager.getAdapter().getCount(), true);
                }
            }
        });

        loadImages();
    }

    /** 从媒体库读取图片, 最新的在前, 按所在目录分组; 第 0 个文件夹为 "所有图片". */
    private void loadImages() {
        folders.clear();
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        Folder all = new Folder("所有图片", "");
        Map<String, Folder> byDir = new LinkedHashMap<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                    all.images.add(image);
                    File parent = new File(path).getParentFile();
                    String dir = parent == null ? "" : parent.getAbsolutePath();
                    Folder folder = byDir.get(dir);
                    if (folder == null) {
                        folder = new Folder(parent == null ? "" : parent.getName(), dir);
                        folder.cover = image;
                        byDir.put(dir, folder);
                    }
                    folder.images.add(image);
                }
            } finally {
                cursor.close();
            }
        }
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
            folders.add(all);
            folders.addAll(byDir.values());
        }
        showFolder(folders.isEmpty() ? null : folders.get(0));
        folderAdapter.notifyDataSetChanged();
    }

    private void showFolder(Folder folder) {
        images.clear();
        if (config.needCamera) {
            // 第 0 格为拍照
            images.add(new Image("", "", 0));
        }
        if (folder != null) {
            images.addAll(folder.images);
            btnAlbumSelected.setText(folder.name);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFolderSelected(int position, Folder folder) {
        lvFolderList.setVisibility(View.GONE);
        showFolder(folder);
        rvImageList.scrollToPosition(0);
    }

    @Override
    public int onItemCheck(int position, Image image) {
        if (SelectedImages.selectedPaths.contains(image.path)) {
            SelectedImages.selectedPaths.remove(image.path);
            if (callback != null) {
                callback.onImageUnselected(image.path);
            }
            return 1;
        }
        if (SelectedImages.selectedPaths.size() >= config.maxNum) {
            Toast.makeText(getActivity(), "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return 0;
        }
        SelectedImages.selectedPaths.add(image.path);
        if (callback != null) {
            callback.onImageSelected(image.path);
        }
        return 1;
    }

    @Override
    public void onItemClick(int position, Image image) {
        if (config.needCamera && position == 0) {
            takePhoto();
            return;
        }
        if (!config.multiSelect) {
            SelectedImages.selectedPaths.clear();
            SelectedImages.selectedPaths.add(image.path);
            if (callback != null) {
                callback.onSingleImageSelected(image.path);
            }
            return;
        }
        if (viewPager.getVisibility() == View.VISIBLE) {
            return;
        }
        // 打开大图预览, 预览页不含拍照格
        PreviewPagerAdapter previewAdapter = new PreviewPagerAdapter(getActivity(), images, config);
        previewAdapter.setListener(this);
        viewPager.setAdapter(previewAdapter);
        int page = config.needCamera ? position - 1 : position;
        viewPager.setCurrentItem(page);
        viewPager.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onPreviewChanged(page + 1, previewAdapter.getCount(), true);
        }
    }

    /** 预览或文件夹列表打开时由返回键关闭它们; 返回 true 表示已处理. */
    public boolean handleBackPressed() {
        if (viewPager != null && viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onPreviewChanged(0, 0, false);
            }
            return true;
        }
        if (lvFolderList != null && lvFolderList.getVisibility() == View.VISIBLE) {
            lvFolderList.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void takePhoto() {
        File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = requireContext().getFilesDir();
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(requireContext(),
                    requireContext().getPackageName() + ".Fileprovider", cameraFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null) {
            if (callback != null) {
                callback.onCameraShot(cameraFile);
            }
        }
    }
}
