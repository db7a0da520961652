/*
 * Butter Knife binder that looks up the payment screen's seven views in a source view, assigns
 * them to the target's fields and nulls them again on unbind. Each lookup is required and typed,
 * so a missing id or a view of another class fails at bind time with the field name in the
 * message.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class ChargeQrcodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private ChargeQrcodeActivity target;

  public ChargeQrcodeActivity_ViewBinding(ChargeQrcodeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'titleView'", TitleView.class);
    target.clanName = Utils.findRequiredViewAsType(source, R.id.clan_name, "field 'clanName'", TextView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.actionButtonView, "field 'actionButtonView'", ActionButtonView.class);
    target.relQrCode = Utils.findRequiredViewAsType(source, R.id.rel_qrcode, "field 'relQrCode'", RelativeLayout.class);
    target.cashTip = Utils.findRequiredViewAsType(source, R.id.cash_tip, "field 'cashTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached here, so clearing the fields is all unbind has to undo.
    target.titleView = null;
    target.clanName = null;
    target.personName = null;
    target.ivQrCode = null;
    target.actionButtonView = null;
    target.relQrCode = null;
    target.cashTip = null;
  }
}
