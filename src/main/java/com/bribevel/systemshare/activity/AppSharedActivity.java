/*
 * Shows a QR code for the app download link and lets the user save it as a picture, share the link
 * with a WeChat contact, or share the picture to WeChat Moments. initData builds the share message
 * and URL and renders the QR code. setListener wires the title save button, the two share buttons
 * and a long press on the QR code. Saving and Moments sharing both go through
 * requestPermissionAndSave, which asks for storage permission and then renders the QR layout to a
 * bitmap. The binding in initView must run before the other setup methods touch the bound views.
 */
package com.bribevel.systemshare.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.OwnStatusBarBaseActivity;
import com.milario.bean.Constants;
import com.milario.util.StatusBarHelper;
import com.common.widght.TitleView;
import com.common.widght.popwindow.OneItemPopWindow;
import com.common.widght.popwindow.StatusPopWindow;
import com.common.widght.statuscheck.LoadStatus;
import com.common.widght.ui.AppShareView;
import com.alronor.app.alronor.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.util.Logger;
import app.common.qrcode.QrCodeUtil;
import app.kit.permission.PermissionCallback;

import java.io.File;

/**
 * 分享app的下载二维码等信息
 */

public class AppSharedActivity extends OwnStatusBarBaseActivity {

    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.shareView) AppShareView appShareView;
    @BindView(R.id.save_image) ImageView saveImage;
    @BindView(R.id.ll_qrcode) LinearLayout llQrcode;
    @BindView(R.id.share_qrcode) ImageView shareQrCode;
    @BindView(R.id.ll_share_qrcode) LinearLayout llShareQrcode;

    /**
     * shareMessage and shareUrl are filled in initData and read only by the WeChat link share.
     */
    String shareMessage;
    String shareUrl;
    /**
     * Created on the first successful save and reused for later saves.
     */
    private StatusPopWindow statusPopWindow = null;

    /**
     * Draws the view's current content into a new bitmap of the view's size. RGB_565 stores 16
     * bits per pixel and no alpha, so transparent areas come out opaque. The view must already be
     * laid out, because createBitmap throws for a width or height of 0.
     */
    private Bitmap viewToBitmap(View v){
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.RGB_565);  //根据不同的view与View.Config设置 Bitmap：长宽，颜色
        Canvas c = new Canvas(bitmap);
        v.draw(c);  //将view的内容画到画布上
        return bitmap;
    }

    /**
     * Returns false both when the file is missing and when the check itself throws, so callers
     * treat any failure as "not there".
     */
    private boolean isFileExists(String strFile) {
        try {
            File f = new File(strFile);
            if(!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }

        return true;
    }

    /**
     * Does nothing when ClickThrottle reports a rapid repeat click, so a double tap opens one
     * screen.
     */
    public static void start(Activity activity){
        if(!ClickThrottle.isRapidClick()){
            activity.startActivity(new Intent(activity,AppSharedActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).apply();
        setContentView(R.layout.activity_shared_app);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.share_download));
        appShareView.setShareLabels(getResources().getString(R.string.ssdk_wechatmoments),
                getResources().getString(R.string.ssdk_wechat));

        titleView.setBottomLineShow(false);
        titleView.setTitleBackground(R.color.transparent);
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.save_picture));
        titleView.setViewsBackground(R.drawable.click_background_transparent_and_gray_five_full);
    }

    @Override
    protected void initData() {
        String userName = AppPrefs.getInstance().getPersonName();
        // The user's person name is formatted into the share_message resource string.
        shareMessage = String.format(getResources().getString(R.string.share_message),userName);
        shareUrl = SettingsStore.getInstance().getAppDownloadUrl();

        String appDownloadUrl = SettingsStore.getInstance().getAppDownloadUrl();
        Logger.debug("下载页面app下载链接是"+appDownloadUrl);
        //生成二维码
        float widthScale = DisplayUtil.getInstance().getWidthScale(0);
        // The QR code size in pixels is the width scale times 100, truncated; for example, a scale
        // of 2.5 gives 250 and a scale of 1.337 gives 133.
        int width = (int) (widthScale*100.0f);
        Bitmap qrCode = QrCodeUtil.createQrCode(appDownloadUrl,width);
        shareQrCode.setImageBitmap(qrCode);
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
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // The title's save text uses the same save path as the long-press menu.
                requestPermissionAndSave("save");
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        appShareView.setListener(new AppShareView.AppShareListener() {
            @Override
            public void onWeChatClicked() {
                // The WeChat API object is created and registered lazily and stored in the shared
                // static Constants.wx_api, so later calls from this screen or from other code
                // reuse the same instance.
                if(Constants.wx_api == null){
                    Constants.wx_api = WXAPIFactory.createWXAPI(AppSharedActivity.this, Constants.APP_ID, true);
                    Constants.wx_api.registerApp(Constants.APP_ID);
                }

                if(Constants.wx_api.isWXAppInstalled()){
                    // A contact share sends the link and message directly and needs no storage
                    // permission, unlike the Moments share below.
                    ChatShareHelper.shareLink(AppSharedActivity.this,ShareConfig.wechatName, shareMessage,shareUrl);
                } else {
                    ToastHelper.getInstance().showError(getString(R.string.please_install_wechat_client));
                }

            }

            @Override
            public void onWeChatCircleClicked() {
                if(Constants.wx_api == null){
                    Constants.wx_api = WXAPIFactory.createWXAPI(AppSharedActivity.this, Constants.APP_ID, true);
                    Constants.wx_api.registerApp(Constants.APP_ID);
                }

                if(Constants.wx_api.isWXAppInstalled()){
                    // A Moments share goes through the permission request because it may first
                    // have to write the QR image to storage.
                    requestPermissionAndSave("share");
                } else {
                    ToastHelper.getInstance().showError(getString(R.string.please_install_wechat_client));
                }
            }
        });

        // A long press opens a one-item menu whose only action saves the picture. Returning true
        // consumes the long press.
        llShareQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                OneItemPopWindow oneItemPopWindow = new OneItemPopWindow(AppSharedActivity.this);
                oneItemPopWindow.setOneSelectText(getResources().getString(R.string.save_picture));
                oneItemPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                oneItemPopWindow.setListener(new OneItemPopWindow.OneItemPopWindowListener() {
                    @Override
                    public void onItemSelected(TextView item) {
                        requestPermissionAndSave("save");
                    }
                });
                return true;
            }
        });
    }

    /**
     * action is "share" or "save"; after permission is granted any other value does nothing. The
     * request code is 1 and the rationale text is empty.
     */
    private void requestPermissionAndSave(final String action){
        //需要读写权限来保存图片

        requestPermission(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String... perms) {
                        if("share".equals(action)){
                            //需要分享给微信
                            String imagePath = Environment.getExternalStorageDirectory() + "/whoami/" + "appShare.jpg";
                            boolean exists = isFileExists(imagePath);
                            if(exists){
                                //图片已经存在,直接分享
                                ChatShareHelper.shareAppImage(AppSharedActivity.this,ShareConfig.wechatMomentsName);
                            } else {
                                //图片不存在,需要先保存
                                Bitmap bitmap = viewToBitmap(llQrcode);
                                if(bitmap!=null){
                                    // Shares only after saveBitmap returns, so the share reads the
                                    // newly written file.
                                    ChatShareHelper.saveBitmap(bitmap,"appShare.jpg", AppSharedActivity.this);

                                    //分享图片
                                    ChatShareHelper.shareAppImage(AppSharedActivity.this,ShareConfig.wechatMomentsName);
                                }
                            }

                        }else if("save".equals(action)){
                            //仅仅是保存图片
                            Bitmap bitmap = viewToBitmap(llQrcode);
                            if(bitmap!=null){
                                ChatShareHelper.saveBitmap(bitmap,"appShare.jpg", AppSharedActivity.this);

                                // Only the save action shows the success pop-up; a Moments share
                                // gives no such confirmation.
                                showLoadSuccess();
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, String... perms) {
                        // A denial only shows a warning; the action is not retried.
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                    }
                }, AppConstants.permissionStorage);
    }

    public void showLoadSuccess(){
        // The pop-up is created once and reused, and showIfValid decides whether it can be shown
        // now.
        if (statusPopWindow == null) {
            statusPopWindow = new StatusPopWindow(this);
        }

        statusPopWindow.updateLoadState(LoadStatus.LoadSuccess);

        statusPopWindow.showIfValid();
    }
}
