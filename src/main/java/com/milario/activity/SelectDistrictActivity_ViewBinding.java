/*
 * Assigns SelectDistrictActivity's six view fields from the source view by id, with Utils failing
 * when a required view is absent or has another type. No listeners are set here, so unbind only
 * nulls the fields, and a second unbind throws because target is already null.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SelectDistrictActivity_ViewBinding implements Unbinder {
    private SelectDistrictActivity target;

    /**
     * Each lookup names its field in the description string, so an error for a missing view says
     * which field failed.
     */
    public SelectDistrictActivity_ViewBinding(SelectDistrictActivity target, View source) {
        this.target = target;

        target.tvSelectDistrict = Utils.findRequiredViewAsType(source, R.id.tv_select_district, "field 'tvSelectDistrict'", TextView.class);
        target.avlSelectDistrict = Utils.findRequiredViewAsType(source, R.id.avl_select_district, "field 'avlSelectDistrict'", AVLoadingIndicatorView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_select_add_back, "field 'tvBack'", TextView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_select_add_finish, "field 'tvFinish'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl_select_add, "field 'fl'", FlowLayout.class);
        target.rvSelectAdd = Utils.findRequiredViewAsType(source, R.id.rv_select_add, "field 'rvSelectAdd'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectDistrictActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at once.
        this.target = null;

        target.tvSelectDistrict = null;
        target.avlSelectDistrict = null;
        target.tvBack = null;
        target.tvFinish = null;
        target.fl = null;
        target.rvSelectAdd = null;
    }
}
