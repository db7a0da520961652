/*
 * Wires the five views of the area-code selection screen into the activity's fields by resource
 * ID, and clears them again in unbind. The constructor needs a source view whose layout already
 * contains all five IDs. unbind may run only once.
 */
package com.login.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.MyContactNumberView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.ui.LetterTipView;
import com.alronor.app.alronor.R;

public class SelectAreaCodeActivity_ViewBinding implements Unbinder {
  private SelectAreaCodeActivity target;

  public SelectAreaCodeActivity_ViewBinding(SelectAreaCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view has another
    // class, so a layout mismatch fails here at bind time rather than later on use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.areaLv = Utils.findRequiredViewAsType(source, R.id.area_lv, "field 'areaLv'", ListView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.city_location_bar, "field 'indexBar'", MyContactNumberView.class);
    target.letterTipView = Utils.findRequiredViewAsType(source, R.id.letterTip, "field 'letterTipView'", LetterTipView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared; a second unbind then finds null and throws.
    SelectAreaCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.searchView = null;
    target.areaLv = null;
    target.indexBar = null;
    target.letterTipView = null;
  }
}
