/*
 * Wires an AlbumSettingActivity to its layout. The constructor finds six required views by id,
 * stores them in the activity's fields and attaches a click handler to the privacy view. unbind
 * reverses this once by nulling those fields and detaching that listener.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AlbumSettingActivity_ViewBinding implements Unbinder {
  private AlbumSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the privacy view.
   */
  private View viewAlbumPrivate;

  public AlbumSettingActivity_ViewBinding(final AlbumSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.etAlbumName = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'etAlbumName'", EditText.class);
    target.tvNameLength = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tvNameLength'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.albumPrivate, "field 'albumPrivate' and method 'onViewClicked'");
    target.albumPrivate = Utils.castView(view, R.id.albumPrivate, "field 'albumPrivate'", TextView.class);
    viewAlbumPrivate = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after an earlier one,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_albumName, "field 'tvAlbumName'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumSettingActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a second unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etAlbumName = null;
    target.tvNameLength = null;
    target.description = null;
    target.albumPrivate = null;
    target.tvAlbumName = null;

    viewAlbumPrivate.setOnClickListener(null);
    viewAlbumPrivate = null;
  }
}
