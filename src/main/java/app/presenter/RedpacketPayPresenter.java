/*
 * Drives the red packet flow: paying to send one, grabbing one, and reading year and detail lists,
 * each backed by RedPacketApi, which was built with this presenter and answers through its public
 * methods. submitRedpacket records the pay type, and handleRedpacketResponse reads the order ids
 * and dispatches to WeChat, to Alipay on a worker thread, or straight to order confirmation.
 * onPaySuccess then polls the red packet status every 2000 ms on pollHandler until a timeout, a
 * stop or a page close removes the task. orderId, grabOrderId, payType, the loading popup and the
 * global AppConstants.isPlaying flag are shared across these steps.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.milario.bean.Constants;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.redpacket.bean.RedpSnatchBean;
import com.draneto.redpacket.bean.RedpacketBean;
import com.draneto.redpacket.bean.YearRedpBean;
import com.draneto.redpacket.bean.YearRedpListBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback2.CancelCallback;
import app.callback2.RedpacketCallback;
import app.callback2.SnatchCallback;
import app.callback2.StringLoadCallback;
import app.callback2.TripleActionCallback;
import app.callback2.YearRedpCallback;
import app.callback2.YearRedpListCallback;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.clan.request2.RedPacketApi;
import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ToastHelper;
import wallet.util.WalletHelper;

import wallet.alipay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面逻辑层(支付、抢红包)
 */
public class RedpacketPayPresenter {

    private LoadingPopWindow loadingPopup = null;
    /**
     * Set by submitRedpacket before the send request. handleRedpacketResponse ignores responses
     * while it is null, and confirmOrder passes it to the server.
     */
    private String payType = null;
    /**
     * Used by cancelOrder and confirmOrder, so it must be filled by handleRedpacketResponse before
     * the Alipay result arrives.
     */
    private String orderId = null;
    /**
     * Handed to the pay listener and polled by pollTask; queryGrab also overwrites it.
     */
    private String grabOrderId = null;
    private StringLoadCallback payListener = null;
    // 支付宝支付结果handler
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj is the map returned by payV2, which runAlipayPay places in the message.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // Runs before the status check, so the pay button is re-enabled whatever the
                // outcome.
                finishPayUi();
                if (TextUtils.equals(resultStatus, "9000")) {
                    confirmOrder();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastHelper.getInstance().showInfo(activity.getString(R.string.trade_cancel));
                    cancelOrder();
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // Unlike the cancel and failure branches, this one leaves the order open,
                    // since cancelOrder is not called.
                    ToastHelper.getInstance().showWarning(activity.getString(R.string.please_check_network));
                } else if (TextUtils.equals(resultStatus, "8000")) {

                } else if (TextUtils.equals(resultStatus, "4000")) {
                    ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_pay_fail));
                    cancelOrder();
                } else if (TextUtils.equals(resultStatus, "5000")) {

                } else if (TextUtils.equals(resultStatus, "6004")) {

                } else if (TextUtils.equals(resultStatus, "10000")) {

                } else {
                    // Statuses with empty branches above change nothing. Any other value,
                    // including a null status, since TextUtils.equals treats null as unequal,
                    // shows a failure toast and closes the trade.
                    ToastHelper.getInstance().showWarning(activity.getString(R.string.trade_fail));
                    cancelOrder();
                }
            }
        }
    };
    private Activity activity;
    private RedPacketApi redpacketApi;
    private TripleActionCallback redpacketListener = null;
    private CancelCallback cancelListener = null;
    private RedpacketCallback snatchListener = null;
    private SnatchCallback snatchPageListener = null;
    private YearRedpCallback yearRedpListener = null;
    private YearRedpListCallback yearListListener = null;

    public RedpacketPayPresenter(Activity activity) {
        this.activity = activity;
        redpacketApi = new RedPacketApi(activity, this);
    }

    public void onStart() {
    }

    /**
     * Clears the field as well as dismissing, so the next showLoading builds a new popup.
     */
    public void dismissPopup() {
        if (loadingPopup != null) {
            if (loadingPopup.isShowing()) {
                loadingPopup.dismissIfAlive();
            }
            loadingPopup = null;
        }
    }

    /**
     * Reuses an existing popup, so repeated calls before a dismiss show a single popup.
     */
    public void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopWindow(activity);
        }
        loadingPopup.showIfAlive();
    }

    public void checkOrder(String orderId) {
        // Reached from handlePollStatus with grabOrderId once the status is SUCCESS.
        redpacketApi.takeEffectNotify(orderId);
    }

    private void finishPayUi() {
        EventPoster.getInstance().postButtonEnable();
    }

    /**
     * 上面是发红包
     * 下面是抢红包
     * 分界线。
     */
    public void onPayPaused() {
        // Shows the refund dialog, tells the cancel listener and stops polling; the null checks
        // let this run even if polling never started.
        showRefundFailed();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        if (pollHandler != null && pollTask != null)
            pollHandler.removeCallbacks(pollTask);
    }

    public void onPayStopped(String message) {
        // Clears the global playing flag, which onPageClosed and handlePollStatus check before
        // showing the refund dialog.
        AppConstants.isPlaying = false;
        EventPoster.getInstance().postRedpacketEffectShow();
        if (pollHandler != null && pollTask != null)
            pollHandler.removeCallbacks(pollTask);
    }

    public void requestPayment(String json, String spouseId) {
        // The popup stays up until dismissPopup runs, through hideLoadingPopup or
        // onPaymentCanceled.
        showLoading();
        redpacketApi.saveLeavingMessage(json, spouseId);
    }

    public void hideLoadingPopup() {
        dismissPopup();
    }

    public void onPaymentCanceled(String message) {
        dismissPopup();
        EventPoster.getInstance().postLeaveMessageSuccess();
    }

    public void submitRedpacket(HashMap<String, String> param, String payType) {
        // Must be stored before the request, because handleRedpacketResponse switches on it and
        // returns early while it is null.
        this.payType = payType;
        redpacketApi.sendRedPacket(param);
    }

    public void onPayFailed() {
        if (payListener != null) {
            payListener.onFail();
        }
    }

    public void handleRedpacketResponse(String message) {
        if (payType == null)
            return;
        RedpacketBean bean = JsonParser.fromJson(message,
                RedpacketBean.class);
        if (bean != null) {
            // Code "538" shows the frozen-account dialog and fails the pay listener, and no
            // payment is started.
            if (bean.getCode().equals("538")) {//账号被冻结
                WalletHelper.showFrozenAccountDialog(activity, bean.getMsg());
                if (payListener != null) {
                    payListener.onFail();
                }
                return;
            }
            String signValue = null;
            // Every pay type except "01" takes the order ids and sign from the parsed bean;
            // signValue stays null when the data is absent. An unknown pay type fills the ids but
            // matches no case below, so nothing is launched.
            if (!payType.equals("01")) {
                RedpacketBean.RedpacketInfo info = bean.getData();
                if (info != null) {
                    orderId = info.getOrderId();
                    grabOrderId = info.getGrabOrderId();
                    signValue = info.getSign();
                }
            }
            switch (payType) {
                case "01"://微信支付
                    Logger.info("进入了微信支付中");
                    try {
                        // WeChat reads its fields from the raw JSON instead, because
                        // launchWechatPay needs the whole data object.
                        JSONObject jsonObject = new JSONObject(message);
                        JSONObject obj = jsonObject.optJSONObject("data");
                        if (obj != null) {
                            // optString yields an empty string for a missing key, not null.
                            orderId = obj.optString("orderId");
                            grabOrderId = obj.optString("grabOrderId");
                            // Without a data object no payment starts and the pay listener is not
                            // told.
                            launchWechatPay(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "02"://支付宝支付
                    startAlipayAsync(signValue);
                    break;
                case "03"://零钱支付
                    confirmOrder();
                    break;
            }
        }
    }

    /**
     * 启动微信支付
     */
    private void launchWechatPay(JSONObject obj) {
        // The shared static API is created and registered on first use only; later payments reuse
        // it.
        if (Constants.wx_api == null) {// 微信支付官方
            Constants.wx_api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID, true);
            Constants.wx_api.registerApp(Constants.APP_ID);
        }
        // Without the WeChat client, the error toast and pay listener failure end the flow before
        // any request is built.
        if (!Constants.wx_api.isWXAppInstalled()) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_install_wechat_client));
            if (payListener != null) {
                payListener.onFail();
            }
            return;
        }
        PayReq req = new PayReq();
        // getString throws on the first missing key, so later fields stay unset; the request is
        // still sent below.
        try {
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.packageValue = obj.getString("package");
            req.sign = obj.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Constants.wx_api.sendReq(req);
    }

    /**
     * 调起支付宝支付
     */
    private void startAlipayAsync(String signValue) {
        // payV2 waits for the payment to finish, so it runs on a new thread, and the result comes
        // back through payHandler.
        Runnable payRunnable = () -> runAlipayPay(signValue);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 真正启动支付宝支付
     */
    private void runAlipayPay(final String payInfo) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        // This value must match the msg.what check in payHandler, or the result is ignored.
        msg.what = 1;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    public void setCancelListener(CancelCallback listener) {
        this.cancelListener = listener;
    }

    public void setSnatchListener(RedpacketCallback listener) {
        this.snatchListener = listener;
    }

    public void setPayListener(StringLoadCallback listener) {
        this.payListener = listener;
    }

    public void setSnatchPageListener(SnatchCallback snatchPageListener) {
        this.snatchPageListener = snatchPageListener;
    }

    public void setRedpacketListener(TripleActionCallback redpacketListener) {
        this.redpacketListener = redpacketListener;
    }

    public void setYearRedpListener(YearRedpCallback listener) {
        this.yearRedpListener = listener;
    }

    public void setYearListListener(YearRedpListCallback listener) {
        this.yearListListener = listener;
    }

    public void requestYearRedpacket(String param) {
        redpacketApi.grabRedPacket(param);
    }

    public void notifyRedpacketRefresh() {
        if (redpacketListener != null) {
            redpacketListener.onFail();
        }
    }

    /**
     * Code "538" fails the red packet listener after the frozen dialog. Otherwise hasRedPacket "1"
     * maps to onStart and "0" to onFinish, and any other value notifies nobody.
     */
    public void handleHasRedpacket(String message) {
        RedpacketBean bean = JsonParser.fromJson(message,
                RedpacketBean.class);
        if (bean != null) {
            if (bean.getCode().equals("538")) {//账号被冻结
                WalletHelper.showFrozenAccountDialog(activity, bean.getMsg());
                if (redpacketListener != null) {
                    redpacketListener.onFail();
                }
                return;
            }
            RedpacketBean.RedpacketInfo info = bean.getData();
            if (info != null) {
                String hasRedPacket = info.getHasRedPacket();
                if ("1".equals(hasRedPacket)) {
                    if (redpacketListener != null) {
                        redpacketListener.onStart();
                    }
                } else if ("0".equals(hasRedPacket)) {
                    if (redpacketListener != null) {
                        redpacketListener.onFinish();
                    }
                }
            }
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // The pay listener is failed before the trade is closed with the current orderId.
        if (payListener != null) {
            payListener.onFail();
        }
        redpacketApi.closeTrade(orderId);
    }

    /**
     * 确认订单
     */
    public void confirmOrder() {
        // Reached directly for pay type "03" and after Alipay status "9000".
        redpacketApi.updateOrderByPayResult(orderId, payType);
    }

    /**
     * 弹出提示框，红包发送异常
     */
    private void showRefundFailed() {
        // After release the activity is null, so no dialog is shown.
        if (activity == null)
            return;
        DialogManager.getInstance().showRegisterDialog("红包发送异常  正在为您退款，请耐心等待", activity);
        // The yes callback is empty, so confirming the dialog runs no extra code here.
        DialogManager.getInstance().setYesCallback(dialog -> {

        });
    }

    public void onPayError() {
        finishPayUi();
        if (payListener != null) {
            payListener.onFail();
        }
    }

    public void onPaySuccess(String signValue) {
        // Marks the animation as playing, so a later timeout or page close shows the refund
        // dialog.
        AppConstants.isPlaying = true;
        if (payListener != null)
            payListener.onLoaded(grabOrderId);
        // The first poll runs POLL_INTERVAL ms later.
        startPolling();
    }

    /**
     * Starts at 0, so the first run always sends a request.
     */
    private long lastPollTime = 0;

    /**
     * 开启轮询获取抢红包列表状态
     */
    private void startPolling() {
        pollHandler.postDelayed(pollTask, POLL_INTERVAL);
    }

    /**
     * 轮询获取抢红包列表状态
     */
    private Handler pollHandler = new Handler();
    private final static int POLL_INTERVAL = 2000;
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Acts as a throttle. A run 1500 ms after the last request only reschedules, and
                // one at 2000 ms or more requests again, even if startPolling queued more than one
                // chain.
                long millis = System.currentTimeMillis() - lastPollTime;
                if (millis >= 2000) {
                    requestSnatchList(grabOrderId);
                    lastPollTime = System.currentTimeMillis();
                }
                // Reschedules unconditionally. The loop only ends through removeCallbacks in
                // onPayPaused, onPayStopped, onPageClosed, a TIMEOUT status or release; the
                // SUCCESS status does not remove it.
                pollHandler.postDelayed(this, POLL_INTERVAL);// 延迟时间后继续执行
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void queryGrab(String orderId, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // Overwrites the id that pollTask polls and onPaySuccess reports.
        this.grabOrderId = orderId;
        redpacketApi.queryRedPacketDetail(orderId);
    }

    public void onGrabQueryError() {
        dismissPopup();
    }

    public void handleGrabResult(String message) {
        dismissPopup();
        RedpacketBean bean = JsonParser.fromJson(message,
                RedpacketBean.class);
        if (bean != null) {
            RedpacketBean.RedpacketInfo info = bean.getData();
            if (info != null) {
                String isAlreadyGrab = info.getIsAlreadyGrab();
                String isTimeOut = info.getIsTimeout();
                // Already-grabbed is checked first, so a packet both grabbed and timed out is
                // reported only through onCancel.
                if ("1".equals(isAlreadyGrab)) {
                    //已经抢了
                    if (snatchListener != null) {
                        snatchListener.onCancel(info);
                    }
                    return;
                }
                if ("1".equals(isTimeOut)) {
                    //已经过期
                    if (snatchListener != null) {
                        snatchListener.onLoaded(info);
                    }
                    return;
                }
                //可抢
                if (snatchListener != null) {
                    snatchListener.onSubmit(info, info.getHasRedPacket());
                }
            }
        }
    }

    public void requestSnatch(int pageIndex, String orderId, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        redpacketApi.queryReceiveList(pageIndex, orderId);
    }

    public void onSnatchEnded() {
        dismissPopup();
        if (snatchPageListener != null) {
            snatchPageListener.onFail();
        }
    }

    public void handleSnatchList(String message) {
        dismissPopup();
        RedpSnatchBean bean = JsonParser.fromJson(message, RedpSnatchBean.class);
        if (bean != null) {
            RedpSnatchBean.SnatchInfo info = bean.getData();
            if (info != null) {
                if (snatchPageListener != null) {
                    int pageCount = 0;
                    // An empty totalPage counts as 0 pages; a non-numeric one throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(info.getTotalPage())) {
                        pageCount = Integer.valueOf(info.getTotalPage());
                    }
                    snatchPageListener.onLoaded(info.getList(), pageCount);
                    // Called after onLoaded, so the listener receives the page list before the
                    // summary.
                    snatchPageListener.onDetail(info);
                }
            }
        }
    }

    public void requestSnatchList(String orderId) {
        // pollTask calls this with grabOrderId on each request.
        redpacketApi.checkRedPacketStatus(orderId);
    }

    public void onPageClosed() {
        if (payListener != null) {
            payListener.onFail();
        }
        // Polling always stops here, but the refund dialog appears only while the animation is
        // playing.
        pollHandler.removeCallbacks(pollTask);
        if (AppConstants.isPlaying) {//正在播动画时，弹出一个提示框
            showRefundFailed();
        }
    }

    public void handlePollStatus(String message) {
        RedpacketBean bean = JsonParser.fromJson(message,
                RedpacketBean.class);
        if (bean != null) {
            RedpacketBean.RedpacketInfo info = bean.getData();
            if (info != null) {
                String status = info.getStatus();
                // Any status other than TIMEOUT or SUCCESS does nothing, and polling continues.
                if (status.equals("TIMEOUT")) {//红包超时
                    if (payListener != null) {
                        payListener.onFail();
                    }
                    pollHandler.removeCallbacks(pollTask);
                    if (AppConstants.isPlaying) {//超时时正在播动画，弹出一个提示框
                        showRefundFailed();
                    }
                } else if (status.equals("SUCCESS")) {//红包修改支付状态成功
                    //通知后台改变红包结算状态
                    checkOrder(grabOrderId);
                }
            }
        }
    }

    /**
     * 下面是查看详情
     * 上面抢红包
     * 分界线
     */
    public void requestRedpacket(String orderId, String grabOrderId) {
        redpacketApi.queryYearIncomeDetail(orderId, grabOrderId);
    }

    public void requestGrab(String redpId, int currentCursor, String ownId, boolean showLoading) {
        // The popup is dismissed by onYearListEmpty or handleYearList.
        if (showLoading) {
            showLoading();
        }
        redpacketApi.queryYearIncomeList(redpId, currentCursor, ownId);
    }

    public void onYearListEmpty() {
        dismissPopup();

        if (yearListListener != null) {
            yearListListener.onFail();
        }
    }

    public void handleYearList(String message) {
        dismissPopup();
        // The defaults mean the listener is always called, with an empty list and 0 pages when the
        // bean or its data is missing.
        List<YearRedpListBean.ItemInfo> itemList = new ArrayList<>();
        int totalPage = 0;

        YearRedpListBean bean = JsonParser.fromJson(message,
                YearRedpListBean.class);
        if (bean != null) {
            YearRedpListBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                itemList = dataBean.getList();
                // A non-numeric total page value throws NumberFormatException before the listener
                // is called.
                totalPage = Integer.valueOf(dataBean.getTotalPage());
            }
        }
        if (yearListListener != null) {
            yearListListener.onLoaded(itemList, totalPage);
        }
    }

    public void handleYearRedp(String message) {
        YearRedpBean bean = JsonParser.fromJson(message,
                YearRedpBean.class);
        if (bean != null) {
            YearRedpBean.YearRedpInfo info = bean.getData();
            if (info != null) {
                // The year red packet listener is only called when both the bean and its data
                // parsed.
                if (yearRedpListener != null) {
                    yearRedpListener.onLoaded(info);
                }
            }
        }
    }

    public void release() {
        activity = null;
        DialogManager.getInstance().dismissDialog();
        if (redpacketApi != null) {
            redpacketApi.release();
        }
        // Stops any pending poll so pollTask sends no more requests after release.
        if (pollHandler != null && pollTask != null)
            pollHandler.removeCallbacks(pollTask);
    }
}
