/*
 * Finds each view of NoOrgClanAdminApplyActivity by id in the source view, stores it in the
 * matching field, and sends clicks on the open and rule buttons to onViewClicked through
 * debouncing listeners that filter rapid repeated clicks. unbind nulls the fields, detaches both
 * listeners, and may be called only once.
 */
package com.draneto.admin.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NoOrgClanAdminApplyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private NoOrgClanAdminApplyActivity target;

    /**
     * Kept only so unbind can detach the listeners: view is the open button and view2 is the rule
     * button.
     */
    private View view;
    private View view2;

    public NoOrgClanAdminApplyActivity_ViewBinding(final NoOrgClanAdminApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent from source, with a message that names
        // the field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        // open_admin is both a bound field and a click source, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.open_admin, "field 'openAdmin' and method 'onViewClicked'");
        target.openAdmin = Utils.castView(view, R.id.open_admin, "field 'openAdmin'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // apply_admin_rule only receives clicks and has no field, so it is kept solely in view2.
        view = Utils.findRequiredView(source, R.id.apply_admin_rule, "method 'onViewClicked'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NoOrgClanAdminApplyActivity target = this.target;
        // A second unbind lands here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.openAdmin = null;
        target.rv = null;
        target.llOne = null;
        target.llTwo = null;
        target.header = null;
        target.name = null;
        target.time = null;

        // Detaching the listeners releases their reference to the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
