/*
 * Fills the fragment's view fields from the inflated layout by resource id and clears them again
 * on unbind, which the fragment's callbacks rely on to drop late responses.
 */
package com.galnero.org.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private ActivitiesFragment target;

  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed; the string names the field in the error raised if the
    // view is missing or of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.video_lv, "field 'listView'", ListView.class);
    target.pfl = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'pfl'", PullRefreshLayout.class);
    target.imNoContent = Utils.findRequiredViewAsType(source, R.id.im_no_content, "field 'imNoContent'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footerView'", BaseFooterView.class);
  }

  @Override
  public void unbind() {
    ActivitiesFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks drop responses that arrive after the view
    // is gone.
    target.listView = null;
    target.pfl = null;
    target.imNoContent = null;
    target.headerView = null;
    target.footerView = null;
  }
}
