/*
 * Lets the user submit a clan-administrator application: tapping the title's action text trims the
 * text from etClanInfo and passes it to ClanRequestPresenter.submit. Success shows a prompt whose
 * dismissal closes the screen and whose confirm opens the contact screen; failure shows the
 * apply_failed message. ClanAdminActivity starts this screen with request code 0 and reloads the
 * admin status when it returns.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;
import app.clan.presenter.ClanRequestPresenter;
import app.common.ToastHelper;

/**
 * <宗族管理员申请>
 */
public class ClanAdminApplyActivity extends BaseActivity {

    @BindView(R.id.et_clan_info)
    EditText etClanInfo;
    @BindView(R.id.title_view_clan_admin_apply)
    TitleView titleView;
    private ClanAdminApplyActivity activity;
    private ClanRequestPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_admin_apply);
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
                DisplayUtil.getInstance().hideKeyboard(activity);
                // Text that is empty after trimming is still submitted, because no length check
                // happens here.
                String applyInfo = etClanInfo.getText().toString().trim();
                presenter.submit(applyInfo);
                // The result listener is set again on every tap, right after submit.
                presenter.setListener(new ClanRequestPresenter.ClanRequestCallback() {
                    @Override
                    public void onSuccess() {
                        showApplySuccessTip();
                    }

                    @Override
                    public void onFailure() {
                        ToastHelper.getInstance().showDialog(activity, ClanAdminApplyActivity.this.getString(R.string.apply_failed));
                    }
                });
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // Created in initData, so the title click handler needs initData to have run before any
        // tap.
        presenter = new ClanRequestPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Stored so the click handler and popups have a Context.
        activity = this;
        titleView.setTitleText(getString(R.string.apply_clan_manager));
        titleView.setTvSaveText(getString(R.string.commit_apply));
        titleView.showTvSave();
    }

    private void showApplySuccessTip() {
        String[] buttonText = {getString(R.string.wait_patiently), getString(R.string.contact_clan)};
        TwoButtonTipPopupWindow applySuccessPopup = new TwoButtonTipPopupWindow(activity,
                getString(R.string.warm_prompt),
                getString(R.string.apply_success_wait_clan_approve),
                buttonText);
        // Dismissing restores window alpha and finishes, which returns control to the caller's
        // request code 0 handling.
        applySuccessPopup.setOnDismissListener(this::dismissAndFinish);
        applySuccessPopup.setOnConfirmListener(this::contactService);
    }

    /**
     * Restores window alpha but leaves this screen open beneath the contact screen.
     */
    private void contactService(){
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
        Intent intent = new Intent(activity, ContactUsActivity.class);
        intent.putExtra("flagType", "clan");
        startActivity(intent);
    }

    private void dismissAndFinish() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
        finish();
    }
}
