/*
 * Binds the input field and content layout into CreateMyHobbyPopWindow and routes clicks on the
 * cancel and confirm views to its onViewClicked. The two buttons are not stored as fields on the
 * popup; only the binding keeps them, so unbind can detach their listeners. A second unbind
 * throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CreateMyHobbyPopWindow_ViewBinding implements Unbinder {
  private CreateMyHobbyPopWindow target;

  /**
   * The popup has no field for this view, so this reference is the only way to detach its listener
   * later.
   */
  private View viewCancel;

  private View viewSure;

  public CreateMyHobbyPopWindow_ViewBinding(final CreateMyHobbyPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not an EditText.
    target.etCreateMyHobby = Utils.findRequiredViewAsType(source, R.id.et_create_my_hobby, "field 'etCreateMyHobby'", EditText.class);
    target.llCreateMyHobby = Utils.findRequiredViewAsType(source, R.id.ll_create_my_hobby, "field 'llCreateMyHobby'", LinearLayout.class);
    // The description string appears only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_create_my_hobby_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Debouncing drops a fast repeated click, so confirm cannot send the callback twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_my_hobby_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateMyHobbyPopWindow target = this.target;
    // The nulled target marks the binding as cleared; calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCreateMyHobby = null;
    target.llCreateMyHobby = null;

    // Removing the listeners drops the anonymous classes that hold the popup.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
