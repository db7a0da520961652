/*
 * Connects the view fields of MpAddPersonCheckActivity to views found in a given root view. The
 * constructor looks up each required id and casts it to the field's type. unbind clears those
 * fields and the stored target. A second unbind throws IllegalStateException because the target is
 * already null.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class MpAddPersonCheckActivity_ViewBinding implements Unbinder {
  private MpAddPersonCheckActivity target;

  public MpAddPersonCheckActivity_ViewBinding(MpAddPersonCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, naming the quoted field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'rv'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MpAddPersonCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind fail at the check above.
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.header = null;
    target.footer = null;
    target.pf = null;
    target.noContent = null;
  }
}
