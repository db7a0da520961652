/*
 * Shows the details of one wallet transaction. The record arrives as a serializable Intent extra
 * under the key "data", which start() writes and initData() reads back. initData() uses the
 * record's business type code to pick which layout section to show and fills it from the record's
 * getters. Refund state drives a title-bar button: confirming its dialog loads order info through
 * CollectPresenter and opens DrawBackActivity. An AlbumSelection event named "freshOrder" makes
 * WalletController re-request the record by orderId, after which the refund rows are redrawn and
 * the record is re-posted through EventPoster.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.valtato.activity.DrawBackActivity;
import com.valtato.bean.OrderInfoBean;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mywallet.adapter.ProgressAdapter;
import com.draneto.mywallet.bean.TradRecordBean;

import app.common.EventPoster;
import app.callback2.OrderInfoLoadCallback;
import app.presenter.CollectPresenter;
import app.presenter.WalletController;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.event.AlbumSelection;
import app.dialog.LayoutDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易记录详情
 */
public class TradeRecodeInfoActivity extends BaseActivity {


    /**
     * Views are injected by ButterKnife.bind in initView(), so every field below is null until
     * that call has run.
     */
    @BindView(R.id.iv)
    ImageView       iv;
    @BindView(R.id.trade_title)
    TextView        tradeTitle;
    @BindView(R.id.trade_money)
    TextView        tradeMoney;
    @BindView(R.id.recharge_trade_id)
    TextView        rechangeTradeId;
    @BindView(R.id.recharge_way)
    TextView        rechangeWay;
    @BindView(R.id.recharge_time)
    TextView        rechangeTime;
    @BindView(R.id.recharge_state)
    TextView        rechangeState;
    @BindView(R.id.recharge_rv)
    MyRecyclerView  reChargeRv;
    @BindView(R.id.ll_progress)
    LinearLayout    llProgress;
    @BindView(R.id.ll_recharge)
    LinearLayout    llRechange;
    @BindView(R.id.ll_withdraw)
    LinearLayout    llWithdraw;
    @BindView(R.id.withdraw_trade_id)
    TextView        withdrawTradeId;
    @BindView(R.id.withdraw_platform)
    TextView        withdrawPlatform;
    @BindView(R.id.withdraw_apply_time)
    TextView        withdrawApplyTime;
    @BindView(R.id.withdraw_account_time)
    TextView        withdrawAccountTime;
    @BindView(R.id.withdraw_state)
    TextView        withdrawState;
    @BindView(R.id.withdraw_service_charge)
    TextView        withdrawServiceCharge;
    @BindView(R.id.arrival_amount)
    TextView        arrivalAmount;
    @BindView(R.id.withdraw_rv)
    MyRecyclerView  withdrawRv;
    @BindView(R.id.ll_withdraw_progress)
    LinearLayout    llWithdrawProgress;
    @BindView(R.id.ll_danation)
    LinearLayout    llDanation;
    @BindView(R.id.donation_pay_way)
    TextView        donationPayWay;
    @BindView(R.id.donation_pay_time)
    TextView        donationPayTime;
    @BindView(R.id.donation_pay_state)
    TextView        donationPayState;
    @BindView(R.id.donation_orgid)
    TextView        donationOrgid;
    @BindView(R.id.donation_remark)
    TextView        donationRemark;
    @BindView(R.id.donation_orgname)
    TextView        donationOrgname;
    @BindView(R.id.donation_rv)
    MyRecyclerView  donationRv;
    @BindView(R.id.ll_donation_progress)
    LinearLayout    llDonationProgress;
    @BindView(R.id.success_time)
    TextView        successTime;
    @BindView(R.id.donation_trade_id)
    TextView        donationTradeId;
    @BindView(R.id.ll_donation_remark)
    LinearLayout    llDonationRemark;
    @BindView(R.id.titleView)
    TitleView       titleView;
    @BindView(R.id.ll_red_refund)
    LinearLayout    llRefund;
    @BindView(R.id.tv_refund_status)
    TextView        refundStatus;
    @BindView(R.id.tv_refund_time)
    TextView        refundTime;
    @BindView(R.id.tv_org_name)
    TextView        tvOrgName;
    @BindView(R.id.tv_pay_time)
    TextView        tvPayTime;
    @BindView(R.id.tv_refund_text)
    TextView        tvRefundText;
    @BindView(R.id.ll_refund_info)
    LinearLayout    llRefundInfo;
    @BindView(R.id.info_type)
    TextView        infoType;
    @BindView(R.id.deduct_money)
    TextView        deductMoney;
    @BindView(R.id.ll_deduct)
    LinearLayout    llDeduct;
    @BindView(R.id.ll_person_info)
    LinearLayout    llPersonInfo;
    @BindView(R.id.ll_orgname)
    LinearLayout    llOrgName;
    @BindView(R.id.ll_pay_way)
    LinearLayout    llPayWay;
    @BindView(R.id.ll_business_id)
    LinearLayout    llBusinessId;

    /**
     * 当前交易信息
     */
    private TradRecordBean.TradRecordInfo tradeRecord = null;
    /**
     * 业务类型
     */
    private String                        bizType     = "";
    /**
     * 订单id
     */
    private String                        orderId     = null;

    /**
     * Both presenters are created lazily on first use and reused afterwards; only recordPresenter
     * is released in onDestroy().
     */
    private CollectPresenter orderPresenter  = null;
    private WalletController recordPresenter = null;


    /**
     * Re-requests the current record by orderId and routes the result to onRecordLoaded(). It does
     * nothing until initData() has set orderId from a non-null record.
     */
    private void loadRecordInfo() {
        if (orderId == null) {
            return;
        }
        if (recordPresenter == null) {
            recordPresenter = new WalletController(this);
        }
        // The callback is set before the request is sent, so the response is handled by this
        // activity's onRecordLoaded().
        recordPresenter.setRecordCallback(tradRecordInfo -> {
            onRecordLoaded(tradRecordInfo);
        });
        recordPresenter.requestBindCode(orderId);
    }


    /**
     * The record must be Serializable because initData() reads it back with getSerializableExtra
     * under the same "data" key.
     */
    public static void start(Activity activity, TradRecordBean.TradRecordInfo tradeInfo) {
        Intent starter = new Intent(activity, TradeRecodeInfoActivity.class);
        starter.putExtra("data", tradeInfo);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_trading_record_info);
        // Clears the window's background drawable, so only the inflated layout draws behind the
        // content.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * A reload updates only the refund button and refund row, not the other detail fields. It then
     * posts the fresh record so other subscribers can refresh that order; a null result is
     * ignored.
     */
    private void onRecordLoaded(TradRecordBean.TradRecordInfo info) {
        if (info == null) {
            return;
        }
        showRefundState(info);
        EventPoster.getInstance().postOrderItemRefresh(info);
    }

    /**
     * Both flags compare against the literal "1", so a null flag falls to the hide branch instead
     * of throwing. The refund row text joins the refund label and total, for example "退款" and
     * "10.00" give "退款( ¥10.00)".
     */
    private void showRefundState(TradRecordBean.TradRecordInfo record) {
        if ("1".equals(record.getApplyRefundType())) {
            titleView.showTvSave();
            titleView.setTvSaveText("申请退款");
        } else {
            titleView.hideTvSave();
        }
        if ("1".equals(record.getHasRefundOrder())) {
            llRefundInfo.setVisibility(View.VISIBLE);
            tvRefundText.setText(record.getRefundText() + "( ¥" + record.getRefundTotalAmount() + ")");
        } else {
            llRefundInfo.setVisibility(View.GONE);
        }
    }


    /**
     * 申请退款 调用该方法
     */
    public void goToDrawBack() {
        // Needs the record passed at launch. It asks CollectPresenter for order info by the
        // record's bizOrderId and opens the online refund screen with the loaded data. Null data
        // and failures end silently.
        if (tradeRecord == null) {
            return;
        }
        if (orderPresenter == null) {
            orderPresenter = new CollectPresenter(this);
        }
        orderPresenter.setOrderInfoCallback(new OrderInfoLoadCallback() {
            @Override
            public void onLoaded(OrderInfoBean.OrderInfoData data) {
                if (data == null) {
                    return;
                }
                DrawBackActivity.startOnline(TradeRecodeInfoActivity.this, data);
            }

            @Override
            public void onFail() {

            }
        });
        orderPresenter.requestBenefit(tradeRecord.getBizOrderId());
    }

    /**
     * 是否包含扣款
     */
    public boolean isDeduction() {
        // Requires tradeRecord and its deduction flag to be non-null, since equals is called on
        // the flag itself; only "1" counts as a deduction.
        return tradeRecord.getIsDeduction().equals("1");
    }

    /**
     * Writes the pay-way text into the section that initData() made visible for bizType. Codes 03,
     * 06 and 07 all share the donation section, and any other code leaves every view unchanged.
     */
    public void setPayWayText(String msg) {
        switch (bizType) {
            case "01":
                rechangeWay.setText(msg);
                break;
            case "02":
                withdrawPlatform.setText(msg);
                break;
            case "03":
            case "06":
                donationPayWay.setText(msg);
                break;
            case "07":
                donationPayWay.setText(msg);
                break;
        }
    }

    /**
     * Uses the same bizType routing as setPayWayText, but targets each section's state row.
     */
    public void setPayStateText(String msg) {
        switch (bizType) {
            case "01":
                rechangeState.setText(msg);
                break;
            case "02":
                withdrawState.setText(msg);
                break;
            case "03":
            case "06":
                donationPayState.setText(msg);
                break;
            case "07":
                donationPayState.setText(msg);
                break;
        }
    }


    /**
     * 显示当前状态
     */
    public void showStatusText() {
        // The record's text field is shown as the transaction state in whichever section is
        // active.
        setPayStateText(tradeRecord.getText());
    }

    /**
     * 设置付款方式
     * 支付方式，01-微信,02-支付宝, 03-余额
     */
    public void setPayWayInfo() {
        // The pay way code must be non-null because it is switched on. For 01 and 02, the label
        // string is followed by the nickname, plus the phone in parentheses when one exists. For
        // example, payWay "02", nickName "N" and tel "T" give the alipay label + "N(T)". Any code
        // other than 01, 02 or 03 leaves the text unchanged.
        String payWay = tradeRecord.getPayWay();
        String nickName = tradeRecord.getNickName();
        String tel = tradeRecord.getTel();
        switch (payWay) {
            case "01":// 微信
                if (!TextUtils.isEmpty(tel)) {
                    setPayWayText(getString(R.string.wechat) + nickName + "(" + tel + ")");
                } else {
                    setPayWayText(getString(R.string.wechat) + nickName);
                }
                break;
            case "02":// 支付宝
                if (!TextUtils.isEmpty(tel)) {
                    setPayWayText(getString(R.string.alipay) + nickName + "(" + tel + ")");
                } else {
                    setPayWayText(getString(R.string.alipay) + nickName);
                }

                break;
            case "03":// 余额
                setPayWayText(getString(R.string.balance));
                break;
        }
    }

    @Override
    protected void initData() {
        // Registration happens before the null-record return, so it always pairs with the
        // unconditional unregister in onDestroy().
        EventBus.getDefault().register(this);
        tradeRecord = (TradRecordBean.TradRecordInfo) getIntent().getSerializableExtra("data");
        if (tradeRecord == null) {
            return;
        }
        // The process list must be non-null for this copy to work. One adapter and one layout
        // manager are built here, and at most one section's RecyclerView receives them, because
        // only one case runs.
        ArrayList models = new ArrayList<>(tradeRecord.getProcessList());
        bizType = tradeRecord.getBizType();
        String amount = tradeRecord.getAmount();
        orderId = tradeRecord.getOrderId();
        String paymentTime = tradeRecord.getPaymentTime();
        String isShowProcess = tradeRecord.getIsShowProcess();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ProgressAdapter adapter = new ProgressAdapter(this, models);
        // Case comments give the types: 01 recharge, 02 withdraw, 03 donation, 06 clan opening. 07
        // is labelled as payment details. Any other code sets only the title after the switch.
        switch (bizType) {
            case "01":// 充值
                iv.setImageResource(R.drawable.icon_pay);
                llRechange.setVisibility(View.VISIBLE);
                tradeMoney.setText(amount);
                rechangeTradeId.setText(orderId);// 交易流水号
                setPayWayInfo();
                if (!TextUtils.isEmpty(paymentTime)) {
                    rechangeTime.setText(paymentTime);
                }
                showStatusText();
                // The progress list is shown only when the record's show-process flag is exactly
                // "1".
                if ("1".equals(isShowProcess)) {
                    llProgress.setVisibility(View.VISIBLE);
                    reChargeRv.setLayoutManager(manager);
                    reChargeRv.setAdapter(adapter);
                }

                break;
            case "02": //提现
                iv.setImageResource(R.drawable.icon_withdraw);
                llWithdraw.setVisibility(View.VISIBLE);
                tradeMoney.setText(amount);
                withdrawTradeId.setText(orderId);
                setPayWayInfo();
                withdrawApplyTime.setText(tradeRecord.getCreateTime());
                if (!TextUtils.isEmpty(paymentTime)) {
                    withdrawAccountTime.setText(paymentTime);
                }
                showStatusText();
                withdrawServiceCharge.setText(tradeRecord.getServiceCharge());
                // The flag selects the label of the arrival row, either the expected arrival time
                // or the actual arrival time.
                if (tradeRecord.isFlag()) {
                    successTime.setText(getString(R.string.expect_arrive_time));//预计到账时间
                } else {
                    successTime.setText(getString(R.string.arrive_time));//到账时间
                }

                arrivalAmount.setText(tradeRecord.getWithdrawAmount());

                if ("1".equals(isShowProcess)) {
                    llWithdrawProgress.setVisibility(View.VISIBLE);
                    withdrawRv.setLayoutManager(manager);
                    withdrawRv.setAdapter(adapter);
                }
                break;
            case "03":// 捐赠
                iv.setImageResource(R.drawable.icon_donation);
                llDanation.setVisibility(View.VISIBLE);
                llDonationRemark.setVisibility(View.VISIBLE);
                tradeMoney.setText(amount);
                donationTradeId.setText(orderId);
                setPayWayInfo();
                if (!TextUtils.isEmpty(paymentTime)) {
                    donationPayTime.setText(paymentTime);
                }
                showStatusText();
                String bizOrderId = tradeRecord.getBizOrderId();
                donationOrgid.setText(bizOrderId);
                String tradeRemark = tradeRecord.getTradeRemark();
                if (TextUtils.isEmpty(tradeRemark)) {
                    donationRemark.setText(getString(R.string.no_input));
                } else {
                    donationRemark.setText(tradeRemark);
                }
                String bizName = tradeRecord.getBizName();
                donationOrgname.setText(bizName);

                if ("1".equals(isShowProcess)) {
                    llDonationProgress.setVisibility(View.VISIBLE);
                    donationRv.setLayoutManager(manager);
                    donationRv.setAdapter(adapter);
                }
                break;
            // Type 06 reuses the donation section. The deduction check runs first, and the rows
            // common to both branches are filled after it.
            case "06":
                // Deduction records hide the org name and pay way rows, relabel the time row as
                // arrival time, and skip the remark, progress and deduction-amount rows.
                if (isDeduction()) {
                    llOrgName.setVisibility(View.GONE);
                    llPayWay.setVisibility(View.GONE);
                    tvPayTime.setText(getString(R.string.arrive_time));
                    iv.setImageResource(R.drawable.icon_deduction);
                } else {
                    iv.setImageResource(R.drawable.icon_clan_open);
                    setPayWayInfo();
                    if (TextUtils.isEmpty(tradeRecord.getTradeRemark())) {
                        donationRemark.setText(getString(R.string.no_input));
                    } else {
                        donationRemark.setText(tradeRecord.getTradeRemark());
                    }
                    donationOrgname.setText(tradeRecord.getBizName());
                    if ("1".equals(isShowProcess)) {
                        llDonationProgress.setVisibility(View.VISIBLE);
                        donationRv.setLayoutManager(manager);
                        donationRv.setAdapter(adapter);
                    }
                    // The deduction amount row appears only when the record carries a non-empty
                    // amount.
                    if (!TextUtils.isEmpty(tradeRecord.getDeductionAmount())) {
                        llDeduct.setVisibility(View.VISIBLE);
                        deductMoney.setText(tradeRecord.getDeductionAmount());
                    }
                }
                llDanation.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.VISIBLE);
                infoType.setText(getString(R.string.open_details));
                tradeMoney.setText(amount);
                donationTradeId.setText(orderId);
                if (!TextUtils.isEmpty(paymentTime)) {
                    donationPayTime.setText(paymentTime);
                }
                showStatusText();
                donationOrgid.setText(tradeRecord.getBizOrderId());

                break;
            case "07":
                // Refund state is drawn from the passed record at once; later "freshOrder" reloads
                // redraw it from fresh data.
                showRefundState(tradeRecord);
                if (isDeduction()) {
                    llOrgName.setVisibility(View.GONE);
                    llPayWay.setVisibility(View.GONE);
                    tvPayTime.setText(getString(R.string.arrive_time));
                    iv.setImageResource(R.drawable.icon_deduction);
                } else {
                    iv.setImageResource(R.drawable.icon_add_person_cai);
                    setPayWayInfo();
                    if (TextUtils.isEmpty(tradeRecord.getTradeRemark())) {
                        donationRemark.setText(getString(R.string.no_input));
                    } else {
                        donationRemark.setText(tradeRecord.getTradeRemark());
                    }
                    // The org-name row is reused as a payee row, relabelled "收款方", and shown only
                    // when a payee name exists.
                    if (!TextUtils.isEmpty(tradeRecord.getPayeeName())) {
                        llOrgName.setVisibility(View.VISIBLE);
                        tvOrgName.setText(TextFormatter.getInstance().format("收款方"));
                        donationOrgname.setText(tradeRecord.getPayeeName());
                    } else {
                        llOrgName.setVisibility(View.GONE);
                    }
                    if ("1".equals(isShowProcess)) {
                        llDonationProgress.setVisibility(View.VISIBLE);
                        donationRv.setLayoutManager(manager);
                        donationRv.setAdapter(adapter);
                    }
                    if (!TextUtils.isEmpty(tradeRecord.getDeductionAmount())) {
                        llDeduct.setVisibility(View.VISIBLE);
                        deductMoney.setText(tradeRecord.getDeductionAmount());
                    }
                }
                // These rows run for both deduction and non-deduction records of type 07.
                llDanation.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.VISIBLE);
                infoType.setText(TextFormatter.getInstance().format("缴费详情"));
                tradeMoney.setText(amount);
                donationTradeId.setText(orderId);
                if (!TextUtils.isEmpty(paymentTime)) {
                    donationPayTime.setText(paymentTime);
                }
                showStatusText();
                donationOrgid.setText(tradeRecord.getBizOrderId());

                break;
        }
        // The title comes from the record's remark for every business type, but it is not reached
        // when no record was passed.
        tradeTitle.setText(tradeRecord.getRemark());
    }

    @Override
    protected void initView() {
        // Must run before any code reads a bound view field, including initData() and
        // setListener().
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.billing_details));//账单详情
    }

    @Override
    protected void setListener() {
        // The save-text action is the "申请退款" button that showRefundState() shows when the record
        // allows a refund.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // Callbacks are set on the shared DialogManager right after the dialog is shown.
                // Confirming leads to confirmRefund(), and cancelling only dismisses the dialog.
                DialogManager.getInstance()
                        .showExitDialog("申请退款", "退款后 新版纸谱将不会存在退款人员姓名，是否继续退款？",
                                TradeRecodeInfoActivity.this);
                DialogManager.getInstance().setYesCallback(view -> confirmRefund(view));
                DialogManager.getInstance().setCancelCallback(view -> view.dismiss());

            }
        });
    }

    /**
     * Closes the confirmation dialog before starting the order-info request that leads to the
     * refund screen.
     */
    private void confirmRefund(LayoutDialog view) {
        view.dismiss();
        goToDrawBack();
    }

    @OnClick({R.id.tv_look_info, R.id.ll_refund_info})
    public void onViewClicked(View view) {
        // The "look info" view acts only for types 06 and 07, and each is throttled against rapid
        // repeat clicks. Type 06 opens the clan deduction details by orderId, and type 07 opens
        // the charge details from the record's bill details.
        if (view.getId() == R.id.tv_look_info) {
            switch (bizType) {
                case "06":// 开通族谱
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    ClanDeductInfoActivity.launch(this, orderId, bizType);
                    break;
                case "07":
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    if (tradeRecord == null) {
                        return;
                    }
                    OnLineChargeInfoActivity.startChargeInfo(this, tradeRecord.getBillDetails(), "01");
                    break;
            }
        } else if (view.getId() == R.id.ll_refund_info) {
            // This row is visible only after showRefundState() saw a refund order, which needs a
            // record, so tradeRecord is set here.
            OnlineChargeRefundActivity.startRefund(this, tradeRecord.getBizOrderId());
        }
    }


    /**
     * Unregisters from EventBus and destroys the record presenter, dropping the reference so it
     * can be collected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (recordPresenter != null) {
            recordPresenter.onDestroy();
            recordPresenter = null;
        }
    }

    /**
     * Only events whose album name is "freshOrder" trigger a reload; all other AlbumSelection
     * events are ignored.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        if ("freshOrder".equals(event.getAlbumName())) {
            loadRecordInfo();
        }
    }
}
