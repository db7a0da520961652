/*
 * Wires SearchDataView's five bound fields to views looked up by id in the inflated layout, and
 * clears them again on unbind, after which updateTip's null check skips late frames.
 */
package com.common.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SearchDataView_ViewBinding implements Unbinder {
  private SearchDataView target;

  public SearchDataView_ViewBinding(SearchDataView target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the description string names the
    // field in the error.
    target.relComplete = Utils.findRequiredViewAsType(source, R.id.rel_complete, "field 'relComplete'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.tipText1 = Utils.findRequiredViewAsType(source, R.id.tip_text1, "field 'tipText1'", TextView.class);
    target.tipText2 = Utils.findRequiredViewAsType(source, R.id.tip_text2, "field 'tipText2'", TextView.class);
    target.tipPoint = Utils.findRequiredViewAsType(source, R.id.tip_text_point, "field 'tipPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDataView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relComplete = null;
    target.tipText = null;
    target.tipText1 = null;
    target.tipText2 = null;
    target.tipPoint = null;
  }
}
