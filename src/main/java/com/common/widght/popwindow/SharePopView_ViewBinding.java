/*
 * Connects a SharePopView to its layout. The constructor finds five required views by id and
 * stores the friends view in the target's ssdkFriends field. It gives each of the five views a
 * debouncing click listener that passes the clicked view to target.onViewClicked, so one handler
 * can tell the buttons apart by id. unbind reverses this and may run only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SharePopView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SharePopView target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the four view fields
   * below.
   */
  private View viewSsdkFriends;

  private View viewSsdkWechat;

  private View viewSsdkWechatMoments;

  private View viewSsdkQq;

  private View viewSsdkQzone;

  public SharePopView_ViewBinding(SharePopView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ssdk_friends, "field 'ssdkFriends' and method 'onViewClicked'");
    target.ssdkFriends = Utils.castView(view, R.id.ssdk_friends, "field 'ssdkFriends'", TextView.class);
    viewSsdkFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the friends view is also a field on the target; this view and the three after it are
    // looked up just to attach the listener, and findRequiredView throws if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.ssdk_wechat, "method 'onViewClicked'");
    viewSsdkWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssdk_wechatmoments, "method 'onViewClicked'");
    viewSsdkWechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssdk_qq, "method 'onViewClicked'");
    viewSsdkQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssdk_qzone, "method 'onViewClicked'");
    viewSsdkQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePopView target = this.target;
    // Reading and nulling target first means a second unbind call fails here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssdkFriends = null;

    viewSsdkFriends.setOnClickListener(null);
    viewSsdkFriends = null;
    viewSsdkWechat.setOnClickListener(null);
    viewSsdkWechat = null;
    viewSsdkWechatMoments.setOnClickListener(null);
    viewSsdkWechatMoments = null;
    viewSsdkQq.setOnClickListener(null);
    viewSsdkQq = null;
    viewSsdkQzone.setOnClickListener(null);
    viewSsdkQzone = null;
  }
}
