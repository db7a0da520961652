/*
 * Shows one clan member's photo album as a three-column grid and, when editing is allowed, lets
 * the user add a photo from the camera or the gallery. initData reads the intent extras and wraps
 * thumbnailUrls in the adapter, so rv and titleView must already be bound by initView, and
 * onResume rebuilds the grid from clanData. Tapping the first tile in edit mode goes through the
 * blacklist and count checks, the picture popup and a permission request, then to the camera or
 * the gallery. onActivityResult saves the bitmap and uploads it on a new thread, and the upload
 * callback posts the updated file id list through submitAlbum. On success, loadClanData fetches
 * fresh data, and its listener stores it and rebuilds the grid.
 */
package com.milario.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.LookOverClanInfoAlbumAdapter;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;

import app.clan.presenter.ClanInfoPresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.BitmapLoader;
import app.chat.DisplayUtil;
import app.kit.permission.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>查看族谱相册</p>
 */
public class ClanAlbumActivity extends BaseActivity {
    /**
     * Both views are null until initView binds them; initData and setListener dereference them.
     */
    @BindView(R.id.rv_clan_album)
    RecyclerView rv;
    @BindView(R.id.title_view_clan_album)
    TitleView titleView;

    /**
     * Set by takePhoto before the camera opens and read back in onActivityResult case 2, so it
     * must survive until the camera returns.
     */
    private File cameraFile;//使用相机拍摄的图片文件
    /**
     * Copy of the picked or captured bitmap saved to disk; the upload thread reads it.
     */
    private File compressedFile;
    /**
     * Taken from the decoded bitmap and sent as the "width" form field of the upload.
     */
    private int imageWidth;//图片的宽度

    /**
     * Created lazily by showLoading; dismissLoading sets it back to null, so the next showLoading
     * creates a new window.
     */
    private LoadingPopWindow loadingPopWindow;
    private LookOverClanInfoAlbumAdapter adapter = null;
    /**
     * The adapter holds this list instance, so refreshAlbum clears and refills it in place; in
     * edit mode index 0 is the "add" placeholder, which makes it one entry longer than
     * largeImageUrls and userFileIds.
     */
    private List<String> thumbnailUrls;
    private List<String> largeImageUrls;
    private List<String> userFileIds = new ArrayList<>();

    /**
     * Starts as the "clanData" intent extra and is replaced by each loaded result; its userFileIds
     * value is a comma-separated id string.
     */
    private ClanInfoDataBeanInfo clanData;
    /**
     * When true, grid position 0 is the add tile and every photo position is shifted by one.
     */
    private boolean canEditAlbum;
    /**
     * A value of 1 adds the mainClan codes to the load query and sends updates to the clan-mate
     * endpoint.
     */
    private int mateType;
    /**
     * Carries clickType, the service_clan, collect_lan and agent_user flags, and the mate and org
     * codes; loadClanData and submitAlbum read it without a null check, so it must be present when
     * they run.
     */
    private Bundle extraBundle;
    private String personCode;//当前人员id
    private String successInfo;//有权限上传图片等的共同信息提示
    /**
     * Created in initData; onDestroy releases it and sets it to null.
     */
    private ClanInfoPresenter netRequest;

    private final int albumLimit = 5;
    /**
     * Created on first upload and reused afterwards; onDestroy releases it.
     */
    private ImageUploader imageUploader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_album);
    }

    /**
     * Returns RESULT_OK with the launching intent itself as the result data; both the title back
     * button and the hardware back key use it.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        this.finish();
    }

    //加载族谱的图片数据
    private void loadClanData() {
        String url = AppPrefs.getInstance().getBaseUrl();
        Map<String, String> queryMap = new ArrayMap<>();
        if (mateType == 1 && extraBundle != null) {
            queryMap.put("mainClanMateCode", extraBundle.getString("mainClanMateCode"));
            queryMap.put("mainClanPersonCode", extraBundle.getString("mainClanPersonCode"));
        }
        if (extraBundle.getBoolean("service_clan")) {
            url += "/rest/v1.0/customer-service-operate/" + personCode;
        } else {
            url += "/rest/v1.2/clan-persons/" + personCode;
        }
        queryMap.put("nodeType", extraBundle.getString("clickType"));
        // An empty stored tree code is still sent, as an empty clanTreeCode parameter.
        if (AppPrefs.getClanTreeCode().length() > 0) {
            queryMap.put("clanTreeCode", AppPrefs.getClanTreeCode());
        } else {
            queryMap.put("clanTreeCode", "");
        }
        queryMap.put("clanBranchId", AppPrefs.getClanBranchId(this));
        url = UrlBuilder.build(url, queryMap);
        // netRequest is null after onDestroy, so a reload triggered late does nothing.
        if (netRequest != null) {
            netRequest.loadClanInfo(url);
            // The listener is attached right after the request is issued and routes the loaded
            // bean to onClanDataLoaded.
            netRequest.setInfoListener(this::onClanDataLoaded);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The lists are created before the adapter so that the adapter and refreshAlbum share the
        // same thumbnailUrls instance.
        thumbnailUrls = new ArrayList<>();
        largeImageUrls = new ArrayList<>();
        //上个页面传过来的人员唯一标识
        personCode = intent.getStringExtra("personCode");
        canEditAlbum = intent.getBooleanExtra("isCanEditAlbum", false);
        mateType = intent.getIntExtra("mateType", 0);
        extraBundle = intent.getBundleExtra("bundle");
        successInfo = intent.getStringExtra("successInfo");

        adapter = new LookOverClanInfoAlbumAdapter(R.layout.item_look_over_zupu_info, thumbnailUrls);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);

        //族谱页面的数据拿出来
        clanData = (ClanInfoDataBeanInfo) getIntent().getSerializableExtra("clanData");
        netRequest = new ClanInfoPresenter(this);
        titleView.setTitleText(getString(R.string.clan_album));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        // Only the back action does anything: it finishes with RESULT_OK. The two save callbacks
        // are left empty.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finishWithResult();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onAlbumItemClick(adapter, view, position);
        });
    }

    @Override
    protected void setData() {

    }

    /**
     * Each successful load replaces the whole snapshot and rebuilds all three lists from it.
     */
    private void onClanDataLoaded(ClanInfoDataBeanInfo info) {
        clanData = info;
        refreshAlbum();
    }

    /**
     * In edit mode, position 0 is the add tile. Every other position opens LargeImageActivity at
     * index position minus one in largeImageUrls; e.g. position 3 maps to index 2. Without edit
     * mode the position is used as is. Request code 5 comes back through onActivityResult.
     */
    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (canEditAlbum && position == 0) {
            if (AppPrefs.getInstance().isBlackUser()) {
                showBlacklistTip();
            } else if (thumbnailUrls != null && thumbnailUrls.size() >= 7) {
                showAlbumLimitTip();
            } else {
                showSelectPictureDialog();
            }
            return;
        }
        // The add tile occupies position 0 only in edit mode, so the offset applies only then.
        int index = canEditAlbum ? (position - 1) : position;
        Intent intent = new Intent(this, LargeImageActivity.class);
        intent.putExtra("list", (Serializable) largeImageUrls);//网络图片
        intent.putExtra("currentItem", index);
        intent.putExtra("fileList", (Serializable) userFileIds);
        intent.putExtra("personCode", personCode);
        intent.putExtra("mateType", mateType);
        intent.putExtra("bundle", extraBundle);
        intent.putExtra("successInfo", successInfo);
        intent.putExtra("from", "ClanAlbumActivity");
        intent.putExtra("isCanEditAlbum", canEditAlbum);
        startActivityForResult(intent, 5);
    }

    //恢复窗口透明度
    private void dimBackground() {
        DisplayUtil.getInstance().setWindowAlpha(1.0F, this);
    }

    /**
     * 图片上传
     *
     * @param file  图片文件
     * @param width 宽度
     */
    private void uploadImage(File file, int width) {
        if (imageUploader == null) {
            imageUploader = new ImageUploader(this);
        }

        HashMap param = new HashMap<>(16);
        param.put("imageFile", file);
        param.put("fileType", "1");
        param.put("width", "" + width);

        imageUploader.startUpload(param);
        imageUploader.setUploadListener(new ImageUploadCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onFail() {
                dismissLoading();
            }

            @Override
            public void onLoaded(ImageInfoBean imageInfoBean) {
                adapter.notifyDataSetChanged();
                StringBuilder stringBuffer = new StringBuilder();
                if (imageInfoBean != null && clanData != null) {
                    String userFileId = imageInfoBean.getUserFileId();
                    // The new id is put in front of the existing ones; e.g. existing "a,b" and new
                    // "c" give "c,a,b", while an empty existing string gives just "c".
                    if (clanData.getUserFileIds().length() > 0) {
                        stringBuffer.append(userFileId).append(",").append(clanData.getUserFileIds());
                    } else {
                        stringBuffer.append(userFileId);
                    }
                    clanData.setUserFileIds(stringBuffer.toString());
                    // The JSON nodeType written below is overwritten by submitAlbum with the
                    // clickType value.
                    clanData.setNodeType("");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("clanBranchId",AppPrefs.getClanBranchId(ClanAlbumActivity.this));
                        String clanTreeCode = AppPrefs.getClanTreeCode();
                        if (clanTreeCode.length() > 0) {
                            obj.put("clanTreeCode", clanTreeCode);
                        } else {
                            obj.put("clanTreeCode", "");
                        }
                        obj.put("personName", clanData.getPersonName());
                        obj.put("surname", clanData.getSurname());
                        obj.put("gender", clanData.getGender());
                        obj.put("isAlive", clanData.getIsAlive());
                        obj.put("userFileIds", stringBuffer.toString());
                        obj.put("nodeType", clanData.getNodeType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //联网更新相册信息
                    submitAlbum(obj);
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //更新并展示相册内容
    private void refreshAlbum() {
        if (clanData != null) {
            if (thumbnailUrls == null) {
                thumbnailUrls = new ArrayList<>();
            }
            thumbnailUrls.clear();
            if (userFileIds == null) {
                userFileIds = new ArrayList<>();
            }
            userFileIds.clear();
            if (largeImageUrls == null) {
                largeImageUrls = new ArrayList<>();
            }
            largeImageUrls.clear();
            if (canEditAlbum) {
                // The "add" entry is the placeholder that onAlbumItemClick treats as the add tile
                // at position 0.
                thumbnailUrls.add("add");
            }
            if (clanData.getPhotoList().size() > 0) {
                for (int i = 0; i < clanData.getPhotoList().size(); i++) {
                    if (clanData != null) {
                        thumbnailUrls.add(clanData.getPhotoList().get(i).getThumbnailUrlMedium());
                        largeImageUrls.add(clanData.getPhotoList().get(i).getThumbnailUrlLarge());
                    }

                    // Photos without a file id still get tiles and a null id entry, so userFileIds
                    // stays the same length as the URL lists.
                    String userFileId = clanData.getPhotoList().get(i).getUserFileId();
                    userFileIds.add(userFileId);
                }
                adapter.notifyDataSetChanged();
            } else {//如果没有图信息也要刷新一次
                // The adapter is notified even with no photos, so the emptied grid still shows the
                // add tile in edit mode.
                adapter.notifyDataSetChanged();
            }
        }
    }

    //拍照
    private void takePhoto() {
        String randomCode = System.currentTimeMillis() + "";
        String takePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + randomCode + ".jpg";
        cameraFile = new File(takePhotoDir);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 用来打开相机的Intent
        Uri imageUri = AvatarHelper.getFileUri(cameraFile, intentFromCapture);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentFromCapture, 2);// 采用ForResult打开
    }

    //选择照片
    private void pickImage() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, 1);
    }

    private void showAlbumLimitTip() {
        DialogManager.getInstance().showRegisterDialog(this.getString(R.string.album_is_most_count_is_6), this);
        // yesCallback is a shared field on the DialogManager instance, so this no-op replaces
        // whatever callback an earlier caller left there.
        DialogManager.getInstance().yesCallback = v -> {};
    }

    private void showBlacklistTip() {
        DialogManager.getInstance().showRegisterDialog(this.getString(R.string.you_in_the_black_list), this);
        DialogManager.getInstance().yesCallback = v -> {};
    }

    //展示正在加载的窗
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }


    //具体的图片处理
    private void showSelectPictureDialog() {
        SelectPicturePopupWindow menuWindow = new SelectPicturePopupWindow(ClanAlbumActivity.this, false);
        menuWindow.setOnDismissListener(() -> dimBackground());
        menuWindow.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onCameraSelected() {//拍照
                requestPermission(1,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        "", new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode, String... permission) {
                                takePhoto();
                            }

                            @Override
                            public void onDenied(int requestCode, String... permission) {
                                ToastHelper.getInstance().showDialog(ClanAlbumActivity.this, getString(R.string.request_permission_failed));
                            }
                        }, AppConstants.permissionCamera);
            }

            @Override
            public void onAlbumSelected() {//相册
                requestPermission(1,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        "", new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode, String... permission) {
                                pickImage();
                            }

                            @Override
                            public void onDenied(int requestCode, String... permission) {
                                ToastHelper.getInstance().showDialog(ClanAlbumActivity.this, getString(R.string.request_permission_failed));
                            }
                        }, AppConstants.permissionCamera);
            }

            @Override
            public void onLookBigPicSelected() {

            }

            @Override
            public void onRecycleSelected() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishWithResult has already set RESULT_OK before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the update endpoint. With service_clan it adds type "0", taskId and orgId when
     * collect_lan is set; agent_user then puts "1", which overwrites that "0". Otherwise mateType
     * 1 uses clan-mate/update with the mate codes, and anything else uses clan-persons. mates is
     * added when clickType is "0", and nodeType is always clickType.
     */
    private void submitAlbum(JSONObject object) {
        String url = AppPrefs.getInstance().getBaseUrl();
        try {
            String nodeType = extraBundle.getString("clickType");
            if (extraBundle.getBoolean("service_clan")) {
                if (extraBundle.getBoolean("collect_lan")) {
                    object.put("type", "0");
                    object.put("taskId", AppPrefs.getInstance().getTaskId());
                    object.put("orgId", extraBundle.getString("orgId"));
                }
                if (extraBundle.getBoolean("agent_user")) {
                    object.put("type", "1");
                }
                if ("0".equals(nodeType)) {
                    object.put("mates", extraBundle.getString("mateCode"));
                }
                url += "/rest/v1.0/customer-service-operate/" + personCode;
            } else if (mateType == 1) {
                url += "/rest/v1.0/clan-mate/update";
                object.put("mates", extraBundle.getString("mateCode"));
                object.put("mainClanMateCode", extraBundle.getString("mainClanMateCode"));
                object.put("mainClanPersonCode", extraBundle.getString("mainClanPersonCode"));
                object.put("clanPersonCode", personCode);
            } else {
                url += "/rest/v1.2/clan-persons/" + personCode;
                if ("0".equals(nodeType)) {
                    object.put("mates", extraBundle.getString("mateCode"));
                }
            }
            object.put("nodeType", nodeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, so the request still goes out with the keys added
        // so far.
        netRequest.updateClanInfo(url, object.toString());
        netRequest.setUpdateListener(new ClanInfoPresenter.ClanInfoUpdateCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
            }

            // On success the loading window is closed, the album is reloaded from the server, and
            // a success dialog is shown. On failure the window is only closed.
            @Override
            public void onSuccess() {
                dismissLoading();
                //联网重新加载族谱数据，刷新族谱页面数据
                loadClanData();
                //弹窗提示添加成功
                DialogManager.getInstance().showLoadResult(ClanAlbumActivity.this, getString(R.string.upload_success), "y", 0);
            }
        });
    }

    //关闭正在加载的窗口
    private void dismissLoading() {
        // Setting the field to null means the next showLoading creates a new window.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            Bitmap b = null;
            switch (requestCode) {
                // Request code 5 returns from LargeImageActivity; the album is reloaded only when
                // its "bundle" reports isDataChange.
                case 5:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        boolean isDataChange = bundle.getBoolean("isDataChange", false);
                        if (isDataChange) {//当有文件上传时刷新族谱信息
                            loadClanData();
                        }
                    }
                    break;
                // Gallery result: the picked bitmap's width is recorded, the bitmap is saved, and
                // the upload starts on a new thread while the loading window is shown on this one.
                case 1:
                    if (data != null && BitmapLoader.getBitmapFromIntent(this, data) != null) {
                        b = BitmapLoader.getBitmapFromIntent(this, data);
                        if (b == null) {
                            return;
                        }
                        imageWidth = b.getWidth();
                        try {
                            // The same file name is used for every pick and capture. If saving
                            // throws, nothing is uploaded.
                            compressedFile = ImageFileManager.getInstance().saveBitmap(b, "whoami.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                uploadImage(compressedFile, imageWidth);
                            }
                        }.start();
                        showLoading();
                    }
                    break;
                // Camera result: the image is read from cameraFile, which takePhoto set before the
                // camera was launched, and then goes through the same save and upload steps as the
                // gallery result.
                case 2:
                    b = BitmapLoader.getBitmapFromFile(this, cameraFile);
                    if (b == null) {
                        return;
                    }
                    imageWidth = b.getWidth();
                    try {
                        compressedFile = ImageFileManager.getInstance().saveBitmap(b, "whoami.jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    new Thread() {
                        @Override
                        public void run() {
                            uploadImage(compressedFile, imageWidth);
                        }
                    }.start();
                    showLoading();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAlbum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netRequest != null) {
            netRequest.release();
            netRequest = null;
        }
        if (imageUploader != null) {
            imageUploader.release();
            imageUploader = null;
        }
        dismissLoading();
    }
}
