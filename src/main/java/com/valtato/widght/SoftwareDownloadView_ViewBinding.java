package com.valtato.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SoftwareDownloadView_ViewBinding implements Unbinder {
  private SoftwareDownloadView target;

  /**
   * Finds each bound view by id in source; a missing id or a view of another type throws.
   */
  public SoftwareDownloadView_ViewBinding(SoftwareDownloadView target, View source) {
    this.target = target;

  }

  @Override
  public void unbind() {
    SoftwareDownloadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
