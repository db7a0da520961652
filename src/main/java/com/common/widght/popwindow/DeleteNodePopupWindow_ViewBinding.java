/*
 * Binds the message text, content layout and confirm button into DeleteNodePopupWindow and routes
 * clicks on confirm and cancel to its onViewClicked. The confirm view fills a field and gets a
 * listener; cancel only gets a listener and is held here alone. unbind clears the fields and both
 * listeners, and throws if it is called a second time.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class DeleteNodePopupWindow_ViewBinding implements Unbinder {
  private DeleteNodePopupWindow target;

  private View viewSure;

  private View viewCancel;

  public DeleteNodePopupWindow_ViewBinding(final DeleteNodePopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view has the wrong type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_two_button_content, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_tip_two_button_content, "field 'llContent'", LinearLayout.class);
    // One lookup serves both uses: castView fills the field the popup uses to relabel the button,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_tip_two_button_sure, "field 'tvTipTwoButtonSure' and method 'onViewClicked'");
    target.tvTipTwoButtonSure = Utils.castView(view, R.id.tv_tip_two_button_sure, "field 'tvTipTwoButtonSure'", TextView.class);
    viewSure = view;
    // Debouncing keeps a double tap on confirm from calling onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel has no field on the popup; this binding holds the only reference, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tip_two_button_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteNodePopupWindow target = this.target;
    // The nulled target marks the binding as cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llContent = null;
    target.tvTipTwoButtonSure = null;

    // Removing both listeners releases the anonymous classes that capture the popup.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
