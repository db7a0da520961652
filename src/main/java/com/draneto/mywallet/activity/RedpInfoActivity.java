package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradRecordBean;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;

import app.chat.util.ClickThrottle;

/**
 * 红包交易详情：发红包（bizType "05"）或领取红包（bizType "09"）的金额、状态、
 * 支付方式、时间和交易单号；“查看红包详情”打开该红包的领取详情。
 */
public class RedpInfoActivity extends BaseActivity {

    private TitleView titleView;
    private ImageView iv;
    private TextView tradeTitle;
    private TextView tradeMoney;
    private TextView tvStatus;
    private TextView tvPayWay;
    private TextView tvTime;
    private TextView tvOrderId;
    private LinearLayout llRefund;
    private TextView tvRefundMoney;
    private TextView tvLookRedpacket;

    private TradRecordBean.TradRecordInfo tradeRecord = null;

    public static void start(Activity activity, TradRecordBean.TradRecordInfo tradeInfo) {
        Intent intent = new Intent(activity, RedpInfoActivity.class);
        intent.putExtra("data", tradeInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_redp_info);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        iv = findViewById(R.id.iv);
        tradeTitle = findViewById(R.id.trade_title);
        tradeMoney = findViewById(R.id.trade_money);
        tvStatus = findViewById(R.id.tv_redp_status);
        tvPayWay = findViewById(R.id.tv_redp_pay_way);
        tvTime = findViewById(R.id.tv_redp_time);
        tvOrderId = findViewById(R.id.tv_redp_order_id);
        llRefund = findViewById(R.id.ll_redp_refund);
        tvRefundMoney = findViewById(R.id.tv_redp_refund_money);
        tvLookRedpacket = findViewById(R.id.tv_look_redpacket);
    }

    @Override
    protected void initData() {
        tradeRecord = (TradRecordBean.TradRecordInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.redp_trade_detail));
        iv.setImageResource(R.drawable.icon_redbag);
        if (tradeRecord == null) {
            return;
        }
        if ("09".equals(tradeRecord.getBizType())) {
            tradeTitle.setText(getString(R.string.redp_received));
            tradeMoney.setText("+" + tradeRecord.getAmount());
        } else {
            tradeTitle.setText(getString(R.string.redp_sent));
            tradeMoney.setText("-" + tradeRecord.getAmount());
        }
        tvStatus.setText(tradeRecord.getText());
        tvPayWay.setText(payWayText(tradeRecord.getPayWay()));
        String time = tradeRecord.getPaymentTime();
        tvTime.setText(TextUtils.isEmpty(time) ? tradeRecord.getCreateTime() : time);
        tvOrderId.setText(tradeRecord.getOrderId());
        String refund = tradeRecord.getRedPacketRefundAmount();
        if (!TextUtils.isEmpty(refund)) {
            llRefund.setVisibility(View.VISIBLE);
            tvRefundMoney.setText(refund);
        } else {
            llRefund.setVisibility(View.GONE);
        }
    }

    /**
     * 支付方式，01-微信,02-支付宝, 03-余额
     */
    private String payWayText(String payWay) {
        if ("01".equals(payWay)) {
            return getString(R.string.wechat);
        } else if ("02".equals(payWay)) {
            return getString(R.string.alipay);
        } else if ("03".equals(payWay)) {
            return getString(R.string.balance);
        }
        return "";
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
        tvLookRedpacket.setOnClickListener(v -> {
            if (tradeRecord == null || ClickThrottle.isRapidClick()) {
                return;
            }
            RedPacketRecordInfoActivity.start(this, false, tradeRecord.getGrabOrderId());
        });
    }
}
