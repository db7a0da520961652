/*
 * Shows the progress steps of one withdrawal and lets the user open the full trade record. start
 * puts the order id and a serializable trade record into the Intent, and initData reads them back
 * and fills the list. While the page is alive it is registered on EventBus. A refreshTradeProgress
 * event sets updateProgressList as the presenter's progress callback and requests the trade list.
 * Tapping look-trade-info sets openTradeDetail as the record callback and requests the record.
 * onDestroy releases the presenter and unregisters from EventBus, pairing the registration made in
 * initData.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.WithdrawProgressListAdapter;
import com.draneto.mywallet.bean.TradRecordBean;

import app.presenter.WalletController;
import app.chat.util.ClickThrottle;
import app.common.ToastHelper;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现申请结果页面
 */
public class WithDrawResultActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    // 交易进度数据列表适配器
    private WithdrawProgressListAdapter progressAdapter = null;
    // 订单业务逻辑处理器
    private WalletController presenter = null;
    // 交易单编号
    private String orderId = "";
    // 交易进度信息
    private TradRecordBean.TradRecordInfo tradeInfo = null;
    // 交易进度列表
    private List<TradRecordBean.ProgressInfo> progressList = null;

    //  更新交易进度列表
    private void updateProgressList(TradRecordBean.TradRecordInfo data) {
        // A null record leaves the shown list unchanged; otherwise progressList is emptied and
        // refilled in place, then the adapter is told to redraw.
        if (data != null) {
            progressList.clear();
            progressList.addAll(data.getProcessList());
            progressAdapter.notifyDataSetChanged();
        }
    }
    // 显示交易单信息
    private void openTradeDetail(TradRecordBean.TradRecordInfo info) {
        // finish() runs after the detail page is launched, so going back from the detail page
        // skips this result page.
        TradeRecodeInfoActivity.start(this,info);
        finish();
    }

    /**
     * Static, so these keep the last record's amount and content text across instances until
     * initData receives another non-null record.
     */
    public static String contentText;
    public static String amountText;

    public static void start(Activity context, String orderId, TradRecordBean.TradRecordInfo data){
        // Nothing is launched when ClickThrottle.isRapidClick() returns true.
        if(!ClickThrottle.isRapidClick()){
            Intent intent = new Intent(context,WithDrawResultActivity.class);
            intent.putExtra("orderId",orderId);
            intent.putExtra("data",data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter = new WalletController(this);
        Intent data = getIntent();
        // orderId is null when the extra is absent; onViewClicked checks it with TextUtils.isEmpty
        // before any request.
        orderId = data.getStringExtra("orderId");

        progressList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        tradeInfo = (TradRecordBean.TradRecordInfo) data.getSerializableExtra("data");
        // Without a record the list starts empty and the static texts keep their earlier values.
        if (tradeInfo!=null){
            progressList.addAll(tradeInfo.getProcessList());
            amountText = tradeInfo.getAmountContent();
            contentText = tradeInfo.getContent();
        }
        progressAdapter = new WithdrawProgressListAdapter(this,progressList);
        rv.setAdapter(progressAdapter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_withdraw_result);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        String name = albumSelection.getAlbumName();
        // Each matching event replaces the presenter's progress callback before requesting the
        // trade list for orderId; other event names match no case and are ignored.
        switch (name) {
            case "refreshTradeProgress":
                // 查询支付记录并更新进度
                presenter.setProgressCallback((data)-> updateProgressList(data));
                presenter.requestTradeList(orderId);
                break;
        }
    }


    @OnClick({R.id.look_trade_info})
    public void onViewClicked() {
        if(ClickThrottle.isRapidClick())
            return;
        // TextUtils.isEmpty covers both a null and an empty orderId; either one stops the request
        // and shows a toast instead.
        if (TextUtils.isEmpty(orderId)) {
            ToastHelper.getInstance().showInfo(getString(R.string.cannot_find_order_id));
            return;
        }
        // 查交易单详情信息，只为交易单编号
        presenter.setRecordCallback((data)-> openTradeDetail(data));
        presenter.requestBindCode(orderId);
    }

    @Override
    protected void setData() {
        // The back arrow is hidden, so the complete text, which acts as the back key, is the only
        // way out through the title bar.
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.complete)); // 完成
        titleView.setTitleText(getString(R.string.result_details)); // 结果详情
        titleView.hideBack();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {
                WithDrawResultActivity.this.onBackPressed();
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
