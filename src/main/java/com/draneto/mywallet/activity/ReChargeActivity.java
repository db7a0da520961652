package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.PayWaySelectView;

import app.common.ToastHelper;
import app.presenter.WalletController;
import app.chat.util.ClickThrottle;
import app.event.AlbumSelection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 钱包充值：输入金额，选择微信或支付宝，创建充值交易（tradeType "01"）后调起对应的支付。
 * 支付结果以服务器查询为准，成功后 WalletController 刷新钱包金额并关闭本页。
 */
public class ReChargeActivity extends BaseActivity {

    private TitleView titleView;
    private EditText etRechargeMoney;
    private PayWaySelectView payWaySelectView;
    private ActionButtonView actionBtnView;

    private WalletController payPresenter = null;

    /**
     * 调用方（钱包页、发群红包页的对话框）已做防重复点击，这里不再重复判断
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReChargeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ReChargeActivity.class));
    }

    /**
     * 从发红包页余额不足时进入，充值完成后不向发红包页返回结果
     */
    public static void ignoreResult(Activity activity) {
        launch(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_recharge);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        etRechargeMoney = findViewById(R.id.et_recharge_money);
        payWaySelectView = findViewById(R.id.payview);
        actionBtnView = findViewById(R.id.action_btn_view);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        payPresenter = new WalletController(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.recharge));
        actionBtnView.setButtonText(getString(R.string.immediately_recharge));
        // 充值不能用零钱支付，微信、支付宝按充值开关显示
        payWaySelectView.setWalletVisible(false);
        payWaySelectView.applyPayWay("01");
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
        actionBtnView.setListener(() -> submitRecharge());
    }

    private void submitRecharge() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        String money = etRechargeMoney.getText().toString().trim();
        double amount = 0;
        try {
            amount = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastHelper.getInstance().showWarning(getString(R.string.please_input_recharge_money));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeType", "01");
        params.put("tradeAmount", money);
        params.put("payWay", payWaySelectView.getSelectWay());
        params.put("body", getString(R.string.recharge));
        // 结果返回前不能重复提交，WalletController 通过 buttonCanEnable 事件恢复
        actionBtnView.setEnabled(false);
        payPresenter.requestPayment(params);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String name = event.getAlbumName();
        if (name == null) {
            return;
        }
        switch (name) {
            case "buttonCanEnable":
                actionBtnView.setEnabled(true);
                break;
            case "wechatPayFinish":
                // 0 由服务器确认支付结果，-2 用户取消
                int code = event.getPageSize();
                if (code == 0) {
                    payPresenter.requestPayStatus();
                } else if (code == -2) {
                    actionBtnView.setEnabled(true);
                    payPresenter.onTradeFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payPresenter != null) {
            payPresenter.onDestroy();
        }
    }
}
