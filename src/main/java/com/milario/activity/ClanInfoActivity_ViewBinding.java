/*
 * Connects the views of a ClanInfoActivity layout to that activity's fields and later clears them
 * again. The constructor looks up each widget by resource id under the given root view and writes
 * it into the matching field of the target. unbind writes null back into the same fields and drops
 * the target reference. A binding object can be unbound once, and the activity's fields hold views
 * only between construction and that call.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CustomAnnularProgress;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release every bound view through one unbind
 * call without knowing which fields were set.
 */
public class ClanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ClanInfoActivity target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws an IllegalStateException naming
   * the quoted field if the id is absent under source or the view is not of the given class, so a
   * layout missing any of these ids fails here instead of leaving a null field.
   */
  public ClanInfoActivity_ViewBinding(ClanInfoActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the error message and has no effect on which view is
    // found.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_info, "field 'titleView'", TitleView.class);
    target.tvCountRegister = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_register, "field 'tvCountRegister'", TextView.class);
    target.tvCountRegisterScale = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_register_scale, "field 'tvCountRegisterScale'", TextView.class);
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.rl_claninfo_register, "field 'rlRegister'", RelativeLayout.class);
    target.tvCountAlive = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_alive, "field 'tvCountAlive'", TextView.class);
    target.tvCountAliveScale = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_alive_scale, "field 'tvCountAliveScale'", TextView.class);
    target.tvCountDeath = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_death, "field 'tvCountDeath'", TextView.class);
    target.tvCountDeathScale = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_death_scale, "field 'tvCountDeathScale'", TextView.class);
    // The ring is cast to the app's CustomAnnularProgress class, so the element with id cp_scale
    // must be that class or a subclass of it.
    target.cpScale = Utils.findRequiredViewAsType(source, R.id.cp_scale, "field 'cpScale'", CustomAnnularProgress.class);
    target.tvProgressCircleManScale = Utils.findRequiredViewAsType(source, R.id.tv_progresscircle_man_scale, "field 'tvProgressCircleManScale'", TextView.class);
    target.tvProgressCircleWomanScale = Utils.findRequiredViewAsType(source, R.id.tv_progresscircle_woman_scale, "field 'tvProgressCircleWomanScale'", TextView.class);
    target.tvClanInfoNameShow = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_name_show, "field 'tvClanInfoNameShow'", TextView.class);
    target.tvClanInfoAddressShow = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_address_show, "field 'tvClanInfoAddressShow'", TextView.class);
    target.tvClanInfoHollNameShow = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_holl_name_show, "field 'tvClanInfoHollNameShow'", TextView.class);
    target.tvClanInfoCreateShow = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_create_show, "field 'tvClanInfoCreateShow'", TextView.class);
    target.tvClanInfoCountShow = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_show, "field 'tvClanInfoCountShow'", TextView.class);
    target.llClanInfoShow = Utils.findRequiredViewAsType(source, R.id.ll_claninfo_show, "field 'llClanInfoShow'", LinearLayout.class);
    // The name, HollName and create entries are bound as EditText while the address and count
    // entries stay TextView, so these ids must be editable fields in the layout or the type check
    // throws.
    target.etClanInfoNameEdit = Utils.findRequiredViewAsType(source, R.id.et_claninfo_name_edit, "field 'etClanInfoNameEdit'", EditText.class);
    target.tvClanInfoAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_address_edit, "field 'tvClanInfoAddressEdit'", TextView.class);
    target.tvClanInfoAddressEdit1 = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_address_edit1, "field 'tvClanInfoAddressEdit1'", TextView.class);
    target.etClanInfoHollNameEdit = Utils.findRequiredViewAsType(source, R.id.et_claninfo_holl_name_edit, "field 'etClanInfoHollNameEdit'", EditText.class);
    target.etClanInfoCreateEdit = Utils.findRequiredViewAsType(source, R.id.et_claninfo_create_edit, "field 'etClanInfoCreateEdit'", EditText.class);
    target.tvClanInfoCountEdit = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_count_edit, "field 'tvClanInfoCountEdit'", TextView.class);
    target.llClanInfoEdit = Utils.findRequiredViewAsType(source, R.id.ll_claninfo_edit, "field 'llClanInfoEdit'", LinearLayout.class);
    target.tvClanInfoNameEdit = Utils.findRequiredViewAsType(source, R.id.tv_claninfo_name_edit, "field 'tvClanInfoNameEdit'", TextView.class);
    target.ivClanInfoNameShow = Utils.findRequiredViewAsType(source, R.id.iv_claninfo_name_show, "field 'ivClanInfoNameShow'", ImageView.class);
    target.ivClanInfoAddressShow = Utils.findRequiredViewAsType(source, R.id.iv_claninfo_address_show, "field 'ivClanInfoAddressShow'", ImageView.class);
    target.ivClanInfoHollNameShow = Utils.findRequiredViewAsType(source, R.id.iv_claninfo_holl_name_show, "field 'ivClanInfoHollNameShow'", ImageView.class);
    target.ivClanInfoCreateShow = Utils.findRequiredViewAsType(source, R.id.iv_claninfo_create_show, "field 'ivClanInfoCreateShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the field can be cleared before the activity's
    // views are nulled.
    ClanInfoActivity target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set by the constructor so the activity no longer references views of the
    // old layout; any later use of these fields from the activity sees null.
    target.titleView = null;
    target.tvCountRegister = null;
    target.tvCountRegisterScale = null;
    target.rlRegister = null;
    target.tvCountAlive = null;
    target.tvCountAliveScale = null;
    target.tvCountDeath = null;
    target.tvCountDeathScale = null;
    target.cpScale = null;
    target.tvProgressCircleManScale = null;
    target.tvProgressCircleWomanScale = null;
    target.tvClanInfoNameShow = null;
    target.tvClanInfoAddressShow = null;
    target.tvClanInfoHollNameShow = null;
    target.tvClanInfoCreateShow = null;
    target.tvClanInfoCountShow = null;
    target.llClanInfoShow = null;
    target.etClanInfoNameEdit = null;
    target.tvClanInfoAddressEdit = null;
    target.tvClanInfoAddressEdit1 = null;
    target.etClanInfoHollNameEdit = null;
    target.etClanInfoCreateEdit = null;
    target.tvClanInfoCountEdit = null;
    target.llClanInfoEdit = null;
    target.tvClanInfoNameEdit = null;
    target.ivClanInfoNameShow = null;
    target.ivClanInfoAddressShow = null;
    target.ivClanInfoHollNameShow = null;
    target.ivClanInfoCreateShow = null;
  }
}
