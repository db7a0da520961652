/*
 * Wires ClanAssociationActivity to its layout: it assigns the title bar and company grid fields,
 * and attaches to each of nine entry views a DebouncingOnClickListener that forwards the tapped
 * view to onViewClicked, which switches on its id. The views are kept in fields only so unbind can
 * detach their listeners. unbind may be called at most once.
 */
package com.galnero.org.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.MyGridView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanAssociationActivity_ViewBinding implements Unbinder {
  private ClanAssociationActivity target;

  /**
   * References to the clickable views, held so unbind can remove their listeners; none of them is
   * handed to the activity itself.
   */
  private View newsView;
  private View memberView;
  private View volunteerView;
  private View activityView;
  private View contactUsView;
  private View contributionView;
  private View studentView;
  private View longevityView;
  private View companyView;

  /**
   * target is final because each anonymous listener captures it; findRequiredView and
   * findRequiredViewAsType fail if the layout lacks the id, so every bound id must exist in the
   * inflated layout.
   */
  public ClanAssociationActivity_ViewBinding(final ClanAssociationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_association, "field 'titleView'", TitleView.class);
    target.mGvCompany = Utils.findRequiredViewAsType(source, R.id.company_gv, "field 'mGvCompany'", MyGridView.class);
    newsView = Utils.findRequiredView(source, R.id.tv_clan_ass_news, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // opens only one screen; doClick passes the view through so onViewClicked can tell the entries
    // apart.
    newsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    memberView = Utils.findRequiredView(source, R.id.tv_clan_ass_member, "method 'onViewClicked'");
    memberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    volunteerView = Utils.findRequiredView(source, R.id.tv_clan_ass_volunteer, "method 'onViewClicked'");
    volunteerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    activityView = Utils.findRequiredView(source, R.id.tv_clan_ass_clan_activity, "method 'onViewClicked'");
    activityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    contactUsView = Utils.findRequiredView(source, R.id.tv_clan_ass_contact_us, "method 'onViewClicked'");
    contactUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    contributionView = Utils.findRequiredView(source, R.id.tv_contribution, "method 'onViewClicked'");
    contributionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    studentView = Utils.findRequiredView(source, R.id.tv_student, "method 'onViewClicked'");
    studentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    longevityView = Utils.findRequiredView(source, R.id.tv_longevity, "method 'onViewClicked'");
    longevityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company row is bound like the text entries and reaches the same onViewClicked switch.
    companyView = Utils.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    companyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClanAssociationActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the bound views.
    target.titleView = null;
    target.mGvCompany = null;

    // Each listener is removed before its field is nulled, so the views stop calling back into the
    // activity that the listeners still capture.
    newsView.setOnClickListener(null);
    newsView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    volunteerView.setOnClickListener(null);
    volunteerView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    contributionView.setOnClickListener(null);
    contributionView = null;
    studentView.setOnClickListener(null);
    studentView = null;
    longevityView.setOnClickListener(null);
    longevityView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
