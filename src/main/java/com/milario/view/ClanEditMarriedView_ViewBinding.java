/*
 * Binds ClanEditMarriedView's annotated fields to views in its inflated layout, and clears them
 * again. The constructor keeps the target, then looks up each id under source and casts the view
 * to its field's type. unbind drops the target and nulls every field, so a binding can be cleared
 * only once.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanEditMarriedView_ViewBinding implements Unbinder {
  private ClanEditMarriedView target;

  /**
   * Each lookup throws IllegalStateException when its id is missing under source; the quoted text
   * names the field in that message.
   */
  public ClanEditMarriedView_ViewBinding(ClanEditMarriedView target, View source) {
    this.target = target;

    target.tvMarriedFlag = Utils.findRequiredViewAsType(source, R.id.tv_married_flag, "field 'tvMarriedFlag'", TextView.class);
    target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvMarriedDateLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_married_date_left, "field 'tvMarriedDateLeft'", TextView.class);
    target.tvMarriedDate = Utils.findRequiredViewAsType(source, R.id.tv_base_married_date, "field 'tvMarriedDate'", TextView.class);
    // Plain View fields use findRequiredView, which needs no cast.
    target.viewMarriedDate = Utils.findRequiredView(source, R.id.view_base_married_date, "field 'viewMarriedDate'");
    target.tvMarriedPlace = Utils.findRequiredViewAsType(source, R.id.tv_base_married_place, "field 'tvMarriedPlace'", TextView.class);
    target.etMarriedPlace = Utils.findRequiredViewAsType(source, R.id.et_base_married_place, "field 'etMarriedPlace'", EditText.class);
    target.viewMarriedPlace = Utils.findRequiredView(source, R.id.view_base_married_place, "field 'viewMarriedPlace'");
    target.tvUnMarriedDateFlag = Utils.findRequiredViewAsType(source, R.id.tv_base_un_married_date_flag, "field 'tvUnMarriedDateFlag'", TextView.class);
    target.tvUnMarriedDate = Utils.findRequiredViewAsType(source, R.id.tv_base_un_married_date, "field 'tvUnMarriedDate'", TextView.class);
    target.viewUnMarriedDate = Utils.findRequiredView(source, R.id.view_base_un_married_date, "field 'viewUnMarriedDate'");
    // clMarried is the layout whose children setEditStatus walks in the read-only states.
    target.clMarried = Utils.findRequiredViewAsType(source, R.id.cl_married, "field 'clMarried'", ConstraintLayout.class);
    target.tvBaseMarriedOrigin = Utils.findRequiredViewAsType(source, R.id.tv_base_married_origin, "field 'tvBaseMarriedOrigin'", TextView.class);
    target.etBaseMarriedOrigin = Utils.findRequiredViewAsType(source, R.id.et_base_married_origin, "field 'etBaseMarriedOrigin'", EditText.class);
    target.viewBaseMarriedOrigin = Utils.findRequiredView(source, R.id.view_base_married_origin, "field 'viewBaseMarriedOrigin'");
    target.tvBaseMarriedIntoFlag = Utils.findRequiredViewAsType(source, R.id.tv_base_married_into_flag, "field 'tvBaseMarriedIntoFlag'", TextView.class);
    target.tvBaseMarriedInto = Utils.findRequiredViewAsType(source, R.id.tv_base_married_into, "field 'tvBaseMarriedInto'", TextView.class);
    target.viewBaseMarriedInto = Utils.findRequiredView(source, R.id.view_base_married_into, "field 'viewBaseMarriedInto'");
  }

  @Override
  public void unbind() {
    ClanEditMarriedView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarriedFlag = null;
    target.tvMarried = null;
    target.tvMarriedDateLeft = null;
    target.tvMarriedDate = null;
    target.viewMarriedDate = null;
    target.tvMarriedPlace = null;
    target.etMarriedPlace = null;
    target.viewMarriedPlace = null;
    target.tvUnMarriedDateFlag = null;
    target.tvUnMarriedDate = null;
    target.viewUnMarriedDate = null;
    target.clMarried = null;
    target.tvBaseMarriedOrigin = null;
    target.etBaseMarriedOrigin = null;
    target.viewBaseMarriedOrigin = null;
    target.tvBaseMarriedIntoFlag = null;
    target.tvBaseMarriedInto = null;
    target.viewBaseMarriedInto = null;
  }
}
