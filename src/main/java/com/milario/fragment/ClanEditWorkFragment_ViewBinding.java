/*
 * Connects the add-work text and the work-position list container of a ClanEditWorkFragment: the
 * constructor copies both views from the source tree into the fragment, and unbind nulls them
 * again.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanEditWorkFragment_ViewBinding implements Unbinder {
  private ClanEditWorkFragment target;

  public ClanEditWorkFragment_ViewBinding(ClanEditWorkFragment target, View source) {
    this.target = target;

    target.tvAddWork = Utils.findRequiredViewAsType(source, R.id.tv_add_work, "field 'tvAddWork'", TextView.class);
    target.llWorkPosition = Utils.findRequiredViewAsType(source, R.id.ll_clan_edit_work_position, "field 'llWorkPosition'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClanEditWorkFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddWork = null;
    target.llWorkPosition = null;
  }
}
