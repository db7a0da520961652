/*
 * Binds the five views that LookOverMyClanActivity uses to the activity's fields and clears them
 * again on unbind. The constructor fails with an exception if any id is missing under source or
 * belongs to a different view class.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class LookOverMyClanActivity_ViewBinding implements Unbinder {
  private LookOverMyClanActivity target;

  public LookOverMyClanActivity_ViewBinding(LookOverMyClanActivity target, View source) {
    this.target = target;

    target.btMyClan = Utils.findRequiredViewAsType(source, R.id.bt_look_over_my_clan_me, "field 'btMyClan'", Button.class);
    target.tvMyClanJoin = Utils.findRequiredViewAsType(source, R.id.tv_look_over_my_clan_join, "field 'tvMyClanJoin'", TextView.class);
    target.ftvMyClan = Utils.findRequiredViewAsType(source, R.id.ftv_look_over_my_clan, "field 'ftvMyClan'", FamilyTreeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_clan_title, "field 'tvTitle'", TextView.class);
    target.avl = Utils.findRequiredViewAsType(source, R.id.avl_my_clan, "field 'avl'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a repeated unbind throw the IllegalStateException below
    // instead of clearing the fields twice. No listeners are set here, so only the fields need
    // clearing.
    LookOverMyClanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btMyClan = null;
    target.tvMyClanJoin = null;
    target.ftvMyClan = null;
    target.tvTitle = null;
    target.avl = null;
  }
}
