/*
 * Binds the RecyclerView, container layout, "look more" text and its wrapper from the content view
 * into the CollectListPopWindow fields. It sets no click listeners, since the popup attaches its
 * own in bindListeners. unbind nulls the four fields and throws if it is called twice.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CollectListPopWindow_ViewBinding implements Unbinder {
  private CollectListPopWindow target;

  /**
   * Each lookup throws when its id is missing from source or has the wrong type, so construction
   * either fills every field or fails.
   */
  public CollectListPopWindow_ViewBinding(CollectListPopWindow target, View source) {
    this.target = target;

    target.rvCollectList = Utils.findRequiredViewAsType(source, R.id.rv_collect_list, "field 'rvCollectList'", RecyclerView.class);
    target.llPopCollectList = Utils.findRequiredViewAsType(source, R.id.ll_pop_collect_list, "field 'llPopCollectList'", LinearLayout.class);
    target.tvCollectLookMore = Utils.findRequiredViewAsType(source, R.id.tv_collect_look_more, "field 'tvCollectLookMore'", TextView.class);
    target.rlLookMore = Utils.findRequiredViewAsType(source, R.id.rl_look_more, "field 'rlLookMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectListPopWindow target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the popup's null check in hideLookMore skip work after unbinding.
    target.rvCollectList = null;
    target.llPopCollectList = null;
    target.tvCollectLookMore = null;
    target.rlLookMore = null;
  }
}
