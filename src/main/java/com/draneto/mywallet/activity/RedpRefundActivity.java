package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradRecordBean;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;

import app.chat.util.ClickThrottle;

/**
 * 红包退款详情（bizType "11"）：红包未被领完，过期后余额退回钱包。
 * “查看原红包”打开该红包的领取详情。
 */
public class RedpRefundActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.trade_title)
    TextView tradeTitle;
    @BindView(R.id.trade_money)
    TextView tradeMoney;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.refund_way)
    TextView refundWay;
    @BindView(R.id.refund_id)
    TextView refundId;

    private TradRecordBean.TradRecordInfo tradeRecord = null;

    public static void start(Activity activity, TradRecordBean.TradRecordInfo tradeInfo) {
        Intent intent = new Intent(activity, RedpRefundActivity.class);
        intent.putExtra("data", tradeInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_redp_refund);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tradeRecord = (TradRecordBean.TradRecordInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.redp_refund_detail));
        iv.setImageResource(R.drawable.icon_redbag);
        if (tradeRecord == null) {
            return;
        }
        tradeTitle.setText(TextUtils.isEmpty(tradeRecord.getBizName())
                ? getString(R.string.redp_refund) : tradeRecord.getBizName());
        tradeMoney.setText(tradeRecord.getAmount());
        tvRefundStatus.setText(tradeRecord.getText());
        String time = tradeRecord.getRefundTime();
        refundTime.setText(TextUtils.isEmpty(time) ? tradeRecord.getCreateTime() : time);
        refundWay.setText(getString(R.string.redp_refund_to_balance));
        String id = tradeRecord.getRefundOrderId();
        refundId.setText(TextUtils.isEmpty(id) ? tradeRecord.getOrderId() : id);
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
    }

    /**
     * 查看原红包
     */
    public void onViewClicked(View view) {
        if (tradeRecord == null || ClickThrottle.isRapidClick()) {
            return;
        }
        RedPacketRecordInfoActivity.start(this, false, tradeRecord.getGrabOrderId());
    }
}
