/*
 * Connects the five view fields of ConnectionTypeFragment to views found by id in the source view,
 * failing through ButterKnife's Utils when a view is missing or has the wrong type. unbind sets
 * them back to null and is allowed only once per binding.
 */
package com.quarevex.connection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;

public class ConnectionTypeFragment_ViewBinding implements Unbinder {
  private ConnectionTypeFragment fragment;

  @UiThread
  public ConnectionTypeFragment_ViewBinding(ConnectionTypeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    fragment.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
    fragment.bsv = Utils.findRequiredViewAsType(source, R.id.bsv, "field 'bsv'", BounceScrollView.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConnectionTypeFragment target = fragment;
    // Calling unbind twice on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first marks this binding as used.
    fragment = null;

    // The fragment's null checks in its response callback rely on these fields being cleared.
    target.searchView = null;
    target.rv = null;
    target.noContent = null;
    target.bsv = null;
    target.titleView = null;
  }
}
