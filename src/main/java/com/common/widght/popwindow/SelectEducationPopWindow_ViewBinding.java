/*
 * Assigns the five view fields of SelectEducationPopWindow from its inflated layout. Each lookup
 * throws if the id is missing or the view has the wrong type. No click listeners are set because
 * the popup wires its own. unbind nulls the fields and throws on a second call.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectEducationPopWindow_ViewBinding implements Unbinder {
  private SelectEducationPopWindow target;

  public SelectEducationPopWindow_ViewBinding(SelectEducationPopWindow target, View source) {
    this.target = target;

    // This runs inside ButterKnife.bind in the popup's constructor, before the constructor touches
    // these fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_interest_pop, "field 'rv'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_interest_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_interest_sure, "field 'tvSure'", TextView.class);
    target.rlCreateInterest = Utils.findRequiredViewAsType(source, R.id.rl_create_interest, "field 'rlCreateInterest'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectEducationPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.rlCreateInterest = null;
  }
}
