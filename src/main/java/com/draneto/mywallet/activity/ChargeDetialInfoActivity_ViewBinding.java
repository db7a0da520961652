/*
 * Binds and releases the views of ChargeDetialInfoActivity. The constructor looks up each required
 * view in source by id and assigns it to the matching activity field, and unbind clears those
 * fields. Utils.findRequiredViewAsType fails with a message naming the field when a view is absent
 * or of another type, so the layout must contain all nine ids.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChargeDetialInfoActivity_ViewBinding implements Unbinder {
    private ChargeDetialInfoActivity target;

    public ChargeDetialInfoActivity_ViewBinding(ChargeDetialInfoActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.tvTradeId = Utils.findRequiredViewAsType(source, R.id.tradeId, "field 'tvTradeId'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.moneyType = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'moneyType'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.payway, "field 'tvPayWay'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.paytime, "field 'tvPayTime'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeDetialInfoActivity target = this.target;
        // unbind works once. A second call throws because the first one already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views. Any later use of them
        // in the activity would hit null.
        target.titleView = null;
        target.tvTradeId = null;
        target.type = null;
        target.moneyType = null;
        target.money = null;
        target.tvPayWay = null;
        target.tvPayTime = null;
        target.tvBalance = null;
        target.tvRemark = null;
    }
}
