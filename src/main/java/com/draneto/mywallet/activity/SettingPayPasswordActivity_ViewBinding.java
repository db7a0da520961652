/*
 * Connects a SettingPayPasswordActivity to its layout by finding four required views under source
 * and storing them in the activity's fields. Nothing here registers click listeners, so unbind
 * only nulls those fields, and a second call throws.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

public class SettingPayPasswordActivity_ViewBinding implements Unbinder {
    private SettingPayPasswordActivity target;

    public SettingPayPasswordActivity_ViewBinding(SettingPayPasswordActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.payPassword = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'payPassword'", PayPsdInputView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.numberKeyboardView = Utils.findRequiredViewAsType(source, R.id.am_nkv_keyboard, "field 'numberKeyboardView'", NumberKeyboardView.class);
    }

    @Override
    public void unbind() {
        SettingPayPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared first, any later unbind call fails at the null check above.
        this.target = null;

        target.titleView = null;
        target.payPassword = null;
        target.tip = null;
        target.numberKeyboardView = null;
    }
}
