/*
 * Binds the four view fields of the region picker by their layout ids, and clears them again. The
 * constructor looks up each view in `source` with `findRequiredViewAsType`, which fails when an id
 * is missing or of the wrong type. `unbind` nulls the same fields. A second call throws, because
 * the first call clears `target`.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;

public class SelectDistrictClanInfoActivity_ViewBinding implements Unbinder {
  private SelectDistrictClanInfoActivity target;

  public SelectDistrictClanInfoActivity_ViewBinding(SelectDistrictClanInfoActivity target,
      View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_select_add_back_clan_info, "field 'tvBack'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_select_add_finish_clan_info, "field 'tvFinish'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl_select_add_clan_info, "field 'fl'", FlowLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_select_add_clan_info, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDistrictClanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvFinish = null;
    target.fl = null;
    target.rv = null;
  }
}
