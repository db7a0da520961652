/*
 * Connects OpenClanSearchActivity's annotated fields to views in its layout and wires the search
 * button's click to the activity's onClick. The constructor finds each view by id, assigns it to
 * the matching field and keeps the button view, so unbind can null every field and also remove the
 * button's click listener.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class OpenClanSearchActivity_ViewBinding implements Unbinder {
  private OpenClanSearchActivity target;

  /**
   * Kept so unbind can remove the listener from this view after the target's fields are cleared.
   */
  private View viewSearchDone;

  public OpenClanSearchActivity_ViewBinding(final OpenClanSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearch'", EditText.class);
    // The button view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_search_done, "field 'tvSearchDone' and method 'onClick'");
    target.tvSearchDone = Utils.castView(view, R.id.tv_search_done, "field 'tvSearchDone'", TextView.class);
    viewSearchDone = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_payment_add_person_cost, "field 'rv'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OpenClanSearchActivity target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchDone = null;
    target.tvSearchResultCount = null;
    target.rv = null;
    target.tvNoContent = null;
    target.rlNoContent = null;

    // Removes the click listener, so the button no longer calls into the unbound activity.
    viewSearchDone.setOnClickListener(null);
    viewSearchDone = null;
  }
}
