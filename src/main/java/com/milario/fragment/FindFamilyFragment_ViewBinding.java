/*
 * Copies the six views of a FindFamilyFragment's layout into its package-visible fields and clears
 * them on unbind. Each lookup throws if the id is missing from the source view or the view has
 * another class. unbind nulls the stored target first, so a second call throws. It then nulls
 * every field, and the fragment's null checks rely on that after its view is destroyed.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class FindFamilyFragment_ViewBinding implements Unbinder {
  private FindFamilyFragment target;

  public FindFamilyFragment_ViewBinding(FindFamilyFragment target, View source) {
    this.target = target;

    // The text passed with each id is used only to name the field in the error when the lookup
    // fails.
    target.rvFindFamily = Utils.findRequiredViewAsType(source, R.id.rv_find_family, "field 'rvFindFamily'", RecyclerView.class);
    target.tvFindFamilyTip = Utils.findRequiredViewAsType(source, R.id.tv_find_family_tip, "field 'tvFindFamilyTip'", TextView.class);
    target.clFindFamily = Utils.findRequiredViewAsType(source, R.id.cl_find_family, "field 'clFindFamily'", ConstraintLayout.class);
    target.cvMark = Utils.findRequiredViewAsType(source, R.id.cv_mark, "field 'cvMark'", CircleImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindFamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindFamily = null;
    target.tvFindFamilyTip = null;
    target.clFindFamily = null;
    target.cvMark = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
  }
}
