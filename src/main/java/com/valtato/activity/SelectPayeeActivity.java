/*
 * Shows the payees passed in the intent and lets the user mark exactly one of them through the
 * string flag isSelect ("1" selected, "0" not). Tapping a row moves the flag to that row, and the
 * save button returns the whole list, flags included, under the same extra key it was read from.
 * No other state is kept; the list is changed in place.
 */
package com.valtato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.valtato.adapter.SelectPayeeAdapter;
import com.valtato.bean.ChargeBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;

/**
 * 选择收款方
 */
public class SelectPayeeActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    private SelectPayeeAdapter adapter = null;
    /**
     * The list read from the intent; selection is recorded by changing flags on its items, and the
     * list is what gets returned.
     */
    private ArrayList<ChargeBean.PayeeInfo> payeeList = null;

    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_select_payee);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        // The title bar's text button is shown as the confirm action; its click is handled in
        // onSaveTextClick.
        titleView.showTvSave().setTvSaveText(getString(R.string.sure));
    }

    @Override
    protected void initData() {
        payeeList = (ArrayList<ChargeBean.PayeeInfo>) getIntent().getSerializableExtra("payeePersonInfoList");
        // A missing extra gives an empty list, so the adapter and the returned result never see
        // null.
        if (payeeList == null) {
            payeeList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new SelectPayeeAdapter(R.layout.collect_item_select_payee, payeeList);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        titleView.setTitleText("切换收款方").setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // ClickThrottle.isRapidClick suppresses a repeat tap, so the result is set and
                // finish called once.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("payeePersonInfoList", payeeList);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // The adapter is created in initData, so this registration needs initData to have run
        // first.
        adapter.setOnItemClickListener((adapter1, view, position) -> onPayeeSelected(adapter1, view, position));
    }

    private void onPayeeSelected(BaseQuickAdapter adapter1, View view, int position) {
        if (payeeList == null) {
            return;
        }
        // Tapping the row that is already selected changes nothing and skips the redraw.
        if (payeeList.get(position).getIsSelect().equals("1")) {
            return;
        }
        // All "1" flags are cleared before the tapped row is set, keeping one selection. For
        // example, flags 0,1,0 with row 2 tapped become 0,0,1.
        for (ChargeBean.PayeeInfo bean : payeeList) {
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            }
        }
        payeeList.get(position).setIsSelect("1");
        // A full refresh is used because both the old and new selected rows change.
        adapter1.notifyDataSetChanged();
    }
}
