/*
 * Binds the activity's four view fields and later clears them. The constructor looks each view up
 * by id in `source` and casts it to the field's type; ButterKnife's `findRequiredViewAsType` fails
 * with an error naming the field when a view is absent. `unbind` drops the target first and then
 * nulls every field, so the views are released and a second call fails.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.PayWaySelectView;

public class OpenUpClanActivity_ViewBinding implements Unbinder {
    private OpenUpClanActivity target;

    public OpenUpClanActivity_ViewBinding(OpenUpClanActivity target, View source) {
        this.target = target;

        // Each lookup's description string names the field, so a failed lookup reports which
        // binding broke.
        target.titleOpenUpClan = Utils.findRequiredViewAsType(source, R.id.title_open_up_clan, "field 'titleOpenUpClan'", TitleView.class);
        target.tvCountUtil = Utils.findRequiredViewAsType(source, R.id.tv_count_util, "field 'tvCountUtil'", TextView.class);
        target.payViewOpenUpClan = Utils.findRequiredViewAsType(source, R.id.pay_view_open_up_clan, "field 'payViewOpenUpClan'", PayWaySelectView.class);
        target.tvOpenUpClanPay = Utils.findRequiredViewAsType(source, R.id.tv_open_up_clan_pay, "field 'tvOpenUpClanPay'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenUpClanActivity target = this.target;
        // Clearing is one-shot: after the first `unbind`, `target` is null and any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleOpenUpClan = null;
        target.tvCountUtil = null;
        target.payViewOpenUpClan = null;
        target.tvOpenUpClanPay = null;
    }
}
