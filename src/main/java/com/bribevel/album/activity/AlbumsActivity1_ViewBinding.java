/*
 * Binds an AlbumsActivity1 to its layout by finding the required title view and folder list by id
 * and storing them in the activity. unbind nulls them once and throws if the binding was already
 * cleared.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AlbumsActivity1_ViewBinding implements Unbinder {
  private AlbumsActivity1 target;

  public AlbumsActivity1_ViewBinding(AlbumsActivity1 target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.albumsLv = Utils.findRequiredViewAsType(source, R.id.albums_lv, "field 'albumsLv'", ListView.class);
  }

  @Override
  public void unbind() {
    AlbumsActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.albumsLv = null;
  }
}
