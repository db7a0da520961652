/*
 * Links LookOverClanInterestView's fields to views found by id under source and routes clicks on
 * the header, more and close text views to its onViewClicked. mclInterest and clInterestExperience
 * take no click listener, so each is found and type-checked in one step.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanInterestView_ViewBinding implements Unbinder {
  private LookOverClanInterestView target;

  /**
   * Kept so unbind can remove the listener each clickable view was given, even after the target's
   * fields are nulled.
   */
  private View interestView;

  private View moreView;

  private View closeView;

  public LookOverClanInterestView_ViewBinding(final LookOverClanInterestView target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field and method names if the id is not found; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_look_over_clan_interest, "field 'tvInterest' and method 'onViewClicked'");
    target.tvInterest = Utils.castView(view, R.id.tv_look_over_clan_interest, "field 'tvInterest'", TextView.class);
    interestView = view;
    // The debouncing listener keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType checks that the MyContactListView is present and of the right type in
    // a single call.
    target.mclInterest = Utils.findRequiredViewAsType(source, R.id.mcl_main_page_interest, "field 'mclInterest'", MyContactListView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_over_interest_more, "field 'tvInterestMore' and method 'onViewClicked'");
    target.tvInterestMore = Utils.castView(view, R.id.tv_look_over_interest_more, "field 'tvInterestMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_over_interest_close, "field 'tvInterestClose' and method 'onViewClicked'");
    target.tvInterestClose = Utils.castView(view, R.id.tv_look_over_interest_close, "field 'tvInterestClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clInterestExperience = Utils.findRequiredViewAsType(source, R.id.cl_interest_experience, "field 'clInterestExperience'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LookOverClanInterestView target = this.target;
    // Unbinding twice throws; target is cleared first, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInterest = null;
    target.mclInterest = null;
    target.tvInterestMore = null;
    target.tvInterestClose = null;
    target.clInterestExperience = null;

    // Removing the listeners stops the views from calling into the target after its fields are
    // nulled.
    interestView.setOnClickListener(null);
    interestView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
