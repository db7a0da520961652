/*
 * Withdraws wallet balance. The user enters an amount through a custom keyboard and picks a pay
 * way and a forward way; each change reruns checkInputAmount, which enables the confirm button
 * only for an amount that parses and is positive, within the balance and maxAmount and, for
 * forward way "0", within today's limit. Confirming checks freeze status, minimum, maximum and
 * network, then asks WalletController to check the withdrawal. An accepted check stores
 * tradeAmount and serviceCharge, checks or starts the pay way's binding, and shows the pay
 * password popup; a verified password leads to submitWithdraw. Authorization results also reopen
 * the popup after 500 ms through handler.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.util.LogUtil;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.KeyBoardPopWindow;
import com.common.widght.popwindow.PayPasswordPopup;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.NetworkChecker;
import com.draneto.mywallet.bean.CheckMoneyBean;
import com.draneto.mywallet.view.ForwardWayView;
import com.draneto.mywallet.view.PayWaySelectView;

import app.common.SettingsStore;
import app.common.UrlNavigator;
import app.common.WalletPrefs;
import app.presenter.WalletController;
import app.callback2.CheckInfoCallback;
import app.callback2.EmptySuccessCallback;
import app.callback2.ErrorSuccessCallback;
import app.callback2.OnSuccessCallback;
import app.chat.util.TextFormatter;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import app.dialog.LayoutDialog;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_all_withdraw)
    TextView allWithdraw;
    @BindView(R.id.payview)
    PayWaySelectView payWaySelectView;
    @BindView(R.id.forwardWayView)
    ForwardWayView forwardWayView;
    @BindView(R.id.tv_sure_withdraw)
    TextView tvSureWithdraw;
    /**
     * Balance as text from SettingsStore; it is parsed with Double.parseDouble wherever it is
     * compared, so a non-empty value must be numeric.
     */
    private String balance;
    /**
     * Gate for the confirm click; set by enableWithdrawButton, disableWithdrawButton and the
     * empty-input branch of checkInputAmount.
     */
    private boolean canWithdraw = false;
    /**
     * Single-withdrawal bounds read once in initData; the maximum is checked on every edit, the
     * minimum only on confirm.
     */
    private double maxAmount;
    private double minAmount;
    /**
     * Trimmed text of the amount field, reread before each check; "0" until the first edit.
     */
    private String inputAmount = "0";
    private KeyBoardPopWindow keyboardPopWindow = null;
    /**
     * Set from the server's CheckInfo, then read by the password popup and submitWithdraw in place
     * of the typed amount.
     */
    private String tradeAmount;
    private String serviceCharge;
    /**
     * Rates shown by updateTransferFee: pay way "02" shows transferRateOnline, any other way
     * transferRateOffline.
     */
    private String transferRateOnline;
    private String transferRateOffline;
    private SettingsStore userInfo = null;
    private PayPasswordPopup payPasswordPopWindow = null;
    private WalletController withdrawPresenter = null;
    /**
     * Created with the activity on the main thread, so it posts to the main looper; onDestroy
     * removes pending runs.
     */
    Handler handler = new Handler();
    /**
     * Posted 500 ms after a successful authorization to show the pay password popup.
     */
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            retryShowPayPassword();
        }
    };

    private void retryShowPayPassword() {
        showPayPasswordPopup();
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, WithDrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_withdraw);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
        // Removes a pending refreshRunnable so the popup is not shown after destroy.
        handler.removeCallbacks(refreshRunnable);
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        userInfo = SettingsStore.getInstance();
        // Limits and rates are copied once here and not reread while the screen is open.
        balance = userInfo.getWalletMoney();
        maxAmount = userInfo.getMaxWithDrawMoney();
        minAmount = userInfo.getMinWithDrawMoney();
        transferRateOnline = userInfo.getAliServiceChargeRate();
        transferRateOffline = userInfo.getWxServiceChargeRate();
        keyboardPopWindow = new KeyBoardPopWindow(this);
        keyboardPopWindow.bindEditText(etWithdrawMoney);
        showBalance();
        EventBus.getDefault().register(this);
        initPresenter();
        // maxAmount is a double, so a limit of 5000 appears as 5000.0 in this hint.
        etWithdrawMoney.setHint(TextFormatter.getInstance().format("单笔最高" + maxAmount + "元"));
        etWithdrawMoney.setHintTextColor(ChatShareHelper.getInstance().getColor(R.color.color_silver));
    }

    private void onForwardWayChanged() {
        checkInputAmount();
    }

    /**
     * Used as the pay-way listener; it ignores its argument and rereads the field, so a pay-way
     * switch revalidates the amount and refreshes the rate.
     */
    private void onAmountUpdated(String string) {
        inputAmount = etWithdrawMoney.getText().toString().trim();
        checkInputAmount();
    }

    /**
     * Reached only after the amount has passed every check in checkInputAmount, which is why
     * showing the rate also enables the button.
     */
    private void updateTransferFee() {
        if (payWaySelectView.getSelectWay().equals("02")) {
            tvCurrentMoney.setText(String.format(getString(R.string.transfer_rate), transferRateOnline));
        } else {
            tvCurrentMoney.setText(String.format(getString(R.string.transfer_rate), transferRateOffline));
        }
        tvCurrentMoney.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
        enableWithdrawButton();
    }

    private void initPresenter() {
        // Created at most once per activity.
        if (withdrawPresenter == null) {
            withdrawPresenter = new WalletController(this);
        }
    }

    private void releasePresenter() {
        if (withdrawPresenter != null) {
            withdrawPresenter.onDestroy();
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String albumName = event.getAlbumName();
        if (albumName.equals("wechatAuthFinish")) {
            withdrawPresenter.bindWechatAuth(new OnSuccessCallback() {
                @Override
                public void onSuccess() {
                    payWaySelectView.refreshWxAccount();
                    handler.postDelayed(refreshRunnable, 500);
                }
            });
            withdrawPresenter.requestTradeDetail(event.getLabel());
        }
    }

    @OnClick({R.id.et_withdraw_money, R.id.tv_sure_withdraw, R.id.tv_all_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_withdraw_money: {
                showKeyboard();
                break;
            }
            case R.id.tv_sure_withdraw: {
                LogUtil.log("canPoint:" + canWithdraw);
                // A greyed button ignores the click, so only an amount that passed
                // checkInputAmount goes further.
                if (canWithdraw) {
                    DialogManager.getInstance().dismissDialog();
                    // Freeze status comes first; each of the three listed states shows its own
                    // dialog and stops, any other value continues.
                    String freezeState = WalletHelper.getWithdrawStatus();
                    LogUtil.log("freezeState:" + freezeState);
                    if (freezeState.equals("ALL")) {
                        WalletHelper.showLoadTipDialog(this);
                        return;
                    }
                    if (freezeState.equals("WITHDRAW")) {
                        WalletHelper.showFrozenTipDialog(this);
                        return;
                    }
                    if (freezeState.equals("USERFREEZE")) {
                        WalletHelper.showFrozenAccountDialog(this, null);
                        return;
                    }
                    inputAmount = etWithdrawMoney.getText().toString().trim();
                    Double amount = Double.parseDouble(inputAmount);
                    // The minimum is checked only here. Example: with minAmount 10, typing 5
                    // enables the button, but confirming shows this dialog and Yes clears the
                    // field.
                    if (amount < minAmount) {
                        DialogManager.getInstance().showRegisterDialog("单笔转出金额不能小于" + minAmount + "元，请重新输入转出金额", this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog layoutDialog) {
                                etWithdrawMoney.getText().clear();
                            }
                        });
                        return;
                    } else if (amount > maxAmount) {
                        DialogManager.getInstance().showRegisterDialog("单笔最大转出金额" + maxAmount + "元", this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog layoutDialog) {
                                Double current = Double.valueOf(Double.parseDouble(balance));
                                if (current >= maxAmount) {
                                    etWithdrawMoney.setText("" + maxAmount);
                                } else {
                                    etWithdrawMoney.setText(balance);
                                }
                            }
                        });
                        return;
                    }
                    // Only with a network does the server check start; otherwise a dialog whose
                    // Yes does nothing is shown.
                    if (NetworkChecker.isNetworkAvailable(this)) {
                        checkWithdrawal(inputAmount);
                    } else {
                        DialogManager.getInstance().showRegisterDialog(getString(R.string.check_network_try_again), this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog layoutDialog) {
                            }
                        });
                    }
                }
                break;
            }
            case R.id.tv_all_withdraw: {
                fillBalance();
                break;
            }
            default:
                break;
        }
    }

    public void showKeyboard() {
        keyboardPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * setText fires the TextWatcher, so the full balance is validated like typed input.
     */
    public void fillBalance() {
        if (!TextUtils.isEmpty(balance)) {
            etWithdrawMoney.setText(balance);
        }
    }

    /**
     * Formats the balance as a double into the label and shows the fill-all link; an empty balance
     * leaves both as they are.
     */
    public void showBalance() {
        String title = getResources().getString(R.string.now_linqian_number);
        if (!TextUtils.isEmpty(balance)) {
            double balanceDouble = Double.parseDouble(balance);
            String withDrawBalance = String.format(title, balanceDouble);
            tvCurrentMoney.setText(withDrawBalance);
            tvCurrentMoney.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            allWithdraw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The maxAmount parameter receives the entered amount and shadows the field. A false flag
     * shows the server message and its confirm accepts the server amounts; a true flag accepts
     * them directly, and either way the charged amount is CheckInfo's tradeAmount.
     */
    public void checkWithdrawal(String maxAmount) {
        // The request is sent before the callback is registered with requestCheckInfo.
        withdrawPresenter.requestSubmitIdCard(maxAmount, payWaySelectView.getSelectWay());
        withdrawPresenter.requestCheckInfo(new CheckInfoCallback() {
            @Override
            public void onLoaded(CheckMoneyBean.CheckInfo checkInfo) {
                if (!checkInfo.isFlag()) {
                    SelectDialog dialog = new SelectDialog(WithDrawActivity.this);
                    dialog.show();
                    dialog.setContentText(checkInfo.getMessage());
                    dialog.setCancelText(getString(com.hyphenate.easeui.R.string.cancel));
                    dialog.setConfirmText(getString(R.string.all_withdraw));
                    dialog.setListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            tradeAmount = checkInfo.getTradeAmount();
                            serviceCharge = checkInfo.getServiceCharge();
                            checkAuthAndProceed();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    tradeAmount = checkInfo.getTradeAmount();
                    serviceCharge = checkInfo.getServiceCharge();
                    checkAuthAndProceed();
                }
            }
        });
    }

    /**
     * Each pay way needs a matching bind state, with "03" accepted for both: way "02" needs "02"
     * or "03", way "01" needs "01" or "03". A missing binding starts that way's authorization,
     * which shows the password popup after success; a present one shows it at once. Other ways do
     * nothing.
     */
    public void checkAuthAndProceed() {
        String thirdBindType = payWaySelectView.getSelectWay();
        String bindStatus = userInfo.getBindState();
        if (thirdBindType.equals("02")) {
            if (!(bindStatus.equals("02") || bindStatus.equals("03"))) {
                requestAuthorization();
            } else {
                retryShowPayPassword();
            }
        } else if (thirdBindType.equals("01")) {
            if (!(bindStatus.equals("01") || bindStatus.equals("03"))) {
                // userType is set before the authorization request is sent.
                WalletConfig.userType = "PERSON";
                withdrawPresenter.requestWechatAuth();
            } else {
                retryShowPayPassword();
            }
        }
    }

    public void initPayWay() {
        payWaySelectView.refreshAlipayAccount();
        payWaySelectView.refreshWxAccount();
    }

    /**
     * Registers a success callback that refreshes the account row from refreshAlipayAccount and
     * posts refreshRunnable after 500 ms, then calls requestCancel.
     */
    public void requestAuthorization() {
        WalletConfig.userType = "PERSON";
        withdrawPresenter.requestAuthorize(new EmptySuccessCallback() {
            @Override
            public void onSuccess() {
                payWaySelectView.refreshAlipayAccount();
                handler.postDelayed(refreshRunnable, 500);
            }
        });
        withdrawPresenter.requestCancel();
    }

    /**
     * Builds a new popup on each call and keeps it in payPasswordPopWindow, which the verify
     * callbacks dismiss. Success submits with the same password; an error offers re-entry, which
     * calls this method again, or the find-password screen. The verify callback is set before
     * submitPassword sends the password.
     */
    public void showPayPasswordPopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        payPasswordPopWindow = new PayPasswordPopup(this, new PayPasswordPopup.OnPasswordCompleteListener() {
            @Override
            public void onComplete(String password) {
                withdrawPresenter.verifyPassword(new ErrorSuccessCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        payPasswordPopWindow.dismiss();
                        // An empty error message only closes the popup, with no dialog.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            SelectDialog dialog = new SelectDialog(WithDrawActivity.this);
                            dialog.show();
                            dialog.setContentText(errorMsg);
                            dialog.setCancelText(getString(R.string.forget_password));
                            dialog.setConfirmText(getString(R.string.resume_input));
                            dialog.setListener(new SelectDialog.SelectDialogListener() {
                                @Override
                                public void onConfirm() {
                                    showPayPasswordPopup();
                                }

                                @Override
                                public void onCancel() {
                                    SelectWayFindPayPassActivity.launch(WithDrawActivity.this, false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess() {
                        payPasswordPopWindow.dismiss();
                        submitWithdraw(password);
                    }
                });
                withdrawPresenter.submitPassword(password);
            }
        });
        // Shows the server-accepted tradeAmount and serviceCharge, not the typed text.
        payPasswordPopWindow.setWithdrawInfo(tradeAmount, "02");
        payPasswordPopWindow.setExtraFee(serviceCharge);
        payPasswordPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        payPasswordPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1f, WithDrawActivity.this);
            }
        });
    }

    /**
     * Both button states hide the fill-all link; only showBalance shows it again.
     */
    public void enableWithdrawButton() {
        tvSureWithdraw.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_corner_five));
        canWithdraw = true;
        allWithdraw.setVisibility(View.GONE);
    }

    public void disableWithdrawButton() {
        tvSureWithdraw.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_conner_five2));
        canWithdraw = false;
        allWithdraw.setVisibility(View.GONE);
    }

    public void submitWithdraw(String payPassword) {
        String currentPayWay = payWaySelectView.getSelectWay();
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeType", "02");
        params.put("tradeAmount", tradeAmount);
        params.put("payWay", currentPayWay);
        params.put("body", getString(R.string.withdraw));
        params.put("password", payPassword);
        params.put("passwordType", "0");
        // day carries the forward way selected in forwardWayView, the same value checkInputAmount
        // compares with "0".
        params.put("day", forwardWayView.getCurrentSelectWay());
        withdrawPresenter.requestPayment(params);
    }

    /**
     * Checks in order and stops at the first failure: unparsable text, empty balance, above
     * balance, non-positive or above max, then today's limit for forward way "0". Example with
     * balance 100 and max 50: 120 shows the exceeds-balance message, 80 the max message, 0 returns
     * with the button unchanged, 30 goes on to the fee rate.
     */
    public void checkInputAmount() {
        if (!TextUtils.isEmpty(inputAmount)) {
            Double amount;
            try {
                amount = Double.valueOf(inputAmount);
            } catch (NumberFormatException e) {
                disableWithdrawButton();
                return;
            }
            // An empty balance disables the button. Otherwise balance must parse as a number.
            if (TextUtils.isEmpty(balance)) {
                disableWithdrawButton();
                return;
            }
            double balanceDouble = Double.parseDouble(balance);
            if (amount > balanceDouble) {
                tvCurrentMoney.setText(getString(R.string.input_amount_exceeds_balance));
                tvCurrentMoney.setTextColor(ChatShareHelper.getInstance().getColor(R.color.red));
                disableWithdrawButton();
                return;
            }
            // A zero or negative amount returns without changing the label or the button state.
            if (amount <= 0 || amount > balanceDouble || amount > maxAmount) {
                if (amount > maxAmount) {
                    tvCurrentMoney.setText(TextFormatter.getInstance().format("单笔最大转出金额" + maxAmount + "元"));
                    tvCurrentMoney.setTextColor(ChatShareHelper.getInstance().getColor(R.color.red));
                    disableWithdrawButton();
                }
                return;
            }
            if (forwardWayView.getCurrentSelectWay().equals("0")) {
                // Today's transferable sum from WalletPrefs must parse as a number.
                double limitDouble = Double.parseDouble(WalletPrefs.getInstance().getTodayCanTransferMoney());
                if (amount > limitDouble) {
                    tvCurrentMoney.setText(TextFormatter.getInstance().format("快速退款下，今日您最多还可提现" + WalletPrefs.getInstance().getTodayCanTransferMoney() + "元"));
                    tvCurrentMoney.setTextColor(ChatShareHelper.getInstance().getColor(R.color.red));
                    disableWithdrawButton();
                } else {
                    updateTransferFee();
                }
            } else {
                updateTransferFee();
            }
        } else {
            // Empty input restores the balance label and greys the button directly, leaving the
            // fill-all link as showBalance set it.
            showBalance();
            tvSureWithdraw.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_conner_five2));
            canWithdraw = false;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.withdraw));
        payWaySelectView.applyPayWay("02");
        payWaySelectView.setText(getString(R.string.select_transfer_way));
        tvSureWithdraw.setText(getString(R.string.sure_transfer_out));
        // The title's text button, labelled help here, opens the privacy agreement through
        // onSaveTextClick.
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.help));
        initPayWay();
    }

    @Override
    protected void setListener() {
        etWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including text set by fillBalance and by the max-amount
                // dialog.
                inputAmount = etWithdrawMoney.getText().toString().trim();
                checkInputAmount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                UrlNavigator.openPrivacyAgreement(WithDrawActivity.this);
            }
        });
        // The value passed by the pay-way listener is ignored by onAmountUpdated.
        payWaySelectView.setListener(time -> onAmountUpdated(time));
        forwardWayView.setListener(() -> onForwardWayChanged());
    }
}
