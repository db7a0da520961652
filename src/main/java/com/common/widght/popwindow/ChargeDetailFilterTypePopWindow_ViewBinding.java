/*
 * Binding for ChargeDetailFilterTypePopWindow. It finds the required RecyclerView with id rv in
 * source and stores it in the popup's rv field. unbind clears that field and throws
 * IllegalStateException if it is called again after the first time.
 */
package com.common.widght.popwindow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ChargeDetailFilterTypePopWindow_ViewBinding implements Unbinder {
  private ChargeDetailFilterTypePopWindow target;

  public ChargeDetailFilterTypePopWindow_ViewBinding(ChargeDetailFilterTypePopWindow target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeDetailFilterTypePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
