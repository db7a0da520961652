/*
 * Binds OnLineChargeActivity's titleView to the required title_view under the source view and
 * throws if it is missing. unbind clears that field and throws if called a second time.
 */
package com.draneto.addingfee.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class OnLineChargeActivity_ViewBinding implements Unbinder {
    /**
     * unbind nulls this field to mark the binding as released.
     */
    private OnLineChargeActivity target;

  
    public OnLineChargeActivity_ViewBinding(OnLineChargeActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view,  "field 'titleView'", TitleView.class);
    }

    @Override

    public void unbind() {
        OnLineChargeActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
    }
}
