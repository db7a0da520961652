/*
 * Connects SelectBuyBookPersonActivity to its layout: it finds the title, list, total text and
 * search views by id and puts them into the activity's fields. It also sends clicks on the submit
 * button to onViewClicked through a debouncing listener. unbind reverses every assignment and may
 * run only once.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectBuyBookPersonActivity_ViewBinding implements Unbinder {
  private SelectBuyBookPersonActivity target;

  private View viewPayCommit;

  public SelectBuyBookPersonActivity_ViewBinding(final SelectBuyBookPersonActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a changed layout fails at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.payTotal = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'payTotal'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.pay_commit, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener later.
    viewPayCommit = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, which keeps a double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectBuyBookPersonActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.payTotal = null;
    target.searchView = null;

    // Removing the listener drops the button's reference to the activity held through the
    // anonymous class.
    viewPayCommit.setOnClickListener(null);
    viewPayCommit = null;
  }
}
