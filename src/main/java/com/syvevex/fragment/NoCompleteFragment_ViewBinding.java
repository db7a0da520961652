/*
 * Finds the four views the fragment needs by id in its root view and assigns them to the
 * fragment's fields. unbind later clears those fields and the stored fragment reference. unbind
 * works once; a second call throws.
 */
package com.syvevex.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class NoCompleteFragment_ViewBinding implements Unbinder {
  private NoCompleteFragment target;

  public NoCompleteFragment_ViewBinding(NoCompleteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and the
    // quoted field name appears in its message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NoCompleteFragment target = this.target;
    // Because target is cleared on the first call, a second unbind finds null here and throws
    // rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.headerView = null;
    target.footerView = null;
    target.tipContent = null;
  }
}
