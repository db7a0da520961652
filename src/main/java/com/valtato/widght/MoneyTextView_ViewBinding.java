/*
 * Connects MoneyTextView's two annotated fields to the views with matching ids and clears them
 * again in unbind. ButterKnife.bind in MoneyTextView resolves to this class by its name.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MoneyTextView_ViewBinding implements Unbinder {
  private MoneyTextView target;

  /**
   * findRequiredViewAsType throws if either id is missing from the inflated layout or is not a
   * TextView, so the layout must provide both.
   */
  public MoneyTextView_ViewBinding(MoneyTextView target, View source) {
    this.target = target;

    target.numberPre = Utils.findRequiredViewAsType(source, R.id.number_pre, "field 'numberPre'", TextView.class);
    target.numberEnd = Utils.findRequiredViewAsType(source, R.id.number_end, "field 'numberEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyTextView target = this.target;
    // unbind may run only once; a second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPre = null;
    target.numberEnd = null;
  }
}
