/*
 * Binding helper for StatisticsView. The six text fields are looked up by id, and the two
 * RelativeLayouts are stored as fields and also given click listeners that call onViewClicked with
 * the tapped view. unbind clears all eight fields and removes both listeners, and it throws if the
 * bindings were already cleared.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class StatisticsView_ViewBinding implements Unbinder {
  private StatisticsView target;

  private View bgView;

  private View rankView;

  public StatisticsView_ViewBinding(final StatisticsView target, View source) {
    this.target = target;

    View view;
    target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", MoneyTextView.class);
    target.addFee = Utils.findRequiredViewAsType(source, R.id.add_fee, "field 'addFee'", MoneyTextView.class);
    target.addFeeCount = Utils.findRequiredViewAsType(source, R.id.add_fee_count, "field 'addFeeCount'", MoneyTextView.class);
    target.bugBookFee = Utils.findRequiredViewAsType(source, R.id.bug_money, "field 'bugBookFee'", MoneyTextView.class);
    target.bugCount = Utils.findRequiredViewAsType(source, R.id.bug_count, "field 'bugCount'", MoneyTextView.class);
    // A view that is both a field and a click target is fetched once. castView then checks its
    // type for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rel_bg, "field 'relbg' and method 'onViewClicked'");
    target.relbg = Utils.castView(view, R.id.rel_bg, "field 'relbg'", RelativeLayout.class);
    // bgView keeps its own reference to this view, because unbind nulls target.relbg before it
    // removes the listener.
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps as for rel_bg: one lookup, one type check for relRank, and rankView kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rel_rank, "field 'relRank' and method 'onViewClicked'");
    target.relRank = Utils.castView(view, R.id.rel_rank, "field 'relRank'", RelativeLayout.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ranking = null;
    target.allMoney = null;
    target.addFee = null;
    target.addFeeCount = null;
    target.bugBookFee = null;
    target.bugCount = null;
    target.relbg = null;
    target.relRank = null;

    // Removing the listeners frees the anonymous classes that capture target.
    bgView.setOnClickListener(null);
    bgView = null;
    rankView.setOnClickListener(null);
    rankView = null;
  }
}
