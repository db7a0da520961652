/*
 * Binds MainActivity's bottom bar and two ViewStub views to its fields and nulls them on unbind. A
 * second unbind call throws IllegalStateException because target is cleared first.
 */
package com.milario.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.MainBottomBarView;
import com.alronor.app.alronor.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or is not of the given class, so all
    // three ids must exist in the layout.
    target.bottomBarView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomBarView'", MainBottomBarView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.viewStub2, "field 'viewStub2'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarView = null;
    target.viewStub = null;
    target.viewStub2 = null;
  }
}
