/*
 * Fills the three text fields of an area-code row holder from a row view and can clear them again.
 * The constructor looks up each view by id and fails if one is missing or of another type. The
 * unbind method nulls the fields and may be called only once.
 */
package com.login.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectAreaCodeAdapter$AreaViewHolder_ViewBinding implements Unbinder {
  private SelectAreaCodeAdapter.AreaViewHolder target;

  public SelectAreaCodeAdapter$AreaViewHolder_ViewBinding(SelectAreaCodeAdapter.AreaViewHolder target,
      View source) {
    this.target = target;

    target.itemAreaPinyinName = Utils.findRequiredViewAsType(source, R.id.item_area_pinyin_name, "field 'itemAreaPinyinName'", TextView.class);
    target.itemAreaName = Utils.findRequiredViewAsType(source, R.id.item_area_name, "field 'itemAreaName'", TextView.class);
    target.itemAreaCode = Utils.findRequiredViewAsType(source, R.id.item_area_code, "field 'itemAreaCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAreaCodeAdapter.AreaViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAreaPinyinName = null;
    target.itemAreaName = null;
    target.itemAreaCode = null;
  }
}
