/*
 * Binds the six views ClanDeductActivity needs, including its recycler view and the
 * pull-to-refresh header and footer, by id from source into the activity's fields, and unbind
 * clears them. Each lookup is required, so a missing id or a view of another type fails at bind
 * time with a message naming the field.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ClanDeductActivity_ViewBinding implements Unbinder {
    private ClanDeductActivity target;

    public ClanDeductActivity_ViewBinding(ClanDeductActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.tvDeductMoney = Utils.findRequiredViewAsType(source, R.id.tv_deduct_money, "field 'tvDeductMoney'", TextView.class);
        target.tvDeductSourceNumber = Utils.findRequiredViewAsType(source, R.id.tv_deduct_source_number, "field 'tvDeductSourceNumber'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LockHeaderView.class);
        target.footerView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'footerView'", LockFooterView.class);
    }

    @Override
    public void unbind() {
        ClanDeductActivity target = this.target;
        // Throws on a second unbind, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields are null, so the activity must not use them
        // once unbind has run.
        target.titleView = null;
        target.tvDeductMoney = null;
        target.tvDeductSourceNumber = null;
        target.rv = null;
        target.headerView = null;
        target.footerView = null;
    }
}
