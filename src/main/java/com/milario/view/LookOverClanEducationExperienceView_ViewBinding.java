/*
 * Connects LookOverClanEducationExperienceView's fields to child views found by id under the given
 * source view. It also sends clicks on the header, more and close text views to the target's
 * onViewClicked. The constructor sets every field and listener at once, and unbind undoes that,
 * after which this object cannot be used again.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanEducationExperienceView_ViewBinding implements Unbinder {
  private LookOverClanEducationExperienceView target;

  /**
   * The three clickable views are also kept here, not only in the target's fields, so unbind can
   * still remove their listeners after it nulls those fields.
   */
  private View experienceView;

  private View moreView;

  private View closeView;

  public LookOverClanEducationExperienceView_ViewBinding(final LookOverClanEducationExperienceView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is missing from the
    // layout, and castView throws if the found view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_look_over_clan_education_experience, "field 'tvLookOverClanEduExperience' and method 'onViewClicked'");
    target.tvLookOverClanEduExperience = Utils.castView(view, R.id.tv_look_over_clan_education_experience, "field 'tvLookOverClanEduExperience'", TextView.class);
    experienceView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvMainPageEdu takes no listener, so it is found and type-checked in a single call.
    target.rvMainPageEdu = Utils.findRequiredViewAsType(source, R.id.rv_main_page_edu, "field 'rvMainPageEdu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_over_clan_education_more, "field 'tvLookOverClanEduMore' and method 'onViewClicked'");
    target.tvLookOverClanEduMore = Utils.castView(view, R.id.tv_look_over_clan_education_more, "field 'tvLookOverClanEduMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_over_clan_education_close, "field 'tvLookOverClanEduClose' and method 'onViewClicked'");
    target.tvLookOverClanEduClose = Utils.castView(view, R.id.tv_look_over_clan_education_close, "field 'tvLookOverClanEduClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clEduExperience = Utils.findRequiredViewAsType(source, R.id.cl_edu_experience, "field 'clEduExperience'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LookOverClanEducationExperienceView target = this.target;
    // A second unbind throws rather than repeating the work; target is cleared before anything
    // else, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLookOverClanEduExperience = null;
    target.rvMainPageEdu = null;
    target.tvLookOverClanEduMore = null;
    target.tvLookOverClanEduClose = null;
    target.clEduExperience = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound target.
    experienceView.setOnClickListener(null);
    experienceView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
