package com.galnero.org.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

/**
 * Assigns VolunteerActivity's seven bound view fields from a source view by layout id and sets
 * them back to null on unbind. It attaches no listeners, so the binding holds only the activity
 * reference between construction and unbind.
 */
public class VolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by unbind; null means this binding has already been released.
   */
  private VolunteerActivity target;

  public VolunteerActivity_ViewBinding(VolunteerActivity target, View source) {
    this.target = target;

    // Each lookup throws at construction if its id is missing from the layout or the view has
    // another class.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TitleView.class);
    target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
    target.volunteerbang = Utils.findRequiredViewAsType(source, R.id.volunteerbang, "field 'volunteerbang'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VolunteerActivity target = this.target;
    // Throws on a second unbind, since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.footerView = null;
    target.rv = null;
    target.titleView = null;
    target.pf = null;
    target.volunteerbang = null;
    target.noContent = null;
  }
}
