/*
 * Lists clan members so the user can pay an add-person fee ("07") or an open-clan fee ("06"). In
 * "collect_type" mode it instead picks members and per-person prices and hands them back to the
 * caller. `initData` decides the mode and starts presenter requests. The presenter callbacks wired
 * in `setListener` feed `showPersonList` or `loadPersonList`, which sort the rows and give them to
 * the adapter. Selection lives in two places, each row's `isCheck` and the adapter's own checked
 * state, and every change updates both. `updateSelectAllState` then recomputes `money`/`sumCharge`
 * and the select-all box. `setListener` uses `presenter` and `adapter`, which `initData` creates,
 * so it needs `initData` to have run first.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.PaymentAddPersonCostAdapter;
import com.milario.domain.PaymentListBean;
import com.milario.util.ClanDataHelper;
import com.valtato.activity.CollectSearchActivity;
import com.valtato.activity.SelectUnitPriceActivity;
import com.valtato.bean.AddPersonInfo;
import com.valtato.bean.ChargeBean;
import com.valtato.widght.SwitchChooseView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.PaymentActivity;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.clan.presenter.PaymentPresenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentAddPersonCostActivity extends BaseActivity implements PaymentAddPersonCostAdapter.OnPriceClickListener {

    @BindView(R.id.title_view_payment_add_person_cost)
    TitleView titleView;
    @BindView(R.id.rv_payment_add_person_cost)
    RecyclerView rv;
    @BindView(R.id.cb_payment_add_person_cost)
    CheckBox cbPaymentAddPersonCost;
    @BindView(R.id.tv_payment_select_all)
    TextView tvPaymentSelectAll;
    @BindView(R.id.tv_payment_total)
    TextView tvPaymentTotal;
    @BindView(R.id.tv_payment_commit)
    TextView tvPaymentCommit;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.switchChooseView)
    SwitchChooseView switchChooseView;

    private PaymentPresenter presenter;
    private LoadingPopWindow loadingPopWindow;
    private PaymentAddPersonCostActivity activityContext;
    private PaymentAddPersonCostAdapter adapter;
    private List<PaymentListBean.DataBean> dataList;
    private String payCode;//07:添加人员费用 06:开通家族费用
    /**
     * Holds the "type" extra: "collect_type", "07", or anything else, which is treated as the
     * open-clan fee.
     */
    private String type;
    private String title;
    /**
     * While false, every window focus gain shows the loading popup. `initData` clears it, and
     * `dismissLoading` sets it again when a response or failure arrives.
     */
    private boolean loadingDisabled = true;
    private String clanPersonCode;
    private String orgId;
    private String personCode;
    /**
     * The first `loadPersonList` keeps whatever selection exists; every later call clears all
     * selection after reloading.
     */
    private boolean isFirstClick = true;
    
    // 收款相关字段
    private String sumCharge;
    /**
     * Number of fee options in `chargeInfo`. More than one enables the title-bar action for
     * switching unit price.
     */
    private int count = 0;
    /**
     * Fee currently applied to rows. While it is null, `showPersonList` leaves row amounts and
     * checks as the server sent them.
     */
    private ChargeBean.FeeInfo otherFee = null;
    private ChargeBean.ChargeInfo chargeInfo;
    /**
     * Members chosen earlier, passed in by the caller in collect mode. Unpaid rows whose code
     * appears here start checked, with their earlier amount.
     */
    private ArrayList<AddPersonInfo> list = new ArrayList<>();
    /**
     * "TOTAL" or "SINGLE". It decides whether a returned fee (request 105) changes every row or
     * only `singlePosition`.
     */
    private String payType = "TOTAL";
    private int singlePosition = -1;
    
    //总金额
    public double money = 00.00;

    @OnClick({R.id.tv_payment_select_all, R.id.tv_payment_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_payment_select_all:
                onSelectAllClick();
                break;
            case R.id.tv_payment_commit:
                onCommitClick();
                break;
        }
    }
    @Override
    public void onPositionClick(int position) {
        singlePosition = position;
        payType = "SINGLE";
        SelectUnitPriceActivity.start(this, chargeInfo);
    }

    
    @Override
    public void finish() {
        // In collect mode the exit also gets the bottom-slide animation, applied after the
        // activity is finished.
        super.finish();
        if (type.equals("collect_type")) {
            ChatShareHelper.getInstance().animateBottomExit(this);
        }
    }

    /**
     * The three extras are read back in `initData`; "personCode" and "orgId" are used only outside
     * collect mode.
     */
    public static void start(Activity activity, String type, String personCode, String orgId) {
        Intent intent = new Intent(activity, PaymentAddPersonCostActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("personCode", personCode);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    /**
     * Setting `loadingDisabled` stops later focus gains from reopening the popup. Nulling the
     * popup makes `showLoading` build a fresh one.
     */
    private void dismissLoading() {
        loadingDisabled = true;
        if (null != loadingPopWindow) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * 切换选中状态
     *
     * @param position
     */
    private void toggleCheck(int position) {
        if (dataList == null) {
            return;
        }
        PaymentListBean.DataBean bean = dataList.get(position);
        if (bean != null) {
            boolean isCheck = bean.isCheck();
            bean.setCheck(!isCheck);
            String mate = bean.getMate();
            if (bean.getNodeType().equals("1")) {
                if (isCheck) {// 已经选中了，再次选中的就是要取消选择
                    setPersonsChecked(mate, false);// 取消操作
                }
            } else {
                if (!isCheck && bean.getIsSelectMainMate().equals("1")) {
                    setPersonsChecked(mate, true);
                }
            }
        }
    }

    /**
     * Only unpaid rows (pay status "0") respond. The row and the adapter are toggled first, and
     * `countPayStatus` runs before the counts are read, so the select-all box reflects this click.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String payStatus = dataList.get(position).getPayStatus();
        // 只有未支付的人物可以选择
        if ("0".equals(payStatus)) {
            toggleCheck(position);
            this.adapter.toggleChecked(dataList.get(position).getClanPersonCode());
            this.adapter.notifyDataSetChanged();
            this.adapter.countPayStatus();
            updateSelectAllState(this.adapter.getUnpaidCount(), this.adapter.getSelectedCount());
        }
    }

    private String getSelectedCodes() {
        return adapter.getCheckedCodes();
    }

    /**
     * Reads the box before it changes. If it is checked, everything, including the caller's
     * preselection, is cleared; otherwise every unpaid row is selected.
     */
    private void onSelectAllClick() {
        if (cbPaymentAddPersonCost.isChecked()) {
            adapter.clearPreselected();
            deselectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Collect mode returns the checked rows and `money` even when nothing is checked. Otherwise at
     * least one code must be selected and the parsed `sumCharge` must be above zero before payment
     * opens.
     */
    private void onCommitClick() {
        String selectedCodes = getSelectedCodes();
        Double total = ClanDataHelper.toDoubleOrZero(sumCharge);
        // 如果是collect_type收款类型，保存选中的成员并返回，不跳转到支付界面
        if (type.equals("collect_type")) {
            Intent data = new Intent();
            ArrayList<AddPersonInfo> addPersonInfoArrayList = buildAddPersonList();
            data.putExtra("addPersonFeePersonList", addPersonInfoArrayList);
            data.putExtra("addPersonTotalFee", money);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (selectedCodes != null && selectedCodes.length() != 0) {
            if (total <= 0.0) {
                ToastHelper.getInstance().showDialog(this, getString(R.string.payment_count_is_null));
            } else {
                // 支付界面跳转
                PaymentActivity.start(activityContext, title, sumCharge, getSelectedCodes(), payCode);
            }
        } else {
            ToastHelper.getInstance().showDialog(this, getString(R.string.please_select_a_person_at_least));
        }
    }

    /**
     * Rows are marked first, then the box and the adapter. `countPayStatus` must run before the
     * unpaid and selected counts are read.
     */
    private void selectAll() {
        setPayableChecked(true);
        cbPaymentAddPersonCost.setChecked(true);
        adapter.selectAll(true);
        adapter.notifyDataSetChanged();
        adapter.countPayStatus();
        updateSelectAllState(adapter == null ? 0 : adapter.getUnpaidCount(), adapter.getSelectedCount());
    }

    /**
     * Builds a new list with rows matching the field `clanPersonCode` first and all others after,
     * in their original order. Null rows are dropped, and null or empty input gives an empty list.
     * Matching rows get item type 1, the first other row gets 2, and later others get 1. For
     * example, with codes [X, me, Y] and "me" as `clanPersonCode`, the result is me(1), X(2),
     * Y(1).
     */
    private List<PaymentListBean.DataBean> sortPersons(List<PaymentListBean.DataBean> dataBeans, String defaultClanPersonCode) {
        List<PaymentListBean.DataBean> myItems = new LinkedList<>();
        List<PaymentListBean.DataBean> otherItems = new ArrayList<>();
        List<PaymentListBean.DataBean> sorted = new ArrayList<>();
        if (dataBeans == null || dataBeans.size() <= 0) {
            return sorted;
        }
        for (PaymentListBean.DataBean bean : dataBeans) {
            if (bean == null) {
                continue;
            }
            String clanPsnCode = bean.getClanPersonCode();
            if (clanPsnCode.equals(clanPersonCode)) {
                bean.setItemType(1);
                myItems.add(bean);
            } else {
                if (otherItems.size() == 0) {
                    bean.setItemType(2);
                } else {
                    bean.setItemType(1);
                }
                otherItems.add(bean);
            }
        }
        sorted.addAll(myItems);
        sorted.addAll(otherItems);
        return sorted;
    }

    /**
     * Reuses the current popup if one exists; `dismissLoading` nulls it so the next call builds a
     * new one.
     */
    private void showLoading() {
        if (null == loadingPopWindow) {
            loadingPopWindow = new LoadingPopWindow(activityContext);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Parses a JSON person list. `dataList` is replaced by the sorted copy and handed to the
     * adapter. If parsing yields no data, the previous rows stay and decide between the content
     * and empty views.
     */
    private void loadPersonList(String result, String personCode) {
        this.personCode = personCode;
        PaymentListBean paymentListBean = JsonParser.fromJson(result, PaymentListBean.class);
        if (paymentListBean != null) {
            if (paymentListBean.getData() != null) {
                dataList.clear();
                dataList.addAll(paymentListBean.getData());
                dataList = sortPersons(dataList, this.personCode);
                adapter.setNewData(dataList);
                adapter.resetData(dataList);
                adapter.notifyDataSetChanged();
                rv.scrollToPosition(0);
                if (isFirstClick) {
                    isFirstClick = false;
                } else {
                    deselectAll();
                }
            }
        }
        if (dataList != null && dataList.size() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    /**
     * Refills from a presenter result and sorts it. When a fee is set, each row takes that fee and
     * starts unchecked. A row is checked only if it is unpaid and its code is in `list`, taking
     * the amount stored there. For example, an unpaid row for A, with A preselected at 50, shows
     * 50 and is checked.
     */
    private void showPersonList(List<PaymentListBean.DataBean> datas) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (datas != null && datas.size() > 0) {
            dataList.addAll(datas);
            dataList = sortPersons(dataList, AppPrefs.getInstance().getPersonCode());
        }
        if (dataList != null && dataList.size() > 0) {
            for (PaymentListBean.DataBean item : dataList) {
                if (otherFee == null) {
                    continue;
                }
                // init addPersonPersonList data
                item.setAmount(otherFee.getAmount());
                item.setChargeId(otherFee.getChargeId());
                item.setChargeName(otherFee.getChargeName());
                item.setCheck(false);
                for (AddPersonInfo info : list) {
                    if ("0".equals(item.getPayStatus()) && info.getClanPersonCode().equals(item.getClanPersonCode())) {
                        item.setCheck(true);
                        item.setAmount(info.getAmount());
                    }
                }
            }
            adapter.setNewData(dataList);
            adapter.resetData(dataList);
            adapter.notifyDataSetChanged();
            adapter.countPayStatus();
            updateSelectAllState(adapter == null ? 0 : adapter.getUnpaidCount(), adapter.getSelectedCount());
            rv.scrollToPosition(0);
            showContent();
        } else {
            showEmpty();
        }
    }
    
    /**
     * Content mode shows the tip, the list and the bottom bar, and hides the empty placeholder.
     */
    private void showContent() {
        rlNoContent.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        rv.setVisibility(View.VISIBLE);
        cl.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of `showContent`, used for failures and empty lists.
     */
    private void showEmpty() {
        rlNoContent.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        cl.setVisibility(View.GONE);
    }

    /**
     * 设置指定编号的数据项选中的状态
     *
     * @param mate    以逗号分隔的人员编号
     * @param checked 是否选中
     */
    public void setPersonsChecked(String mate, boolean checked) {
        if (!TextUtils.isEmpty(mate)) {
            String[] nodeMates = mate.split(",");
            for (PaymentListBean.DataBean bean : dataList) {
                for (String nodeMate : nodeMates) {
                    if (bean.getClanPersonCode().equals(nodeMate)) {
                        bean.setCheck(checked);
                        adapter.setChecked(bean.getClanPersonCode(), checked);
                    }
                }
            }
        }
    }

    /**
     * 设置全部可缴费的数据项选中的状态
     */
    public void setPayableChecked(boolean checked) {
        for (PaymentListBean.DataBean bean : dataList) {
            if ("0".equals(bean.getPayStatus())) {// 未缴费的数据项
                bean.setCheck(checked);
            } else {
                bean.setCheck(false);
            }
        }
    }

    /**
     * Mirror of `selectAll` with false. The same ordering keeps the counts consistent.
     */
    private void deselectAll() {
        setPayableChecked(false);
        cbPaymentAddPersonCost.setChecked(false);
        adapter.selectAll(false);
        adapter.notifyDataSetChanged();
        adapter.countPayStatus();
        updateSelectAllState(adapter != null ? adapter.getUnpaidCount() : 0, adapter.getSelectedCount());
    }

    /**
     * 更新全选状态和合计金额
     */
    public void updateSelectAllState(int payable, int count) {
        updateTotal();
        if (count > 0 && count >= payable) {
            cbPaymentAddPersonCost.setChecked(true);
        } else {
            cbPaymentAddPersonCost.setChecked(false);
        }
    }
    
    /**
     * 更新合计金额
     */
    public void updateTotal() {
        money = 0;
        for (PaymentListBean.DataBean bean : dataList) {
            if (bean.isCheck()) {
                money += Double.valueOf(bean.getAmount());
            }
        }
        sumCharge = String.valueOf(money);
        String string = getResources().getString(R.string.redpacket_money);
        tvPaymentTotal.setText(String.format(string, Double.valueOf(money)));
    }
    
    /**
     * 构建选中的成员列表
     */
    public ArrayList<AddPersonInfo> buildAddPersonList() {
        ArrayList<AddPersonInfo> addPersonInfos = new ArrayList<>();
        for (PaymentListBean.DataBean bean : dataList) {
            if (bean.isCheck()) {
                AddPersonInfo addPersonInfo = new AddPersonInfo();
                addPersonInfo.setPersonName(bean.getPersonName());
                addPersonInfo.setClanPersonCode(bean.getClanPersonCode());
                addPersonInfo.setNodeType(bean.getNodeType());
                addPersonInfo.setMate(bean.getMate());
                addPersonInfo.setAmount(bean.getAmount());
                addPersonInfo.setChargeId(bean.getChargeId());
                addPersonInfo.setChargeName(bean.getChargeName());
                addPersonInfos.add(addPersonInfo);
            }
        }
        return addPersonInfos;
    }

    @Override
    protected void initData() {
        activityContext = this;
        type = getIntent().getStringExtra("type");

        if ("07".equals(type) || type.equals("collect_type")) {
            title = getResources().getString(R.string.payment_add_person_cost);
            payCode = "07";
        } else {
            title = getString(R.string.payment_open_clan_cost);
            payCode = "06";
            tvTip.setText(getString(R.string.open_clan_tree_tip_and_look_all_member_info));
        }

        titleView.setTitleText(title);
        presenter = new PaymentPresenter(this);
        // The adapter is built with this same list. Later loads replace `dataList` with a sorted
        // copy, which is why each load calls `setNewData` and `resetData` again.
        dataList = new LinkedList<>();

        if ("collect_type".equals(type)) {
            list = (ArrayList<AddPersonInfo>) getIntent().getSerializableExtra("selectPersonList");
            chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
            if (chargeInfo != null) {
                clanPersonCode = chargeInfo.getClanPersonCode();
                orgId = chargeInfo.getCollectOrgId();
                count = chargeInfo.getAddPersonFeeList().size();
                boolean flag = false;
                // The first fee marked "1" is chosen. If none is marked but the list is not empty,
                // the first fee is used.
                for (ChargeBean.FeeInfo info : chargeInfo.getAddPersonFeeList()) {
                    if (info.getIsSelect().equals("1")) {
                        flag = true;
                        otherFee = info;
                        break;
                    }
                }
                if (!flag && chargeInfo.getAddPersonFeeList().size() > 0) {
                    otherFee = chargeInfo.getAddPersonFeeList().get(0);
                }
            }
            payCode = "07";
            // The last argument selects the list filter; the same "2" is what switch option 1
            // requests.
            presenter.loadPaymentList("", payCode, orgId, true, clanPersonCode, "2");
            // Several fee options exist, so the title text action can reopen the price picker for
            // all rows.
            if (count > 1) {
                titleView.showIvSave();
                titleView.showTvSave().setTvSaveText("切换单价");
            }
        } else {
            clanPersonCode = getIntent().getStringExtra("personCode");
            orgId = getIntent().getStringExtra("orgId");
            // Outside collect mode the list is not requested directly. `onUtilResult` decides
            // between the full list and a fee lookup.
            presenter.loadPaymentUtil();
            titleView.showIvSave();
            titleView.setIvSaveImage(R.drawable.navigate_bar_search);
        }

        // Allows the next focus gain to show the loading popup until a callback dismisses it.
        loadingDisabled = false;

        adapter = new PaymentAddPersonCostAdapter(this, dataList, list);
        adapter.setClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(activityContext));
        rv.setAdapter(adapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pairs with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 comes from the search screen opened in `onSaveImageClick`. It carries a
            // JSON list and a person code.
            case 0: {
                if (data != null) {
                    String resultData = data.getStringExtra("successInfo");
                    String personCode = data.getStringExtra("personCode");
                    loadPersonList(resultData, personCode);
                }
                break;
            }
            // Scrolls to the first row whose code matches. If none matches, nothing moves.
            case 102: {
                if (data != null) {
                    String searchPersonCode = data.getStringExtra("searchPersonCode");
                    int position = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        String code = dataList.get(i).getClanPersonCode();
                        if (code.equals(searchPersonCode)) {
                            position = i;
                            rv.scrollToPosition(position);
                            break;
                        }
                    }
                }
                break;
            }
            // A fee picked in the price screen: "TOTAL" applies it to every row, "SINGLE" to the
            // remembered row only. The total is then recomputed.
            case 105: {
                if (data == null) {
                    break;
                }
                otherFee = (ChargeBean.FeeInfo) data.getSerializableExtra("feeInfo");
                chargeInfo = (ChargeBean.ChargeInfo) data.getSerializableExtra("chargeInfo");
                if (otherFee == null || dataList == null) {
                    return;
                }
                
                if (payType.equals("TOTAL")) {
                    for (PaymentListBean.DataBean bean : dataList) {
                        bean.setAmount(otherFee.getAmount());
                        bean.setChargeId(otherFee.getChargeId());
                        bean.setChargeName(otherFee.getChargeName());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A negative `singlePosition` means no row was ever picked for single mode.
                    if (singlePosition < 0) return;
                    PaymentListBean.DataBean bean = dataList.get(singlePosition);
                    bean.setAmount(otherFee.getAmount());// 单个修改设置
                    bean.setChargeId(otherFee.getChargeId());
                    bean.setChargeName(otherFee.getChargeName());
                    adapter.notifyItemChanged(singlePosition);
                }
                updateTotal();
                break;
            }
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection selection) {
        String name = selection.getAlbumName();
        if ("refresh_open_clan_or_add_person".equals(name)) {
            if (personCode == null || personCode.length() == 0) {
                personCode = AppPrefs.getInstance().getPersonCode();
            }
            presenter.loadFee(personCode, payCode);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!loadingDisabled) {
                showLoading();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_add_person_cost);

    }

    @Override
    protected void setListener() {

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                payType = "TOTAL";
                // Text action: reopens the price picker in "TOTAL" mode, so the chosen fee applies
                // to all rows.
                SelectUnitPriceActivity.start(activityContext, chargeInfo);
            }

            @Override
            public void onSaveImageClick() {
                // The search screen is started with request code 0, which `onActivityResult`
                // handles by reloading the list.
                Intent intent = new Intent(activityContext, OpenClanSearchActivity.class);
                intent.putExtra("from", payCode);
                intent.putExtra("orgId", orgId);
                startActivityForResult(intent, 0);
            }
        });

        presenter.setPaymentUtilCallback(new PaymentPresenter.PaymentUtilCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                showEmpty();
            }

            @Override
            public void onUtilResult(String addPersonFee, String openClanFee, String orgName) {
                // If the logged-in person is the clan person, the whole payment list is loaded;
                // otherwise the fee data for that person is loaded. The organisation name is
                // prefixed to the title used for payment.
                String personCode = AppPrefs.getInstance().getPersonCode();
                if (personCode.equals(clanPersonCode)) {
                    presenter.loadPaymentList("", payCode, orgId, false, "", "");
                } else {
                    presenter.loadFee(clanPersonCode, payCode);
                }
                if (orgName != null && orgName.length() > 0) {
                    title = orgName + title;
                }
            }
        });

        presenter.setPaymentListCallback(new PaymentPresenter.PaymentListCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                showEmpty();
            }

            @Override
            public void onListResult(List<PaymentListBean.DataBean> dataBeans) {
                dismissLoading();
                showPersonList(dataBeans);
            }
        });

        presenter.setPaymentFeeCallback(new PaymentPresenter.PaymentFeeCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
            }

            @Override
            public void onFeeResult(String result, String personCode) {
                dismissLoading();
                loadPersonList(result, personCode);
            }
        });

        // Item clicks go through `onItemClick`, which ignores paid rows.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        switchChooseView.setListener(new SwitchChooseView.SwitchChooseListener() {
            // Both options reload the same list and differ only in the last filter argument, "2"
            // or "0".
            @Override
            public void onSwitch1Selected() {
                presenter.loadPaymentList("", payCode, orgId, true, clanPersonCode, "2");
            }

            @Override
            public void onSwitch2Selected() {
                presenter.loadPaymentList("", payCode, orgId, true, clanPersonCode, "0");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a copy, so the search screen cannot change the rows shown here.
                CollectSearchActivity.start(PaymentAddPersonCostActivity.this, new ArrayList<PaymentListBean.DataBean>(dataList));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }
    
    
}
