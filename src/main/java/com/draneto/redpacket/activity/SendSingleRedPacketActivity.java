/*
 * Runs the screen for sending one red packet: the user enters an amount through a pop-up keypad
 * and an optional message, and the action button counts as enabled only for amounts above 0 and up
 * to 200. On click, a wallet presenter checks the wallet, then either asks for a password or, when
 * the stored balance is below the displayed total, offers a recharge dialog. A verified password
 * leads to sendRedPacket, which submits the order through the pay presenter and stores the
 * returned order id. EventBus events then drive the rest: checking the order, handling WeChat pay
 * results, and finally returning the message and order id to the caller.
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
import app.event.AlbumSelection;
import album.media.StatusBarUtils;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;
import wallet.redpacket.ui.WalletPaymentPresenter;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendSingleRedPacketActivity extends BaseActivity {

    @BindView(R.id.redpacket_tip)
    RedPacketTipView redPacketTipView;
    @BindView(R.id.title_view)
    RedPacketTitleView titleView;
    @BindView(R.id.red_packet_money)
    EditText redPacketMoney;
    @BindView(R.id.et_leave_message)
    ContainsEmojiEditText etLeaveMessage;
    @BindView(R.id.tv_redpacket_money)
    TextView tvRedpacketMoney;
    @BindView(R.id.action_btn_view)
    ActionButtonView actionBtnView;

    /**
     * Set to this in initData and used as the context for pop-ups, dialogs and started screens, so
     * it is null for anything that runs before initData.
     */
    private Activity hostActivity = null;

    private KeyBoardPopWindow keyBoardPopWindow = null;

    /**
     * Written only by onAmountChanged; it gates the action button's click handler and picks the
     * button background.
     */
    private boolean isAmountValid =false;

    private WalletPaymentPresenter paymentPasswordHelper = null;

    private RedpacketPayPresenter payHelper = null;

    /**
     * Filled by the pay listener's onLoaded; stays null until then, and is passed to checkOrder
     * and returned in the result intent.
     */
    private String grabOrderId = null;

    private LoadingPopWindow loadingPopWindow = null;

    /**
     * Static, so it is read once from the application context when the class loads; it replaces an
     * empty trimmed message both in the request and in the result intent.
     */
    private static final String defaultLeaveMessage = MyApplication.getAppContext().getString(R.string.default_leave_message);

    /**
     * Dropping the reference makes the next showLoading build a new window; calling this when
     * nothing is shown does nothing.
     */
    public void dismissLoading() {
        if (loadingPopWindow!=null){
            if (loadingPopWindow.isShowing()){
                loadingPopWindow.dismissIfAlive();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * Lazily created, so repeated calls reuse one window until dismissLoading clears it.
     */
    public void showLoading() {
        if (loadingPopWindow==null){
            loadingPopWindow = new LoadingPopWindow(hostActivity);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * The loading window stays up after a successful submit; only onFail, or the later
     * "redpacket_effect" event, dismisses it.
     */
    public void sendRedPacket(String payWay,String passwordType,String password){
        showLoading();
        if (payHelper==null){
            payHelper = new RedpacketPayPresenter(this);
        }
        // The listener is replaced on every call, so only the latest submit's result updates
        // grabOrderId.
        payHelper.setPayListener(new StringLoadCallback() {

            @Override
            public void onFail() {
                dismissLoading();
            }

            @Override
            public void onLoaded(String value) {
                grabOrderId = value;
            }
        });

        String leaveMessage = etLeaveMessage.getText().toString().trim();
        // Every value is a String, so the count and amount are sent as text.
        HashMap<String,String> params = new HashMap<>(32);
        if (!TextUtils.isEmpty(leaveMessage)){
            params.put("message",leaveMessage);
        }else
            params.put("message",defaultLeaveMessage);
        params.put("payWay",payWay);
        // The count is fixed at 1 for this single-packet screen.
        params.put("redPacketNum","1");
        params.put("redPacketType","00");
        // The amount comes from the formatted display text, not the raw input, so it carries
        // whatever the money format produced in onAmountChanged.
        params.put("totalAmount",tvRedpacketMoney.getText().toString());
        // A null passwordType sends no password fields; type "1" also adds the stored client id.
        if (passwordType!=null){
            params.put("password",password);
            params.put("passwordType",passwordType);
            if (passwordType.equals("1")){
                params.put("clientId", SettingsStore.getInstance().getClientId());
            }
        }

        payHelper.submitRedpacket(params,payWay);
    }

    public void showKeyBoard() {
        // Requires initData to have created the keypad; titleView only serves as the anchor for
        // placing it at the bottom of the window.
        keyBoardPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default transition.
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without it none of the onEventMainThread cases
        // would ever fire.
        EventBus.getDefault().register(this);
        keyBoardPopWindow = new KeyBoardPopWindow(this);
        hostActivity = this;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and wires the @OnClick handler through the generated binding
        // class; every view field is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_activity_send_single);
        StatusBarUtils.setLightStatusBar(this, true);
        // Removes the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, then releases both presenters and the loading window, so none of them
        // outlives the activity.
        EventBus.getDefault().unregister(this);
        if (paymentPasswordHelper != null) {
            paymentPasswordHelper.release();
        }
        if (payHelper != null) {
            payHelper.release();
        }
        dismissLoading();
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        switch (event.getAlbumName()) {
            // Final step of a successful send: it returns RESULT_OK with the message, or the
            // default when empty, plus grabOrderId, then closes the screen.
            case "redpacket_effect":
                dismissLoading();
                Intent intent = new Intent();
                String leaveMessage = etLeaveMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(leaveMessage)) {
                    intent.putExtra("leaveMessage", leaveMessage);
                } else
                    intent.putExtra("leaveMessage",defaultLeaveMessage);
                intent.putExtra("grabOrderId", grabOrderId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Asks the presenter to check the stored order; a cancel from that check only hides
            // the loading window.
            case "request_redpacket_effect":
                if (payHelper==null){
                    payHelper = new RedpacketPayPresenter(this);
                }
                payHelper.setCancelListener(new CancelCallback() {
                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }
                });
                payHelper.checkOrder(grabOrderId);
                break;
            // The presenter is created on demand so this event is handled even if sendRedPacket
            // never ran; the code comes from the event's page size, where 0 confirms, -2 cancels
            // and any other value is ignored.
            case "wechatPayFinish":
                if (payHelper==null)
                    payHelper = new RedpacketPayPresenter(this);
                int code = event.getPageSize();
                if (code == 0) {
                    payHelper.confirmOrder();
                } else if (code == -2) {
                    payHelper.cancelOrder();
                }
                break;
        }
    }

    @OnClick({R.id.red_packet_money, R.id.et_leave_message})
    public void onViewClicked(View view) {
        // Only the amount field is acted on; a click on the message field falls through and does
        // nothing.
        if (view.getId() == R.id.red_packet_money) {
            if (keyBoardPopWindow == null) {
                keyBoardPopWindow = new KeyBoardPopWindow(this);
            }

            // Binding and showing only when hidden avoids opening the keypad twice when both click
            // and focus fire.
            if (!keyBoardPopWindow.isShowing()) {
                keyBoardPopWindow.bindEditText(redPacketMoney);
                showKeyBoard();
            }
        }
    }

    @Override
    protected void setData() {
        // The button starts with the disabled background because isAmountValid starts false.
        titleView.setTitleText(getString(R.string.send_red_envelope));
        updateActionButtonBackground();
        actionBtnView.setButtonText(getString(R.string.slip_money_into_red_envelope));
        titleView.showSaveIcon();
    }

    @Override
    protected void setListener() {

        titleView.setTitleListener(new RedPacketTitleView.TitleActionListener() {
            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveIconClick() {
                // Created lazily and shared with the action button flow, so both use the same
                // presenter and its callbacks.
                if (paymentPasswordHelper == null) {
                    paymentPasswordHelper = new WalletPaymentPresenter();
                }
                paymentPasswordHelper.showRecordMenu(titleView, hostActivity);
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        redPacketMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so every edit re-validates
                // the full amount.
                String amount = redPacketMoney.getText().toString().trim();
                onAmountChanged(amount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus also opens the keypad, so both tapping and focusing the field show it.
        redPacketMoney.setOnFocusChangeListener((view, focus) -> onMoneyFocusChanged(view, focus));

        actionBtnView.setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                // 按钮被点击了
                if (isAmountValid){
                    DisplayUtil.getInstance().hideKeyboard(hostActivity);
                    AppConstants.isPlaying = false;
                    if (paymentPasswordHelper==null){
                        paymentPasswordHelper = new WalletPaymentPresenter();
                    }
                    // When isPaused is set, the balance comparison is skipped and the password
                    // prompt opens once the wallet check dismisses.
                    if (AppConstants.isPaused){
                        paymentPasswordHelper.setDismissCallback(() -> requestPasswordVerify());
                        paymentPasswordHelper.checkWalletOpened(hostActivity);
                    }else {
                        paymentPasswordHelper.setDismissCallback(new WalletPaymentPresenter.DismissCallback() {
                            @Override
                            public void onDismiss() {
                                // Both values must parse as numbers; for example, a balance of
                                // "10.00" against a total of "12.50" falls to the recharge dialog.
                                String result = SettingsStore.getInstance().getWalletMoney();
                                double money = Double.parseDouble(result);
                                String total = tvRedpacketMoney.getText().toString();
                                double need = Double.parseDouble(total);
                                if (money >= need) {
                                    paymentPasswordHelper.setVerifyCallback(new WalletPaymentPresenter.VerifyCallback() {
                                        @Override
                                        public void onVerified(String payWay, String passwordType, String password) {
                                            sendRedPacket(payWay, passwordType, password);
                                        }
                                    });
                                    // Success ends in sendRedPacket with whatever pay way and
                                    // password the presenter reports.
                                    paymentPasswordHelper.showPasswordCheck(total, titleView, hostActivity, false);
                                } else {
                                    SelectDialog dialog = new SelectDialog(hostActivity);
                                    dialog.show();
                                    // The dialog text embeds the raw stored balance string.
                                    dialog.setContentText(String.format(getString(R.string.balance_insufficient), result));
                                    dialog.setCancelText(getString(R.string.not_recharge));
                                    dialog.setConfirmText(getString(R.string.immediately_recharge));
                                    dialog.setListener(new SelectDialog.SelectDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            boolean hadPayPassword = SettingsStore.getInstance().isHadSettingPaypass();
                                            // Users with both a gesture and a pay password go
                                            // toward recharge, others toward the wallet page;
                                            // either way a required verification first sets bind
                                            // code 3 and opens gesture verification instead.
                                            if (SettingsStore.getInstance().isHadSettingGesture() && hadPayPassword) {
                                                //去充值
                                                if (WalletHelper.needsVerification()){
                                                    WalletConfig.setBindCode(3);
                                                    GestureVerifyActivity.start(hostActivity,true,true);
                                                }else {
                                                    ReChargeActivity.ignoreResult(hostActivity);
                                                }
                                            } else {
                                                if (WalletHelper.needsVerification()){
                                                    WalletConfig.setBindCode(3);
                                                    GestureVerifyActivity.start(hostActivity,true,false);
                                                }else {
                                                    MyWalletActivity.Companion.start(hostActivity);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                        // The dismiss callback is registered before this call so it is in place
                        // when the wallet check ends.
                        paymentPasswordHelper.checkWalletOpened(hostActivity);
                    }
                }

            }

            // Same verify step as the balance path, but without comparing the balance to the
            // total.
            private void requestPasswordVerify() {
                paymentPasswordHelper.setVerifyCallback(new WalletPaymentPresenter.VerifyCallback() {
                    @Override
                    public void onVerified(String payWay, String passwordType, String password) {
                        sendRedPacket(payWay, passwordType, password);
                    }
                });

                String total = tvRedpacketMoney.getText().toString();
                paymentPasswordHelper.showPasswordCheck(total, titleView, hostActivity,false);
            }
        });
    }

    /**
     * 金额发生变化
     */
    private void onAmountChanged(String value) {
        // An empty field disables sending and resets the display to "0.00".
        if (TextUtils.isEmpty(value)) {
            isAmountValid = false;
            // 按钮变成灰色
            updateActionButtonBackground();
            tvRedpacketMoney.setText("0.00");
            return;
        }
        Double valueDouble;
        try {
            // Input that does not parse, such as a lone ".", is treated like an empty field.
            valueDouble = Double.valueOf(value);
        } catch (NumberFormatException e) {
            isAmountValid = false;
            updateActionButtonBackground();
            tvRedpacketMoney.setText("0.00");
            return;
        }
        // Checking the current visibility makes the slide animations run only on a real change,
        // not on every keystroke.
        int tipVisibility = redPacketTipView.getVisibility();
        // For example, "250" shows the limit tip and leaves sending disabled, "12.5" hides the tip
        // and enables it, and "0" hides the tip and disables it.
        if (valueDouble > 200) {
            if (tipVisibility == View.GONE) {
                redPacketTipView.setVisibility(View.VISIBLE);
                AnimUtils.INSTANCE.slideInTop(redPacketTipView);
            }
            isAmountValid = false;
        } else if (valueDouble > 0) {
            if (valueDouble <= 200) {
                if (tipVisibility == View.VISIBLE) {
                    redPacketTipView.setVisibility(View.GONE);
                    AnimUtils.INSTANCE.slideOutTop(redPacketTipView);
                }
                isAmountValid = true;
            }
        } else{
            if (tipVisibility == View.VISIBLE) {
                redPacketTipView.setVisibility(View.GONE);
                AnimUtils.INSTANCE.slideOutTop(redPacketTipView);
            }
            isAmountValid = false;
        }
        // Reached for every parsable number, including those over the limit, so the display still
        // shows the value typed.
        updateActionButtonBackground();
        // Locale.US keeps the formatted text independent of the device locale, which matters
        // because this text is later parsed and sent as totalAmount.
        String resultValue = String.format(Locale.US, getResources().getString(R.string.money), valueDouble);
        tvRedpacketMoney.setText(resultValue);
    }

    /**
     * 金额输入框激活状态发生变化
     */
    private void onMoneyFocusChanged(View view, boolean focus) {
        // Losing focus does nothing; the keypad is not hidden here.
        if (focus) {
            keyBoardPopWindow.bindEditText(redPacketMoney);
            showKeyBoard();
        }
    }

    /**
     * 根据页面的状态更新按钮的背景
     */
    public void updateActionButtonBackground() {
        // Only the background changes; the click handler checks isAmountValid separately.
        if (isAmountValid) {
            actionBtnView.setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.red_packet_corner_five));
        } else {
            actionBtnView.setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.clear_red_packet_corner_five));
        }
    }


}
