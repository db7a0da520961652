/*
 * Wires RedPacketDialog's layout to its view fields and routes clicks on the close, open and info
 * views to onViewClicked. The constructor looks up each id in the source view and assigns the
 * field. For the three clickable views it also keeps the view and sets a debounced listener.
 * unbind reverses this once: it nulls the fields, detaches the listeners and marks itself cleared,
 * so a second call throws.
 */
package com.common.widght.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which later calls use to detect that the bindings were already cleared.
   */
  private RedPacketDialog target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewIvClose;

  private View viewIvOpen;

  private View viewTvInfo;

  public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception message if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the dialog's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_leave_message, "field 'tvLeaveMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
    target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    viewIvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeoutTip = Utils.findRequiredViewAsType(source, R.id.tv_timeout_tip, "field 'timeoutTip'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMsg = null;
    target.tvLeaveMessage = null;
    target.ivOpen = null;
    target.tvInfo = null;
    target.timeoutTip = null;

    // Removing the listeners stops the views from keeping the cleared dialog reachable.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvOpen.setOnClickListener(null);
    viewIvOpen = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
  }
}
