/*
 * Shows the cash, WeChat and Alipay amounts from one record, each in its own MoneyTextView.
 * setMoney copies each amount across, applies the same black color to both parts, and sets the
 * integer part to size 18.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtato.bean.RecordBean;
import com.alronor.app.alronor.R;

public class PayView extends LinearLayout {

    @BindView(R.id.tv_cash)
    MoneyTextView tvCash;
    @BindView(R.id.tv_wechat)
    MoneyTextView tvWechat;
    @BindView(R.id.tv_alipay)
    MoneyTextView tvAlipay;

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_pay_view, this);
        ButterKnife.bind(this);
    }


    /**
     * A null record changes nothing, and styling is applied only once a non-null record arrives.
     */
    public void setMoney(RecordBean.RecordMoneyInfo info) {
        if (info == null) return;
        // An empty amount keeps that view's previous text, because MoneyTextView.setMoney returns
        // early; the color and size below still apply.
        tvCash.setMoney(info.getCashAmount());
        tvCash.setNumberPreColor(R.color.color_back_Black);
        tvCash.setNumberEndColor(R.color.color_back_Black);
        // Only the integer part grows to 18; the decimal part keeps its layout size.
        tvCash.setNumberPreSize(18f);

        tvWechat.setMoney(info.getWechatAmount());
        tvWechat.setNumberPreColor(R.color.color_back_Black);
        tvWechat.setNumberEndColor(R.color.color_back_Black);
        tvWechat.setNumberPreSize(18f);

        tvAlipay.setMoney(info.getAlipayAmount());
        tvAlipay.setNumberPreColor(R.color.color_back_Black);
        tvAlipay.setNumberEndColor(R.color.color_back_Black);
        tvAlipay.setNumberPreSize(18f);
    }
}
