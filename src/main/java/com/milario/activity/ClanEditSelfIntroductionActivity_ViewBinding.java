/*
 * ButterKnife view binding that copies the title view and the introduction EditText from the
 * source view into the activity's fields. findRequiredViewAsType fails if an id is missing or has
 * the wrong type.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanEditSelfIntroductionActivity_ViewBinding implements Unbinder {
  private ClanEditSelfIntroductionActivity target;

  public ClanEditSelfIntroductionActivity_ViewBinding(ClanEditSelfIntroductionActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_self_introduction, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    ClanEditSelfIntroductionActivity target = this.target;
    // Unbinding works only once; a second call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.et = null;
  }
}
