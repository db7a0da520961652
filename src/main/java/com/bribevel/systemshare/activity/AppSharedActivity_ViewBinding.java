/*
 * Connects AppSharedActivity's layout to its six view fields. The constructor looks each view up
 * by id and casts it to the declared type, so a missing id or a view of the wrong class fails at
 * bind time. unbind sets every field back to null. No listeners are attached here, because the
 * activity wires its own listeners in setListener, so there is nothing to detach.
 */
package com.bribevel.systemshare.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.AppShareView;
import com.alronor.app.alronor.R;

public class AppSharedActivity_ViewBinding implements Unbinder {
  private AppSharedActivity target;

  public AppSharedActivity_ViewBinding(AppSharedActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.appShareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'appShareView'", AppShareView.class);
    target.saveImage = Utils.findRequiredViewAsType(source, R.id.save_image, "field 'saveImage'", ImageView.class);
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'shareQrCode'", ImageView.class);
    target.llShareQrcode = Utils.findRequiredViewAsType(source, R.id.ll_share_qrcode, "field 'llShareQrcode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppSharedActivity target = this.target;
    // Like the other bindings, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.appShareView = null;
    target.saveImage = null;
    target.llQrcode = null;
    target.shareQrCode = null;
    target.llShareQrcode = null;
  }
}
