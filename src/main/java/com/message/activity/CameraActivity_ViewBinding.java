/*
 * ButterKnife binding that finds the required JCameraView in the source view and stores it in the
 * activity's jCameraView field.
 */
package com.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.jcameraview.JCameraView;
import com.alronor.app.alronor.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.j_camera_view, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // Clearing target first makes a second unbind fail here with IllegalStateException instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
