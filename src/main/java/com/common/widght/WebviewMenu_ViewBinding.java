/*
 * Wires the five WebviewMenu buttons found in source to target.onViewClicked through debouncing
 * click listeners, without assigning any field on target. Each button is looked up as required, so
 * a missing one throws during construction. Each is kept here so that unbind can detach its
 * listener. unbind may run only once.
 */
package com.common.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bclc.picture.R;

public class WebviewMenu_ViewBinding implements Unbinder {
  private WebviewMenu target;

  /**
   * Held only for unbind; the target has no bound fields, so these views are the only references
   * the binding needs to release.
   */
  private View backView;

  private View exitView;

  private View refreshView;

  private View shareView;

  private View packUpView;

  public WebviewMenu_ViewBinding(final WebviewMenu target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no field on target receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.packUp, "method 'onViewClicked'");
    packUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewMenu target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops the anonymous classes that hold target, which is all unbind
    // has to release.
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    packUpView.setOnClickListener(null);
    packUpView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
