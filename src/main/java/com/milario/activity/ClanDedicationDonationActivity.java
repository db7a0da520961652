/*
 * Drives the screen for donating to the user's clan: the amount is typed through a keypad popup, a
 * payment way is picked, and the user confirms. setData reads three wallet freeze flags and the
 * stored balance to decide whether wallet payment may be selected. The amount watcher keeps the
 * confirm button and wallet availability in step with the typed text. Confirming checks the amount
 * against the stored minimum and maximum, then runs the wallet presenter's checks; when the
 * selected way is "03", fingerprint or password verification comes before submitDonationOrder
 * builds the request map. Payment results arrive as EventBus events, which either query the pay
 * status, report failure, or close the screen with a refresh flag.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;
import com.milario.util.ClanDataHelper;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.KeyBoardPopWindow;
import com.common.widght.popwindow.PayPasswordPopup;
import com.draneto.addingfee.activity.BindServicePersonalActivity;
import com.draneto.addingfee.fragment.GnBindFragment;
import com.draneto.mycenter.utils.IpUtils;
import com.draneto.mywallet.activity.SelectWayFindPayPassActivity;
import com.draneto.mywallet.view.PayWaySelectView;

import app.common.SettingsStore;
import app.common.ToastHelper;
import app.common.WalletPrefs;
import app.presenter.InitDataHandler;
import app.presenter.WalletController;
import app.callback2.ErrorSuccessCallback;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.event.AlbumSelection;
import androidx.core.content.ContextCompat;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.util.WalletHelper;
import wallet.redpacket.ui.WalletPaymentPresenter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles clicks on etCount and tvCommit through onClick(View); the bind-service row reaches the
 * no-argument onClick() through the binding class instead.
 */
public class ClanDedicationDonationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_view_donation)
    TitleView titleView;
    @BindView(R.id.tv_clan_donation_to)
    TextView tvClan;
    @BindView(R.id.et_clan_donation_count)
    EditText etCount;
    @BindView(R.id.selectPayWay)
    PayWaySelectView payWaySelectView;
    @BindView(R.id.tv_sure_donation)
    TextView tvCommit;

    @BindView(R.id.et_clan_donation_remark)
    EditText etRemark;

    private PayPasswordPopup passwordPopWindow;

    /**
     * Created on the first confirm click whose amount is within bounds, reused for later clicks,
     * and released and cleared in onDestroy.
     */
    private WalletPaymentPresenter paymentHelper = null;


    private String clanName;
    /**
     * Set only by updateCommitButton; while false, the confirm click returns at once.
     */
    private boolean canCommit = false;//确认提交按钮是否可点击
    /**
     * Set once in setData when any freeze flag is on; from then on both setData and
     * updateWalletSelection keep wallet payment unselectable.
     */
    private boolean moneyFrozen = false;

    private KeyBoardPopWindow keyboardPopWindow;
    /**
     * Mirrors whether etCount has focus, so a click on the field reopens the keypad only while it
     * is focused.
     */
    private boolean popupEnabled =false;


    private SettingsStore userManager = null;//用户管理类

    /**
     * Parsed from the field at the confirm click and sent as tradeAmount by string concatenation,
     * so a typed 50 is sent as "50.0".
     */
    private double donationAmount;
    /**
     * Assigned inside setData's condition only when the balance string passes isValidAmount; if it
     * stays null, updateWalletSelection treats the user as having no balance.
     */
    private Double walletMoney;
    @BindView(com.bclc.picture.R.id.bottom_line)
    TextView bottomLine;

    private WalletController donationPresenter;
    private String remark;

    @BindView(R.id.tv_clan_donation_limit)
    TextView tvLimit;
    @BindView(R.id.tv_clan_donation_util)
    TextView tvUtil;


    @BindView(R.id.tv_bind_service_count)
    TextView tvBindServiceCount;//绑定服务人员数量
    @BindView(R.id.ll_bind_service_personal)
    LinearLayout llBindServicePersonal;//是否显示绑定联系人布局

    /**
     * Created lazily in submitDonationOrder to read bound service personnel; released in
     * onDestroy.
     */
    private InitDataHandler servicePersonManager = null;//服务人员数据

    @Override
    protected void setData() {
        payWaySelectView.setText(getString(R.string.select_way_of_donation));
        payWaySelectView.setWalletVisible(true);
        payWaySelectView.setAlipayAccount(getString(R.string.recommended_for_alipay));
        payWaySelectView.setWxAccount(getString(R.string.recommended_fro_we_chat));

        // Any one of these three flags marks the balance as frozen.
        boolean allUserWalletFreezeState =  WalletPrefs.getInstance().isAllUserWalletFreezeState();
        boolean allUserWithdrawFreezeState =  WalletPrefs.getInstance().isAllUserWithdrawFreezeState();
        boolean userWalletFreezeState =  WalletPrefs.getInstance().isUserWalletFreezeState();
        // userManager is assigned in initData, so initData must have run before this line.
        String stringMoney =  userManager.getWalletMoney();
        String walletContent;
        if (allUserWalletFreezeState || allUserWithdrawFreezeState || userWalletFreezeState) {
            moneyFrozen = true;
        }

        if (moneyFrozen) {
            walletContent = getString(R.string.change_is_frozen);
        } else {
            // A missing balance is shown and tested as "0".
            if (stringMoney == null || stringMoney.length() == 0) {
                stringMoney = "0";
            }
            // A balance of "12.5" is parsed to 12.5 and put into the current_loose_change_count
            // format string.
            double wallet = Double.parseDouble(stringMoney);
            String wallteText = getString(R.string.current_loose_change_count);
            walletContent = String.format(wallteText, wallet);
        }
        // The assignment inside the condition stores the parsed balance for updateWalletSelection.
        // Wallet is preselected only for a positive, unfrozen balance; "0" passes the pattern but
        // fails the > 0 test, so the default way is applied and wallet is locked.
        if (isValidAmount(stringMoney) && (walletMoney = Double.valueOf(stringMoney)) >0) { //有正零钱
            if (moneyFrozen) {
                payWaySelectView.applyDefaultWay();
                payWaySelectView.setAllowSelectWallet(false);
            } else { //余额正常未被冻结
                payWaySelectView.selectWalletWay();
                payWaySelectView.setAllowSelectWallet(true);
            }
        } else {
            payWaySelectView.applyDefaultWay();
            payWaySelectView.setAllowSelectWallet(false);
        }

        payWaySelectView.setWalletCountText(walletContent);

        tvCommit.setText(getString(R.string.sure_donation1));

        String donationLimitStr =  getString(R.string.donation_limit_count);
        // Arguments go maximum first, then minimum, both read from SettingsStore.
        tvLimit.setText(String.format(donationLimitStr,String.valueOf(userManager.getMaxDonationMoney()),String.valueOf(userManager.getMinDonationMoney())));

    }

    @Override
    protected void setListener() {
        etCount.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // The title's text action opens the donation record list.
                Intent intent = new Intent(ClanDedicationDonationActivity.this,ClanDonationRecordActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and stores the trimmed text in countText, which
                // both update methods read.
                countText = etCount.getText().toString().trim();
                if (countText.length()>0) {
                    tvUtil.setVisibility(View.VISIBLE);
                } else {
                    tvUtil.setVisibility(View.GONE);
                }
                // Both updates run on every change, so the button and wallet availability always
                // follow the current text.
                updateCommitButton();
                updateWalletSelection();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCount.setOnFocusChangeListener((view,hasFocus) -> onCountFocusChanged(view,hasFocus));
    }

    /**
     * Gaining focus shows the keypad at the bottom of the window, anchored on titleView, and
     * allows reopening it on click; losing focus stops that.
     */
    private void onCountFocusChanged(View view, boolean hasFocus) {
        if (hasFocus){
            popupEnabled = true;
            keyboardPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        }else {
            popupEnabled = false;
        }
    }

    private String countText;

    /**
     * Text rejected by ClanDataHelper.isNumeric returns early and leaves the button as it was.
     * Accepted, non-empty text turns the button blue and shows the amount; for example, "20" is
     * parsed to 20.0 and formatted into sure_donation.
     */
    private void updateCommitButton() {
        if (!ClanDataHelper.isNumeric(countText)) return;
        if (countText.length() > 0) {
            tvCommit.setBackground(ContextCompat.getDrawable(ClanDedicationDonationActivity.this, R.drawable.blue_corner_five));
            String formatString = String.format(getResources().getString(R.string.sure_donation), Double.valueOf(countText));
            tvCommit.setText(formatString);
            canCommit = true;
        } else {
            tvCommit.setBackground(ContextCompat.getDrawable(ClanDedicationDonationActivity.this, R.drawable.grey_conner_five2));
            tvCommit.setText(getString(R.string.sure_donation1));
            canCommit = false;
        }

    }

    /**
     * Wallet stays selectable only while the balance is unfrozen and positive and the typed amount
     * does not exceed it. With a balance of 30, typing 50 disables wallet and typing 30 enables
     * it. Non-numeric text returns early and keeps the previous state.
     */
    private void updateWalletSelection() {
        if (!moneyFrozen && walletMoney != null && walletMoney > 0) {  //如果当前有零钱
            if (!ClanDataHelper.isNumeric(countText)) return;
            if (countText.length() > 0) { //已输入捐赠数额
                if (Double.valueOf(countText) > walletMoney) { //捐赠数额大于零钱总额
                    payWaySelectView.setAllowSelectWallet(false);
                } else { //捐赠数额小于等于零钱总额
                    payWaySelectView.setAllowSelectWallet(true);
                }
            } else { //未输入捐赠数额的情况
                payWaySelectView.setAllowSelectWallet(true);
            }
        } else { //如果零钱为空默认
            payWaySelectView.setAllowSelectWallet(false);
        }

    }

    private ClanDedicationDonationActivity activity;

    @Override
    protected void initData() {

        // Clears any stored service personnel so the screen starts with none bound; onBackPressed
        // reads the same value.
        WalletPrefs.getInstance().setServicePersonal("");
        userManager = SettingsStore.getInstance();
        activity = this;
        donationPresenter = new WalletController(ClanDedicationDonationActivity.this);
        String orgId =  AppPrefs.getOrgId(this);
        // The bind-status listener registered next shows or hides the bind-service row from the
        // result of this check.
        donationPresenter.requestCodeCheck( "03", orgId);
        donationPresenter.setBindStatusListener(visible -> setBindServiceVisible(visible));
        keyboardPopWindow = new KeyBoardPopWindow(MyApplication.getInstance());
        // The keypad writes into etCount. Requesting focus and setting popupEnabled means the
        // first click on the field shows the keypad.
        keyboardPopWindow.bindEditText(etCount);
         etCount.requestFocus();
        popupEnabled = true;
        // Registered for AlbumSelection events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }




    /**
     * On success, submits with type "1" and sends the stored fingerprint value in the password
     * field. Choosing the password option opens the password popup. onError does nothing, so the
     * user stays on the screen and can confirm again.
     */
    private void verifyPayment() {
        FingerprintVerifier.verify(this, new FingerprintCallback() {
            @Override
            public void onFingerprintSuccess() { //验证成功回调
                String fingerprint = SettingsStore.getInstance().getFingerprint();
                submitDonationOrder("1",fingerprint);
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                //验证错误

            }

            @Override
            public void onAvailabilityChanged(boolean isAvailable) {
            }

            @Override
            public void onUsePassword() {
                //改用密码支付
                showPasswordDialog();
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
    }






    /**
     * Dims the window to 0.7, and the popup's dismiss listener restores it to 1.0. A new popup
     * replaces passwordPopWindow on each call, and checkPayPassword dismisses whichever popup is
     * current.
     */
    private void showPasswordDialog() {
        //设置activity透明度
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        passwordPopWindow = new PayPasswordPopup(ClanDedicationDonationActivity.this, (psw) -> { //点击确定回调
            checkPayPassword(psw);
        });
        String content = etCount.getText().toString().trim();
        passwordPopWindow.setWithdrawInfo(content, "03");
        passwordPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        passwordPopWindow.setOnDismissListener(() -> { //关闭监听回调
            restoreWindowAlpha();
        });
    }
    /**
     * Null or empty input returns false. Otherwise the pattern allows an optional sign followed by
     * any mix of digits and dots, so "12.5" and "-3" match while "1,000" and "abc" do not.
     */
    public static boolean isValidAmount(String content) {
        if (content == null || content.length() == 0) {
            return false;
        }
        Matcher matcher = numberPattern.matcher(content);
        return matcher.matches();
    }
    static final Pattern numberPattern = Pattern.compile("^[-\\+]?[.\\d]*$");

    @Override
    protected void initView() {
        // Binding must come first, because the following lines use tvClan and titleView.
        ButterKnife.bind(this);
        // clanName is reused later in the request's body, tradeRemark and subject text.
        clanName =  AppPrefs.getOrgName(this);
        tvClan.setText(clanName);
        titleView.setTitleText(getString(R.string.online_donation));
        titleView.setTvSaveText(getString(R.string.donation_record));
        titleView.showTvSave();
    }


    private void setBindServiceVisible(boolean visible){
        if (visible){
            llBindServicePersonal.setVisibility(View.VISIBLE);
        }else {
            llBindServicePersonal.setVisibility(View.GONE);
        }
    }



    /**
     * The password is handed to the presenter before the check is requested. On error the popup
     * closes; a non-empty message offers retry, which reopens the popup, or the forgot-password
     * flow, while an empty message simply closes it. On success the donation is submitted with
     * type "0".
     */
    private void checkPayPassword(String password) {
        donationPresenter.submitPassword(password); //设置支付密码
        donationPresenter.requestPasswordCheck(new ErrorSuccessCallback() {  //校验密码开始
            @Override
            public void onError(String error) {
                passwordPopWindow.dismiss();
                if (!TextUtils.isEmpty(error)) {
                    SelectDialog selectDialog = new SelectDialog(activity);
                    selectDialog.show();
                    selectDialog.setContentText(error);
                    selectDialog.setCancelText(getString(R.string.forget_password));
                    selectDialog.setConfirmText(getString(R.string.resume_input));
                    selectDialog.setListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onConfirm() {
                            showPasswordDialog();
                        }

                        @Override
                        public void onCancel() {
                            SelectWayFindPayPassActivity.launch(activity, false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                passwordPopWindow.dismiss();
                submitDonationOrder("0",password);
            }
        });
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * When WalletHelper.isFingerprintPayEnabled() is true, fingerprint verification runs first with
     * password as the fallback; otherwise the password popup opens directly.
     */
    private void startPaymentVerify() {
        if (WalletHelper.isFingerprintPayEnabled()) { //已开启指纹支付
            verifyPayment(); //指纹支付验证
        } else {
            showPasswordDialog();
        }
    }



    private void submitDonation() {
        // The remark read here is sent as description in submitDonationOrder.
        remark = etRemark.getText().toString().trim();
        String payType =payWaySelectView.getSelectWay();
        // Way "03" goes through the wallet status check, whose callback starts verification. Other
        // ways submit with null type and password, so no password fields are added to the request.
        if (payType.equals("03")) {
            paymentHelper.setActionCallback(() -> startPaymentVerify());
            paymentHelper.checkWalletStatus(this);
        } else {
            submitDonationOrder(null, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, refreshes the count from
        // GnBindFragment.itemCount; a count of 0 hides the text.
        if (resultCode == RESULT_OK){ //成功绑定服务人员
            if (GnBindFragment.itemCount==0){ //未关联服务人员
                tvBindServiceCount.setVisibility(View.GONE);
            }else { //已关联服务人员
                tvBindServiceCount.setVisibility(View.VISIBLE);
                String text = String.format(getResources().getString(R.string.bind_service_tip), String.valueOf(GnBindFragment.itemCount));
                tvBindServiceCount.setText(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A stored value longer than two characters counts as bound personnel. Confirming the
        // dialog clears it and finishes; cancelling stays on the screen. The title's back action
        // also comes through here.
        if (WalletPrefs.getInstance().getServicePersonal().length()>2){ //已关联服务人员
            SelectDialog selectDialog = new SelectDialog(this);
            selectDialog.show();
            selectDialog.setContentText(TextFormatter.getInstance().format("系统检测到您已绑定服务人员，如果退出，绑定的服务人员将被清空,确定退出"));
            selectDialog.setListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    WalletPrefs.getInstance().setServicePersonal("");
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_clan_donation_count:
                if(popupEnabled){
                    keyboardPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.tv_sure_donation:
                // With a minimum of 1 and a maximum of 1000, 0.5 shows the minimum tip, 2000 shows
                // the maximum tip, and 100 goes on to the wallet checks.
                if (!canCommit) return;
                donationAmount = Double.parseDouble(etCount.getText().toString().trim());
                if (donationAmount < userManager.getMinDonationMoney()) {
                    String minTip =  getString(R.string.tip_donation_min_count);
                    ToastHelper.getInstance().showDialog(MyApplication.getInstance(), minTip);
                } else if (donationAmount > userManager.getMaxDonationMoney()) {
                    String maxTip = getString(R.string.tip_donation_max_count);
                    ToastHelper.getInstance().showDialog(MyApplication.getInstance(), maxTip);
                } else {
                    if (paymentHelper == null){
                        paymentHelper = new WalletPaymentPresenter();
                    }
                    // The dismiss callback is set again on every click, so submitDonation runs
                    // once the presenter signals that its wallet-opened check is done.
                    paymentHelper.setDismissCallback(() -> submitDonation());
                    paymentHelper.checkWalletOpened(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_honor_donation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static code to 100 whenever this screen is destroyed.
        ActivityState.code = 100;
        EventBus.getDefault().unregister(this);
        if (servicePersonManager !=null) {
            servicePersonManager.release();
        }
        if (paymentHelper !=null) {
            paymentHelper.release();
            paymentHelper = null;
        }
        if (keyboardPopWindow!=null) {
            keyboardPopWindow.dismiss();
            keyboardPopWindow = null;
        }
    }


    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        switch (event.getAlbumName()) {
            // The pay result code travels in getPageSize: 0 asks for the pay status, -2 reports a
            // failed trade, and any other value is ignored.
            case "wechatPayFinish":
                int payCode =event.getPageSize();
                if (payCode == 0) {
                    donationPresenter.requestPayStatus();
                } else  if (payCode == -2) {
                    donationPresenter.onTradeFailed();
                } else {

                }
                break;
            // Shows the success toast, returns result code 1 with isNeedFlash set, and finishes.
            case "freshWalletMoney":
                ToastHelper.getInstance().showDialog(MyApplication.getInstance(), getString(R.string.donation_success));
                Intent intent = new Intent();
                intent.putExtra("isNeedFlash", true);
                setResult(1, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 确认支付
     *
     * @param paymentType 值为“0”采用密码支付，“1”采用指纹支付
     */
    public void submitDonationOrder(String paymentType, String password) {
        final HashMap<String, Object> map = new HashMap<>(32);
        // Password fields are added only for verified payments; clientId is added only for type
        // "1".
        if (paymentType!=null){
            map.put("password", password);
            map.put("passwordType", paymentType);
            if (paymentType.equals("1")){ //指纹支付
                map.put("clientId", SettingsStore.getInstance().getClientId());
            }
        }
        map.put("bizType","03");
        // body joins its parts with "-", while tradeRemark and subject use "_".
        final String tradeRemark = getString(R.string.donation) +"-"+ clanName;
        map.put("body", tradeRemark);
        String payWay =payWaySelectView.getSelectWay();
        map.put("payWay", payWay);
        String donationAmount = "" + ClanDedicationDonationActivity.this.donationAmount;
        map.put("tradeAmount", donationAmount);

        //绑定服务人员
        if (servicePersonManager==null){
            servicePersonManager = new InitDataHandler(this);
        }
        // A non-empty value is parsed as a JSON array; if parsing fails, the stack trace is
        // printed and servicePersonList is left out of the request.
        String  bindServiceName =  servicePersonManager.getBindServiceName();
        if (!TextUtils.isEmpty(bindServiceName)){
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(bindServiceName);
                map.put("servicePersonList", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("personCodes","");
        map.put("spbillCreateIp", IpUtils.getIpAddress(this));
        map.put("description", remark);
        map.put("tradeRemark", getString(R.string.donation) +"_"+ clanName);
        final String subject = getString(R.string.donation) ;
        map.put("subject", subject +"_"+ clanName);
        String orgId =  AppPrefs.getOrgId(ClanDedicationDonationActivity.this);
        map.put("orgId", orgId);
        // The raw cast passes the map to the presenter as a plain HashMap.
        donationPresenter.requestPayWithParams((HashMap) map);
    }


    /**
     * Holds one shared static code; here it is only reset to 100, in onDestroy.
     */
    public static class ActivityState {
        public static int code = 100;
    }

    /**
     * 绑定服务人员
     */

    @OnClick(R.id.ll_bind_service_personal)
    public void onClick() {
        // Opens the bind-service screen with "03"; its RESULT_OK comes back to onActivityResult,
        // which refreshes the bound count.
        BindServicePersonalActivity.launch(this,"03");
    }
}
