/*
 * Binds four child views of a CollectInfoHeadView (a portrait image, a text label and two text
 * inputs) to its fields when constructed, and clears those fields again in unbind. The source view
 * must contain all four ids. unbind works only once, because it drops the target reference, so a
 * second call throws.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CollectInfoHeadView_ViewBinding implements Unbinder {
  private CollectInfoHeadView target;

  public CollectInfoHeadView_ViewBinding(CollectInfoHeadView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the found view is of another type. In either case, construction fails before any
    // later field is bound.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvClanNameOnIcon = Utils.findRequiredViewAsType(source, R.id.tv_clan_name_on_icon, "field 'tvClanNameOnIcon'", TextView.class);
    target.etAddFirstName = Utils.findRequiredViewAsType(source, R.id.et_add_first_name, "field 'etAddFirstName'", EditText.class);
    target.etAddLastName = Utils.findRequiredViewAsType(source, R.id.et_add_last_name, "field 'etAddLastName'", EditText.class);
  }

  @Override
  public void unbind() {
    CollectInfoHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvClanNameOnIcon = null;
    target.etAddFirstName = null;
    target.etAddLastName = null;
  }
}
