/*
 * Binds an ImageSettingCenterView to its paizhao and xiangce TextViews and sends clicks on either
 * one to the target's onViewClicked(View). Both views are stored here so that unbind() can detach
 * their listeners. The constructor expects the layout to be already inflated into source, and
 * unbind() is single-use.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ImageSettingCenterView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value here means the bindings are already gone.
   */
  private ImageSettingCenterView target;

  private View paizhaoView;

  private View xiangceView;

  public ImageSettingCenterView_ViewBinding(final ImageSettingCenterView target, View source) {
    this.target = target;

    View view;
    // The paizhao view is found once, cast to TextView for the field, and then reused for the
    // listener. Both steps throw IllegalStateException if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.paizhao, "field 'paizhao' and method 'onViewClicked'");
    target.paizhao = Utils.castView(view, R.id.paizhao, "field 'paizhao'", TextView.class);
    paizhaoView = view;
    // The debouncing listener lets only one click in a burst through to onViewClicked, which then
    // switches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangce, "field 'xiangce' and method 'onViewClicked'");
    target.xiangce = Utils.castView(view, R.id.xiangce, "field 'xiangce'", TextView.class);
    xiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageSettingCenterView target = this.target;
    // A second unbind() throws here before touching the view fields, which are already null at
    // that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paizhao = null;
    target.xiangce = null;

    paizhaoView.setOnClickListener(null);
    paizhaoView = null;
    xiangceView.setOnClickListener(null);
    xiangceView = null;
  }
}
