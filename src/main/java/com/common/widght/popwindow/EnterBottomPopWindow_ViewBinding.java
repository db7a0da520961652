/*
 * Connects EnterBottomPopWindow's annotated fields to views in the inflated layout and routes both
 * button clicks to its onViewClicked. The constructor runs when the window calls ButterKnife.bind.
 * unbind reverses the binding once, and a second call throws IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

public class EnterBottomPopWindow_ViewBinding implements Unbinder {

    private EnterBottomPopWindow target;

    /**
     * Kept so that unbind can remove the click listeners installed here.
     */
    private View tvCancelView,tvSureView;

    public EnterBottomPopWindow_ViewBinding(EnterBottomPopWindow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.wvOne = Utils.findRequiredViewAsType(source, R.id.wv_one, "field 'wvOne'",
                WheelView.class);
        target.wvTwo = Utils.findRequiredViewAsType(source, R.id.wv_two, "field 'wvTwo'",
                WheelView.class);
        tvCancelView = Utils.findRequiredView(source, R.id.tv_cancle,
                "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(tvCancelView, R.id.tv_cancle, "field 'tvCancel'",
                TextView.class);
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap on sure does not
        // confirm twice.
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvSureView = Utils.findRequiredView(source, R.id.tv_sure,
                "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(tvSureView, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EnterBottomPopWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call hits the exception above.
        this.target = null;

        target.wvOne = null;
        target.wvTwo = null;
        target.tvCancel = null;
        target.tvSure = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
