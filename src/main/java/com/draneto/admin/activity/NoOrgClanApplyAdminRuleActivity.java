/*
 * Shows two blocks of rule text that the presenter loads. When launched with type "1" it also
 * shows an agree button. Pressing it starts PaymentActivity with the title, the fee currently held
 * in SettingsStore, the user's code and the string "12", then closes this screen. Type "0" hides
 * the button, so the rules can only be read.
 */
package com.draneto.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.PaymentActivity;

import app.clan.presenter.AdminManagePresenter;
import app.common.SettingsStore;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;

public class NoOrgClanApplyAdminRuleActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.agree_rule_and_open)
    TextView agreeRuleAndOpen;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * Created in initData and released and nulled in onDestroy.
     */
    private AdminManagePresenter presenter = null;

    /**
     * The request goes out before the callback is set; each delivery overwrites both text views
     * with the two strings it carries.
     */
    private void loadRuleText() {
        presenter.loadApplyText();
        presenter.setApplyTextListener(new AdminManagePresenter.ApplyTextCallback() {
            @Override
            public void onApplyText(String tv1Text, String tv2Text) {
                tv1.setText(tv1Text);
                tv2.setText(tv2Text);
            }
        });
    }

    /**
     * The type extra decides whether the agree button is shown; the start is skipped when
     * ClickThrottle.isRapidClick reports true.
     */
    public static void launchWithType(Activity activity, String type) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, NoOrgClanApplyAdminRuleActivity.class);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        presenter = new AdminManagePresenter(this);
        Intent intent = getIntent();
        // Only "0" and "1" change visibility; any other value leaves the agree button as the
        // layout defines it.
        String type = intent.getStringExtra("type");
        if (type.equals("0")) {
            agreeRuleAndOpen.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            agreeRuleAndOpen.setVisibility(View.VISIBLE);
        }
        loadRuleText();

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_org_clan_apply_admin_rule);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @OnClick(R.id.agree_rule_and_open)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_rule_and_open:
                // The fee is read from SettingsStore at click time, not taken from the fee the
                // previous screen displayed.
                PaymentActivity.start(NoOrgClanApplyAdminRuleActivity.this, getString(R.string.open_admin),
                        SettingsStore.getInstance().getApplyAdminFee(), AppPrefs.getInstance().getPersonCode(), "12");
                // Finishing here means that going back from payment skips this rule screen.
                finish();
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.apply_admin_rules));
    }

    @Override
    protected void setListener() {
        // Only the back action is wired; the two save actions do nothing.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                NoOrgClanApplyAdminRuleActivity.this.onBackPressed();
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
