/*
 * Assigns ChangePhoneNumber1Activity's title, tip text and change button from the layout through
 * required id lookups; unbind nulls those three fields again.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChangePhoneNumber1Activity_ViewBinding implements Unbinder {
  private ChangePhoneNumber1Activity target;

  public ChangePhoneNumber1Activity_ViewBinding(ChangePhoneNumber1Activity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_change_phone_number1, "field 'titleView'", TitleView.class);
    target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
    target.btChangePhone = Utils.findRequiredViewAsType(source, R.id.bt_change_phone_number, "field 'btChangePhone'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePhoneNumber1Activity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvOldPhone = null;
    target.btChangePhone = null;
  }
}
