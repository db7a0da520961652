/*
 * Connects the header view's fields to their child views by id. Lookup fails if a required view is
 * missing or has the wrong type. It also makes the portrait forward debounced clicks to onClick.
 * unbind clears those fields and the portrait listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanEditHeadView_ViewBinding implements Unbinder {
  private ClanEditHeadView target;

  /**
   * Kept so unbind can detach the portrait's click listener.
   */
  private View portraitView;

  public ClanEditHeadView_ViewBinding(final ClanEditHeadView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onClick'");
    // castView fails with the given description if the view is not a CircleImageView.
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    portraitView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvClanNameOnIcon = Utils.findRequiredViewAsType(source, R.id.tv_clan_name_on_icon, "field 'tvClanNameOnIcon'", TextView.class);
    target.tvAddFirstNameFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_first_name_flag, "field 'tvAddFirstNameFlag'", TextView.class);
    target.etAddFirstName = Utils.findRequiredViewAsType(source, R.id.et_add_first_name, "field 'etAddFirstName'", EditText.class);
    target.tvAddLastNameFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_last_name_flag, "field 'tvAddLastNameFlag'", TextView.class);
    target.etAddLastName = Utils.findRequiredViewAsType(source, R.id.et_add_last_name, "field 'etAddLastName'", EditText.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ClanEditHeadView target = this.target;
    // target is set to null before the fields are cleared, which marks the bindings as released
    // for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvClanNameOnIcon = null;
    target.tvAddFirstNameFlag = null;
    target.etAddFirstName = null;
    target.tvAddLastNameFlag = null;
    target.etAddLastName = null;
    target.clHead = null;

    portraitView.setOnClickListener(null);
    portraitView = null;
  }
}
