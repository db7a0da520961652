/*
 * ButterKnife binding for PhotoMenuView. The constructor finds each required view in source, casts
 * it into the matching target field and attaches a debouncing click listener that calls
 * target.onViewClicked. Both views are kept here so unbind can detach those listeners.
 */
package com.common.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PhotoMenuView_ViewBinding implements Unbinder {
    private PhotoMenuView target;

    private View viewOneMenu;
    private View viewThreeMenu;

    public PhotoMenuView_ViewBinding(final PhotoMenuView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source or the view is not a TextView; the message names
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.oneMenu, "field 'oneMenu' and method 'onViewClicked'");
        target.oneMenu = Utils.castView(view, R.id.oneMenu, "field 'oneMenu'", TextView.class);
        viewOneMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.threeMenu, "field 'threeMenu' and method 'onViewClicked'");
        target.threeMenu = Utils.castView(view, R.id.threeMenu, "field 'threeMenu'", TextView.class);
        viewThreeMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoMenuView target = this.target;
        // Unbinding is one-shot: target is cleared first, so a second call throws instead of
        // running on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oneMenu = null;
        target.threeMenu = null;

        // Removing the listeners drops their reference to target.
        viewOneMenu.setOnClickListener(null);
        viewOneMenu = null;
        viewThreeMenu.setOnClickListener(null);
        viewThreeMenu = null;
    }
}
