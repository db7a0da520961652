/*
 * Wires SelectDialog's layout to its fields and routes clicks on the cancel and confirm views to
 * onViewClicked through debounced listeners. unbind undoes the wiring once and throws if called
 * again.
 */
package com.common.widght.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private SelectDialog target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View viewCancel;

  private View viewConfirm;

  public SelectDialog_ViewBinding(final SelectDialog target, View source) {
    this.target = target;

    View view;
    // Title, content and the layout container have no click handler, so they are looked up and
    // cast directly; a missing id throws with the field description.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_exit_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_exit_content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_exit_cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.tv_dialog_exit_cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    // Debounced, so rapid repeat taps are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_reg_yes, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.tv_dialog_reg_yes, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDialogExit = Utils.findRequiredViewAsType(source, R.id.ll_dialog_exit, "field 'llDialogExit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancel = null;
    target.confirm = null;
    target.llDialogExit = null;

    // Listeners come off after the fields are cleared, so no view keeps a route back to the
    // dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
