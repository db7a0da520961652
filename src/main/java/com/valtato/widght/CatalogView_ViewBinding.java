/*
 * Binds CatalogView's label field to the required tv_catalog child and clears it on unbind. A
 * second unbind throws because the target reference has already been cleared.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CatalogView_ViewBinding implements Unbinder {
  private CatalogView target;

  public CatalogView_ViewBinding(CatalogView target, View source) {
    this.target = target;

    target.tvCataLog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCataLog'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogView target = this.target;
    // Copying to a local before nulling the field lets the method still clear the view's label
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCataLog = null;
  }
}
