/*
 * Chat settings screen with five toggle rows (notification, sound, vibrate, speaker, contacts) and
 * one action that clears the music cache. initData copies each flag from a ChatSettings instance
 * into its Switch. onViewClicked inverts a Switch and writes the new value back to ChatSettings,
 * so the screen and the stored setting change together. The sound and vibrate rows are visible
 * only while the notification flag is on. Clearing the cache first asks for confirmation through
 * DialogManager, then deletes the music directory.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.avatar.ChatSettings;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.dialog.LayoutDialog;
import app.base.media.storage.StorageUtil;

import java.io.File;

/**
 * <br> ClassName:   ControllActivity
 * <br> Description: 聊天设置
 */
public class ControllActivity extends BaseActivity {

    @BindView(R.id.switch_notification)
    Switch notifiSwitch;
    @BindView(R.id.switch_sound)
    Switch soundSwitch;
    @BindView(R.id.switch_vibrate)
    Switch vibrateSwitch;
    @BindView(R.id.switch_speaker)
    Switch speakerSwitch;
    @BindView(R.id.switch_contact)
    Switch contactSwitch;

    @BindView(R.id.rl_switch_sound)
    RelativeLayout rlSwitchSound;
    @BindView(R.id.rl_switch_vibrate)
    RelativeLayout rlSwitchVibrate;

    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Created in initData and used by every toggle branch in onViewClicked, so it must be set
     * before any row can be clicked.
     */
    private ChatSettings settings;

    /**
     * Works with any Context, not only an Activity, so the screen can be opened from outside an
     * activity stack.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ControllActivity.class);
        // 如果 context 不是 Activity, 则需要添加 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The Switch fields used below are filled by ButterKnife.bind in initView, which must
        // already have run.
        settings = new ChatSettings(this);
        //消息通知
        if (settings.isVibrateAndPlayToneOn()) {//铃声+震动
            notifiSwitch.setChecked(true);
            rlSwitchSound.setVisibility(View.VISIBLE);
            rlSwitchVibrate.setVisibility(View.VISIBLE);
        } else {
            notifiSwitch.setChecked(false);
            rlSwitchSound.setVisibility(View.GONE);
            rlSwitchVibrate.setVisibility(View.GONE);
        }
        //声音
        if (settings.isPlayToneOn()) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }
        //震动
        if (settings.isVibrateOn()) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }
        //扬声器播放
        if (settings.isSpeakerOn()) {
            speakerSwitch.setChecked(true);
        } else {
            speakerSwitch.setChecked(false);
        }
        //联系人
        if (settings.isContactsOn()) {
            contactSwitch.setChecked(true);
        } else {
            contactSwitch.setChecked(false);
        }

    }

    @Override
    protected void initView() {
        // Fills every @BindView field from the current content view; until this runs, the fields
        // are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        // Only the back action does something; save-text and save-image clicks are ignored on this
        // screen.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.chat_setting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controll);
        // Drops the window background drawable, so only the layout's own drawing shows behind the
        // content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * All six rows share this handler, and the view id picks the branch. Each toggle branch reads
     * the Switch's current state, inverts it and stores the inverted value. For example, a checked
     * sound switch becomes unchecked and setPlayToneOn(false) is saved.
     */
    @OnClick({R.id.rl_switch_notification, R.id.rl_switch_sound, R.id.rl_switch_vibrate, R.id.rl_switch_speaker, R.id.rl_switch_contacts, R.id.clear_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_switch_notification:
                if (notifiSwitch.isChecked()) {
                    notifiSwitch.setChecked(false);
                    rlSwitchSound.setVisibility(View.GONE);
                    rlSwitchVibrate.setVisibility(View.GONE);
                    // Hiding the sub-rows leaves the stored sound and vibrate flags unchanged, so
                    // they keep their values for when notification is turned back on.
                    settings.setVibrateAndPlayToneOn(false);
                } else {
                    notifiSwitch.setChecked(true);
                    rlSwitchSound.setVisibility(View.VISIBLE);
                    rlSwitchVibrate.setVisibility(View.VISIBLE);
                    settings.setVibrateAndPlayToneOn(true);
                }
                break;
            case R.id.rl_switch_sound:
                if (soundSwitch.isChecked()) {
                    soundSwitch.setChecked(false);
                    settings.setPlayToneOn(false);
                } else {
                    soundSwitch.setChecked(true);
                    settings.setPlayToneOn(true);
                }
                break;
            case R.id.rl_switch_vibrate:
                if (vibrateSwitch.isChecked()) {
                    vibrateSwitch.setChecked(false);
                    settings.setVibrateOn(false);
                } else {
                    vibrateSwitch.setChecked(true);
                    settings.setVibrateOn(true);
                }
                break;
            case R.id.rl_switch_speaker:
                if (speakerSwitch.isChecked()) {
                    speakerSwitch.setChecked(false);
                    settings.setSpeakerOn(false);
                } else {
                    speakerSwitch.setChecked(true);
                    settings.setSpeakerOn(true);
                }
                break;
            case R.id.rl_switch_contacts:
                if (contactSwitch.isChecked()) {
                    contactSwitch.setChecked(false);
                    settings.setContactsOn(false);
                } else {
                    contactSwitch.setChecked(true);
                    settings.setContactsOn(true);
                }
                break;
            case R.id.clear_music:
                // The confirmation dialog is shown first, and the yes callback is registered right
                // after. The callback receives the dialog so that clearCache can dismiss it.
                DialogManager.getInstance().showExitDialog(getString(R.string.warm_prompt), getString(R.string.clear_music_cache), this);
                DialogManager.getInstance().setYesCallback((layoutDialog) -> {
                    clearCache(layoutDialog);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the confirming dialog, deletes AppConstants.musicDirectory through StorageUtil,
     * then shows the success toast.
     */
    private void clearCache(LayoutDialog dialog) {
        dialog.dismiss();
        StorageUtil util = new StorageUtil();
        util.deleteFile(new File(AppConstants.musicDirectory));
        ToastHelper.getInstance().showNormal(getString(R.string.cache_deleted_successfully));
    }
}
