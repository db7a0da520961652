/*
 * Connects ShareCardActivity's title and list view fields to their views by id, failing at bind
 * time if either is missing. unbind clears both fields, and no listeners are attached here.
 */
package com.bribevel.systemshare.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ShareCardActivity_ViewBinding implements Unbinder {
  private ShareCardActivity target;

  public ShareCardActivity_ViewBinding(ShareCardActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.lvShare = Utils.findRequiredViewAsType(source, R.id.lv_share, "field 'lvShare'", ListView.class);
  }

  @Override
  public void unbind() {
    ShareCardActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.lvShare = null;
  }
}
