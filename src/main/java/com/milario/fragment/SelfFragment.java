/*
 * Drives a profile screen fragment. It shows the user's name, account label, avatar and three
 * counters, and routes taps on its rows to other screens. To change the avatar, showAvatarMenu
 * asks for permissions and opens a picture picker. The result is decoded for its width and passed
 * to uploadAvatar on a new thread. When the upload succeeds, ChatDataManager stores the new file
 * id, and its listener writes the URL to AppPrefs and redraws the header. onResume and
 * onHiddenChanged reload counters, user info and avatar, and avatarChanged skips one avatar reload
 * after a successful activity result.
 */
package com.milario.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bclc.picture.entity.LocalMedia;
import com.milario.activity.NewGuidanceActivity;
import com.milario.activity.PrivacyProtectActivity;
import com.milario.activity.SettingActivity;
import com.milario.util.ClanDataHelper;
import com.milario.util.MediaPickCancelListener;
import com.milario.util.PictureSelectorBuilder;
import com.milario.view.CircleImageView;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.activity.MyQrCodeActivity;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.PhotoVsVideoActivity;
import com.bribevel.systemshare.activity.AppSharedActivity;
import com.draneto.mywallet.activity.MyWalletActivity;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.common.WalletPrefs;
import app.presenter.ImageUploader;
import app.presenter.InitDataHandler;
import app.presenter.SessionManager;
import app.presenter.WalletController;
import app.callback2.ImageUploadCallback;
import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BasePermissionFragment, which supplies requestPermissions. The view fields below are
 * filled by SelfFragment_ViewBinding through ButterKnife.bind in onCreateView and set back to null
 * when that binding is unbound.
 */
public class SelfFragment extends BasePermissionFragment {

    @BindView(R.id.cv_self_header)
    CircleImageView ivHeader;

    @BindView(R.id.tv_self_name)
    TextView tvName;

    @BindView(R.id.tv_self_gn)
    TextView tvGn;

    @BindView(R.id.tv_self_data_rate)
    TextView tvDataRate;

    @BindView(R.id.tv_self_album_number)
    TextView tvAlbumNumber;

    @BindView(R.id.tv_self_collection_number)
    TextView tvCollectionNumber;

    @BindView(R.id.iv_self_qrcode)
    ImageView ivSelfQrCode;

    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;

    /**
     * Inflated once and kept across onCreateView calls, so it has to be detached from any earlier
     * parent before it is returned again.
     */
    private View rootView = null;

    /**
     * Avatar URL as last read from AppPrefs. If it is null or empty, the header shows the default
     * drawable and showAvatarMenu passes hasCustomPic as false.
     */
    private String avatarUrl;
    /**
     * URL from the last successful upload, held until the ChatDataManager listener copies it into
     * AppPrefs and avatarUrl.
     */
    private String uploadedUrl = null;
    /**
     * Person code cached by initData and sent with every avatar update or delete, so initData must
     * run before any avatar flow.
     */
    private String userKey;
    /**
     * File handed to uploadAvatar. It is set by both picker callbacks and by saveCapturedPhoto,
     * and read by request 5 in onActivityResult.
     */
    private File photoFile;

    Unbinder binder;

    /**
     * Set by cropPhoto before the crop activity starts, and read by saveCapturedPhoto when request
     * 258 returns.
     */
    private Uri photoUri;

    /**
     * Created lazily on the first wallet tap and reused on later taps.
     */
    private WalletController walletPrompt = null;
    /**
     * Created lazily by loadStats and released in onDestroyView.
     */
    private SessionManager statsLoader = null;
    /**
     * Last value passed to onHiddenChanged; onResume skips the user-info and avatar refresh while
     * it is true.
     */
    private boolean hidden = false;

    /**
     * Pixel width of the decoded picture, sent as the upload's "width" parameter.
     */
    public int photoWidth;

    private ImageUploader avatarUploader = null;

    /**
     * Set on every RESULT_OK activity result so that the next onResume skips loadAvatar once and
     * then clears the flag.
     */
    private boolean avatarChanged = false;
    /**
     * Raw group name captured in refreshUserInfo before the label prefix is added, and passed to
     * ChatShareHelper.shareFile.
     */
    private String accountId;

    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadContent() {

    }

    /**
     * Called from onCreateView right after binding, because it needs llWallet to be bound.
     */
    @Override
    protected void initData() {
        if (WalletPrefs.getInstance().isWalletOpenStatus()){
            llWallet.setVisibility(View.VISIBLE);
        }else {
            llWallet.setVisibility(View.GONE);
        }
        userKey = AppPrefs.getInstance().getPersonCode();
    }

    /**
     * The link argument is not used. The method clears the stored URL, both cached URL fields and
     * the cached info, shows the default drawable, and marks ClanDataHelper dirty for this user's
     * code.
     */
    private void resetAvatar(String link) {
        AppPrefs.getInstance().setPersonUrl("");
        uploadedUrl = null;
        avatarUrl = null;
        AppPrefs.setMyInfo(getActivity(), "");
        ivHeader.setImageResource(R.drawable.my_bg);
        ClanDataHelper.selectedCode = userKey;
        ClanDataHelper.isDirty = true;
    }

    private void deleteAvatar() {
        // The listener is registered before updateAvatar so that resetAvatar runs when
        // ChatDataManager reports back; an empty file id is sent.
        ChatDataManager.getInstance().setListener(link -> resetAvatar(link));
        ChatDataManager.getInstance().updateAvatar(getActivity(), "", userKey);
    }

    private void showRestoreAvatarDialog() {
        // Builds a confirm popup: confirming deletes the avatar, and dismissing it restores full
        // window opacity.
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(getActivity(), getString(R.string.tips), getString(R.string.restore_default_portrait_will_lose_this_portrait));
        popupWindow.setOnDismissListener(() -> {
            restoreWindowAlphaAfterDismiss();
        });
        popupWindow.setOnConfirmListener(() -> {
            deleteAvatar();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 5 crops a URI built from photoFile, but only
        // when external storage is mounted. Request 257 crops the URI carried in data. Request 258
        // is the crop result started by cropPhoto.
        if (resultCode == Activity.RESULT_OK) {
            avatarChanged = true;
            switch (requestCode) {
                case 5:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Uri uri = AvatarHelper.getFileUri(photoFile, new Intent());
                        cropPhoto(uri);
                    } else {
                        ToastHelper.getInstance().showError(getString(R.string.can_not_find_storege_card_and_can_not_save_picture));
                    }
                    break;
                case 257:
                    if (null != data) {
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }
                    break;
                case 258:
                    saveCapturedPhoto();
                    break;
            }
        }
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, getActivity());
    }

    /**
     * Builds the parameters and starts the lazily created uploader. On success, the returned file
     * id goes to ChatDataManager.updateAvatar, while the URL waits in uploadedUrl for the update
     * listener.
     */
    private void uploadAvatar(File resultFile, int width) {
        if (avatarUploader == null) {
            avatarUploader = new ImageUploader(getActivity());
        }
        // 16 is only the map's starting capacity. The width travels as text, so for example 1080
        // becomes "1080".
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("imageFile", resultFile);
        params.put("fileType", "1");
        params.put("width", width + "");
        avatarUploader.startUpload(params);
        avatarUploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onLoaded(ImageInfoBean handler) {
                ToastHelper.getInstance().showNormal(getString(R.string.upload_success));// 提示更新成功
                if (null != handler) {
                    String userFileId = handler.getUserFileId();
                    uploadedUrl = handler.getUrl();
                    ClanDataHelper.isRunning = true;
                    // Registered before updateAvatar so that the applied URL is the one returned
                    // by this upload.
                    ChatDataManager.getInstance().setListener(link -> applyUploadedAvatar(link));
                    ChatDataManager.getInstance().updateAvatar(getActivity(), userFileId, userKey);
                }
            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }

            // pUrl is not used; uploadedUrl from the upload response is stored, shown in the
            // header and followed by an account refresh for the current group name.
            private void applyUploadedAvatar(String pUrl) {
                AppPrefs.getInstance().setPersonUrl(uploadedUrl);
                avatarUrl = uploadedUrl;
                AvatarHelper.setAvatarOrDefault(avatarUrl, ivHeader, "5");//加载网络连接的图片
                AppPrefs.setMyInfo(getActivity(), "");
                String groupName = AppPrefs.getInstance().getGroupName();
                new InitDataHandler(getActivity()).updateAccount(groupName);
            }

        });
    }

    @OnClick({R.id.cv_self_header, R.id.tv_self_private_message, R.id.tv_self_share, R.id.tv_self_consultant, R.id.tv_self_forum, R.id.ll_album, R.id.ll_data, R.id.ll_collec,
            R.id.ll_self, R.id.tv_self_wallet, R.id.tv_self_private_protection, R.id.tv_self_setting})
    public void onViewClicked(View view) {
        // Dispatches on view id. The data and privacy rows also return early when ClickThrottle
        // reports a rapid click, on top of the debouncing listener that the binding installs.
        switch (view.getId()) {
            case R.id.ll_self://二维码
                MyQrCodeActivity.start(getActivity());
                break;
            case R.id.tv_self_private_message://私信
                UrlNavigator.openCollectPage(getActivity());
                break;
            case R.id.tv_self_wallet://钱包
                showWalletPrompt();
                break;
            case R.id.cv_self_header://修改头像
                showAvatarMenu();
                break;
            case R.id.ll_data://点击数据
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                ChatShareHelper.shareFile(getActivity(), accountId,userKey);
                break;
            case R.id.ll_album://点击相册
                openAlbum();
                break;
            case R.id.tv_self_forum:
                UrlNavigator.openMessagePage(getActivity());
                break;
            case R.id.ll_collec:
                UrlNavigator.openOrderPage(getActivity());
                break;
            case R.id.tv_self_share://分享
                AppSharedActivity.start(getActivity());
                break;
            case R.id.tv_self_private_protection://隐私保护
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                PrivacyProtectActivity.launch(getActivity(), "SelfFragment");
                break;
            case R.id.tv_self_setting://设置
                SettingActivity.start(getActivity());
                break;
            case R.id.tv_self_consultant:
                NewGuidanceActivity.start(getActivity());
                break;
        }
    }

    /**
     * 相册
     */
    public void openAlbum(){
        // Asks for write storage permission. Once it is granted, the method opens
        // PhotoVsVideoActivity with the person code, even though the local variable is named
        // groupName.
        requestPermissions(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                String groupName = AppPrefs.getInstance().getPersonCode();
                PhotoVsVideoActivity.start(getActivity(),groupName);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
            }
        }, AppConstants.permissionStorage);
    }

    private void selectPictureFromAlbum() {
        // Picks exactly one image with a 1:1 crop and GIFs off. If the image cannot be decoded,
        // the method returns without uploading. Otherwise the width is recorded and the upload
        // runs on a new thread, off the picker's callback thread.
        PictureSelectorBuilder.getInstance(context).setGifEnabled(false).setPreviewEnabled(true).setMaxSelectNum(1).setCropSize(1, 1).setResultListener(new MediaPickCancelListener() {
            @Override
            public void onResult(List<LocalMedia> result) {
                String image = result.get(0).getPath();
                photoFile = new File(image);
                Bitmap bitmap = BitmapFactory.decodeFile(image);
                if (bitmap == null) {
                    return;
                }
                photoWidth = bitmap.getWidth();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        uploadAvatar(photoFile, photoWidth);
                    }
                };
                thread.start();
            }
        }).open();
    }

    private void takeCameraPhoto() {
        // Same flow as selectPictureFromAlbum, but the builder is set with setCropEnabled(true)
        // instead of setGifEnabled(false).
        PictureSelectorBuilder.getInstance(context).setCropEnabled(true).setPreviewEnabled(true).setMaxSelectNum(1).setCropSize(1, 1).setResultListener(new MediaPickCancelListener() {
            @Override
            public void onResult(List<LocalMedia> result) {
                String image = result.get(0).getPath();
                photoFile = new File(image);
                Bitmap bitmap = BitmapFactory.decodeFile(image);
                if (bitmap == null) {
                    return;
                }
                photoWidth = bitmap.getWidth();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        uploadAvatar(photoFile, photoWidth);
                    }
                };
                thread.start();
            }
        }).open();
    }

    private void showRestoreAvatarDialogDelayed() {
        // Waits 10 ms instead of opening the dialog directly inside the menu callback; the Handler
        // posts to the looper of the calling thread.
        new Handler().postDelayed(() -> {
            showRestoreAvatarDialog();
        }, 10L);
    }

    private void refreshUserInfo() {
        avatarUrl = AppPrefs.getInstance().getPersonUrl();
        String myName = AppPrefs.getInstance().getPersonName();
        String groupName = AppPrefs.getInstance().getGroupName();
        // The raw group name is kept before the label prefix is added. For example, group "A12" is
        // displayed as the gn_account1 text followed by "A12".
        this.accountId = groupName;
        groupName = getString(R.string.gn_account1) + groupName;
        tvGn.setText(groupName);
        tvName.setText(TextFormatter.getInstance().format(myName));
    }

    /**
     * Decodes the cropped image at photoUri and re-encodes it as a JPEG at quality 100. It writes
     * that to whoami.jpg in app-private storage and uploads it on a new thread.
     */
    private void saveCapturedPhoto() {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getActivity().getContentResolver().openInputStream(photoUri);
            bitmap = android.graphics.BitmapFactory.decodeStream(in);
            // If decoding returns null, this call throws; the exception is caught and bitmap stays
            // null, so the check below ends the method.
            photoWidth = bitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap == null) {
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            // Mode 0 is Context.MODE_PRIVATE, so each call replaces the previous whoami.jpg.
            try (FileOutputStream stream = getActivity().openFileOutput("whoami.jpg", 0)) {
                baos.writeTo(stream);//写出至stream中去
            }
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Points to the same file written above.
        photoFile = new File(getActivity().getFilesDir(), "whoami.jpg");
        if (null != photoFile) {//图片文件不能为空
            Thread thread = new Thread() {
                @Override
                public void run() {
                    uploadAvatar(photoFile, photoWidth);
                }
            };
            thread.start();
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar() {
        avatarUrl = AppPrefs.getInstance().getPersonUrl();
        // An empty stored URL shows the default drawable instead of a network load.
        if (avatarUrl.length() > 0) {
            AvatarHelper.setAvatarOrDefault(avatarUrl, ivHeader, "5");//加载网络连接的图片
        } else {
            ivHeader.setImageResource(R.drawable.my_bg);
        }
    }

    /**
     * 修改头像
     */
    private void showAvatarMenu() {
        // True only for a non-null, non-empty URL; the menu receives it as hasCustomPic.
        boolean hasCustomPic = avatarUrl != null && avatarUrl.length() > 0;
        SelectPicturePopupWindow menu = new SelectPicturePopupWindow(getActivity(), hasCustomPic);//照片选择
        menu.setOnDismissListener(() -> {
            restoreWindowAlpha();
        });
        menu.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onLookBigPicSelected() {
                // Re-read from AppPrefs so the viewer opens the latest stored URL rather than a
                // stale cached one.
                avatarUrl = AppPrefs.getInstance().getPersonUrl();
                ChatShareHelper.openPictureBrowserByUrl(getActivity(), ivHeader, avatarUrl);
            }

            @Override
            public void onAlbumSelected() {
                // Album picking needs read storage permission; a denial only shows a warning
                // toast.
                requestPermissions(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        selectPictureFromAlbum();
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                }, AppConstants.permissionStorage);
            }

            @Override
            public void onCameraSelected() {
                // Capture needs camera permission plus read and write storage permission, all
                // granted together.
                requestPermissions(1, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        takeCameraPhoto();
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                }, AppConstants.permissionCamera);
            }

            @Override
            public void onRecycleSelected() {
                // Restoring the default avatar goes through the confirm dialog, and only
                // confirming it calls deleteAvatar.
                showRestoreAvatarDialogDelayed();
            }
        });
    }

    private void cropPhoto(Uri source) {
        Intent intent = ClanDataHelper.createCropIntent(source);
        // Sets the path that saveCapturedPhoto reads later; it must be in place before request 258
        // returns.
        photoUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        startActivityForResult(intent, 258);//裁剪完成后的回掉处理
    }

    /**
     * 加载各种数量
     */
    private void loadStats() {
        // The listener is set again on every call, and refresh passes the percent, album and video
        // strings to showStats.
        if (statsLoader == null) {
            statsLoader = new SessionManager(getActivity());
        }
        statsLoader.setPercentListener((percent, albumCount, videoCount) -> {
            showStats(percent, albumCount, videoCount);
        });
        statsLoader.refresh();
    }

    private void showWalletPrompt() {
        if (walletPrompt == null) {
            walletPrompt = new WalletController(getActivity());
        }
        // Taps that the controller accepts continue into openWallet, which chooses between
        // verification and the wallet itself.
        walletPrompt.setOnWalletOpenListener(() -> {
            openWallet();
        });
        walletPrompt.setQuietMode(false);
    }

    /**
     * 设置各种数字
     */
    private void showStats(String percent, String albumCount, String videoCount) {
        // Exceptions are caught and logged. For example, a callback that arrives after unbind
        // finds the text views null.
        try {
            tvCollectionNumber.setText(videoCount);
            tvAlbumNumber.setText(albumCount);
            tvDataRate.setText(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWallet() {
        // When verification is needed, bind code 3 is set and the gesture check opens first;
        // otherwise the wallet screen opens directly.
        if (WalletHelper.needsVerification()) {//检测是否需要验证
            WalletConfig.setBindCode(3);
            GestureVerifyActivity.start(getActivity(), true, false);
        } else {
            MyWalletActivity.Companion.start(getActivity());
        }
    }

    private void restoreWindowAlphaAfterDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates only on the first call. Binding and initData still run on every call, because
        // unbind cleared the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.self_fragment, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        binder = ButterKnife.bind(this, rootView);//加载控件
        initData();//初始化数据
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The stats loader is released before super, and unbinding then clears the view fields and
        // click listeners.
        if (statsLoader != null) {
            statsLoader.release();
        }
        super.onDestroyView();
        binder.unbind();//解绑控件
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible reloads counters, user info and avatar, in that order.
        if (!hidden) {
            loadStats();//加载各种数值
            refreshUserInfo();//刷新用户信息
            loadAvatar();//加载头像
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters reload on every resume, even while hidden. The avatar reload is skipped once
        // after a successful activity result so that the picker's upload flow is not overwritten.
        loadStats();
        if (!hidden) {
            if (!avatarChanged) {
                loadAvatar();
            } else {
                avatarChanged = false;
            }
            refreshUserInfo();
        }
    }


}
