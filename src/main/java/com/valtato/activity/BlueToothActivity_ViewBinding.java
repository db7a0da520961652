/*
 * Butter Knife binder that assigns the Bluetooth screen's title bar and device list from a source
 * view and nulls them on unbind, which throws if called twice.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class BlueToothActivity_ViewBinding implements Unbinder {
  private BlueToothActivity target;

  public BlueToothActivity_ViewBinding(BlueToothActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'titleView'", TitleView.class);
    // The list is required, so a missing or non-ListView id throws here.
    target.lvPairedDevice = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvPairedDevice'", ListView.class);
  }

  @Override
  public void unbind() {
    BlueToothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.lvPairedDevice = null;
  }
}
