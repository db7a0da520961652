/*
 * Lets a user compose a forum post that mixes text and images, with at most one video, and then
 * publish it. Pictures come from the gallery or the camera and are scaled, saved and uploaded on a
 * worker thread. Each uploaded picture is inserted into the editor as an img tag, and its upload
 * record is kept so its file id can be sent with the post. A video is only uploaded when the user
 * presses publish, and the post is sent once that upload has loaded. Unless the activity was
 * opened with a fixed forum, publishing first opens a forum picker, and the picker's result goes
 * on to the same upload-or-submit step.
 */
package com.galnero.forum.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.domain.VideoInfoBean;
import com.common.widght.SendForumBottomView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PictureAndTextEditorView;
import com.common.widght.progressbar.CircleProgress;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.HtmlUtils;
import com.draneto.mycenter.utils.ImageCompressor;
import com.draneto.mycenter.utils.ImageFileManager;

import app.common.AppConstants;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.presenter.ForumSortPresenter;
import app.presenter.ImageUploader;
import app.callback2.ActionSuccessCallback;
import app.callback2.ImageUploadCallback;
import app.chat.util.ClickThrottle;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.base.util.ColorHelper;
import app.chat.DisplayUtil;
import app.dialog.LayoutDialog;
import app.kit.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendForumActivity extends BaseActivity {
    /**
     * Value of the "source" extra that marks a forum already fixed by the caller: publishing then
     * skips the picker, and a successful post returns result code 1 and closes the screen.
     */
    private static final String FROM_CONFESSION_WALL = "noNeedSelectForum";
    private static final String VIDEO_TYPE = "video";
    private static final String IMAGE_TYPE = "image";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_form)
    PictureAndTextEditorView etForm;
    @BindView(R.id.sendPostView)
    SendForumBottomView sendForumBottomView;
    private File cameraFile;
    private File compressedFile;
    private ImageCompressor imageLoader;
    private ImageCompressor.CompressOptions loadOptions;
    private String source;
    /**
     * Highest upload percentage shown so far. It is set back to 0 when an upload fails or
     * completes and when the screen is destroyed.
     */
    private int uploadProgress = 0;
    /**
     * Holds either the upload progress dialog or the success dialog, whichever was created last;
     * onDestroy dismisses whichever one is held.
     */
    private Dialog dialog;
    /**
     * Reused on each submit; it gets the user file ids of the images still present in the text.
     */
    private List<String> fileIds = null;
    /**
     * Set only from a finished video upload; submitForum sends it as videoUserFileId.
     */
    private String uploadedFileId;
    private TextView backHomeView, lookForumView;
    /**
     * Every successful image upload is added here, even if its tag is later deleted from the text;
     * submitForum keeps only the ones whose URL still appears.
     */
    private List<ImageInfoBean> uploadedImages = null;
    private CircleProgress progressView;
    private String metaUrls = null;
    private String videoFileId = null;
    /**
     * The last picture decoded from the gallery or the camera; handleUploadedFile shows it in the
     * editor next to the inserted tag.
     */
    private Bitmap bitmap = null;
    private HtmlUtils imageUrlHelper = null;
    private Handler handler = new Handler();
    /**
     * True once a video thumbnail is shown. It stops the chooser from opening again until
     * onClearClick sets it back to false.
     */
    private boolean hasVideo = false;
    /**
     * Sent as width and height with every upload, so each path sets them from the current picture
     * or video thumbnail before it calls uploadFile.
     */
    private int imageWidth, imageHeight;
    private List<VideoInfoBean> videos = null;
    private ForumSortPresenter publishPresenter = null;
    private ImageUploader uploadPresenter = null;
    private static final int PHOTO_REQUEST_GALLERY = 1;
    private static final int TAKE_PICTURE = 2;
    private static final int CHOOSE_VIDEO = 2;
    private static final int SELECT_FORUM = 3;
    private String miniProgramId;
    private String category;
    @BindString(R.string.picture_uploading)
    String pictureUploading;
    @BindString(R.string.publish)
    String publish;
    @BindString(R.string.publish_forum)
    String publishForum;

    /**
     * Request code 1 is also the result code that a successful post in the fixed-forum mode sets
     * before it finishes.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SendForumActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the editor with the forum id and category already set and source marked, so publishing
     * skips the forum picker.
     */
    public static void launchForMiniProgram(Activity activity, String id, String category, String extra) {
        Intent intent = new Intent(activity, SendForumActivity.class);
        intent.putExtra("miniProgramId", id);
        intent.putExtra("category", category);
        intent.putExtra("source", FROM_CONFESSION_WALL);
        activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendfornm);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // Started through launch(), all three extras are null, and a null source means a forum
        // must be picked before posting.
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        miniProgramId = intent.getStringExtra("miniProgramId");
        category = intent.getStringExtra("category");
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                confirmExit();
            }

            @Override
            public void onSaveTextClick() {
                // Rapid repeat taps are dropped before any checks, so one tap cannot start two
                // uploads or two pickers.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                //内容少于五个字时不允许发布
                int length = etForm != null ? etForm.getText().toString().trim().length() : 0;
                if (length < 5) {
                    ToastHelper.getInstance().showError(getString(R.string.master_enter_at_lease_five_words));
                } else {
                    // With a fixed forum and a chosen video, the thumbnail gives the dimensions to
                    // send, the video uploads off the main thread, and handleUploadedFile submits
                    // once it has loaded. With no video, the post is sent at once.
                    if (source != null && FROM_CONFESSION_WALL.equals(source)) {
                        if (videos != null && videos.size() > 0) {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videos.get(0).data, 1);//获得视频的缩略图
                            if (bitmap != null) {
                                imageWidth = bitmap.getWidth();
                                imageHeight = bitmap.getHeight();
                            }
                            new Thread(() -> uploadFirstVideo()).start();
                        } else {
                            submitForum(miniProgramId);
                        }
                    } else {
                        // The picker's reply is handled under SELECT_FORUM in onActivityResult,
                        // which repeats the video-or-submit step with the chosen forum.
                        startActivityForResult(new Intent(SendForumActivity.this, QuanziSortActivity.class), SELECT_FORUM);
                    }
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        sendForumBottomView.setListener(new SendForumBottomView.MenuListener() {
            @Override
            public void onAlbumClick() {
                DisplayUtil.getInstance().hideKeyboard(SendForumActivity.this);
                openMediaChooser(IMAGE_TYPE);
            }

            @Override
            public void onCameraClick() {
                DisplayUtil.getInstance().hideKeyboard(SendForumActivity.this);
                openCamera();
            }

            @Override
            public void onVideoMenuClick() {
                // When the extra panel is hidden, the keyboard is closed first and the panel opens
                // 50 ms later; when it is already open, only the chooser is opened.
                if (sendForumBottomView.getExtendMenuContainer().getVisibility() == View.GONE) {
                    DisplayUtil.getInstance().hideKeyboard(SendForumActivity.this);
                    //先收起键盘，延迟后再展开附加页面
                    handler.postDelayed(() -> showVideoMenu(), 50);
                } else {
                    openMediaChooser(VIDEO_TYPE);
                }
            }

            private void showVideoMenu() {
                sendForumBottomView.getExtendMenuContainer().setVisibility(View.VISIBLE);
                openMediaChooser(VIDEO_TYPE);
            }

            @Override
            public void onClearClick() {
                // Resetting hasVideo lets the video chooser open again; the next chosen video
                // replaces the list in onActivityResult.
                if (videos != null) {
                    videos.clear();
                }
                sendForumBottomView.setVideoMumberShow(false);
                sendForumBottomView.setClearShow(false);
                sendForumBottomView.resetVideoIcon();//重置视频标志
                hasVideo = false;
            }

            @Override
            public void onKeyboardClick() {
                sendForumBottomView.hideExtendMenu();
                //让EditText获得焦点
                etForm.setFocusable(true);
                etForm.setFocusableInTouchMode(true);
                etForm.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void onVideoIconClick() {
                // Does the same as onVideoMenuClick: close the keyboard and open the panel after a
                // delay if it is hidden, otherwise open the chooser directly.
                if (sendForumBottomView.getExtendMenuContainer().getVisibility() == View.GONE) {
                    DisplayUtil.getInstance().hideKeyboard(SendForumActivity.this);
                    //先收起键盘，延迟后再展开附加页面
                    handler.postDelayed(() -> showVideoMenuAgain(), 50);
                } else {
                    openMediaChooser(VIDEO_TYPE);
                }
            }

            private void showVideoMenuAgain() {
                sendForumBottomView.getExtendMenuContainer().setVisibility(View.VISIBLE);
                openMediaChooser(VIDEO_TYPE);
            }
        });
    }

    /**
     * 打开图片/视频选择器
     *
     * @param mediaType 媒体类型
     */
    public void openMediaChooser(final String mediaType) {
        // Storage read permission is asked for with request code 1, the same code used for gallery
        // results.
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermission(PHOTO_REQUEST_GALLERY, permission, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                if (IMAGE_TYPE.equals(mediaType)) {
                    //仅图片模式
                    ChatDataManager.getInstance().pickImage(SendForumActivity.this);
                } else if (VIDEO_TYPE.equals(mediaType)) {
                    //仅视频模式
                    if (hasVideo) {
                        return;
                    } else {
                        //相册视频选择
                        ChooseVideoActivity.start(SendForumActivity.this, "sendForum");
                    }
                }
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    @OnClick(R.id.et_form)
    public void onViewClicked(View view) {
        // A tap on the editor collapses the extra menu so it does not cover the text being typed.
        switch (view.getId()) {
            case R.id.et_form:
                sendForumBottomView.hideExtendMenu();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTvSaveText(publish);
        titleView.setTitleText(publishForum);
    }

    public void confirmExit() {
        // For example, five characters after trimming exit at once, while six or more ask for
        // confirmation first.
        int length = etForm != null ? etForm.getText().toString().trim().length() : 0;
        if (length > 5) {
            DialogManager.getInstance().showExitDialog(getString(R.string.tip), "您已经编辑了一些内容，如果返回，本次编辑的内容将不会保存", this);
            // Yes closes the dialog and then the activity; cancel only closes the dialog, so the
            // draft stays open.
            DialogManager.getInstance().setYesCallback(this::closeDialogAndFinish);
            DialogManager.getInstance().setCancelCallback(dialog -> dialog.dismiss());
        } else {
            finish();
        }
    }

    private void closeDialogAndFinish(LayoutDialog dialog) {
        dialog.dismiss();
        SendForumActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forum branch runs whatever the resultCode is; the video branch runs only for the
        // chooser's result code 2, because the camera's TAKE_PICTURE shares its request code.
        // Each branch stops early when data is null.
        switch (requestCode) {
            case CHOOSE_VIDEO:
                if (resultCode != 2) {
                    break;
                }
                if (data == null) {
                    return;
                }
                // Only the first entry of the returned "paths" list is used for the preview and
                // the upload.
                videos = (List<VideoInfoBean>) data.getSerializableExtra("paths");
                if (videos != null && videos.size() > 0) {
                    VideoInfoBean videoInfo = videos.get(0);
                    String videoUri = "file://" + videoInfo.data;
                    ImageLoader.getInstance().loadImage(videoUri, new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Bitmap bitmap;
                            bitmap = ThumbnailUtils.createVideoThumbnail(videoInfo.data, 1);
                            sendForumBottomView.getIvVideo().setImageBitmap(bitmap);
                            // Both the success and failure callbacks mark the video as attached
                            // and show the count badge and the clear button.
                            hasVideo = true;
                            sendForumBottomView.setVideoMumberShow(true);
                            sendForumBottomView.setClearShow(true);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            sendForumBottomView.getIvVideo().setImageBitmap(loadedImage);
                            hasVideo = true;
                            sendForumBottomView.setVideoMumberShow(true);
                            sendForumBottomView.setClearShow(true);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                }
                break;
            case SELECT_FORUM:
                // A picker closed without reply data leaves the draft as it is; otherwise the
                // returned forum id and category replace the fields before the upload or submit.
                if (data == null) {
                    return;
                }
                miniProgramId = data.getStringExtra("miniProgramId");
                category = data.getStringExtra("category");
                if (videos != null && videos.size() > 0) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videos.get(0).data, 1);//获得视频的缩略图
                    if (bitmap != null) {
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();
                    }
                    new Thread(() -> uploadFirstVideo()).start();

                } else {
                    submitForum(miniProgramId);
                }
                break;
            default:
                break;
        }

        // The video chooser's result code 2 never equals RESULT_OK (-1), so a video result is not
        // handled a second time here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // The DATA column of the returned content Uri gives the file path on disk.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // An empty cursor gives a null path, which the check below turns into a
                    // warning toast.
                    String myFilePath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
                    cursor.close();
                    // Needing at least three characters keeps the substring call below from
                    // failing.
                    if (myFilePath == null || Uri.fromFile(new File(myFilePath)) == null || myFilePath.length() < 3) {
                        ToastHelper.getInstance().showWarning(getString(R.string.picture_discern_err_upload_err));
                        return;
                    }
                    if (imageLoader == null) {
                        imageLoader = new ImageCompressor();
                    }
                    // The compressor and its options are created once and reused; each pick sets a
                    // new source, and the bitmap is bounded to 800 by 1600.
                    if (loadOptions == null) {
                        loadOptions = new ImageCompressor.CompressOptions();
                    }
                    loadOptions.sourceUri = Uri.fromFile(new File(myFilePath));
                    loadOptions.maxWidth = 800;
                    loadOptions.maxHeight = 1600;
                    bitmap = imageLoader.compressImage(this, loadOptions);
                    if (bitmap == null) {
                        return;
                    }
                    // Both dimensions are refreshed from the compressed bitmap.
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();

                    // The last three characters act as the extension: "/sdcard/a.gif" gives "gif"
                    // and uploads the original file, so its animation is kept; "b.jpeg" gives
                    // "peg" and is saved again as a JPEG named by the current milliseconds.
                    String imgtype = myFilePath.substring(myFilePath.length() - 3);
                    if ("gif".equals(imgtype)) {
                        compressedFile = new File(myFilePath);
                    } else {
                        try {
                            compressedFile = ImageFileManager.getInstance().saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                            return;
                        }
                    }
                    // The upload runs off the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            uploadFile(compressedFile, "1", "");
                        }
                    }.start();
                    break;
                case TAKE_PICTURE:
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // cameraFile was set by openCamera when the permission was granted, and the
                    // camera wrote the photo there.
                    bitmap = BitmapLoader.loadBitmap(SendForumActivity.this, cameraFile);
                    if (bitmap == null) {
                        ToastHelper.getInstance().showWarning(getString(R.string.picture_discern_err_upload_err));
                        return;
                    }
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    // Saving and uploading both run on the worker thread; a failure shows its
                    // toast through runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                compressedFile = ImageFileManager.getInstance().saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                                uploadFile(compressedFile, "1", "");
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> ToastHelper.getInstance().showWarning(getString(R.string.upload_err)));
                            }
                        }
                    }.start();
                    break;
                default:
                    break;
            }
        }
    }

    public void openCamera() {
        String[] permission = new String[]{Manifest.permission.CAMERA};
        requestPermission(PHOTO_REQUEST_GALLERY, permission, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                cameraFile = ChatDataManager.getInstance().takePhoto(SendForumActivity.this);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionCamera);
    }

    public void uploadFile(File file, final String fileType, String duration) {
        // The width and height fields are read at call time, so callers set them before this
        // point.
        HashMap<String, Object> bodyParam = new HashMap<String, Object>(16);
        bodyParam.put("imageFile", file);
        bodyParam.put("fileType", fileType);
        bodyParam.put("duration", duration);
        bodyParam.put("width", imageWidth + "");
        bodyParam.put("height", imageHeight + "");
        // One uploader is reused, but its listener is replaced on each call so the callbacks use
        // this call's fileType.
        if (uploadPresenter == null) {
            uploadPresenter = new ImageUploader(this);
        }
        uploadPresenter.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {
                showUploadProgressDialog(fileType);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onLoaded(ImageInfoBean imageInfoBean) {
                handleUploadedFile(imageInfoBean, fileType);
            }

            @Override
            public void onFail() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The next upload's ring starts again from 0.
                uploadProgress = 0;
                ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
            }

            @Override
            public void onProgress(double fraction) {
                // For example, a fraction of 0.456 gives 45, and the ring is only redrawn when the
                // value rises above the last one shown.
                int progress = (int) (fraction * 100);
                if (uploadProgress < progress) {
                    uploadProgress = progress;
                    runOnUiThread(() -> updateProgressView());
                }
                // A fraction of exactly 1 closes the progress dialog and resets the counter for
                // the next upload.
                if (fraction == 1 && dialog != null) {
                    dialog.dismiss();
                    uploadProgress = 0;
                }
            }

            private void updateProgressView() {
                progressView.setValue(uploadProgress);
            }
        });
        uploadPresenter.startUpload(bodyParam);
    }

    /**
     * 处理上传之后的业务逻辑
     *
     * @param data     对应data数据
     * @param fileType 1：图片；2：视频
     */
    private void handleUploadedFile(ImageInfoBean data, String fileType) {
        // Type "1" is a picture: the small thumbnail URL is preferred over the full URL for the
        // img tag. The record is kept even when both URLs are empty and no tag is inserted.
        if (fileType.equals("1")) {
            if (!TextUtils.isEmpty(data.getThumbnailUrlSmall())) {
                etForm.insertImage("<img src=\"" + data.getThumbnailUrlSmall() + "\" style=\"max-width:100%\"/>", bitmap);
            } else if (!TextUtils.isEmpty(data.getUrl())) {
                etForm.insertImage("<img src=\"" + data.getUrl() + "\" style=\"max-width:100%\"/>", bitmap);
            }
            if (uploadedImages == null) {
                uploadedImages = new ArrayList<>();
            }
            uploadedImages.add(data);
        } else if (fileType.equals("2")) {
            // Type "2" is a video, and the post is only sent after its file id is known.
            uploadedFileId = data.getUserFileId();
            submitForum(miniProgramId);
        }
    }

    /**
     * 提交帖子
     */
    private void submitForum(String miniProgramId) {
        String content;
        content = etForm.getText().toString();
        // Images only count when the text still holds an img tag; otherwise metaUrls is empty.
        if (content.contains("<img src=")) {
            if (fileIds == null) fileIds = new ArrayList<>();
            // Cleared so a second publish after a failed post does not repeat the ids.
            fileIds.clear();
            if (imageUrlHelper == null) imageUrlHelper = new HtmlUtils();
            List<String> list = HtmlUtils.extractImageSources(content);
            // Each src is matched against the small thumbnail URLs of every recorded upload. For
            // example, srcs [u1, u2] with one upload whose small URL is u2 add one id.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; uploadedImages != null && j < uploadedImages.size(); j++) {
                    if (list.get(i).equals(uploadedImages.get(j).getThumbnailUrlSmall())) {
                        fileIds.add(uploadedImages.get(j).getUserFileId());
                    }
                }
            }
            if (fileIds.size() > 0) {
                metaUrls = StringUtils.INSTANCE.joinList(fileIds);
            } else {
                metaUrls = "";
            }
        } else {
            metaUrls = "";
        }

        // An empty string is sent when no video has been uploaded.
        if (uploadedFileId != null && !TextUtils.isEmpty(uploadedFileId)) {
            videoFileId = uploadedFileId;
        } else {
            videoFileId = "";
        }
        //请求网络添加帖子
        if (publishPresenter == null) {
            publishPresenter = new ForumSortPresenter(this);
        }
        // The success listener is replaced on each submit, so its callbacks always use this
        // activity's current source and dialog.
        publishPresenter.setForumSuccessListener(new ActionSuccessCallback() {
            @Override
            public void onSuccess() {
                if (source != null && source.equals(FROM_CONFESSION_WALL)) {
                    Intent intent = new Intent();
                    setResult(PHOTO_REQUEST_GALLERY, intent);
                    finish();
                } else {
                    showSuccessDialog();
                    // The buttons are wired only after showSuccessDialog, because that method is
                    // what looks up lookForumView and backHomeView.
                    lookForumView.setOnClickListener(view -> onLookForumClick(view));
                    backHomeView.setOnClickListener(view -> onBackHomeClick(view));
                }
            }

            private void onBackHomeClick(View view) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFail() {

            }

            private void onLookForumClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Uses the activity field rather than the submitForum parameter of the same name,
                // which holds the same value when the post is sent.
                UrlNavigator.openMiniProgram(SendForumActivity.this, SendForumActivity.this.miniProgramId, category);
                finish();
            }
        });
        // Fixed post attributes are sent alongside the editor content, the joined image ids, the
        // video id and the forum.
        HashMap<String, Object> bodyParam = new HashMap<String, Object>(16);
        bodyParam.put("title", "");
        bodyParam.put("summary", "");
        bodyParam.put("content", content);
        bodyParam.put("contentType", "4");
        bodyParam.put("isOriginal", "1");
        bodyParam.put("postsType", "1");
        bodyParam.put("status", "2");
        bodyParam.put("metaUrls", metaUrls);
        bodyParam.put("category", category);
        bodyParam.put("videoUserFileId", videoFileId);
        bodyParam.put("miniProgramId", miniProgramId);
        publishPresenter.requestForumPost(bodyParam);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 显示上传进度对话框
     */
    public void showUploadProgressDialog(String fileType) {
        int ProgressColor = ColorHelper.getInstance().getColor(R.color.color_back_Blue);
        int BackgroundColor = Color.parseColor("#ffffffff");//背景圆颜色
        int BackRingColor = Color.parseColor("#CCCCCC");//刻度条颜色
        int textColo = Color.parseColor("#ffffffff");//文字颜色
        // Replaces the shared dialog field; it cannot be cancelled, so it stays up until the
        // upload completes or fails.
        dialog = new LayoutDialog(SendForumActivity.this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_upload_progress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        progressView = dialog.findViewById(R.id.progressBar_video);
        TextView uploadText = dialog.findViewById(R.id.upload_text);

        if (fileType.equals("2")) {
            uploadText.setText(getString(R.string.upload_video));
        } else {
            uploadText.setText(getString(R.string.upload_picture));
        }
        progressView.setTextColor(textColo).setRingColor(BackRingColor)
                .setFillColor(BackgroundColor).setProgressColor(ProgressColor).setRingWidth(60).setRadiusScale(0.8f);
        RelativeLayout rel = dialog.findViewById(R.id.upload_rel);
        // mutate() gives this dialog its own copy of the background, so the alpha of 150 out of
        // 255 does not change other views that share the drawable.
        rel.getBackground().mutate().setAlpha(150);
    }

    public void showSuccessDialog() {
        // The success dialog cannot be dismissed by the user; only its two buttons close it.
        dialog = new LayoutDialog(SendForumActivity.this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_send_forum_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        lookForumView = dialog.findViewById(R.id.look_forum);
        backHomeView = dialog.findViewById(R.id.back_shouye);
    }

    /**
     * 上传第一个视频
     */
    private void uploadFirstVideo() {
        // Only the first chosen video is uploaded, with its duration sent as a string.
        File file = new File(videos.get(0).data);
        uploadFile(file, "2", videos.get(0).duration + "");//视频文件
    }

    @Override
    protected void onDestroy() {
        // Closes whichever dialog is held and releases both presenters so they stop referring to
        // this activity.
        if (dialog != null) {
            dialog.dismiss();
            uploadProgress = 0;
        }
        if (uploadPresenter != null) {
            uploadPresenter.release();
        }
        if (publishPresenter != null) {
            publishPresenter.releaseContext();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
