/*
 * Connects each @BindView field of ClanEditDeathView to its view in the inflated layout and clears
 * those references again. ButterKnife.bind(this) in the view's constructor reaches this class by
 * its name suffix. The constructor resolves every id under source, and unbind nulls them in one
 * pass.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanEditDeathView_ViewBinding implements Unbinder {
    private ClanEditDeathView target;

    /**
     * Each lookup fails with an exception if the id is absent under source or has the wrong type,
     * so the layout must contain all thirteen ids.
     */
    public ClanEditDeathView_ViewBinding(ClanEditDeathView target, View source) {
        this.target = target;

        target.tvAddIsLiveFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_is_live_flag, "field 'tvAddIsLiveFlag'", TextView.class);
        target.tvAddIsLive = Utils.findRequiredViewAsType(source, R.id.tv_add_is_live, "field 'tvAddIsLive'", TextView.class);
        // These fields are declared as plain View, so a lookup without a type cast is enough.
        target.viewAddIsLive = Utils.findRequiredView(source, R.id.view_add_is_live, "field 'viewAddIsLive'");
        target.tvAddDieDateFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_die_date_flag, "field 'tvAddDieDateFlag'", TextView.class);
        target.tvAddDieDate = Utils.findRequiredViewAsType(source, R.id.tv_add_die_date, "field 'tvAddDieDate'", TextView.class);
        target.viewAddDieDate = Utils.findRequiredView(source, R.id.view_add_die_date, "field 'viewAddDieDate'");
        target.tvAddDiePlaceFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_die_place_flag, "field 'tvAddDiePlaceFlag'", TextView.class);
        target.etAddDiePlace = Utils.findRequiredViewAsType(source, R.id.et_add_die_place, "field 'etAddDiePlace'", EditText.class);
        target.viewAddDiePlace = Utils.findRequiredView(source, R.id.view_add_die_place, "field 'viewAddDiePlace'");
        target.clDeath = Utils.findRequiredViewAsType(source, R.id.cl_death, "field 'clDeath'", ConstraintLayout.class);
        target.tvAddPosthumousFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_posthumous_flag, "field 'tvAddPosthumousFlag'", TextView.class);
        target.viewAddPosthumousTitle = Utils.findRequiredView(source, R.id.view_add_posthumous_title, "field 'viewAddPosthumousTitle'");
        target.etAddPosthumousTitle = Utils.findRequiredViewAsType(source, R.id.et_add_posthumous_title, "field 'etAddPosthumousTitle'", EditText.class);
    }

    /**
     * target is cleared before the fields are nulled, so a second unbind call hits the null check
     * and throws IllegalStateException instead of running twice.
     */
    @Override
    public void unbind() {
        ClanEditDeathView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddIsLiveFlag = null;
        target.tvAddIsLive = null;
        target.viewAddIsLive = null;
        target.tvAddDieDateFlag = null;
        target.tvAddDieDate = null;
        target.viewAddDieDate = null;
        target.tvAddDiePlaceFlag = null;
        target.etAddDiePlace = null;
        target.viewAddDiePlace = null;
        target.clDeath = null;
        target.tvAddPosthumousFlag = null;
        target.viewAddPosthumousTitle = null;
        target.etAddPosthumousTitle = null;
    }
}
