/*
 * Runs the screen for sending a red packet to a group. Amount and count are typed through a keypad
 * popup, and every text change calls refreshAmount. That method checks the count and amount
 * limits, shows or hides the tip, sets amountValid and writes the total into tvRedpacketMoney.
 * onSendClicked pays only when amountValid is set, and that same total text is what gets checked
 * against the balance, shown for the password and submitted by submitRedPacket. The outcome
 * returns as AlbumSelection events on EventBus, which confirm, cancel or check the order, or
 * return the message and grabOrderId as the result and finish the screen.
 */
package com.draneto.redpacket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.application.MyApplication;
import com.common.widght.RedPacketTitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.common.widght.popwindow.KeyBoardPopWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.ui.ActionButtonView;
import com.common.widght.ui.RedPacketTipView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.MyWalletActivity;
import com.draneto.mywallet.activity.ReChargeActivity;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;

import app.common.AnimUtils;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.presenter.RedpacketPayPresenter;
import app.callback2.CancelCallback;
import app.callback2.StringLoadCallback;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import wallet.util.WalletHelper;
import app.event.AlbumSelection;
import album.media.StatusBarUtils;
import wallet.util.WalletConfig;
import wallet.redpacket.ui.WalletPaymentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Locale;

/**
 * 发群红包界面
 */
public class SendMultiPlayerRedpacketActivity extends BaseActivity {

    /**
     * Resolved once from the application context. It is used both in the request and in the result
     * intent whenever the leave message is blank.
     */
    private static final String defaultLeaveMessage = MyApplication.getAppContext().getString(R.string.default_leave_message);
    @BindView(R.id.et_redpacket)
    EditText etRedpacket;
    @BindView(R.id.tv_redpacket_type_tip)
    TextView tvRedpacketTypeTip;
    @BindView(R.id.tv_redpacket_type)
    TextView tvRedpacketType;
    @BindView(R.id.et_redpacket_count)
    EditText etRedpacketCount;
    @BindView(R.id.group_member_count)
    TextView groupMemberCount;
    @BindView(R.id.et_leave_message)
    ContainsEmojiEditText etLeaveMessage;
    @BindView(R.id.tv_redpacket_money)
    TextView tvRedpacketMoney;
    @BindView(R.id.title_view)
    RedPacketTitleView titleView;
    @BindView(R.id.tv_group_redpacket_type)
    TextView tvGroupRedPacketType;
    @BindView(R.id.redpacket_tip)
    RedPacketTipView redPacketTipView;

    @BindView(R.id.action_button)
    ActionButtonView actionButtonView;

    //红包模式：1 拼手气（填写总金额），0 普通（填写单个金额）
    private int redPacketMode = 1;

    /**
     * Created lazily in onSendClicked or on the title's save icon, and released in onDestroy.
     */
    private WalletPaymentPresenter redPacketManager = null;

    /**
     * Only refreshAmount writes this field. It picks the button background in updateSendButton and
     * lets onSendClicked go on.
     */
    private boolean amountValid = false;

    /**
     * Created in initData and lazily again in onViewClicked if it is still null.
     */
    private KeyBoardPopWindow keyBoardPopWindow = null;


    //红包金额
    public String redPacketAmount;

    //红包数量
    public int redPacketCount = 0;

    /**
     * Created lazily by submitRedPacket and by the order events, and released in onDestroy.
     */
    private RedpacketPayPresenter sendPresenter = null;

    /**
     * Set by the pay listener's onLoaded. It stays null until then, and that null is what
     * checkOrder and the result intent receive.
     */
    private String grabOrderId = null;

    /**
     * Set to this in initData and used as the host for dialogs, popups and started activities.
     */
    private Activity context = null;

    /**
     * Created by showLoading and set to null by dismissLoading, so the next show builds a new
     * window.
     */
    private LoadingPopWindow loadingPopWindow = null;

    /**
     * 重置红包金额
     *
     * @param redPacketAmount 红包金额
     * @param etCount         红包数量
     */
    private void refreshAmount(String redPacketAmount, int etCount) {
        //先校验数量，如果数量有问题
        if (!isCountValid(etCount)) {
            // A count over 100 stops here, with the max-count tip shown by isCountValid.
            // amountValid is cleared and the button updated; the total text keeps its previous value.
            amountValid = false;
            updateSendButton();
            return;
        }
        // Empty amount text, or text that is not yet a number such as ".", goes to the else
        // branch: invalid, with the total shown as 0.00.
        if (!TextUtils.isEmpty(redPacketAmount)) {
            // The parsed value is thrown away. A NumberFormatException blanks only this local
            // copy, so the field and the edit text keep the raw text.
            try {
                Double.valueOf(redPacketAmount);
            } catch (NumberFormatException e) {
                redPacketAmount = "";
            }
        }
        if (!TextUtils.isEmpty(redPacketAmount)) {
            Double totalAmount = 0.0;
            // In mode 1 the text is the total. In mode 0 it is the amount per person, so amount 5
            // and count 3 give 15.0. In mode 0 a count of 0 gives a total of 0, which goes to the
            // zero branch.
            if (redPacketMode == 1) {
                totalAmount = Double.valueOf(redPacketAmount);
            } else if (redPacketMode == 0) {
                totalAmount = Double.valueOf(redPacketAmount) * etCount;
            }
            // Read after isCountValid may already have hidden the tip. Only the accepted mode 0
            // branch uses it.
            int tipVisibility = redPacketTipView.getVisibility();
            // The 20000 cap on the total is checked before any per-person check, in both modes. In
            // mode 0, 300 × 100 = 30000 shows the total-limit hint, not the single-amount hint.
            if (totalAmount > 20000) {
                showTip(WalletPaymentPresenter.getAmountLimitHint(false));
                amountValid = false;
            } else if (totalAmount == 0) {
                if (redPacketMode == 0) {
                    if (Double.valueOf(redPacketAmount) > 200) {
                        showTip(WalletPaymentPresenter.getAmountLimitHint(true));
                    }
                }
                amountValid = false;
            } else {
                if (redPacketMode == 1) {
                    if (etCount > 0) {
                        //拼手气且count>0时，校验平均金额
                        double averageAmount = totalAmount / etCount;
                        if (averageAmount < 0.01) {
                            showTip(WalletPaymentPresenter.getMinAmountHint());
                            amountValid = false;
                        } else if (averageAmount > 200) {
                            showTip(WalletPaymentPresenter.getAmountLimitHint(true));
                            amountValid = false;
                        } else {
                            amountValid = true;
                        }
                    } else {
                        // Mode 1 with a count of 0 is invalid but shows no tip, and the total is
                        // still displayed.
                        amountValid = false;
                    }
                } else {
                    // Mode 0 with a non-zero total up to 20000 and a single amount up to 200 is
                    // accepted, and any tip is hidden.
                    if (Double.valueOf(redPacketAmount) > 200) {
                        showTip(WalletPaymentPresenter.getAmountLimitHint(true));
                        amountValid = false;
                    } else {
                        if (tipVisibility == View.VISIBLE) {
                            redPacketTipView.setVisibility(View.GONE);
                            AnimUtils.INSTANCE.slideOutTop(redPacketTipView);
                        }
                        amountValid = true;
                    }
                }
            }
            // Runs on every numeric path, valid or not, so a total such as 30000.00 is shown while
            // send stays disabled.
            updateSendButton();
            //设置红包总额
            String redPacketSum = String.format(Locale.US, getResources().getString(R.string.money), totalAmount);
            tvRedpacketMoney.setText(redPacketSum);
        } else {
            amountValid = false;
            updateSendButton();
            tvRedpacketMoney.setText("0.00");
        }
    }


    /**
     * 显示数量小键盘
     *
     * @param v
     * @param hasFocus
     */
    private void showCountKeyboard(View v, boolean hasFocus) {
        // Only gaining focus opens the popup; losing focus leaves it alone. The mode strings are
        // the same ones onViewClicked uses for each field.
        if (hasFocus) {
            //数量
            keyBoardPopWindow.setInputMode("1");
            keyBoardPopWindow.bindEditText(etRedpacketCount);
            showKeyBoard();
        }
    }

    /**
     * 显示金额小键盘
     *
     * @param v
     * @param hasFocus
     */
    private void showAmountKeyboard(View v, boolean hasFocus) {
        if (hasFocus) {
            //金额
            keyBoardPopWindow.setInputMode("0");
            keyBoardPopWindow.bindEditText(etRedpacket);
            showKeyBoard();
        }
    }

    /**
     * 钱包支付
     */
    private void payWithWallet() {
        // The callback is set before the check is shown. It passes payWay, passwordType and
        // password straight to submitRedPacket.
        redPacketManager.setVerifyCallback(new WalletPaymentPresenter.VerifyCallback() {
            @Override
            public void onVerified(String payWay, String passwordType, String password) {
                submitRedPacket(payWay, passwordType, password);
            }
        });
        String totalAmount = tvRedpacketMoney.getText().toString();
        redPacketManager.showPasswordCheck(totalAmount, titleView, context, false);
    }

    /**
     * Starts payment from the action button. The dismiss callback is registered before
     * checkWalletOpened, so it is in place whenever the presenter calls it.
     */
    private void onSendClicked() {
        //未设置金额无法点击
        if (!amountValid) {
            // The button only changes background when invalid, so taps still arrive here and are
            // dropped.
            return;
        }
        DisplayUtil.getInstance().hideKeyboard(context);
        AppConstants.isPlaying = false;
        if (redPacketManager == null) {
            redPacketManager = new WalletPaymentPresenter();
        }
        // When isPaused is set, payWithWallet goes straight to the password check with no balance
        // comparison. Otherwise the stored wallet balance is compared with the total first.
        if (AppConstants.isPaused) {
            redPacketManager.setDismissCallback(new WalletPaymentPresenter.DismissCallback() {
                @Override
                public void onDismiss() {
                    payWithWallet();
                }
            });
            redPacketManager.checkWalletOpened(context);
        } else {
            redPacketManager.setDismissCallback(new WalletPaymentPresenter.DismissCallback() {
                @Override
                public void onDismiss() {
                    //余额支付
                    String walletBalance = SettingsStore.getInstance().getWalletMoney();
                    double myWalletAmount = Double.parseDouble(walletBalance);
                    String totalRedPacketAmount = tvRedpacketMoney.getText().toString();
                    double redPacketAmount = Double.parseDouble(totalRedPacketAmount);
                    // Balance "50.00" against a total of "60.00" opens the recharge dialog;
                    // "60.00" against "60.00" goes on to the password check.
                    if (myWalletAmount >= redPacketAmount) {
                        redPacketManager.setVerifyCallback(new WalletPaymentPresenter.VerifyCallback() {
                            @Override
                            public void onVerified(String payWay, String passwordType, String password) {
                                submitRedPacket(payWay, passwordType, password);
                            }
                        });
                        redPacketManager.showPasswordCheck(totalRedPacketAmount, titleView, context, false);
                    } else {
                        //余额不足
                        SelectDialog selectDialog = new SelectDialog(context);
                        selectDialog.show();
                        // The insufficient-balance message is formatted with the stored balance
                        // string.
                        selectDialog.setContentText(String.format(getString(R.string.balance_insufficient), walletBalance));
                        selectDialog.setCancelText(getString(R.string.not_recharge));
                        selectDialog.setConfirmText(getString(R.string.immediately_recharge));
                        selectDialog.setListener(new SelectDialog.SelectDialogListener() {
                            @Override
                            public void onConfirm() {
                                //判断是否设置过支付密码
                                boolean isHadSettingPaypass = SettingsStore.getInstance().isHadSettingPaypass();
                                //已经设置了支付密码&&手势密码
                                if (SettingsStore.getInstance().isHadSettingGesture() && isHadSettingPaypass) {
                                    if (WalletHelper.needsVerification()) {
                                        WalletConfig.setBindCode(3);
                                        GestureVerifyActivity.start(context, true, true);
                                    } else {
                                        ReChargeActivity.start(context);
                                    }
                                } else {
                                    if (WalletHelper.needsVerification()) {
                                        WalletConfig.setBindCode(3);
                                        GestureVerifyActivity.start(context, true, false);
                                    } else {
                                        //我的钱包
                                        MyWalletActivity.Companion.start(context);
                                    }
                                }
                            }

                            // Declining the recharge runs nothing here.
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
            redPacketManager.checkWalletOpened(context);
        }
    }

    /**
     * 检查数量
     *
     * @param etCount
     * @return
     */
    private boolean isCountValid(int etCount) {
        // Returns a result only; the amountValid field is left to the caller.
        boolean amountValid = false;
        // A count within the limit hides any visible tip. Each refresh therefore starts with the
        // tip cleared, and later checks show it again if needed.
        int tipVisibility = redPacketTipView.getVisibility();
        // Only the upper bound of 100 is checked here. A count of 0 passes and is handled in
        // refreshAmount.
        if (etCount > 100) {
            //显示tip
            showTip(WalletPaymentPresenter.getMaxCountHint());
        } else {
            if (tipVisibility == View.VISIBLE) {
                redPacketTipView.setVisibility(View.GONE);
                AnimUtils.INSTANCE.slideOutTop(redPacketTipView);
            }
            amountValid = true;
        }
        return amountValid;
    }

    /**
     * Shows the tip with the given text, sliding it in when it was hidden.
     */
    private void showTip(String text) {
        // It slides in only when hidden, so back-to-back tips just swap the text without animating
        // again.
        if (redPacketTipView.getVisibility() == View.GONE) {
            redPacketTipView.setVisibility(View.VISIBLE);
            AnimUtils.INSTANCE.slideInTop(redPacketTipView);
        }
        redPacketTipView.setTipText(text);
    }

    /**
     * 更新按钮样式
     */
    public void updateSendButton() {
        // Only the background changes; the view stays clickable.
        if (amountValid) {
            actionButtonView.setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.red_packet_corner_five));
        } else {
            actionButtonView.setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.clear_red_packet_corner_five));
        }
    }

    /**
     * 显示普通红包（单个金额）布局
     */
    public void showRandomModeLabels() {
        // Labels for mode 0, where the amount field means the amount per person. Called from
        // initData and when the type toggle switches to mode 0.
        tvGroupRedPacketType.setText(getString(R.string.single_amount));
        tvRedpacketTypeTip.setText(getString(R.string.each_person_fixed_amount));
        tvRedpacketType.setText(getString(R.string.random_amount));
    }

    @Override
    public void finish() {
        // The exit animation runs after the activity is marked finishing.
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    public void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismissIfAlive();
            }
            // Set to null even when it was not showing, so showLoading always gets a fresh window
            // afterwards.
            loadingPopWindow = null;
        }
    }

    public void showLoading() {
        // Reuses the existing window while one is held.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    protected void initData() {
        context = this;
        // Registered here and unregistered in onDestroy; onEventMainThread receives the payment
        // events.
        EventBus.getDefault().register(this);
        // The mode starts at 1, so the screen first shows the labels from showFixedModeLabels.
        if (redPacketMode == 1) {
            showFixedModeLabels();
        } else if (redPacketMode == 0) {
            showRandomModeLabels();
        }
        //设置群成员人数
        String memberNumberCount = getIntent().getStringExtra("groupNumberCount");
        if (!TextUtils.isEmpty(memberNumberCount)) {
            groupMemberCount.setText(String.format(getString(R.string.group_member_number), memberNumberCount));
        } else {
            groupMemberCount.setVisibility(View.INVISIBLE);
        }
        keyBoardPopWindow = new KeyBoardPopWindow(this);
        // amountValid starts false, so the button first shows the disabled background.
        updateSendButton();
    }

    @Override
    protected void initView() {
        // Binds every @BindView field and the click handlers through the _ViewBinding class.
        ButterKnife.bind(this);
    }

    /**
     * 提交红包
     *
     * @param payWay
     * @param passwordType
     * @param password
     */
    public void submitRedPacket(String payWay, String passwordType, String password) {
        // Loading stays up until onFail or one of the order events dismisses it.
        showLoading();
        if (sendPresenter == null) {
            sendPresenter = new RedpacketPayPresenter(this);
        }
        // The listener is replaced on every submit, so only the latest order's id lands in
        // grabOrderId.
        sendPresenter.setPayListener(new StringLoadCallback() {
            @Override
            public void onFail() {
                dismissLoading();
            }

            @Override
            public void onLoaded(String stringData) {
                grabOrderId = stringData;
            }
        });
        String leaveMessage = etLeaveMessage.getText().toString().trim();
        HashMap<String, String> requestMap = new HashMap<>(32);
        if (!TextUtils.isEmpty(leaveMessage)) {
            requestMap.put("message", leaveMessage);
        } else {
            requestMap.put("message", defaultLeaveMessage);
        }
        requestMap.put("payWay", payWay);
        // The count is sent as typed and trimmed, not taken from redPacketCount.
        requestMap.put("redPacketNum", etRedpacketCount.getText().toString().trim());
        // Mode 0 sends type "00"; any other mode sends "01".
        if (redPacketMode == 0) {
            requestMap.put("redPacketType", "00");
        } else {
            requestMap.put("redPacketType", "01");
        }
        // Sends the same formatted total the user saw and confirmed in the password check.
        requestMap.put("totalAmount", tvRedpacketMoney.getText().toString());
        // Password fields are added only when a password type came back. clientId is added only
        // for type "1".
        if (passwordType != null) {
            requestMap.put("password", password);
            requestMap.put("passwordType", passwordType);
            if (passwordType.equals("1")) {
                requestMap.put("clientId", SettingsStore.getInstance().getClientId());
            }
        }
        sendPresenter.submitRedpacket(requestMap, payWay);
    }


    /**
     * 显示小键盘
     */
    public void showKeyBoard() {
        // Always anchored to the title view at the bottom of the window, whichever field is bound.
        keyBoardPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示拼手气（总金额）布局
     */
    public void showFixedModeLabels() {
        tvGroupRedPacketType.setText(getString(R.string.total_amount));
        tvRedpacketTypeTip.setText(getString(R.string.each_person_random_amount));
        tvRedpacketType.setText(getString(R.string.fixed_amount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_activity_send_multiple);
        StatusBarUtils.setLightStatusBar(this, true);
        // Removing the window background leaves the layout's own background as the only one drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events after the screen is gone. Both presenters are released
        // only if they were ever created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (redPacketManager != null) {
            redPacketManager.release();
        }
        if (sendPresenter != null) {
            sendPresenter.release();
        }
        dismissLoading();
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // The album name carries the action and the page size carries the error code.
        String action = albumSelection.getAlbumName();
        switch (action) {
            case "redpacket_effect":
                //红包
                dismissLoading();
                Intent intent = new Intent();
                String leaveMessage = etLeaveMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(leaveMessage)) {
                    intent.putExtra("leaveMessage", leaveMessage);
                } else {
                    // The same fallback as in submitRedPacket, so the result always carries a
                    // message.
                    intent.putExtra("leaveMessage", defaultLeaveMessage);
                }
                // Stays null if onLoaded never ran.
                intent.putExtra("grabOrderId", grabOrderId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case "wechatPayFinish":
                //微信支付完成
                if (sendPresenter == null) {
                    sendPresenter = new RedpacketPayPresenter(this);
                }
                // 0 confirms the order and -2 cancels it. Any other code changes nothing.
                int errorCode = albumSelection.getPageSize();
                if (errorCode == 0) {
                    //支付成功
                    sendPresenter.confirmOrder();
                } else if (errorCode == -2) {
                    //用户取消
                    sendPresenter.cancelOrder();
                }
                break;
            case "request_redpacket_effect":
                if (sendPresenter == null) {
                    sendPresenter = new RedpacketPayPresenter(this);
                }
                // A cancelled check only hides the loading popup and leaves the screen open.
                sendPresenter.setCancelListener(new CancelCallback() {
                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }
                });
                sendPresenter.checkOrder(grabOrderId);
                break;
            default:
                break;
        }
    }

    /**
     * et_leave_message is wired here but matches no case, so its click reaches default and does
     * nothing.
     */
    @OnClick({R.id.et_redpacket_count, R.id.tv_redpacket_type, R.id.et_redpacket, R.id.et_leave_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_redpacket:
                if (keyBoardPopWindow == null) {
                    keyBoardPopWindow = new KeyBoardPopWindow(this);
                }
                // Only rebinds when the popup is closed, so a tap while it is open for the other
                // field leaves it bound there.
                if (!keyBoardPopWindow.isShowing()) {
                    //金额
                    keyBoardPopWindow.setInputMode("0");
                    keyBoardPopWindow.bindEditText(etRedpacket);
                    showKeyBoard();
                }
                break;
            case R.id.et_redpacket_count:
                if (keyBoardPopWindow == null) {
                    keyBoardPopWindow = new KeyBoardPopWindow(this);
                }
                if (!keyBoardPopWindow.isShowing()) {
                    //数量
                    keyBoardPopWindow.setInputMode("1");
                    keyBoardPopWindow.bindEditText(etRedpacketCount);
                    showKeyBoard();
                }
                break;
            case R.id.tv_redpacket_type:
                //切换模式
                if (redPacketMode == 1) {
                    //点击从拼手气变为普通
                    showRandomModeLabels();
                    redPacketMode = 0;
                    refreshAmount(redPacketAmount, redPacketCount);
                } else if (redPacketMode == 0) {
                    //点击从普通变为拼手气
                    showFixedModeLabels();
                    redPacketMode = 1;
                    refreshAmount(redPacketAmount, redPacketCount);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        // Fills the title and button text, and shows the save icon that opens the record menu.
        titleView.setTitleText(getString(R.string.send_red_envelope));
        actionButtonView.setButtonText(getString(R.string.slip_money_into_red_envelope));
        titleView.showSaveIcon();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new RedPacketTitleView.TitleActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveIconClick() {
                // Uses the same lazily created presenter as payment.
                if (redPacketManager == null) {
                    redPacketManager = new WalletPaymentPresenter();
                }
                redPacketManager.showRecordMenu(titleView, context);
            }
        });
        // Focus opens the keypad for a field; the click handler in onViewClicked covers taps on a
        // field that already has focus.
        etRedpacketCount.setOnFocusChangeListener((v, hasFocus) -> showCountKeyboard(v, hasFocus));
        etRedpacket.setOnFocusChangeListener((v, hasFocus) -> showAmountKeyboard(v, hasFocus));
        etRedpacketCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etCount = etRedpacketCount.getText().toString().trim();
                if (!TextUtils.isEmpty(etCount)) {
                    // Empty text counts as 0, which refreshAmount treats as invalid.
                    redPacketCount = Integer.valueOf(etCount);
                } else {
                    redPacketCount = 0;
                }
                refreshAmount(redPacketAmount, redPacketCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRedpacket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text so a count change or a mode toggle can check it again later.
                redPacketAmount = etRedpacket.getText().toString().trim();
                refreshAmount(redPacketAmount, redPacketCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every tap goes to onSendClicked, which checks amountValid itself.
        actionButtonView.setListener(() -> onSendClicked());
    }
}
