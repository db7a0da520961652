/*
 * Puts the family screen's views into the activity's fields and sends clicks on eight of them to
 * one onViewClicked handler. unbind undoes all of this. The constructor looks up each view by
 * resource id in the source hierarchy and fails if a view is missing or has the wrong type. Each
 * clickable view is also kept in a private field so unbind can later detach its listener. unbind
 * works only once: it clears the target reference first, then nulls every bound field on the
 * activity, then removes the listeners.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class SheFamilyActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, so a second unbind call throws
   * instead of clearing twice.
   */
  private SheFamilyActivity target;

  /**
   * These clickable views are held here only so unbind can remove their click listeners. By that
   * point unbind has already nulled the activity's own fields.
   */
  private View viewSheFamilyBack;
  private View viewSheFamilyLast;
  private View viewSheFamilyNext;
  private View viewNoJoin;
  private View viewNoCreate;
  private View viewCreate;
  private View viewYesJoin;
  private View viewYesCreate;

  public SheFamilyActivity_ViewBinding(final SheFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.pbSheFamily = Utils.findRequiredViewAsType(source, R.id.pb_she_family, "field 'pbSheFamily'", AVLoadingIndicatorView.class);
    // For clickable views, findRequiredView first fetches a plain View and castView then checks
    // its type. That single reference is stored on the target, kept in the private field and given
    // a listener. The description string names the field and method in the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_she_family_back, "field 'tvSheFamilyBack' and method 'onViewClicked'");
    target.tvSheFamilyBack = Utils.castView(view, R.id.tv_she_family_back, "field 'tvSheFamilyBack'", TextView.class);
    viewSheFamilyBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // accepted one, so a burst of taps reaches onViewClicked once. Each listener passes along the
    // clicked view, so the handler has to tell the eight sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSheFamilyTitle = Utils.findRequiredViewAsType(source, R.id.tv_she_family_title, "field 'tvSheFamilyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_she_family_last, "field 'tvSheFamilyLast' and method 'onViewClicked'");
    target.tvSheFamilyLast = Utils.castView(view, R.id.tv_she_family_last, "field 'tvSheFamilyLast'", TextView.class);
    viewSheFamilyLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSheFamilyCount = Utils.findRequiredViewAsType(source, R.id.tv_she_family_count, "field 'tvSheFamilyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_she_family_next, "field 'tvSheFamilyNext' and method 'onViewClicked'");
    target.tvSheFamilyNext = Utils.castView(view, R.id.tv_she_family_next, "field 'tvSheFamilyNext'", TextView.class);
    viewSheFamilyNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are fetched and type-checked in one call, and no private copy
    // is kept.
    target.rlFindRootBannerMore = Utils.findRequiredViewAsType(source, R.id.rl_find_root_banner_more, "field 'rlFindRootBannerMore'", RelativeLayout.class);
    target.ftvSheFamily = Utils.findRequiredViewAsType(source, R.id.ftv_she_family, "field 'ftvSheFamily'", FamilyTreeView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_join, "field 'tvNoJoin' and method 'onViewClicked'");
    target.tvNoJoin = Utils.castView(view, R.id.tv_no_join, "field 'tvNoJoin'", TextView.class);
    viewNoJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_create, "field 'tvNoCreate' and method 'onViewClicked'");
    target.tvNoCreate = Utils.castView(view, R.id.tv_no_create, "field 'tvNoCreate'", TextView.class);
    viewNoCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes_join, "field 'tvYesJoin' and method 'onViewClicked'");
    target.tvYesJoin = Utils.castView(view, R.id.tv_yes_join, "field 'tvYesJoin'", TextView.class);
    viewYesJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes_create, "field 'tvYesCreate' and method 'onViewClicked'");
    target.tvYesCreate = Utils.castView(view, R.id.tv_yes_create, "field 'tvYesCreate'", TextView.class);
    viewYesCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llYes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'llYes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SheFamilyActivity target = this.target;
    // This guard stops a second unbind. The reference is cleared before any other work, so a
    // repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbSheFamily = null;
    target.tvSheFamilyBack = null;
    target.tvSheFamilyTitle = null;
    target.tvSheFamilyLast = null;
    target.tvSheFamilyCount = null;
    target.tvSheFamilyNext = null;
    target.rlFindRootBannerMore = null;
    target.ftvSheFamily = null;
    target.tvNoJoin = null;
    target.tvNoCreate = null;
    target.llNo = null;
    target.tvCreate = null;
    target.tvYesJoin = null;
    target.tvYesCreate = null;
    target.llYes = null;

    // The private copies are used here because the activity's fields were already nulled above.
    // Each listener is removed before its reference is dropped.
    viewSheFamilyBack.setOnClickListener(null);
    viewSheFamilyBack = null;
    viewSheFamilyLast.setOnClickListener(null);
    viewSheFamilyLast = null;
    viewSheFamilyNext.setOnClickListener(null);
    viewSheFamilyNext = null;
    viewNoJoin.setOnClickListener(null);
    viewNoJoin = null;
    viewNoCreate.setOnClickListener(null);
    viewNoCreate = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewYesJoin.setOnClickListener(null);
    viewYesJoin = null;
    viewYesCreate.setOnClickListener(null);
    viewYesCreate = null;
  }
}
