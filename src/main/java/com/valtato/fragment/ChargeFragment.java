/*
 * Runs a clan charge form: the user picks entry-fee persons, genealogy book purchases, service
 * staff and a payee in child activities started for a result. onActivityResult stores each pick in
 * fields and redraws its subtotal, and refreshTotalMoney adds the subtotals into totalAmount.
 * onCreateView binds the views and then runs initViews, initData, setListeners and loadContent in
 * that order; initData reads the chargeInfo argument and picks online or offline mode. Submitting
 * checks the form; offline mode hands a parameter map to ChargeQrcodeActivity, while online mode
 * checks the wallet, builds payParams and pays either at once or after fingerprint or password
 * checks. EventBus events reset the form after a paid event, pass on WeChat pay results and mark
 * refunds.
 */
package com.valtato.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.bean.PhoneBean;
import com.milario.fragment.BasePermissionFragment;
import com.milario.util.LogUtil;
import com.valtato.activity.ChargeQrcodeActivity;
import com.valtato.activity.SelectBuyBookPersonActivity;
import com.valtato.activity.SelectPayeeActivity;
import com.valtato.activity.ServicePersonActivity;
import com.valtato.bean.AddBookInfo;
import com.valtato.bean.AddPersonInfo;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.CollectPersonBean;
import com.valtato.bean.PayPersonInfo;
import com.valtato.widght.CatalogView;
import com.valtato.widght.ChargeWayView;
import com.valtato.widght.SelectCollectServiceView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.PayPasswordPopup;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.IpUtils;
import com.draneto.mywallet.activity.SelectWayFindPayPassActivity;

import app.capture.ViewCapture;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.presenter.WalletController;
import app.presenter.CollectPresenter;
import app.callback2.ErrorSuccessCallback;
import app.callback2.CollectPersonCallback;
import app.http.ResponseCallback;
import app.http.ApiHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.chat.util.CryptoUtil;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.dialog.LayoutDialog;
import app.event.AlbumSelection;
import wallet.redpacket.ui.WalletPaymentPresenter;
import wallet.util.WalletHelper;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.fingerprint.core.FingerprintCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeFragment extends BasePermissionFragment {
    @BindView(R.id.catalog2)
    CatalogView catalog2;
    @BindView(R.id.catalog3)
    CatalogView catalog3;
    @BindView(R.id.charge_way_view)
    ChargeWayView chargeWayView;
    @BindView(R.id.all_add_fee)
    TextView allAddFee;
    @BindView(R.id.add_name)
    TextView addName;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.catalog1)
    CatalogView catalog1;
    @BindView(R.id.serviceView)
    SelectCollectServiceView serviceView;
    @BindView(R.id.payee_name)
    TextView payeeName;
    @BindView(R.id.iv_select_payee)
    ImageView ivSelectPayee;
    @BindView(R.id.et_pay_name)
    EditText etPayName;
    @BindView(R.id.et_pay_tel)
    EditText etPayTel;
    @BindView(R.id.tv_node_name)
    TextView tvNodeName;
    @BindView(R.id.tv_node_fee_state)
    TextView tvNodeFeeState;
    @BindView(R.id.all_bug_book_fee)
    TextView allBugBookFee;
    @BindView(R.id.buy_book_name)
    TextView buyBookName;
    @BindView(R.id.actionButtonView)
    ActionButtonView actionButtonView;
    /**
     * Gates the payee row click; refreshPayeeInfo sets it to true only when chargeInfo lists more
     * than one payee, so with zero or one payee a tap on the row does nothing.
     */
    private boolean payeeSelectable = true;
    private Unbinder unbinder = null;
    private String orgId = null;
    private double clanBookFeeTotal = 0;//总的购谱费用
    private double addPersonFeeTotal = 0;//总的入谱费用
    private double totalAmount = 0;
    private int addPersonFeeCount = 0;//入谱人数
    /**
     * Read from the fragment arguments in initData; while it is null, each click handler and
     * submit method returns early. Request code 3 replaces its payee list in place.
     */
    private ChargeBean.ChargeInfo chargeInfo = null;
    private CollectPresenter collectPresenter = null;
    private WalletController payPresenter = null;
    /**
     * Starts empty; loadServicePersons appends the entries whose isSelect is "1", and a request
     * code 2 result replaces the whole list. Offline submit refuses to continue while it is null
     * or empty.
     */
    private List<CollectPersonBean> selectedServicePersons = new ArrayList<>();
    /**
     * Sent to PaymentAddPersonCostActivity so the earlier picks show as selected, and replaced by
     * that activity's result.
     */
    private ArrayList<AddPersonInfo> addPersonFeeList = new ArrayList<>();
    private ArrayList<AddBookInfo> clanBookFeeList = new ArrayList<>();
    /**
     * Grouped service persons, loaded by loadServicePersons or returned from
     * ServicePersonActivity, and sent back to that activity each time it opens.
     */
    private ArrayList<List<CollectPersonBean>> serviceList = new ArrayList<>();
    private ChargeBean.PayeeInfo selectedPayee = null;
    /**
     * Created on first use and reused by both the wallet-opened check in submitOnlinePayment and
     * the wallet-status check in requestPayOrder.
     */
    private WalletPaymentPresenter walletChecker = null;
    /**
     * Copied from chargeInfo.isOnline(); it decides the submit path, how a payee is picked and
     * whether the service section is shown at all.
     */
    private boolean online = false;
    /**
     * Shared state for online payment: requestPayOrder builds it first, then the fingerprint or
     * password callbacks add the credential keys to the same map before requestPayWithParams, so
     * those callbacks depend on that order.
     */
    private HashMap<String, Object> payParams = null;
    /**
     * Holds the popup from the most recent showPasswordDialog call; the password check callbacks
     * dismiss this instance.
     */
    private PayPasswordPopup passwordPopup = null;

    /**
     * Called from onCreateView after ButterKnife binding, because it writes to bound views.
     * EventBus is registered here and unregistered in onDestroy.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Must exist before loadServiceSection at the end of this method, which sets its callback
        // and sends the request.
        collectPresenter = new CollectPresenter(getActivity());
        Bundle data = getArguments();
        if (data != null) {

            chargeInfo = (ChargeBean.ChargeInfo) data.getSerializable("chargeInfo");
            if (chargeInfo != null) {
                orgId = chargeInfo.getCollectOrgId();
                tvNodeName.setText(TextFormatter.getInstance().format("本人节点: " + chargeInfo.getClanPersonName()));
                tvNodeFeeState.setText(TextFormatter.getInstance().format("收费状态: " + chargeInfo.getNodeFeeState()));
                online = chargeInfo.isOnline();
                // Online, the payer fields are filled from the stored user profile. Offline, the
                // name comes from chargeInfo and the phone arrives later from loadPayerTel, so the
                // phone field may be empty for a moment.
                if (online) {
                    etPayName.setText(AppPrefs.getInstance().getPersonName());
                    etPayTel.setText(AppPrefs.getInstance().getPhone());
                    actionButtonView.setButtonText(TextFormatter.getInstance().format("立即支付"));
                } else {
                    etPayName.setText(chargeInfo.getClanPersonName());
                    loadPayerTel(chargeInfo.getUserId());
                    // This replaces the default button text set in initViews, which runs earlier;
                    // the online branch replaces it with its own text.
                    actionButtonView.setButtonText(ChargeFragment.this.getString(R.string.collect_charge));
                }
                // Needs chargeInfo to be non-null, which is why it sits inside the null check.
                refreshPayeeInfo();
            }
        }
        // Runs even without chargeInfo; online then stays false, so the service persons are
        // requested with a null orgId.
        loadServiceSection();
    }

    /**
     * Runs before initData, so the mode-specific button text set there replaces the default set
     * here.
     */
    @Override
    protected void initViews() {
        catalog1.setCatalog(ChargeFragment.this.getString(R.string.order_history));
        catalog2.setCatalog(ChargeFragment.this.getString(R.string.collect_pay_way));
        catalog3.setCatalog(ChargeFragment.this.getString(R.string.pay_person_info));
        actionButtonView.setButtonText(ChargeFragment.this.getString(R.string.collect_charge));
    }

    /**
     * Fees are still zero at this point, so the total shows the formatted zero amount until the
     * user makes a selection.
     */
    @Override
    protected void setListeners() {
        refreshTotalMoney();
    }

    /**
     * Only attaches the listeners; the button and the service view then call submitPayment and
     * openServicePersonSelect when tapped.
     */
    @Override
    protected void loadContent() {
        //提交缴费
        actionButtonView.setListener(() -> submitPayment());
        //选择服务人员
        serviceView.setListener(() -> openServicePersonSelect());
    }

    /**
     * The request codes match the startActivityForResult calls: 1 is entry-fee persons, 2 is
     * service persons, 3 is the payee and 4 is book purchases. Results that are not RESULT_OK are
     * ignored, so a cancel keeps the earlier selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选择入谱人员结果
                    if (data != null) {
                        String personString = null;
                        addPersonFeeList = (ArrayList<AddPersonInfo>) data.getSerializableExtra("addPersonFeePersonList");
                        addPersonFeeTotal = data.getDoubleExtra("addPersonTotalFee", 0);
                        if (addPersonFeeList != null) {
                            // Joins non-empty names with "、", while the count uses the full list
                            // size. For example, names A, empty and B give "A、B" with a count of
                            // 3.
                            StringBuilder stringBuffer = new StringBuilder();
                            for (AddPersonInfo person : addPersonFeeList) {
                                if (TextUtils.isEmpty(person.getPersonName())) {
                                    continue;
                                }
                                if (stringBuffer.length() == 0) {
                                    stringBuffer.append(person.getPersonName());
                                } else {
                                    stringBuffer.append("、" + person.getPersonName());
                                }
                            }
                            personString = stringBuffer.toString();
                            addPersonFeeCount = addPersonFeeList.size();
                        }
                        // Runs even when the list extra is missing, and in that case the total
                        // comes from the extra's default of 0.
                        refreshAddFeeTotal();
                        if (!TextUtils.isEmpty(personString)) {
                            addName.setText(String.format(getString(R.string.select_add_fee_person), personString, String.valueOf(addPersonFeeCount)));
                        } else {
                            addName.setText("");
                            addName.setHint(TextFormatter.getInstance().format("选择需缴费人员"));
                        }
                    }
                    break;
                case 2:
                    //选择服务人员结果
                    if (data != null) {
                        String personString = data.getStringExtra("selectServiceName");
                        // An empty name leaves the previous label in place, but the selection list
                        // below is still replaced.
                        if (!TextUtils.isEmpty(personString)) {
                            serviceView.setServiceName(TextFormatter.getInstance().format(personString));
                        }
                        selectedServicePersons = (ArrayList<CollectPersonBean>) data.getSerializableExtra("selectServiceList");
                        ArrayList<List<CollectPersonBean>> selectedServiceList = (ArrayList<List<CollectPersonBean>>) data.getSerializableExtra("serviceList");
                        // The grouped list is kept unchanged when the result does not carry one.
                        if (selectedServiceList != null) {
                            serviceList = selectedServiceList;
                        }
                    }
                    break;
                case 3:
                    //选择收款方结果
                    if (data != null) {
                        List<ChargeBean.PayeeInfo> payeeList = (List<ChargeBean.PayeeInfo>) data.getSerializableExtra("payeePersonInfoList");
                        if (payeeList != null) {
                            // Writes the returned list into chargeInfo so that refreshPayeeInfo,
                            // and the next picker launch, see the new isSelect flags.
                            chargeInfo.setPayeePersonInfoList(payeeList);
                            refreshPayeeInfo();
                        }
                    }
                    break;
                case 4:
                    if (data != null) {
                        clanBookFeeList = (ArrayList<AddBookInfo>) data.getSerializableExtra("clanBookFeePersonList");
                        clanBookFeeTotal = data.getDoubleExtra("totalBookFee", 0);
                        refreshBookFeeTotal();
                        if (clanBookFeeList != null && clanBookFeeList.size() > 0) {
                            // First collects each distinct charge id once, in the order it first
                            // appears across all persons.
                            List<String> chargeIdList = new ArrayList<>();
                            for (AddBookInfo addBookInfo : clanBookFeeList) {
                                for (ChargeBean.FeeInfo feeInfo : addBookInfo.getClanBookList()) {
                                    if (!chargeIdList.contains(feeInfo.getChargeId())) {
                                        chargeIdList.add(feeInfo.getChargeId());
                                    }
                                }
                            }
                            // Sums the counts for each charge id over every person. For example,
                            // person 1 with X×2 and person 2 with X×1 and Y×3 give the map {X=3,
                            // Y=3}.
                            Map<String, Integer> map = new HashMap<>();
                            for (String chargeId : chargeIdList) {
                                int totalCount = 0;
                                for (AddBookInfo addBookInfo : clanBookFeeList) {
                                    for (ChargeBean.FeeInfo feeInfo : addBookInfo.getClanBookList()) {
                                        if (chargeId.equals(feeInfo.getChargeId())) {
                                            totalCount += Integer.valueOf(feeInfo.getCount()).intValue();
                                        }
                                    }
                                }
                                map.put(chargeId, totalCount);
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            // This local hides the field of the same name and is the
                            // organization's book fee catalog from chargeInfo, used only to look
                            // up each id's charge name.
                            List<ChargeBean.FeeInfo> clanBookFeeList = chargeInfo.getClanBookFeeList();
                            // Builds "name*count" segments joined by ";", for example
                            // "nameX*3;nameY*3". HashMap order decides the order of the segments,
                            // and an id missing from the catalog adds no segment.
                            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                                for (ChargeBean.FeeInfo feeInfo : clanBookFeeList) {
                                    if (entry.getKey().equals(feeInfo.getChargeId())) {
                                        if (stringBuilder.length() > 0) {
                                            stringBuilder.append(";");
                                            stringBuilder.append(feeInfo.getChargeName());
                                            stringBuilder.append("*");
                                            stringBuilder.append(entry.getValue());
                                        } else {
                                            stringBuilder.append(feeInfo.getChargeName());
                                            stringBuilder.append("*");
                                            stringBuilder.append(entry.getValue());
                                        }
                                    }
                                }
                            }
                            buyBookName.setText(TextFormatter.getInstance().format(stringBuilder.toString()));
                        } else {
                            buyBookName.setText("");
                            buyBookName.setHint(TextFormatter.getInstance().format("选择需购谱人员"));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The layout is inflated with no parent. ButterKnife must bind before the init calls, because
     * each of them touches bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_charge_fragment, null);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        initData();
        setListeners();
        loadContent();
        return view;
    }

    /**
     * Unbinds the views and unregisters from EventBus, pairing the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases both presenters and clears the fields; payPresenter is created again on demand by
     * requestPayOrder or by a wechatPayFinish event.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (collectPresenter != null) {
            collectPresenter.release();
            collectPresenter = null;
        }
        if (payPresenter != null) {
            payPresenter.onDestroy();
            payPresenter = null;
        }
    }

    /**
     * Dispatches on the event's album name; names not listed here are ignored.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        switch (event.getAlbumName()) {
            case "collect_pay_suc":
                //支付成功，刷新页面的缴费状态
                for (AddPersonInfo addPersonInfo : addPersonFeeList) {
                    if (addPersonInfo != null && addPersonInfo.getClanPersonCode().equals(chargeInfo.getClanPersonCode())) {
                        tvNodeFeeState.setText(TextFormatter.getInstance().format("收费状态: 已缴费"));
                    }
                }
                //清空所有的收费
                clanBookFeeList.clear();
                addPersonFeeList.clear();
                addPersonFeeCount = 0;
                addPersonFeeTotal = 0;
                clanBookFeeTotal = 0;
                refreshBookFeeTotal();
                refreshAddFeeTotal();
                buyBookName.setText("");
                buyBookName.setHint(TextFormatter.getInstance().format("选择需购谱人员"));
                addName.setText("");
                addName.setHint(TextFormatter.getInstance().format("选择需缴费人员"));
                break;
            case "wechatPayFinish":
                //微信支付结果
                if (payPresenter == null) {
                    payPresenter = new WalletController(getActivity());
                }
                // The WeChat result code travels in the event's page size field: 0 asks for the
                // pay status, -2 reports a failed trade, and any other value does nothing.
                int result = event.getPageSize();
                if (result == 0) {
                    payPresenter.requestPayStatus();
                } else if (result == -2) {
                    //用户取消支付
                    payPresenter.onTradeFailed();
                }
                break;
            case "collect_refund":
                //退款后刷新页面的缴费状态为未缴费
                if (event.isPinned()) {
                    tvNodeFeeState.setText(TextFormatter.getInstance().format("收费状态: 未缴费"));
                }
                break;
        }
    }

    /**
     * Each row returns early on a missing chargeInfo or a rapid repeat click. When the
     * organization has no options for that row, it shows a notice dialog with an empty confirm
     * action instead of opening the picker.
     */
    @OnClick({R.id.ll_add_fee, R.id.ll_buy_book, R.id.ll_select_payee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_fee:
                if (chargeInfo == null) {
                    return;
                }
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (chargeInfo.getAddPersonFeeList().size() == 0) {
                    DialogManager.getInstance().dismissDialog();
                    DialogManager.getInstance().showRegisterDialog("组织未设置入谱费，暂无法选择缴费人员。", getActivity());
                    DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                        @Override
                        public void onConfirm(LayoutDialog layoutDialog) {

                        }
                    });
                    return;
                }
                Intent intent = new Intent(getActivity(), PaymentAddPersonCostActivity.class);
                intent.putExtra("type", "collect_type");
                // The current selection goes to the picker so the earlier choices show as
                // preselected.
                intent.putExtra("selectPersonList", addPersonFeeList);
                intent.putExtra("chargeInfo", chargeInfo);
                startActivityForResult(intent, 1);
                ChatShareHelper.getInstance().animateBottomEnter(getActivity());
                break;
            case R.id.ll_buy_book:
                if (chargeInfo == null) {
                    return;
                }
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (chargeInfo.getClanBookFeeList().size() == 0) {
                    DialogManager.getInstance().dismissDialog();
                    DialogManager.getInstance().showRegisterDialog("组织未设置购谱费，暂无法选择谱书", getActivity());
                    DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                        @Override
                        public void onConfirm(LayoutDialog layoutDialog) {

                        }
                    });
                    return;
                }
                Intent buyBookIntent = new Intent(getActivity(), SelectBuyBookPersonActivity.class);
                buyBookIntent.putExtra("chargeInfo", chargeInfo);
                buyBookIntent.putExtra("selectBookList", clanBookFeeList);
                // The book subtotal is passed as a formatted string together with the current book
                // selection.
                buyBookIntent.putExtra("dAllBugBookFee", ViewCapture.getInstance().formatDouble(clanBookFeeTotal));
                startActivityForResult(buyBookIntent, 4);
                ChatShareHelper.getInstance().animateBottomEnter(getActivity());
                break;
            case R.id.ll_select_payee:
                // When payeeSelectable is false, every check is skipped and nothing opens.
                if (payeeSelectable) {
                    if (chargeInfo == null) {
                        return;
                    }
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    if (chargeInfo.getPayeePersonInfoList().size() == 0) {
                        DialogManager.getInstance().dismissDialog();
                        DialogManager.getInstance().showRegisterDialog("组织未设置收款方", getActivity());
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog layoutDialog) {

                            }
                        });
                        return;
                    }
                    Intent selectIntent = new Intent(getActivity(), SelectPayeeActivity.class);
                    // The cast requires chargeInfo to hold its payee list as an ArrayList.
                    selectIntent.putExtra("payeePersonInfoList", (ArrayList<ChargeBean.PayeeInfo>) chargeInfo.getPayeePersonInfoList());
                    startActivityForResult(selectIntent, 3);
                    ChatShareHelper.getInstance().animateBottomEnter(getActivity());
                }
                break;
        }
    }

    /**
     * A rapid repeat tap is dropped before either path runs, so one tap starts at most one
     * submission.
     */
    private void submitPayment() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (online) {
            //线上支付
            submitOnlinePayment();
        } else {
            //线下支付
            submitOfflinePayment();
        }
    }

    /**
     * Opens the service picker with the current grouped list; the result comes back under request
     * code 2.
     */
    private void openServicePersonSelect() {
        if (chargeInfo == null) {
            return;
        }
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ServicePersonActivity.class);
        intent.putExtra("serviceList", serviceList);
        intent.putExtra("chargeInfo", chargeInfo);
        startActivityForResult(intent, 2);
        ChatShareHelper.getInstance().animateBottomEnter(getActivity());
    }

    /**
     * Checks run in order, and the first failure shows a message and stops: total above zero,
     * payee label filled in, payer name, payer phone present, phone matching the SettingsStore
     * pattern, and at least one service person.
     */
    private void submitOfflinePayment() {
        if (chargeInfo == null) {
            return;
        }
        if (totalAmount <= 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请选择入谱人员或者购谱数"));
            return;
        }
        // This checks the payee label that refreshPayeeInfo fills, not the selectedPayee field.
        if (payeeName.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请选择收款方"));
            return;
        }
        if (etPayName.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请输入付款人姓名"));
            return;
        }
        if (etPayTel.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请输入付款人手机号"));
            return;
        }
        if (!SettingsStore.isMatchingPattern(etPayTel.getText().toString().trim())) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请检查手机号是否输入正确"));
            return;
        }
        if (selectedServicePersons == null || selectedServicePersons.size() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请选择服务人员"));
            return;
        }
        PayPersonInfo person = new PayPersonInfo();
        person.setPayPersonName(etPayName.getText().toString().trim());
        person.setPayTel(etPayTel.getText().toString().trim());
        // A local map that hides the payParams field; unlike the online path it holds the lists as
        // plain objects rather than JSON arrays.
        HashMap<String, Object> payParams = new HashMap<>(32);
        // Entry-fee keys are added only when a count exists and the book list only when it is
        // non-empty, while all three totals are always sent.
        if (addPersonFeeCount != 0) {
            payParams.put("addPersonFeeCount", String.valueOf(addPersonFeeCount));
            payParams.put("addPersonFeePersonList", addPersonFeeList);
        }
        if (clanBookFeeList.size() > 0) {
            payParams.put("clanBookFeePersonList", clanBookFeeList);
        }
        payParams.put("addPersonFeeTotalAmount", ViewCapture.getInstance().formatDouble(addPersonFeeTotal));
        payParams.put("clanBookFeeTotalAmount", ViewCapture.getInstance().formatDouble(clanBookFeeTotal));
        payParams.put("amount", ViewCapture.getInstance().formatDouble(totalAmount));
        payParams.put("orgId", orgId);
        payParams.put("payWay", chargeWayView.getCurrentPayWay());
        payParams.put("taskId", AppPrefs.getInstance().getTaskId());
        payParams.put("servicePersonList", selectedServicePersons);
        payParams.put("payPersonInfo", person);
        payParams.put("clanPersonCode", chargeInfo.getClanPersonCode());
        payParams.put("orgName", chargeInfo.getOrgName());
        payParams.put("newBookRegionId", AppPrefs.getOrgValue(orgId));
        // The payee keys are left out when no payee has been selected.
        if (selectedPayee != null) {
            payParams.put("payeeId", selectedPayee.getPayeeId());
            payParams.put("payeeName", selectedPayee.getPayeeName());
            payParams.put("payeePersonName", selectedPayee.getPayeePersonName());
            payParams.put("payeePersonTel", selectedPayee.getPayeePersonTel());
        }
        // The offline flow continues in ChargeQrcodeActivity, which receives the pay way,
        // chargeInfo and the map.
        ChargeQrcodeActivity.launch(getActivity(), chargeWayView.getCurrentPayWay(), chargeInfo, payParams);
    }

    /**
     * Runs the same first five checks as the offline path but not the service person check, since
     * the service section is hidden online. The order is only built from the dismiss callback of
     * the wallet-opened check.
     */
    private void submitOnlinePayment() {
        if (chargeInfo == null) {
            return;
        }
        if (totalAmount <= 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请选择入谱人员或者购谱数"));
            return;
        }
        if (payeeName.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请选择收款方"));
            return;
        }
        if (etPayName.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请输入付款人姓名"));
            return;
        }
        if (etPayTel.getText().toString().trim().length() == 0) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请输入付款人手机号"));
            return;
        }
        if (!SettingsStore.isMatchingPattern(etPayTel.getText().toString().trim())) {
            ToastHelper.getInstance().showDialog(getActivity(), TextFormatter.getInstance().format("请检查手机号是否输入正确"));
            return;
        }
        if (walletChecker == null) {
            walletChecker = new WalletPaymentPresenter();
        }
        // The callback is set again on each submit, before the check that may call it.
        walletChecker.setDismissCallback(() -> submitPayOrder());
        walletChecker.checkWalletOpened(getActivity());
    }

    private void submitPayOrder(){
        requestPayOrder();
    }

    /**
     * Sums both subtotals into totalAmount, which both submit paths test against zero. For
     * example, 100 + 30.5 gives 130.5. The span colors only the "¥" amount, found with indexOf in
     * the formatted string.
     */
    private void refreshTotalMoney() {
        totalAmount = addPersonFeeTotal + clanBookFeeTotal;
        String total = "¥" + ViewCapture.getInstance().formatDouble(totalAmount);
        String allStr = TextFormatter.getInstance().format("总计：" + total);
        SpannableStringBuilder builder = new SpannableStringBuilder(allStr);
        builder.setSpan(new ForegroundColorSpan(ChatShareHelper.getInstance().getColor(R.color.font_red_color)),
                allStr.indexOf(total), allStr.indexOf(total) + total.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        allMoney.setText(builder);
    }

    /**
     * Called after clanBookFeeTotal changes; it also refreshes the overall total.
     */
    private void refreshBookFeeTotal() {
        String total = "购谱总费用: ¥" + ViewCapture.getInstance().formatDouble(clanBookFeeTotal);
        allBugBookFee.setText(TextFormatter.getInstance().format(total));
        refreshTotalMoney();
    }

    //获取电话号码
    private void loadPayerTel(String userId) {
        // With a null or empty userId, no request is made and the phone field stays empty for
        // manual entry.
        if (userId != null && userId.length() != 0) {
            String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/users/" + userId + "/tel";
            // Turns off ApiHelper's error toast for this URL, so a failed phone lookup shows
            // nothing to the user.
            ApiHelper.setErrorToastEnabled(url, false);
            ApiHelper.getRequest(url, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.log("获取手机号：" + response);
                    PhoneBean bean = JsonParser.fromJson(response, PhoneBean.class);
                    // The phone number in the response is encrypted; if CryptoUtil.decrypt throws,
                    // the stack trace is printed and tel keeps the value as received.
                    String tel = bean.getData().getTel();
                    try {
                        tel = CryptoUtil.decrypt(tel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    etPayTel.setText(tel);
                }

                @Override
                public void onFailure(Throwable error) {
                }

                @Override
                public void onErrorCode(String errorCode, String message) {

                }
            }, context, "获取电话号码");
        }
    }

    /**
     * Shows the selection arrow only when more than one payee exists, then picks selectedPayee by
     * mode and updates the pay ways and the payee label.
     */
    private void refreshPayeeInfo() {
        if (chargeInfo.getPayeePersonInfoList().size() > 1) {
            payeeSelectable = true;
            ivSelectPayee.setVisibility(View.VISIBLE);
        } else {
            payeeSelectable = false;
            ivSelectPayee.setVisibility(View.GONE);
        }
        if (online) {
            // Online, the last payee whose isSelect is "1" becomes selected, or the last payee in
            // the list when none is flagged. A null entry ends the method at
            // once, which skips the pay-way refresh and the label.
            boolean flagged = false;
            for (ChargeBean.PayeeInfo payeeInfo : chargeInfo.getPayeePersonInfoList()) {
                if (payeeInfo == null) {
                    return;
                }
                if ("1".equals(payeeInfo.getIsSelect())) {
                    selectedPayee = payeeInfo;
                    flagged = true;
                } else if (!flagged) {
                    selectedPayee = payeeInfo;
                }
            }
            chargeWayView.refreshPayWays();
        } else {
            // Offline, the last payee whose isSelect is "1" is chosen. If none is flagged,
            // selectedPayee keeps its earlier value, which is null on the first call, and that
            // value is passed to chargeWayView.
            for (ChargeBean.PayeeInfo payeeInfo : chargeInfo.getPayeePersonInfoList()) {
                if (payeeInfo.getIsSelect().equals("1")) {
                    selectedPayee = payeeInfo;
                }
            }
            chargeWayView.setPayeeInfo(selectedPayee);
        }
        // With no payee chosen the label is left untouched, so an empty label makes the submit
        // checks ask for a payee.
        if (selectedPayee == null) {
            return;
        }
        // An empty payee name clears the label and shows the hint, which also makes submit reject
        // the form.
        if (!TextUtils.isEmpty(selectedPayee.getPayeeName())) {
            payeeName.setText(TextFormatter.getInstance().format(selectedPayee.getPayeeName()));
        } else {
            payeeName.setText("");
            payeeName.setHint(TextFormatter.getInstance().format(getString(R.string.please_select_payee)));
        }
    }

    /**
     * Called after addPersonFeeTotal changes; like refreshBookFeeTotal, it finishes by recomputing
     * the overall total.
     */
    private void refreshAddFeeTotal() {
        String total = "¥" + ViewCapture.getInstance().formatDouble(addPersonFeeTotal);
        String all = "入谱总费用: " + total;
        allAddFee.setText(TextFormatter.getInstance().format(all));
        refreshTotalMoney();
    }

    /**
     * Online charges hide the service selector and skip the request, which is why only the offline
     * submit requires service persons.
     */
    private void loadServiceSection() {
        if (online) {
            serviceView.setVisibility(View.GONE);
        } else {
            loadServicePersons();
        }
    }

    /**
     * The callback is set before requestStatistics so the response has a handler. onLoaded stores
     * the grouped list and takes the entries whose isSelect is "1" as the default selection, shown
     * as names joined by "、".
     */
    private void loadServicePersons() {
        collectPresenter.setCollectPersonCallback(new CollectPersonCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onLoaded(Map<String, List<CollectPersonBean>> serviceSet, List<List<CollectPersonBean>> loadedServiceList) {
                if (loadedServiceList == null) {
                    return;
                }
                // loadedServiceList must actually be an ArrayList, or this cast throws
                // ClassCastException.
                serviceList = (ArrayList<List<CollectPersonBean>>) loadedServiceList;
                StringBuilder sb = new StringBuilder();
                for (List<CollectPersonBean> servicePersonList : loadedServiceList) {
                    for (CollectPersonBean collectPersonBean : servicePersonList) {
                        if (collectPersonBean.getIsSelect().equals("1")) {
                            // Appends rather than replaces, so entries already in
                            // selectedServicePersons stay.
                            selectedServicePersons.add(collectPersonBean);
                            if (!TextUtils.isEmpty(sb.toString())) {
                                sb.append("、");
                            }
                            sb.append(collectPersonBean.getPersonName());
                        }
                    }
                }
                serviceView.setServiceName(TextFormatter.getInstance().format(sb.toString()));
            }
        });
        // orgId comes from chargeInfo and is null when no chargeInfo was passed.
        collectPresenter.requestStatistics(orgId);
    }

    /**
     * Fills the payParams field; the lists and the payer are turned into JSON through JsonParser.
     * A JSONException prints its stack trace and no pay request is sent.
     */
    private void requestPayOrder(){
        //获取缴费订单
        try {
            if (payPresenter == null) {
                payPresenter = new WalletController(getActivity());
            }
            payParams = new HashMap<>();
            PayPersonInfo person = new PayPersonInfo();
            person.setPayPersonName(etPayName.getText().toString().trim());
            person.setPayTel(etPayTel.getText().toString().trim());
            payParams.put("orderClient", "00");
            if (addPersonFeeCount != 0) {
                payParams.put("addPersonFeeCount", String.valueOf(addPersonFeeCount));
                JSONArray array = new JSONArray(JsonParser.toJson(addPersonFeeList));
                payParams.put("addPersonFeePersonList", array);
            }
            if (clanBookFeeList.size() > 0) {
                JSONArray array = new JSONArray(JsonParser.toJson(clanBookFeeList));
                payParams.put("clanBookFeePersonList", array);
            }
            payParams.put("addPersonFeeTotalAmount", ViewCapture.getInstance().formatDouble(addPersonFeeTotal));
            payParams.put("clanBookFeeTotalAmount", ViewCapture.getInstance().formatDouble(clanBookFeeTotal));
            payParams.put("amount", ViewCapture.getInstance().formatDouble(totalAmount));
            payParams.put("orgId", orgId);
            payParams.put("payWay", chargeWayView.getCurrentPayWay());
            payParams.put("bizType", "07");
            JSONObject field = new JSONObject(JsonParser.toJson(person));
            payParams.put("payPersonInfo", field);
            payParams.put("clanPersonCode", chargeInfo.getClanPersonCode());
            payParams.put("orgName", chargeInfo.getOrgName());
            payParams.put("spbillCreateIp", IpUtils.getIpAddress(getActivity()));
            //收款方信息
            if (selectedPayee != null) {
                payParams.put("payeeId", selectedPayee.getPayeeId());
                payParams.put("payeeName", selectedPayee.getPayeeName());
                payParams.put("payeePersonName", selectedPayee.getPayeePersonName());
                payParams.put("payeePersonTel", selectedPayee.getPayeePersonTel());
            }
            // When the current pay way is "03", the wallet status is checked and the credential
            // step must run before paying; any other pay way is requested at once without a
            // password.
            if (chargeWayView.getCurrentPayWay().equals("03")) {
                if (walletChecker == null) {
                    walletChecker = new WalletPaymentPresenter();
                }
                walletChecker.setActionCallback(() -> checkPayPassword());
                walletChecker.checkWalletStatus(getActivity());
            } else {
                payPresenter.requestPayWithParams(payParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkPayPassword() {
        // When isFingerprintPayEnabled() is true, the fingerprint flow runs first and falls back to
        // the password popup. Otherwise the popup opens directly.
        if (WalletHelper.isFingerprintPayEnabled()) {
            verifyPasswordPay();
        } else {
            showPasswordDialog();
        }
    }

    /**
     * On success, the stored fingerprint credential, passwordType "1" and the client id are added
     * to payParams and the payment is requested. Choosing to use a password falls back to the
     * popup, and the other callbacks do nothing.
     */
    private void verifyPasswordPay(){
        FingerprintVerifier.verify(getActivity(), new FingerprintCallback() {
            @Override
            public void onUsePassword() {
                showPasswordDialog();
            }

            @Override
            public void onSuccess() {
                payParams.put("password", SettingsStore.getInstance().getFingerprint());
                payParams.put("passwordType", "1");
                payParams.put("clientId", SettingsStore.getInstance().getClientId());
                payPresenter.requestPayWithParams(payParams);
            }

            @Override
            public void onCheckResult(boolean matched) {

            }

            @Override
            public void onError(int errorCode, String errString) {

            }

            @Override
            public void onFailed(int failCount) {

            }
        });
    }

    /**
     * Dims the window to 0.7 alpha and shows a new popup anchored to the bottom of the screen with
     * the total amount; its dismiss listener restores full alpha. Each call replaces
     * passwordPopup.
     */
    private void showPasswordDialog() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, getActivity());
        passwordPopup = new PayPasswordPopup(getActivity(), password -> payWithPassword(password));
        String money = ViewCapture.getInstance().formatDouble(totalAmount);
        passwordPopup.setWithdrawInfo(money, "07");
        passwordPopup.showAtLocation(catalog1, Gravity.BOTTOM, 0, 0);
        passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
    }

    /**
     * The result callback is registered before submitPassword starts the check. On success, the
     * popup closes and the password is added with passwordType "0" before paying. On an error with
     * a message, a dialog offers to retry, which reopens the popup, or to go to the password
     * recovery screen.
     */
    private void payWithPassword(String password) {
        payPresenter.verifyPassword(new ErrorSuccessCallback() {
            @Override
            public void onError(String message) {
                passwordPopup.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    SelectDialog dialog = new SelectDialog(getActivity());
                    dialog.show();
                    dialog.setContentText(message);
                    dialog.setCancelText(getString(R.string.forget_password));
                    dialog.setConfirmText(getString(R.string.resume_input));
                    dialog.setListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onConfirm() {
                            showPasswordDialog();
                        }

                        @Override
                        public void onCancel() {
                            SelectWayFindPayPassActivity.launch(getActivity(), false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                passwordPopup.dismiss();
                payParams.put("password", password);
                payParams.put("passwordType", "0");
                payPresenter.requestPayWithParams(payParams);
            }
        });
        payPresenter.submitPassword(password);
    }

    /**
     * Restores full window alpha, undoing the dimming from showPasswordDialog.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, getActivity());
    }
}
