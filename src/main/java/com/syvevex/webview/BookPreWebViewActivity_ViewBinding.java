/*
 * Wires BookPreWebViewActivity's fl field to the FrameLayout with id fl under source, and fails if
 * that view is missing or of another type. unbind clears the field, and a second unbind throws
 * because target is nulled on the first.
 */
package com.syvevex.webview;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class BookPreWebViewActivity_ViewBinding implements Unbinder {
  private BookPreWebViewActivity target;

  public BookPreWebViewActivity_ViewBinding(BookPreWebViewActivity target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookPreWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
  }
}
