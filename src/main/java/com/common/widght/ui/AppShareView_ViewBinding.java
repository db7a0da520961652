/*
 * Binds an AppShareView. The two label TextViews are looked up by id and cast into the target's
 * fields. The two share views are not stored on the target; each gets a debouncing click listener
 * that calls onViewClicked with the tapped view. The share views are held in this class only so
 * that unbind can remove their listeners.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AppShareView_ViewBinding implements Unbinder {
  private AppShareView target;

  private View shareWxCircleView;

  private View shareWxView;

  public AppShareView_ViewBinding(final AppShareView target, View source) {
    this.target = target;

    View view;
    target.tvWxCircle = Utils.findRequiredViewAsType(source, R.id.tv_wx_circle, "field 'tvWxCircle'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_wx_circle, "method 'onViewClicked'");
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "method 'onViewClicked'");
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppShareView target = this.target;
    // unbind can run only once: target is cleared first, so a second call throws instead of
    // touching views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWxCircle = null;
    target.tvWx = null;

    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
  }
}
