/*
 * Connects the five view fields of OnLineChargeInfoActivity to views looked up by id under a given
 * root, and clears them again. If any view is missing or has the wrong type,
 * Utils.findRequiredViewAsType makes the constructor fail.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtato.widght.DataTableView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class OnLineChargeInfoActivity_ViewBinding implements Unbinder {
    private OnLineChargeInfoActivity target;

    public OnLineChargeInfoActivity_ViewBinding(OnLineChargeInfoActivity target, View source) {
        this.target = target;

        target.dataTableView = Utils.findRequiredViewAsType(source, R.id.dataTableView, "field 'dataTableView'", DataTableView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.allAddFee = Utils.findRequiredViewAsType(source, R.id.all_add_fee, "field 'allAddFee'", TextView.class);
        target.allBugBookFee = Utils.findRequiredViewAsType(source, R.id.all_bug_book_fee, "field 'allBugBookFee'", TextView.class);
        target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        OnLineChargeInfoActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so the activity must not use them once
        // it has been unbound.
        target.dataTableView = null;
        target.titleView = null;
        target.allAddFee = null;
        target.allBugBookFee = null;
        target.allMoney = null;
    }
}
