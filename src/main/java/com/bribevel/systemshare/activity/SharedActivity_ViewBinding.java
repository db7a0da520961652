/*
 * Binds the share screen's title bar and conversation list from a root view and clears them on
 * unbind; a missing or wrongly typed view fails at bind time.
 */
package com.bribevel.systemshare.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SharedActivity_ViewBinding implements Unbinder {
  private SharedActivity target;

  public SharedActivity_ViewBinding(SharedActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'titleView'", TitleView.class);
    target.lvShare = Utils.findRequiredViewAsType(source, R.id.lv_share, "field 'lvShare'", ListView.class);
  }

  @Override
  public void unbind() {
    SharedActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.lvShare = null;
  }
}
