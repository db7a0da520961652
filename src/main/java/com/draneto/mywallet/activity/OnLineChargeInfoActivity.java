/*
 * Shows one bill's line items as a four-column table, with two fee subtotals and their sum.
 * Callers open it through startChargeInfo, which puts the serializable bill and a type code into
 * the intent. initData reads both back and uses the type to pick the title and the first column
 * header. It then fills the table with one row per detail entry, shows the two subtotal strings as
 * they are, and parses them to show a highlighted grand total.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.bean.OrderInfoBean;
import com.valtato.widght.DataTableView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.capture.ViewCapture;

import java.util.ArrayList;
import java.util.List;

public class OnLineChargeInfoActivity extends BaseActivity {

    @BindView(R.id.dataTableView)
    DataTableView dataTableView;
    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.all_add_fee)
    TextView allAddFee;

    @BindView(R.id.all_bug_book_fee)
    TextView allBugBookFee;

    @BindView(R.id.all_money)
    TextView allMoney;

    /**
     * The extra keys "billDetails" and "type" must match the ones initData reads, and the bill is
     * read back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void startChargeInfo(Activity activity, OrderInfoBean.OrderInfoData billDetails, String type) {
        Intent intent = new Intent(activity, OnLineChargeInfoActivity.class);

        intent.putExtra("billDetails", billDetails);
        intent.putExtra("type", type);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_online_charge_info);
    }

    @Override
    protected void initData() {

        Intent it = getIntent();
        // With no bill passed, the method returns before touching any view, so the title and table
        // stay as the layout defines them.
        OrderInfoBean.OrderInfoData billDetails = (OrderInfoBean.OrderInfoData) it.getSerializableExtra("billDetails");
        String type = it.getStringExtra("type");
        if (billDetails == null) {
            return;
        }

        List<String> title = new ArrayList<>();
        // "01" selects the payment title and header; any other value, such as the "02" sent from
        // the refund list, selects the refund wording. Only the title and the first header change.
        if (type.equals("01")) {
            titleView.setTitleText("缴费详情");
            title.add("收款名称");
            title.add("姓名");
            title.add("单价");
            title.add("数量");
        } else {
            titleView.setTitleText("退款详情");
            title.add("退款名称");
            title.add("姓名");
            title.add("单价");
            title.add("数量");
        }

        List<List<String>> data = new ArrayList<>();

        // Each detail entry becomes one row whose four cells line up with the four headers, so a
        // new column has to be added to both lists in the same position.
        for (int i = 0; i < billDetails.getDetailList().size(); i++) {
            List<String> row = new ArrayList<>();
            OrderInfoBean.PersonInfo personInfo = billDetails.getDetailList().get(i);
            row.add(personInfo.getChargeName());
            row.add(personInfo.getPersonName());
            row.add(personInfo.getAmount());
            row.add(personInfo.getCount());
            data.add(row);
        }
        dataTableView.fillTable(title, data);

        // The subtotals arrive as strings; they are shown unchanged after the yuan sign and only
        // parsed for the sum.
        String add_money = billDetails.getAddPersonFeeTotalAmount();
        String all_bug_city = billDetails.getClanBookFeeTotalAmount();

        allAddFee.setText("入谱费小计：¥" + add_money);
        allBugBookFee.setText("购谱费小计：¥" + all_bug_city);
        // For example, "12.50" and "30" parse to 12.5 and 30.0, and their sum of 42.5 is passed to
        // formatDouble for the total line.
        double add = Double.parseDouble(add_money);
        double bug = Double.parseDouble(all_bug_city);

        // Html.fromHtml turns the font tag into styling, so only the amount after the label is
        // shown in the highlight colour.
        allMoney.setText(Html.fromHtml("总计: <font color= '#FF686C'> ¥" + ViewCapture.getInstance().formatDouble(add + bug) + "</font >"));

    }

    @Override
    protected void initView() {
        // The other hooks read the bound fields, so this binding has to happen before any of them
        // touch a view.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        // Only the back action is handled; both save callbacks are deliberately empty because this
        // screen has nothing to save.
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

    }
}
