/*
 * Binds an UploadPhotoActivity to its layout. The constructor finds nine views by id, checks their
 * widget types, stores them in the activity's fields and wires a click on albumPrivate to
 * onViewClicked. unbind reverses all of it: it nulls the fields and removes that listener, and it
 * can run only once per instance.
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
import com.draneto.mycenter.utils.PictureUploadButton;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  private UploadPhotoActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View albumPrivateView;

  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'albumName'", EditText.class);
    target.tvNameLength = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tvNameLength'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    // albumPrivate is fetched first as a plain View, so the same view can take the listener, and
    // then cast to TextView. DebouncingOnClickListener drops a click that comes too soon after one
    // it just handled.
    view = Utils.findRequiredView(source, R.id.albumPrivate, "field 'albumPrivate' and method 'onViewClicked'");
    target.albumPrivate = Utils.castView(view, R.id.albumPrivate, "field 'albumPrivate'", TextView.class);
    albumPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_albumName, "field 'tvAlbumName'", TextView.class);
    target.tvAlbumPermission = Utils.findRequiredViewAsType(source, R.id.tv_albumPermission, "field 'tvAlbumPermission'", TextView.class);
    target.mFloatView = Utils.findRequiredViewAsType(source, R.id.image_upload_button, "field 'mFloatView'", PictureUploadButton.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadPhotoActivity target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.albumName = null;
    target.tvNameLength = null;
    target.description = null;
    target.albumPrivate = null;
    target.tvAlbumName = null;
    target.tvAlbumPermission = null;
    target.mFloatView = null;
    target.llProgress = null;

    // Removing the listener means the view no longer holds the activity through this binding.
    albumPrivateView.setOnClickListener(null);
    albumPrivateView = null;
  }
}
