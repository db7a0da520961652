/*
 * Links the wallet screens to the server requests in WalletApi, which is built with this
 * controller. Request methods usually show a shared loading popup, may record state such as
 * payWay, tradeType or bindType, and delegate to WalletApi. Methods that take a response string
 * parse it into a bean, write the results to SettingsStore or WalletPrefs, and pass the data to
 * whichever listener a setter stored. A payment flows in this order: requestPayment or
 * requestPayWithParams records payWay and tradeType, an order callback stores orderId and
 * bizOrderId and starts WeChat, Alipay or a balance payment, and requestPayStatus reports all four
 * fields. Alipay payment and authorization run on worker threads and return to payHandler as
 * messages 1 and 2. onDestroy drops the activity and releases the countdown timer and the helpers.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.milario.bean.Constants;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.StatusPopWindow;
import com.common.widght.statuscheck.LoadStatus;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.UnbindCauseActivity;
import com.draneto.mywallet.activity.WithDrawResultActivity;
import com.draneto.mywallet.bean.BindingBean;
import com.draneto.mywallet.bean.ChargeDetailBean;
import com.draneto.mywallet.bean.ChargeDetailInfoBean;
import com.draneto.mywallet.bean.CheckMoneyBean;
import com.draneto.mywallet.bean.DeductBean;
import com.draneto.mywallet.bean.IdCardBean;
import com.draneto.mywallet.bean.InitWalletBean;
import com.draneto.mywallet.bean.PayBean;
import com.draneto.mywallet.bean.PayPersonalBean;
import com.draneto.mywallet.bean.SavePayPassBean;
import com.draneto.mywallet.bean.TradRecordBean;
import com.draneto.mywallet.bean.TradeRecordTypeBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback2.ActionCallback;
import app.callback2.BindingCallback;
import app.callback2.BindingResultCallback;
import app.callback2.CheckInfoCallback;
import app.callback2.ChargeDetailCallback;
import app.callback2.ChargeInfoCallback;
import app.callback2.CodeVerifyCallback;
import app.callback2.DeductCallback;
import app.callback2.EmptySuccessCallback;
import app.callback2.ErrorSuccessCallback;
import app.callback2.FailSingleCallback;
import app.callback2.IdCardCallback;
import app.callback2.MarkerCallback;
import app.callback2.MultiResultCallback;
import app.callback2.OnSuccessCallback;
import app.callback2.PersonPayCallback;
import app.callback2.ResultCallback;
import app.callback2.SuccessCallback;
import app.callback2.SuccessFailCallback;
import app.callback2.SuccessNotifyCallback;
import app.callback2.SuccessWithFailCallback;
import app.callback2.StringSuccessCallback;
import app.callback2.TradRecordCallback;
import app.callback2.TradRecordDetailCallback;
import app.callback2.TradeRecordCallback;
import app.callback2.TradeTypeCallback;
import app.callback2.TripleStringCallback;
import app.common.EventPoster;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.common.WalletPrefs;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.request2.WalletApi;
import wallet.util.WalletConfig;
import wallet.alipay.AuthResult;
import wallet.alipay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletController {

    /**
     * Set in the constructor and cleared in onDestroy. payHandler, finishPage and the countdown
     * tick check it for null before use.
     */
    private Activity activity;
    /**
     * Receives this controller at construction. Each request method in this class passes its
     * arguments on to one of its methods.
     */
    private WalletApi walletPresenter;
    private SettingsStore userStore = null;
    /**
     * Created lazily by showLoadingPopup. hideLoadingPopup sets it back to null, so the next show
     * builds a new popup.
     */
    private LoadingPopWindow loadingPopup = null;
    /**
     * Called by onWalletInfoLoaded once an opened wallet's data is processed. setRefreshCallback,
     * setOnWalletOpenListener and openWallet(listener) all store into this one field.
     */
    private SuccessNotifyCallback balanceListener = null;
    /**
     * When true, setQuietMode skips the loading popup, and onWalletInfoLoaded skips the
     * open-wallet dialog and the success popup.
     */
    private boolean quietMode = false;
    private StatusPopWindow statusPopup = null; //开通结果状态提示
    /**
     * Receives the save-pay-password outcome from onPayPasswordSaved, and a failure from
     * onPayPasswordCancel.
     */
    private MultiResultCallback passwordListener = null;
    /**
     * Shared by verifyPassword, requestPasswordCheck and setPasswordCheckCallback; the last
     * registration wins. It gets onError("") on cancel and onError with the server message on a
     * failed check.
     */
    private ErrorSuccessCallback verifyListener = null;
    private TradeRecordCallback recordListener = null;
    private TradRecordCallback tradeRecordListener = null;
    /**
     * Read by the switches in the order callbacks and sent back by requestPayStatus.
     * requestPayWithParams leaves it unchanged when its map has no "payWay" key.
     */
    private String payWay = null;    //支付方式：01微信、02支付宝、03零钱
    /**
     * Taken from "tradeType" in requestPayment or "bizType" in requestPayWithParams. It decides
     * which order callback acts, and how onTradeSuccess and onWithdrawResult continue. Several
     * switches and equals calls on it need it non-null.
     */
    private String tradeType = null;  //交易类型
    /**
     * Filled from the order response's data. It is later used for the status query, for closing a
     * failed transaction, for the trade-list request and for WithDrawResultActivity.
     */
    private String orderId = null;

    // 业务订单ID
    private String bizOrderId = null;

    /**
     * Receives the result maps that the Alipay worker threads post: what 1 is a payment, what 2 is
     * an authorization. The no-argument Handler constructor binds it to the looper of the thread
     * that builds this controller. It ignores results that arrive after onDestroy has cleared the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    // The map is the one returned by PayTask.payV2 in runAlipayPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // Runs before any status branch, so the pay button becomes clickable again for
                    // every outcome, pending ones included.
                    hideProgress();

                    // Outcomes by status: 9000 asks the server for the order status. 6001, 4000
                    // and any unlisted status show a toast and close the order through
                    // onTradeFailed. 6002 only warns about the network and leaves the order open.
                    // 8000, 5000, 6004 and 10000 do nothing, which leaves the final result to the
                    // server.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Reports the stored orderId, bizOrderId, payWay and tradeType to the
                        // server, rather than ending the flow on the client result alone.
                        requestPayStatus();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_cancel));

                            // 交易取消或交易失败，结束本次流程
                            onTradeFailed();

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastHelper.getInstance().showWarning(activity.getString(R.string.please_check_network));
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_pay_fail));

                            // 交易取消或交易失败，结束本次流程
                            onTradeFailed();

                        } else if (TextUtils.equals(resultStatus, "8000")) {


                        } else if (TextUtils.equals(resultStatus, "5000")) {


                        } else if (TextUtils.equals(resultStatus, "6004")) {

                        } else if (TextUtils.equals(resultStatus, "10000")) {

                        } else {

                            ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_fail));

                            // 交易取消或交易失败，结束本次流程
                            onTradeFailed();

                        }
                    }
                    break;
                }
                case 2: {
                    // The map comes from AuthTask.authV2 in runAlipayAuth.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    // 支付宝返回此次授权结果
                    String resultInfo = authResult.getResultStatus();

                    // 判断resultStatus 为9000且result_code
                    // 为200则代表授权成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Only status 9000 combined with result code 200 reaches a binding
                        // request. Codes 1005 and 202 show an error toast, and any other code is
                        // silently ignored.
                        if (TextUtils.equals(authResult.getResultCode(), "200")) {

                            // When WalletConfig.userType is "ORG", the whole raw result map is
                            // serialized to JSON and sent with type "02" and the account ids
                            // through bindOrganization. Any other user type sends the raw map
                            // through authorizeAlipay.
                            if (WalletConfig.userType.equals("ORG")) {
                                //机构支付宝授权
                                JSONObject jsonObject = new JSONObject((HashMap) msg.obj);

                                //收集授权结果，通知服务器
                                JSONObject params=new JSONObject();
                                // A JSONException here is only printed, and the request below is
                                // still sent with whatever fields were put.
                                try {
                                    params.put("type","02");
                                    params.put("orgId",WalletConfig.accountId);
                                    params.put("userId",WalletConfig.accountName);
                                    params.put("result",jsonObject.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                requestWechatPayResult(params);


                            } else {
                                //普通用户支付宝授权
                                requestAlipayBind((HashMap<String, String>) msg.obj);
                            }

                        } else if (TextUtils.equals(authResult.getResultCode(), "1005")) {
                            // Only these status and code combinations produce user feedback; an
                            // unlisted status under the authorization case shows nothing.
                            ToastHelper.getInstance().showError(activity.getString(R.string.alipay_accounts_are_frozen));

                        } else if (TextUtils.equals(authResult.getResultCode(), "202")) {
                            ToastHelper.getInstance().showError(activity.getString(R.string.system_exception));
                        }

                    } else if (TextUtils.equals(resultInfo, "4000")) {
                        ToastHelper.getInstance().showError(activity.getString(R.string.check_if_alipay_is_installed));

                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        ToastHelper.getInstance().showError(activity.getString(R.string.reclick_authorization));

                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        ToastHelper.getInstance().showWarning(activity.getString(R.string.network_connection_error));
                    }

                    break;
                }

            }
        }
    };
    /**
     * Runs finishTask 1.5 s after a successful trade, so the success toast stays visible before
     * the page closes.
     */
    private Handler delayHandler = new Handler();
    /**
     * Held in a field so that the same Runnable instance is posted each time.
     */
    private Runnable finishTask = this::finishPage;
    private TradeTypeCallback tradeTypeListener = null;
    private OnSuccessCallback withdrawListener = null;
    private FailSingleCallback settleListener = null;
    private ActionCallback setupListener = null;
    /**
     * Set by startSmsCountdown. The timer callbacks and onCodeSendFailed change its text and
     * enabled state.
     */
    TextView codeButton;    //获取验证码按钮
    /**
     * Built once, on the first successful pre-check, and restarted on later ones. onCodeSendFailed
     * and onDestroy cancel it.
     */
    private CodeCountDownTimer countDownTimer = null;
    /**
     * Created lazily in startSmsCountdown and released in onDestroy.
     */
    private VerifyCodeManager smsCodeHelper = null;   //短信验证码处理工具
    private SuccessCallback signListener = null;
    private EmptySuccessCallback bindListener = null;
    /**
     * Stored by requestSmsCode. It selects the toast and side effects in onIdInfoSubmitted.
     */
    private boolean paymentPending = false;
    private IdCardCallback idCardListener = null;
    private TripleStringCallback incomeListener = null;
    private CheckInfoCallback checkMoneyListener = null;
    private TradRecordDetailCallback withdrawResultListener = null;
    private ChargeDetailCallback chargeRecordListener = null;
    private ChargeInfoCallback chargeDetailListener = null;
    private BindingCallback bindInfoListener = null;
    private BindingResultCallback bindStateListener = null;
    private MarkerCallback payCallback = null;
    /**
     * Created only when requestWechatAuth finds Constants.wx_api null, and released in onDestroy.
     */
    private InitDataHandler wechatAuthHelper = null;
    private SuccessWithFailCallback paySettingsListener = null;
    private PersonPayCallback personalPayListener = null;
    private StringSuccessCallback deductListener = null;
    private DeductCallback shareIncomeListener = null;
    private ResultCallback resultListener = null;
    private SuccessFailCallback fingerprintListener = null;
    /**
     * Set by requestUnbind before the request goes out. onUnbindFailed and onUnbindResult read it
     * and call equals on it, so an unbind request must come first.
     */
    private String bindType;

    public WalletController(Activity context) {
        activity = context;
        // Both objects live as long as this controller. The WalletApi receives the controller as
        // its second argument.
        walletPresenter = new WalletApi(context, this);
    }

    /*
        启动微信支付
     */
    private void launchWechatPay(JSONObject orderInfo) {
        //初始化微信api
        if (Constants.wx_api == null) {
            // Constants.wx_api is a static shared by every controller. It is created and
            // registered with APP_ID only once, then reused by both payment and authorization.
            Constants.wx_api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID, true);

            Constants.wx_api.registerApp(Constants.APP_ID);
        }

        // Without the WeChat client, the pay button is re-enabled and no request is sent. The
        // loading popup is left to the caller.
        if (!Constants.wx_api.isWXAppInstalled()) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_install_wechat_client));
            hideProgress();
            return;
        }

        PayReq req = new PayReq();

        // Copies seven fields from the order's data object into the PayReq, using the server's key
        // names. If a key is missing, getString throws at that field; the exception is printed and
        // sendReq below still runs.
        try {
            //设置appid
            req.appId = orderInfo.getString("appid");

            //设置partnerid
            req.partnerId = orderInfo.getString("partnerid");

            //设置prepayid
            req.prepayId = orderInfo.getString("prepayid");
            //设置noncestr
            req.nonceStr = orderInfo.getString("noncestr");
            //设置timestamp
            req.timeStamp = orderInfo.getString("timestamp");
            //设置package
            req.packageValue = orderInfo.getString("package");
            //设置sign
            req.sign = orderInfo.getString("sign");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //将参数传到微信开发实例
        Constants.wx_api.sendReq(req);
    }

    /*
        隐藏进度条
        */
    private void hideProgress() {
        // Only posts the button-enable event. The loading popup is handled separately by
        // hideLoadingPopup.
        EventPoster.getInstance().postButtonEnable();   //按钮允许点击
    }

    /*
        支付宝授权
     */
    private void startAlipayAuth(String authInfo) {
        // authV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result reaches
        // payHandler as message 2.
        Runnable authRunnable = () -> runAlipayAuth(authInfo);

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /*
        支付宝授权
     */
    private void runAlipayAuth(String authInfo) {
        // 调用授权接口，获取授权结果
        AuthTask authTask = new AuthTask(activity);
        // The second argument asks the Alipay SDK to show its own loading indicator while it
        // works.
        Map<String, String> result = authTask.authV2(authInfo, true);

        // The raw result map travels as msg.obj, and payHandler casts it back to a Map. The what
        // value picks the branch in handleMessage.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    /*
        单独支付宝支付
     */
    private void runAlipayPay(String orderInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Posting to payHandler moves handling of the payment result from this worker thread to
        // the handler's looper thread.
        payHandler.sendMessage(msg);
    }

    /*
满足条件，退出页面
 */
    private void finishPage() {

        // Closes the popup that onTradeSuccess opened before scheduling this call. A wallet
        // balance refresh is then posted, and the page finishes only if the controller is still
        // attached.
        hideLoadingPopup();

        //刷新钱包金额
        EventPoster.getInstance().postWalletMoneyRefresh();

        if (activity != null) {
            activity.finish();
        }
    }

    /*
        显示状态提示框
     */
    private void showStatusPopup(LoadStatus state) {
        // One StatusPopWindow is reused across calls. The tip is set only for success or failure;
        // any other state keeps the previous tip.
        if (statusPopup == null) {
            statusPopup = new StatusPopWindow(activity);
        }

        if (state == LoadStatus.LoadSuccess) {
            statusPopup.setTip(TextFormatter.getInstance().format("开通成功"));

        } else if (state == LoadStatus.LoadFailure) {
            statusPopup.setTip(TextFormatter.getInstance().format("开通失败"));
        }


        statusPopup.updateLoadState(state);

        statusPopup.showIfValid();
    }

    /**
     * 成功发送了验证码
     */
    public void onSendCodeSuccess() {
        if (activity != null) {
            ToastHelper.getInstance().showNormal(activity.getString(R.string.code_send_suc));
        }
    }

    /**
     * 更新绑定信息
     */
    public void dispatchBindInfo(String bindInfo) {
        // The popup is hidden even when parsing fails. The data object may be null and is passed
        // on as it is.
        hideLoadingPopup();

        BindingBean bindingBean = JsonParser.parse(bindInfo, BindingBean.class);

        if (bindingBean == null) {
            return;
        }

        BindingBean.BindInfo result = bindingBean.getData();
        if (bindInfoListener != null) {
            bindInfoListener.onLoaded(result);
        }
    }

    /*
       提交身份信息
    */
    public void requestSmsCode(String userName, String smsType,boolean payment) {

        // Stored before the request so that onIdInfoSubmitted can choose the payment-pending
        // message. The popup is shown, then the identification upload is sent with the user name
        // and SMS type.
        paymentPending=payment;

        showLoadingPopup();

        walletPresenter.uploadIdentification(userName, smsType, payment);
    }

    /*
    请求支付宝绑定数据
 */
    public void bindAliAccount(String cacheName) {

        // Sends the query without showing the loading popup.
        walletPresenter.queryBoundNickname(cacheName);
    }

    /*
        请求创建交易
     */
    public void requestPayment(HashMap<String, String> params) {
        // A null map is ignored, leaving both the popup and the stored fields untouched.
        if (params == null) {
            return;
        }

        showLoadingPopup();

        payWay = params.get("payWay");   //01微信，02支付宝，03零钱
        tradeType = params.get("tradeType");
        // Cleared so that a status query for this trade cannot carry the previous order's business
        // id.
        bizOrderId = null;

        walletPresenter.createTrade(params);
    }

    public void onPayHidden() {
        hideLoadingPopup();
    }

    /**
     * 更新支付宝、微信绑定信息
     */
    public void updateBindInfo(String bindInfo) {
        // Copies the Alipay and WeChat phone and nickname fields into SettingsStore. It neither
        // calls a listener nor hides the popup.
        BindingBean bindingBean = JsonParser.parse(bindInfo, BindingBean.class);

        if (bindingBean == null) {
            return;
        }

        BindingBean.BindInfo result = bindingBean.getData();

        if (result == null) {
            return;
        }

        userStore = SettingsStore.getInstance();

        userStore.setBindAliAccount(result.getAliTel());
        userStore.setBindAliNick(result.getAliNickName());
        userStore.setBindWxAccount(result.getWechatTel());
        userStore.setBindWxNick(result.getWechatNickName());
    }

    public void onCancelPayment() {
        hideLoadingPopup();
        hideProgress();
    }

    /**
     * 身份信息提交成功
     */
    public void onIdInfoSubmitted() {
        // Finishes the activity before showing the toast. Only the non-payment path records that
        // the ID card was uploaded and refreshes the safety index.
        hideLoadingPopup();

        activity.finish();

        if (!paymentPending) {
            ToastHelper.getInstance().showNormal(activity.getString(R.string.id_info_submit_suc));

            SettingsStore.getInstance().setHadUploadIdCard(true);
            EventPoster.getInstance().postSafetyIndexRefresh();

        }else {
            ToastHelper.getInstance().showNormal(activity.getString(R.string.id_info_submit_suc_wait_payment));
        }
    }

    public void requestCodeAgain(String smsCode,int requestType) {
        // Passes the code and request type to querySmallChangeRecords.
        walletPresenter.querySmallChangeRecords(smsCode,requestType);
    }

    /**
     * 创建交易请求结果返回
     *
     * @param result
     */
    public void onPayOrderResult(String result) {
        // For tradeType "01", payWay "02" runs Alipay with the signed string, and payWay "01"
        // launches WeChat from the raw data object. For tradeType "02", no SDK runs and the status
        // is queried at once. Any other tradeType only hides the popup.
        hideLoadingPopup();

        switch (tradeType) {
            case "01":
                if (payWay.equals("02")) {    //alipay
                    PayBean payBean = JsonParser.parse(result, PayBean.class);

                    if (payBean == null) {
                        return;
                    }

                    PayBean.PayInfo payInfo = payBean.getData();

                    if (payInfo == null) {
                        return;
                    }

                    orderId = payInfo.getOrderId();

                    // startWechatPay hands the signed order string to Alipay's PayTask on a worker
                    // thread; the result returns to payHandler as message 1.
                    startWechatPay(payInfo.getSign());


                } else if (payWay.equals("01")) {    //wechat

                    // Parsed with org.json rather than the bean, because launchWechatPay reads the
                    // raw key names. optString gives "" when orderId is absent.
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                        if (jsonObject1 != null) {
                            orderId = jsonObject1.optString("orderId");

                            launchWechatPay(jsonObject1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;

            case "02": {
                PayBean payBean = JsonParser.parse(result, PayBean.class);

                if (payBean == null) {
                    return;
                }

                PayBean.PayInfo payInfo = payBean.getData();

                if (payInfo == null) {
                    return;
                }

                orderId = payInfo.getOrderId();

                // Here no third-party SDK runs: the server-created order is checked directly.
                requestPayStatus();

                break;
            }
        }
    }

    /*
上传保存支付密码接口
*/
    public void submitPassword(String password) {
        // Passes the password to validatePayPassword without showing the popup.
        walletPresenter.validatePayPassword(password);
    }

    public void notifyChargeReady() {
        if (chargeRecordListener != null) {
            // Reports only a failure to the charge-record listener. Data reaches that listener
            // through onChargeRecords.
            chargeRecordListener.onFail();
        }
    }

    /*
   根据不同支付类型请求创建订单接口
*/
    public void requestPayWithParams(HashMap<String, Object> params) {
        // A null map is ignored. Unlike requestPayment, bizOrderId is not cleared here;
        // onPayOrderCreated overwrites it.
        if (params == null) {
            return;
        }

        //获取交易类型
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();

            if ("payWay".equals(key)) {
                payWay = (String) entry.getValue();
            }

            if ("bizType".equals(key)) {
                tradeType = (String) entry.getValue();
            }
        }

        showLoadingPopup();

        walletPresenter.createUnifiedOrder(params);
    }

    /**
     * 取消验证
     */
    public void onVerifyCancelled() {
        // Hides the keyboard and reports the cancel to the verify listener as an error with an
        // empty message.
        DisplayUtil.getInstance().hideKeyboard(activity);

        if (verifyListener != null) {
            verifyListener.onError("");
        }
    }

    public void requestBalance(String request) {
        showLoadingPopup();

        walletPresenter.querySmallChangeRecordInfo(request);
    }

    public void onTradeCanceled() {
        hideLoadingPopup();
        hideProgress();
    }

    /**
     * 身份验证结果
     */
    public void onIdentityVerified(String result) {
        // The keyboard is hidden on both outcomes, and the loading popup is not touched. A parse
        // failure or missing data returns without calling the listener.
        InitWalletBean initWalletBean = JsonParser.parse(result, InitWalletBean.class);

        if (initWalletBean == null) {
            return;
        }

        InitWalletBean.WalletInfo walletInfo = initWalletBean.getData();
        if (walletInfo == null) {
            return;
        }

        boolean verifySuccess =  walletInfo.isValidateResult();

        if (verifySuccess) {    //验证成功

            DisplayUtil.getInstance().hideKeyboard(activity);

            if (verifyListener != null) {
                verifyListener.onSuccess();
            }
        } else {     //验证失败

            DisplayUtil.getInstance().hideKeyboard(activity);

            if (verifyListener != null) {
                verifyListener.onError(walletInfo.getMessage());
            }
        }
    }

    public void onLoadingDone() {
        hideLoadingPopup();
    }

    /*
    支付订单请求完成
 */
    public void onPayOrderCreated(String result) {
        hideLoadingPopup();

        // Acts only when payWay is set and tradeType is "03", "07", "06" or "12". With tradeType
        // "01", for example, only the popup is hidden, because onPayOrderResult handles that type.
        if (payWay == null || tradeType == null || !(tradeType.equals("03") || tradeType.equals("07")
                || tradeType.equals("06") || tradeType.equals("12"))) {
            return;
        }

        // "01" launches WeChat, "02" runs Alipay through startWechatPay, and "03" pays from the
        // balance with no SDK. Any other payWay does nothing more.
        switch (payWay) {
            case "01": {    //微信
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                    if (jsonObject1 != null) {
                        // optString stores "" for a missing key. The status query then sends ""
                        // rather than the previous value.
                        orderId = jsonObject1.optString("orderId");
                        bizOrderId = jsonObject1.optString("bizOrderId");

                        launchWechatPay(jsonObject1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            case "02": {    //支付宝
                PayBean payBean = JsonParser.parse(result, PayBean.class);

                if (payBean == null) {
                    return;
                }

                PayBean.PayInfo payInfo = payBean.getData();

                if (payInfo == null) {
                    return;
                }

                orderId = payInfo.getOrderId();
                bizOrderId = payInfo.getBizOrderId();

                startWechatPay(payInfo.getSign());

                break;
            }

            // Balance payment: the status query runs even when parsing fails. In that case it
            // sends the orderId and bizOrderId left from earlier.
            case "03": {    //零钱
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                    if (jsonObject1 != null) {
                        orderId = jsonObject1.optString("orderId");
                        bizOrderId = jsonObject1.optString("bizOrderId");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                requestPayStatus();
                break;

            }
        }
    }

    /**
     * 设置静默模式
     */
    public void setQuietMode(boolean quietMode) {
        // Stored before initWallet, so that onWalletInfoLoaded sees the mode of this request.
        this.quietMode = quietMode;

        if (!quietMode) {   //非静默模式显示加载中弹窗
            showLoadingPopup();
        }

        walletPresenter.initWallet(quietMode);
    }

    /**
     * 充值详情
     */
    public void onChargeDetail(String detailInfo) {
        hideLoadingPopup();

        ChargeDetailInfoBean chargeBean = JsonParser.parse(detailInfo, ChargeDetailInfoBean.class);

        if (chargeBean == null) {
            return;
        }

        ChargeDetailInfoBean.ChargeInfo data = chargeBean.getData();

        if (data == null) {
            return;
        }

        if (chargeDetailListener != null) {
            chargeDetailListener.onLoaded(data);
        }
    }

    /*
隐藏加载弹窗
 */
    public void hideLoadingPopup() {
        // The popup is dismissed only if it is showing, but the reference is always dropped.
        // Calling this when no popup exists does nothing.
        if (loadingPopup != null) {
            if (loadingPopup.isShowing()) {
                loadingPopup.dismissIfAlive();
            }

            loadingPopup = null;
        }
    }

    // 钱包尚未开通时提示开通失败
    public void checkNetwork() {
        hideLoadingPopup();

        // The failure popup appears only while WalletPrefs still records the wallet as not opened.
        if (!WalletPrefs.getInstance().isWalletOpenStatus()) {
            showStatusPopup(LoadStatus.LoadFailure);
        }
    }

    /**
     * 充值记录
     */
    public void onChargeRecords(String recordList) {
        // Starts from zero pages and an empty list, so the listener is called even when parsing
        // fails.
        int totalPage = 0;
        List<ChargeDetailBean.ChargeInfo> data = new ArrayList<>();

        ChargeDetailBean chargeBean = JsonParser.parse(recordList, ChargeDetailBean.class);

        if (chargeBean != null) {
            ChargeDetailBean.ChargeDetailInfo detailInfo = chargeBean.getData();

            if (detailInfo != null) {
                String pageCount = detailInfo.getTotalPage();

                if (!TextUtils.isEmpty(pageCount)) {
                    // A non-empty page count must be numeric; otherwise Integer.valueOf throws
                    // NumberFormatException. For example, "3" gives totalPage 3.
                    totalPage = Integer.valueOf(pageCount);
                }

                // Takes the list from the response as it is, so the listener may receive null.
                data = detailInfo.getTransactionList();
            }
        }

        if (chargeRecordListener != null) {
            chargeRecordListener.onLoaded(totalPage, data);
        }
    }

    /*
显示加载弹窗
*/
    public void showLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopWindow(activity);
        }

        // showIfAlive is called on each call, even when the popup already exists.
        loadingPopup.showIfAlive();
    }

    /**
     * 钱包信息加载完成
     */
    public void onWalletInfoLoaded(String walletInfo) {
        hideLoadingPopup();

        InitWalletBean initWalletBean = JsonParser.parse(walletInfo, InitWalletBean.class);

        if (initWalletBean == null) {
            return;
        }

        // Code "555" marks the wallet as not opened. In quiet mode the method stops there, without
        // any dialog.
        if ("555".equals(initWalletBean.getCode())) {  //未开钱包

            WalletPrefs.getInstance().setWalletHadOpen(false);

            if (quietMode) {
                return;
            }

            // The dialog is shown before its texts are set. Confirm calls openWallet, and cancel
            // does nothing.
            SelectDialog selectDialog = new SelectDialog(activity);

            selectDialog.show();

            selectDialog.setContentText(TextFormatter.getInstance().format(initWalletBean.getMsg()));
            selectDialog.setCancelText(TextFormatter.getInstance().format("暂不开通"));
            selectDialog.setConfirmText(TextFormatter.getInstance().format("立即开通"));

            selectDialog.setListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    walletPresenter.openWallet();
                }

                @Override
                public void onCancel() {

                }
            });

        } else {    //已开钱包
            // The success popup appears only outside quiet mode, and only while prefs still record
            // the wallet as closed. That is the first load after the wallet is opened.
            if (!quietMode && !WalletPrefs.getInstance().isWalletOpenStatus()) {  //非静默模式弹开通成功提示(开通钱包流程)
                showStatusPopup(LoadStatus.LoadSuccess);
            }

            //保存钱包开通状态
            WalletPrefs.getInstance().setWalletHadOpen(true);

            InitWalletBean.WalletInfo data = initWalletBean.getData();

            if (data != null) {
                userStore = SettingsStore.getInstance();

                userStore.setWalletMoney(data.getBalance());
                userStore.setBindState(data.getBindingType());
                userStore.setHadSettingPaypass(data.isHasPayPassword());

                userStore.setGesturePass(data.getGesturePassword());

                // Each switch is true only for "1"; every other value gives false. equals is
                // called on the server value, so these fields must be non-null. For example,
                // enableGestureLock "0" stores false.
                if (data.getEnableGestureLock().equals("1")) {  //手势解锁开关
                    userStore.setGestureResponseState(true);
                } else {
                    userStore.setGestureResponseState(false);
                }

                if (data.getEnableIdentification().equals("1")) {   //身份证开关
                    userStore.setHadUploadIdCard(true);
                } else {
                    userStore.setHadUploadIdCard(false);
                }

                if (data.getEnableFingerprintLock().equals("1")) {  //指纹锁开关
                    userStore.setServiceFingerCheck(true);
                } else {
                    userStore.setServiceFingerCheck(false);
                }

                if (data.getEnableFingerprintPay().equals("1")) {  //指纹支付开关
                    userStore.setServicFingerPay(true);
                } else {
                    userStore.setServicFingerPay(false);
                }

                WalletPrefs.getInstance().setServiceUser(data.isServiceUser());

                // The freeze flags run the other way: "0" stores true (frozen) and anything else
                // stores false.
                if (data.getWalletFreezeStatus().equals("0")) { //钱包冻结
                    WalletPrefs.getInstance().setAllUserWalletFreezeState(true);
                } else {
                    WalletPrefs.getInstance().setAllUserWalletFreezeState(false);
                }
                WalletPrefs.getInstance().setAllUserWalletFreezeMessage(data.getWalletFreezeMessage());

                if (data.getWithdrawFreezeStatus().equals("0")) { //提现冻结
                    WalletPrefs.getInstance().setAllUserWithdrawFreezeState(true);
                } else {
                    WalletPrefs.getInstance().setAllUserWithdrawFreezeState(false);
                }
                WalletPrefs.getInstance().setAllUserWithdrawFreezeMessage(data.getWithdrawFreezeMessage());

                if (data.getEnable().equals("0")) { //个人钱包冻结
                    WalletPrefs.getInstance().setUserWalletFreezeState(true);
                } else {
                    WalletPrefs.getInstance().setUserWalletFreezeState(false);
                }

                WalletPrefs.getInstance().setQuickTransferTime(data.getWithdrawQuickTime()); //设置快速转账时间

                WalletPrefs.getInstance().setQuickTransferMoney(data.getWithdrawAmountLimit());  //设置快速转账金额上限

                WalletPrefs.getInstance().setOrdinaryTransferTime(data.getWithdrawNormalTime()); //设置普通到账时间

                WalletPrefs.getInstance().setTodayCanTransferMoney(data.getWithdrawAmount());   //设置今天可转账金额

                // Caches the charge and withdraw ways that the wallet allows.
                WalletPrefs.getInstance().applyPaymentConfig(data.getChargeWay(),data.getWithdrawWay());  //缓存钱包设置的支付类型
            }

            // Called for every response that is not code "555", even when data is null and nothing
            // was saved.
            if (balanceListener != null) {
                balanceListener.onSuccess();
            }
        }
    }

    public void setPage(int currentPage) {

        walletPresenter.queryCommissionList(currentPage);
    }

    public void requestCheckPassword(String oldPass, String newPass) {
        showLoadingPopup();

        walletPresenter.bindByScanCode(oldPass, newPass);
    }

    /*
请求微信授权
*/
    public void requestWechatAuth() {
        // If Constants.wx_api is null, registerWechatApp on the lazily built helper runs first.
        // The calls that follow are inside this try, so any exception, including a still-null API,
        // is printed and no request is sent.
        try {
            //初始化微信api
            if (Constants.wx_api == null) {
                if (wechatAuthHelper == null) {
                    wechatAuthHelper = new InitDataHandler(activity);
                }

                wechatAuthHelper.registerWechatApp();
            }

            if (Constants.wx_api.isWXAppInstalled()) {
                //发送授权请求
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks WeChat for user-info authorization. WeChat
                // returns the state value unchanged in its response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_demo_test";
                Constants.wx_api.sendReq(req);

            } else {
                ToastHelper.getInstance().showWarning(activity.getString(R.string.please_install_wechat_client));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void onDeductDone() {
        if (shareIncomeListener != null) {
            shareIncomeListener.onFail();
        }
    }

    public void onPaySettingsDone() {
        hideLoadingPopup();

        if (paySettingsListener != null) {
            paySettingsListener.onFail();
        }
    }

    public void requestTradeDetail(String orderId) {
        walletPresenter.notifyWechatAuthorization(orderId);
    }

    /**
     * 提成来源列表
     */
    public void onDeductRecords(String recordsInfo) {
        // Defaults give zero pages, an empty list and a zero-count label, so the listener is
        // called even when parsing fails.
        int totalPage = 0;
        List<DeductBean.DeductInfo> data = new ArrayList<>();
        String classifyName = "提成来源(0条)";

        DeductBean deductBean = JsonParser.parse(recordsInfo, DeductBean.class);

        if (deductBean != null) {

            DeductBean.DataBean dataBean = deductBean.getData();

            if (dataBean != null) {
                String pageInfo = dataBean.getTotalPage();

                // getTotalPage must be non-null here because length() is called on it. An empty
                // string keeps totalPage at 0.
                if (pageInfo.length() > 0) {
                    totalPage = Integer.valueOf(pageInfo);
                }

                data = dataBean.getList();

                // Builds the label from the server count: a count of 5 gives "提成来源(5条)".
                classifyName = "提成来源(" + dataBean.getCount() + "条)";

            }
        }

        if (shareIncomeListener != null) {
            shareIncomeListener.onLoaded(data, totalPage, classifyName);
        }
    }

    public void onPaySettingsLoaded(String data) {
        hideLoadingPopup();

        if (paySettingsListener != null) {
            paySettingsListener.onSuccess();
        }
    }

    /*
 查询提成总额
 */
    public void requestAuthInfo() {
        showLoadingPopup();

        walletPresenter.queryCommissionAmount();
    }

    public void requestUpdateBind(String request) {
        walletPresenter.saveGesturePassword(request);
    }

    /**
     * 微信绑定请求完成
     */
    public void onWechatBound(String bindData) {
        // Moves the bind state to include WeChat: "00" becomes "01" and "02" becomes "03". Any
        // other state is left unchanged, and getBindState must be non-null.
        userStore = SettingsStore.getInstance();

        String state = userStore.getBindState();

        if (state.equals("00")) {
            userStore.setBindState("01");
        } else if (state.equals("02")) {
            userStore.setBindState("03");
        }

        EventPoster.getInstance().postBindingStateRefresh();   //刷新绑定状态

        // If parsing fails, both values stay "" and overwrite the stored WeChat nickname and
        // account.
        String nickName = "";
        String tel = "";

        BindingBean bindingBean = JsonParser.parse(bindData, BindingBean.class);

        if (bindingBean != null) {
            BindingBean.BindInfo bindInfo = bindingBean.getData();

            if (bindInfo != null) {
                nickName = bindInfo.getNickName();
                tel = bindInfo.getTel();
            }
        }

        userStore.setBindWxNick(nickName);
        userStore.setBindWxAccount(tel);

        // Notifies the listener registered through bindWechatAuth.
        if (withdrawListener != null) {
            withdrawListener.onSuccess();
        }
    }

    public void onDeductTotalFailed() {
        hideLoadingPopup();
    }

    public void onNoneNeeded() {
    }

    public void onCancelAction() {
    }

    /**
     * 提成总额
     */
    public void onDeductTotal(String totalInfo) {
        hideLoadingPopup();

        // No listener is called when parsing fails or data is missing, but the popup is always
        // hidden.
        DeductBean bean = JsonParser.parse(totalInfo, DeductBean.class);

        if (bean != null) {
            DeductBean.DataBean dataBean = bean.getData();

            if (dataBean != null) {
                String total = dataBean.getTotalAmount();

                if (deductListener != null) {
                    deductListener.onSuccess(total);
                }
            }
        }
    }

    public void onPaySettled(String settleData) {
        if (settleListener != null) {
            settleListener.onFail();
        }
    }

    public void requestDeduct(String request) {
        walletPresenter.queryOrgBindingInfo(request);
    }

    public void requestAuthorize(EmptySuccessCallback bindListener) {
        this.bindListener = bindListener;
    }

    public void onBindStateLoaded(String bindData) {
        // Stops without a callback on a parse failure. The data object may be null and is passed
        // on as it is.
        BindingBean bindingBean = JsonParser.parse(bindData, BindingBean.class);

        if (bindingBean == null) {
            return;
        }

        BindingBean.BindInfo result = bindingBean.getData();
        if (bindStateListener != null) {
            bindStateListener.onLoaded(result);
        }
    }

    public void setBindServiceListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setBindStatusListener(ResultCallback resultListener) {
        setBindServiceListener(resultListener);
    }

    public void onStatusIdle() {
    }

    public void requestPayPersonal(String request) {
        walletPresenter.queryPayerStaff(request);
    }

    public void setWithdrawalCallback(ActionCallback setupListener) {
        this.setupListener = setupListener;
    }

    public void setChargeListCallback(ChargeDetailCallback chargeRecordListener) {
        this.chargeRecordListener = chargeRecordListener;
    }

    public void onNoOpTick() {
    }

    /**
     * 个人无卡支付数据
     */
    public void onPersonalPayLoaded(String result) {
        // The listener receives the payer name, the total amount and the person list only when
        // both parse steps succeed.
        PayPersonalBean payPersonalBean = JsonParser.parse(result, PayPersonalBean.class);

        if (payPersonalBean == null) {
            return;
        }

        PayPersonalBean.DataBean data = payPersonalBean.getData();

        if (data == null) {
            return;
        }

        if (personalPayListener != null) {
            personalPayListener.onLoaded(data.getPayPersonName(), data.getTotalAmount(), data.getPersonList());
        }
    }

    public void setChargeDetailCallback(ChargeInfoCallback chargeDetailListener) {
        this.chargeDetailListener = chargeDetailListener;
    }

    public void requestSubmitInfo(HashMap<String, String> submitInfo) {
        walletPresenter.queryTransactionRecords(submitInfo);
    }

    public void setSmsVerifyCallback(SuccessCallback signListener) {
        this.signListener = signListener;
    }

    public void notifyTradeRecordsDone() {
        if (recordListener != null) {
            recordListener.onFail();
        }
    }

    public void requestCheckInfo(CheckInfoCallback checkMoneyListener) {
        this.checkMoneyListener = checkMoneyListener;
    }

    public void requestBindCode(String request) {
        showLoadingPopup();

        walletPresenter.queryTransactionRecordInfo(request);
    }

    public void requestDeductList(DeductCallback shareIncomeListener) {
        this.shareIncomeListener = shareIncomeListener;
    }

    public void onDismissLoading() {
        hideLoadingPopup();
    }

    public void setClanDeductCallback(StringSuccessCallback deductListener) {
        this.deductListener = deductListener;
    }

    /**
     * 交易流水详情
     */
    public void onTradeRecordInfo(String recordsInfo) {
        // Requires both the bean and its data; otherwise the listener is not called.
        hideLoadingPopup();

        TradRecordBean tradeRecordBean = JsonParser.parse(recordsInfo, TradRecordBean.class);

        if (tradeRecordBean == null) {
            return;
        }

        TradRecordBean.TradRecordInfo recordInfo = tradeRecordBean.getData();

        if (recordInfo == null) {
            return;
        }

        if (tradeRecordListener != null) {
            tradeRecordListener.onLoaded(recordInfo);
        }
    }

    public void setOnDeleteTradeListener(TripleStringCallback incomeListener) {
        this.incomeListener = incomeListener;
    }

    public void setBindListenerPlaceholder() {
    }

    /*
 查询订单流水
 */
    public void requestTradeList(String request) {
        showLoadingPopup();

        walletPresenter.queryOrderFlow(request);
    }

    public void setIdCardCallback(IdCardCallback idCardListener) {
        this.idCardListener = idCardListener;
    }

    public void onClosed() {
        hideLoadingPopup();
    }

    public void setRecordCallback(TradRecordCallback tradeRecordListener) {
        this.tradeRecordListener = tradeRecordListener;
    }

    public void requestOrderDetail(TradRecordCallback tradeRecordListener) {
        setRecordCallback(tradeRecordListener);
    }

    /**
     * 提现结果
     */
    public void onWithdrawResult(String recordsInfo) {
        // When a listener is registered through setProgressCallback, the record goes to it and may
        // be null. Otherwise tradeType "02", "03" and "07" open the withdraw result page with the
        // stored orderId and finish this page.
        hideLoadingPopup();

        TradRecordBean tradeRecordBean = JsonParser.parse(recordsInfo, TradRecordBean.class);

        if (tradeRecordBean == null) {
            return;
        }

        TradRecordBean.TradRecordInfo recordInfo = tradeRecordBean.getData();

        if (withdrawResultListener != null) {
            withdrawResultListener.onLoaded(recordInfo);

        } else {
            // The first check calls equals on tradeType, so tradeType must be non-null when no
            // listener is registered.
            if (tradeType.equals("02") ||
                    "03".equals(tradeType) ||
                    tradeType.equals("07")) {
                WithDrawResultActivity.start(activity, orderId, recordInfo);
                activity.finish();
            }
        }
    }

    public void setProgressCallback(TradRecordDetailCallback withdrawResultListener) {
        this.withdrawResultListener = withdrawResultListener;
    }

    public void requestWithdraw(String request) {
        walletPresenter.queryBillTypes(request);
    }

    public void setOnTradeTypeListener(TradeTypeCallback tradeTypeListener) {
        this.tradeTypeListener = tradeTypeListener;
    }

    public void notifyTradeTypes() {
        if (tradeTypeListener != null) {
            tradeTypeListener.onFail();
        }
    }

    public void setOnTradeRecordListener(TradeRecordCallback recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * 交易流水类目
     */
    public void onTradeTypes(String tradeTypes) {
        List<TradeRecordTypeBean.TradeTypeInfo> data = new ArrayList<>();

        TradeRecordTypeBean tradeRecordTypeBean = JsonParser.parse(tradeTypes, TradeRecordTypeBean.class);

        if (tradeRecordTypeBean != null) {
            data = tradeRecordTypeBean.getData();
        }

        if (tradeTypeListener != null) {
            tradeTypeListener.onLoaded(data);
        }
    }

    public void setRefreshCallback(SuccessNotifyCallback balanceListener) {
        this.balanceListener = balanceListener;
    }

    public void setOnWalletOpenListener(SuccessNotifyCallback balanceListener) {
        setRefreshCallback(balanceListener);
    }

    public void openWallet(SuccessNotifyCallback balanceListener) {
        setRefreshCallback(balanceListener);
    }

    /*
    异步调起支付宝支付
 */
    public void startWechatPay(String orderInfo) {
        // Runs runAlipayPay, not WeChat, on a new thread. Both order callbacks call this with
        // Alipay's signed string, and the result returns as message 1.
        Runnable payRunnable = () -> {
            runAlipayPay(orderInfo);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 交易流水列表
     */
    public void onTradeRecords(String recordsInfo) {
        // Defaults give zero pages and empty trade and revenue lists, so the listener is called
        // even when parsing fails.
        int totalPage = 0;

        List<TradRecordBean.Trade> data = new ArrayList<>();
        List<TradRecordBean.Revenue> revenue = new ArrayList<>();

        TradRecordBean tradeRecordBean = JsonParser.parse(recordsInfo, TradRecordBean.class);

        if (tradeRecordBean != null) {

            TradRecordBean.TradRecordInfo recordInfo = tradeRecordBean.getData();

            if (recordInfo != null) {
                String pageCount = recordInfo.getTotalPage();

                // A non-empty page count must be numeric, or Integer.valueOf throws.
                if (!TextUtils.isEmpty(pageCount)) {
                    totalPage = Integer.valueOf(pageCount);
                }

                data = recordInfo.getTransactionList();
                revenue = recordInfo.getRevenueList();
            }
        }

        if (recordListener != null) {
            recordListener.onLoaded(data, totalPage, revenue);
        }
    }

    public void setFingerPayCallback(SuccessFailCallback fingerprintListener) {
        this.fingerprintListener = fingerprintListener;
    }

    /*
   支付宝授权结果通知服务器
*/
    public void requestAlipayBind(HashMap<String, String> bindInfo) {
        walletPresenter.authorizeAlipay(bindInfo);
    }

    /*
请求身份证照片信息
*/
    public void requestLogout() {
        walletPresenter.queryIdentificationPhoto();
    }

    public void loadBindingStatus(BindingCallback bindInfoListener) {
        this.bindInfoListener = bindInfoListener;
    }

    /*
支付宝绑定错误
*/
    public void onAlipayBindError() {
        ToastHelper.getInstance().showWarning(activity.getString(R.string.alipay_bind_err));
    }

    public void queryBindingInfo(BindingResultCallback bindStateListener) {
        this.bindStateListener = bindStateListener;
    }

    /**
     * 支付宝绑定成功
     */
    public void onAlipayBound(String result) {
        userStore = SettingsStore.getInstance();

        // Moves the bind state to include Alipay: "01" becomes "03" and "00" becomes "02". Any
        // other state is left unchanged.
        String state = userStore.getBindState();

        if (state.equals("01")) {
            userStore.setBindState("03");   //微信和支付宝都绑定了
        } else if (state.equals("00")) {
            userStore.setBindState("02");   //只绑定了支付宝

        }
        EventPoster.getInstance().postBindingStateRefresh();   //刷新绑定状态

        ToastHelper.getInstance().showNormal(activity.getString(R.string.alipay_bind_success));

        //解析result
        String nickName = "";
        String tel = "";

        // If parsing fails, nickname and account stay "" and overwrite the stored Alipay values.
        BindingBean bindingBean = JsonParser.parse(result, BindingBean.class);

        if (bindingBean != null) {
            BindingBean.BindInfo bindInfo = bindingBean.getData();

            if (bindInfo != null) {
                nickName = bindInfo.getNickName();
                tel = bindInfo.getTel();
            }
        }

        userStore.setBindAliNick(nickName);
        userStore.setBindAliAccount(tel);

        // Notifies the listener stored by requestAuthorize.
        if (bindListener != null) {
            bindListener.onSuccess();
        }
    }

    /**
     * 身份证照片信息
     */
    public void onIdCardLoaded(String identifyInfo) {
        IdCardBean idCardBean = JsonParser.parse(identifyInfo, IdCardBean.class);

        if (idCardBean == null) {
            return;
        }

        IdCardBean.IdCardInfo data = idCardBean.getData();
        if (idCardListener != null) {
            idCardListener.onLoaded(data);
        }
    }

    public void setPayPersonalCallback(PersonPayCallback personalPayListener) {
        this.personalPayListener = personalPayListener;
    }

    public void requestCodeCheck(String oldPass, String newPass) {
        walletPresenter.checkBindingEligibility(oldPass, newPass);
    }

    /*
请求支付宝授权信息
*/
    public void requestCancel() {
        walletPresenter.queryAlipayAuthInfo();
    }

    public void setPaySettingsListener(SuccessWithFailCallback paySettingsListener) {
        this.paySettingsListener = paySettingsListener;
    }

    public void setUpdateBindCallback(FailSingleCallback settleListener) {
        this.settleListener = settleListener;
    }

    /**
     * 绑定状态
     */
    public void onBindingStatus(String bindData) {
        // Only the string "1" counts as bound; a parse failure, missing data or any other value
        // reports false. The listener is always called when it is set.
        boolean isBinding = false;

        BindingBean bindingBean = JsonParser.parse(bindData, BindingBean.class);
        if (bindingBean != null) {
            BindingBean.BindInfo bindInfo = bindingBean.getData();
            if (bindInfo != null) {
                if ("1".equals(bindInfo.getIsBinding())) {
                    isBinding = true;
                }
            }
        }

        if (resultListener != null) {
            resultListener.onResult(isBinding);
        }
    }

    /**
     * 支付宝授权信息
     */
    public void onAuthInfo(String authInfo) {
        // Takes the auth string from the response data and starts the Alipay authorization thread.
        // The result comes back to payHandler as message 2.
        PayBean payBean = JsonParser.parse(authInfo, PayBean.class);

        if (payBean == null) {
            return;
        }

        PayBean.PayInfo payInfo = payBean.getData();

        if (payInfo == null) {
            return;
        }

        startAlipayAuth(payInfo.getAuthInfo());
    }

    public void setPayPasswordCallback(MultiResultCallback passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void requestWithdrawal(String request) {
        walletPresenter.setFingerprintLockStatus(request);
    }

    public void verifyPassword(ErrorSuccessCallback verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void requestPasswordCheck(ErrorSuccessCallback verifyListener) {
        verifyPassword(verifyListener);
    }

    public void setPasswordCheckCallback(ErrorSuccessCallback verifyListener) {
        verifyPassword(verifyListener);
    }

    public void onSetupDone() {
        if (setupListener != null) {
            setupListener.onFail();
        }
    }

    public void bindWechatAuth(OnSuccessCallback withdrawListener) {
        this.withdrawListener = withdrawListener;
    }

    public void onSetupSuccess() {
        if (setupListener != null) {
            setupListener.onSuccess();
        }
    }

    public void requestPayPassword(String json) {
        walletPresenter.setPayPassword(json);
    }

    public void requestChargeRecord(String record) {
        walletPresenter.submitVerificationCode(record);
    }

    public void onPayPasswordCancel() {
        if (passwordListener != null) {
            passwordListener.onFail();
        }
    }

    public void onSignSuccess() {
        if (signListener != null) {
            signListener.onSuccess();
        }
    }

    /**
     * 支付密码设置完成
     */
    public void onPayPasswordSaved(String result) {

        // Code "200" records that a pay password is set and passes the raw response to onSuccess.
        // Any other code goes to onLoaded with the code and message. The code must be non-null.
        SavePayPassBean savePayPassBean = JsonParser.parse(result, SavePayPassBean.class);

        if (savePayPassBean == null) {
            return;
        }

        String code = savePayPassBean.getCode();

        if (code.equals("200")) {

            SettingsStore.getInstance().setHadSettingPaypass(true);   //设置为已设置

            if (passwordListener != null) {
                passwordListener.onSuccess(result);
            }

        } else {
            if (passwordListener != null) {
                passwordListener.onLoaded(code, savePayPassBean.getMsg());
            }
        }
    }

    public void requestSubmitIdCard(String first, String second) {
        // The popup stays until a method that calls hideLoadingPopup runs, such as
        // onCheckMoneyLoaded or onCheckMoneyFailed.
        showLoadingPopup();

        walletPresenter.checkWithdrawable(first, second);
    }

    public void onCheckMoneyFailed() {
        hideLoadingPopup();
    }

    /**
     * 页面销毁时释放资源
     */
    public void onDestroy() {
        hideLoadingPopup();
        // Clearing the activity makes payHandler ignore Alipay results that arrive late, and makes
        // onTick stop writing to the button.
        activity = null;

        // Cancelling stops further onTick and onFinish calls for the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (smsCodeHelper != null) {
            smsCodeHelper.release();
        }

        if (wechatAuthHelper != null) {
            wechatAuthHelper.release();
        }
    }

    // 交易取消或失败，通知服务器
    public void onTradeFailed() {
        // Sends the orderId of the current trade. payHandler calls this after a cancel or failure
        // status from Alipay.
        walletPresenter.closeTransaction(orderId);
    }

    public void onCheckMoneyLoaded(String result) {
        hideLoadingPopup();

        CheckMoneyBean checkMoneyBean = JsonParser.parse(result, CheckMoneyBean.class);

        if (checkMoneyBean == null) {
            return;
        }

        CheckMoneyBean.CheckInfo data = checkMoneyBean.getData();

        if (data == null) {
            return;
        }

        if (checkMoneyListener != null) {
            checkMoneyListener.onLoaded(data);
        }
    }

    public void requestChangePassword(String first, String second) {
        showLoadingPopup();

        walletPresenter.setFingerprintPayStatus(first, second);
    }

    /*
请求解绑（02支付宝、01微信）
*/
    public void requestUnbind(String type) {
        showLoadingPopup();

        // Stored before the request so that the result handlers know which account was targeted.
        bindType = type;

        walletPresenter.unbind(type);
    }

    public void requestBindWechat(String request) {
        showLoadingPopup();

        walletPresenter.deleteOrder(request);
    }

    public void onFingerprintFailed() {
        hideLoadingPopup();

        if (fingerprintListener != null) {
            fingerprintListener.onFail();
        }
    }

    /**
     * 解绑失败
     */
    public void onUnbindFailed() {
        hideLoadingPopup();

        // Only "02" and "01" produce a toast; any other value shows nothing.
        if (bindType.equals("02")) {
            ToastHelper.getInstance().showWarning(activity.getString(R.string.alipay_unbind_err));
        } else if (bindType.equals("01")) {
            ToastHelper.getInstance().showWarning(activity.getString(R.string.wechat_unbind_err));
        }
    }

    public void onIncomeFailed() {
        hideLoadingPopup();

        if (incomeListener != null) {
            incomeListener.onFail();
        }
    }

    /**
     * 保存指纹信息
     */
    public void onFingerprintLoaded(String result) {
        // Success requires both the bean and its data. Every other case falls through to onFail
        // below.
        hideLoadingPopup();

        BindingBean bindingBean = JsonParser.parse(result, BindingBean.class);

        if (bindingBean != null) {
            BindingBean.BindInfo bindInfo = bindingBean.getData();

            if (bindInfo != null) {
                String fingerprint = bindInfo.getFingerprint();

                // userStore may not be set yet if no earlier handler has loaded it, so it is
                // fetched here on demand.
                if (userStore == null) {
                    userStore = SettingsStore.getInstance();
                }

                userStore.setFingerprint(fingerprint);

                if (fingerprintListener != null) {
                    fingerprintListener.onSuccess();
                }
                return;
            }
        }

        if (fingerprintListener != null) {
            fingerprintListener.onFail();
        }
    }

    /**
     * 解绑结果
     */
    public void onUnbindResult(String result) {
        // Unparseable JSON returns after only hiding the popup, and the user gets no message.
        hideLoadingPopup();

        userStore = SettingsStore.getInstance();

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        if (jsonObject == null) {
            return;
        }

        // On code "200", unbinding Alipay moves the state "02" to "00" and "03" to "01". Unbinding
        // WeChat moves "01" to "00" and "03" to "02". Any other code opens UnbindCauseActivity and
        // keeps this page.
        if ("200".equals(jsonObject.optString("code"))) {
            String state = userStore.getBindState();

            if (bindType.equals("02")) {
                ToastHelper.getInstance().showNormal(activity.getString(R.string.alipay_unbind_suc));

                if (state.equals("02")) {
                    userStore.setBindState("00");
                } else if (state.equals("03")) {
                    userStore.setBindState("01");
                }

            } else if (bindType.equals("01")) {
                ToastHelper.getInstance().showNormal(activity.getString(R.string.wechat_unbind_suc));

                if (state.equals("01")) {
                    userStore.setBindState("00");
                } else if (state.equals("03")) {
                    userStore.setBindState("02");
                }
            }

            EventPoster.getInstance().postBindingStateRefresh();   //刷新绑定状态

            // The page closes only after the state is saved and the refresh event is posted.
            activity.finish();

        } else {
            UnbindCauseActivity.start(activity);
        }
    }

    /**
     * 月度收支
     */
    public void onIncomeLoaded(String recordsInfo) {
        // Only the first revenue entry is reported. getRevenueList must be non-null, and an empty
        // list calls no listener.
        hideLoadingPopup();

        TradRecordBean tradeRecordBean = JsonParser.parse(recordsInfo, TradRecordBean.class);

        if (tradeRecordBean == null) {
            return;
        }

        TradRecordBean.TradRecordInfo recordInfo = tradeRecordBean.getData();

        if (recordInfo == null) {
            return;
        }

        List<TradRecordBean.Revenue> revenueList = recordInfo.getRevenueList();

        if (revenueList.size() > 0) {
            TradRecordBean.Revenue revenue = revenueList.get(0);

            if (incomeListener != null) {
                incomeListener.onLoaded(revenue.getOrderMonth(), revenue.getTotalIncome(), revenue.getTotalExpenditure());
            }
        }
    }

    public void requestOpenWallet() {
        walletPresenter.openWallet();
    }

    /*
    查询支付结果
 */
    public void requestPayStatus() {
        // bizOrderId is set only by onPayOrderCreated. On the onPayOrderResult path it is null.
        walletPresenter.updateOrderStatus(bizOrderId, orderId, payWay, tradeType);
    }

    /**
     * 校验通过后发送验证码并开始倒计时
     */
    public void startSmsCountdown(TextView button) {
        // The button is kept for the timer callbacks. The area code, account and admin URL come
        // from AppPrefs and are reported with the fixed type "03".
        codeButton = button;

        if (smsCodeHelper == null) {
            smsCodeHelper = new VerifyCodeManager(activity);
        }

        String domain = AppPrefs.getInstance().getAdminWebUrl();
        String mobile = AppPrefs.getInstance().getAccount();
        String countryCode = AppPrefs.getInstance().getAreaCode();

        smsCodeHelper.reportCode(countryCode, mobile, domain, "03");

        // The code request is sent only after the pre-check succeeds. On failure, neither the
        // timer nor the request runs.
        smsCodeHelper.setCallback(new SuccessWithFailCallback() {
            @Override
            public void onSuccess() {
                button.setVisibility(View.VISIBLE);

                if (countDownTimer == null) {
                    // 120000 ms with a 1000 ms step gives about 120 ticks. The timer is built once
                    // and restarted on each later success.
                    countDownTimer = new CodeCountDownTimer(120000L, 1000L);
                }

                countDownTimer.start();

                // Sent after the timer starts. That ordering ensures countDownTimer exists if
                // onCodeSendFailed follows.
                walletPresenter.requestVerificationCode();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /*
机构支付宝授权结果通知服务器
*/
    public void requestWechatPayResult(JSONObject params) {
        // Used by the ORG branch of payHandler. It shows the popup and sends the collected
        // parameters through bindOrganization.
        showLoadingPopup();

        walletPresenter.bindOrganization(params);
    }

    public void onTradeFailedTip() {
        ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_fail));

        hideProgress();
    }

    /**
     * 验证码发送失败
     */
    public void onCodeSendFailed() {
        // countDownTimer must be non-null here. On the path through startSmsCountdown it is
        // created before the code request is sent.
        ToastHelper.getInstance().showWarning(activity.getString(R.string.code_send_err));

        countDownTimer.cancel();

        if (codeButton != null) {
            codeButton.setEnabled(true);

            codeButton.setText(activity.getString(R.string.get_check_code));
        }
    }

    public void onBindInfoFailed() {
        hideLoadingPopup();
    }

    /**
     * 交易成功
     */
    public void onTradeSuccess() {
        ToastHelper.getInstance().showNormal(activity.getString(R.string.trade_suc));

        // "02" and "03" only request the trade list for orderId. "07" requests the list and then
        // also runs the default branch. Every other value goes straight to the default branch.
        switch (tradeType) {
            case "02":
                requestTradeList(orderId);
                break;

            case "03":
                requestTradeList(orderId);
                break;

            case "07":
                requestTradeList(orderId);
                // 无 break，继续执行默认流程

            default:
                // For tradeType "12", the pay result flag is set to "3" before the delayed exit.
                if (tradeType.equals("12")) {
                    AppPrefs.getInstance().setPayResultFlag("3");
                }

                // The popup shown here is closed by finishPage, which runs 1500 ms later.
                showLoadingPopup();

                //延时退出页面
                delayHandler.postDelayed(finishTask, 1500L);
                break;
        }
    }

    public void onRequestIgnored() {
    }

    public void onResultIgnored() {
    }

    /*
    验证码倒计时
 */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * Declared as an inner class, so its callbacks read the controller's codeButton and
         * activity directly.
         */
        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and shows the text for asking for a new code.
            if (codeButton != null) {
                codeButton.setEnabled(true);

                codeButton.setText(activity.getString(R.string.regain_auth_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Checks activity because onDestroy may clear it while a tick is pending.
            if (codeButton != null && activity != null) {
                codeButton.setEnabled(false);

                String format = activity.getString(R.string.regain_auth_code_after);

                // Integer division rounds down: 119500 ms remaining shows 119, and 999 ms shows 0.
                codeButton.setText(String.format(format, String.valueOf(millisUntilFinished / 1000L)));
            }
        }
    }
}
