/*
 * Shows the payment rows and tracks which one is chosen, storing a string code in currentPayWay
 * that getCurrentPayWay hands to callers. The constructor starts on the cash row. refreshPayWays
 * reads wallet state to show the balance, decide whether cash is usable, and show or hide the
 * WeChat and Alipay rows. setPayeeInfo instead sets row visibility from a payee's flags and URLs.
 * Both methods change payInfoLoaded, which sets the code that choosing cash produces, so the last
 * of the two to run decides that code.
 */
package com.valtato.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtato.bean.ChargeBean;
import com.alronor.app.alronor.R;

import app.common.SettingsStore;
import app.common.WalletPrefs;
import wallet.util.WalletHelper;

/**
 * @为钱充值支付方式
 */
public class ChargeWayView extends LinearLayout {
    @BindView(R.id.iv_cash_pay)
    ImageView ivCashPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.iv_alipay_pay)
    ImageView ivAlipayPay;
    @BindView(R.id.wechat_line)
    TextView wechatLine;
    @BindView(R.id.wechat_pay)
    LinearLayout wechatPay;
    @BindView(R.id.alipay_line)
    TextView alipayLine;
    @BindView(R.id.alipay_pay)
    LinearLayout alipayPay;
    @BindView(R.id.cash_pay)
    LinearLayout cashPay;
    @BindView(R.id.cash_line)
    TextView cashLine;
    @BindView(R.id.cash_text)
    TextView cashText;
    private Context context;
    /**
     * When false, cash is drawn dimmed and taps on the cash row are ignored.
     */
    private boolean cashEnabled = true;//零钱是否使用
    /**
     * Set by refreshPayWays and cleared by setPayeeInfo; selectCash reads it to pick between its
     * two codes.
     */
    private boolean payInfoLoaded = false;
    /**
     * Starts at the value that selectCash gives before wallet data is loaded, matching the
     * constructor's first selection.
     */
    private String currentPayWay = "04";//当前选择的支付方式

    public ChargeWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.collect_charge_way_view, this);
        ButterKnife.bind(this);
        // Needs the bound image views, so it must run after ButterKnife.bind.
        selectCash();
    }

    /**
     * Each select method marks exactly one of the three icons as selected, so the icons always
     * match currentPayWay.
     */
    private void selectAlipay() {
        ivCashPay.setSelected(false);
        ivWechatPay.setSelected(false);
        ivAlipayPay.setSelected(true);
        currentPayWay = "02";
    }

    private void selectCash() {
        ivCashPay.setSelected(true);
        ivWechatPay.setSelected(false);
        ivAlipayPay.setSelected(false);
        // The same cash row gives "03" once wallet data has been loaded and "04" before that.
        if (payInfoLoaded) {
            currentPayWay = "03";
        } else {
            currentPayWay = "04";
        }
    }

    private void selectWechat() {
        ivCashPay.setSelected(false);
        ivWechatPay.setSelected(true);
        ivAlipayPay.setSelected(false);
        currentPayWay = "01";
    }

    public void setAlipayVisible(boolean visible) {
        if (visible) {
            alipayLine.setVisibility(VISIBLE);
            alipayPay.setVisibility(VISIBLE);
        } else {
            alipayLine.setVisibility(GONE);
            alipayPay.setVisibility(GONE);
        }
    }

    public void setCashVisible(boolean visible) {
        if (visible) {
            cashLine.setVisibility(VISIBLE);
            cashPay.setVisibility(VISIBLE);
        } else {
            cashLine.setVisibility(GONE);
            cashPay.setVisibility(GONE);
        }
    }

    /**
     * Full alpha (0xff, or 255) and the normal text color mark usable cash. Alpha 120 and gray
     * mark disabled cash, and the selection then moves to the Alipay row.
     */
    public void refreshCashState() {
        if (cashEnabled) {
            int color = ContextCompat.getColor(context, R.color.system_default_text_color);
            cashText.setTextColor(color);
            ivCashPay.setImageAlpha(0xff);
            selectCash();
        } else {
            int color = ContextCompat.getColor(context, com.hyphenate.easeui.R.color.btn_gray_normal);
            cashText.setTextColor(color);
            ivCashPay.setImageAlpha(120);
            selectAlipay();
        }
    }


    public void refreshPayWays() {
        // Must be set before refreshCashState so that choosing cash there produces "03".
        payInfoLoaded = true;
        cashText.setText("零钱(" + SettingsStore.getInstance().getWalletMoney() + "元)");
        if (WalletPrefs.getInstance().isWalletOpenStatus()) {
            // Cash is usable only when the wallet is open and the withdraw status string is
            // exactly "NO".
            cashEnabled = WalletHelper.getWithdrawStatus().equals("NO");
        } else {
            cashEnabled = false;
        }
        refreshCashState();
        setWechatVisible(WalletPrefs.getInstance().isAllowWechatCharge());//选择显示
        setAlipayVisible(WalletPrefs.getInstance().isAllowAlipayCharge());
    }

    /**
     * 获取当前选择的支付方式
     */
    public String getCurrentPayWay() {
        return currentPayWay == null ? "" : currentPayWay;
    }

    //设置微信充值可见性
    public void setWechatVisible(boolean visible) {
        if (visible) {
            wechatLine.setVisibility(VISIBLE);
            wechatPay.setVisibility(VISIBLE);
        } else {
            wechatLine.setVisibility(GONE);
            wechatPay.setVisibility(GONE);
        }
    }

    @OnClick({R.id.wechat_pay, R.id.alipay_pay, R.id.cash_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_pay:
                selectWechat();
                break;
            case R.id.alipay_pay:
                selectAlipay();
                break;
            case R.id.cash_pay:
                // A tap on disabled cash leaves the current selection as it is.
                if (cashEnabled) {
                    selectCash();
                }
                break;
        }
    }

    //按收款人信息设置充值方式
    public void setPayeeInfo(ChargeBean.PayeeInfo payeeInfo) {
        // Reset before the null check, so even a null payee sets the cash code back to "04" the
        // next time cash is chosen.
        payInfoLoaded = false;
        if (payeeInfo == null)
            return;
        // A flag of "1" alone is not enough for Alipay or WeChat; the matching URL must also be
        // non-empty, or the row is hidden.
        if (payeeInfo.getPayWayAli().equals("1")) {
            if (!TextUtils.isEmpty(payeeInfo.getAliUrl())) {
                setAlipayVisible(true);
            } else {
                setAlipayVisible(false);
            }
        } else {
            setAlipayVisible(false);
        }
        if (payeeInfo.getPayWayWechat().equals("1")) {
            if (!TextUtils.isEmpty(payeeInfo.getWechatUrl())) {
                setWechatVisible(true);
            } else {
                setWechatVisible(false);
            }
        } else {
            setWechatVisible(false);
        }
        // Cash depends only on its flag, since it needs no URL. Visibility changes here never
        // change the current selection.
        if (payeeInfo.getPayWayCash().equals("1")) {
            setCashVisible(true);
        } else {
            setCashVisible(false);
        }
    }
}
