/*
 * Links the activity's four view fields to views found by id under a source view, and clears them
 * again on unbind. Each lookup is required and typed, and the quoted field name is the label used
 * when reporting a view that is missing or of the wrong type. unbind works once: it nulls target
 * first, so a second call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FamilyMemberApproveActivity_ViewBinding implements Unbinder {
  private FamilyMemberApproveActivity target;

  public FamilyMemberApproveActivity_ViewBinding(FamilyMemberApproveActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_family_member_approve, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_family_member_approve, "field 'titleView'", TitleView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FamilyMemberApproveActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
  }
}
