/*
 * Connects GetCodeView's getVerificationCode field to a source view and forwards its clicks to
 * onViewClicked. unbind clears both and may run only once.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class GetCodeView_ViewBinding implements Unbinder {
  private GetCodeView target;

  /**
   * Kept separately so unbind can remove the click listener after the target field is nulled.
   */
  private View verificationCodeView;

  public GetCodeView_ViewBinding(final GetCodeView target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed get_verification_code view makes the lookup or cast fail with a
    // message naming the field.
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = Utils.castView(view, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
    verificationCodeView = view;
    // Repeated rapid clicks are debounced before reaching the target's no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GetCodeView target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerificationCode = null;

    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
  }
}
