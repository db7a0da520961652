/*
 * Binding class for AddMotherTipPopWindow. Its constructor requires an EditText with id
 * et_mother_name in source and then throws. Its unbind throws IllegalStateException because target
 * is never assigned and so stays null.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AddMotherTipPopWindow_ViewBinding implements Unbinder {
  private AddMotherTipPopWindow target;

  public AddMotherTipPopWindow_ViewBinding(AddMotherTipPopWindow target, View source) {
    // AddMotherTipPopWindow declares no etMotherName field to bind the view to
    EditText etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
    throw null;
  }

  @Override
  public void unbind() {
    AddMotherTipPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    throw null;
  }
}
