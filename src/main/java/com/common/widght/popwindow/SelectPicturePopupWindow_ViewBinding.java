/*
 * Links SelectPicturePopupWindow's two row fields to its layout. Click listeners on all five
 * action views call onViewClicked. The album, camera and cancel views get listeners but no field.
 * The views are kept so unbind can remove the listeners; a second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectPicturePopupWindow_ViewBinding implements Unbinder {
  private SelectPicturePopupWindow target;

  /**
   * Held only so unbind can clear the listeners.
   */
  private View lookBigPicView;
  private View recyclePicView;
  private View albumView;
  private View cameraView;
  private View cancelView;

  public SelectPicturePopupWindow_ViewBinding(final SelectPicturePopupWindow target,
      View source) {
    this.target = target;

    View view;
    // These two rows are both stored in fields, for the visibility toggle, and hooked to clicks.
    view = Utils.findRequiredView(source, R.id.ll_look_big_pic, "field 'llLookBigPic' and method 'onViewClicked'");
    target.llLookBigPic = Utils.castView(view, R.id.ll_look_big_pic, "field 'llLookBigPic'", LinearLayout.class);
    lookBigPicView = view;
    // Debouncing ignores clicks in quick succession, so one tap sends one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recycle_pic, "field 'llRecyclePic' and method 'onViewClicked'");
    target.llRecyclePic = Utils.castView(view, R.id.ll_recycle_pic, "field 'llRecyclePic'", LinearLayout.class);
    recyclePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because this view is not stored in a field.
    view = Utils.findRequiredView(source, R.id.tv_layout_album, "method 'onViewClicked'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPicturePopupWindow target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLookBigPic = null;
    target.llRecyclePic = null;

    // Removing listeners drops the views' references to the popup.
    lookBigPicView.setOnClickListener(null);
    lookBigPicView = null;
    recyclePicView.setOnClickListener(null);
    recyclePicView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
