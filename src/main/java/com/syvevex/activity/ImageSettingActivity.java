/*
 * Shows one book page image, lets the user replace it by camera or album, rotate, straighten, crop
 * or undo, and uploads the result to add a page or update an existing one. The "source" string
 * from the launch bundle decides which controls appear, whether the page list is loaded, and which
 * request follows an upload. currentBitmap holds the edited image and originalBitmap holds the
 * last freshly loaded one, so undo can return to it. Saving runs through write permission,
 * saveImage, uploadImage, then addPage or updatePreviewPage. One lazily created BookPresenter
 * sends every page request; each call sets that request's listener before sending, and onDestroy
 * releases it.
 */
package com.syvevex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.imageview.TouchImageView;
import com.common.widght.popwindow.EnterBottomPopWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.syvevex.bean.AllPageBean;
import com.syvevex.bean.DownImageInfoBean;
import com.syvevex.bean.TaskBean;
import com.syvevex.widght.ImageSettingBottomView;
import com.syvevex.widght.ImageSettingCenterView;
import com.syvevex.widght.ImageSettingTopView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;

import app.common.AnimUtils;
import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.BookPresenter;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.callback2.StringCallback;
import app.callback2.StringOpCallback;
import app.base.core.callback.VerifyCodeCallback;
import app.core.bitmap.BitmapUtils;
import app.kit.permission.PermissionCallback;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import album.media.StatusBarUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：设置图片
 */
public class ImageSettingActivity extends BaseActivity {

    /**
     * Zoomable view showing currentBitmap; tapping it hides or shows the top and bottom bars
     * through onViewClicked.
     */
    @BindView(R.id.select_image)
    TouchImageView selectImage;
    @BindView(R.id.topView)
    ImageSettingTopView topView;
    @BindView(R.id.centerView)
    ImageSettingCenterView centerView;
    @BindView(R.id.bottomView)
    ImageSettingBottomView bottomView;

    /**
     * Task from the bundle; sent with the page list request and with addPage.
     */
    private TaskBean.TaskInfo taskInfo = null;
    /**
     * Starts as the bundle's "page" value; setInsertPosition rewrites it when the user picks an
     * insert position.
     */
    private String pageNum;
    /**
     * The values compared are "insertPage", "imagePreview" and "noCompleteFragment"; any other
     * value gets no special controls and still uploads through addPage.
     */
    private String source;
    /**
     * Status to request on the next lock tap, always the opposite of the current status: status
     * "1" (locked) gives "0". Delete is refused while it is "0". It stays empty unless a preview's
     * status is "0" or "1".
     */
    private String lockState = "";
    /**
     * Set when camera permission is granted; onActivityResult request 2 decodes it.
     */
    private File photoFile = null;
    private String pageName = null;
    /**
     * True while the top and bottom bars are on screen.
     */
    private boolean isShow = true;


    /**
     * Undo target: camera, album and download results set it, but rotate, straighten and crop do
     * not, so undo drops every edit since the last load.
     */
    private Bitmap originalBitmap = null;
    /**
     * 位置--从0开始的
     */
    private int location = -1;
    /**
     * 存放现有页的集合
     */
    private List<String> pageNumberList = null;
    /**
     * 插页位置
     */
    private List<String> insertPositions = null;
    /**
     * 获取的页列表
     */
    public List<AllPageBean.PageNumberInfo> pageNumberInfos = null;
    /**
     * "前" (before) or "后" (after), relative to location; sent with both page requests.
     */
    private String insertFlag = null;
    /**
     * Taken from the current image info and sent back unchanged in updatePreviewPage.
     */
    private String pageNumOrdinal = null;
    /**
     * 接收传过来的图片信息集合
     */
    public ArrayList<DownImageInfoBean.ImageInfomation> imageInfoList = null;
    /**
     * Element of imageInfoList at the bundle's "index"; removeCurrentImage removes it from that
     * list.
     */
    private DownImageInfoBean.ImageInfomation currentImageInfo = null;
    private ImageUploader imageUploader = null;
    /**
     * Id of the previewed page; the lock, delete and update requests all use it.
     */
    private String ibookPageId;
    private LoadingPopWindow loadingPopWindow = null;
    private BookPresenter requestHelper = null;
    /**
     * Static, so any instance of this activity and any code reading
     * ImageSettingActivity.currentBitmap share it; onDestroy recycles it.
     */
    public static Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_layout_imagesetting);
        getWindow().setBackgroundDrawable(null);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void initData() {
        // launch puts every argument under "bundle"; without it the next line throws. initData
        // also needs the views already bound by initView.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        taskInfo = (TaskBean.TaskInfo) bundleExtra.getSerializable("taskInfo");
        pageNum = bundleExtra.getString("page");
        source = bundleExtra.getString("source");
        location = bundleExtra.getInt("location", -1);
        insertFlag = bundleExtra.getString("flag");
        // Used only when "infoList" is present, so callers passing a list must pass a valid index,
        // because get(-1) throws.
        int index = bundleExtra.getInt("index", -1);
        imageInfoList = (ArrayList<DownImageInfoBean.ImageInfomation>) bundleExtra.getSerializable("infoList");

        if (imageInfoList != null) {
            currentImageInfo = imageInfoList.get(index);
            ibookPageId = currentImageInfo.getIbookPageId();
            pageNumOrdinal = currentImageInfo.getPageNumOrdinal();
        }
        String imgUrl = bundleExtra.getString("imgUrl");
        boolean permission = bundleExtra.getBoolean("permission", false);
        // Inserting a page: the page list is loaded so a position can be picked, and an editable
        // page field replaces the fixed label.
        if ("insertPage".equals(source)) {
            //插页---外部插入照片
            bottomView.setNoPageShow(true);
            loadPageList();
            topView.setEtPageShow(true);
            topView.setTvPageShow(false);
        }

        // Preview needs currentImageInfo, so the bundle must carry "infoList". pageNumType "1"
        // marks a numbered page with a fixed label such as 第5页; "0" marks an unnumbered page whose
        // name is editable and which can be moved, so the page list is loaded.
        if ("imagePreview".equals(source)) {
            if (imgUrl != null) {
                new ImageDownloadTask().execute(imgUrl);
            }

            String pageNumType = currentImageInfo.getPageNumType();
            if ("1".equals(pageNumType)) {
                if (pageNum != null) {
                    topView.setTvPage("第" + pageNum + "页");
                }
            } else if ("0".equals(pageNumType)) {
                //无码页
                topView.setEtPage(currentImageInfo.getPageNumName());
            }
            bottomView.setDeleteShow(true);
            centerView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            // The lock button appears only when the bundle's "permission" flag is true.
            if (permission) {
                //拥有锁定权限
                bottomView.setLockShow(true);
            } else {
                bottomView.setLockShow(false);
            }
            selectImage.setVisibility(View.VISIBLE);
            topView.setSavePicShow(true);

            if ("1".equals(pageNumType)) {
                //有码页
                bottomView.setNoPageShow(false);
                topView.setEtPageShow(false);
                topView.setTvPageShow(true);
            } else if ("0".equals(pageNumType)) {
                //无码页
                loadPageList();
                bottomView.setNoPageShow(true);
                topView.setEtPageShow(true);
                topView.setTvPageShow(false);
            }
            // Status "1" gives lockState "0" and "0" gives "1"; any other status leaves it empty,
            // so delete and lock toggling then change nothing locally.
            String status = currentImageInfo.getStatus();
            //设置当前图片的状态
            bottomView.setLockImage(status);
            if ("1".equals(status)) {
                lockState = "0";
            } else if ("0".equals(status)) {
                lockState = "1";
            }
        } else if ("noCompleteFragment".equals(source)) {
            // Incomplete task: fixed page label and no lock button.
            bottomView.setNoPageShow(false);
            topView.setTvPageShow(true);
            topView.setEtPageShow(false);
            bottomView.setLockShow(false);

            if (pageNum != null) {
                topView.setTvPage("第" + pageNum + "页");
            }
        }
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched; initData and setListener both use these
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        //顶部view
        topView.setListener(new ImageSettingTopView.TopListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {
                requestWriteStorage();
            }
        });
        //中间view
        centerView.setListener(new ImageSettingCenterView.CenterListener() {
            @Override
            public void onAlbumClick() {
                requestReadStorage();
            }

            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }
        });
        //底部view
        bottomView.setListener(new ImageSettingBottomView.ImageSettingListener() {
            @Override
            public void onDelete() {
                // For an incomplete task, delete only clears the image and shows the album/camera
                // chooser again. In a preview, a locked page ("0") is refused and an unlocked one
                // ("1") is deleted on the server.
                if (source != null) {
                    //不完整任务id
                    if ("noCompleteFragment".equals(source)) {
                        bottomView.setVisibility(View.GONE);
                        centerView.setVisibility(View.VISIBLE);
                        selectImage.setVisibility(View.GONE);
                        topView.setSavePicShow(false);
                    } else if ("imagePreview".equals(source)) {//预览
                        if ("0".equals(lockState)) {
                            ToastHelper.getInstance().showError(getString(R.string.page_number_lock_please_unlock_first));
                        } else if ("1".equals(lockState)) {
                            deletePage();
                        }
                    }
                }
            }

            @Override
            public void onLock() {
                //锁着
                updateLockState();
            }

            @Override
            public void onRotate() {
                //旋转
                bottomView.setRepealShow(true);
                // Each tap rotates the already edited bitmap, so four taps give a full turn; undo
                // is enabled first.
                if (currentBitmap != null) {
                    //将图片旋转90度
                    currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
                    //重新显示图片
                    selectImage.setImageBitmap(currentBitmap);
                }
            }

            @Override
            public void onRepeal() {
                //撤销
                bottomView.setRepealShow(false);
                // Afterwards both fields refer to the same bitmap, so the next edit starts from
                // the loaded image.
                if (originalBitmap != null) {
                    selectImage.setImageBitmap(originalBitmap);
                    currentBitmap = originalBitmap;
                }
            }

            @Override
            public void onStraighten() {
                //拉直
                bottomView.setRepealShow(true);
                if (currentBitmap != null) {
                    // Applied to the current bitmap, so repeated taps build on each other.
                    currentBitmap = BitmapUtils.straighten(currentBitmap, 20);
                    selectImage.setImageBitmap(currentBitmap);
                }
            }

            @Override
            public void onCrop() {
                CropImageActivity.start(ImageSettingActivity.this, "imageSet");
            }

            @Override
            public void onNoMovePage() {
                // Opens only after loadPageList's reply has arrived.
                showPositionPopup();
            }
        });
    }

    @Override
    protected void setData() {
        // mutate() keeps the 150-of-255 translucency from changing other views that share the same
        // background drawable.
        topView.getBackground().mutate().setAlpha(150);
        bottomView.getBackground().mutate().setAlpha(150);
    }

    /**
     * 照片管理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 2: {
                    // Request 2 is the camera result: edit mode is shown and the photo becomes
                    // both the current and the undo image.
                    bottomView.setDeleteShow(true);
                    centerView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.VISIBLE);
                    selectImage.setVisibility(View.VISIBLE);
                    topView.setSavePicShow(true);
                    //解析返回的图片并显示
                    currentBitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
                    if (currentBitmap != null) {
                        selectImage.setImageBitmap(currentBitmap);
                        originalBitmap = currentBitmap;
                    }
                }
                break;
                //裁剪完
                case 10: {
                    // Request 10 carries cropped bytes under "bitmap"; originalBitmap is not
                    // updated, so undo returns to the image before the crop.
                    if (data == null) {
                        return;
                    }
                    byte[] byteArray = data.getByteArrayExtra("bitmap");
                    // 把字节数组转换成bitmap对象
                    currentBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    selectImage.setImageBitmap(currentBitmap);
                    bottomView.setRepealShow(true);
                }
                break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.select_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_image:
                //对照片的点击事件
                if (isShow) {
                    AnimUtils.INSTANCE.slideOutBottom(bottomView);
                    AnimUtils.INSTANCE.slideOutTop(topView);
                    isShow = false;
                } else {
                    AnimUtils.INSTANCE.slideInBottom(bottomView);
                    AnimUtils.INSTANCE.slideInTop(topView);
                    isShow = true;
                }
                break;
            default:
                break;
        }
    }

    //更新页码
    private void updatePageLists(List infos, List numbers) {
        // Both fields end up referring to the presenter's lists: pageNumberList fills the popup's
        // first column and pageNumberInfos is indexed by the position chosen there.
        if (pageNumberList == null) {
            pageNumberList = new ArrayList<>();
        } else {
            pageNumberList.clear();
        }
        if (pageNumberInfos == null) {
            pageNumberInfos = new ArrayList<>();
        } else {
            pageNumberInfos.clear();
        }
        pageNumberList = numbers;
        pageNumberInfos = infos;
    }

    //锁定/未锁定
    private void toggleLock() {
        // Runs after a lock request closes: it shows the status just requested, stores it in
        // currentImageInfo, then flips lockState. Example: status "1" gives lockState "0"; a tap
        // sends "0", the icon and status become "0", and lockState becomes "1".
        if (lockState != null) {
            bottomView.setLockImage(lockState);
            if ("1".equals(lockState)) {
                currentImageInfo.setStatus("1");
                lockState = "0";
            } else if ("0".equals(lockState)) {
                currentImageInfo.setStatus("0");
                lockState = "1";
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Uploader and presenter are released before super.onDestroy; the bitmaps are recycled
        // after it.
        if (imageUploader != null) {
            imageUploader.release();
            imageUploader = null;
        }
        if (requestHelper != null) {
            requestHelper.releaseActivity();
            requestHelper = null;
        }
        super.onDestroy();
        BitmapUtils.recycle(currentBitmap);
        BitmapUtils.recycle(originalBitmap);
    }

    /**
     * All arguments travel inside one Bundle under "bundle", the key initData reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ImageSettingActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the new intent. Edit mode is shown whatever
        // arrives, but only a "selectImage" list of exactly one file replaces the bitmap.
        setIntent(intent);
        super.onNewIntent(intent);
        bottomView.setDeleteShow(true);
        centerView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        selectImage.setVisibility(View.VISIBLE);
        topView.setSavePicShow(true);
        ArrayList<File> selectImages = (ArrayList<File>) intent.getSerializableExtra("selectImage");
        if (selectImages != null) {
            if (selectImages.size() == 1) {
                currentBitmap = BitmapUtils.decodeFile(selectImages.get(0).getAbsolutePath());
                selectImage.setImageBitmap(currentBitmap);
                originalBitmap = currentBitmap;
            }
        }
    }

    //添加页码
    private void setInsertPosition(int position, String flag) {
        // Example: before numbered page "5" gives pageNum "4", after it gives "5"; an unnumbered
        // page keeps its own pageNum either way. A non-numeric pageNum on a numbered page makes
        // Integer.valueOf throw. Any other flag changes only location.
        location = position;
        //前
        if ("前".equals(flag)) {
            //有码页
            if ("1".equals(pageNumberInfos.get(position).getPageNumType())) {
                pageNum = String.valueOf(Integer.valueOf(pageNumberInfos.get(position).getPageNum()) - 1);
            } else {
                //无码页
                pageNum = pageNumberInfos.get(position).getPageNum();
            }
            insertFlag = "前";
            //后
        } else if ("后".equals(flag)) {
            pageNum = pageNumberInfos.get(position).getPageNum();
            insertFlag = "后";
        }
    }

    /**
     * 更新页码的锁定状态
     **/
    private void updateLockState() {
        // Sends lockState as the requested status; the local toggle waits for the presenter to
        // call the close listener.
        initRequestHelper();
        requestHelper.setCloseListener(() -> {
            toggleLock();
        });
        requestHelper.requestVerify(ibookPageId, lockState);
    }

    //获取页列表
    public void loadPageList() {
        // Asynchronous: pageNumberList stays null, and the position popup stays closed, until the
        // listener fires.
        initRequestHelper();
        requestHelper.setPageNumberListener((infos, numbers) -> {
            updatePageLists(infos, numbers);
        });
        requestHelper.requestTaskInfo(taskInfo);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void requestReadStorage() {
        requestPermission(1, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
        }, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                openLocalImages();
            }

            @Override
            public void onDenied(int requestCode, String... permission) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    //从本地获取照片
    private void openLocalImages() {
        Intent mIntent = new Intent(ImageSettingActivity.this, CheckLocalImageActivity.class);
        mIntent.putExtra("source", "danzhang");
        startActivity(mIntent);
    }

    public void requestCameraPermission() {
        requestPermission(1, new String[]{
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        }, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                // takePhoto returns the file that request 2 later decodes.
                photoFile = ChatDataManager.getInstance().takePhoto(ImageSettingActivity.this);
            }

            @Override
            public void onDenied(int requestCode, String... permission) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionCamera);
    }

    public void requestWriteStorage() {
        requestPermission(1, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
        }, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                saveImage();//保存手机
            }

            @Override
            public void onDenied(int requestCode, String... permission) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    /**
     * Longer side in pixels, sent as "width" with the upload: a 3000x4000 bitmap gives 4000.
     */
    private int maxSide;

    public void saveImage() {
        // A preview uploads currentBitmap as saved. Other sources save it, reload it through
        // BitmapLoader, save the reloaded bitmap again and upload that second file, and
        // currentBitmap becomes the reloaded bitmap.
        if ("imagePreview".equals(source)) {   //预览图片时
            File imgFile = null;
            try {
                if (currentBitmap != null) {
                    imgFile = ImageFileManager.getInstance().saveBitmap(currentBitmap, System.currentTimeMillis() + ".jpg");
                    if (currentBitmap.getHeight() > currentBitmap.getWidth()) {
                        maxSide = currentBitmap.getHeight();
                    } else {
                        maxSide = currentBitmap.getWidth();
                    }
                    showLoading();
                    uploadImage(imgFile, maxSide);
                }
            } catch (IOException e) {
                e.printStackTrace();
                DialogManager.getInstance().showRegisterDialog(e.getMessage(), this);
            }

        } else {
            File imgFile = null;
            try {
                if (currentBitmap != null) {
                    //生成图片
                    Bitmap reloadedBitmap = BitmapLoader.loadBitmap(this, ImageFileManager.getInstance().saveBitmap(currentBitmap, System.currentTimeMillis() + ".jpg"));
                    currentBitmap = reloadedBitmap;
                    imgFile = ImageFileManager.getInstance().saveBitmap(reloadedBitmap, System.currentTimeMillis() + ".jpg");
                    // If reloading yields null, maxSide keeps its earlier value, which is 0 on the
                    // first save.
                    if (currentBitmap != null) {
                        if (currentBitmap.getHeight() > currentBitmap.getWidth()) {
                            maxSide = currentBitmap.getHeight();
                        } else {
                            maxSide = currentBitmap.getWidth();
                        }
                    }
                    showLoading();
                    uploadImage(imgFile, maxSide);
                }
            } catch (IOException e) {
                e.printStackTrace();
                //提示保存到本地失败
                DialogManager.getInstance().showRegisterDialog(e.getMessage(), this);

            }
        }
        DialogManager.getInstance().dismissDialog();
    }

    //添加页码
    private void addPage(String userFileId) {
        initRequestHelper();
        requestHelper.setVerifyListener(new VerifyCodeCallback() {
            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onLoaded(String result) {
                hideLoading();
                EventPoster.getInstance().postBookPreviewRefresh();
                finish();
            }
        });
        if (TextUtils.isEmpty(pageName = topView.getPageText())) {
            pageName = getString(R.string.no_page);
        }
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("taskInfo", taskInfo);
        map.put("pageNum", pageNum);
        map.put("userFileId", userFileId);
        map.put("location", location);
        map.put("pageName", pageName);
        map.put("flag", insertFlag);
        requestHelper.requestPageNumberSync(map, pageNumberInfos);
    }

    //上传照片
    private void uploadImage(File imgFile, int maxSide) {
        // One uploader is reused, but its listener is replaced on every call.
        if (imageUploader == null) {
            imageUploader = new ImageUploader(this);
        }
        imageUploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onLoaded(ImageInfoBean infoBean) {
                String userFileId = infoBean.getUserFileId();
                // A preview updates its page; every other source adds a page. An empty userFileId
                // counts as a failed upload.
                if (!TextUtils.isEmpty(userFileId)) {
                    if ("noCompleteFragment".equals(source)) {
                        addPage(userFileId);
                    } else if ("imagePreview".equals(source)) {
                        updatePreviewPage(userFileId);
                    } else {
                        addPage(userFileId);
                    }
                } else {
                    //提示图片未上传成功
                    hideLoading();
                    ToastHelper.getInstance().showError(getString(R.string.no_picture_yet));
                }
            }

            @Override
            public void onFail() {
                hideLoading();
                ToastHelper.getInstance().showWarning(getString(R.string.upload_err));

            }

            @Override
            public void onProgress(double percent) {

            }
        });

        HashMap<String, Object> map = new HashMap<>(16);
        map.put("imageFile", imgFile);
        map.put("fileType", "1");
        // The "width" entry carries maxSide as a string.
        map.put("width", maxSide + "");
        imageUploader.startUpload(map);
    }

    //更新图片
    private void updatePreviewPage(String userFileId) {
        initRequestHelper();
        requestHelper.setStatusListener(new StringOpCallback() {
            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onLoaded(String result) {
                hideLoading();
                ToastHelper.getInstance().showNormal(getString(R.string.save_suc));
                //无码页
                if ("0".equals(currentImageInfo.getPageNumType())) {
                    EventPoster.getInstance().postFinish();
                    ImageSettingActivity.this.finish();
                } else {
                    EventPoster.getInstance().postBookPreviewRefresh();
                    finish();
                }
            }
        });
        if (TextUtils.isEmpty(pageName = topView.getPageText())) {
            pageName = "无码页";
        }
        String pageNumType = currentImageInfo.getPageNumType();
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("ibookPageId", ibookPageId);
        map.put("status", lockState);
        map.put("userFileId", userFileId);
        map.put("pageNum", pageNum);
        map.put("pageNumName", pageName);
        map.put("pageNumOrdinal", pageNumOrdinal);
        map.put("pageNumType", pageNumType);
        map.put("location", location);
        map.put("flag", insertFlag);
        requestHelper.requestPageNumbers(map, pageNumberInfos);
    }

    public void showLoading() {
        // Each call makes a new window, and hideLoading dismisses only the latest one.
        loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();
    }

    public void hideLoading() {
        if (loadingPopWindow != null) {
            loadingPopWindow.dismissIfAlive();
        }
    }

    //插页
    private void showPositionPopup() {
        // The second column is always "前" and "后". With any pages loaded, the first page and "前"
        // start selected. Nothing opens until loadPageList's reply has filled pageNumberList.
        if (pageNumberList == null) {
            // Nothing opens until loadPageList's reply has filled pageNumberList.
            return;
        }
        // The second column is always "前" and "后"; with pages loaded, the first page and "前" start
        // selected.
        if (insertPositions == null) {
            insertPositions = new ArrayList<>();
        } else {
            insertPositions.clear();
        }
        insertPositions.add("前");
        insertPositions.add("后");
        EnterBottomPopWindow popWindow = new EnterBottomPopWindow(this);
        popWindow.addItemsOne(pageNumberList);
        popWindow.addItemsTwo(insertPositions);
        if (pageNumberList.size() > 0 && insertPositions.size() > 0) {
            popWindow.setSelection(0, insertPositions.get(0));
        }

        popWindow.showAtLocation(topView, Gravity.BOTTOM, 0, 0);
        // Confirming only records location, pageNum and insertFlag; nothing is sent until the
        // image is saved.
        popWindow.setConfirmListener((position, flag) -> {
            setInsertPosition(position, flag);
        });
    }

    //删除页码
    private void deletePage() {
        // The local removal runs when the presenter calls the listener registered here.
        initRequestHelper();
        requestHelper.setFailListener(() -> {
            removeCurrentImage();
        });
        requestHelper.requestPageDetail(ibookPageId);
    }

    private void removeCurrentImage() {
        imageInfoList.remove(currentImageInfo);
        EventPoster.getInstance().postFinish();
        finish();
    }

    /**
     * One presenter serves every request; each caller sets its own listener before sending.
     */
    private void initRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new BookPresenter(this);
        }
    }

    //预览图片下载任务
    @SuppressLint("StaticFieldLeak")
    class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Any failure is caught and yields null; onPostExecute then clears both bitmaps and
            // the view.
            String imageUrl = strings[0];
            Bitmap bitmap = null;

            try {
                URL url = new URL(imageUrl);
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; setting both fields lets undo return to the downloaded
            // image.
            currentBitmap = bitmap;
            originalBitmap = bitmap;
            selectImage.setImageBitmap(bitmap);
        }
    }
}
