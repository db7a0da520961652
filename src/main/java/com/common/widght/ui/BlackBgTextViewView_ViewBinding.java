/*
 * Connects a BlackBgTextViewView to its tv child. The view is found, cast into the target's tv
 * field, and given a debouncing click listener that calls onViewClicked. unbind detaches the
 * listener and nulls the field, and only one unbind is allowed.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class BlackBgTextViewView_ViewBinding implements Unbinder {
  private BlackBgTextViewView target;

  private View tvView;

  public BlackBgTextViewView_ViewBinding(final BlackBgTextViewView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    // Kept apart from target.tv so the listener can still be removed after that field has been
    // nulled.
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BlackBgTextViewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvView.setOnClickListener(null);
    tvView = null;
  }
}
