/*
 * Shows a fee name and amount passed in by start(), lets the user pick a payment way and sends the
 * payment request through WalletController. Tapping the confirm button runs
 * WalletPaymentPresenter's wallet-opened check, and its dismiss callback calls submitPayment.
 * submitPayment builds requestParams and either sends it at once or, for pay way "03", first runs
 * a wallet-status check and then fingerprint or typed-password verification; each of these adds
 * its credential fields to the same map before sending. EventBus events re-enable the confirm
 * button or settle an external payment result. A stored service-personal value is cleared on entry
 * and decides whether leaving needs confirmation.
 */
package com.draneto.addingfee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.PayPasswordPopup;
import com.alronor.app.alronor.R;
import com.draneto.addingfee.fragment.GnBindFragment;
import com.draneto.mycenter.utils.IpUtils;
import com.draneto.mywallet.activity.SelectWayFindPayPassActivity;
import com.draneto.mywallet.view.PayWaySelectView;

import app.common.SettingsStore;
import app.common.WalletPrefs;
import app.common.ToastHelper;
import app.presenter.WalletController;
import app.presenter.InitDataHandler;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import app.callback2.ErrorSuccessCallback;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.util.WalletHelper;
import wallet.redpacket.ui.WalletPaymentPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 付款
 */
public class PaymentActivity extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in initView and set back to null by
     * PaymentActivity_ViewBinding.unbind.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_fee_name)
    TextView tvFeeName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.payview)
    PayWaySelectView payview;
    @BindView(R.id.tv_sure_pay)
    TextView tvSurePay;
    @BindView(R.id.bind_tip)
    TextView tvBindTip;
    @BindView(R.id.ll_bind_service_personal)
    LinearLayout llBindServicePersonal;

    /**
     * These three values are copied from the launch intent in initData; amount stays a string and
     * is sent unchanged as tradeAmount.
     */
    private String feeName;
    private String amount;
    private String personCodes;

    /**
     * The default is replaced by the "type" extra in initData, then sent as bizType and used to
     * decide whether the code check runs.
     */
    private String payType = "07";
    private WalletController payPresenter = null;

    /**
     * Created on the first submitPayment call and released in onDestroy.
     */
    private InitDataHandler servicePersonPresenter = null;
    /**
     * Created on the first confirm tap, reused on later taps and released in onDestroy.
     */
    private WalletPaymentPresenter payConfirmHelper = null;
    /**
     * Rebuilt by each submitPayment call; the verification callbacks later add password fields to
     * this same map, so it must exist before they run.
     */
    private HashMap<String, Object> requestParams = null;
    /**
     * Holds the most recently shown popup, which the password-check callbacks dismiss.
     */
    private PayPasswordPopup payPasswordPopup = null;

    /**
     * 启动界面
     * @param context       启动页面
     * @param productName   收费项目名称
     * @param payNumber     金额
     * @param personCodes   被收费人
     * @param bizType       业务类型
     */
    public static void start(Activity context, String productName, String payNumber, String personCodes, String bizType){
        // When the throttle reports a rapid click the launch is skipped, so repeated taps open
        // only one screen; the extra keys must match those read in initData.
        if (!ClickThrottle.isRapidClick()){
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("feeName", productName);
            intent.putExtra("amount", payNumber);
            intent.putExtra("personCodes", personCodes);
            intent.putExtra("type", bizType);
            context.startActivity(intent);
        }

    }

    @Override
    protected void initData() {
        // Clearing the stored service-personal value here means onBackPressed's length check only
        // sees what is stored after this screen opened.
        WalletPrefs.getInstance().setServicePersonal("");
        // 注册该页面eventbus
        EventBus.getDefault().register(this);
        payPresenter = new WalletController(this);

        Intent intent = getIntent();
        feeName = intent.getStringExtra("feeName");
        amount = intent.getStringExtra("amount");
        personCodes = intent.getStringExtra("personCodes");
        payType = intent.getStringExtra("type");

        // For any type other than "12" the presenter runs a code check, and its listener shows or
        // hides the bind-service row; for "12" the row keeps its layout visibility.
        if (!payType.equals("12")) {
            payPresenter.requestCodeCheck(payType, "");
            payPresenter.setBindServiceListener(isOk -> setBindServiceVisible(isOk));
        }

        if (!TextUtils.isEmpty(feeName)){
            tvFeeName.setText(TextFormatter.getInstance().format(feeName));
        }

        if (!TextUtils.isEmpty(amount)){
            // The amount is parsed only for display through the redpacket_money format; a
            // non-numeric string makes Double.valueOf throw NumberFormatException.
            Double d = Double.valueOf(amount);
            String s = String.format(getResources().getString(R.string.redpacket_money), d);
            tvAmount.setText(s);
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and wires the @OnClick handler through
        // PaymentActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.order_pay));
        payview.setText(getString(R.string.select_pay_way));
        // The wallet line shows the raw amount string, not the formatted one.
        payview.setWalletText(amount);
    }

    @Override
    protected void setListener() {
        // Only the back action does anything, and it goes through onBackPressed so the leave
        // confirmation also applies to the title bar's back button.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_sure_pay, R.id.ll_bind_service_personal})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Both bound ids arrive here, so the view id picks the branch.
        if (viewId == R.id.tv_sure_pay) {
            if (payConfirmHelper == null){
                payConfirmHelper = new WalletPaymentPresenter();
            }
            // The callback is set again on every tap, and submitPayment runs only when the helper
            // calls onDismiss after checkWalletOpened.
            payConfirmHelper.setDismissCallback(new WalletPaymentPresenter.DismissCallback() {
                @Override
                public void onDismiss() {
                    submitPayment();
                }
            });
            payConfirmHelper.checkWalletOpened(this);

        }else if (viewId == R.id.ll_bind_service_personal){
            // payType is passed on to the binding screen; its result comes back through
            // onActivityResult.
            BindServicePersonalActivity.launch(this, payType);
        }
    }

    private void submitPayment() {
        // An empty amount or empty payer codes show an error toast and stop before any request is
        // built.
        if (TextUtils.isEmpty(amount)){
            ToastHelper.getInstance().showError(getString(R.string.pay_money_is_zero));
            return;
        }

        if (TextUtils.isEmpty(personCodes)){
            ToastHelper.getInstance().showError(getString(R.string.no_check_pay_person));
            return;
        }

        // These missing values stop the payment without any message.
        if (payview == null || payType == null || feeName == null){
            return;
        }

        if (servicePersonPresenter == null){
            servicePersonPresenter = new InitDataHandler(this);
        }

        String payWay = payview.getSelectWay();

        // The HashMap starts with an initial capacity of 16.
        requestParams = new HashMap<>(16);
        requestParams.put("bizType", payType);
        requestParams.put("body", feeName);
        // The bound service list is expected as JSON array text; if parsing fails the stack trace
        // is printed and the request is sent without servicePersonList.
        String subInfo = servicePersonPresenter.getBindServiceName();
        if (!TextUtils.isEmpty(subInfo)){
            try {
                JSONArray array = new JSONArray(subInfo);
                requestParams.put("servicePersonList", array);
            } catch (JSONException e){
                e.printStackTrace();
            }
        }

        // 支付方式
        requestParams.put("payWay", payWay);
        // 订单总金额
        requestParams.put("tradeAmount", amount);
        requestParams.put("personCodes", personCodes);
        // 终端ip
        requestParams.put("spbillCreateIp", IpUtils.getIpAddress(this));
        // 支付标题
        requestParams.put("subject", feeName);

        // Pay way "03" goes through the wallet-status check and password verification; every other
        // way sends the request right away.
        if (payWay.equals("03")){
            // startPasswordVerify runs when the helper calls this action after checkWalletStatus.
            payConfirmHelper.setActionCallback(() -> {
                startPasswordVerify();
            });
            payConfirmHelper.checkWalletStatus(this);
        }else {
            payPresenter.requestPayWithParams(requestParams);
        }
    }

    /**
     * When isFingerprintPayEnabled is true, the fingerprint prompt is tried first and can
     * fall back to the typed password.
     */
    private void startPasswordVerify(){
        // The fingerprint prompt is used only when fingerprint pay is enabled; otherwise the
        // typed-password popup opens directly.
        if (WalletHelper.isFingerprintPayEnabled()){
            checkPayPassword();
        }else {
            showPayPasswordInput();
        }
    }

    // 检查支付密码
    private void checkPayPassword(){
        // On success the stored fingerprint value, passwordType "1" and the client id go into
        // requestParams before sending; onUsePassword falls back to the popup, and error, cancel
        // and failure leave the payment unsent.
        FingerprintVerifier.verify(this, new FingerprintCallback() {
            @Override
            public void onUsePassword() {
                showPayPasswordInput();
            }

            @Override
            public void onSuccess() {
                requestParams.put("password", SettingsStore.getInstance().getFingerprint());
                requestParams.put("passwordType", "1");
                requestParams.put("clientId", SettingsStore.getInstance().getClientId());
                payPresenter.requestPayWithParams(requestParams);
            }

            @Override
            public void onError(int remaining, String msg) {

            }

            @Override
            public void onCancel(boolean isCancel) {

            }

            @Override
            public void onFailed(int code) {

            }
        });
    }


    // 显示支付密码输入
    private void showPayPasswordInput(){
        // Dims the window to 0.7 while the popup is open; the dismiss listener below restores it
        // to 1.0.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);

        // A new popup is created on each call, and the entered password goes to submitPayPassword.
        payPasswordPopup = new PayPasswordPopup(this, password -> {
            submitPayPassword(password);
        });
        payPasswordPopup.setWithdrawInfo(amount, payType);
        payPasswordPopup.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);

        payPasswordPopup.setOnDismissListener(() -> {
            restoreBackgroundAlpha();
        });
    }

    /**
     * isOk comes from the presenter's bind-service listener set in initData.
     */
    private void setBindServiceVisible(boolean isOk){
        if (isOk){
            llBindServicePersonal.setVisibility(View.VISIBLE);
        }else {
            llBindServicePersonal.setVisibility(View.GONE);
        }
    }

    // 提交支付密码
    private void submitPayPassword(String password) {
        // The password is checked through submitPassword before paying. On success the popup
        // closes, the password is added with passwordType "0" and the payment is sent. On error
        // the popup closes; a non-empty message then offers to retry by reopening the popup or to
        // recover the password, and an empty message just closes.
        payPresenter.setPasswordCheckCallback(new ErrorSuccessCallback() {
            @Override
            public void onError(String error) {
                payPasswordPopup.dismiss();
                if (!TextUtils.isEmpty(error)) {
                    SelectDialog selectDialog = new SelectDialog(PaymentActivity.this);
                    selectDialog.show();
                    selectDialog.setContentText(error);
                    selectDialog.setCancelText(getString(R.string.forget_password));
                    selectDialog.setConfirmText(getString(R.string.resume_input));
                    selectDialog.setListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onConfirm() {
                            showPayPasswordInput();
                        }

                        @Override
                        public void onCancel() {
                            SelectWayFindPayPassActivity.launch(PaymentActivity.this, false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                payPasswordPopup.dismiss();
                requestParams.put("password", password);
                requestParams.put("passwordType", "0");
                payPresenter.requestPayWithParams(requestParams);
            }
        });
        // The callback is set before submitting, so it is in place when the check result arrives.
        payPresenter.submitPassword(password);
    }

    private void restoreBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    @Override
    public void onBackPressed() {
        // A stored value longer than two characters requires confirmation before leaving.
        // Confirming clears the value and finishes; cancelling stays on the screen.
        if (WalletPrefs.getInstance().getServicePersonal().length() > 2){
            SelectDialog dialog = new SelectDialog(this);
            dialog.show();
            dialog.setContentText(getString(R.string.bind_service_out_tip));
            dialog.setListener(new SelectDialog.SelectDialogListener() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addingfee_activity_payment);
        // Removes the window's background drawable.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; each helper is released only if it was created.
        EventBus.getDefault().unregister(this);

        if (servicePersonPresenter != null){
            servicePersonPresenter.release();
        }
        if (payPresenter != null){
            payPresenter.onDestroy();
        }
        if (payConfirmHelper != null){
            payConfirmHelper.release();
        }
    }

    /**
     * The event's album name is used as a tag, and its page size carries a result code.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String tag = event.getAlbumName();
        switch (tag) {
            case "buttonCanEnable": {
                // Re-enables the confirm button when a "buttonCanEnable" event arrives.
                tvSurePay.setEnabled(true);
                break;
            }

            // 微信支付结束事件
            case "wechatPayFinish":{
                // Code 0 starts a payment-status query, code -2 marks the trade failed, and any
                // other code or unknown tag is ignored.
                int code = event.getPageSize();
                if (code == 0){
                    payPresenter.requestPayStatus();
                }else if (code == -2){
                    payPresenter.onTradeFailed();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // Reads the static itemCount after any RESULT_OK, whatever the request code: zero
            // hides the tip, while a count of 3, for example, shows bind_service_tip formatted
            // with "3".
            if (GnBindFragment.itemCount == 0) {
                tvBindTip.setVisibility(View.GONE);
            } else {
                tvBindTip.setVisibility(View.VISIBLE);
                String itemName = String.format(getResources().getString(R.string.bind_service_tip), String.valueOf(GnBindFragment.itemCount));
                tvBindTip.setText(itemName);
            }
        }
    }

}
