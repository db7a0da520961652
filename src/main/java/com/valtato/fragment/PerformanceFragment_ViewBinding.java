/*
 * Connects the performance fragment to its inflated layout: the constructor looks up each required
 * child by id, stores it in the fragment's fields, and attaches debounced click listeners that
 * call the fragment's two handlers. unbind reverses this by clearing those fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.valtato.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtato.widght.MoneyTextView;
import com.valtato.widght.StatisticsView;
import com.alronor.app.alronor.R;

public class PerformanceFragment_ViewBinding implements Unbinder {
  private PerformanceFragment target;

  /**
   * Kept so unbind can remove the listener from the same view after the fragment's fields have
   * been cleared.
   */
  private View viewClUnIntoClan;

  /**
   * This row is bound only for its click, so this reference is the only handle to it that unbind
   * can use.
   */
  private View viewAllShareBenefit;

  public PerformanceFragment_ViewBinding(final PerformanceFragment target, View source) {
    this.target = target;

    View view;
    target.statisticsToday = Utils.findRequiredViewAsType(source, R.id.statistics1, "field 'statisticsToday'", StatisticsView.class);
    target.statisticsTotal = Utils.findRequiredViewAsType(source, R.id.statistics2, "field 'statisticsTotal'", StatisticsView.class);
    target.todayBenefit = Utils.findRequiredViewAsType(source, R.id.today_benefit, "field 'todayBenefit'", MoneyTextView.class);
    target.allBenefit = Utils.findRequiredViewAsType(source, R.id.all_benefit, "field 'allBenefit'", MoneyTextView.class);
    // One lookup serves both the ConstraintLayout field and the click handler, so the listener is
    // attached to the same view the field holds.
    view = Utils.findRequiredView(source, R.id.cl_un_into_clan, "field 'clUnInfoClan' and method 'onClick'");
    target.clUnInfoClan = Utils.castView(view, R.id.cl_un_into_clan, "field 'clUnInfoClan'", ConstraintLayout.class);
    viewClUnIntoClan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvUnIntoClan = Utils.findRequiredViewAsType(source, R.id.tv_un_into_clan, "field 'tvUnIntoClan'", TextView.class);
    // The error text names only the method because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_all_share_benefit, "method 'onViewClicked'");
    viewAllShareBenefit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceFragment target = this.target;
    // Clearing target first means a second unbind call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisticsToday = null;
    target.statisticsTotal = null;
    target.todayBenefit = null;
    target.allBenefit = null;
    target.clUnInfoClan = null;
    target.tvUnIntoClan = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the fragment.
    viewClUnIntoClan.setOnClickListener(null);
    viewClUnIntoClan = null;
    viewAllShareBenefit.setOnClickListener(null);
    viewAllShareBenefit = null;
  }
}
