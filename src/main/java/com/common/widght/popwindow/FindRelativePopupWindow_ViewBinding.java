/*
 * Binds FindRelativePopupWindow's three fields to views in its layout and routes the sure button's
 * click to onViewClicked(), which takes no view argument. unbind nulls the fields and removes the
 * click listener, and calling it twice throws IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class FindRelativePopupWindow_ViewBinding implements Unbinder {

    private FindRelativePopupWindow target;

    private View tvFindRelativeSureView;

    public FindRelativePopupWindow_ViewBinding(FindRelativePopupWindow target, View source) {
        this.target = target;

        target.tvFindRelativeContent = Utils.findRequiredViewAsType(source, R.id.tv_find_relative_content, "field 'tvFindRelativeContent'", TextView.class);
        // The sure view is first looked up without a type so that one reference can be cast into
        // the field, kept for unbind, and given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_find_relative_sure, "field 'tvFindRelativeSure' and method 'onViewClicked'");
        target.tvFindRelativeSure = Utils.castView(view, R.id.tv_find_relative_sure, "field 'tvFindRelativeSure'", TextView.class);
        tvFindRelativeSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llFindRelativeTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_relative_title, "field 'llFindRelativeTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FindRelativePopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest, so a second unbind fails at the check above.
        this.target = null;

        target.tvFindRelativeContent = null;
        target.tvFindRelativeSure = null;
        target.llFindRelativeTitle = null;

        tvFindRelativeSureView.setOnClickListener(null);
        tvFindRelativeSureView = null;
    }
}
