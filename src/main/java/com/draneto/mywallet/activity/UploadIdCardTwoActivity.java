/*
 * Lets the user photograph or pick images of both sides of an ID card, upload each one and then
 * submit the two resulting file ids. Tapping either label sets isFrontSide and opens a
 * camera/album popup. The chosen path requests a permission and launches an external screen, and
 * onActivityResult decodes the returned bitmap. A background thread saves the bitmap to a file and
 * passes it to uploadImage, whose callback shows a progress dialog, loads the uploaded image into
 * the matching ImageView and stores its file id. The commit button submits through
 * WalletController only once both ids are set.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.common.widght.progressbar.CircleProgress;
import com.common.widght.ui.BlackBgTextViewView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.common.AvatarLoader;
import app.common.DisplayOptions;
import app.common.ToastHelper;
import app.presenter.ImageUploader;
import app.presenter.WalletController;
import app.callback2.ImageUploadCallback;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.dialog.LayoutDialog;
import app.kit.permission.PermissionCallback;
import wallet.util.WalletHelper;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadIdCardTwoActivity extends BaseActivity {

    @BindView(R.id.id_card_front)
    ImageView idcardFront;
    @BindView(R.id.id_card_reverse)
    ImageView idcardReverse;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tv_front)
    BlackBgTextViewView tvFront;
    @BindView(R.id.tv_reverse)
    BlackBgTextViewView tvReverse;
    /**
     * Selects which side an upload result belongs to: the label listeners set it, and onLoaded
     * reads it when the result arrives, not when the upload starts.
     */
    private boolean isFrontSide = true;
    /**
     * cameraFile is assigned when camera permission is granted and read back in onActivityResult
     * under request code 2; uploadFile holds the saved copy handed to the uploader.
     */
    private File uploadFile, cameraFile;
    private Bitmap bitmap = null;
    private int bitmapWidth;
    /**
     * Server file ids for each side; an empty or null id means that side has no uploaded image,
     * which onSaveTextClick checks before submitting.
     */
    private String frontFileId, reverseFileId;
    private ImageUploader imageUploader = null;
    private Dialog uploadDialog;
    private CircleProgress progressView;
    /**
     * Highest whole percent shown so far, so the ring never moves backwards; it goes back to 0 on
     * completion or failure so the next upload starts from zero.
     */
    private int uploadProgress = 0;
    private WalletController submitPresenter = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UploadIdCardTwoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs on the worker thread started in onActivityResult. One uploader is created lazily and
     * reused, but its listener is replaced on each call so the callbacks always write into this
     * activity's fields.
     */
    private void uploadImage(File uploadImgFile, int width) {
        if (imageUploader == null) {
            imageUploader = new ImageUploader(this);
        }
        imageUploader.setUploadListener(new ImageUploadCallback() {

            @Override
            public void onStart() {
                showUploadDialog();
            }

            @Override
            public void onLoaded(ImageInfoBean bean) {
                // The same callback serves both sides, so the side is picked here from isFrontSide
                // and the matching ImageView and display options are used.
                if (isFrontSide) {
                    AvatarLoader.loadImageByType(bean, idcardFront,"3",DisplayOptions.idCardFrontOptions);
                    frontFileId = bean.getUserFileId();
                } else {
                    AvatarLoader.loadImageByType(bean, idcardReverse,"3",DisplayOptions.idCardBackOptions);
                    reverseFileId = bean.getUserFileId();
                }
            }

            @Override
            public void onProgress(double doubleProgress) {
                // Converts the fraction to a whole percent by truncation, e.g. 0.537 becomes 53.
                int nowProgress = (int) (doubleProgress * 100);
                // Only increases are applied, and the ring update is posted to the UI thread.
                if (uploadProgress < nowProgress) {
                    uploadProgress = nowProgress;
                    runOnUiThread(() -> updateProgress());
                }
                // The dialog closes only when progress is exactly 1.0; it cannot be dismissed by
                // the user.
                if (doubleProgress == 1 && uploadDialog != null) {
                    uploadDialog.dismiss();
                    uploadProgress = 0;//重置
                }
            }

            @Override
            public void onFinish() {
            }

            private void updateProgress() {
                progressView.setValue(uploadProgress);
            }

            @Override
            public void onFail() {
                if (null != uploadDialog && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                // Resets progress so a retry does not keep the failed upload's percentage as its
                // floor.
                uploadProgress = 0;
                ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
            }
        });
        // Parameters for ImageUploader.startUpload: the file, a fixed type "1", and the bitmap
        // width as a string, e.g. 1080 becomes "1080".
        HashMap<String, Object> fileInfo = new HashMap<>(16);
        fileInfo.put("imageFile", uploadImgFile);
        fileInfo.put("fileType", "1");
        fileInfo.put("width", width + "");
        imageUploader.startUpload(fileInfo);
    }

    /**
     * Album path: after storage permission is granted the image picker opens, and onActivityResult
     * handles its result under request code 1 by reading the image from the returned intent.
     * Denial does nothing.
     */
    public void pickFromAlbum() {
        requestPermission(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, "", new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, String... perms) {
                ChatDataManager.getInstance().pickImage(UploadIdCardTwoActivity.this);
            }

            @Override
            public void onPermissionsDenied(int requestCode, String... perms) {

            }
        }, AppConstants.permissionStorage);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /***
     * 打开相机拍照
     */
    public void takePhoto() {
        // Camera path: the file returned by takePhoto is kept so that onActivityResult can decode
        // the captured image from it under request code 2.
        requestPermission(1, new String[]{"android.permission.CAMERA"}, "", new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, String... perms) {
                cameraFile = ChatDataManager.getInstance().takePhoto(UploadIdCardTwoActivity.this);
            }

            @Override
            public void onPermissionsDenied(int requestCode, String... perms) {

            }
        }, AppConstants.permissionCamera);
    }

    /**
     * 显示对话框
     */
    public void showPicker() {
        // Dims the window to 70% while the popup is shown; the dismiss listener restores full
        // opacity. The first option opens the camera and the second opens the album.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, UploadIdCardTwoActivity.this);
        TwoItemPopWindow menuWindow = new TwoItemPopWindow(UploadIdCardTwoActivity.this);
        menuWindow.setOptionTexts(getString(R.string.camera), getString(R.string.select_from_album));
        menuWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelected(TextView textView) {
                takePhoto();
            }

            @Override
            public void onTwoSelected(TextView textView) {
                pickFromAlbum();
            }
        });
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1.0f, UploadIdCardTwoActivity.this);
            }
        });
    }

    /**
     * 显示上传进度对话框
     */
    public void showUploadDialog() {
        int progressColor = Color.parseColor("#57aafe");
        int fillColor = Color.parseColor("#ffffffff");
        int ringColor = Color.parseColor("#CCCCCC");
        int textColor = Color.parseColor("#ffffffff");
        // A new non-cancellable dialog is created on each call, so it closes only through
        // onProgress reaching 1.0 or through onFail.
        uploadDialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_upload_progress);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        // progressView must be assigned here before any onProgress update, because updateProgress
        // writes to it.
        progressView = uploadDialog.findViewById(R.id.progressBar_video);
        TextView textView = uploadDialog.findViewById(R.id.upload_text);
        textView.setText(getString(R.string.upload_picture));
        progressView.setTextColor(textColor).setRingColor(ringColor).setFillColor(fillColor).setProgressColor(progressColor).setRingWidth(60).setRadiusScale(0.8f);
        RelativeLayout relativeLayout = uploadDialog.findViewById(R.id.upload_rel);
        // The background drawable is mutated before its alpha is set to 150 of 255, so the change
        // stays local to this dialog.
        relativeLayout.getBackground().mutate().setAlpha(150);
    }

    /**
     * Reached only after onSaveTextClick has found both file ids present; the presenter is created
     * on first use and released in onDestroy.
     */
    public void submitIdCard() {
        if (submitPresenter == null) {
            submitPresenter = new WalletController(this);
        }
        submitPresenter.requestSmsCode(frontFileId, reverseFileId, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks (any result other than RESULT_OK) are ignored, leaving any
        // earlier upload in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    bitmap = BitmapLoader.loadFromIntent(UploadIdCardTwoActivity.this, data);
                    // If no bitmap could be decoded, the method returns silently and nothing is
                    // uploaded.
                    if (bitmap == null) {
                        return;
                    }
                    bitmapWidth = bitmap.getWidth();
                    // Saving the file and starting the upload run off the UI thread; an
                    // IOException is reported as a toast posted back to the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Album images are saved under a fixed file name.
                                uploadFile = ImageFileManager.getInstance().saveBitmap(bitmap, "whoami.jpg");
                                uploadImage(uploadFile, bitmapWidth);
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> ToastHelper.getInstance().showWarning(getString(R.string.upload_err)));
                            }
                        }
                    }.start();
                    break;
                case 2:
                    bitmap = BitmapLoader.loadFromFile(UploadIdCardTwoActivity.this, cameraFile);
                    if (bitmap == null) {
                        return;
                    }
                    bitmapWidth = bitmap.getWidth();
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Camera images are saved under the current time in milliseconds
                                // plus ".jpg".
                                uploadFile = ImageFileManager.getInstance().saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                                uploadImage(uploadFile, bitmapWidth);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_upload_id_card_two);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if submit was reached, hence the null check.
        if (submitPresenter != null) {
            submitPresenter.onDestroy();
        }
    }

    @Override
    protected void setData() {
        tvFront.setLabel(getString(R.string.click_upload));
        tvReverse.setLabel(getString(R.string.click_upload));
        titleView.setTitleText(WalletHelper.getIdentityUploadLabel());
        tip.setText(getString(R.string.upload_id_card_tip));
        titleView.setTvSaveText(getString(R.string.commit));
        titleView.showTvSave();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // Any DialogManager dialog still open is closed first. The front id is checked
                // before the reverse, so when both are missing only the front prompt appears.
                DialogManager.getInstance().dismissDialog();
                if (TextUtils.isEmpty(frontFileId))
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.please_upload_hand_front_idcard), UploadIdCardTwoActivity.this);
                else if (TextUtils.isEmpty(reverseFileId))
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.please_upload_hand_behind_idcard), UploadIdCardTwoActivity.this);
                else {
                    submitIdCard();
                }
                // The dismiss callback is registered on every commit tap, after the prompt or the
                // submit has been triggered.
                DialogManager.getInstance().setDismissCallback(new DialogManager.DismissCallback() {
                    @Override
                    public void onDismiss(LayoutDialog dialog) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        tvFront.setListener(new BlackBgTextViewView.BlackBgClickListener() {
            @Override
            public void onTextClicked() {
                // The side is recorded before the picker opens, because the upload callback reads
                // it later.
                isFrontSide = true;
                showPicker();
            }
        });
        tvReverse.setListener(new BlackBgTextViewView.BlackBgClickListener() {
            @Override
            public void onTextClicked() {
                isFrontSide = false;
                showPicker();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
