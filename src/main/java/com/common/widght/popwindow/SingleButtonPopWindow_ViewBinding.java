/*
 * Binds a SingleButtonPopWindow to its layout. The constructor fills the content, button and title
 * fields from required views and routes debounced button clicks to onViewClicked. unbind clears
 * those fields and the listener, and throws if called a second time.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SingleButtonPopWindow_ViewBinding implements Unbinder {
  private SingleButtonPopWindow target;

  /**
   * Only the button has a listener, so it is the only view kept here for unbind to detach.
   */
  private View viewTvSure;

  public SingleButtonPopWindow_ViewBinding(SingleButtonPopWindow target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_content_single_button, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pop_sure_single_button, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_pop_sure_single_button, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_pop_title_single_button, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SingleButtonPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSure = null;
    target.llTitle = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
