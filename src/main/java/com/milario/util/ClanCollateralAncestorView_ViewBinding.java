/*
 * Connects the form section's view fields to views found by id in a source view, and clears them
 * on unbind. Each lookup uses ButterKnife's required-view helpers, which fail with an error naming
 * the field when an id is missing or has the wrong type, so the layout must contain every id
 * listed. unbind works only once: the stored target is cleared first, and a second call throws
 * IllegalStateException.
 */
package com.milario.util;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanCollateralAncestorView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ClanCollateralAncestorView target;

  /**
   * Each line looks up one id in source and casts it to the field's declared type; the string only
   * names the field in the failure message.
   */
  public ClanCollateralAncestorView_ViewBinding(ClanCollateralAncestorView target, View source) {
    this.target = target;

    target.rbAddCollateralYes = Utils.findRequiredViewAsType(source, R.id.rb_add_collateral_yes, "field 'rbAddCollateralYes'", RadioButton.class);
    target.rbAddCollateralNo = Utils.findRequiredViewAsType(source, R.id.rb_add_collateral_no, "field 'rbAddCollateralNo'", RadioButton.class);
    target.rgAddCollateral = Utils.findRequiredViewAsType(source, R.id.rg_add_collateral, "field 'rgAddCollateral'", RadioGroup.class);
    target.tvAddCollateralName = Utils.findRequiredViewAsType(source, R.id.tv_add_collateral_name, "field 'tvAddCollateralName'", TextView.class);
    target.etAddCollateralName = Utils.findRequiredViewAsType(source, R.id.et_add_collateral_name, "field 'etAddCollateralName'", EditText.class);
    // A plain View field, so it uses the lookup without a type cast.
    target.viewAddCollateralName = Utils.findRequiredView(source, R.id.view_add_collateral_name, "field 'viewAddCollateralName'");
    target.etAddCollateral = Utils.findRequiredViewAsType(source, R.id.et_add_collateral, "field 'etAddCollateral'", EditText.class);
    // Another plain View, looked up without a cast.
    target.viewAddCollateral = Utils.findRequiredView(source, R.id.view_add_collateral, "field 'viewAddCollateral'");
    target.etAddPedigree = Utils.findRequiredViewAsType(source, R.id.et_add_pedigree, "field 'etAddPedigree'", EditText.class);
    target.clCollateral = Utils.findRequiredViewAsType(source, R.id.cl_collateral, "field 'clCollateral'", ConstraintLayout.class);
    target.cvAddCollateralInfo = Utils.findRequiredViewAsType(source, R.id.cv_add_collateral_info, "field 'cvAddCollateralInfo'", CardView.class);
    target.llAddCollateralGroup = Utils.findRequiredViewAsType(source, R.id.ll_add_collateral_group, "field 'llAddCollateralGroup'", LinearLayout.class);
    target.tvCollateralFlag = Utils.findRequiredViewAsType(source, R.id.tv_collateral_flag, "field 'tvCollateralFlag'", TextView.class);
    target.rbAddCollateralYes1 = Utils.findRequiredViewAsType(source, R.id.rb_add_collateral_yes1, "field 'rbAddCollateralYes1'", RadioButton.class);
    target.rbAddCollateralNo1 = Utils.findRequiredViewAsType(source, R.id.rb_add_collateral_no1, "field 'rbAddCollateralNo1'", RadioButton.class);
    target.rgAddCollateral1 = Utils.findRequiredViewAsType(source, R.id.rg_add_collateral1, "field 'rgAddCollateral1'", RadioGroup.class);
    target.clLostGeneration = Utils.findRequiredViewAsType(source, R.id.cl_lost_generation, "field 'clLostGeneration'", ConstraintLayout.class);
    target.etLostGeneration = Utils.findRequiredViewAsType(source, R.id.et_lost_generation, "field 'etLostGeneration'", EditText.class);
  }

  @Override
  public void unbind() {
    ClanCollateralAncestorView target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops this section's references to its views.
    target.rbAddCollateralYes = null;
    target.rbAddCollateralNo = null;
    target.rgAddCollateral = null;
    target.tvAddCollateralName = null;
    target.etAddCollateralName = null;
    target.viewAddCollateralName = null;
    target.etAddCollateral = null;
    target.viewAddCollateral = null;
    target.etAddPedigree = null;
    target.clCollateral = null;
    target.cvAddCollateralInfo = null;
    target.llAddCollateralGroup = null;
    target.tvCollateralFlag = null;
    target.rbAddCollateralYes1 = null;
    target.rbAddCollateralNo1 = null;
    target.rgAddCollateral1 = null;
    target.clLostGeneration = null;
    target.etLostGeneration = null;
  }
}
