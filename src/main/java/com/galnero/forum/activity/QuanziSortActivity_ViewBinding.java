/*
 * Connects a forum-category screen to its layout: the constructor looks up five views in the given
 * root by id and stores them in the activity's fields, and unbind() later sets those fields back
 * to null. The lookups must succeed, so a layout without one of these ids fails at bind time
 * rather than leaving a field null.
 */
package com.galnero.forum.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class QuanziSortActivity_ViewBinding implements Unbinder {
  private QuanziSortActivity target;

  public QuanziSortActivity_ViewBinding(QuanziSortActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.leftLv = Utils.findRequiredViewAsType(source, R.id.left_lv, "field 'leftLv'", ListView.class);
    target.rightLv = Utils.findRequiredViewAsType(source, R.id.right_lv, "field 'rightLv'", ListView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
  }

  @Override
  public void unbind() {
    QuanziSortActivity target = this.target;
    // Clearing target first means a second unbind() call throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.leftLv = null;
    target.rightLv = null;
    target.headerView = null;
    target.footerView = null;
  }
}
