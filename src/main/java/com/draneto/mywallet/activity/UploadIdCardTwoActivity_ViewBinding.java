/*
 * Fills the six view fields of UploadIdCardTwoActivity from the layout by id, each one required
 * and type-checked, and clears them again on unbind.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.BlackBgTextViewView;
import com.alronor.app.alronor.R;

public class UploadIdCardTwoActivity_ViewBinding implements Unbinder {
  private UploadIdCardTwoActivity target;

  public UploadIdCardTwoActivity_ViewBinding(UploadIdCardTwoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.idcardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idcardFront'", ImageView.class);
    target.idcardReverse = Utils.findRequiredViewAsType(source, R.id.id_card_reverse, "field 'idcardReverse'", ImageView.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", BlackBgTextViewView.class);
    target.tvReverse = Utils.findRequiredViewAsType(source, R.id.tv_reverse, "field 'tvReverse'", BlackBgTextViewView.class);
  }

  @Override
  public void unbind() {
    UploadIdCardTwoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tip = null;
    target.idcardFront = null;
    target.idcardReverse = null;
    target.tvFront = null;
    target.tvReverse = null;
  }
}
