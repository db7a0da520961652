/*
 * Connects DataTableView to the required title and body containers of its inflated layout and
 * clears both on unbind. A second unbind throws because the target reference was already cleared.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class DataTableView_ViewBinding implements Unbinder {
  private DataTableView target;

  public DataTableView_ViewBinding(DataTableView target, View source) {
    this.target = target;

    target.llTableTitle = Utils.findRequiredViewAsType(source, R.id.ll_table_title, "field 'llTableTitle'", LinearLayout.class);
    target.llTableBody = Utils.findRequiredViewAsType(source, R.id.ll_table_body, "field 'llTableBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DataTableView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTableTitle = null;
    target.llTableBody = null;
  }
}
