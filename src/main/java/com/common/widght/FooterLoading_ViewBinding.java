/*
 * Binds and clears the two footer views of a FooterLoading. The constructor looks up the progress
 * bar and the text view in the given source view and stores them on the target, and unbind sets
 * both fields back to null.
 */
package com.common.widght;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class FooterLoading_ViewBinding implements Unbinder {
  private FooterLoading target;

  public FooterLoading_ViewBinding(FooterLoading target, View source) {
    this.target = target;

    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.loadFull = Utils.findRequiredViewAsType(source, R.id.load_full, "field 'loadFull'", TextView.class);
  }

  @Override
  public void unbind() {
    FooterLoading target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgressBar = null;
    target.loadFull = null;
  }
}
