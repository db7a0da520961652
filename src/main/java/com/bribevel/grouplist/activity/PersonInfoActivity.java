/*
 * Shows one chat contact's info screen and carries out its actions: clearing chat records, and
 * blacklisting or deleting the friend after a confirmation dialog. start packs the chat id,
 * avatar, gender and name into Intent extras. initData reads them back and looks the contact up in
 * ChatDataManager's personCache to get userId and relativeFlag, and setData pushes all of it into
 * PersonInfoView. Contact operations go through a lazily created ContactSyncPresenter. Its
 * listener callbacks end in deleteConversation, which clears any draft, removes the conversation,
 * posts a finish event and closes the screen.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.PersonInfoView;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.hyphenate.chat.EMClient;
import com.message.model.PersonBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.callback2.DismissCallback;
import app.presenter.ContactSyncPresenter;
import app.db.DraftsDao;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.dialog.LayoutDialog;

public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.personInfoView)
    PersonInfoView personInfoView;
    /**
     * Holds the "gn" extra and is the key for the conversation, the draft and the personCache
     * lookup.
     */
    private String chatId = null;
    private String avatarUrl = null;
    private String gender = null;
    private String personName = null;
    private String userId = null;
    /**
     * Starts true, so the first clear attempt always calls the chat SDK; it becomes false only
     * after a successful delete, and later clears just show the no-records error.
     */
    private boolean hasChatRecords = true;
    private DraftsDao chatCache = null;
    /**
     * Defaults to "1", so without a cached PersonBean initData hides the delete-friend control.
     */
    private String relativeFlag = "1";
    private ContactSyncPresenter contactPresenter = null;

    /**
     * 真正删除会话方法
     **/
    private void deleteConversation() {
        if (chatCache == null) chatCache = new DraftsDao();
        String draft = chatCache.getDraftContent(chatId);
        // Only a non-empty draft for chatId is overwritten, with an empty string, before the
        // conversation itself is deleted.
        if (draft != null && !TextUtils.isEmpty(draft))
            chatCache.saveDraft(chatId, "");
        EMClient.getInstance().chatManager().deleteConversation(chatId, true);
        EventPoster.getInstance().postFinish();
        finish();
    }

    private void confirmDelete() {
        deleteConversation();
    }


    /**
     * The extra keys "gn", "personUrl", "gender" and "personName" must match the ones initData
     * reads; gn becomes chatId.
     */
    public static void start(Activity activity, String gn, String personUrl, String gender, String personName) {
        Intent it = new Intent(activity, PersonInfoActivity.class);
        it.putExtra("gn", gn);
        it.putExtra("personUrl", personUrl);
        it.putExtra("gender", gender);
        it.putExtra("personName", personName);
        activity.startActivity(it);
    }

    /**
     * Keeps reusing one presenter, registers an accept listener whose onFail runs
     * deleteConversation, then calls deleteFriend(userId); userId is still null when initData
     * found no cached PersonBean.
     */
    public void addToBlacklist() {
        if (contactPresenter == null) contactPresenter = new ContactSyncPresenter(PersonInfoActivity.this);
        contactPresenter.setAcceptListener(new DismissCallback() {
            @Override
            public void onFail() {
                deleteConversation();
            }
        });
        contactPresenter.deleteFriend(userId);
    }

    public void deleteFriend() {
        if (contactPresenter == null) contactPresenter = new ContactSyncPresenter(PersonInfoActivity.this);
        // The request listener is registered before rejectFriend is called, and it goes through
        // confirmDelete straight to deleteConversation.
        contactPresenter.setRequestListener(() -> confirmDelete());
        contactPresenter.rejectFriend(userId);
    }

    public void clearChatRecords() {
        if (hasChatRecords) {
            // The SDK's boolean result chooses the toast; on failure hasChatRecords stays true, so
            // the user can try again.
            if (EMClient.getInstance().chatManager().deleteConversation(chatId, true)) {
                ToastHelper.getInstance().showNormal(getResources().getString(R.string.delete_chat_records_suc));
                hasChatRecords = false;
            } else {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.delete_chat_records_err));
            }
        } else {
            ToastHelper.getInstance().showError(getResources().getString(R.string.no_chat_records));
        }
    }

    /**
     * Returns null for a null gn or an absent personCache; otherwise it returns whatever the cache
     * holds for gn, which may also be null.
     */
    public PersonBean getPersonBean(String gn) {
        PersonBean personBean = null;
        if (gn == null) return null;
        if (ChatDataManager.getInstance().personCache == null) return null;
        personBean = ChatDataManager.getInstance().personCache.get(gn);
        return personBean;
    }

    @Override
    protected void initData() {
        // Uses titleView and personInfoView, so the ButterKnife binding in initView must already
        // have run.
        titleView.setTitleText(getResources().getString(R.string.chat_info));
        Intent it = getIntent();
        chatId = it.getStringExtra("gn");
        avatarUrl = it.getStringExtra("personUrl");
        gender = it.getStringExtra("gender");
        personName = it.getStringExtra("personName");
        String gn = chatId;
        if (gn != null) {
            PersonBean personBean = getPersonBean(gn);
            if (personBean != null) {
                userId = personBean.getUserId();
                relativeFlag = personBean.getIsRelative();
            }
        }
        // "0".equals also copes with a null flag: only exactly "0" passes true to
        // setDelFShowOrHid, while "1", null or any other value passes false.
        if ("0".equals(relativeFlag))
            personInfoView.setDelFShowOrHid(true);
        else
            personInfoView.setDelFShowOrHid(false);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter only if a contact action created it, and does so before the base
        // class tears down.
        if (contactPresenter != null) contactPresenter.release();
        super.onDestroy();
    }

    @Override
    protected void setData() {
        personInfoView.setHeader(avatarUrl, gender, personName);
        personInfoView.setName(personName);
        personInfoView.setUserId(userId);
        personInfoView.setGn(chatId);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onBackClick() {
                PersonInfoActivity.this.finish();
            }
        });

        personInfoView.setListener(new PersonInfoView.PersonInfoListener() {
            @Override
            public void onClearChatClicked() {
                clearChatRecords();
            }

            @Override
            public void onAddBlackClicked() {
                // The blacklist switch is checked before the dialog opens; cancel unchecks it,
                // while confirm leaves it checked and runs addToBlacklist.
                personInfoView.checkBlack();
                DialogManager.getInstance().showExitDialog(
                        getResources().getString(R.string.add_to_blacklist),
                        getResources().getString(R.string.add_to_blacklist_tip),
                        PersonInfoActivity.this
                );
                // The callbacks are set on the DialogManager singleton after showExitDialog, so
                // each click registers them again for the dialog it just showed.
                DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                    @Override
                    public void onConfirm(LayoutDialog layoutDialog) {
                        layoutDialog.dismiss();
                        addToBlacklist();
                    }
                });
                DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
                    @Override
                    public void onCancel(LayoutDialog layoutDialog) {
                        layoutDialog.dismiss();
                        personInfoView.uncheckBlack();
                    }
                });
            }

            @Override
            public void onMyInfoClicked() {
                // Passes chatId and a null third argument to ChatShareHelper.shareFile.
                ChatShareHelper.shareFile(PersonInfoActivity.this, chatId, null);
            }
        });

        personInfoView.getActionButtonView().setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                // Only a yes callback is registered here; confirming dismisses the dialog and then
                // calls deleteFriend.
                DialogManager.getInstance().showExitDialog(
                        getResources().getString(R.string.delete_friend),
                        getResources().getString(R.string.delete_friend_tip),
                        PersonInfoActivity.this
                );
                DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                    @Override
                    public void onConfirm(LayoutDialog layoutDialog) {
                        layoutDialog.dismiss();
                        deleteFriend();
                    }
                });
            }
        });
    }
}
