/*
 * Wires the payment-password popup to its layout. The constructor looks up every view the popup
 * uses inside the inflated source view and stores it in the popup's fields. It also routes clicks
 * from eleven views (the pay-way, wallet, Alipay and WeChat rows, the pay, close, back and
 * fingerprint controls) to the popup's single onViewClicked method. It keeps its own reference to
 * each clicked view so that unbind can later detach those listeners and clear the popup's view
 * fields; unbind may run only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.NumberKeyboardView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

/**
 * Holds the popup until unbind runs; a null target is how a second unbind call is detected.
 */
public class PaymentPasswordCheckPop_ViewBinding implements Unbinder {
    private PaymentPasswordCheckPop target;

    /**
     * One reference per view that has a click listener, kept so unbind can remove that listener.
     * Several of these, such as viewIvClose and viewIvBack, have no matching field on the target
     * and are reachable only through these references.
     */
    private View viewLlPayWay;
    private View viewLlWallet;
    private View viewLlAlipay;
    private View viewLlWechatPay;
    private View viewTvPayNow;
    private View viewIvClose;
    private View viewIvBack;
    private View viewTvFingerPayNow;
    private View viewTvChangePassPay;
    private View viewIvFingerClose;
    private View viewLlFingerChangePayWay;

    /**
     * The source must already contain every id looked up here; a missing view or one of the wrong
     * type makes ButterKnife throw an IllegalStateException, and the quoted description is put
     * into that exception's message.
     */
    public PaymentPasswordCheckPop_ViewBinding(final PaymentPasswordCheckPop target, View source) {
        this.target = target;

        View view;
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.fingerMoney = Utils.findRequiredViewAsType(source, R.id.finger_money, "field 'fingerMoney'", TextView.class);
        target.ivPayWayLogo = Utils.findRequiredViewAsType(source, R.id.iv_pay_way_logo, "field 'ivPayWayLogo'", ImageView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        // Views that are both stored in a field and clicked are found once as a plain View, then
        // cast and stored on the target, so a single lookup serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay' and method 'onViewClicked'");
        target.llPayWay = Utils.castView(view, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
        viewLlPayWay = view;
        // The debouncing listener collapses rapid repeat taps into one call, and every click from
        // this popup goes to the same onViewClicked, which has to tell the sources apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", PayPsdInputView.class);
        target.numberKeyboard = Utils.findRequiredViewAsType(source, R.id.number_keyboard, "field 'numberKeyboard'", NumberKeyboardView.class);
        target.llPopOne = Utils.findRequiredViewAsType(source, R.id.ll_pop_one, "field 'llPopOne'", LinearLayout.class);
        target.tvWalletCharge = Utils.findRequiredViewAsType(source, R.id.tv_wallet_charge, "field 'tvWalletCharge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
        target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
        viewLlWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
        target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        viewLlAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'llWechatPay' and method 'onViewClicked'");
        target.llWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
        viewLlWechatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPopTwo = Utils.findRequiredViewAsType(source, R.id.ll_pop_two, "field 'llPopTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'tvPayNow' and method 'onViewClicked'");
        target.tvPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
        viewTvPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.popTitle = Utils.findRequiredViewAsType(source, R.id.pop_title, "field 'popTitle'", TextView.class);
        target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
        target.llPopThree = Utils.findRequiredViewAsType(source, R.id.ll_pop_three, "field 'llPopThree'", LinearLayout.class);
        target.relPop = Utils.findRequiredViewAsType(source, R.id.rel_pop, "field 'relPop'", RelativeLayout.class);
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", ImageView.class);
        target.cbWallet = Utils.findRequiredViewAsType(source, R.id.cb_wallet, "field 'cbWallet'", ImageView.class);
        target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWeChat'", ImageView.class);
        // From here on, each view is looked up only to attach a click listener; none of them is
        // assigned to a target field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finger_pay_now, "method 'onViewClicked'");
        viewTvFingerPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_pass_pay, "method 'onViewClicked'");
        viewTvChangePassPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_finger_close, "method 'onViewClicked'");
        viewIvFingerClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finger_change_pay_way, "method 'onViewClicked'");
        viewLlFingerChangePayWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentPasswordCheckPop target = this.target;
        // A second unbind, or one after the first has cleared target, fails fast instead of
        // dereferencing views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields drops the popup's references to the view tree, so a popup
        // that outlives its layout does not keep those views alive.
        target.money = null;
        target.fingerMoney = null;
        target.ivPayWayLogo = null;
        target.tvPayWay = null;
        target.llPayWay = null;
        target.pswView = null;
        target.numberKeyboard = null;
        target.llPopOne = null;
        target.tvWalletCharge = null;
        target.llWallet = null;
        target.llAlipay = null;
        target.llWechatPay = null;
        target.llPopTwo = null;
        target.tvPayNow = null;
        target.popTitle = null;
        target.ivWallet = null;
        target.llPopThree = null;
        target.relPop = null;
        target.cbAlipay = null;
        target.cbWallet = null;
        target.cbWeChat = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous listener, and that link would otherwise keep the popup reachable from the
        // view.
        viewLlPayWay.setOnClickListener(null);
        viewLlPayWay = null;
        viewLlWallet.setOnClickListener(null);
        viewLlWallet = null;
        viewLlAlipay.setOnClickListener(null);
        viewLlAlipay = null;
        viewLlWechatPay.setOnClickListener(null);
        viewLlWechatPay = null;
        viewTvPayNow.setOnClickListener(null);
        viewTvPayNow = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvFingerPayNow.setOnClickListener(null);
        viewTvFingerPayNow = null;
        viewTvChangePassPay.setOnClickListener(null);
        viewTvChangePassPay = null;
        viewIvFingerClose.setOnClickListener(null);
        viewIvFingerClose = null;
        viewLlFingerChangePayWay.setOnClickListener(null);
        viewLlFingerChangePayWay = null;
    }
}
