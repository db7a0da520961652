/*
 * Connects MiniAppActivity's annotated fields to the views under the given root and sends
 * attachButton clicks to onViewClicked. The constructor fails if wv_menu, attachButton or webView1
 * is missing or of the wrong type. unbind clears those fields and the click listener, and may run
 * only once.
 */
package com.galnero.forum.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.AttachButton;
import com.common.widght.WebviewMenu;
import com.alronor.app.alronor.R;
import com.tencent.smtt.sdk.WebView;

public class MiniAppActivity_ViewBinding implements Unbinder {
  private MiniAppActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View attachButtonView;

  public MiniAppActivity_ViewBinding(final MiniAppActivity target, View source) {
    this.target = target;

    View view;
    target.webviewMenu = Utils.findRequiredViewAsType(source, R.id.wv_menu, "field 'webviewMenu'", WebviewMenu.class);
    view = Utils.findRequiredView(source, R.id.attachButton, "field 'attachButton' and method 'onViewClicked'");
    target.attachButton = Utils.castView(view, R.id.attachButton, "field 'attachButton'", AttachButton.class);
    attachButtonView = view;
    // The debouncing listener drops a click that follows another too closely before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MiniAppActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewMenu = null;
    target.attachButton = null;
    target.webView = null;

    attachButtonView.setOnClickListener(null);
    attachButtonView = null;
  }
}
