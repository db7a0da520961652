/*
 * Connects the popup to its inflated layout. wv is looked up as a WheelView, and both the cancel
 * and sure views forward clicks to onViewClicked through debouncing listeners. unbind drops the
 * target and wv and detaches both listeners; a second unbind throws IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

public class OneWheelViewPopWindow_ViewBinding implements Unbinder {
    private OneWheelViewPopWindow target;

    private View viewCancel;

    private View viewSure;

    public OneWheelViewPopWindow_ViewBinding(final OneWheelViewPopWindow target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a WheelView, so a broken layout fails at bind
        // time.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OneWheelViewPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;

        // Removing the listeners stops both views from keeping the popup reachable after
        // unbinding.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
