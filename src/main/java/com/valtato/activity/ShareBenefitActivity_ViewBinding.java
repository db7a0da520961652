/*
 * Binds ShareBenefitActivity's title bar, list, refresh header, load footer and total amount view
 * from a source view, and nulls them on unbind.
 */
package com.valtato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtato.widght.MoneyTextView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ShareBenefitActivity_ViewBinding implements Unbinder {
    private ShareBenefitActivity target;

    public ShareBenefitActivity_ViewBinding(ShareBenefitActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view missing from source, or of another type, fails here with
        // the field name in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
        target.tvAllShareBenefit = Utils.findRequiredViewAsType(source, R.id.all_share_benefit, "field 'tvAllShareBenefit'", MoneyTextView.class);
    }

    @Override
    public void unbind() {
        ShareBenefitActivity target = this.target;
        // A second unbind throws; target is nulled before the five fields so the binding keeps no
        // reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.header = null;
        target.footer = null;
        target.tvAllShareBenefit = null;
    }
}
