/*
 * Shows one charge record passed in through the intent. launch packs a
 * ChargeDetailInfoBean.ChargeInfo as the serializable extra "data", and initData reads it back and
 * copies its fields into the bound text views. showPayWay turns the pay-way code into a label. The
 * views are bound by ButterKnife in initView, so initData, setData and setListener depend on that
 * binding having run first. The title bar shows a fixed heading, and its back action calls
 * onBackPressed.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.ChargeDetailInfoBean;

import app.chat.ChatShareHelper;

public class ChargeDetialInfoActivity extends BaseActivity {

    @BindView(R.id.tradeId)
    TextView tvTradeId;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.money_type)
    TextView moneyType;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.payway)
    TextView tvPayWay;
    @BindView(R.id.paytime)
    TextView tvPayTime;
    @BindView(R.id.balance)
    TextView tvBalance;
    @BindView(R.id.remark)
    TextView tvRemark;
    /**
     * Set once in initData from the intent. It stays null when the "data" extra is missing, and
     * then no view is filled.
     */
    private ChargeDetailInfoBean.ChargeInfo chargeInfo = null;


    /**
     * The record travels as a serializable extra under the key "data", which is the same key
     * initData reads back.
     */
    public static void launch(Activity activity, ChargeDetailInfoBean.ChargeInfo chargeInfo){
        Intent intent = new Intent(activity,ChargeDetialInfoActivity.class);
        intent.putExtra("data", chargeInfo);
        activity.startActivity(intent);
    }

    /**
     * Maps the record's pay-way code to a string resource. "01", "02" and "03" each get their own
     * label, and any other code leaves tvPayWay with the text it already had from the layout. It
     * is called from initData only after chargeInfo is known to be non-null.
     */
    public void showPayWay(){
        String payWay = chargeInfo.getPayWay();
        switch (payWay) {
            case "01":
                tvPayWay.setText(getString(R.string.wechat));
                break;
            case "02":
                tvPayWay.setText(getString(R.string.alipay));
                break;
            case "03":
                tvPayWay.setText(getString(R.string.balance));
                break;
        }
    }

    @Override
    protected void initData() {
        Intent intent =  getIntent();
        // The cast matches the type launch put under "data". The result is null if the activity
        // was started without that extra.
        ChargeDetailInfoBean.ChargeInfo chargeInfoTmp = (ChargeDetailInfoBean.ChargeInfo)intent.getSerializableExtra("data");
        chargeInfo = chargeInfoTmp;
        if (chargeInfo != null){

            final String amount = chargeInfo.getAmount();//金额
            final String tradeId = chargeInfo.getTradeId();//商户交易号
            final String createTime = chargeInfo.getCreateTime();//交易时间
            final String remark = chargeInfo.getRemark();
            final String typeName = chargeInfo.getTypeName();
            final String balance = chargeInfo.getBalance();
            final String incomeType = chargeInfo.getIncomeType();//0为收入，1为支出

            tvTradeId.setText(tradeId);
            type.setText(typeName);
            // Any incomeType other than "1" or "0" leaves both the label and the amount colour as
            // they are in the layout, while the amount itself is still shown below.
            if (incomeType.equals("1")){
                moneyType.setText(getString(R.string.outcome));
                // The colour is fetched through ChatShareHelper's shared instance rather than this
                // activity's resources.
                money.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years2));
            }else if (incomeType.equals("0")){
                moneyType.setText(getString(R.string.income));
                money.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years1));
            }
            money.setText(amount);
            tvPayTime.setText(createTime);
            tvRemark.setText(remark);
            tvBalance.setText(balance);

            showPayWay();
        }
    }

    @Override
    protected void initView() {
        // Binding must happen before any bound view is touched, because every field above is null
        // until this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_charge_detial_info);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        // The heading comes from a fixed string resource, not from the record.
        titleView.setTitleText(getString(R.string.payment_detials));
    }

    @Override
    protected void setListener() {
        // Only the back action does anything. The save text and save image callbacks are left
        // empty.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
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
