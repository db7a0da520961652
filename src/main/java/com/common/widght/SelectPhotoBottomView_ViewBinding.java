/*
 * Wires a SelectPhotoBottomView to its inflated layout: finds the preview label and the confirm
 * label, casts them to TextView, stores them on the target, and sends clicks on both to the
 * target's onViewClicked through debounced listeners. Its own copies of the two views let unbind()
 * detach those listeners after it has cleared the target's fields, and a second unbind() throws.
 */
package com.common.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectPhotoBottomView_ViewBinding implements Unbinder {
  private SelectPhotoBottomView target;

  private View viewPreviewPhoto;

  private View viewSelectedOk;

  public SelectPhotoBottomView_ViewBinding(SelectPhotoBottomView target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_preview_photo, "field 'tvPreviewPhoto' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and fails with the same field description
    // if it is not.
    target.tvPreviewPhoto = Utils.castView(view, R.id.tv_preview_photo, "field 'tvPreviewPhoto'", TextView.class);
    viewPreviewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_ok, "field 'tvSelectedOk' and method 'onViewClicked'");
    target.tvSelectedOk = Utils.castView(view, R.id.tv_selected_ok, "field 'tvSelectedOk'", TextView.class);
    viewSelectedOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoBottomView target = this.target;
    // After a successful unbind target is null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreviewPhoto = null;
    target.tvSelectedOk = null;

    // The listeners are removed through the binding's own fields, because the target's fields were
    // nulled just above.
    viewPreviewPhoto.setOnClickListener(null);
    viewPreviewPhoto = null;
    viewSelectedOk.setOnClickListener(null);
    viewSelectedOk = null;
  }
}
