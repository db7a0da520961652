/*
 * Assigns each of ApplyVolunteerView's eleven bound view fields from the inflated layout, and
 * nulls them all again on unbind so the view's references can be released. It attaches no
 * listeners; the checkbox and commit handlers are set by the view itself after binding.
 */
package com.common.widght;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class ApplyVolunteerView_ViewBinding implements Unbinder {
  private ApplyVolunteerView target;

  public ApplyVolunteerView_ViewBinding(ApplyVolunteerView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the source layout or the
    // view is not of the stated class, so the constructor fails before any field is used.
    target.applyHeader = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'applyHeader'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.applyName = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'applyName'", TextView.class);
    target.applySex = Utils.findRequiredViewAsType(source, R.id.apply_sex, "field 'applySex'", TextView.class);
    target.applyAddress = Utils.findRequiredViewAsType(source, R.id.apply_address, "field 'applyAddress'", EditText.class);
    target.applyTel = Utils.findRequiredViewAsType(source, R.id.apply_tel, "field 'applyTel'", EditText.class);
    target.etEmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'etEmergencyContact'", EditText.class);
    target.etEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyContactPhone'", EditText.class);
    target.selfDescribe = Utils.findRequiredViewAsType(source, R.id.self_describe, "field 'selfDescribe'", EditText.class);
    target.checkboxApply = Utils.findRequiredViewAsType(source, R.id.checkbox_apply, "field 'checkboxApply'", CheckBox.class);
    // The id must point at the project's ActionButtonView, since the lookup checks that class.
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'actionButtonView'", ActionButtonView.class);
  }

  @Override
  public void unbind() {
    ApplyVolunteerView target = this.target;
    // Unbinding twice throws because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the form holds no view references at all.
    target.applyHeader = null;
    target.headerName = null;
    target.applyName = null;
    target.applySex = null;
    target.applyAddress = null;
    target.applyTel = null;
    target.etEmergencyContact = null;
    target.etEmergencyContactPhone = null;
    target.selfDescribe = null;
    target.checkboxApply = null;
    target.actionButtonView = null;
  }
}
