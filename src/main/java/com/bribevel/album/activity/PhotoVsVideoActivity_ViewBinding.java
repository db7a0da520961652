/*
 * Binds the tab title bar and the ViewPager of a PhotoVsVideoActivity from a layout root by id.
 * unbind clears both fields, and a second unbind throws IllegalStateException because the first
 * call drops the target.
 */
package com.bribevel.album.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TabLayoutTitleView;
import com.alronor.app.alronor.R;

public class PhotoVsVideoActivity_ViewBinding implements Unbinder {
  private PhotoVsVideoActivity target;

  public PhotoVsVideoActivity_ViewBinding(PhotoVsVideoActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type fails here, naming the field.
    target.tabLayoutTitleView = Utils.findRequiredViewAsType(source, R.id.tabLayoutTitleView, "field 'tabLayoutTitleView'", TabLayoutTitleView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PhotoVsVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutTitleView = null;
    target.vp = null;
  }
}
