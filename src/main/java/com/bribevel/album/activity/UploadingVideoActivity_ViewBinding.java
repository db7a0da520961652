/*
 * ButterKnife binder for UploadingVideoActivity: the constructor finds each required view in the
 * source by id and stores it in the activity's fields, and unbind clears them. The albumPrivate
 * view also gets a debouncing click listener that calls onViewClicked.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ArrowDownloadButton;

public class UploadingVideoActivity_ViewBinding implements Unbinder {
  private UploadingVideoActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewAlbumPrivate;

  public UploadingVideoActivity_ViewBinding(final UploadingVideoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.videoName, "field 'videoName'", EditText.class);
    target.tvNameLength = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tvNameLength'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    // findRequiredView throws if the layout lacks this id, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.albumPrivate, "field 'albumPrivate' and method 'onViewClicked'");
    target.albumPrivate = Utils.castView(view, R.id.albumPrivate, "field 'albumPrivate'", TextView.class);
    viewAlbumPrivate = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mFloatView = Utils.findRequiredViewAsType(source, R.id.arrow_download_button, "field 'mFloatView'", ArrowDownloadButton.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadingVideoActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.videoName = null;
    target.tvNameLength = null;
    target.description = null;
    target.albumPrivate = null;
    target.mFloatView = null;
    target.llProgress = null;

    // Detaching the listener drops its reference to the activity.
    viewAlbumPrivate.setOnClickListener(null);
    viewAlbumPrivate = null;
  }
}
