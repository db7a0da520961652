/*
 * Fills an AgreementView's cb and agreement fields from the inflated view. Taps on the agreement
 * text call onViewClicked with the tapped view, through a debouncing listener. The checkbox gets
 * no click wiring here, because AgreementView attaches its own change listener. unbind clears both
 * fields and the click listener, and throws if it is called a second time.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AgreementView_ViewBinding implements Unbinder {
  private AgreementView target;

  private View agreementView;

  public AgreementView_ViewBinding(final AgreementView target, View source) {
    this.target = target;

    View view;
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.agreement = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
