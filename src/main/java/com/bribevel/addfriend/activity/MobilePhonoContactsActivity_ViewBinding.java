/*
 * Binds MobilePhonoContactsActivity's view fields to views found by resource id in a source view,
 * and clears them again. The constructor assigns each of the five fields through a required
 * lookup. unbind sets the same fields to null and drops its reference to the activity.
 */
package com.bribevel.addfriend.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.shapeloading.LoadingView;
import com.alronor.app.alronor.R;

public class MobilePhonoContactsActivity_ViewBinding implements Unbinder {
  private MobilePhonoContactsActivity target;

  public MobilePhonoContactsActivity_ViewBinding(MobilePhonoContactsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadingView'", LoadingView.class);
    target.relLoading = Utils.findRequiredViewAsType(source, R.id.rel_loading, "field 'relLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MobilePhonoContactsActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
    target.noContent = null;
    target.loadingView = null;
    target.relLoading = null;
  }
}
