/*
 * Drives a three-page payment popup. Page one shows the amount, the chosen method and either a pay
 * button or password entry with a number keyboard; page two picks code "01", "02" or wallet "03";
 * page three offers fingerprint payment. setAmount picks the starting code and page from the
 * stored wallet balance and the fingerprint setting. payWayCode, fingerprintVerified,
 * balanceEnough and the two required flags are shared by the click handler and the view updaters.
 * Results leave through PayCallback.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.NumberKeyboardView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

import app.common.AnimUtils;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.chat.util.TextFormatter;
import app.chat.ChatShareHelper;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.util.WalletHelper;
import wallet.redpacket.ui.WalletPaymentPresenter;

/**
 * 支付密码输入弹窗
 * <p>
 * 支持多种支付方式选择
 * </p>
 *
 */
public class PaymentPasswordCheckPop extends PopupWindow {
    @BindView(R.id.ll_pop_one)
    LinearLayout llPopOne;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_wallet_charge)
    TextView tvWalletCharge;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.iv_pay_way_logo)
    ImageView ivPayWayLogo;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.ll_pop_two)
    LinearLayout llPopTwo;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.pop_title)
    TextView popTitle;
    @BindView(R.id.cb_wallet)
    ImageView cbWallet;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.cb_wechat)
    ImageView cbWeChat;
    @BindView(R.id.cb_alipay)
    ImageView cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.pswView)
    PayPsdInputView pswView;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.finger_money)
    TextView fingerMoney;
    @BindView(R.id.rel_pop)
    RelativeLayout relPop;
    @BindView(R.id.number_keyboard)
    NumberKeyboardView numberKeyboard;
    @BindView(R.id.ll_pop_three)
    LinearLayout llPopThree;
    private Activity activity;
    private boolean balanceEnough = false;  // 余额是否足够
    private boolean fingerprintVerified = false;  // 是否使用指纹支付
    /**
     * Other values are ignored by both switch-based updaters. setAmount and the method rows
     * overwrite it.
     */
    private String payWayCode = "03";  // 当前支付方式：01-微信 02-支付宝 03-钱包余额
    /**
     * Both flags start true and are reset by the wallet branch of updatePayWayView. The wallet pay
     * button only acts while either one is true.
     */
    private boolean passwordRequired = true;  // 是否需要设置支付密码
    private boolean gestureRequired = true;  // 是否需要设置手势密码
    private WalletPaymentPresenter payHelper = null;  // 钱包支付助手
    /**
     * Built up digit by digit from the number keyboard, although confirmPassword reads the input
     * view instead.
     */
    private String password = "";  // 用户输入的密码
    /**
     * Bound to the looper of the thread that builds the popup; used only for the 300 ms keyboard
     * delays.
     */
    private final Handler handler = new Handler();
    private PayCallback callback = null;  // 支付回调接口
    /**
     * Read only by setAmount. When true, a sufficient balance opens page one instead of the
     * fingerprint page.
     */
    private boolean balanceOnly = false;

    /**
     * 构造函数
     *
     * @param activity 宿主Activity
     */
    public PaymentPasswordCheckPop(Activity activity) {
        super(activity);
        this.activity = activity;

        View view = View.inflate(activity, R.layout.payment_password_check_pop, null);
        // Binding must come first, because the listeners below use numberKeyboard and pswView.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.dialog_style);

        // 数字键盘点击事件监听
        numberKeyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberKeyListener() {
            @Override
            public void onNumberPressed(String keyValue) {
                // Each key appends one character and pushes the whole string to the input view.
                password = password + keyValue;
                pswView.setPassData(password);
            }

            @Override
            public void onDeletePressed() {
                // Delete on an empty password is ignored; otherwise the last character is dropped,
                // for example "123" becomes "12".
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    pswView.setPassData(password);
                }
            }
        });

        // 密码输入完成回调
        pswView.setmListener1(() -> confirmPassword());
    }

    /**
     * 切换到第一页
     */
    private void switchToPopOne() {
        // Only animates a page whose visibility changes, and leaves page two as it is.
        if (llPopOne.getVisibility() == View.GONE) {
            AnimUtils.INSTANCE.zoomIn(llPopOne);
            llPopOne.setVisibility(View.VISIBLE);
        }
        if (llPopThree.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopThree);
            llPopThree.setVisibility(View.GONE);
        }
    }

    /**
     * 更新支付方式显示
     */
    private void updatePayWayView() {
        // Codes "01" and "02" always show a pay button titled with the immediate-payment text.
        switch (payWayCode) {
            case "01":  // 微信支付
                ivPayWayLogo.setImageResource(R.drawable.wechat_logo);
                tvPayWay.setText(activity.getString(R.string.wechat));
                showPayButton(activity.getString(R.string.immediate_payment));
                break;
            case "02":  // 支付宝
                ivPayWayLogo.setImageResource(R.drawable.alipay_logo);
                tvPayWay.setText(activity.getString(R.string.alipay));
                showPayButton(activity.getString(R.string.immediate_payment));
                break;
            case "03":  // 钱包余额
                // With fingerprint payment on, only the two flags are cleared; the logo, text and
                // button stay as they were.
                if (fingerprintVerified) {
                    passwordRequired = false;
                    gestureRequired = false;
                } else {
                    ivPayWayLogo.setImageResource(R.drawable.wallet);
                    tvPayWay.setText(activity.getString(R.string.balance));
                    boolean hasPayPass = SettingsStore.getInstance().isHadSettingPaypass();
                    boolean hasGesture = SettingsStore.getInstance().isHadSettingGesture();

                    // Checked in order. With both settings stored, password entry shows and the
                    // keyboard follows after 300 ms. Without a payment password, both flags become
                    // true and the button offers to set one. With a payment password but no
                    // gesture, only gestureRequired stays true; for example hasPayPass=true and
                    // hasGesture=false give the gesture button.
                    if (hasGesture && hasPayPass) {
                        passwordRequired = false;
                        gestureRequired = false;
                        showPasswordInput();
                        showKeyboardDelayed();
                    } else if (!hasPayPass) {
                        passwordRequired = true;
                        gestureRequired = true;
                        showPayButton(activity.getString(R.string.setting_pay_password));
                    } else if (!hasGesture) {
                        passwordRequired = false;
                        gestureRequired = true;
                        showPayButton(activity.getString(R.string.setting_gesture_pass));
                    }
                }
                break;
        }
    }

    /**
     * 更新支付方式复选框
     */
    private void updatePayWayCheckbox() {
        // A known code leaves exactly one checkbox selected; any other code leaves all three
        // untouched.
        switch (payWayCode) {
            case "01":
                cbAlipay.setSelected(false);
                cbWeChat.setSelected(true);
                cbWallet.setSelected(false);
                break;
            case "02":
                cbAlipay.setSelected(true);
                cbWeChat.setSelected(false);
                cbWallet.setSelected(false);
                break;
            case "03":
                cbAlipay.setSelected(false);
                cbWeChat.setSelected(false);
                cbWallet.setSelected(true);
                break;
        }
    }

    /**
     * 使用指纹支付
     */
    private void payWithFinger() {
        // Only onSuccess reaches the callback, passing the current code and the string "1" where
        // the non-wallet pay path passes null. Errors and the other events do nothing.
        FingerprintVerifier.verify(activity, new FingerprintCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onPayNow(payWayCode, "1");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // 不执行任何操作
            }

            @Override
            public void onStateChanged(boolean success) {
            }

            @Override
            public void onHelp(int helpId) {
            }
        });
    }

    /**
     * 切换到指纹支付页面（第三页）
     */
    private void switchToPopThree() {
        if (llPopThree.getVisibility() == View.GONE) {
            AnimUtils.INSTANCE.zoomIn(llPopThree);
            llPopThree.setVisibility(View.VISIBLE);
        }
        if (llPopTwo.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopTwo);
            llPopTwo.setVisibility(View.GONE);
        }
        if (llPopOne.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopOne);
            llPopOne.setVisibility(View.GONE);
        }
    }

    /**
     * 延迟隐藏键盘（带动画）
     */
    private void hideKeyboardDelayed() {
        // Acts only while the keyboard is showing: the slide-out starts now and the view goes GONE
        // 300 ms later.
        if (numberKeyboard.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.slideOutBottom(numberKeyboard);
            handler.postDelayed(() -> hideKeyboard(), 300);
        }
    }

    /**
     * 延迟显示键盘（带动画）
     */
    private void showKeyboardDelayed() {
        // Called when password entry appears, so the keyboard slides in 300 ms after the page
        // change.
        handler.postDelayed(() -> showKeyboard(), 300);
    }

    /**
     * 立即隐藏键盘
     */
    private void hideKeyboard() {
        numberKeyboard.setVisibility(View.GONE);
    }

    /**
     * 立即显示键盘
     */
    private void showKeyboard() {
        numberKeyboard.setVisibility(View.VISIBLE);
        AnimUtils.INSTANCE.slideInBottom(numberKeyboard);
    }

    /**
     * 提交输入的密码
     */
    private void confirmPassword() {
        // Dismisses before reporting. The digits come from pswView, and the local variable shadows
        // the password field.
        dismiss();
        String password = pswView.getPasswordString();
        if (callback != null) {
            callback.onPasswordEntered(password, payWayCode);
        }
    }

    /**
     * 重置弹窗布局到第一页
     */
    private void resetPopLayout() {
        // Unlike switchToPopOne, this also hides page two; each page animates only if its
        // visibility actually changes.
        if (llPopOne.getVisibility() == View.GONE) {
            AnimUtils.INSTANCE.zoomIn(llPopOne);
            llPopOne.setVisibility(View.VISIBLE);
        }
        if (llPopTwo.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopTwo);
            llPopTwo.setVisibility(View.GONE);
        }
        if (llPopThree.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopThree);
            llPopThree.setVisibility(View.GONE);
        }
    }

    /**
     * 显示支付按钮
     */
    private void showPayButton(String text) {
        // The same text goes to the title and the button, and password entry is hidden.
        pswView.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.VISIBLE);
        popTitle.setText(text);
        tvPayNow.setText(text);
    }

    /**
     * 显示密码输入框
     */
    private void showPasswordInput() {
        pswView.setVisibility(View.VISIBLE);
        tvPayNow.setVisibility(View.GONE);
        // The title goes through TextFormatter rather than a string resource.
        popTitle.setText(TextFormatter.getInstance().getText("请输入支付密码"));
    }

    /**
     * 切换到支付方式选择页面（第二页）
     */
    private void switchToPopTwo() {
        // Entered from page one or page three; each page animates only when its visibility
        // changes.
        if (llPopOne.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopOne);
            llPopOne.setVisibility(View.GONE);
        }
        if (llPopTwo.getVisibility() == View.GONE) {
            AnimUtils.INSTANCE.zoomIn(llPopTwo);
            llPopTwo.setVisibility(View.VISIBLE);
        }
        if (llPopThree.getVisibility() == View.VISIBLE) {
            AnimUtils.INSTANCE.zoomOut(llPopThree);
            llPopThree.setVisibility(View.GONE);
        }
    }


    /**
     * Only affects the next setAmount call, so set it first.
     */
    public void setBalanceOnly(boolean balanceOnly) {
        this.balanceOnly = balanceOnly;
    }

    /**
     * 视图点击事件处理
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wechat_pay, R.id.ll_wallet, R.id.ll_pay_way, R.id.iv_back, R.id.tv_change_pass_pay, R.id.tv_pay_now, R.id.iv_close, R.id.ll_finger_change_pay_way, R.id.iv_finger_close, R.id.tv_finger_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:  // 选择支付宝
                // Choosing "02" or "01" refreshes the checkboxes and the pay button, then returns
                // to page one.
                payWayCode = "02";
                updatePayWayCheckbox();
                updatePayWayView();
                resetPopLayout();
                break;
            case R.id.ll_wechat_pay:  // 选择微信支付
                payWayCode = "01";
                updatePayWayCheckbox();
                updatePayWayView();
                resetPopLayout();
                break;
            case R.id.ll_wallet:  // 选择钱包余额支付
                // Ignored until setAmount has found the balance sufficient, since balanceEnough
                // starts false.
                if (balanceEnough) {
                    payWayCode = "03";
                    updatePayWayCheckbox();
                    updatePayWayView();
                    if (fingerprintVerified) {
                        switchToPopThree();
                    } else {
                        resetPopLayout();
                    }
                }
                break;
            case R.id.ll_pay_way:  // 切换支付方式
                // Changing method is allowed only while AppConstants.isPaused is true; otherwise
                // an error toast shows and the page stays.
                if (AppConstants.isPaused) {
                    // The keyboard is hidden before page two opens; the fingerprint-page path has
                    // no keyboard to hide.
                    hideKeyboardDelayed();
                    switchToPopTwo();
                } else {
                    ToastHelper.getInstance().showError(activity.getString(R.string.only_the_balance_of_the_envelope));
                }
                break;
            case R.id.ll_finger_change_pay_way:  // 从指纹页切换支付方式
                if (AppConstants.isPaused) {
                    switchToPopTwo();
                } else {
                    ToastHelper.getInstance().showError(activity.getString(R.string.only_the_balance_of_the_envelope));
                }
                break;
            case R.id.iv_back:  // 返回按钮
                // Goes back to the fingerprint page or page one depending on fingerprintVerified,
                // then refreshes the method view for the current code.
                if (fingerprintVerified) {
                    switchToPopThree();
                } else {
                    resetPopLayout();
                }
                updatePayWayView();
                break;
            case R.id.tv_change_pass_pay:  // 改用密码支付
                // Clearing the flag first makes updatePayWayView take the non-fingerprint wallet
                // branch.
                fingerprintVerified = false;
                switchToPopOne();
                updatePayWayView();
                break;
            case R.id.tv_pay_now:  // 立即支付
                if (payWayCode.equals("03")) {  // 钱包支付
                    // In wallet mode this runs only while a password or gesture still has to be
                    // set. It hands over to a WalletPaymentPresenter that is created once and
                    // reused. With both set, showPasswordInput has hidden this button.
                    if (gestureRequired || passwordRequired) {
                        if (payHelper == null) {
                            payHelper = new WalletPaymentPresenter();
                        }
                        payHelper.checkWalletStatus(activity);
                        dismiss();
                    }
                } else {  // 其他支付方式
                    // Other methods close the popup, then report with a null second argument.
                    dismiss();
                    if (callback != null) {
                        callback.onPayNow(payWayCode, null);
                    }
                }
                break;
            case R.id.iv_close:  // 关闭按钮
                dismiss();
                break;
            case R.id.tv_finger_pay_now:  // 指纹支付
                // The popup closes before fingerprint verification starts.
                dismiss();
                payWithFinger();
                break;
            case R.id.iv_finger_close:  // 关闭指纹页
                dismiss();
                break;
        }
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置支付金额
     *
     * @param moneyStr 金额字符串
     */
    public void setAmount(String moneyStr) {
        // An empty or null amount changes nothing. Non-numeric amount or stored balance text makes
        // parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(moneyStr)) {
            money.setText("¥" + moneyStr);
            fingerMoney.setText("¥" + moneyStr);

            double balance = Double.parseDouble(SettingsStore.getInstance().getWalletMoney());
            double payAmount = Double.parseDouble(moneyStr);
            String balanceText = String.format(activity.getResources()
                    .getString(R.string.wallet_balance), balance);
            tvWalletCharge.setText(balanceText);

            // Example: balance 50.0 and amount "30" give code "03", opening page three only when
            // fingerprint pay is enabled and balanceOnly is false. Amount "80" gives "02", dims
            // the wallet row to alpha 120 and leaves balanceEnough false, so wallet clicks are
            // ignored.
            if (balance >= payAmount) {
                // 余额足够
                payWayCode = "03";
                if (balanceOnly) {
                    resetPopLayout();
                    fingerprintVerified = false;
                } else {
                    if (WalletHelper.isFingerprintPayEnabled()) {
                        switchToPopThree();
                        fingerprintVerified = true;
                    } else {
                        resetPopLayout();
                        fingerprintVerified = false;
                    }
                }
                balanceEnough = true;
            } else {
                // 余额不足，切换到支付宝
                payWayCode = "02";
                fingerprintVerified = false;
                resetPopLayout();
                tvWalletCharge.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_gray));
                ivWallet.setImageAlpha(120);
                balanceEnough = false;
            }

            // Refreshes both views for the code chosen above; for wallet without fingerprint this
            // can schedule the keyboard.
            updatePayWayCheckbox();
            updatePayWayView();
        }
    }

    /**
     * 支付回调接口
     */
    public interface PayCallback {

        /**
         * Called from confirmPassword with the digits typed and the code current at that moment.
         */
        void onPasswordEntered(String password, String payWayCode);

        /**
         * Called for codes "01" and "02" with null, and after fingerprint success with "1".
         */
        void onPayNow(String payWayCode, String redPacketId);
    }
}
