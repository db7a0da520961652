/*
 * Edits a group announcement. start launches the screen for a result with groupId and the existing
 * text, and setData places that text in the field. The publish button sends the trimmed text
 * through GroupManagePresenter.saveAnnouncement, but asks for confirmation first when that text
 * would be empty. Back goes through confirmExit, which warns before discarding a change. Each
 * prompt comes from the singleton DialogManager, and its yes and cancel callbacks are set right
 * after showExitDialog.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.dialog.LayoutDialog;

public class EditGroupNotifyActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.edit_text)
    ContainsEmojiEditText edittext;

    /**
     * Both come from the intent in initData; content is the baseline for the exit and publish
     * checks and may be null.
     */
    String groupId;
    String content;

    private GroupManagePresenter groupRequest = null;

    public static void start(Activity context, String groupId, String oldContent) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, EditGroupNotifyActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("content", oldContent);
            context.startActivityForResult(intent, 2);
        }
    }

    public void confirmExit() {
        String newContent = edittext.getText().toString().trim();
        //群通知
        if (content != null && !newContent.equals(content)) {
            DialogManager.getInstance().showExitDialog(getResources().getString(R.string.tip),
                    getResources().getString(R.string.send_group_notice_tip), this);
            DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                @Override
                public void onConfirm(LayoutDialog dialog) {
                    // Confirming discards the edit and closes the screen.
                    dialog.dismiss();
                    finish();
                }
            });
            DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
                @Override
                public void onCancel(LayoutDialog dialog) {
                    dialog.dismiss();

                }
            });
        } else {
            finish();
        }
    }

    //发布
    public void publishNotice() {

        // Created on the first publish and detached in onDestroy only if it exists.
        if (groupRequest == null) {
            groupRequest = new GroupManagePresenter(EditGroupNotifyActivity.this);
        }
        String mContent = edittext.getText().toString().trim();
        // The text can be empty here; an empty text is sent only after the user confirms in
        // onSaveTextClick.
        groupRequest.saveAnnouncement(groupId, mContent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        content = intent.getStringExtra("content");
    }

    @Override
    protected void initView() {
        // Must run before setData and setListener, which use titleView and edittext.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_notify);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupRequest != null) {
            groupRequest.detachActivity();
        }

    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.group_of_announcement));
        titleView.setTvSaveText(getResources().getString(R.string.publish));
        titleView.showTvSave();
        // Only a non-empty original is put into the field.
        if (content != null && !TextUtils.isEmpty(content)) {
            edittext.setText(content);

        }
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
                String mContent = edittext.getText().toString().trim();
                //修改群通知
                if (content != null && !TextUtils.isEmpty(content)) {
                    if (TextUtils.isEmpty(mContent)) {

                        DialogManager.getInstance().showExitDialog(getResources().getString(R.string.tip),
                                getResources().getString(R.string.clear_group_notice_tip), EditGroupNotifyActivity.this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog dialog) {
                                dialog.dismiss();
                                // Confirming publishes the empty text.
                                publishNotice();
                            }
                        });
                        DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
                            @Override
                            public void onCancel(LayoutDialog dialog) {
                                // Cancel keeps both the text and the screen.
                                dialog.dismiss();
                            }
                        });
                    } else {
                        publishNotice();
                    }
                } else {
                    //群通知
                    if (TextUtils.isEmpty(mContent)) {
                        DialogManager.getInstance().showExitDialog(getResources().getString(R.string.tip),
                                getResources().getString(R.string.send_empty_group_notice_tip), EditGroupNotifyActivity.this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog dialog) {
                                dialog.dismiss();
                                publishNotice();
                            }
                        });
                        DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
                            @Override
                            public void onCancel(LayoutDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        publishNotice();
                    }

                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same change check as the title bar's back button.
        confirmExit();
    }
}
