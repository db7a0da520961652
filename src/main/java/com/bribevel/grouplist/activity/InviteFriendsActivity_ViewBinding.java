/*
 * Generated ButterKnife binder for InviteFriendsActivity: the constructor finds listview, ll_lv,
 * no_content and titleView under the given root and assigns them to the matching activity fields,
 * throwing if any is missing or has another type. unbind nulls all four fields and drops the
 * target, so calling it twice throws IllegalStateException. The header's views are looked up by
 * the activity itself with findViewById.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.llLv = Utils.findRequiredViewAsType(source, R.id.ll_lv, "field 'llLv'", LinearLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.llLv = null;
    target.noContent = null;
    target.titleView = null;
  }
}
