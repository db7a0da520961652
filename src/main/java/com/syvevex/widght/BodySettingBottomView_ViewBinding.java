/*
 * ButterKnife binding for BodySettingBottomView that assigns the uploadCount and uploadCloud
 * fields and routes clicks on upload_cloud, import_picture and preview_picture to
 * target.onViewClicked. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind throws IllegalStateException if it is called twice.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class BodySettingBottomView_ViewBinding implements Unbinder {
  private BodySettingBottomView target;

  private View uploadCloudView;
  private View importPictureView;
  private View previewPictureView;

  public BodySettingBottomView_ViewBinding(final BodySettingBottomView target, View source) {
    this.target = target;

    View view;
    target.uploadCount = Utils.findRequiredViewAsType(source, R.id.upload_count, "field 'uploadCount'", TextView.class);
    // One lookup serves both the uploadCloud field and its click handler. findRequiredView fails
    // if the id is absent, and castView fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.upload_cloud, "field 'uploadCloud' and method 'onViewClicked'");
    target.uploadCloud = Utils.castView(view, R.id.upload_cloud, "field 'uploadCloud'", LinearLayout.class);
    uploadCloudView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before handing the
    // view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_picture, "method 'onViewClicked'");
    importPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_picture, "method 'onViewClicked'");
    previewPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BodySettingBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadCount = null;
    target.uploadCloud = null;

    // Clearing the listeners stops the views from keeping the old target reachable through these
    // anonymous classes.
    uploadCloudView.setOnClickListener(null);
    uploadCloudView = null;
    importPictureView.setOnClickListener(null);
    importPictureView = null;
    previewPictureView.setOnClickListener(null);
    previewPictureView = null;
  }
}
