/*
 * Looks up the pager, title view and bottom view by id in the given root and stores them in the
 * activity's fields; unbind sets them to null and throws on a second call.
 */
package com.syvevex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.viewpager.HackyViewPager;
import com.syvevex.widght.PreViewBottomView;
import com.syvevex.widght.PreViewTitleView;
import com.alronor.app.alronor.R;

public class ImagePreview3_ViewBinding implements Unbinder {

  private ImagePreview3 target;

  public ImagePreview3_ViewBinding(ImagePreview3 target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
    target.titleView = Utils.findRequiredViewAsType(source,R.id.previewTitle,"field 'titleView'",PreViewTitleView.class);
    target.bottomView = Utils.findRequiredViewAsType(source,R.id.previewBottom,"field 'bottomView'",PreViewBottomView.class);
  }

  @Override
  public void unbind() {
    ImagePreview3 target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vp = null;
    target.titleView = null;
    target.bottomView = null;
  }
}
