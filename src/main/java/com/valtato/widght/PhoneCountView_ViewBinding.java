/*
 * Binding helper for PhoneCountView. Its constructor assigns the three TextView fields by id from
 * the source view, and unbind sets them back to null so the view holds no references after
 * teardown.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PhoneCountView_ViewBinding implements Unbinder {
  private PhoneCountView target;

  public PhoneCountView_ViewBinding(PhoneCountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in the error message.
    target.phoneCount = Utils.findRequiredViewAsType(source, R.id.phoneCount, "field 'phoneCount'", TextView.class);
    target.headerCount = Utils.findRequiredViewAsType(source, R.id.headerCount, "field 'headerCount'", TextView.class);
    target.birthdayCount = Utils.findRequiredViewAsType(source, R.id.birthdayCount, "field 'birthdayCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneCountView target = this.target;
    // Calling unbind a second time throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneCount = null;
    target.headerCount = null;
    target.birthdayCount = null;
  }
}
