/*
 * Summarises one record's takings: a grand total, a per-channel breakdown handed to PayView, and
 * two fee lines each paired with a count. setData passes the same record to PayView and lets the
 * MoneyTextViews split the money values. The counts are written with setNumbers, so they appear as
 * given rather than split on a dot.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtato.bean.RecordBean;
import com.alronor.app.alronor.R;

public class PerformanceInfoView extends LinearLayout {
    @BindView(R.id.all_money)
    MoneyTextView allMoney;
    @BindView(R.id.payView)
    PayView payView;
    @BindView(R.id.add_fee)
    MoneyTextView addFee;
    @BindView(R.id.add_fee_count)
    MoneyTextView addFeeCount;
    @BindView(R.id.bug_money)
    MoneyTextView bugMoney;
    @BindView(R.id.bug_count)
    MoneyTextView bugCount;

    public PerformanceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_performance_view, this);
        ButterKnife.bind(this);
    }


    /**
     * A null record leaves every child untouched, including PayView.
     */
    public void setData(RecordBean.RecordMoneyInfo info) {
        if (info == null) return;

        // PayView styles its own three amounts, so only this view's amounts are styled here.
        payView.setMoney(info);

        // Amounts go through setMoney, so "120.00" shows as "120" plus ".00", in black with the
        // integer part at 18.
        allMoney.setMoney(info.getTotalFee());
        allMoney.setNumberPreColor(R.color.color_back_Black);
        allMoney.setNumberEndColor(R.color.color_back_Black);
        allMoney.setNumberPreSize(18f);


        addFee.setMoney(info.getAddPersonFee());
        addFee.setNumberPreColor(R.color.color_back_Black);
        addFee.setNumberEndColor(R.color.color_back_Black);
        addFee.setNumberPreSize(18f);

        bugMoney.setMoney(info.getBookFee());
        bugMoney.setNumberPreColor(R.color.color_back_Black);
        bugMoney.setNumberEndColor(R.color.color_back_Black);
        bugMoney.setNumberPreSize(18f);

        // Counts go through setNumbers: the count text goes in the left part unchanged and the
        // unit suffix in the right part, both gray and at layout size.
        addFeeCount.setNumbers(info.getAddPersonCount(), "人");
        addFeeCount.setNumberPreColor(R.color.text_gray);
        addFeeCount.setNumberEndColor(R.color.text_gray);

        // An empty suffix clears the right part, leaving just the count.
        bugCount.setNumbers(info.getBookCount(), "");
        bugCount.setNumberPreColor(R.color.text_gray);
        bugCount.setNumberEndColor(R.color.text_gray);
    }
}
