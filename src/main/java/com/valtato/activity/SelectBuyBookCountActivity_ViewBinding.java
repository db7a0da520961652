/*
 * Looks up the title bar and the list by id under the given root and assigns them to
 * SelectBuyBookCountActivity, throwing if either is missing or of another class. unbind clears
 * both fields and throws IllegalStateException if it is called a second time.
 */
package com.valtato.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectBuyBookCountActivity_ViewBinding implements Unbinder {
  private SelectBuyBookCountActivity target;

  public SelectBuyBookCountActivity_ViewBinding(SelectBuyBookCountActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectBuyBookCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
  }
}
