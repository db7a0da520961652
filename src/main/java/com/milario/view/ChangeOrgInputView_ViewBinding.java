/*
 * ButterKnife binder that fills the @BindView fields of a ChangeOrgInputView from a source view
 * and later clears them. ButterKnife.bind creates it, so the fields it assigns must stay
 * non-private.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ChangeOrgInputView_ViewBinding implements Unbinder {
    private ChangeOrgInputView target;

    public ChangeOrgInputView_ViewBinding(ChangeOrgInputView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'", EditText.class);
        target.etInputSurname = Utils.findRequiredViewAsType(source, R.id.et_input_surname, "field 'etInputSurname'", EditText.class);
        target.tvInputPlace = Utils.findRequiredViewAsType(source, R.id.tv_input_place, "field 'tvInputPlace'", TextView.class);
        target.etInputOrgName = Utils.findRequiredViewAsType(source, R.id.et_input_org_name, "field 'etInputOrgName'", EditText.class);
        target.tvInputOrgName = Utils.findRequiredViewAsType(source, R.id.tv_input_org_name, "field 'tvInputOrgName'", TextView.class);
        target.viewInputOrgName = Utils.findRequiredView(source, R.id.view_input_org_name, "field 'viewInputOrgName'");
    }

    @Override
    public void unbind() {
        ChangeOrgInputView target = this.target;
        // A second unbind fails with IllegalStateException, since the first one set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputAccount = null;
        target.etInputSurname = null;
        target.tvInputPlace = null;
        target.etInputOrgName = null;
        target.tvInputOrgName = null;
        target.viewInputOrgName = null;
    }
}
