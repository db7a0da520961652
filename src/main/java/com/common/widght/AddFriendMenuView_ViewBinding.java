/*
 * Wires AddFriendMenuView to its inflated layout: it resolves the llAll field and attaches click
 * listeners to the scan, QR code and contact rows, each calling the target's onViewClicked. The
 * row views are kept so unbind can detach those listeners and drop every reference, letting the
 * target and its views be released.
 */
package com.common.widght;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AddFriendMenuView_ViewBinding implements Unbinder {
  private AddFriendMenuView target;

  private View scanView;

  private View qrCodeView;

  private View contactAddFriendsView;

  public AddFriendMenuView_ViewBinding(final AddFriendMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout change breaks binding at once.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onViewClicked'");
    scanView = view;
    // The debouncing listener drops rapid repeat taps so one gesture reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_addfriends, "method 'onViewClicked'");
    contactAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendMenuView target = this.target;
    // A second unbind is rejected; clearing the target reference on the first call is what makes
    // this check catch it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;

    scanView.setOnClickListener(null);
    scanView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    contactAddFriendsView.setOnClickListener(null);
    contactAddFriendsView = null;
  }
}
