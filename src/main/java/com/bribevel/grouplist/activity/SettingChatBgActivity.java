/*
 * Lets the user set or clear the background picture of one chat, identified by the "gn" extra.
 * Picking from the gallery or taking a photo first requests the matching permission, then hands
 * off to ChatDataManager. The result comes back through onActivityResult, which turns it into a
 * file path for applyChatBackground. Both that method and the clear action store per-chat state in
 * AppPrefs and post a chat-background refresh event. start and every button path are gated by
 * ClickThrottle.isRapidClick, so rapid repeat taps do nothing.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.kit.permission.PermissionCallback;

import java.io.File;

public class SettingChatBgActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_clear_chat_bg)
    TextView clearChatBg;
    /**
     * Set when the camera permission is granted and read back when request code 2 returns, so it
     * only carries across one capture within this instance.
     */
    private File photoFile;
    private String chatId;
    @BindView(R.id.tv_select_pic)
    TextView tvSelectPic;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;

    /**
     * A rapid repeat call starts nothing. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for
     * Android to start an activity from it.
     */
    public static void start(Context context, String gn) {
        if (!ClickThrottle.isRapidClick()) {
            Intent it = new Intent(context, SettingChatBgActivity.class);
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            it.putExtra("gn", gn);
            context.startActivity(it);
        }
    }

    public void pickPicture() {
        // Uses permission request code 1, the same as takePhoto; a denial only shows a warning
        // toast.
        requestPermission(1, new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        ChatDataManager.getInstance().pickImage(SettingChatBgActivity.this);
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                    }
                }
                , AppConstants.permissionStorage
        );
    }

    /**
     * With no chatId it returns silently, with no toast or event; otherwise it saves the path for
     * this chat, shows a confirmation toast and posts the refresh event.
     */
    public void applyChatBackground(String path) {
        String gn = chatId;
        if (gn == null) return;
        AppPrefs.setChatBackground(path, gn);
        ToastHelper.getInstance().showNormal(getResources().getString(R.string.chat_bg_setting_suc));
        EventPoster.getInstance().postChatBgRefresh();
    }

    public void takePhoto() {
        requestPermission(1, new String[]{
                        android.Manifest.permission.CAMERA},
                "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        photoFile = ChatDataManager.getInstance().takePhoto(SettingChatBgActivity.this);
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_application_err));
                    }
                }
                , AppConstants.permissionCamera
        );
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        chatId = it.getStringExtra("gn");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Code 1 is read as a content Uri, code 2 uses
        // photoFile, and any other code does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null) return;
                    Uri uri = data.getData();
                    // Turns the returned Uri into a filesystem path by querying only the
                    // MediaStore DATA column and reading the first row.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressWarnings("deprecation")
                    Cursor actualImageCursor = this.getContentResolver().query(uri, proj, null, null, null);
                    String img_path = null;
                    // A null cursor, an empty result or a null DATA value all leave img_path null
                    // and lead to the warning toast. The cursor is closed in finally even if
                    // getColumnIndexOrThrow throws.
                    if (actualImageCursor != null) {
                        try {
                            int actual_image_column_index = actualImageCursor.
                                    getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (actualImageCursor.moveToFirst()) {
                                img_path = actualImageCursor.getString(actual_image_column_index);
                            }
                        } finally {
                            actualImageCursor.close();
                        }
                    }
                    if (img_path != null && Uri.fromFile(new File(img_path)) != null) {
                        applyChatBackground(img_path);
                    } else {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.picture_fail_to_identify));
                    }
                    break;
                case 2:
                    // Expects photoFile to have been set by takePhoto's granted callback in this
                    // same instance.
                    applyChatBackground(photoFile.getPath());
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_chat_bg);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * ButterKnife sends clicks on all three ids here; the view id picks the branch, and each
     * branch is throttled again by ClickThrottle.
     */
    @OnClick({R.id.tv_clear_chat_bg, R.id.tv_select_pic, R.id.tv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_chat_bg:
                if (!ClickThrottle.isRapidClick()) {
                    // Clearing needs no permission and takes effect at once, followed by the same
                    // refresh event that applyChatBackground posts.
                    AppPrefs.clearChatBackground(chatId);
                    EventPoster.getInstance().postChatBgRefresh();
                    ToastHelper.getInstance().showNormal(getResources().getString(R.string.chat_bg_had_clear));
                }
                break;
            case R.id.tv_select_pic:
                if (!ClickThrottle.isRapidClick()) {
                    pickPicture();
                }
                break;
            case R.id.tv_take_photo:
                if (!ClickThrottle.isRapidClick()) {
                    takePhoto();
                }
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.setting_chat_bg));
    }

    @Override
    protected void setListener() {
        // Only the back action does anything; both save callbacks are left empty.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onBackClick() {
                SettingChatBgActivity.this.finish();
            }
        });
    }
}
