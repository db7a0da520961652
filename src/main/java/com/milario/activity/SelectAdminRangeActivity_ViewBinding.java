/*
 * Binds SelectAdminRangeActivity's views by id and routes clicks on tv_cancel to its
 * onViewClicked. On unbind it clears the fields and detaches that click listener.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectAdminRangeActivity_ViewBinding implements Unbinder {
  private SelectAdminRangeActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View cancelView;

  public SelectAdminRangeActivity_ViewBinding(final SelectAdminRangeActivity target, View source) {
    this.target = target;

    View view;
    target.etQueryMessage = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etQueryMessage'", EditText.class);
    // The view is looked up once and then cast, because it serves both the tvCancel field and the
    // click handler; the quoted text names both in any error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives in quick succession after
    // another, so a fast double tap starts one search instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvAdminSearch = Utils.findRequiredViewAsType(source, R.id.rv_admin_search, "field 'rvAdminSearch'", RecyclerView.class);
    target.llAdminSearch = Utils.findRequiredViewAsType(source, R.id.ll_admin_search, "field 'llAdminSearch'", LinearLayout.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_select_admin_range, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    SelectAdminRangeActivity target = this.target;
    // Throws if the bindings were already cleared; target is nulled before the fields, so a
    // repeated call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQueryMessage = null;
    target.tvCancel = null;
    target.rvAdminSearch = null;
    target.llAdminSearch = null;
    target.tvSearchTitle = null;
    target.titleView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
