/*
 * Wires the activity's title bar and frame fields to their views by id, and clears them again on
 * unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity activity;

  public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has the wrong type.
    activity.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TitleView.class);
    activity.frameLayout = Utils.findRequiredViewAsType(view, R.id.fl, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity activity = this.activity;
    // A second unbind call throws, because the first one nulls the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleView = null;
    activity.frameLayout = null;
  }
}
