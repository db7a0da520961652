/*
 * Binds the views that ChangePhoneNumber2Activity declares with @BindView. The constructor looks
 * up each id in source, checks its type and assigns the matching field, and unbind clears those
 * fields again. Utils.findRequiredViewAsType throws an exception naming the field when a view is
 * absent, so the layout must contain all five ids.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChangePhoneNumber2Activity_ViewBinding implements Unbinder {
    private ChangePhoneNumber2Activity target;

    public ChangePhoneNumber2Activity_ViewBinding(ChangePhoneNumber2Activity target, View source) {
        this.target = target;

        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'tvAreaName'", TextView.class);
        target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'tvAreaCode'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etPhoneNumber'", EditText.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_change_phone_number2, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNumber2Activity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again;
        // nulling the fields leaves the activity with no view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreaName = null;
        target.tvAreaCode = null;
        target.etPhoneNumber = null;
        target.btNext = null;
        target.titleView = null;
    }
}
