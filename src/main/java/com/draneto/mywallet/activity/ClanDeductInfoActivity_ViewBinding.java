/*
 * Binds the five views of ClanDeductInfoActivity, including its recycler view, by id from source
 * into the activity's fields, and unbind sets them back to null. Each lookup is required and fails
 * with the field name in its message if the layout lacks the id or holds a view of another type.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ClanDeductInfoActivity_ViewBinding implements Unbinder {
    private ClanDeductInfoActivity target;

    public ClanDeductInfoActivity_ViewBinding(ClanDeductInfoActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.tvPayPerson = Utils.findRequiredViewAsType(source, R.id.tv_pay_person, "field 'tvPayPerson'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
        target.tvFeeTypeName = Utils.findRequiredViewAsType(source, R.id.tv_fee_type_name, "field 'tvFeeTypeName'", TextView.class);
    }

    @Override
    public void unbind() {
        ClanDeductInfoActivity target = this.target;
        // Only one unbind is allowed. The target reference is dropped before the fields are
        // cleared, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvPayPerson = null;
        target.rv = null;
        target.tvAllAmount = null;
        target.tvFeeTypeName = null;
    }
}
