/*
 * Wires a SendForumBottomView to its inflated layout. Four views become fields on the target, the
 * count label and the extend container only as fields, and the video icon and clear button as both
 * fields and click sources. Four more ids are bound only for clicks. All six click sources share
 * one debounced listener type that forwards to the target's onViewClicked. The binding keeps each
 * click source in a private field, so unbind() can first clear the target's fields and then detach
 * every listener.
 */
package com.common.widght;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SendForumBottomView_ViewBinding implements Unbinder {
  private SendForumBottomView target;

  /**
   * Each of these six fields holds a view whose click listener this binding set, kept so unbind()
   * can remove that listener.
   */
  private View viewIvVideo;

  private View viewImageClear;

  private View viewKeyboard;

  private View viewAlbum;

  private View viewCamera;

  private View viewVideoMenu;

  public SendForumBottomView_ViewBinding(SendForumBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used here because
    // this label has no click handler.
    target.tvVideoNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_number, "field 'tvVideoNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clear, "field 'imageClear' and method 'onViewClicked'");
    target.imageClear = Utils.castView(view, R.id.image_clear, "field 'imageClear'", ImageView.class);
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same as the count label: a field only, so no listener is attached and no binding reference
    // is kept.
    target.extendMenuContainer = Utils.findRequiredViewAsType(source, R.id.extend_menu_container, "field 'extendMenuContainer'", FrameLayout.class);
    // Click-only view: the target has no field for it, so viewKeyboard is the only reference that
    // lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.fornm_jianpan, "method 'onViewClicked'");
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fornm_album, "method 'onViewClicked'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fornm_xiangji, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fornm_video, "method 'onViewClicked'");
    viewVideoMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SendForumBottomView target = this.target;
    // The target is cleared before the views, so a second call throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoNumber = null;
    target.ivVideo = null;
    target.imageClear = null;
    target.extendMenuContainer = null;

    // Each listener is removed before its reference is dropped; nulling the field first would
    // leave the listener attached.
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewVideoMenu.setOnClickListener(null);
    viewVideoMenu = null;
  }
}
