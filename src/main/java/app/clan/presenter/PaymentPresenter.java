/*
 * Queries order fee data through one OrderFilterRequest and reports three kinds of result, each to
 * its own callback. These are formatted fee text for a code, a list of unpaid entries, and the
 * unit prices with the organisation name. Each load method starts its query and then installs the
 * matching listener on the request. Errors go to that callback's onFailure, and a result is
 * dropped when its callback is not set. There is no release method, so the request object lives as
 * long as the presenter.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.PaymentListBean;
import com.milario.domain.PaymentUtilBean;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.OrderFilterRequest;

import java.util.ArrayList;
import java.util.List;

public class PaymentPresenter {
    /**
     * Assigned in the constructor and never set to null in this class.
     */
    private OrderFilterRequest api;
    private PaymentFeeCallback paymentFeeCallback;
    private PaymentListCallback paymentListCallback;
    private PaymentUtilCallback paymentUtilCallback;

    public PaymentPresenter(Context context) {
        api = new OrderFilterRequest(context);
    }

    /**
     * code is the same value that was passed to loadFee.
     */
    public interface PaymentFeeCallback {
        void onFeeResult(String response,String code);
        void onFailure();
    }

    public void setPaymentFeeCallback(PaymentFeeCallback paymentFeeCallback) {
        this.paymentFeeCallback = paymentFeeCallback;
    }

    /**
     * Gets the copied unpaid entries, or an empty list when the reply has no data.
     */
    public interface PaymentListCallback {
        void onListResult(List<PaymentListBean.DataBean> info);
        void onFailure();
    }

    public void setPaymentListCallback(PaymentListCallback paymentListCallback) {
        this.paymentListCallback = paymentListCallback;
    }

    public interface PaymentUtilCallback {
        void onUtilResult(String addPersonFee,String openClanFee,String orgName);
        void onFailure();
    }

    public void setPaymentUtilCallback(PaymentUtilCallback paymentUtilCallback) {
        this.paymentUtilCallback = paymentUtilCallback;
    }

    /**
     * The reply is run through TextFormatter before it reaches onFeeResult. The code argument is
     * captured by the listener and returned along with it.
     */
    public void loadFee(String code,String id) {
        if(api != null){
            api.queryFeeRelatives(code,id);
            api.setRelativesListener(new OrderFilterRequest.RelativesListener() {
                @Override
                public void onSuccess(String response) {
                    if (paymentFeeCallback!=null){
                        paymentFeeCallback.onFeeResult(TextFormatter.getInstance().format(response),code);
                    }
                }

                @Override
                public void onError() {
                    if (paymentFeeCallback!=null){
                        paymentFeeCallback.onFailure();
                    }
                }
            });
        }
    }
    /**
     * All six filters go straight to queryUnpaidList. sort is a flag, and month and year are
     * strings.
     */
    public void loadPaymentList(String code,String name,String id, boolean sort,String month,String year) {
        if(api != null){
            api.queryUnpaidList(code,name,id,sort,month,year);
            api.setUnpaidListListener(new OrderFilterRequest.UnpaidListListener() {
                @Override
                public void onSuccess(String response) {
                    PaymentListBean paymentListBean = JsonParser.fromJson(response, PaymentListBean.class);
                    List<PaymentListBean.DataBean> billListBeans = new ArrayList<>();
                    // Copying with addAll gives the callback a new list. A missing bean or null
                    // data leaves that list empty rather than null.
                    if (paymentListBean!=null && paymentListBean.getData()!=null){
                        billListBeans.addAll(paymentListBean.getData());
                    }
                    if (paymentListCallback!=null){
                        paymentListCallback.onListResult(billListBeans);
                    }
                }

                @Override
                public void onError() {
                    if (paymentListCallback!=null){
                        paymentListCallback.onFailure();
                    }
                }
            });
        }
    }
    /**
     * Takes no arguments. The reply is formatted with TextFormatter before it is parsed, unlike in
     * loadPaymentList, which parses the raw reply.
     */
    public void loadPaymentUtil() {
        if(api != null){
            api.queryFeeUnitPrices();
            api.setFeeUnitPriceListener(new OrderFilterRequest.FeeUnitPriceListener() {
                @Override
                public void onSuccess(String response) {
                    String peo = "";
                    String clan = "";
                    String code = "";
                    PaymentUtilBean paymentListBean = JsonParser.fromJson(TextFormatter.getInstance().format(response), PaymentUtilBean.class);
                    if (paymentListBean!=null && paymentListBean.getData()!=null){
                        peo = paymentListBean.getData().getAddPersonFee();
                        clan = paymentListBean.getData().getOpenClanFee();
                        code = paymentListBean.getData().getOrgName();
                    }
                    // The arguments go in this order: add-person fee, open-clan fee, then
                    // organisation name. Each is an empty string when data is missing.
                    if (paymentUtilCallback!=null){
                        paymentUtilCallback.onUtilResult(peo,clan,code);
                    }
                }

                @Override
                public void onError() {
                    if (paymentUtilCallback!=null){
                        paymentUtilCallback.onFailure();
                    }
                }
            });
        }
    }
}
