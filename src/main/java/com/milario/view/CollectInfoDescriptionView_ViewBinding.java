/*
 * Looks up the four fields of CollectInfoDescriptionView under the given root and clears them
 * again. Each lookup throws when its id is missing, and etCollectInfo is cast to CustomEditText,
 * so the layout must hold that type at that id. unbind drops the target first, so a second call
 * throws IllegalStateException.
 */
package com.milario.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CollectInfoDescriptionView_ViewBinding implements Unbinder {
  private CollectInfoDescriptionView target;

  public CollectInfoDescriptionView_ViewBinding(CollectInfoDescriptionView target, View source) {
    this.target = target;

    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    target.etCollectInfo = Utils.findRequiredViewAsType(source, R.id.et_collect_info, "field 'etCollectInfo'", CustomEditText.class);
    target.tvCollectInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_info_count, "field 'tvCollectInfoCount'", TextView.class);
    target.llAddDescriptionShow = Utils.findRequiredViewAsType(source, R.id.ll_add_description_show, "field 'llAddDescriptionShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectInfoDescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollectTitle = null;
    target.etCollectInfo = null;
    target.tvCollectInfoCount = null;
    target.llAddDescriptionShow = null;
  }
}
