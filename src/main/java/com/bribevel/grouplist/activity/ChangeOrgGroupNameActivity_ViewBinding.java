/*
 * Wires ChangeOrgGroupNameActivity's three view fields to views under the source view and routes
 * clicks on change_tip to onViewClicked. unbind clears the fields and removes the listener.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChangeOrgGroupNameActivity_ViewBinding implements Unbinder {
  private ChangeOrgGroupNameActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View viewChangeTip;

  public ChangeOrgGroupNameActivity_ViewBinding(final ChangeOrgGroupNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'etGroupName'", EditText.class);
    // The view is both a field and a click target, so it is fetched once untyped, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.change_tip, "field 'changeTip' and method 'onViewClicked'");
    target.changeTip = Utils.castView(view, R.id.change_tip, "field 'changeTip'", ImageView.class);
    viewChangeTip = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // debounced, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOrgGroupNameActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etGroupName = null;
    target.changeTip = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    viewChangeTip.setOnClickListener(null);
    viewChangeTip = null;
  }
}
