/*
 * Binds the fingerprint page's three views by id into the activity's fields and nulls them on
 * unbind. Each lookup throws if its view is missing or of another type, and the thrown message
 * names the field. A second unbind throws IllegalStateException because target is cleared the
 * first time.
 */
package com.draneto.mywallet.fingerlock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class FingerprintPswMainActivity_ViewBinding implements Unbinder {
  private FingerprintPswMainActivity target;

  public FingerprintPswMainActivity_ViewBinding(FingerprintPswMainActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionButtonView'", ActionButtonView.class);
  }

  @Override
  public void unbind() {
    FingerprintPswMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tip = null;
    target.actionButtonView = null;
  }
}
