/*
 * Binds six views of AlbumPrivacySettingActivity: the empty-state text, the title, the list, the
 * refresh header and footer, and the PullRefreshLayout. Each is found by id in the given root and
 * cast to its field's type, and findRequiredViewAsType raises an error naming the field when a
 * view is absent. unbind nulls all six fields and throws IllegalStateException if the bindings
 * were already cleared.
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

public class AlbumPrivacySettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so any later call fails fast instead of nulling fields again.
   */
  private AlbumPrivacySettingActivity target;

  public AlbumPrivacySettingActivity_ViewBinding(AlbumPrivacySettingActivity target, View source) {
    this.target = target;

    target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.prf = Utils.findRequiredViewAsType(source, R.id.prf, "field 'prf'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumPrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noContent = null;
    target.titleView = null;
    target.rv = null;
    target.header = null;
    target.footer = null;
    target.prf = null;
  }
}
