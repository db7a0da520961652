/*
 * Generated ButterKnife binder for NewGroupChatActivity: the constructor finds listview, titleView
 * and searchView under the given root and stores them in the activity's fields, throwing if any is
 * missing or has another type. unbind nulls the three fields and drops the target; a second call
 * throws IllegalStateException because the target is already null.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NewGroupChatActivity_ViewBinding implements Unbinder {
  private NewGroupChatActivity target;

  public NewGroupChatActivity_ViewBinding(NewGroupChatActivity target, View source) {
    this.target = target;

    target.lvNewGroupChat = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lvNewGroupChat'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    NewGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNewGroupChat = null;
    target.titleView = null;
    target.searchView = null;
  }
}
