/*
 * Wires a SearchView to its inflated layout: finds the query field and the clear button by id,
 * stores them on the target's fields, and sends clicks on both to the target's one onViewClicked
 * handler through debounced listeners. The binding keeps its own references to the two clicked
 * views, so unbind() can still remove their listeners after it has nulled the target's fields.
 * Calling unbind() a second time throws.
 */
package com.common.widght;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View viewQueryMessage;

  private View viewSearchClear;

  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.query_message, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.query_message, "field 'search'", EditText.class);
    viewQueryMessage = view;
    // Both views share one handler, so onViewClicked must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'clearSearch' and method 'onViewClicked'");
    target.clearSearch = Utils.castView(view, R.id.search_clear, "field 'clearSearch'", ImageButton.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    // target is nulled on the first call, so this check is what makes a second unbind fail fast
    // instead of acting on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clearSearch = null;

    viewQueryMessage.setOnClickListener(null);
    viewQueryMessage = null;
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
  }
}
