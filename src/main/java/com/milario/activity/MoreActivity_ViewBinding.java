/*
 * Connects a MoreActivity instance to its inflated layout. The constructor looks up four views and
 * stores them in the activity's fields, then attaches click handlers to twelve more views. Every
 * one of those handlers forwards to the activity's single onViewClicked method. References to the
 * twelve clickable views are kept here so that unbind can detach their listeners later. unbind may
 * run only once; after it, the activity's bound fields are null and no click reaches the activity.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * Implements ButterKnife's Unbinder, so the owner calls unbind once when the activity's views
 * should be released.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives bound views and clicks. unbind sets it to null, and that is how a
   * second unbind call is detected.
   */
  private MoreActivity target;

  /**
   * Kept only so unbind can clear the listener set in the constructor; the same holds for the
   * eleven view fields below.
   */
  private View viewFamilyImage;

  private View viewFamilyRemind;

  private View viewGenealogyInherit;

  private View viewContribution;

  private View viewStudent;

  private View viewLongevity;

  private View viewNews;

  private View viewOrganizationMembers;

  private View viewClanVolunteer;

  private View viewClanActivity;

  private View viewClanCompany;

  private View viewAssociation;

  /**
   * If any id is missing from source, the ButterKnife lookup throws, and the quoted description
   * names the field or method in the message. Construction then fails instead of leaving a null
   * field behind.
   */
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup also casts, so a view under this id that is not a TextView fails here
    // rather than at first use.
    target.tvMoreClanName = Utils.findRequiredViewAsType(source, R.id.tv_more_clan_name, "field 'tvMoreClanName'", TextView.class);
    target.tvMoreRelativeName = Utils.findRequiredViewAsType(source, R.id.tv_more_relative_name, "field 'tvMoreRelativeName'", TextView.class);
    target.tvMoreFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_more_family_name, "field 'tvMoreFamilyName'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TitleView.class);
    // All twelve clickable views follow this pattern and share one target method, so onViewClicked
    // must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_more_family_image, "method 'onViewClicked'");
    viewFamilyImage = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener captures the final constructor parameter, not the field, so it still
        // reaches the activity after unbind nulls this.target. Detaching the listener in unbind is
        // what stops these calls.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_family_remind, "method 'onViewClicked'");
    viewFamilyRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_genealogy_inherit, "method 'onViewClicked'");
    viewGenealogyInherit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_contribution, "method 'onViewClicked'");
    viewContribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_student, "method 'onViewClicked'");
    viewStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_longevity, "method 'onViewClicked'");
    viewLongevity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_news, "method 'onViewClicked'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_organization_members, "method 'onViewClicked'");
    viewOrganizationMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_clan_volunteer, "method 'onViewClicked'");
    viewClanVolunteer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_clan_activity, "method 'onViewClicked'");
    viewClanActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_clan_company, "method 'onViewClicked'");
    viewClanCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_association, "method 'onViewClicked'");
    viewAssociation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // The field is read into a local and cleared before any other work, so a repeated call fails
    // with this exception instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreClanName = null;
    target.tvMoreRelativeName = null;
    target.tvMoreFamilyName = null;
    target.titleMore = null;

    // The listener is removed before the reference is dropped, so the view cannot call back into
    // the activity after unbinding.
    viewFamilyImage.setOnClickListener(null);
    viewFamilyImage = null;
    viewFamilyRemind.setOnClickListener(null);
    viewFamilyRemind = null;
    viewGenealogyInherit.setOnClickListener(null);
    viewGenealogyInherit = null;
    viewContribution.setOnClickListener(null);
    viewContribution = null;
    viewStudent.setOnClickListener(null);
    viewStudent = null;
    viewLongevity.setOnClickListener(null);
    viewLongevity = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewOrganizationMembers.setOnClickListener(null);
    viewOrganizationMembers = null;
    viewClanVolunteer.setOnClickListener(null);
    viewClanVolunteer = null;
    viewClanActivity.setOnClickListener(null);
    viewClanActivity = null;
    viewClanCompany.setOnClickListener(null);
    viewClanCompany = null;
    viewAssociation.setOnClickListener(null);
    viewAssociation = null;
  }
}
