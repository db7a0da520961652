/*
 * Fills ChangeOrgActivity's view fields from the inflated layout. The constructor looks up each
 * view by id in the source view and assigns it to the matching field. unbind clears the same
 * fields so the activity no longer holds its views.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.ChangeOrgInputView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChangeOrgActivity_ViewBinding implements Unbinder {
  private ChangeOrgActivity target;

  public ChangeOrgActivity_ViewBinding(ChangeOrgActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type raises an exception
    // instead of leaving the field null, so the layout must contain all seven ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_change_org, "field 'titleView'", TitleView.class);
    target.tvChangeOrgHasOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org_has_org, "field 'tvChangeOrgHasOrg'", TextView.class);
    target.tvChangeOrgHasNoOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org_has_no_org, "field 'tvChangeOrgHasNoOrg'", TextView.class);
    target.cvChangeOrgQuery = Utils.findRequiredViewAsType(source, R.id.cv_change_org_query, "field 'cvChangeOrgQuery'", CardView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", ChangeOrgInputView.class);
    target.viewChangeOrgHasOrg = Utils.findRequiredView(source, R.id.view_change_org_has_org, "field 'viewChangeOrgHasOrg'");
    target.viewChangeOrgHasNoOrg = Utils.findRequiredView(source, R.id.view_change_org_has_no_org, "field 'viewChangeOrgHasNoOrg'");
  }

  @Override
  public void unbind() {
    ChangeOrgActivity target = this.target;
    // target is cleared on the first call, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvChangeOrgHasOrg = null;
    target.tvChangeOrgHasNoOrg = null;
    target.cvChangeOrgQuery = null;
    target.inputView = null;
    target.viewChangeOrgHasOrg = null;
    target.viewChangeOrgHasNoOrg = null;
  }
}
