/*
 * Generated ButterKnife binder for GroupQrCodeActivity: the constructor finds title_view and
 * qrcodeView under the given root and assigns them to the activity's fields, throwing if either is
 * missing or has another type. unbind nulls both fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.QrCodeView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qrcodeView, "field 'qrCodeView'", QrCodeView.class);
  }

  @Override
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.qrCodeView = null;
  }
}
