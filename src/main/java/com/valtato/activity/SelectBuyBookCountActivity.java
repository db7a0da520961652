/*
 * Lets the user choose a count for each book fee of a charge and returns the choices to the
 * caller. initData copies the charge's fee list, carries over counts from an earlier selection
 * matched by charge id, and gives the list to the adapter, which reports count changes through
 * onCountChanged. Save gathers each fee with a nonzero count, fills in its total amount, sums the
 * counts and fees, and returns them with RESULT_OK. start opens the screen for a result with a
 * bottom-enter animation, and finish plays the matching exit.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.adapter.SelectBuyBookCountAdapter;
import com.valtato.bean.ChargeBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.capture.ViewCapture;
import app.chat.ChatShareHelper;
import app.chat.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyBookCountActivity extends BaseActivity implements SelectBuyBookCountAdapter.CountChangeListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shared with the adapter; positions passed to onCountChanged index this list.
     */
    private List<ChargeBean.FeeInfo> feeList = null;
    /**
     * Running totals that the save handler adds to.
     */
    private int totalCount = 0;
    private double totalFee = 0.00;

    /**
     * Created on the first save and filled with the fees whose count is nonzero.
     */
    private ArrayList<ChargeBean.FeeInfo> selectedFees = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_select_buy_book_count);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, pairing with the enter animation that start plays.
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    public static void start(Activity from,ChargeBean.ChargeInfo chargeInfo,ArrayList<ChargeBean.FeeInfo> clanBooklist){
        Intent intent = new Intent(from,SelectBuyBookCountActivity.class);
        intent.putExtra("chargeInfo",chargeInfo);
        intent.putExtra("clanBooklist",clanBooklist);
        // The caller receives the result in onActivityResult under request code 105.
        from.startActivityForResult(intent, 105);
        ChatShareHelper.getInstance().animateBottomEnter(from);
    }

    @Override
    protected void initData() {
        ChargeBean.ChargeInfo chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
        ArrayList<ChargeBean.FeeInfo> clanBooklist = (ArrayList<ChargeBean.FeeInfo>) getIntent().getSerializableExtra("clanBooklist");
        feeList = new ArrayList<>();
        // Without chargeInfo the list stays empty, so the first save returns no fees and totals of
        // 0.
        if (chargeInfo!=null) {
            feeList.addAll(chargeInfo.getClanBookFeeList());

            // carry over the counts chosen earlier
            if(clanBooklist!=null){
                // Each earlier entry copies its count onto every fee with an equal charge id; fees
                // with no match keep the count that came with chargeInfo.
                for(ChargeBean.FeeInfo earlier:clanBooklist) {
                    for(ChargeBean.FeeInfo fee:feeList) {
                        if(earlier.getChargeId().equals(fee.getChargeId())) {
                            Logger.log("得到的count是" + earlier.getCount());
                            fee.setCount(earlier.getCount());
                        }
                    }
                }
            }

        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        SelectBuyBookCountAdapter adapter = new SelectBuyBookCountAdapter(R.layout.collect_item_select_buy_book_count,feeList);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        titleView.showTvSave().setTvSaveText(getString(com.hyphenate.easeui.R.string.save)).setTitleText("选择谱书");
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
                if (selectedFees == null) {
                    selectedFees = new ArrayList<>();
                }

                for (ChargeBean.FeeInfo feeInfo : feeList) {
                    // Counts and amounts are strings and are parsed here; a non-numeric value
                    // throws. Example: count "2" and amount "15.5" give a line total of 31.0
                    // passed through formatDouble, and add 2 to totalCount and 31.0 to totalFee.
                    if (Integer.valueOf(feeInfo.getCount()) != 0) {
                        feeInfo.setTotalAmount(ViewCapture.getInstance().formatDouble(Integer.valueOf(feeInfo.getCount()) * Double.parseDouble(feeInfo.getAmount())));
                        selectedFees.add(feeInfo);
                        totalCount += Integer.valueOf(feeInfo.getCount());
                        totalFee += Integer.valueOf(feeInfo.getCount()) * Double.parseDouble(feeInfo.getAmount());
                    }
                }
                Logger.log("商品的总数量是" + totalCount);
                Logger.log("商品的总价格是" + totalFee);

                // Returns the selected fees, the total count as a string and the total fee
                // formatted by formatDouble.
                Intent intent = new Intent();
                intent.putExtra("clanBookList",selectedFees);
                intent.putExtra("personTotalBookCount",String.valueOf(totalCount));
                intent.putExtra("personTotalBookFee",ViewCapture.getInstance().formatDouble(totalFee));
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    public void onCountChanged(int position, int count) {
        // Ignores count changes that arrive before initData builds the list.
        if (feeList == null) {
            return;
        }
        // Stored as a string like the other fee fields; position must be a valid index into
        // feeList.
        feeList.get(position).setCount(String.valueOf(count));
    }
}
