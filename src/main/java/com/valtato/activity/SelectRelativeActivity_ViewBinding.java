/*
 * Finds the title bar and list views of SelectRelativeActivity by their ids and assigns them to
 * the activity's fields. unbind sets both back to null and throws if the bindings were already
 * cleared. No click listeners are bound here; that activity sets them itself.
 */
package com.valtato.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectRelativeActivity_ViewBinding implements Unbinder {
  private SelectRelativeActivity target;

  public SelectRelativeActivity_ViewBinding(SelectRelativeActivity target, View source) {
    this.target = target;

    // The ids used here differ from the other screens' titleView and rv, so they must match this
    // layout's names exactly or binding throws.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_select_relative, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_select_relative, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRelativeActivity target = this.target;
    // Clearing the stored target first means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
  }
}
