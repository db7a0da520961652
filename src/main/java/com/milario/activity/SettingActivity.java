/*
 * Settings screen whose rows open other screens, log the user out, or remove them from the family.
 * Taps arrive in onViewClicked. Logout goes through a DialogManager confirm dialog into
 * performLogout, and leaving goes through a confirm popup into the DELETE request in
 * cancelAccount. Both paths share one loading popup and end with LoginFlow.resumeLogin on a helper
 * that is created on demand. onDestroy cancels that helper and clears it together with the popup.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.util.SessionManager;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.hyphenate.chat.EMClient;
import com.login.activity.ControllActivity;
import com.login.activity.FontSettingActivity;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.LoginFlow;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.dialog.LayoutDialog;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Created lazily from the application context on the first successful leave request, then
     * reused; its initStorage is called as part of that success path.
     */
    private SessionManager dataCleaner;
    @BindView(R.id.view_leave_tree)
    View viewLeaveTree;
    @BindView(R.id.setting_leave_tree)
    TextView settingLeaveTree;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Holds this activity once initData runs; the request callbacks and navigation calls read it,
     * so it is null before that.
     */
    private SettingActivity activity;
    /**
     * Built on demand by ensureHelper and shared by logout and leave; onDestroy cancels its
     * pending work and clears it, so a later use would build a new one.
     */
    private LoginFlow sessionHelper = null;

    /**
     * Hides the popup if it is showing and always drops the reference, so the next showLoading
     * builds a fresh popup; with no popup held it does nothing.
     */
    private void dismissLoading() {
        if (this.loadingPopWindow != null) {
            if (this.loadingPopWindow.isShowing()) {
                this.loadingPopWindow.dismiss();
            }

            this.loadingPopWindow = null;
        }
    }
    /**
     * Lazily builds the LoginFlow, so logout and leave reuse one instance until onDestroy clears
     * it.
     */
    private void ensureHelper() {
        if (this.sessionHelper == null) {
            this.sessionHelper = new LoginFlow(this);
        }
    }
    /**
     * Runs from the exit dialog's yes callback: closes the dialog, logs out of the chat client
     * with a null callback so its outcome is not awaited, shows the loading popup and hands
     * control to resumeLogin.
     */
    private void performLogout(LayoutDialog dialog) {
        dialog.dismiss();
        EMClient.getInstance().logout(true, null);
        this.showLoading();
        this.ensureHelper();
        this.sessionHelper.resumeLogin();
    }
    private void resetWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0F, this.activity);
    }
    /**
     * Opens the screen unless ClickThrottle reports a rapid repeat click, so a double tap does not
     * stack two copies.
     */
    public static void start(Activity ctx) {
        if (!ClickThrottle.isRapidClick()) {
            ctx.startActivity(new Intent(ctx, SettingActivity.class));
        }
    }
    /**
     * Sends a DELETE with an empty body to the out-family path under the site URL while the
     * loading popup is shown; both error callbacks only hide the popup and leave local state as it
     * was.
     */
    private void cancelAccount() {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        this.showLoading();
        String leaveUrl = siteUrl + "/rest/v1.0/familys/out-family";
        ApiHelper.setErrorToastEnabled(leaveUrl, true);
        ApiHelper.deleteRequest(leaveUrl, "", new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                SettingActivity.this.dismissLoading();
            }
            @Override
            public void onFailure(Throwable error) {
                SettingActivity.this.dismissLoading();
            }
            @Override
            public void onSuccess(String response) {
                // On success the order is: clear chat conversations, set the approval flag to "0",
                // reinitialise storage, resume login, show the toast, and hide the popup last.
                ChatShareHelper.clearConversations();
                AppPrefs.setApproveForPerson(SettingActivity.this.activity, "0");
                // Built from the application context rather than the activity, so the manager does
                // not keep this activity alive.
                if (SettingActivity.this.dataCleaner == null) {
                    SettingActivity.this.dataCleaner = new SessionManager(SettingActivity.this.activity.getApplicationContext());
                }

                SettingActivity.this.dataCleaner.initStorage();
                SettingActivity.this.ensureHelper();
                SettingActivity.this.sessionHelper.resumeLogin();
                ToastHelper.getInstance().showNormal(SettingActivity.this.getString(R.string.leave_success_please_relogin));
                SettingActivity.this.dismissLoading();
            }
        }, this.activity, "注销账号");
    }
    /**
     * Creates the popup only when none is held, so repeated calls during one request reuse a
     * single popup.
     */
    private void showLoading() {
        if (this.loadingPopWindow == null) {
            this.loadingPopWindow = new LoadingPopWindow(this);
        }

        this.loadingPopWindow.showIfAlive();
    }
    /**
     * Chooses the warning text: with no clan org id stored and an admin status of exactly "1" the
     * first alternative tip is used, otherwise the plain logout_account text. Confirming runs
     * cancelAccount, and dismissing restores full window alpha.
     */
    private void showLogoutTip() {
        String tip;
        if (TextUtils.isEmpty(AppPrefs.getInstance().getClanOrgId())) {
            tip = AppPrefs.getInstance().getClanAdminStatus().equals("1") ? this.getString(R.string.logout_account_tip1) : this.getString(R.string.logout_account);
        } else {
            tip = this.getString(R.string.logout_account);
        }

        TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(this.activity, this.getResources().getString(R.string.warm_prompt), tip, new String[0]);
        window.setOnDismissListener(() -> this.resetWindowAlpha());
        window.setOnConfirmListener(() -> this.cancelAccount());
    }
    /**
     * Stores the activity reference and hides both leave-tree views, so the leave-tree branch of
     * onViewClicked cannot be reached by tapping the visible layout.
     */
    @Override
    protected void initData() {
        this.activity=this;
        this.viewLeaveTree.setVisibility(View.GONE);
        this.settingLeaveTree.setVisibility(View.GONE);
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }
    /**
     * Sets the layout, then removes the window background drawable so only the layout's own
     * content is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.getWindow().setBackgroundDrawable(null);
    }
    /**
     * Cancels the helper's pending work before dropping it, then hides any loading popup and asks
     * DialogManager to close its dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.sessionHelper != null) {
            this.sessionHelper.cancelPending();
            this.sessionHelper = null;
        }

        this.dismissLoading();
        DialogManager.getInstance().dismissDialog();
    }
    /**
     * Each navigation row checks ClickThrottle first and returns on a rapid click; the exit and
     * leave-tree rows are not throttled here.
     */
    @OnClick({R.id.setting_change_pass, R.id.setting_chat_control, R.id.setting_change_phone, R.id.setting_about_us, R.id.setting_exit, R.id.font_settings,R.id.setting_leave_tree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_about_us:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AboutUsActivity.start(this.activity);
                break;
            case R.id.setting_change_phone:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                ChangePhoneNumber1Activity.start(this.activity);
                break;
            case R.id.setting_change_pass:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                ChangePasswordActivity.start(this.activity);
                break;
            case R.id.setting_chat_control:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                ControllActivity.start(this.activity);
                break;
            case R.id.setting_exit:
                // Closes any dialog DialogManager already holds before showing the exit dialog,
                // then registers the yes callback so that confirming runs performLogout.
                DialogManager.getInstance().dismissDialog();
                DialogManager.getInstance().showExitDialog(this.getString(R.string.logout), this.getString(R.string.are_you_sure_logout), this.activity);
                DialogManager.getInstance().setYesCallback(dialog -> this.performLogout(dialog));
                break;
            case R.id.setting_leave_tree:
                this.showLogoutTip();
                break;
            case R.id.font_settings:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                FontSettingActivity.start(this);
        }
    }
    @Override
    protected void setData() {
        this.titleView.setTitleText(this.getString(R.string.setting));
    }
    /**
     * A back tap on the title bar finishes the activity; the save-text and save-image actions are
     * left empty.
     */
    @Override
    protected void setListener() {
        this.titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                SettingActivity.this.finish();
            }
            @Override
            public void onSaveTextClick() {
            }
            @Override
            public void onSaveImageClick() {
            }
        });
    }
}
