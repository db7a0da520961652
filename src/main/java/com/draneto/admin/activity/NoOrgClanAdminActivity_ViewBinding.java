/*
 * Assigns NoOrgClanAdminActivity's title, list and empty-text fields from views found under the
 * given root view, and clears them on unbind. Each lookup is required, so a layout missing one of
 * these ids fails at binding time instead of leaving a null field to fail later. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.draneto.admin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NoOrgClanAdminActivity_ViewBinding implements Unbinder {
  private NoOrgClanAdminActivity target;

  public NoOrgClanAdminActivity_ViewBinding(NoOrgClanAdminActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NoOrgClanAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.noContent = null;
  }
}
