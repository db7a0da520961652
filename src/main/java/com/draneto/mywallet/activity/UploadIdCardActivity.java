/*
 * Lets the user supply front and reverse images of an identity card, upload each one, and submit
 * the two resulting file ids, or view images submitted earlier. Tapping a side label records the
 * target side in isFront and opens a camera/album popup. onActivityResult saves the chosen bitmap
 * to a file and uploads it on a new thread through ImageUploader, whose callbacks drive a progress
 * dialog and store frontFileId or reverseFileId. The action button submits only once both ids are
 * set and SettingsStore reports no earlier upload. When launched with isShow true, the title bar
 * offers a skip action and back navigation is redirected.
 */
package com.draneto.mywallet.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.common.widght.ui.ActionButtonView;
import com.common.widght.ui.BlackBgTextViewView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;
import com.draneto.mywallet.bean.IdCardBean;

import app.common.AppConstants;
import app.common.AvatarLoader;
import app.common.DisplayOptions;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.presenter.ImageUploader;
import app.presenter.WalletController;
import app.callback2.IdCardCallback;
import app.callback2.ImageUploadCallback;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.dialog.LayoutDialog;
import app.kit.permission.PermissionCallback;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadIdCardActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.id_card_front)
    ImageView idcardFront;
    @BindView(R.id.id_card_reverse)
    ImageView idcardReverse;
    @BindView(R.id.actionBtnView)
    ActionButtonView actionBtnView;
    @BindView(R.id.tv_front)
    BlackBgTextViewView tvFront;
    @BindView(R.id.tv_reverse)
    BlackBgTextViewView tvReverse;
    /**
     * Created anew by loadIdCardInfo and by submitIdCard; onDestroy releases only the instance
     * assigned last.
     */
    private WalletController idCardPresenter;

    /**
     * Set by showUploadDialog and used by onProgress, so it stays null until the first upload
     * starts.
     */
    private CircleProgress progressBar;
    /**
     * Chooses which image view and file id field an upload result goes to; set by the side label
     * tapped before the picker opened.
     */
    private boolean isFront = true;
    /**
     * File returned by takePhoto; read back under request code 2 to decode the photo.
     */
    private File cameraFile;
    /**
     * Copied from the launch extra in initData; when true the screen can be skipped.
     */
    private boolean isShow = false;
    private File compressedFile;
    private int imageWidth;
    private Dialog progressDialog;
    /**
     * True when SettingsStore reports an earlier ID card upload; it blocks a second submission.
     */
    private boolean submitted;
    private ImageUploader uploader = null;
    /**
     * Server file ids taken from the upload results; both must be non-empty before submitIdCard
     * runs.
     */
    private String frontFileId;
    private String reverseFileId;
    /**
     * Highest whole percent shown so far; it keeps the ring from moving backwards and is reset to
     * 0 when an upload completes or fails.
     */
    private int uploadProgress = 0;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_upload_id_card);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Creates one ImageUploader per activity and reuses it, but replaces its listener on every
     * call, then starts the upload with the file, a fileType of "1" and the width. It is called
     * from the thread started in onActivityResult.
     */
    private void uploadImage ( File imageFile, int imageWidth ) {
        if ( uploader == null ) {
            uploader = new ImageUploader(this);
        }
        uploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart () {
                showUploadDialog();
            }

            @Override
            public void onLoaded ( ImageInfoBean resultData ) {
                // isFront is read when the result arrives, not when the upload began, so the
                // result follows whichever label was tapped last.
                if ( isFront ) {
                    AvatarLoader.loadImageByType(resultData, idcardFront, "3", DisplayOptions.idCardFrontOptions);
                    frontFileId = resultData.getUserFileId();
                } else {
                    AvatarLoader.loadImageByType(resultData, idcardReverse, "3", DisplayOptions.idCardBackOptions);
                    reverseFileId = resultData.getUserFileId();
                }
            }

            @Override
            public void onFail () {
                // Dismisses only a dialog that is still showing; the counter is reset so the next
                // upload starts from 0.
                if ( progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }
                uploadProgress = 0;

                ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
            }

            @Override
            public void onProgress ( double progress ) {
                // Converts the fraction to a percent, e.g. 0.456 becomes 45 because the cast
                // truncates.
                int intProgress = (int) (progress * 100);
                // Only a rise pushes an update, so 45 reported twice draws once; the ring is set
                // through runOnUiThread so the change runs on the main thread.
                if ( uploadProgress < intProgress ) {
                    uploadProgress = intProgress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run () {
                            progressBar.setValue(uploadProgress);
                        }
                    });
                }
                // A progress of exactly 1.0 counts as done: the dialog closes and the counter
                // resets for the next upload.
                if ( progress == 1 && progressDialog != null ) {
                    progressDialog.dismiss();
                    uploadProgress = 0;
                }
            }

            @Override
            public void onFinish () {

            }
        });

        // width is sent as text, e.g. a width of 1080 becomes "1080".
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("imageFile", imageFile);
        params.put("fileType", "1");
        params.put("width", imageWidth + "");
        uploader.startUpload(params);

    }


    /**
     * isShow travels as the "isShow" extra and is read back by initData.
     */
    public static void launch ( Activity mContext, boolean isShow ) {
        Intent intent = new Intent(mContext, UploadIdCardActivity.class);
        intent.putExtra("isShow", isShow);
        mContext.startActivity(intent);
    }

    /**
     * Registers a callback that shows the stored front and back images in the two image views,
     * then calls requestLogout on a new controller. It is used only when an earlier submission
     * exists.
     */
    public void loadIdCardInfo () {
        idCardPresenter = new WalletController(this);
        idCardPresenter.setIdCardCallback(new IdCardCallback() {
            @Override
            public void onLoaded ( IdCardBean.IdCardInfo data ) {
                AvatarLoader.loadImageByType(data.getFront(), idcardFront, "3", DisplayOptions.idCardFrontOptions);
                AvatarLoader.loadImageByType(data.getBack(), idcardReverse, "3", DisplayOptions.idCardBackOptions);
            }
        });

        idCardPresenter.requestLogout();
    }


    /**
     * Asks for read-storage permission with request type 1 and opens the image picker only when
     * permission is granted; a denial does nothing.
     */
    public void openAlbum () {
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                "", new PermissionCallback() {


                    @Override
                    public void onGranted ( int firstType, String... requestPermission ) {
                        ChatDataManager.getInstance().pickImage(UploadIdCardActivity.this);

                    }

                    @Override
                    public void onDenied ( int firstType, String... requestPermission ) {

                    }
                }, AppConstants.permissionStorage);
    }

    @Override
    protected void initData () {
        // Defaults to false when the extra is absent, e.g. when the screen is started without
        // launch.
        isShow = getIntent().getBooleanExtra("isShow", false);
    }


    @Override
    protected void initView () {
        // Fills the @BindView fields through UploadIdCardActivity_ViewBinding; until this runs
        // those fields are null.
        ButterKnife.bind(this);

    }

    /**
     * Requests camera permission and keeps the file that takePhoto returns, so the photo can be
     * decoded when the camera result arrives; a denial does nothing.
     */
    public void openCamera () {
        requestPermission(1, new String[]{Manifest.permission.CAMERA},
                "", new PermissionCallback() {

                    @Override
                    public void onGranted ( int firstType, String... requestPermission ) {
                        cameraFile = ChatDataManager.getInstance().takePhoto(UploadIdCardActivity.this);


                    }

                    @Override
                    public void onDenied ( int firstType, String... requestPermission ) {

                    }
                }, AppConstants.permissionCamera);
    }

    /**
     * Dims the window to 0.7 alpha while the popup is open, and its dismiss listener restores full
     * alpha. The first option opens the camera and the second the album; the caller has already
     * set isFront.
     */
    public void showPickerPopup () {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);


        final TwoItemPopWindow mTwoItemPopWindow = new TwoItemPopWindow(UploadIdCardActivity.this);

        mTwoItemPopWindow.setOptionTexts(getString(R.string.camera), getString(R.string.select_from_album));
        mTwoItemPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);

        mTwoItemPopWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelected ( TextView textView ) {
                openCamera();
            }

            @Override
            public void onTwoSelected ( TextView textView ) {
                openAlbum();
            }
        });
        mTwoItemPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss () {
                DisplayUtil.getInstance().setWindowAlpha(1f, UploadIdCardActivity.this);
            }
        });


    }

    /**
     * Builds a new dialog on every call that cannot be cancelled by touch or back, and stores it
     * and its CircleProgress in fields used by the upload callbacks; onStart calls this.
     */
    public void showUploadDialog () {


        int mRingColor = Color.parseColor("#57aafe");
        int mFillColor = Color.parseColor("#ffffffff");
        int mRemainingColor = Color.parseColor("#CCCCCC");
        int mTextColor = Color.parseColor("#ffffffff");

        progressDialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_upload_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressBar = (CircleProgress) progressDialog.findViewById(R.id.progressBar_video);
        TextView progressText = (TextView) progressDialog.findViewById(R.id.upload_text);

        progressText.setText(getString(R.string.upload_picture));
        progressBar.setTextColor(mTextColor).setRingColor(mRemainingColor).setFillColor(mFillColor)
                .setProgressColor(mRingColor).setRingWidth(60).setRadiusScale(0.8f);
        RelativeLayout relativeLayout = (RelativeLayout) progressDialog.findViewById(R.id.upload_rel);
        // mutate() gives this background its own drawable state, so the 150 alpha does not change
        // other views that share the drawable.
        relativeLayout.getBackground().mutate().setAlpha(150);

    }

    @Override
    protected void setData () {
        titleView.setTitleText(WalletHelper.getIdentityUploadLabel());
        tip.setText(WalletHelper.getPasswordTip());
        // In skip mode the back arrow is replaced by a skip label, whose click is handled in
        // onSaveTextClick.
        if ( isShow ) {
            titleView.setTvSaveText(getString(R.string.skip));
            titleView.showTvSave();
            titleView.hideBack();
        }
        // This one flag decides the button label, whether the tap labels are visible, and whether
        // stored images are loaded.
        submitted = SettingsStore.getInstance().isHadUploadIdCard();

        if ( submitted ) {
            actionBtnView.setButtonText(this.getString(R.string.had_commit));
            tvFront.setVisibility(View.GONE);
            tvReverse.setVisibility(View.GONE);
            // The tap labels are hidden, so no new image can be picked; the stored images load
            // instead.
            loadIdCardInfo();
        } else {
            actionBtnView.setButtonText(this.getString(R.string.commit));
            tvFront.setVisibility(View.VISIBLE);
            tvReverse.setVisibility(View.VISIBLE);
            tvFront.setLabel(getString(R.string.click_upload));
            tvReverse.setLabel(getString(R.string.click_upload));
        }


    }


    /**
     * Sends both file ids through requestSmsCode with false; the button listener calls this only
     * when both ids are non-empty and nothing was submitted.
     */
    public void submitIdCard () {


        idCardPresenter = new WalletController(this);
        idCardPresenter.requestSmsCode(frontFileId, reverseFileId, false);

    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if ( resultCode == RESULT_OK ) {

            // 1: image picked from the album, 2: photo taken with the camera
            switch ( requestCode ) {
                case 1:
                    Bitmap bitmap = BitmapLoader.getBitmapFromIntent(this, data);
                    // A null bitmap ends the handling silently, with no toast.
                    if ( null == bitmap ) {

                        return;
                    }
                    // The width of the decoded bitmap is sent with the upload.
                    imageWidth = bitmap.getWidth();

                    try {
                        // Album images always reuse one file name, while camera images below get a
                        // name from the current time.
                        compressedFile = ImageFileManager.getInstance().saveBitmap(bitmap, "whoami.jpg");
                    } catch ( IOException e ) {
                        e.printStackTrace();
                        ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                        return;
                    }


                    // uploadImage reads compressedFile and imageWidth from the fields when the
                    // thread runs.
                    new Thread() {
                        @Override
                        public void run () {
                            uploadImage(compressedFile, imageWidth);
                        }
                    }.start();


                    break;
                case 2:
                    // Decodes the photo from the file chosen in openCamera.
                    Bitmap photoBitmap = BitmapLoader.getBitmapFromFile(this, cameraFile);
                    if ( null == photoBitmap ) {
                        return;
                    }
                    imageWidth = photoBitmap.getWidth();

                    try {
                        compressedFile = ImageFileManager.getInstance().saveBitmap(photoBitmap, System.currentTimeMillis() + ".jpg");
                    } catch ( IOException e ) {
                        e.printStackTrace();
                        ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                        return;
                    }


                    new Thread() {
                        @Override
                        public void run () {
                            uploadImage(compressedFile, imageWidth);
                        }
                    }.start();


                    break;


            }
        }
    }

    @Override
    public void onBackPressed () {
        // With isShow set, back acts like the skip action: a WalletConfig.statusCode of 0 opens
        // ReChargeActivity and then closes this screen; any other status just closes it.
        if ( isShow ) {
            if ( WalletConfig.statusCode == 0 ) {
                // A rapid repeat press neither launches nor finishes, so the screen stays open.
                if ( !ClickThrottle.isRapidClick() ) {
                    ReChargeActivity.launch(UploadIdCardActivity.this);
                    UploadIdCardActivity.this.finish();
                }
            } else {
                UploadIdCardActivity.this.finish();
            }
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void setListener () {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onBackClick () {
                UploadIdCardActivity.this.finish();
            }


            @Override
            public void onSaveTextClick () {

                // Same branching as onBackPressed in skip mode.
                if ( WalletConfig.statusCode == 0 ) {
                    if ( !ClickThrottle.isRapidClick() ) {
                        ReChargeActivity.launch(UploadIdCardActivity.this);
                        UploadIdCardActivity.this.finish();
                    }
                } else {
                    UploadIdCardActivity.this.finish();
                }
            }

            @Override
            public void onSaveImageClick () {

            }

        });

        // Closes any open DialogManager dialog, then checks in order for an earlier submission, a
        // missing front id and a missing reverse id. The first check that fails shows its message,
        // and submitIdCard is called only when all pass.
        actionBtnView.setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked () {
                DialogManager.getInstance().dismissDialog();
                if ( submitted ) {
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.has_been_submited_cannot_submitted_repeatedly), UploadIdCardActivity.this);

                } else if ( TextUtils.isEmpty(frontFileId) ) {
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.please_upload_front_idcard), UploadIdCardActivity.this);
                } else if ( TextUtils.isEmpty(reverseFileId) ) {
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.please_upload_behind_idcard), UploadIdCardActivity.this);
                } else {
                    submitIdCard();

                }
                // The callback closes the dialog passed to it if that dialog is still showing; it
                // is set after every click, including clicks that showed no dialog.
                DialogManager.getInstance().setDismissCallback(new DialogManager.DismissCallback() {
                    @Override
                    public void onDismiss ( LayoutDialog dialog ) {
                        if ( dialog.isShowing() ) {
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
        // Each label marks its side before the popup opens, so the later upload result goes to the
        // matching image view.
        tvFront.setListener(new BlackBgTextViewView.BlackBgClickListener() {
            @Override
            public void onTextClicked () {
                isFront = true;
                showPickerPopup();
            }
        });
        tvReverse.setListener(new BlackBgTextViewView.BlackBgClickListener() {
            @Override
            public void onTextClicked () {
                isFront = false;
                showPickerPopup();
            }
        });


    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Still null when nothing was loaded or submitted.
        if ( idCardPresenter != null ) {
            idCardPresenter.onDestroy();
        }
    }
}
