/*
 * Connects the donation activity's view fields to its layout. The constructor looks up each view
 * by id in source, and ButterKnife's Utils throws if a view is missing or has the wrong type. It
 * also sets a debounced click listener on the bind-service row that calls target.onClick(). unbind
 * clears those fields and the listener; it may run only once, and a second call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.PayWaySelectView;

public class ClanDedicationDonationActivity_ViewBinding implements Unbinder {
    private ClanDedicationDonationActivity target;

    /**
     * Kept so unbind can remove the row's click listener.
     */
    private View bindServicePersonalView;

    public ClanDedicationDonationActivity_ViewBinding(final ClanDedicationDonationActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_donation, "field 'titleView'", TitleView.class);
        target.tvClan = Utils.findRequiredViewAsType(source, R.id.tv_clan_donation_to, "field 'tvClan'", TextView.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_clan_donation_count, "field 'etCount'", EditText.class);
        target.payWaySelectView = Utils.findRequiredViewAsType(source, R.id.selectPayWay, "field 'payWaySelectView'", PayWaySelectView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_sure_donation, "field 'tvCommit'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_clan_donation_remark, "field 'etRemark'", EditText.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, com.bclc.picture.R.id.bottom_line, "field 'bottomLine'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_clan_donation_limit, "field 'tvLimit'", TextView.class);
        target.tvUtil = Utils.findRequiredViewAsType(source, R.id.tv_clan_donation_util, "field 'tvUtil'", TextView.class);
        target.tvBindServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_bind_service_count, "field 'tvBindServiceCount'", TextView.class);
        // One lookup serves both the field and the click method; castView then checks that the
        // view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_bind_service_personal, "field 'llBindServicePersonal' and method 'onClick'");
        target.llBindServicePersonal = Utils.castView(view, R.id.ll_bind_service_personal, "field 'llBindServicePersonal'", LinearLayout.class);
        bindServicePersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ClanDedicationDonationActivity target = this.target;
        // target is set to null by the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvClan = null;
        target.etCount = null;
        target.payWaySelectView = null;
        target.tvCommit = null;
        target.etRemark = null;
        target.bottomLine = null;
        target.tvLimit = null;
        target.tvUtil = null;
        target.tvBindServiceCount = null;
        target.llBindServicePersonal = null;

        // Removing the listener stops a late click from calling into an activity that is being
        // torn down.
        bindServicePersonalView.setOnClickListener(null);
        bindServicePersonalView = null;
    }
}
