package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

/**
 * 解绑失败原因：服务器拒绝解绑支付宝或微信账户时由 WalletController 打开，
 * 说明不能解绑的原因，点击按钮返回。
 */
public class UnbindCauseActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.action_btn_view)
    ActionButtonView actionBtnView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UnbindCauseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_unbind_cause);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.unbind_fail));
        TextView tvCause = findViewById(R.id.tv_unbind_cause);
        tvCause.setText(getString(R.string.unbind_cause_tip));
        actionBtnView.setButtonText(getString(R.string.i_know));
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
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        actionBtnView.setListener(() -> finish());
    }
}
