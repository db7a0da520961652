/*
 * Shows the add-person fee entries of a charge as a selectable list and hands the chosen entry
 * back to the screen that opened it. start opens it for a result with the charge info as an extra,
 * and initData copies that charge's fee list and finds the entry flagged "1". Row taps move the
 * flag and selectedIndex together. The save button writes the list back into the charge info and
 * returns both it and the chosen fee, so selectedIndex is the state the tap listener and the save
 * handler share.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.valtato.adapter.SelectUnitPriceAdapter;
import com.valtato.bean.ChargeBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换单价
 */
public class SelectUnitPriceActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    private SelectUnitPriceAdapter adapter = null;
    private List<ChargeBean.FeeInfo> feeInfos = null;
    /**
     * Index of the flagged fee in feeInfos; it stays 0 when no entry is flagged "1".
     */
    private int selectedIndex = 0;
    private ChargeBean.ChargeInfo chargeInfo = null;

    /**
     * Does nothing on a rapid repeat click; otherwise the caller gets the outcome in its
     * onActivityResult under request code 105, with the extras "feeInfo" and "chargeInfo".
     */
    public static void start(Activity activity, ChargeBean.ChargeInfo chargeInfo) {
        if (ClickThrottle.isRapidClick())
            return;
        Intent intent = new Intent(activity, SelectUnitPriceActivity.class);
        intent.putExtra("chargeInfo", chargeInfo);
        activity.startActivityForResult(intent, 105);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {
        // Needs rv already bound by initView. The adapter is given feeInfos itself, so later flag
        // changes in that list show up after a notify.
        feeInfos = new ArrayList<>();
        chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
        if (chargeInfo != null) {
            feeInfos.addAll(chargeInfo.getAddPersonFeeList());
            // The first match wins: with three fees flagged "0", "1", "1", selectedIndex becomes
            // 1.
            for (int i = 0; i < feeInfos.size(); i++) {
                if (feeInfos.get(i).getIsSelect().equals("1")) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new SelectUnitPriceAdapter(R.layout.collect_item_unit_price, feeInfos);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_select_unit_price);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        titleView.showTvSave().setTvSaveText(getString(R.string.sure)).setTitleText("切换单价");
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
                // feeInfos carries the flags changed by row taps, so it replaces the charge's fee
                // list before the charge is returned.
                if (chargeInfo != null && feeInfos != null)
                    chargeInfo.setAddPersonFeeList(feeInfos);
                Intent intent = new Intent();
                intent.putExtra("feeInfo", feeInfos.get(selectedIndex));
                intent.putExtra("chargeInfo", chargeInfo);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (feeInfos == null)
                    return;
                // Clearing every flag before setting one leaves exactly one entry flagged "1";
                // tapping row 2 after row 0 leaves only row 2 flagged.
                for (ChargeBean.FeeInfo feeInfo : feeInfos) {
                    feeInfo.setIsSelect("0");
                }
                feeInfos.get(position).setIsSelect("1");
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
