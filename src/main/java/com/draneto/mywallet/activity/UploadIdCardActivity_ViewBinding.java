/*
 * Connects UploadIdCardActivity's seven view fields to the views in a given root and later clears
 * them. The constructor looks up each id and casts the view to the field type; unbind sets the
 * same seven fields to null and can succeed only once.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.common.widght.ui.BlackBgTextViewView;
import com.alronor.app.alronor.R;

public class UploadIdCardActivity_ViewBinding implements Unbinder {
  private UploadIdCardActivity target;

  public UploadIdCardActivity_ViewBinding(UploadIdCardActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the error raised otherwise.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.idcardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idcardFront'", ImageView.class);
    target.idcardReverse = Utils.findRequiredViewAsType(source, R.id.id_card_reverse, "field 'idcardReverse'", ImageView.class);
    target.actionBtnView = Utils.findRequiredViewAsType(source, R.id.actionBtnView, "field 'actionBtnView'", ActionButtonView.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", BlackBgTextViewView.class);
    target.tvReverse = Utils.findRequiredViewAsType(source, R.id.tv_reverse, "field 'tvReverse'", BlackBgTextViewView.class);
  }

  @Override
  public void unbind() {
    UploadIdCardActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are set to null.
    this.target = null;

    target.titleView = null;
    target.tip = null;
    target.idcardFront = null;
    target.idcardReverse = null;
    target.actionBtnView = null;
    target.tvFront = null;
    target.tvReverse = null;
  }
}
