/*
 * Binds ClanAdminApplyActivity's input field and title bar by resource id with required,
 * type-checked lookups, and unbind clears both fields. The stored target records whether binding
 * is still active: unbind sets it to null, and a second call throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanAdminApplyActivity_ViewBinding implements Unbinder {
  private ClanAdminApplyActivity target;

  public ClanAdminApplyActivity_ViewBinding(ClanAdminApplyActivity target, View source) {
    this.target = target;

    target.etClanInfo = Utils.findRequiredViewAsType(source, R.id.et_clan_info, "field 'etClanInfo'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_admin_apply, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ClanAdminApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClanInfo = null;
    target.titleView = null;
  }
}
