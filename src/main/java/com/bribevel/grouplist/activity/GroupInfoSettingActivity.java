/*
 * Edits a group's name, description and avatar, starting from values passed as Intent extras. A
 * camera or album image is saved as a jpeg, uploaded on a worker thread behind a progress dialog,
 * and its returned userFileId is kept in GroupSettingView's list. Saving sends the name,
 * description and the listed id (or the old one) through GroupManagePresenter. After that
 * succeeds, handleBack deletes the replaced picture and closes the screen. One ImageUploader
 * serves both upload and delete, with its listener set again before each use.
 */
package com.bribevel.grouplist.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.GroupSettingView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.common.widght.progressbar.CircleProgress;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageFileManager;

import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.common.AppConstants;
import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.callback2.ImageUploadCallback;
import app.callback2.SuccessOnlyCallback;
import app.dialog.LayoutDialog;
import app.presenter.GroupManagePresenter;
import app.presenter.ImageUploader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.kit.permission.PermissionCallback;

/**
 * 编辑组信息界面
 */
public class GroupInfoSettingActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.groupSetting)
    GroupSettingView groupSettingView;
    private String groupName;
    private String description;
    private String groupId;
    private String userFileId;
    /**
     * The avatar id sent on save. It stays an empty string until onSaveTextClick fills it from the
     * list or from userFileId.
     */
    private String selectedFileId = "";

    //标识图片有没有选择
    boolean hasSelectedPicture = false;

    //在编辑组信息界面编辑完信息点击保存按钮之后调用
    private GroupManagePresenter groupSavePresenter = null;

    //上传及删除图片的presenter
    private ImageUploader picturePresenter = null;
    /**
     * Pixel width of the chosen bitmap, sent to the upload as the "width" parameter.
     */
    private int imageWidth;
    /**
     * Both image sources write to the same file name, so each new pick overwrites the previous
     * compressed file.
     */
    private File compressedImage;
    /**
     * Set when the camera opens and read back in onActivityResult's second case.
     */
    private File cameraImageFile;
    private CircleProgress uploadProgress;
    private Dialog uploadDialog;
    /**
     * Highest percent shown so far. It is reset to 0 whenever the dialog closes so the next upload
     * starts from zero.
     */
    private int uploadProgressValue = 0;

    /**
     * Called only after a successful save. The old picture is deleted only when a new one replaced
     * it and the old id is a real uploaded file.
     */
    private void handleBack() {
        if (hasSelectedPicture) {
            // For example, an old id of "abc" is deleted before closing, while null, empty or
            // "groupHeader3" closes at once.
            if (userFileId != null && !TextUtils.isEmpty(userFileId) && !userFileId.startsWith("groupHeader")) {
                //选择了新图片，删除原来的图片后才退出
                deleteUploadedPicture();
            } else { //原图片为空或为默认头像，直接退出
                finish();
            }
        } else {
            finish();
        }
    }


    public static void start(Activity activity, String groupName, String description, String groupId, String userFileId) {
        // Rapid repeated taps are ignored so the screen does not open twice.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, GroupInfoSettingActivity.class);
            intent.putExtra("groupName", groupName);
            intent.putExtra("description", description);
            intent.putExtra("groupId", groupId);
            intent.putExtra("userFileId", userFileId);
            activity.startActivity(intent);
        }
    }


    /**
     * Runs on the worker thread started in onActivityResult. Progress updates to views are posted
     * back with runOnUiThread.
     */
    private void uploadImage(File file, int imageWidth) {
        if (picturePresenter == null)
            picturePresenter = new ImageUploader(this);
        // The listener is replaced on each upload, dropping any earlier one.
        picturePresenter.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {
                showUploadProgress();
            }

            @Override
            public void onLoaded(ImageInfoBean data) {
                String pictureType = "2";
                String userFileId = data.getUserFileId();

                AvatarLoader.loadAvatarFromBean(data, groupSettingView.getUpImage(), pictureType);
                // Clearing before adding keeps only the latest upload's id, which onSaveTextClick
                // reads as the chosen avatar.
                groupSettingView.clearItems();
                if (userFileId != null && !TextUtils.isEmpty(userFileId)) {
                    groupSettingView.addItem(userFileId);
                }
            }

            @Override
            public void onFinish() {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                uploadProgressValue = 0;
            }

            @Override
            public void onFail() {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                uploadProgressValue = 0;
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.upload_err));
            }

            @Override
            public void onProgress(double progress) {
                // Progress is a fraction scaled to percent, such as 0.456 giving 45. Values not
                // above the last shown one are skipped, so the ring never moves backwards.
                int value = (int) (progress * 100);
                if (uploadProgressValue < value) {
                    uploadProgressValue = value;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadProgress.setValue(uploadProgressValue);
                        }
                    });
                }
                // The dialog closes here on full progress and again in onFinish; the isShowing
                // checks there make the second close harmless.
                if (progress == 1) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        uploadProgressValue = 0;
                    }
                }
            }
        });
        // Keys and values passed as the upload presenter expects them, with the width converted to
        // a string.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("imageFile", file);
        params.put("fileType", "1");
        params.put("width", "" + imageWidth);
        picturePresenter.startUpload(params);
    }

    private void saveGroupInfo() {
        // The name is trimmed, so a name of only spaces is rejected with a toast before any
        // request is made.
        String groupInfoName = groupSettingView.getGroupName().trim();
        if (TextUtils.isEmpty(groupInfoName)) {
            ToastHelper.getInstance().showError(getResources().getString(R.string.group_name_cannot_be_empty));
            return;
        }
        String groupDes = groupSettingView.getGroupDescription().trim();
        if (groupSavePresenter == null) {
            groupSavePresenter = new GroupManagePresenter(this);
        }
        // Old-picture cleanup happens only after the save succeeds, because handleBack runs in
        // this callback.
        groupSavePresenter.setModifyNameListener(() -> {
            //修改完毕之后处理原图片并退出
            handleBack();
        });

        HashMap<String, String> params = new HashMap<>(16);
        params.put("groupname", groupInfoName);
        params.put("description", groupDes);
        // selectedFileId was set by onSaveTextClick just before this call.
        params.put("userFileId", selectedFileId);
        groupSavePresenter.updateMemberInfo(params, groupId);
    }

    private void showPicturePicker() {
        // The window is dimmed to 70% while the picker is open and restored to full in the dismiss
        // listener.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TwoItemPopWindow pop = new TwoItemPopWindow(this);
        pop.setOptionTexts(getResources().getString(R.string.camera),
                getResources().getString(R.string.select_from_album));
        //showAtLocation 用于指定PopupWindow的对齐方式
        pop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        // The first option opens the camera and the second the album, matching the order of the
        // option texts.
        pop.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelected(TextView v) {
                openCamera();
            }

            @Override
            public void onTwoSelected(TextView v) {
                openAlbum();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1f, GroupInfoSettingActivity.this);
            }
        });
    }

    /**
     * Works on the old userFileId, not the new upload. The screen closes only on success, so a
     * failed delete leaves it open.
     */
    public void deleteUploadedPicture() {
        if (picturePresenter == null) {
            picturePresenter = new ImageUploader(this);
        }
        picturePresenter.setCompletionListener(new SuccessOnlyCallback() {
            @Override
            public void onSuccess() {
                GroupInfoSettingActivity.this.finish();
            }
        });
        picturePresenter.prepareUpload(userFileId);
    }

    public void openAlbum() {
        // The permission is asked before the album picker opens. A refusal only shows a warning.
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "", new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, String... perms) {
                ChatDataManager.getInstance().pickImage(GroupInfoSettingActivity.this);
            }

            @Override
            public void onPermissionDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getResources().getString(R.string.group_data));
        titleView.setTvSaveText(getResources().getString(R.string.complete));
        titleView.showTvSave();
        Intent intent = getIntent();
        groupName = intent.getStringExtra("groupName");
        description = intent.getStringExtra("description");
        groupId = intent.getStringExtra("groupId");
        userFileId = intent.getStringExtra("userFileId");

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    public void openCamera() {
        requestPermission(1, new String[]{Manifest.permission.CAMERA}, "", new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, String... perms) {
                // The returned file is where the photo will be written, and it is kept for the
                // result handler.
                cameraImageFile = ChatDataManager.getInstance().takePhoto(GroupInfoSettingActivity.this);
            }

            @Override
            public void onPermissionDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionCamera);
    }

    public void showUploadProgress() {
        // Colours for the progress ring, its fill, its track and its percent text.
        int progressColor = Color.parseColor("#57aafe");
        int ringColor = Color.parseColor("#ffffffff");
        int backColor = Color.parseColor("#CCCCCC");
        int textColor = Color.parseColor("#ffffffff");
        // The dialog cannot be cancelled by the user. Only the upload callbacks or onDestroy close
        // it.
        uploadDialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_upload_progress);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        // uploadProgress is assigned only here, so onProgress relies on onStart having opened this
        // dialog first.
        uploadProgress = (CircleProgress) uploadDialog.findViewById(R.id.progressBar_video);
        TextView uploadText = (TextView) uploadDialog.findViewById(R.id.upload_text);
        uploadText.setText(getResources().getString(R.string.upload_picture));
        uploadProgress.setTextColor(textColor).setRingColor(backColor).setFillColor(ringColor)
                .setProgressColor(progressColor).setRingWidth(60)
                .setRadiusScale((float) (0.8));
        RelativeLayout mRy = (RelativeLayout) uploadDialog.findViewById(R.id.upload_rel);
        // mutate keeps the alpha change to this drawable instance. 150 of 255 makes the background
        // about 59% opaque.
        mRy.getBackground().mutate().setAlpha(150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { //获取到了图像
            Bitmap bm = null;

            // Case 1 reads the bitmap from the returned Intent and case 2 from the camera file.
            // Both then save it, keep its width and upload it off the main thread.
            switch (requestCode) {
                case 1:
                    bm = BitmapLoader.getBitmapFromIntent(GroupInfoSettingActivity.this, data);
                    if (bm == null) {
                        return;
                    }
                    imageWidth = bm.getWidth();
                    try {
                        // If saving fails the error is printed and nothing is uploaded.
                        compressedImage = ImageFileManager.getInstance().saveBitmap(bm, "whoami.jpg");
                    } catch (final IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            uploadImage(compressedImage, imageWidth);
                        }
                    }.start();
                    break;
                case 2:
                    bm = BitmapLoader.getBitmapFromFile(GroupInfoSettingActivity.this, cameraImageFile);
                    if (bm == null) {
                        return;
                    }
                    imageWidth = bm.getWidth();
                    try {
                        compressedImage = ImageFileManager.getInstance().saveBitmap(bm, "whoami.jpg");
                    } catch (final IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            uploadImage(compressedImage, imageWidth);
                        }
                    }.start();
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_setting);
        this.getWindow().setBackgroundDrawable(null);
    }


    @Override
    protected void onDestroy() {
        // Presenters are created lazily, so either may be null here.
        if (picturePresenter != null) {
            picturePresenter.release();
        }
        if (groupSavePresenter != null) {
            groupSavePresenter.detachActivity();
        }
        // An upload may still be running, so the dialog is closed here before the window goes
        // away.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadProgressValue = 0;
        }
        super.onDestroy();
    }

    @Override
    protected void setData() {
        // Fills the editors with the values received in initData; null extras are passed straight
        // through.
        groupSettingView.setGroupName(groupName);
        groupSettingView.setGroupDescription(description);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back closes the screen at once, without calling handleBack.
                GroupInfoSettingActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {
                // An empty list means no new image: the old userFileId is sent unless it is null,
                // in which case the id stays an empty string. Otherwise the uploaded id is sent
                // and marked as a replacement.
                if (groupSettingView.getList().size() == 0) {
                    hasSelectedPicture = false;
                    if (userFileId != null) {
                        selectedFileId = userFileId;
                    }
                } else {
                    selectedFileId = groupSettingView.getList().get(0);
                    hasSelectedPicture = true;
                }
                saveGroupInfo();
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        groupSettingView.setListener(new GroupSettingView.UpImageListener() {
            @Override
            public void onUpImageClicked() {
                // Opens the camera-or-album picker that starts the upload flow.
                showPicturePicker();
            }
        });
    }
}
