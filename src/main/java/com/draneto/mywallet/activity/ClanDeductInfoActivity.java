/*
 * Shows who paid toward one order. launch passes an order id and a type code, and initData uses
 * the type to pick the list heading, sets up the recycler view over personList, and asks
 * WalletController for the payers of that order. The presenter's callback returns a name, an
 * amount and the person list, which showSummary writes into the header texts and appends to the
 * adapter's list. The presenter is released in onDestroy.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.PayPersonalAdapter;
import com.draneto.mywallet.bean.PayPersonalBean;

import app.presenter.WalletController;

import java.util.ArrayList;
import java.util.List;

public class ClanDeductInfoActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_pay_person)
    TextView tvPayPerson;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.tv_all_amount)
    TextView tvAllAmount;
    @BindView(R.id.tv_fee_type_name)
    TextView tvFeeTypeName;

    private WalletController presenter = null;
    private PayPersonalAdapter adapter = null;
    /**
     * This is the list PayPersonalAdapter was built on, so it is filled in place and never
     * replaced.
     */
    private List<PayPersonalBean.PersonInfo> personList = null;

    private String orderId = null;


    /**
     * Sets the payer name and a summary from the pay_info format, passing the number of entries
     * first and the amount second. For example, 4 entries and amount "200" pass "4" and "200".
     * Each reply appends its entries to personList.
     */
    private void showSummary(String name,String amount,List<PayPersonalBean.PersonInfo> lists){
        tvPayPerson.setText(String.format(getString(R.string.pay_person_name), name));
        tvAllAmount.setText(String.format(getString(R.string.pay_info), String.valueOf(lists.size()), amount));
        personList.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    public static void launch(Activity activity, String orderId, String type){
        Intent intent = new Intent(activity,ClanDeductInfoActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    public void loadPersons(){
        // The callback is set before the request is sent, so the reply has a handler ready when it
        // arrives.
        presenter.setPayPersonalCallback((name,amount,lists) -> {
            showSummary(name,amount,lists);
        });
        presenter.requestPayPersonal(orderId);
    }

    @Override
    protected void initData() {
        presenter = new WalletController(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        String type = intent.getStringExtra("type");
        // Type "07" and type "06" each select a heading. A null or any other type leaves the
        // heading text from the layout.
        if(type != null){
            if (type.equals("07")){
                tvFeeTypeName.setText(getString(R.string.adding_fee_person_list));
            }else if (type.equals("06")){
                tvFeeTypeName.setText(getString(R.string.open_clan_fee_person_list));
            }
        }
        // personList and the adapter must exist before loadPersons, because the reply appends to
        // that list and notifies that adapter.
        personList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new PayPersonalAdapter(this,personList);
        rv.setAdapter(adapter);
        loadPersons();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_clan_deduct_info);
        getWindow().setBackgroundDrawable(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where presenter was never created, since it is only set in
        // initData.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.person_info));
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
    }
}
