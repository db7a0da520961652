/*
 * Connects ChangePhoneNumberPopupWindow to its inflated layout. The password EditText and the
 * panel LinearLayout are only looked up and cast into the popup's fields. The cancel and sure
 * TextViews are cast into fields too, and each also gets a DebouncingOnClickListener that forwards
 * to onViewClicked. This class keeps those two clickable views so that unbind can detach their
 * listeners; unbind clears all four popup fields and throws if it is called a second time.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ChangePhoneNumberPopupWindow_ViewBinding implements Unbinder {
  private ChangePhoneNumberPopupWindow target;

  private View cancelView;

  private View sureView;

  public ChangePhoneNumberPopupWindow_ViewBinding(final ChangePhoneNumberPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // The field is named et, and the description string carries that name into the error thrown if
    // et_enter_password is missing.
    target.et = Utils.findRequiredViewAsType(source, R.id.et_enter_password, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll is bound last, but the constructor only uses it after bind has returned, so the order
    // within this constructor does not matter.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_change_phone_number, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePhoneNumberPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the guard reject any second unbind.
    this.target = null;

    target.et = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.ll = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
