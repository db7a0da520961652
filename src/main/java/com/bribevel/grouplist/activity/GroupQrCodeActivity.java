/*
 * Shows a group's QR card and lets the user save or share it as an image. The static starter puts
 * the group's icon path, name and id into the intent. initData reads them back and appends a
 * query, encoded with ChatShareHelper.encodeBase64, to the base address. It encodes that address
 * into a QR bitmap sized from the screen width and fills the card view. Both card buttons request
 * storage permission and then capture the card as a bitmap: save writes it through
 * ChatShareHelper, while share writes it through ImageFileManager, keeps the file in qrCodeFile
 * and opens a share popup whose callbacks send that file.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.QrCodeView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.SharePopView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.core.qrcode.QrCodeEncoder;
import app.kit.permission.PermissionCallback;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import com.draneto.mycenter.utils.ImageFileManager;

import java.io.File;
import java.io.IOException;

/**
 * @Describe 二维码
 */

public class GroupQrCodeActivity extends BaseActivity {
    /**
     * Prefix of the address put into the QR code; initData appends the encoded group query only
     * when a group id was passed, otherwise this prefix is encoded alone.
     */
    private String baseUrl = "https://h5.qrcode.example/";
    /**
     * Pixel size handed to QrCodeEncoder; initData overwrites this default from the screen width
     * before the bitmap is made.
     */
    private int qrSize = 720;
    /**
     * File of the last card captured for sharing; shareQrCode sets it just before the popup opens,
     * and every share-target callback reads it.
     */
    private File qrCodeFile;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.qrcodeView)
    QrCodeView qrCodeView;

    /**
     * Does nothing when ClickThrottle reports a rapid click; the three extra keys must match the
     * ones read in initData.
     */
    public static void startGroupQrCode(Activity activity, String groupHeaderIconPath, String groupName, String gid) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, GroupQrCodeActivity.class);
            intent.putExtra("groupUrl", groupHeaderIconPath);
            intent.putExtra("groupName", groupName);
            intent.putExtra("groupId", gid);
            activity.startActivity(intent);
        }
    }

    // 分享
    private void showSharePopup() {
        // Dims the activity window to 70% while the popup is up; the dismiss listener below
        // restores alpha 1, so the two calls must stay paired.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, GroupQrCodeActivity.this);
        SharePopView sharePopView = new SharePopView(this);
        sharePopView.applyShareMode("qrcodeShare");
        sharePopView.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        sharePopView.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareImageFile(GroupQrCodeActivity.this, ShareConfig.wechatMomentsName, qrCodeFile);
            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareImageFile(GroupQrCodeActivity.this, ShareConfig.qqName, qrCodeFile);
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareImageFile(GroupQrCodeActivity.this, ShareConfig.qzoneName, qrCodeFile);
            }

            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareImageFile(GroupQrCodeActivity.this, ShareConfig.wechatName, qrCodeFile);
            }

            @Override
            public void onFriendsSelected() {
            }
        });

        sharePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1f, GroupQrCodeActivity.this);
            }
        });
    }

    //保存
    public void saveQrCode() {
        requestPermission(1,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                "",
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String... permission) {
                        // A null capture ends the handler silently, with no file written and no
                        // toast.
                        Bitmap bitmap = qrCodeView.captureCard();
                        if (bitmap != null) {
                            // The name is the current time in milliseconds plus .jpg, so each save
                            // gets a new name unless two saves fall in the same millisecond.
                            String name = System.currentTimeMillis() + ".jpg";
                            ChatShareHelper.saveBitmap(bitmap, name, GroupQrCodeActivity.this);
                            ToastHelper.getInstance().showNormal(getResources().getString(R.string.save_suc));
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, String... permission) {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                    }
                },
                AppConstants.permissionStorage);
    }

    //分享
    public void shareQrCode() {
        // Uses the same permission and capture steps as saveQrCode, but writes through
        // ImageFileManager so the returned File can be kept for the share callbacks.
        requestPermission(1,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                "",
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String... permission) {
                        Bitmap bitmap = qrCodeView.captureCard();
                        if (bitmap != null) {
                            String name = System.currentTimeMillis() + ".jpg";
                            try {
                                qrCodeFile = ImageFileManager.getInstance().saveBitmap(bitmap, name);
                                // A null result sets qrCodeFile to null and an IOException leaves
                                // it unchanged; in both cases no popup opens.
                                if (qrCodeFile != null) {
                                    showSharePopup();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, String... permission) {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                    }
                },
                AppConstants.permissionStorage);
    }

    @Override
    protected void initData() {
        // The size is the screen width scaled by 240/320, so a 1080 px width gives 810.
        qrSize = (int) ((DisplayUtil.getInstance().getScreenWidth(GroupQrCodeActivity.this)) / 320f * 240.0F);
        Intent intent = getIntent();
        String groupUrl = intent.getStringExtra("groupUrl");
        String groupName = intent.getStringExtra("groupName");
        String groupId = intent.getStringExtra("groupId");
        // A null or empty id skips the query, so the QR code holds only the bare prefix.
        if (groupId != null && !TextUtils.isEmpty(groupId)) {
            // Builds the query as f=F002&g=<groupId>; for example, id 123 gives f=F002&g=123,
            // which is then encoded and appended to baseUrl.
            String name = "f=F002" + "&" + "g=" + groupId;
            String encode = ChatShareHelper.encodeBase64(name);
            baseUrl = baseUrl + encode;
        }
        qrCodeView.setHeaderInfo(groupUrl, null, null, "groupHeader");
        Bitmap bitmap = QrCodeEncoder.createBitmap(baseUrl, qrSize);
        qrCodeView.setQrCodeBitmap(bitmap);
        qrCodeView.setName(groupName);
        qrCodeView.setGn(groupId);
    }

    @Override
    protected void initView() {
        // Fills titleView and qrCodeView through the generated binding; initData, setData and
        // setListener all dereference these fields, so they rely on this having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the ids title_view and qrcodeView, because the binding requires
        // both and throws if either is missing.
        setContentView(R.layout.activity_my_qrcode);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.group_qrcode));
        qrCodeView.setTip(getResources().getString(R.string.qr_add_group));
        // Button 1 is labelled save and button 2 share; setListener wires them to saveQrCode and
        // shareQrCode in the same order.
        qrCodeView.getActionButtonView1().setButtonPadding(25).setButtonText(getResources().getString(R.string.save_qrcode));
        qrCodeView.getActionButtonView2().setButtonPadding(25).setButtonText(getResources().getString(R.string.share_qrcode));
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
        qrCodeView.getActionButtonView1().setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                // Rapid repeat taps are dropped, so one press leads to a single permission
                // request.
                if (!ClickThrottle.isRapidClick()) {
                    //保存
                    saveQrCode();
                }
            }
        });
        qrCodeView.getActionButtonView2().setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                if(!ClickThrottle.isRapidClick()) {
                    //分享
                    shareQrCode();
                }
            }
        });
    }

}
