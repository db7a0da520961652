/*
 * Fills a receipt layout from one order record, in either a payment form or a refund form. The
 * constructor inflates the layout and binds the fields, so setPayData or setRefundData can be
 * called any time after construction. Both setters write the same bound views: a title, five info
 * lines, a fee breakdown line, a grand total, and a five-column table built from the order's
 * detail list. Each call overwrites what the previous call wrote, so the view shows only the
 * latest record.
 */
package com.valtato.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtato.bean.OrderInfoBean;
import com.alronor.app.alronor.R;

import app.capture.ViewCapture;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * tv2 to tv5 change meaning between the two modes. For example, tv2 holds the collection date for
 * a payment but the refund number for a refund.
 */
public class FeeInfoView extends LinearLayout {
    @BindView(R.id.fee_title)
    TextView feeTitle;

    @BindView(R.id.dataTableView)
    DataTableView dataTableView;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_add_fee_and_book_fee)
    TextView tvAddFeeAndBookFee;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;

    public FeeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come before binding, because ButterKnife.bind looks up the
        // bound ids among the children this call adds.
        LayoutInflater.from(context).inflate(R.layout.collect_fee_info_view, this);
        ButterKnife.bind(this);
    }


    public void setPayData(OrderInfoBean.OrderInfoData data) {
        // A null record leaves every field with its previous text rather than clearing it.
        if (data == null) {
            return;
        }
        feeTitle.setText(TextFormatter.getInstance().format("付款收据"));
        tv1.setText(TextFormatter.getInstance().format("订单号: " + data.getOrderId()));
        tv2.setText(TextFormatter.getInstance().format("收款日期: " + data.getPayeeTime()));
        tv3.setText(TextFormatter.getInstance().format("收款方: " + data.getPayeeName()));
        // The payee's phone is added in parentheses only when it is present. For example, name N
        // with phone T gives "N(T)", while an empty phone gives just "N".
        if (!TextUtils.isEmpty(data.getPayeePersonTel())) {
            tv4.setText(TextFormatter.getInstance().format("收款人: " + data.getPayeePersonName() + "(" + data.getPayeePersonTel() + ")"));
        } else {
            tv4.setText(TextFormatter.getInstance().format("收款人: " + data.getPayeePersonName()));
        }
        // The payer line always adds the parentheses, so an empty phone shows "()" after the name.
        tv5.setText(TextFormatter.getInstance().format("付款人: " + data.getPayPersonName() + "(" + data.getPayTel() + ")"));

        // The two fee strings are joined as received, without the number formatting that the total
        // below gets.
        tvAddFeeAndBookFee.setText(TextFormatter.getInstance().format("入谱费: " + data.getAddPersonFeeTotalAmount() +"元 ; 购谱费: " + data.getClanBookFeeTotalAmount()+"元"));

        // Both totals must parse as decimal text, because Double.valueOf throws on null or
        // non-numeric strings. Example: book fee "30" and add-person fee "20.5" give 50.5, which
        // formatDouble turns into the shown total.
        double aa = Double.valueOf(data.getClanBookFeeTotalAmount()) + Double.valueOf(data.getAddPersonFeeTotalAmount());
        tvAllMoney.setText(TextFormatter.getInstance().format("总计: " + ViewCapture.getInstance().formatDouble(aa) + "元"));

        // The header order must match the order of the five values added to each row below, since
        // fillTable receives them as parallel lists.
        List<String> title = new ArrayList<>();
        title.add("收款名称");
        title.add("姓名");
        title.add("单价");
        title.add("数量");
        title.add("小计");

        List<List<String>> list = new ArrayList<>();
        // The detail list must be non-null. An empty list gives fillTable a header with no rows,
        // and each PersonInfo becomes one row of strings in header order.
        for (int m = 0; m < data.getDetailList().size(); m++) {
            OrderInfoBean.PersonInfo info = data.getDetailList().get(m);
            List<String> s = new ArrayList<>();
            s.add(info.getChargeName());
            s.add(info.getPersonName());
            s.add(info.getAmount());
            s.add(info.getCount());
            s.add(info.getTotalAmount());
            list.add(s);
        }
        dataTableView.fillTable(title, list);
    }


    /**
     * Refund form: it uses the same layout and the same table, but the info lines carry the refund
     * number, refund date, service person and refunder instead of payee and payer details.
     */
    public void setRefundData(OrderInfoBean.OrderInfoData data) {
        if (data == null) {
            return;
        }
        feeTitle.setText(TextFormatter.getInstance().format("退款收据"));
        // The order id is labelled as the original order, because the refund receipt refers back
        // to the paid order.
        tv1.setText(TextFormatter.getInstance().format("原订单号: " + data.getOrderId()));
        tv2.setText(TextFormatter.getInstance().format("退款单号: " + data.getRefundId()));
        tv3.setText(TextFormatter.getInstance().format("退款日期: " + data.getRefundDate()));
        tv4.setText(TextFormatter.getInstance().format("服务人: " + data.getServicePersonName()));
        tv5.setText(TextFormatter.getInstance().format("退款人: " + data.getRefundPersonName() + "(" + data.getRefundTel() + ")"));

        tvAddFeeAndBookFee.setText(TextFormatter.getInstance().format("入谱费: " + data.getAddPersonFeeTotalAmount() +"元 ; 购谱费: " + data.getClanBookFeeTotalAmount()+"元"));

        // The same parsing rule as the payment total applies: both fee strings must be numeric, or
        // Double.valueOf throws.
        double aa = Double.valueOf(data.getClanBookFeeTotalAmount()) + Double.valueOf(data.getAddPersonFeeTotalAmount());
        tvAllMoney.setText(TextFormatter.getInstance().format("总计: " + ViewCapture.getInstance().formatDouble(aa) + "元"));


        List<String> title = new ArrayList<>();
        title.add("收款名称");
        title.add("姓名");
        title.add("单价");
        title.add("数量");
        title.add("小计");

        List<List<String>> list = new ArrayList<>();
        // Rows are built exactly as for a payment, so a refund lists the same charge detail
        // columns.
        for (int m = 0; m < data.getDetailList().size(); m++) {
            OrderInfoBean.PersonInfo info = data.getDetailList().get(m);
            List<String> s = new ArrayList<>();
            s.add(info.getChargeName());
            s.add(info.getPersonName());
            s.add(info.getAmount());
            s.add(info.getCount());
            s.add(info.getTotalAmount());
            list.add(s);
        }
        dataTableView.fillTable(title, list);
    }
}
