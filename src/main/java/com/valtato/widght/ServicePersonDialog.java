/*
 * Dialog that lists service persons in a RecyclerView and lets the user toggle each person's
 * isSelect flag between "1" and "0". On confirm, it checks per-type selection counts against
 * limits before passing the list to a ServiceSelectListener. The layout is shown at construction
 * through a separate LayoutDialog. setData must then fill the list and store the service type and
 * ChargeInfo that the confirm handler reads later. The click handler edits items of
 * this.personList, the same list reference given to the adapter and later to the listener.
 */
package com.valtato.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtato.adapter.ServicePersonAdapter;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.CollectPersonBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.dialog.LayoutDialog;

import java.util.List;

public class ServicePersonDialog extends Dialog {
    private Context context;
    private LayoutDialog dialog;
    private List<CollectPersonBean> personList = null;
    private ChargeBean.ChargeInfo chargeInfo = null;
    private String serviceType = null;
    public ServiceSelectListener selectListener = null;

    @BindView(R.id.rv)
    RecyclerView rv;

    public ServicePersonDialog(Context context) {
        super(context);
        this.context = context;
        // The visible content belongs to this LayoutDialog, not to the Dialog superclass, so every
        // dismiss in this class goes through this field. The dialog is already showing when the
        // constructor returns.
        dialog = new LayoutDialog(context, com.hyphenate.easeui.R.style.customDialog, R.layout.collect_service_person_popwindow);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Binding against dialog rather than this means rv and the two buttons are looked up in
        // the LayoutDialog's content.
        ButterKnife.bind(this, dialog);
    }

    public ServicePersonDialog setData(String serviceType, List<CollectPersonBean> personList, ChargeBean.ChargeInfo chargeInfo) {
        // If any argument is null, nothing is stored and rv gets no adapter. On a first call this
        // leaves serviceType null, so confirm then just closes the dialog.
        if (personList == null || chargeInfo == null || serviceType == null) {
            return this;
        }
        this.personList = personList;
        this.chargeInfo = chargeInfo;
        this.serviceType = serviceType;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        ServicePersonAdapter adapter = new ServicePersonAdapter(R.layout.collect_item_service_person, this.personList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CollectPersonBean item = this.personList.get(position);
            String select = item.getIsSelect();
            // The current user cannot deselect themselves
            if (item.getUserId().equals(AppPrefs.getInstance().getUserId()) && select.equals("1")) {
                ToastHelper.getInstance().showDialog(context, TextFormatter.getInstance().format("不能取消自己的选中状态"));
                return;
            }
            // A "1" becomes "0", and any other value, including "0", becomes "1".
            if (select.equals("1")) {
                item.setIsSelect("0");
            } else {
                item.setIsSelect("1");
            }
            baseQuickAdapter.notifyItemChanged(position);
        });
        return this;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setSelectListener(ServiceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Maps serviceType "1", "2" or "3" to one of chargeInfo's three ServiceInfo getters. Any other
     * code returns null, and confirm then just dismisses. A switch on a null String throws, which
     * is why the caller checks serviceType first.
     */
    private ChargeBean.ServiceInfo getServiceInfo(String serviceType) {
        switch (serviceType) {
            case "1":
                return chargeInfo.getOrgServiceType();
            case "2":
                return chargeInfo.getAgentServiceType();
            case "3":
                return chargeInfo.getHxServiceType();
        }
        return null;
    }

    public interface ServiceSelectListener {
        void onSelected(List<CollectPersonBean> personList);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_sure:
                // When ClickThrottle.isRapidClick returns true, the click is dropped and the
                // dialog stays open.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (serviceType == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                ChargeBean.ServiceInfo serviceInfo = getServiceInfo(serviceType);
                if (serviceInfo == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                // Maximum number of selectable people per service category
                String a = serviceInfo.getA();
                String b = serviceInfo.getB();
                String c = serviceInfo.getC();
                // Selected persons are counted by service type "A", "B" or "C". Persons with any
                // other type add to no count.
                int countA = 0;
                int countB = 0;
                int countC = 0;
                for (int i = 0; i < this.personList.size(); i++) {
                    CollectPersonBean bean = this.personList.get(i);
                    if (bean.getIsSelect().equals("1")) {
                        if (bean.getServiceType().equals("A")) {
                            countA++;
                        }
                        if (bean.getServiceType().equals("B")) {
                            countB++;
                        }
                        if (bean.getServiceType().equals("C")) {
                            countC++;
                        }
                    }
                }
                // Each limit string is parsed with Integer.valueOf and checked in the order A, B,
                // C. Only the first exceeded limit is reported, and the dialog stays open. For
                // example, with limits "2", "1", "1" and three selected A persons, countA is 3,
                // which is more than 2, so the A warning shows and B and C are not checked. A
                // count equal to its limit passes.
                if (countA > Integer.valueOf(a)) {
                    ToastHelper.getInstance().showWarning(TextFormatter.getInstance().format("A类服务人员只能选" + Integer.valueOf(a) + "个"));
                    return;
                }
                if (countB > Integer.valueOf(b)) {
                    ToastHelper.getInstance().showWarning(TextFormatter.getInstance().format("B类服务人员只能选" + Integer.valueOf(b) + "个"));
                    return;
                }
                if (countC > Integer.valueOf(c)) {
                    ToastHelper.getInstance().showWarning(TextFormatter.getInstance().format("C类服务人员只能选" + Integer.valueOf(c) + "个"));
                    return;
                }
                // When all limits are met, the dialog closes first and then the listener receives
                // the whole list, unselected items included.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (selectListener != null) {
                    selectListener.onSelected(this.personList);
                }
                break;
        }
    }
}
