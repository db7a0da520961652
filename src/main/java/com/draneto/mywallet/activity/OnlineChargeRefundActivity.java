/*
 * Lists the refunds of one order and opens the detail screen for a tapped refund. startRefund
 * passes the order id as "bizOrderId". initData stores that id, wraps the shared records list in a
 * RefundListAdapter, and loads the refund list once from the mall web URL. A parsed response is
 * appended to records before the adapter is notified. Tapping a row sends that record's bill
 * details to OnLineChargeInfoActivity with type "02", so the detail screen uses its refund
 * wording.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.RefundListAdapter;
import com.draneto.mywallet.bean.RefundBean;
import com.draneto.mywallet.bean.TradRecordBean;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineChargeRefundActivity extends BaseActivity implements RefundListAdapter.OnRefundClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.rv)
    RecyclerView rv;

    private RefundListAdapter adapter = null;

    /**
     * The adapter holds this same list instance, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<TradRecordBean.TradRecordInfo> records = null;

    private String orderId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_online_charge_refund);
        // Clears the window background, so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
    }

    public static void startRefund(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OnlineChargeRefundActivity.class);
        intent.putExtra("bizOrderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        orderId = it.getStringExtra("bizOrderId");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        // records is created before the adapter so that the adapter wraps this exact instance,
        // which the network callback later fills.
        records = new ArrayList<>();

        adapter = new RefundListAdapter(R.layout.wallet_refund_list_info, records);
        adapter.setOnRefundClickListener(this);

        rv.setAdapter(adapter);

        // The list is loaded only after the adapter is attached, so the results have a view to
        // appear in as soon as they arrive.
        loadRefundList();

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText("退款记录");
    }

    private void loadRefundList() {
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/refund-list";
        Map<String, String> params = new HashMap<>();
        params.put("bizOrderId", orderId);

        // UrlBuilder.build combines the refund-list endpoint with the order id parameter to
        // produce the request URL.
        String requestUrl = UrlBuilder.build(url, params);

        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                RefundBean refundBean = JsonParser.parse(response, RefundBean.class);
                // A null parse result leaves the list unchanged. Results are appended rather than
                // swapped in, so each call adds to what is already shown.
                if (refundBean != null) {
                    List<TradRecordBean.TradRecordInfo> refundList = refundBean.getData();
                    records.addAll(refundList);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures and error codes are not handled here, so on any failure the list stays as
            // it was.
            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onErrorCode(String code, String msg) {

            }
        }, this, "查询退款列表");
    }

    @Override
    public void onRefundClick(int position) {
        // This guards only against records not being set up yet. position comes from the adapter
        // and indexes the same list.
        if (records == null) {
            return;
        }

        TradRecordBean.TradRecordInfo info = records.get(position);

        // "02" makes the detail screen use the refund title and headers instead of the payment
        // ones.
        OnLineChargeInfoActivity.startChargeInfo(this, info.getBillDetails(), "02");

    }
}
