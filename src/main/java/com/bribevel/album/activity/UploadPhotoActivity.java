/*
 * Uploads a list of chosen image files one at a time, then either creates a new album from them or
 * adds them to an existing one. A launcher puts the files, album, source and album options in the
 * Intent, and initData reads them back. The save button starts the chain: each image is decoded
 * and saved again as a JPEG on a worker thread, sent through ImageUploader, and the returned
 * userFileId is collected. uploadNext and onUploadStepDone advance currentIndex until it reaches
 * the list size, and then uploadAlbumManage submits. The presenter callbacks post an event, open
 * the next page, clear the static list and close.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.domain.UploadingImgBean;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;
import com.draneto.mycenter.utils.PictureUploadButton;

import app.common.StringUtils;
import app.common.ToastHelper;
import app.common.VisibilityTextBuilder;
import app.presenter.ImageUploader;
import app.presenter.PhotoAlbumPresenter;
import app.presenter.AlbumPresenter;
import app.callback2.ImageUploadCallback;
import app.callback2.PageCallback;
import app.callback2.TwoStepCallback;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.chat.BitmapLoader;
import app.chat.ChatShareHelper;
import app.dialog.LayoutDialog;
import app.event.AlbumSelection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with both presenters in initData; onFinish follows album creation and onPrevious
 * follows adding photos to an existing album.
 */
public class UploadPhotoActivity extends BaseActivity implements TwoStepCallback,PageCallback {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.image_upload_button)
    PictureUploadButton mFloatView;
    @BindView(R.id.albumName)
    EditText albumName;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.tv_albumPermission)
    TextView tvAlbumPermission;
    @BindView(R.id.tv_albumName)
    TextView tvAlbumName;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_name_length)
    TextView tvNameLength;
    private String backgroundMusic;
    @BindView(R.id.albumPrivate)
    TextView albumPrivate;
    private String style;
    /**
     * Zero-based position in selectedImages whose upload result becomes the album cover; it is 0
     * when the Intent carries no value.
     */
    private int coverIndex;
    /**
     * Stays empty if the image at coverIndex fails or is skipped, and the empty value is still
     * sent when the album is created.
     */
    private String coverUserFileId = "";//封面相片ID

    private String sourceType = null;
    private PhotoAlbumEntity.PhotoAlbum photoAlbum = null;
    /**
     * Server ids of the images uploaded so far, in upload order; submitAlbum joins them into one
     * string.
     */
    private List<String> userFileIds = new ArrayList<>();
    /**
     * Index of the image being processed. It only grows, and reaching selectedImages.size() ends
     * the chain.
     */
    public int currentIndex = 0;
    /**
     * Static and read by every upload step; clearSelectedImages empties it when the page closes at
     * the end of the chain.
     */
    public static ArrayList<File> selectedImages;
    private ExecutorService uploadExecutor = null;
    private Bitmap bitmap;
    private int imageWidth;
    /**
     * Highest whole percent already shown for the current image. It is reset to 0 on failure and
     * when a fraction of 1 arrives, so the next image's bar can start low again.
     */
    private int progressPercent = 0;
    /**
     * Makes showProgress reveal llProgress only once for each page.
     */
    private boolean progressShown = false;

    /**
     * 启动上传页面
     *
     * @param activity     所属页面
     * @param uploadImages 上传图片集合
     */
    public static void launchForAlbum(Activity activity, ArrayList<File> uploadImages, PhotoAlbumEntity.PhotoAlbum photoAlbum, String source) {
        // Returns without opening anything when ClickThrottle reports a rapid repeat click.
        if (ClickThrottle.isRapidClick()) return;

        Intent it = new Intent(activity, UploadPhotoActivity.class);
        it.putExtra("selectImage", uploadImages);
        it.putExtra("photoAlbum", photoAlbum);
        it.putExtra("source", source);
        activity.startActivity(it);
    }

    /**
     * 带背景音乐、主题和封面序号启动上传页面
     */
    public static void launchWithOptions(Activity from, ArrayList<File> paths, String audioId, String style, int coverIndex, PhotoAlbumEntity.PhotoAlbum photoAlbum, String source) {
        if (ClickThrottle.isRapidClick()) return;

        Intent it = new Intent(from, UploadPhotoActivity.class);
        // Only non-null files, album and source are added, so the new page reads null for any that
        // are missing; music, theme and cover index are always put.
        if (paths != null) {
            it.putExtra("selectImage", paths);
        }
        it.putExtra("selectMusic", audioId);
        it.putExtra("selectTheme", style);
        it.putExtra("selectCover", coverIndex);

        if (photoAlbum != null) {
            it.putExtra("photoAlbum", photoAlbum);
        }
        if (source != null) {
            it.putExtra("source", source);
        }

        from.startActivity(it);
    }

    @Override
    protected void initData() {
        // Default visibility type codes for a new album; refreshTypeText turns them and the empty
        // userList into the albumPrivate label.
        typeList = new ArrayList<>();
        typeList.add("3");
        typeList.add("4");
        typeList.add("2");
        typeList.add("1");
        userList = new ArrayList<>();
        refreshTypeText();
        albumManagerPresenter = new AlbumPresenter(this);
        albumManagerPresenter.setVideoCallback(this);

        albumSubmitPresenter = new PhotoAlbumPresenter(this);
        albumSubmitPresenter.setTrashListener(this);

        uploadedImages = new ArrayList<>();

        Intent in = getIntent();
        // A launch without selectImage leaves the list null, and then the save button does
        // nothing.
        selectedImages = (ArrayList<File>) in.getSerializableExtra("selectImage");
        backgroundMusic = in.getStringExtra("selectMusic");
        style = in.getStringExtra("selectTheme");
        coverIndex = in.getIntExtra("selectCover", 0);
        sourceType = in.getStringExtra("source");
        photoAlbum = (PhotoAlbumEntity.PhotoAlbum) in.getSerializableExtra("photoAlbum");
        // In managerImage mode the page adds photos to an existing album. The form shows that
        // album's values and is locked by applyDisabledStyle, which runs even when no album was
        // passed.
        if (sourceType != null && "managerImage".equals(sourceType)) {
            if (photoAlbum != null) {
                albumName.setText(TextFormatter.getInstance().format(photoAlbum.getPhotoAlbumName()));
                tvNameLength.setText(photoAlbum.getPhotoAlbumName().length() + "/20");
                description.setText(TextFormatter.getInstance().format(photoAlbum.getDescription()));
                typeList = photoAlbum.getTypeList();
                userList = photoAlbum.getPersonList();
                refreshTypeText();
            }
            applyDisabledStyle();

        }

    }

    //不可编辑样式
    private void applyDisabledStyle() {
        // Grays the form and blocks edits: name and description lose focusability, and the
        // visibility label stops taking clicks.
        int color = ChatShareHelper.getInstance().getColor(R.color.text_gray);
        tvAlbumName.setTextColor(color);
        tvAlbumPermission.setTextColor(color);
        albumName.setTextColor(color);
        description.setTextColor(color);
        albumPrivate.setTextColor(color);
        albumPrivate.setEnabled(false);
        albumName.setFocusable(false);
        description.setFocusable(false);
        tvNameLength.setTextColor(color);
    }

    /**
     * 相册管理 调用
     */
    public void uploadAlbumManage() {
        // managerImage sends the collected UploadingImgBean list to the existing album's id; any
        // other source creates a new album through submitAlbum.
        if (sourceType != null && "managerImage".equals(sourceType)) {
            albumSubmitPresenter.uploadImages(photoAlbum.getPhotoAlbumId(), uploadedImages);
        } else {
            submitAlbum();
        }
    }

    /**
     * 创建 接口调用
     */
    public void submitAlbum() {
        // Only the user ids are taken from the chosen visibility users; an empty userList gives an
        // empty list.
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            userIds.add(userList.get(i).getUserId());
        }
        String joinedFileIds = StringUtils.INSTANCE.joinList(userFileIds);
        String content = description.getText().toString().trim();
        String name = albumName.getText().toString().trim();
        // typeList and userIdList go in as lists, while userFileIds goes in as one joined string.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("backgroundMusic", backgroundMusic);
        map.put("coverUserFileId", coverUserFileId);
        map.put("description", content);
        map.put("photoAlbumName", name);
        map.put("style", style);
        map.put("userFileIds", joinedFileIds);
        map.put("typeList", typeList);
        map.put("userIdList", userIds);
        albumManagerPresenter.createAlbum(map);
    }

    /**
     * 图片上传对应接口请求成功
     * userFileId 添加到 userFileIds列表中
     * 如果 coverIndex 是这第几张  coverUserFileId =userFileId;
     * 处理进度
     */
    private void addUploadedImage(ImageInfoBean bean) {
        String userFileId = bean.getUserFileId();
        userFileIds.add(userFileId);
        // The cover check runs before uploadNext increments currentIndex, so it still names this
        // image. Example: with coverIndex 1 and three images, the second image's id becomes
        // coverUserFileId.
        if (coverIndex == currentIndex) {
            coverUserFileId = userFileId;
        }
        UploadingImgBean img_bean = new UploadingImgBean();
        img_bean.setUserFileId(userFileId);
        // uploadedImages feeds the existing-album request, and it also tells onUploadStepDone
        // whether any upload has succeeded.
        uploadedImages.add(img_bean);
        uploadNext();

    }

    /**
     * 一张图片的上传流程结束：全部结束则关闭页面，否则继续上传下一张
     */
    public void onUploadStepDone() {
        // Moves to the next image. Once the index reaches the list size with nothing uploaded, the
        // page closes and the shared list is emptied; else it goes on as after an upload.
        if (uploadedImages.isEmpty() && currentIndex + 1 == selectedImages.size()) {
            // Example with three images and none uploaded: a failure at index 2 gives 2 + 1 == 3,
            // so the page closes with no request. If one image was already uploaded, the same
            // failure goes to uploadNext, which reaches 3 and submits that one id.
            currentIndex++;
            hideProgressAndFinish();
            clearSelectedImages();
        } else {
            uploadNext();
        }
    }

    /**
     * Called from the worker thread when an image can't be decoded or saved. It moves the
     * step-done handling to the main thread, because that handling touches views.
     */
    private void skipCurrentImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUploadStepDone();
            }
        });
    }

    //图片上传接口
    private ImageUploader imageUploadPresenter = null;

    /**
     * Reuses one ImageUploader but sets a new listener for every image; that listener drives
     * progress, success and failure for the image.
     */
    public void uploadImageFile(File imageFile) {
        if (imageUploadPresenter == null) {
            imageUploadPresenter = new ImageUploader(this);
        }
        imageUploadPresenter.setUploadListener(new ImageUploadCallback() {

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onLoaded(ImageInfoBean bean) {
                // A successful upload continues the chain through addUploadedImage.
                addUploadedImage(bean);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail() {
                // Resets the bar for the next image and treats the failure like a skipped image.
                progressPercent = 0;
                onUploadStepDone();
            }

            @Override
            public void onProgress(double fraction) {
                // fraction runs from 0 to 1; 0.375 gives 37. Only increases reach the view, and
                // they are posted with runOnUiThread so the widget is touched on the main thread.
                int percent = (int) (fraction * 100d);
                if (progressPercent < percent) {
                    progressPercent = percent;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView.startAnimation();
                            // setCurrent receives the total number of selected images, not the
                            // current index.
                            mFloatView.setCurrent(selectedImages.size());
                            mFloatView.setProgress(percent);
                        }
                    });
                }
                if (fraction == 1d) {
                    progressPercent = 0;
                }
            }
        });
        // The file is sent with fileType "1", an empty duration and the bitmap width in pixels as
        // text.
        HashMap<String, Object> params = new HashMap<>(16);
        String duration = "";
        String fileType = "1";
        params.put("imageFile", imageFile);
        params.put("fileType",fileType);
        params.put("duration", duration);
        params.put("width", imageWidth + "");
        imageUploadPresenter.startUpload(params);
    }

    //相册创建完成回调
    @Override
    public void onFinish() {
        //上传完成
        uploading = false;
        //通知相册创建成功
        EventBus.getDefault().post(new AlbumSelection("getNewAlbum", null, -1, -1));
        //相册创建成功跳转
        Intent it = new Intent(this, PhotoVsVideoActivity.class);
        startActivity(it);
        // Empties the static selection before finishing, so the list no longer holds these files.
        clearSelectedImages();
        finish();
    }

    /**
     * Called after photos are added to an existing album: it broadcasts "freshPicture" and brings
     * back the open ManagerImageActivity (singleTask), which keeps its album and reloads it.
     */
    @Override
    public void onPrevious() {
        //上传完成
        //通知刷新图片
        EventBus.getDefault().post(new AlbumSelection("freshPicture", null, -1, -1));
        ManagerImageActivity.start(this);
        clearSelectedImages();
        finish();
    }

    /**
     * 上传执行方法
     */
    public void uploadNextImage() {
        if (uploadExecutor == null) {
            // Zero core threads, no thread limit and a SynchronousQueue: each task goes straight
            // to an idle thread or a new one, and idle threads end after 60 seconds. One task is
            // submitted per image, each after the previous image's step.
            uploadExecutor = new ThreadPoolExecutor(
                    0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>()
            );
        }
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // currentIndex is read on the worker thread. The chain increments it only before
                // starting this task, so it still points at this image.
                bitmap = BitmapLoader.load(UploadPhotoActivity.this, selectedImages.get(currentIndex));
                try {
                    if (bitmap != null) {

                        // The decoded bitmap is written to a new JPEG named after the current time
                        // in milliseconds. That file, not the chosen one, is uploaded, together
                        // with the bitmap's width.
                        File imageFile = ImageFileManager.getInstance().saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                        imageWidth = bitmap.getWidth();
                        uploadImageFile(imageFile);
                    } else {
                        // A null bitmap, or an IOException while saving, skips this image instead
                        // of stopping the chain.
                        skipCurrentImage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    skipCurrentImage();
                }
            }
        });
    }

    public void clearSelectedImages() {
        // A null or empty list is left alone.
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.clear();
        }
    }

    public void refreshTypeText() {
        VisibilityTextBuilder builder = VisibilityTextBuilder.getInstance();
        // The label is built from both the type codes and the chosen users.
        String visibilityText = builder.buildVisibilityTextFromValues(typeList, userList);
        albumPrivate.setText(visibilityText);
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
                // Without a file list there is nothing to upload, so the tap is ignored.
                if (selectedImages == null) {
                    return;
                }
                if (albumName.getText().toString().trim().length() == 0) {
                    ToastHelper.getInstance().showWarning(getString(R.string.album_name_cannot_be_empty));
                    return;
                } else {
                    // uploading stays true until onFinish, so later taps only show a message and
                    // never start a second chain over the same currentIndex.
                    if (uploading) {
                        ToastHelper.getInstance().showNormal(getString(R.string.picture_upload_in_background));
                    } else {
                        ToastHelper.getInstance().showNormal(getString(R.string.picture_start_upload));
                        uploadNextImage();
                        uploading = true;
                    }
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        albumName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 20 and is refreshed on every change.
                int length = s.toString().length();
                tvNameLength.setText(length + "/20");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    public void showProgress() {
        if (!progressShown) {
            llProgress.setVisibility(View.VISIBLE);
            progressShown = true;
        }
    }

    /**
     * Reached only when the last image fails and nothing was uploaded; the page closes without any
     * album request.
     */
    public void hideProgressAndFinish() {
        llProgress.setVisibility(View.GONE);
        finish();
    }

    public void uploadNext() {
        //进度+1
        currentIndex++;
        if (currentIndex == selectedImages.size()) {//to album
            llProgress.setVisibility(View.GONE);
            uploadAlbumManage();
        } else if (currentIndex < selectedImages.size()) {
            uploadNextImage();
        }


    }

    @OnClick(R.id.albumPrivate)
    public void onViewClicked() {
        // Opens the visibility settings with the current lists; the chosen values come back
        // through onActivityResult.
        ClanPrivateSettingInfoActivity.launchForResult(this, typeList, userList);
    }

    private List<String> typeList = null;
    private List<CodeDetailBean.CodeDetail> userList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 with RESULT_OK replaces both lists from serialized extras, and
        // then the label is redrawn.
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data != null) {
                typeList = (List<String>) data.getSerializableExtra("typeList");
                userList = (List<CodeDetailBean.CodeDetail>) data.getSerializableExtra("userList");
                refreshTypeText();
            }
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.upload_picture));
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.upload));
    }

    @Override
    public void onBackPressed() {
        // A visible llProgress means an upload chain is running, so leaving needs confirmation;
        // otherwise the page closes at once.
        if (llProgress.getVisibility() == View.VISIBLE)
        {
            // Closes any dialog DialogManager is showing, opens the exit dialog, then registers
            // the yes action that closes the page.
            DialogManager.getInstance().dismissDialog();
            DialogManager.getInstance().showExitDialog("确认退出", "当前相册还没有上传完成，您确定要退出吗，退出将取消上传", this);
            DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                @Override
                public void onConfirm(LayoutDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    //创建接口
    private AlbumPresenter albumManagerPresenter = null;
    //提交接口
    private PhotoAlbumPresenter albumSubmitPresenter = null;


    /**
     * Created in initData; it holds one entry per successful upload and is what the existing-album
     * request sends.
     */
    private List<UploadingImgBean> uploadedImages = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Each presenter is released only if it was created.
        if (albumManagerPresenter != null) {
            albumManagerPresenter.release();
        }
        if (albumSubmitPresenter != null) {
            albumSubmitPresenter.release();
        }
        if (imageUploadPresenter != null) {
            imageUploadPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * True from the first save tap until onFinish; the save button checks it.
     */
    private boolean uploading = false;

    /**
     * These two callbacks take no action on this page.
     */
    @Override
    public void onNext() {}

    @Override
    public void onAlbumCreateFailed() {}
}
