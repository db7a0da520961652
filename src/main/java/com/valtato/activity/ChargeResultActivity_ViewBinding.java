/*
 * Binds the three views of ChargeResultActivity by id into its fields, and clears them again on
 * unbind. Each lookup is required, so a layout lacking any of these ids makes the constructor
 * fail.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class ChargeResultActivity_ViewBinding implements Unbinder {
    private ChargeResultActivity target;

    public ChargeResultActivity_ViewBinding(ChargeResultActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.printData = Utils.findRequiredViewAsType(source, R.id.print_data, "field 'printData'", ActionButtonView.class);
        target.resultTip = Utils.findRequiredViewAsType(source, R.id.result_tip, "field 'resultTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeResultActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.printData = null;
        target.resultTip = null;
    }
}
