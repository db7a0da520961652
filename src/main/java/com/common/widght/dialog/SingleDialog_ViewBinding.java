/*
 * Looks up three required views inside a source view, stores them in a SingleDialog's fields, and
 * sends clicks on the confirm view to the dialog's onViewClicked through a debouncing listener.
 * unbind undoes this by nulling the dialog's fields and detaching the click listener, and each
 * binding can be cleared only once.
 */
package com.common.widght.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SingleDialog_ViewBinding implements Unbinder {
    private SingleDialog target;
    /**
     * Holds the clicked view separately from target.confirm, so unbind can still detach its
     * listener after it has nulled the dialog's fields.
     */
    private View viewConfirm;

    public SingleDialog_ViewBinding(final SingleDialog target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_reg_title, "field 'content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_reg_cancel, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.tv_dialog_reg_cancel, "field 'confirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llDialogReg = Utils.findRequiredViewAsType(source, R.id.ll_dialog_reg, "field 'llDialogReg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SingleDialog target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.confirm = null;
        target.llDialogReg = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
