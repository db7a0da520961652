/*
 * Looks up the required image and list views in the inflated layout and assigns them to
 * QrCodeBindFragment's fields. unbind nulls those fields and throws if it is called a second time.
 * No click listeners are attached.
 */
package com.draneto.addingfee.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class QrCodeBindFragment_ViewBinding implements Unbinder {
  private QrCodeBindFragment target;

  public QrCodeBindFragment_ViewBinding(QrCodeBindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, and
    // the error message names the field.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QrCodeBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.rv = null;
  }
}
