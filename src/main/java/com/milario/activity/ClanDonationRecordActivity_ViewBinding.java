/*
 * Connects ClanDonationRecordActivity's view fields to the views in its layout, one field per view
 * id. The constructor looks up each id under the given root view and assigns the cast result to
 * the matching package-visible field. unbind nulls those same fields and works only once per
 * binding. The ids and fields listed here must match the activity's @BindView fields.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanDonationRecordActivity_ViewBinding implements Unbinder {
    private ClanDonationRecordActivity target;

    public ClanDonationRecordActivity_ViewBinding(ClanDonationRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // field name appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_donation_record, "field 'title'", TitleView.class);
        target.rlvDonationRecord = Utils.findRequiredViewAsType(source, R.id.rlv_donation_record, "field 'rlvDonationRecord'", RecyclerView.class);
        target.headerDonationRecord = Utils.findRequiredViewAsType(source, R.id.header_donation_record, "field 'headerDonationRecord'", LockHeaderView.class);
        target.footerDonationRecord = Utils.findRequiredViewAsType(source, R.id.footer_donation_record, "field 'footerDonationRecord'", LockFooterView.class);
        target.pullRfInfoChange = Utils.findRequiredViewAsType(source, R.id.pull_rf_info_change, "field 'pullRfInfoChange'", PullRefreshLayout.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
        target.tvDonationCount = Utils.findRequiredViewAsType(source, R.id.tv_donation_count, "field 'tvDonationCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The check together with nulling this.target below makes any later unbind call throw
        // instead of running again.
        ClanDonationRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the view references so the activity no longer holds its views after unbinding.
        target.title = null;
        target.rlvDonationRecord = null;
        target.headerDonationRecord = null;
        target.footerDonationRecord = null;
        target.pullRfInfoChange = null;
        target.tvNoContent = null;
        target.rlNoContent = null;
        target.tvDonationCount = null;
    }
}
