/*
 * Binds SearchView1's three fields by id and routes clicks on the cancel label and the clean icon
 * to its onClick through ButterKnife's debouncing listener. Both clickable views are kept in
 * fields so that unbind can detach their listeners after clearing the fields.
 */
package com.common.widght;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SearchView1_ViewBinding implements Unbinder {
  private SearchView1 target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View cancelView;
  private View cleanView;

  public SearchView1_ViewBinding(SearchView1 target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etSearch'", EditText.class);
    // A single lookup serves both the field and the click binding; castView then checks the type.
    View cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    this.cancelView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View cleanView = Utils.findRequiredView(source, R.id.iv_search_clean, "field 'ivSearchClean' and method 'onClick'");
    target.ivSearchClean = Utils.castView(cleanView, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
    this.cleanView = cleanView;
    cleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchView1 target = this.target;
    // Unbinding twice throws; the first call nulls target, which marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.ivSearchClean = null;

    // Removing the listeners stops clicks from reaching a view whose fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
