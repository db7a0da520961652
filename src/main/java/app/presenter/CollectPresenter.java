/*
 * Turns raw JSON replies from payment, order, ranking, statistics and fee queries into typed data
 * for per-screen callbacks, and shows or hides a loading window around some requests. Each request
 * method forwards its arguments to a FeeDataPresenter built with this presenter as its second
 * argument. Each public notify method takes a JSON string, parses it through JsonParser into a
 * bean and hands the bean's data to the callback registered for that feature. Each notify has an
 * Empty variant, or in one case Failed, that signals failure without data. Callback fields start
 * null, and every delivery checks for null, so a missing setter call only drops the result.
 */
package app.presenter;

import android.content.Context;

import com.milario.util.LogUtil;
import com.valtato.bean.AllStatisticsBean;
import com.valtato.bean.BuyBookPersonBean;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.CollectPersonBean;
import com.valtato.bean.OrderBean;
import com.valtato.bean.OrderInfoBean;
import com.valtato.bean.RankBean;
import com.valtato.bean.RankTopBean;
import com.valtato.bean.RecordBean;
import com.valtato.bean.ShareBenefitBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.google.gson.Gson;

import app.callback2.BuyBookPersonCallback;
import app.callback2.ChargeCallback;
import app.callback2.CollectPersonCallback;
import app.callback2.OrderCallback;
import app.callback2.OrderInfoAltCallback;
import app.callback2.OrderInfoCallback;
import app.callback2.OrderInfoLoadCallback;
import app.callback2.OrderInfoSimpleCallback;
import app.callback2.PersonListCallback;
import app.callback2.RankDataCallback;
import app.callback2.RankTopCallback;
import app.callback2.RecordMoneyCallback;
import app.callback2.RequestCallback;
import app.callback2.ShareBenefitCallback;
import app.callback2.StatisticsCallback;
import app.callback2.StringFetchCallback;
import app.callback2.StringResultCallback;
import app.chat.util.JsonParser;
import app.clan.request2.FeeDataPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one model, one loading window and one callback slot per feature; setting a callback again
 * replaces the previous one.
 */
public class CollectPresenter {
    private FeeDataPresenter collectModel;
    private Context context;
    private LoadingPopWindow loadingPopWindow = null;
    private StatisticsCallback allStatisticsCallback = null;
    private RecordMoneyCallback recordCallback = null;
    private RankTopCallback rankTopCallback = null;
    private RankDataCallback rankCallback = null;
    private ShareBenefitCallback shareBenefitCallback = null;
    private ChargeCallback chargeCallback = null;
    private CollectPersonCallback collectPersonCallback = null;
    private StringFetchCallback payCallback = null;
    private OrderCallback orderCallback = null;
    private PersonListCallback orderListCallback = null;
    private OrderInfoCallback orderDetailCallback = null;
    private StringResultCallback unifiedOrderCallback = null;
    private RequestCallback chargeOrderCallback = null;
    private OrderInfoAltCallback infoCallback = null;
    private OrderInfoSimpleCallback benefitCallback = null;
    private BuyBookPersonCallback buyBookCallback = null;
    private OrderInfoLoadCallback orderInfoCallback = null;

    /**
     * The model is handed this presenter at construction, so it exists from the start until
     * release clears it.
     */
    public CollectPresenter(Context context) {
        this.context = context;
        collectModel = new FeeDataPresenter(context, this);
    }

    /**
     * Gson parses the JSON array into T[], and Arrays.asList wraps that array, so the returned
     * list is fixed-size: add or remove throws UnsupportedOperationException, while set writes
     * through to the array.
     */
    public static <T> List<T> parseList(String json_res, Class<T[]> clazz) {
        return Arrays.asList(new Gson().fromJson(json_res, clazz));
    }

    public void setPayCallback(StringFetchCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setUnifiedOrderCallback(StringResultCallback unifiedOrderCallback) {
        this.unifiedOrderCallback = unifiedOrderCallback;
    }

    public void setChargeOrderCallback(RequestCallback chargeOrderCallback) {
        this.chargeOrderCallback = chargeOrderCallback;
    }

    public void setOrderInfoCallback(OrderInfoLoadCallback orderInfoCallback) {
        this.orderInfoCallback = orderInfoCallback;
    }

    public void setInfoCallback(OrderInfoAltCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    public void setBenefitCallback(OrderInfoSimpleCallback benefitCallback) {
        this.benefitCallback = benefitCallback;
    }

    public void setShareBenefitCallback(ShareBenefitCallback shareBenefitCallback) {
        this.shareBenefitCallback = shareBenefitCallback;
    }

    public void setBuyBookCallback(BuyBookPersonCallback buyBookCallback) {
        this.buyBookCallback = buyBookCallback;
    }

    public void setOrderListCallback(PersonListCallback orderDetailCallback) {
        this.orderListCallback = orderDetailCallback;
    }

    public void setOrderDetailCallback(OrderInfoCallback collectDetailCallback) {
        this.orderDetailCallback = collectDetailCallback;
    }

    public void setOrderCallback(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    public void setCollectPersonCallback(CollectPersonCallback collectPersonsCallback) {
        this.collectPersonCallback = collectPersonsCallback;
    }

    public void setChargeCallback(ChargeCallback chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    public void setRankCallback(RankDataCallback rankCallback) {
        this.rankCallback = rankCallback;
    }

    public void setRankTopCallback(RankTopCallback rankTopCallback) {
        this.rankTopCallback = rankTopCallback;
    }

    public void setRecordCallback(RecordMoneyCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setAllStatisticsCallback(StatisticsCallback statisticsCallback) {
        this.allStatisticsCallback = statisticsCallback;
    }

    /**
     * Shows the loading window before submitting; the shown code hides it in the pay,
     * unified-order, charge-order and statistics notify methods.
     */
    public void requestPayment(HashMap<String, Object> params) {
        showLoading();
        collectModel.submitPayment(params);
    }

    /**
     * Forwards the id to the model's requestRefund and shows no loading window.
     */
    public void requestBenefit(String openId) {
        collectModel.requestRefund(openId);
    }

    /**
     * The only request method that checks collectModel for null, so it does nothing after release
     * instead of throwing.
     */
    public void requestRankTop(String openId) {
        if (collectModel != null) {
            LogUtil.log("getRankTop");
            collectModel.queryRankingTop(openId);
        }
    }

    public void notifyRankTopEmpty() {
        if (rankTopCallback != null) rankTopCallback.onFail();
    }

    /**
     * When parsing yields null, the freshly built empty DataBean is delivered instead, so onLoaded
     * still runs; when parsing succeeds, getData() is passed as it is and may itself be null.
     */
    public void notifyRankTop(String result) {
        RankTopBean topBean;
        RankTopBean.DataBean info = new RankTopBean.DataBean();
        topBean = JsonParser.parseObject(result, RankTopBean.class);
        if (topBean != null) {
            info = topBean.getData();
        }

        if (rankTopCallback != null) rankTopCallback.onLoaded(info);
    }

    public void requestStatistics(String openId) {
        collectModel.queryCollectionPersons(openId);
    }

    /**
     * Only hides the loading window and notifies no callback, so a screen waiting on statistics
     * gets no failure signal.
     */
    public void notifyStatisticsEmpty() {
        hideLoading();
    }

    /**
     * Hides the loading window before parsing; if parsing returns null, no callback runs at all.
     */
    public void notifyStatistics(String result) {
        hideLoading();
        AllStatisticsBean statisticsBean;
        statisticsBean = JsonParser.parseObject(result, AllStatisticsBean.class);
        if (statisticsBean != null) {
            if (allStatisticsCallback != null)
                allStatisticsCallback.onStatisticsLoaded(statisticsBean.getData());
        }
    }

    public void notifyCollectPersonsEmpty() {
        if (collectPersonCallback != null) collectPersonCallback.onFail();
    }

    /**
     * Expects an object whose data field maps keys to arrays, such as
     * {"data":{"a":[p1,p2],"b":[]}}. Each value is re-serialized and parsed into a list, giving
     * the map {a:[p1,p2], b:[]} and the list of lists [[p1,p2],[]], both filled in the iteration
     * order of the map that parseMap returns. Because both structures hold the same list objects,
     * a change made through one shows in the other.
     */
    public void notifyCollectPersons(String bills) {
        Map<String, List<CollectPersonBean>> collectDatas = new HashMap<>();
        Map<String, Object> contents = JsonParser.parseMap(bills);
        Map<String, Object> datas = JsonParser.parseMap(JsonParser.toJsonString(contents.get("data")));
        List<List<CollectPersonBean>> collectPersons = new ArrayList<>();
        for (Map.Entry<String, Object> entry : datas.entrySet()) {
            String key = entry.getKey();
            String value = JsonParser.toJsonString(entry.getValue());
            List<CollectPersonBean> person = parseList(value, CollectPersonBean[].class);
            collectDatas.put(key, person);
            collectPersons.add(person);
        }

        if (collectPersonCallback != null) collectPersonCallback.onLoaded(collectDatas, collectPersons);
    }

    public void requestPersonsPage(int page, String keyword) {
        collectModel.loadOrderList(page, keyword);
    }

    /**
     * Failure here triggers onRefresh, not a fail method, unlike the other Empty notifications.
     */
    public void notifyOrderEmpty() {
        if (orderCallback != null) orderCallback.onRefresh();
    }

    /**
     * Both the parsed bean and the callback must be non-null before anything is delivered; parse
     * failure is silent.
     */
    public void notifyOrder(String result) {
        OrderBean orderBean;
        orderBean = JsonParser.parseObject(result, OrderBean.class);
        if (orderBean != null) if (orderCallback != null)
            orderCallback.onOrderLoaded(orderBean.getData());
    }

    /**
     * Forwards to the model's loadAchievementDetail; the result reaches whichever notify method
     * the model calls.
     */
    public void requestOrderPage(int page, String openId, String collectType) {
        collectModel.loadAchievementDetail(page, openId, collectType);
    }

    public void notifyOrderDetailEmpty() {
        if (orderDetailCallback != null) orderDetailCallback.onFail();
    }

    public void notifyOrderDetail(String result) {
        OrderInfoBean orderDetailBean;
        orderDetailBean = JsonParser.parseObject(result, OrderInfoBean.class);
        if (orderDetailBean != null)
            if (orderDetailCallback != null)
                orderDetailCallback.onLoaded(orderDetailBean.getData());
    }

    /**
     * Forwards to the model's queryOrderInfo with the same three ids that requestOrderInfo sends
     * to printBill.
     */
    public void requestOrder(String userId, String openId, String orderId) {
        collectModel.queryOrderInfo(userId, openId, orderId);
    }

    public void notifyRecordEmpty() {
        if (recordCallback != null) recordCallback.onFail();
    }

    /**
     * Delivers only when both the bean and its data are non-null, so the callback never receives a
     * null money info.
     */
    public void notifyRecord(String result) {
        RecordBean recordBean;
        recordBean = JsonParser.parseObject(result, RecordBean.class);
        if (recordBean != null) {
            RecordBean.RecordMoneyInfo moneyInfo = recordBean.getData();
            if (moneyInfo != null) {
                if (recordCallback != null) recordCallback.onLoaded(moneyInfo);
            }
        }
    }

    public void requestOrderInfo(String userId, String openId, String orderId) {
        collectModel.printBill(userId, openId, orderId);
    }

    /**
     * Unwraps one level further than notifyInfo: it delivers data.getList() and needs both the
     * bean and its data to be non-null.
     */
    public void notifyOrderList(String result) {
        OrderInfoBean infoBean;
        infoBean = JsonParser.parseObject(result, OrderInfoBean.class);
        if (infoBean != null && infoBean.getData() != null) if (orderListCallback != null)
            orderListCallback.onLoaded(infoBean.getData().getList());
    }

    /**
     * The int user id and order type go to the model's queryRanking.
     */
    public void requestOrderList(int userId, String openId, String orderType) {
        collectModel.queryRanking(userId, openId, orderType);
    }

    public void notifyInfoEmpty() {
        if (infoCallback != null) infoCallback.onFail();
    }

    public void notifyInfo(String result) {
        OrderInfoBean infoBean;
        infoBean = JsonParser.parseObject(result, OrderInfoBean.class);
        if (infoBean != null) {
            if (infoCallback != null) infoCallback.onLoaded(infoBean.getData());
        }
    }

    public void notifyShareBenefitEmpty() {
        if (shareBenefitCallback != null) shareBenefitCallback.onFail();
    }

    /**
     * The two-argument overload goes to queryClanBookFeePersons; the three-argument overload
     * further down goes to loadBillDetails.
     */
    public void requestPersonInfo(String fatherId, String motherId) {
        collectModel.queryClanBookFeePersons(fatherId, motherId);
    }

    public void notifyShareBenefit(String result) {
        ShareBenefitBean shareBenefitBean;
        shareBenefitBean = JsonParser.parseObject(result, ShareBenefitBean.class);
        if (shareBenefitBean != null) {
            if (shareBenefitCallback != null) shareBenefitCallback.onLoaded(shareBenefitBean.getData());
        }
    }

    public void notifyRankEmpty() {
        if (rankCallback != null) rankCallback.onFail();
    }

    /**
     * Delivers getData() only when parsing succeeded; a null bean gives no callback.
     */
    public void notifyRank(String result) {
        RankBean rankBean;
        rankBean = JsonParser.parseObject(result, RankBean.class);
        if (rankBean != null) if (rankCallback != null) rankCallback.onLoaded(rankBean.getData());
    }

    public void notifyChargeEmpty() {
        if (chargeCallback != null) chargeCallback.onFail();
    }

    /**
     * Parses and delivers exactly as notifyChargeDetail does, to the same chargeCallback.
     */
    public void notifyCharge(String result) {
        ChargeBean chargeBean;
        chargeBean = JsonParser.parseObject(result, ChargeBean.class);
        if (chargeBean != null) {
            if (chargeCallback != null) chargeCallback.onLoaded(chargeBean.getData());
        }
    }

    public void notifyBuyBookEmpty() {
        if (buyBookCallback != null) buyBookCallback.onFail();
    }

    public void notifyBuyBook(String result) {
        BuyBookPersonBean bookPersonBean;
        bookPersonBean = JsonParser.parseObject(result, BuyBookPersonBean.class);
        if (bookPersonBean != null) {
            if (buyBookCallback != null) buyBookCallback.onLoaded(bookPersonBean.getData());
        }
    }

    public void notifyBenefitEmpty() {
        if (benefitCallback != null) benefitCallback.onFail();
    }

    /**
     * Hides the loading window that requestPayment, requestCharge, requestPay or
     * requestLoadBenefit may have shown, then reports failure.
     */
    public void notifyPayEmpty() {
        hideLoading();
        if (payCallback != null) payCallback.onFail();
    }

    /**
     * Parses a ChargeBean and passes only its unified order id; a null bean or null data ends
     * silently after the window is hidden.
     */
    public void notifyPay(String result) {
        hideLoading();
        ChargeBean chargeBean;
        chargeBean = JsonParser.parseObject(result, ChargeBean.class);
        if (chargeBean != null) {
            if (chargeBean.getData() != null) {
                if (payCallback != null) payCallback.onLoaded(chargeBean.getData().getUnifiedOrderId());
            }
        }
    }

    public void notifyChargeDetail(String result) {
        ChargeBean chargeBean;
        chargeBean = JsonParser.parseObject(result, ChargeBean.class);
        if (chargeBean != null) {
            if (chargeCallback != null) chargeCallback.onLoaded(chargeBean.getData());
        }
    }

    /**
     * Same effect as notifyChargeEmpty: chargeCallback.onFail.
     */
    public void notifyChargeFailed() {
        if (chargeCallback != null) chargeCallback.onFail();
    }

    /**
     * Parses an OrderInfoBean, the same type used for the order detail, list, info and load
     * callbacks, and routes its data to benefitCallback.
     */
    public void notifyBenefit(String result) {
        OrderInfoBean benefitBean;
        benefitBean = JsonParser.parseObject(result, OrderInfoBean.class);
        if (benefitBean != null) {
            if (benefitCallback != null) benefitCallback.onLoaded(benefitBean.getData());
        }
    }

    public void notifyUnifiedOrderEmpty() {
        hideLoading();
        if (unifiedOrderCallback != null) unifiedOrderCallback.onFail();
    }

    /**
     * Mirrors notifyPay but delivers the unified order id to unifiedOrderCallback instead of
     * payCallback.
     */
    public void notifyUnifiedOrder(String result) {
        hideLoading();
        ChargeBean chargeBean;
        chargeBean = JsonParser.parseObject(result, ChargeBean.class);
        if (chargeBean != null) {
            if (chargeBean.getData() != null) {
                if (unifiedOrderCallback != null)
                    unifiedOrderCallback.onLoaded(chargeBean.getData().getUnifiedOrderId());
            }
        }
    }

    public void notifyOrderInfoEmpty() {
        if (orderInfoCallback != null) orderInfoCallback.onFail();
    }

    public void notifyOrderInfoDetail(String result) {
        OrderInfoBean infoBean;
        infoBean = JsonParser.parseObject(result, OrderInfoBean.class);
        if (infoBean != null)
            if (orderInfoCallback != null) orderInfoCallback.onLoaded(infoBean.getData());
    }

    /**
     * Failure is signalled by calling onStart on the request callback after hiding the loading
     * window.
     */
    public void notifyChargeOrderEmpty() {
        hideLoading();
        if (chargeOrderCallback != null) chargeOrderCallback.onStart();
    }

    /**
     * Delivers the order id and day from the same ChargeBean data, and only when that data is
     * non-null.
     */
    public void notifyChargeOrder(String result) {
        hideLoading();
        ChargeBean chargeBean;
        chargeBean = JsonParser.parseObject(result, ChargeBean.class);
        if (chargeBean != null) {
            if (chargeBean.getData() != null) {
                if (chargeOrderCallback != null) chargeOrderCallback.onItemChanged(chargeBean.getData().getOrderId(), chargeBean.getData().getDay());
            }
        }
    }

    public void requestOrgOnlineFee(String userId) {
        collectModel.queryOrgOnlineFee(userId);
    }

    /**
     * Shows the loading window, then calls the model's refundOrder with the given parameter map.
     */
    public void requestCharge(HashMap<String, Object> params) {
        showLoading();
        collectModel.refundOrder(params);
    }

    /**
     * Shows the loading window, then calls the model's refundOnline.
     */
    public void requestPay(HashMap<String, Object> params) {
        showLoading();
        collectModel.refundOnline(params);
    }

    public void requestLoadBenefit() {
        showLoading();
        collectModel.loadStatistics();
    }

    /**
     * Forwards the order id to the model's queryTotalCommissionList.
     */
    public void requestDeleteOrder(int orderId) {
        collectModel.queryTotalCommissionList(orderId);
    }

    public void requestPersonInfo(String fatherId, String motherId, String orderId) {
        collectModel.loadBillDetails(fatherId, motherId, orderId);
    }

    public void requestProfile(String positionId) {
        collectModel.initFees(positionId);
    }

    /**
     * Dismisses the window but keeps the reference, so a later call dismisses the same window
     * again.
     */
    public void hideLoading() {
        if (loadingPopWindow != null) {
            loadingPopWindow.dismissIfAlive();
        }
    }

    /**
     * Each call builds a new window and overwrites the field, so if two loads overlap, hideLoading
     * reaches only the most recent window.
     */
    public void showLoading() {
        loadingPopWindow = new LoadingPopWindow(context);
        loadingPopWindow.showIfAlive();
    }

    /**
     * After release collectModel is null, and every request method except requestRankTop
     * dereferences it without a check, so no requests may follow. The loading window is dismissed
     * before its reference is dropped.
     */
    public void release() {
        if (collectModel != null) {
            collectModel.detachView();
            collectModel = null;
        }

        if (loadingPopWindow != null) {
            hideLoading();
            loadingPopWindow = null;
        }
    }
}
