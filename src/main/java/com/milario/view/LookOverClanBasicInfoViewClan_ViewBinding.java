/*
 * Generated binding for LookOverClanBasicInfoViewClan. Its constructor looks up the detail text,
 * biography text and list views by id and stores them in the target's fields, failing if any is
 * absent or of the wrong type. unbind clears those fields and may be called only once.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanBasicInfoViewClan_ViewBinding implements Unbinder {
  private LookOverClanBasicInfoViewClan target;

  public LookOverClanBasicInfoViewClan_ViewBinding(LookOverClanBasicInfoViewClan target,
      View source) {
    this.target = target;

    target.tvDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_info1, "field 'tvDetailInfo'", TextView.class);
    target.tvPersonalBiography = Utils.findRequiredViewAsType(source, R.id.tv_personal_biography, "field 'tvPersonalBiography'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_look_over_clan_basic_info, "field 'listView'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    LookOverClanBasicInfoViewClan target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailInfo = null;
    target.tvPersonalBiography = null;
    target.listView = null;
  }
}
