/*
 * Binds FindRootLocationAreaActivity's views to its fields and sends clicks on two of them to
 * onViewClicked. The region row is stored as a field and also gets a listener. The "not my
 * relative" text gets a listener only and has no field on the activity. Both clickable views are
 * kept in fields of this binding so unbind() can remove their listeners. unbind() clears the
 * activity's six view fields and throws if it is called a second time.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FindRootLocationAreaActivity_ViewBinding implements Unbinder {
    private FindRootLocationAreaActivity target;

    private View viewRlFindRootLocation;

    private View viewNoMyRelative;

    /**
     * A missing id or a wrong view type makes the lookup throw, and the error message contains the
     * quoted description. The debouncing listeners let only one of several rapid taps through.
     */
    public FindRootLocationAreaActivity_ViewBinding(final FindRootLocationAreaActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_find_root_location, "field 'rlFindRootLocation' and method 'onViewClicked'");
        target.rlFindRootLocation = Utils.castView(view, R.id.rl_find_root_location, "field 'rlFindRootLocation'", RelativeLayout.class);
        viewRlFindRootLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFindRootLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_find_root_location_address, "field 'tvFindRootLocationAddress'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_find_root_location_address, "field 'rv'", RecyclerView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_find_root_location_area, "field 'titleView'", TitleView.class);
        // This view has no field on the activity, so unbind() can reach it only through
        // viewNoMyRelative.
        view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_no_my_relative, "method 'onViewClicked'");
        viewNoMyRelative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null before the fields are cleared, so a repeated call fails here
        // instead of touching the activity again.
        FindRootLocationAreaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFindRootLocation = null;
        target.tvFindRootLocationAddress = null;
        target.rv = null;
        target.tvNoContent = null;
        target.rlNoContent = null;
        target.titleView = null;

        // The listeners capture the activity, so detaching them stops these views from holding on
        // to it after unbind.
        viewRlFindRootLocation.setOnClickListener(null);
        viewRlFindRootLocation = null;
        viewNoMyRelative.setOnClickListener(null);
        viewNoMyRelative = null;
    }
}
