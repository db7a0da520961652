/*
 * Binds the activity's four views by id and routes taps on the image to onViewClicked through a
 * debouncing click listener. unbind clears those fields and the listener, and a second unbind
 * throws.
 */
package com.syvevex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.imageview.TouchImageView;
import com.syvevex.widght.ImageSettingBottomView;
import com.syvevex.widght.ImageSettingCenterView;
import com.syvevex.widght.ImageSettingTopView;
import com.alronor.app.alronor.R;

public class ImageSettingActivity_ViewBinding implements Unbinder {
  private ImageSettingActivity target;

  private View selectImageView;

  public ImageSettingActivity_ViewBinding(final ImageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onViewClicked'");
    target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'", TouchImageView.class);
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", ImageSettingTopView.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.centerView, "field 'centerView'", ImageSettingCenterView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", ImageSettingBottomView.class);
  }

  @Override
  public void unbind() {
    ImageSettingActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImage = null;
    target.topView = null;
    target.centerView = null;
    target.bottomView = null;

    // Removing the listener stops taps from reaching the activity after unbinding.
    selectImageView.setOnClickListener(null);
    selectImageView = null;
  }
}
