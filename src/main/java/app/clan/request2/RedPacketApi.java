/*
 * Wraps the red-packet and payment REST endpoints behind one object that turns each call into an
 * HTTP request through ApiHelper and routes the response to a method on the held
 * RedpacketPayPresenter. Queries build GET URLs by appending parameters with UrlBuilder, while
 * actions send a JSONObject body by POST or PUT. Each method first sets ApiHelper's error-toast
 * flag for the exact URL string it is about to request, then issues the request with that same
 * string. The context and presenter are shared by all requests; once release() clears them,
 * responses that arrive later are dropped by the null check in each callback that forwards to the
 * presenter.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.RedpacketPayPresenter;
import com.draneto.mycenter.utils.IpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red-packet API entry: dispatches REST calls and delegates callbacks to {@link RedpacketPayPresenter}.
 */
public class RedPacketApi {

    /**
     * Context handed to ApiHelper with every request and to IpUtils when sending; nulled by
     * release().
     */
    private Context context;
    /**
     * Receiver of the response and error notifications; each forwarding callback checks it for
     * null before use, so clearing it detaches the presenter from requests still in flight.
     */
    private RedpacketPayPresenter view;

    public RedPacketApi(Context context, RedpacketPayPresenter viewCallback) {
        this.context = context;
        this.view = viewCallback;
    }

    /**
     * Called when the owning screen goes away so pending callbacks no longer reach the presenter
     * or hold the context; callbacks of requests made afterwards find a null view and do nothing.
     */
    public void release() {
        context = null;
        view = null;
    }

    /**
     * 查询红包详情
     */
    public void queryRedPacketDetail(String grabOrderId) {
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/filters/005";
        HashMap<String, String> params = new HashMap<>();
        params.put("grabOrderId", grabOrderId);
        // The grab order id travels as a query parameter, and the resulting URL with its query is
        // the key used for both the toast setting and the request.
        String fullUrl = UrlBuilder.buildUrl(url, params);
        // The toast flag is keyed by the full URL, so it has to be set on the same string later
        // passed to getRequest; here server errors may show a toast.
        ApiHelper.setErrorToastEnabled(fullUrl, true);
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // A successful body goes unparsed to the presenter, which does the JSON
                    // handling.
                    view.handleGrabResult(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // A server error code is reduced to one presenter call; the code and message
                    // are not forwarded.
                    view.onGrabQueryError();
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "查询红包详情");
    }

    /**
     * 查询领取列表
     */
    public void queryReceiveList(int page, String grabOrderId) {
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/filters/007";
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as decimal text, e.g. page 2 becomes currPage=2, alongside the
        // grab order id.
        params.put("currPage", String.valueOf(page));
        params.put("grabOrderId", grabOrderId);
        String fullUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(fullUrl, true);
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handleSnatchList(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // An error while paging the receiver list is reported through onSnatchEnded.
                    view.onSnatchEnded();
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "查询领取列表");
    }

    /**
     * 检测红包状态
     */
    public void checkRedPacketStatus(String grabOrderId) {
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/filters/004";
        HashMap<String, String> params = new HashMap<>();
        params.put("grabOrderId", grabOrderId);
        String fullUrl = UrlBuilder.buildUrl(url, params);
        // Unlike the other queries, this status check turns the error toast off for its URL, so a
        // failing check is silent to the user and only triggers onPageClosed.
        ApiHelper.setErrorToastEnabled(fullUrl, false);
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handlePollStatus(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    view.onPageClosed();
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "检测红包状态");
    }

    /**
     * 查询年度红包收支详情
     */
    public void queryYearIncomeDetail(String queryYear, String selectStatus) {
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/filters/008";
        HashMap<String, String> params = new HashMap<>();
        // Year and income type strings are sent unchanged as redPacketYear and incomeType.
        params.put("redPacketYear", queryYear);
        params.put("incomeType", selectStatus);
        String fullUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(fullUrl, true);
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handleYearRedp(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // An error on the yearly summary is reported through onStart.
                    view.onStart();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        }, context, "年度红包收支详情");
    }

    /**
     * 查询年度红包收支列表
     */
    public void queryYearIncomeList(String queryYear, int currPage, String selectStatus) {
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/filters/009";
        HashMap<String, String> params = new HashMap<>();
        params.put("redPacketYear", queryYear);
        // Concatenating with an empty string yields the same decimal text as String.valueOf, e.g.
        // 3 becomes "3".
        params.put("currPage", "" + currPage);
        params.put("incomeType", selectStatus);
        String fullUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(fullUrl, true);
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handleYearList(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // An error on the yearly list page is reported through onYearListEmpty.
                    view.onYearListEmpty();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        }, context, "年度红包收支列表");
    }

    public void grabRedPacket(String grabOrderId) {
        JSONObject postObj = null;
        // Grabbing is an operation, so the id goes in a JSON POST body rather than the query
        // string.
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/operations/002";
        try {
            postObj = new JSONObject();
            postObj.put("grabOrderId", grabOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For POST and PUT the toast flag is keyed by the bare URL, since no query parameters are
        // appended.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, postObj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handleHasRedpacket(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // A grab that fails with an error code asks the presenter to refresh the
                    // red-packet view.
                    view.notifyRedpacketRefresh();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        }, context, "抢红包");
    }

    public void sendRedPacket(HashMap<String, String> fields) {
        // Without fields no body is built and no request is sent.
        if (fields == null) {
            return;
        }
        JSONObject needJson = new JSONObject();
        try {
            // Caller fields are copied first; the fixed keys put afterwards replace any caller
            // value with the same key, e.g. a caller accountType of "1" is sent as "0".
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                needJson.put(entry.getKey(), entry.getValue());
            }
            // The device IP address is looked up from the context at send time and added as
            // spbillCreateIp.
            needJson.put("spbillCreateIp", IpUtils.getIpAddress(context));
            needJson.put("body", "示例红包");
            needJson.put("subject", "示例红包");
            needJson.put("accountType", "0");
            // The two name fields are sent as empty strings.
            needJson.put("payee_real_name", "");
            needJson.put("payer_show_name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/operations/001";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, needJson.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.handleRedpacketResponse(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // A server error on sending is reported to the presenter as a failed payment.
                    view.onPayFailed();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        }, context, "发红包");
    }

    /**
     * 根据支付结果更新订单状态
     *
     * @param orderId  订单id
     */
    public void updateOrderByPayResult(String orderId,
                                     String paymentId) {

        JSONObject postJson = null;
        // The order id is both appended to the pay-service base URL as the last path segment and
        // repeated in the body, e.g. order 42 goes to .../rest/v1.0/orders/42.
        String url = AppPrefs.getInstance().getPayWebUrl()+"/rest/v1.0/orders/"+ orderId;
        try {
            postJson = new JSONObject();
            postJson.put("orderId", orderId);
            postJson.put("payWay", paymentId);
            // tradeType and flag are fixed for every update; only orderId and payWay come from the
            // caller, with paymentId stored as payWay.
            postJson.put("tradeType", "05");
            postJson.put("flag", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, postJson.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onPaySuccess(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    view.onPayError();
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "根据支付结果更新订单状态");
    }

    /**
     * 关闭交易
     *
     * @param orderId  订单id
     */
    public void closeTrade(String orderId) {
        JSONObject postJson = null;
        // Uses the pay-service base URL, not the red-packet one.
        String url = AppPrefs.getInstance().getPayWebUrl()+"/rest/v1.0/order/operations/004";
        postJson = new JSONObject();
        try {
            postJson.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // All three callbacks are empty, so the outcome of closing the trade is not reported back
        // to the presenter.
        ApiHelper.putRequest(url, postJson.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "交易关闭");

    }

    /**
     * 通知Service红包生效
     */
    public void takeEffectNotify(String grabOrderId) {
        JSONObject postJson = null;
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/took-effect";
        try {
            postJson = new JSONObject();
            postJson.put("grabOrderId", grabOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The effect notification keeps error toasts off, so failures surface only through
        // onPayPaused.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.putRequest(url, postJson.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // Success is forwarded as onPayStopped with the raw body.
                    view.onPayStopped(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    view.onPayPaused();
                }
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        }, context, "通知Service红包生效");
    }

    /**
     * 保存留言
     */
    public void saveLeavingMessage(String tradeId, String leavingMessage) {
        JSONObject postJson = null;
        String url = AppPrefs.getInstance().getRedPacketWebUrl() + "/rest/v1.0/red-packets/leaving-message";
        try {
            postJson = new JSONObject();
            // tradeId and leavingMessage are sent together in one PUT body.
            postJson.put("tradeId", tradeId);
            postJson.put("leavingMessage", leavingMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, postJson.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onPaymentCanceled(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (view != null) {
                    // A save error only closes the presenter's loading popup.
                    view.hideLoadingPopup();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
            }
        }, context, "保存留言");
    }
}
