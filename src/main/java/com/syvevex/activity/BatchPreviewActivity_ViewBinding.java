/*
 * Binds the preview screen's three view fields from the given root view and clears them again on
 * unbind.
 */
package com.syvevex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.viewpager.HackyViewPager;
import com.syvevex.widght.PreViewBottomView;
import com.syvevex.widght.PreViewTitleView;
import com.alronor.app.alronor.R;

public class BatchPreviewActivity_ViewBinding implements Unbinder {
  private BatchPreviewActivity target;

  public BatchPreviewActivity_ViewBinding(BatchPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type; the quoted field
    // name goes into that error message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
    target.preViewTitleView = Utils.findRequiredViewAsType(source, R.id.previewTitle, "field 'preViewTitleView'", PreViewTitleView.class);
    target.preViewBottomView = Utils.findRequiredViewAsType(source, R.id.previewBottom, "field 'preViewBottomView'", PreViewBottomView.class);
  }

  @Override
  public void unbind() {
    BatchPreviewActivity target = this.target;
    // A second unbind call throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.preViewTitleView = null;
    target.preViewBottomView = null;
  }
}
