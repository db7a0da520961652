/*
 * Binds PedigreePopupWindow to its inflated layout. The constructor stores the wheel view in the
 * popup and sends clicks from the cancel and select buttons to the popup's onViewClicked, which
 * tells them apart by view id. Both button views are kept here so that unbind can remove their
 * listeners after clearing the wheel field; a second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

public class PedigreePopupWindow_ViewBinding implements Unbinder {
    private PedigreePopupWindow target;

    /**
     * The buttons have no fields on the popup, so these references are the only way unbind can
     * reach them to detach their listeners.
     */
    private View viewTvPedigreeCancel;
    private View viewTvPedigreeSelect;

    public PedigreePopupWindow_ViewBinding(final PedigreePopupWindow target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException if the source has no view with this id or it is not a
        // WheelView.
        target.wvPedigree = Utils.findRequiredViewAsType(source, R.id.wv_pedigree, "field 'wvPedigree'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_pedigree_cancel, "method 'onViewClicked'");
        viewTvPedigreeCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pedigree_select, "method 'onViewClicked'");
        viewTvPedigreeSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PedigreePopupWindow target = this.target;
        // The target is nulled as the first step, so any later unbind call trips this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvPedigree = null;

        viewTvPedigreeCancel.setOnClickListener(null);
        viewTvPedigreeCancel = null;
        viewTvPedigreeSelect.setOnClickListener(null);
        viewTvPedigreeSelect = null;
    }
}
