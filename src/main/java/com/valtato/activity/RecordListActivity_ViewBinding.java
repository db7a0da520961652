/*
 * Connects RecordListActivity's view fields to the views in a given layout root, and unbind later
 * clears them. Each id is looked up under source and cast to the field's type. The header and
 * footer ids resolve to the lock variants of the pull-to-refresh views.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, and the quoted field
   * name appears in the message.
   */
  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView1.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.prf = Utils.findRequiredViewAsType(source, R.id.prf, "field 'prf'", PullRefreshLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the seven fields drops the activity's references to its views.
    target.titleView = null;
    target.searchView = null;
    target.rv = null;
    target.header = null;
    target.footer = null;
    target.prf = null;
    target.noContent = null;
  }
}
