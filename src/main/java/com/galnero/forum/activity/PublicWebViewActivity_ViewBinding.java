/*
 * Fills PublicWebViewActivity's frameLayout and titleView from the given root, failing if either
 * id is missing or has the wrong type. unbind nulls both fields and throws if called a second
 * time. No click handlers are bound, and the WebView is not among the bound fields.
 */
package com.galnero.forum.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PublicWebViewActivity_ViewBinding implements Unbinder {
  private PublicWebViewActivity target;

  public PublicWebViewActivity_ViewBinding(PublicWebViewActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    PublicWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.titleView = null;
  }
}
