/*
 * Lets the user choose service personnel, grouped by row, and returns the choice to the caller.
 * The grouped list and the charge info come in as intent extras. Each row can open a
 * ServicePersonDialog through onChangeService, and the dialog's selection replaces that row's
 * group in serviceList. On confirm, every person flagged "1" across all groups is collected, their
 * names are joined, and the result is returned with the full serviceList.
 */
package com.valtato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.adapter.CollectPersonAdapter;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.CollectPersonBean;
import com.valtato.widght.ServicePersonDialog;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.presenter.CollectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定服务人员
 */
public class ServicePersonActivity extends BaseActivity implements CollectPersonAdapter.OnChangeServiceListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    private CollectPresenter presenter = null;
    private CollectPersonAdapter adapter = null;
    /**
     * One inner list per adapter row; the row position indexes it.
     */
    private ArrayList<List<CollectPersonBean>> serviceList = null;
    private ArrayList<CollectPersonBean> selectedPersons = null;
    private ChargeBean.ChargeInfo chargeInfo = null;

    /**
     * 服务人员弹窗
     */
    private ServicePersonDialog dialog;

    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {
        // The adapter shares serviceList, so a set in updateServiceList is seen by the adapter
        // after notifyItemChanged. A missing extra leaves serviceList null, which the save handler
        // checks for.
        serviceList = (ArrayList<List<CollectPersonBean>>) getIntent().getSerializableExtra("serviceList");
        chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
        presenter = new CollectPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new CollectPersonAdapter(R.layout.collect_item_person, serviceList);
        adapter.setListener(this);
        rv.setAdapter(adapter);

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_service_person_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and dismisses the last dialog created, if any, after the base
        // teardown.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        titleView.setTitleText(getString(R.string.bind_service_personnel)).showTvSave().setTvSaveText(getString(R.string.sure)).setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
                // Walks the groups in order, so names appear in list order: groups [[A "1", B
                // "0"], [C "1"]] give "A、C" and selectedPersons [A, C].
                if (null == serviceList)
                    return;
                selectedPersons = new ArrayList<>();
                StringBuilder serviceName = new StringBuilder();

                for (List<CollectPersonBean> personBeans : serviceList) {
                    for (CollectPersonBean personBean : personBeans) {
                        if (personBean.getIsSelect().equals("1")) {
                            selectedPersons.add(personBean);

                            // The separator goes only before the second and later names, so a
                            // single selected name has none.
                            if (!TextUtils.isEmpty(serviceName.toString()))
                                serviceName.append("、");
                            serviceName.append(personBean.getPersonName());
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("selectServiceName", serviceName.toString());
                intent.putExtra("selectServiceList", selectedPersons);
                // The whole serviceList goes back with its flags, besides the selected subset.
                intent.putExtra("serviceList", serviceList);
                setResult(RESULT_OK, intent);
                ServicePersonActivity.this.finish();
            }
        });
    }

    /**
     * A null group from the dialog is ignored; otherwise only the row at position is replaced and
     * redrawn.
     */
    private void updateServiceList(int position, List<CollectPersonBean> personBeans) {
        if (personBeans == null)
            return;
        serviceList.set(position, personBeans);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onChangeService(String title, List<CollectPersonBean> personBeans, int position) {
        showServiceDialog(title, personBeans, position);
    }

    /**
     * Does nothing without chargeInfo, since the dialog is given it. Each call makes a new dialog
     * and overwrites the field, and the listener lambda keeps the position of the row that opened
     * it.
     */
    public void showServiceDialog(String title, List<CollectPersonBean> personBeans, int position) {
        if (chargeInfo == null)
            return;
        dialog = new ServicePersonDialog(this);
        dialog.setData(title, personBeans, chargeInfo);
        dialog.setSelectListener(personBeans1 -> updateServiceList(position, personBeans1));
    }
}
