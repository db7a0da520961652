/*
 * Wires the five @BindView fields of ChangePhoneNumber3Activity, including the GetCodeView used
 * for resending, by looking up each id in source with a type check. A missing view or a wrong type
 * makes Utils.findRequiredViewAsType throw, with the field name in the message.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

public class ChangePhoneNumber3Activity_ViewBinding implements Unbinder {
    private ChangePhoneNumber3Activity target;

    public ChangePhoneNumber3Activity_ViewBinding(ChangePhoneNumber3Activity target, View source) {
        this.target = target;

        target.tvShowPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_phone_number, "field 'tvShowPhoneNumber'", TextView.class);
        target.etEnterAuthCode = Utils.findRequiredViewAsType(source, R.id.et_enter_auth_code, "field 'etEnterAuthCode'", EditText.class);
        target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_change_phone_number3, "field 'titleView'", TitleView.class);
        target.gcvResend = Utils.findRequiredViewAsType(source, R.id.gcv_resend, "field 'gcvResend'", GetCodeView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumber3Activity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw "Bindings already
        // cleared."; the fields are nulled so the activity holds no views afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShowPhoneNumber = null;
        target.etEnterAuthCode = null;
        target.btFinish = null;
        target.titleView = null;
        target.gcvResend = null;
    }
}
