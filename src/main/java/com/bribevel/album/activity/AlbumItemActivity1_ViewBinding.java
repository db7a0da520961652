/*
 * Attaches the grid, title bar and bottom selection bar of the picker layout to an
 * AlbumItemActivity1, and unbind clears them again. Each lookup throws if the id is missing or the
 * view has another type. A second unbind throws because target is already null.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SelectPhotoBottomView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AlbumItemActivity1_ViewBinding implements Unbinder {
  private AlbumItemActivity1 target;

  public AlbumItemActivity1_ViewBinding(AlbumItemActivity1 target, View source) {
    this.target = target;

    target.albumGv = Utils.findRequiredViewAsType(source, R.id.albums_gv, "field 'albumGv'", GridView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.selectPhotoBottomView = Utils.findRequiredViewAsType(source, R.id.selectPhoto, "field 'selectPhotoBottomView'", SelectPhotoBottomView.class);
  }

  @Override
  public void unbind() {
    AlbumItemActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumGv = null;
    target.titleView = null;
    target.selectPhotoBottomView = null;
  }
}
