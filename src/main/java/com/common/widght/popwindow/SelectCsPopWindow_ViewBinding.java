/*
 * Links SelectCsPopWindow's six view fields to views in the inflated layout. Clicks on the four
 * option views are routed to its onViewClicked. ButterKnife.bind creates this object. It keeps the
 * clickable views so unbind can detach their listeners. unbind also nulls every field it set and
 * may succeed only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectCsPopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SelectCsPopWindow target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View csView;
  private View collectView;
  private View userView;
  private View cancelView;

  public SelectCsPopWindow_ViewBinding(final SelectCsPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string ends up in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_cs, "field 'tvCs' and method 'onViewClicked'");
    // castView throws if the view is not a TextView instead of failing later with a
    // ClassCastException.
    target.tvCs = Utils.castView(view, R.id.tv_cs, "field 'tvCs'", TextView.class);
    csView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tVCollect' and method 'onViewClicked'");
    target.tVCollect = Utils.castView(view, R.id.tv_collect, "field 'tVCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider lines are looked up only as fields and get no click listener.
    target.tvCsLine = Utils.findRequiredViewAsType(source, R.id.tv_cs_line, "field 'tvCsLine'", TextView.class);
    target.tvCollectLine = Utils.findRequiredViewAsType(source, R.id.tv_collect_Line, "field 'tvCollectLine'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCsPopWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCs = null;
    target.tVCollect = null;
    target.tvUser = null;
    target.tvCancel = null;
    target.tvCsLine = null;
    target.tvCollectLine = null;

    // Clearing the listeners stops the views from holding references back to the popup.
    csView.setOnClickListener(null);
    csView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    userView.setOnClickListener(null);
    userView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
