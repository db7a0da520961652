/*
 * Builds a refund screen from an order's detail list and submits either an offline or an online
 * refund. The launchers store the order beans and an onLineRefund flag in the intent. initData
 * splits the detail entries by bizType into selectable persons ("07") and book entries ("13") and
 * binds each list to its adapter. Row taps recompute personFeeTotal and book count changes
 * recompute bookFeeTotal; both then call refreshTotalFee, which keeps allFee as their sum. The
 * confirm button gathers the selections and sends a request through CollectPresenter, whose
 * success callback opens ChargeResultActivity and closes this screen.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.milario.activity.FamousPersonTreeActivity;
import com.valtato.adapter.DrawBackAdapter;
import com.valtato.adapter.DrawBackBookAdapter;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.OrderBean;
import com.valtato.bean.OrderInfoBean;
import com.valtato.widght.CatalogView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

import app.capture.ViewCapture;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.CollectPresenter;
import app.callback2.RequestCallback;
import app.callback2.StringResultCallback;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本类用于:退款Activity
 */

public class DrawBackActivity extends BaseActivity implements DrawBackBookAdapter.OnNumberChangeListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.catalog1)
    CatalogView catalog1;
    @BindView(R.id.rv)
    MyRecyclerView recyclerView;
    @BindView(R.id.rv1)
    MyRecyclerView bookRecyclerView;
    @BindView(R.id.catalog2)
    CatalogView catalog2;
    @BindView(R.id.tv_add_fee)
    TextView tvAddFee;
    @BindView(R.id.tv_bug_book_fee)
    TextView tvBugBookFee;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_sure_drawback)
    TextView tvSureDrawback;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.ll_drawback_reason)
    LinearLayout llDrawBackReason;
    private DrawBackAdapter personAdapter = null;//人员适配器
    private DrawBackBookAdapter bookAdapter = null;//族谱适配器
    private List<OrderInfoBean.PersonInfo> selectablePersons = null;//可选族员
    private List<OrderInfoBean.PersonInfo> bookPersons = null;//族谱
    private OrderBean.OrderInfo orderInfo = null;//订单Info
    private CollectPresenter refundPresenter = null;//收款Presenter
    private String collectOrgId = null;//收款机构ID
    /**
     * Chooses the submit path in onViewClicked and decides whether setData shows the reason field.
     * initData reads it from the intent.
     */
    private boolean onLineRefund = false;//是否是线上退款
    private double bookFeeTotal = 0;//族谱费用总计
    private double personFeeTotal = 0;//人员费用总计
    /**
     * Set only in refreshTotalFee, as bookFeeTotal plus personFeeTotal. It stays 0 until a person
     * is toggled or a book count changes, and while it is 0 submission is refused.
     */
    private double allFee = 0;//总计
    private ChargeBean.ChargeInfo chargeInfo = null;//被退款费用项详情
    private OrderInfoBean.OrderInfoData orderInfoData = null;//负责线上退款的JavaBean
    /**
     * Rebuilt by collectSelectedPersons. In the offline path the chosen book entries are appended
     * to it before submitting, so the success callback sees both kinds.
     */
    private List<OrderInfoBean.PersonInfo> selectedPersons = null;//被选择的人员
    private List<OrderInfoBean.PersonInfo> selectedBookPersons = null;//被选择的族谱

    /**
     * Offline launch. It passes the order, the charge being refunded and the detail list, with
     * onLineRefund false. chargeInfo supplies collectOrgId and the clan code that the success
     * callback checks.
     */
    public static void start(Activity activity, OrderBean.OrderInfo orderInfo, ChargeBean.ChargeInfo chargeInfo, OrderInfoBean.OrderInfoData orderInfoData) {
        Intent intent = new Intent(activity, DrawBackActivity.class);
        intent.putExtra("info", orderInfo);
        intent.putExtra("chargeInfo", chargeInfo);
        intent.putExtra("orderInfoData", orderInfoData);
        intent.putExtra("onLineRefund", false);
        activity.startActivity(intent);
    }

    /**
     * Online launch. Only the detail list is passed, so orderInfo and chargeInfo stay null and
     * only the online branch of onViewClicked can submit.
     */
    public static void startOnline(Activity activity, OrderInfoBean.OrderInfoData orderInfoData) {
        Intent intent = new Intent(activity, DrawBackActivity.class);
        intent.putExtra("orderInfoData", orderInfoData);
        intent.putExtra("onLineRefund", true);
        activity.startActivity(intent);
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
        // Uses personAdapter, which initData creates, so this needs initData to have run first.
        // Book count changes arrive through onNumberChanged instead, registered in initData.
        personAdapter.setOnItemClickListener((adapter, view, position) -> onPersonClicked(adapter, view, position));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_draw_back);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refundPresenter != null) {
            refundPresenter.release();
            refundPresenter = null;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.drawback));
        catalog1.setCatalog(getString(R.string.select_drawback_person));
        catalog2.setCatalog(getString(R.string.select_drawback_book_number));
        // Only the online request sends the reason text (as remark), so the field is shown only
        // then.
        if (onLineRefund) {
            llDrawBackReason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        orderInfo = (OrderBean.OrderInfo) getIntent().getSerializableExtra("info");
        chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
        orderInfoData = (OrderInfoBean.OrderInfoData) getIntent().getSerializableExtra("orderInfoData");
        onLineRefund = getIntent().getBooleanExtra("onLineRefund", false);
        // collectOrgId stays null in the online launch, which has no chargeInfo. Only the offline
        // request uses it.
        if (chargeInfo != null) {
            collectOrgId = chargeInfo.getCollectOrgId();
        }
        selectablePersons = new ArrayList<>();
        bookPersons = new ArrayList<>();
        //这里分离需要进行选择的人
        if (orderInfoData != null) {
            List<OrderInfoBean.PersonInfo> allPersons = orderInfoData.getList();
            for (OrderInfoBean.PersonInfo info : allPersons) {
                if (info.getBizType().equals("07")) {
                    // Every selectable person starts unselected, whatever flag came in the intent,
                    // so personFeeTotal starts from an empty selection.
                    info.setSelect(false);
                    selectablePersons.add(info);
                }
                // An entry whose bizType is neither "07" nor "13" goes into neither list.
                // getBizType must be non-null.
                if (info.getBizType().equals("13")) {
                    bookPersons.add(info);
                }
            }
            if (selectablePersons.size() == 0) {
                catalog1.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            if (bookPersons.size() == 0) {
                catalog2.setVisibility(View.GONE);
                bookRecyclerView.setVisibility(View.GONE);
            } else {
                //把族谱的totalAmount设置为0
                for (OrderInfoBean.PersonInfo info : bookPersons) {
                    // computeBookFee sums every book entry's totalAmount. Untouched entries must
                    // therefore read "0.00" rather than the amount received, or the book fee would
                    // start above zero.
                    info.setTotalAmount("0.00");
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        personAdapter = new DrawBackAdapter(R.layout.collect_item_draw_back, selectablePersons);
        recyclerView.setAdapter(personAdapter);

        LinearLayoutManager bookLayoutManager = new LinearLayoutManager(this);
        bookRecyclerView.setLayoutManager(bookLayoutManager);
        bookRecyclerView.setNestedScrollingEnabled(false);
        bookAdapter = new DrawBackBookAdapter(R.layout.collect_draw_back_book, bookPersons);
        bookAdapter.setListener(this);
        bookRecyclerView.setAdapter(bookAdapter);
    }

    /**
     * Called by bookAdapter with a row position and its new count. The row's total is count times
     * its unit amount, stored as text through formatDouble; for example, amount "25.00" and count
     * 3 give 75.0. Only that row is redrawn, then computeBookFee re-sums all rows and refreshes
     * the grand total. amount must parse as a number or Double.valueOf throws.
     */
    @Override
    public void onNumberChanged(int pos, int count) {
        //当点击的数目发生改变
        if (bookPersons == null) {
            return;
        }
        OrderInfoBean.PersonInfo bookPerson = bookPersons.get(pos);
        bookPerson.setBookCount(count);

        double totalAmount = bookPerson.getBookCount() * Double.valueOf(bookPerson.getAmount());
        bookPerson.setTotalAmount(ViewCapture.getInstance().formatDouble(totalAmount));

        bookAdapter.notifyItemChanged(pos);
        computeBookFee();
    }

    /**
     * Submits the refund. Both paths refuse with a dialog when allFee is exactly 0. Otherwise they
     * first rebuild selectedPersons and selectedBookPersons from the current selections.
     */
    @OnClick({R.id.tv_sure_drawback})
    public void onViewClicked() {
        // Returns early when ClickThrottle.isRapidClick() reports true, so no second request is
        // built.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (onLineRefund) {
            //线上退款
            if (orderInfoData == null) {
                return;
            }
            if (allFee == 0) {
                ToastHelper.getInstance().showDialog(this, getString(R.string.select_drawback_project));
                return;
            }
            try {
                //收集用户选择的项目
                collectSelectedPersons();
                collectBookPersons();
                // Amounts are sent as formatted strings. addPersonFeeCount counts only persons,
                // not book entries.
                HashMap<String, Object> dataSet = new HashMap<>(64);
                dataSet.put("amount", ViewCapture.getInstance().formatDouble(allFee));
                dataSet.put("bizType", orderInfoData.getBizType());
                dataSet.put("tradeType", orderInfoData.getTradeType());
                dataSet.put("orgId", orderInfoData.getOrgId());
                dataSet.put("addPersonFeeTotalAmount", ViewCapture.getInstance().formatDouble(personFeeTotal));
                dataSet.put("clanBookFeeTotalAmount", ViewCapture.getInstance().formatDouble(bookFeeTotal));
                dataSet.put("addPersonFeeCount", String.valueOf(selectedPersons.size()));
                dataSet.put("bizOrderId", orderInfoData.getBizOrderId());
                dataSet.put("remark", etReason.getText().toString().trim());
                // Person and book lists are sent as JSON arrays built from JsonParser output. Each
                // key is left out when its list is empty.
                if (selectedPersons.size() > 0) {
                    dataSet.put("addPersonFeePersonList", new JSONArray(JsonParser.toJson(selectedPersons)));
                }
                if (selectedBookPersons.size() > 0) {
                    dataSet.put("clanBookFeePersonList", new JSONArray(JsonParser.toJson(selectedBookPersons)));
                }
                submitOnline(dataSet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //线下退款
            if (orderInfo != null && chargeInfo != null) {
                if (allFee == 0) {
                    ToastHelper.getInstance().showDialog(this, getString(R.string.select_drawback_project));
                } else {
                    //提交
                    collectSelectedPersons();
                    collectBookPersons();
                    if (selectedBookPersons.size() > 0) {
                        // After this, selectedPersons holds persons and books together and is sent
                        // as orderList. The next collectSelectedPersons call clears the book
                        // entries out again.
                        selectedPersons.addAll(selectedBookPersons);
                    }
                    HashMap<String, Object> dataMap = new HashMap<>(16);
                    dataMap.put("unifiedOrderId", orderInfo.getUnifiedOrderId());
                    // taskId comes from AppPrefs, not from the order beans.
                    dataMap.put("taskId", AppPrefs.getInstance().getTaskId());
                    dataMap.put("amount", ViewCapture.getInstance().formatDouble(allFee));
                    dataMap.put("orderList", selectedPersons);
                    dataMap.put("orgId", collectOrgId);
                    dataMap.put("orderId", orderInfo.getOrderId());
                    submitOffline(dataMap);
                }
            }
        }
    }

    /**
     * relation is a comma-separated list of clan person codes. Each selectable person whose code
     * equals any entry gets isSelected; for example, "A1,B2" updates the persons coded A1 and B2
     * and leaves the rest unchanged. A null or empty relation does nothing.
     */
    private void setPersonsSelected(String relation, boolean isSelected) {
        if (selectablePersons == null) {
            return;
        }
        if (TextUtils.isEmpty(relation)) {
            return;
        }
        String[] related = relation.split(",");
        for (OrderInfoBean.PersonInfo person : selectablePersons) {
            for (String relationItem : related) {
                if (person.getClanPersonCode().equals(relationItem)) {
                    person.setSelect(isSelected);
                }
            }
        }
    }

    //发起离线退款
    private void submitOffline(HashMap<String, Object> map) {
        // Created once and shared with submitOnline. onDestroy releases it.
        if (refundPresenter == null) {
            refundPresenter = new CollectPresenter(this);
        }
        refundPresenter.setUnifiedOrderCallback(new StringResultCallback() {
            @Override
            public void onLoaded(String data) {
                boolean adultRefund = false;
                // adultRefund becomes true when any selected "07" entry has chargeInfo's clan
                // code. Null entries are skipped. The book entries merged in by the offline path
                // fail the bizType test.
                for (OrderInfoBean.PersonInfo person : selectedPersons) {
                    if (person == null) {
                        continue;
                    }
                    if (person.getBizType().equals("07") && person.getClanPersonCode().equals(chargeInfo.getClanPersonCode())) {
                        adultRefund = true;
                    }
                }
                EventPoster.getInstance().postCollectRefund(adultRefund);
                FamousPersonTreeActivity.needRefresh = true;
                ChargeResultActivity.start(DrawBackActivity.this, "drawBack", data);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
        refundPresenter.requestCharge(map);
    }

    //刷新添加人员的费用
    private void refreshPersonFee() {
        // collectSelectedPersons recomputes personFeeTotal from the selection, so the label and
        // grand total reflect the flags just toggled.
        collectSelectedPersons();

        String formatString = getString(R.string.add_person_fee);
        String sum = ViewCapture.getInstance().formatDouble(personFeeTotal);

        tvAddFee.setText(String.format(formatString, sum));
        refreshTotalFee();
    }

    private void refreshTotalFee() {
        // Example: bookFeeTotal 75.0 and personFeeTotal 100.0 give allFee 175.0, which
        // onViewClicked then accepts as nonzero.
        allFee = bookFeeTotal + personFeeTotal;
        String string = "总计: " + "¥" + ViewCapture.getInstance().formatDouble(allFee);
        String formattedString = TextFormatter.getInstance().convert(string);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(formattedString);
        // The red span covers only the "¥" amount part. Its position is found by searching the
        // converted text for "¥" plus the formatted amount.
        stringBuilder.setSpan(new ForegroundColorSpan(ChatShareHelper.getInstance().getColor(R.color.font_red_color)),
                formattedString.indexOf("¥" + ViewCapture.getInstance().formatDouble(allFee)),
                formattedString.indexOf("¥" + ViewCapture.getInstance().formatDouble(allFee)) + ("¥" + ViewCapture.getInstance().formatDouble(allFee)).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAllFee.setText(stringBuilder);
    }

    private void computeBookFee() {
        // Reset first, so each call sums from zero instead of adding to the last result. Every
        // entry's totalAmount must parse as a number.
        bookFeeTotal = 0;
        for (OrderInfoBean.PersonInfo bookPerson : bookPersons) {
            bookFeeTotal += Double.valueOf(bookPerson.getTotalAmount());
        }
        String formatString = getString(R.string.buy_book_fee);
        String out = ViewCapture.getInstance().formatDouble(bookFeeTotal);
        tvBugBookFee.setText(String.format(formatString, out));
        refreshTotalFee();
    }

    //把用户选择好的族谱收集起来，存入selectedBookPersons（只收集数量不为0的）
    private void collectBookPersons() {
        // Kept across submissions and cleared each time, so a second tap does not send entries
        // twice.
        if (selectedBookPersons == null) {
            selectedBookPersons = new ArrayList<>();
        } else {
            selectedBookPersons.clear();
        }
        for (OrderInfoBean.PersonInfo bookPerson : bookPersons) {
            // count is copied from bookCount for every entry, zero included. This runs before the
            // online copy below, so that copy carries the current count.
            bookPerson.setCount(String.valueOf(bookPerson.getBookCount()));
            if (bookPerson.getBookCount() != 0) {
                if (onLineRefund) {
                    //如果是线上退款，则处理其他字段，拼装ClanBookList字段
                    OrderInfoBean.ClanBookList clanBookList = new OrderInfoBean.ClanBookList();
                    clanBookList.setAmount(bookPerson.getAmount());
                    clanBookList.setChargeId(bookPerson.getChargeId());
                    clanBookList.setChargeName(bookPerson.getChargeName());
                    clanBookList.setCount(bookPerson.getCount());
                    clanBookList.setTotalAmount(bookPerson.getTotalAmount());

                    List<OrderInfoBean.ClanBookList> clanBookLists = new ArrayList<>();
                    clanBookLists.add(clanBookList);
                    bookPerson.setClanBookList(clanBookLists);
                }
                selectedBookPersons.add(bookPerson);
            }
        }
    }

    //把用户选择的添加人员收集起来，存入selectedPersons
    private void collectSelectedPersons() {
        if (selectedPersons == null) {
            selectedPersons = new ArrayList<>();
        } else {
            selectedPersons.clear();
        }
        // Reset together with the list so the total matches the selection exactly. For example,
        // two selected persons with amounts "100.00" and "50.00" give 150.0.
        personFeeTotal = 0;
        for (OrderInfoBean.PersonInfo info : selectablePersons) {
            if (info.isSelect()) {
                selectedPersons.add(info);
                personFeeTotal = personFeeTotal + Double.valueOf(info.getAmount());
            }
        }
    }

    private void togglePerson(int position) {
        if (selectablePersons == null) {
            return;
        }
        // position comes from personAdapter, which shows selectablePersons, so it indexes this
        // list directly.
        OrderInfoBean.PersonInfo info = selectablePersons.get(position);
        if (info != null) {
            boolean selected = info.isSelect();
            info.setSelect(!selected);//改成和原来相反的值
            String relationCode = info.getMate();
            // Mate coupling depends on nodeType and works in one direction. Selecting a "1" person
            // also selects its mates, and deselecting a "0" person also deselects them.
            // Deselecting a "1", selecting a "0" or any other nodeType changes only the tapped
            // person. getNodeType must be non-null.
            if (info.getNodeType().equals("1")) {
                //选中时关联者同步选中
                if (!selected) {
                    setPersonsSelected(relationCode, true);
                }
            } else if (info.getNodeType().equals("0")) {
                //取消选中时关联者同步取消
                if (selected) {
                    setPersonsSelected(relationCode, false);
                }
            }
        }
    }

    //当点击人员Item时
    private void onPersonClicked(BaseQuickAdapter adapter, View view, int position) {
        togglePerson(position);
        // The whole list is redrawn because setPersonsSelected may have changed rows other than
        // the tapped one.
        adapter.notifyDataSetChanged();
        refreshPersonFee();
    }

    /**
     * Online submission. Success arrives through onItemChanged, which forwards the result data and
     * selfChildId to ChargeResultActivity and closes this screen.
     */
    public void submitOnline(HashMap<String, Object> dataMap) {
        if (refundPresenter == null) {
            refundPresenter = new CollectPresenter(this);
        }
        refundPresenter.setChargeOrderCallback(new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onItemChanged(String data, int selfChildId) {
                ChargeResultActivity.startWithDay(DrawBackActivity.this, "online_draw_back", data, selfChildId);
                finish();
            }
        });
        refundPresenter.requestPay(dataMap);
    }
}
