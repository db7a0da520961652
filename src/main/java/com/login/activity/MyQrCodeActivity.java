/*
 * Shows the user's own QR card. initData builds a share URL that carries the Base64-encoded group
 * name, renders it into a QR bitmap and fills the QrCodeView with avatar, name and group. The
 * card's two action buttons either save a snapshot of the card to the gallery, or write it to a
 * file and open a share popup. Both paths are throttled against rapid clicks and first request
 * storage permission. The popup dims the window while open and restores full opacity on dismiss.
 */
package com.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.QrCodeView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.SharePopView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageFileManager;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.common.AppConstants;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.kit.permission.PermissionCallback;
import app.base.qrcode.QrCodeGenerator;

import java.io.File;
import java.io.IOException;

/**
 * <br> ClassName:   MyQrCodeActivity
 * <br> Description: 我自己的二维码
 */
public class MyQrCodeActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.qrcodeView)
    QrCodeView qrCodeView ;

    //二维码宽高
    private int qrCodeSize = 720;
    /**
     * Base of the link the QR code encodes. initData appends the encoded group name to it when one
     * exists.
     */
    private String shareUrl = "https://h5.app.example/";
    /**
     * Set by shareQrCode just before the popup opens. Every share target reads it, so it must be
     * non-null before showSharePopup runs.
     */
    private File qrCodeFile;

    /**
     * 申请权限进行保存
     */
    private void requestSaveQrCode() {
        // A click that ClickThrottle reports as rapid is dropped, so the permission request and
        // the save are not started twice.
        if (!ClickThrottle.isRapidClick()) {
            saveQrCodeToGallery();
        }
    }
    /**
     * 申请权限进行分享
     */
    private void requestShareQrCode() {
        if (!ClickThrottle.isRapidClick()) {
            shareQrCode();
        }
    }
    /**
     * Undoes the 0.7 dimming applied when the share popup opens.
     */
    private void resetBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, MyQrCodeActivity.this);
    }
    public static void start(Activity activity) {
        // Also throttled, so a double tap on the entry point does not open the screen twice.
        if(!ClickThrottle.isRapidClick()){
            Intent intent = new Intent(activity, MyQrCodeActivity.class);
            activity.startActivity(intent);
        }

    }
    /**
     * 弹出分享框
     */
    private void showSharePopup() {
        //背景半透明
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        SharePopView popView = new SharePopView(this);
        popView.applyShareMode("qrcodeShare");
        popView.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        // Each chosen channel shares the same qrCodeFile and differs only by the platform name
        // taken from ShareConfig.
        popView.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareImageFile(MyQrCodeActivity.this, ShareConfig.wechatName, qrCodeFile);
            }

            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareImageFile(MyQrCodeActivity.this, ShareConfig.wechatMomentsName, qrCodeFile);
            }

            // Choosing the friends option does nothing.
            @Override
            public void onFriendsSelected() {

            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareImageFile(MyQrCodeActivity.this, ShareConfig.qqName, qrCodeFile);
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareImageFile(MyQrCodeActivity.this, ShareConfig.qzoneName, qrCodeFile);
            }
        });
        // Restores full opacity however the popup is closed, whether after a share or by
        // dismissing it.
        popView.setOnDismissListener(() -> {
            resetBackgroundAlpha();
        });
    }

    /**
     * 将二维码保存到相册
     */
    public void saveQrCodeToGallery() {

        // Save and share use the same request code 1 and ask for the same WRITE_EXTERNAL_STORAGE
        // permission. A denial only shows a warning toast.
        requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, String... arg1) {
                //成功了
				Bitmap qrCodeBitmap = qrCodeView.captureCard();
                // The bitmap is a snapshot of the whole card view. If it is null, nothing is saved
                // and no message is shown.
                if (qrCodeBitmap != null) {

                    // The file name is the current time in milliseconds plus ".jpg", so successive
                    // saves get different names.
                    ChatShareHelper.saveBitmap(qrCodeBitmap, System.currentTimeMillis() + ".jpg", MyQrCodeActivity.this);
                    ToastHelper.getInstance().showNormal(MyQrCodeActivity.this.getString(R.string.save_suc));
                }
            }
            @Override
            public void onPermissionDenied(int requestCode, String... arg1) {
                //失败处理
                ToastHelper.getInstance().showWarning(MyQrCodeActivity.this.getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);

    }

    /**
     * 将二维码分享朋友
     */
    public void shareQrCode() {
        requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, String... arg1) {
                //成功了
				Bitmap qrCodeBitmap = qrCodeView.captureCard();
                if (qrCodeBitmap != null) {
                    try {
                        // Unlike save, share writes the image through ImageFileManager and keeps
                        // the File, because the share targets need a file. If saving throws
                        // IOException, the error is only printed and no popup opens; a null file
                        // also skips the popup.
                        qrCodeFile = ImageFileManager.getInstance().saveImage(qrCodeBitmap, System.currentTimeMillis() + ".jpg");
                        if (qrCodeFile != null) {
                            showSharePopup();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onPermissionDenied(int requestCode, String... arg1) {
                //失败处理
                ToastHelper.getInstance().showWarning(MyQrCodeActivity.this.getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);

    }

    @Override
    protected void initData() {
        //根据屏幕比例设置比例用
        qrCodeSize = (int) (DisplayUtil.getInstance().getScreenWidth(this) / 320f * 240f);

        String headUrl = AppPrefs.getInstance().getPersonUrl();
        String name = AppPrefs.getInstance().getPersonName();
        String gn = AppPrefs.getInstance().getGroupName();
        String sex = AppPrefs.getInstance().getGender();
        // With no group name, the URL stays the bare base and the QR code carries no group.
        if(gn != null && !TextUtils.isEmpty(gn)){

            // The query string f=F001&g=<group name> is Base64-encoded by ChatShareHelper and
            // appended to shareUrl.
            String base64String = ChatShareHelper.encodeBase64("f=F001&g="+gn);
            shareUrl += base64String;
        }

        qrCodeView.setHeaderInfo(headUrl, sex, name, "personHeader");
        // Rendered from the final shareUrl at qrCodeSize, so it must come after the size and URL
        // have been computed above.
        Bitmap qrCodeBitmap = QrCodeGenerator.createBitmap(shareUrl, qrCodeSize);

        qrCodeView.setQrCodeBitmap(qrCodeBitmap);
        qrCodeView.setName(name);
        qrCodeView.setGn(gn);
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
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        //保存二维码
        qrCodeView.getActionButtonView1().setListener(() -> {
            requestSaveQrCode();
        });
        //分享二维码
        qrCodeView.getActionButtonView2().setListener(() -> {
            requestShareQrCode();
        });
    }

    @Override
    protected void setData() {

        titleView.setTitleText(getResources().getString(R.string.my_qrcode));
        qrCodeView.setTip(getResources().getString(R.string.qr_add_friends));
        qrCodeView.getActionButtonView1().setButtonPadding(25).setButtonText(getResources().getString(R.string.save_qrcode));
        qrCodeView.getActionButtonView2().setButtonPadding(25).setButtonText(getResources().getString(R.string.share_qrcode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
