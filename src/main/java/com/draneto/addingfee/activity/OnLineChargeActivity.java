/*
 * Shows an online fee payment screen for one person. The launch bundle supplies the person's code,
 * name, phone, fee status and collecting org id, and the org id drives a fee request through
 * CollectPresenter. When the request returns data, the person fields are copied into the returned
 * ChargeInfo, which is marked online. It is then handed as a serializable argument to a
 * ChargeFragment added into the fl_online_charge container. An empty org id shows a dialog and
 * sends no request.
 */
package com.draneto.addingfee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.bean.ChargeBean;
import com.valtato.fragment.ChargeFragment;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.presenter.CollectPresenter;
import app.callback2.ChargeCallback;
import app.collect.status.PaymentStatusHelper;

public class OnLineChargeActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * These default to empty strings, but initData overwrites them with whatever the bundle
     * returns, which is null for absent keys.
     */
    private String personCode = "";
    private String personName = "";
    private String phoneNumber = "";
    private String feeStatus = "";
    private String collectOrgId = "";

    private Activity activity;

    private CollectPresenter chargePresenter = null;
    private ChargeFragment chargeFragment = null;
    private ChargeBean.ChargeInfo chargeInfo = null;

    /**
     * initData reads personCode, personName, phone, addPersonFeeStatus and orgId from this bundle,
     * which travels under the extra key bundle.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, OnLineChargeActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The fragment is created once here and attached only later, when the fee data arrives.
        chargeFragment = new ChargeFragment();
        chargePresenter = new CollectPresenter(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        personCode = bundle.getString("personCode");
        personName = bundle.getString("personName");
        phoneNumber = bundle.getString("phone");
        feeStatus = bundle.getString("addPersonFeeStatus");
        collectOrgId = bundle.getString("orgId");
        requestCharge();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_online_charge);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chargePresenter != null) {
            chargePresenter.release();
            chargePresenter = null;
        }
    }

    private void requestCharge() {
        // TextUtils.isEmpty covers both null and empty, so a missing orgId key also lands here.
        // Any open dialog is dismissed before the error dialog is shown.
        if (TextUtils.isEmpty(collectOrgId)) {
            DialogManager.getInstance().dismissDialog();
            DialogManager.getInstance().showRegisterDialog("收费组织为空", activity);
            DialogManager.getInstance().setYesCallback(dialog -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            return;
        }

        if (chargePresenter == null) {
            chargePresenter = new CollectPresenter(activity);
        }
        // The callback is set before the request is sent, so the response has a receiver.
        chargePresenter.setChargeCallback(new ChargeCallback() {
            @Override
            public void onLoaded(ChargeBean.ChargeInfo data) {
                // Null data leaves the screen without a fragment.
                if (data == null) {
                    return;
                }
                chargeInfo = data;
                chargeInfo.setCollectOrgId(collectOrgId);
                chargeInfo.setClanPersonCode(personCode);
                chargeInfo.setClanPersonName(personName);
                chargeInfo.setPhone(phoneNumber);
                // The raw fee status is stored as the text that PaymentStatusHelper maps it to.
                chargeInfo.setNodeFeeState(PaymentStatusHelper.getInstance().getPaymentStatusText(feeStatus));
                chargeInfo.setOnline(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chargeInfo", chargeInfo);
                chargeFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_online_charge, chargeFragment).commit();
            }

            @Override
            public void onFail() {

            }
        });
        chargePresenter.requestOrgOnlineFee(collectOrgId);
    }

    @Override
    protected void setData() {
        titleView.setTitleText("线上缴费");
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

            }
        });
    }
}
