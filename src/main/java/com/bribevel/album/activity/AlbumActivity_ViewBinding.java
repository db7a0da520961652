/*
 * Connects an AlbumActivity to the views of its layout. The constructor finds each required view
 * in source, casts it to the field's type and stores it on the target, and it attaches a click
 * handler on the create button that calls onViewClicked. unbind reverses this by clearing the
 * fields and that handler, and it can run only once.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View createAlbumView;

  /**
   * Each lookup fails with an exception naming the field if the id is absent or the view has
   * another type, so the layout must contain every id used below.
   */
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.noPhotoLl = Utils.findRequiredViewAsType(source, R.id.no_photo_ll, "field 'noPhotoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_album, "field 'createAlbum' and method 'onViewClicked'");
    target.createAlbum = Utils.castView(view, R.id.create_album, "field 'createAlbum'", TextView.class);
    // Kept so unbind can detach the click handler after the target's field has been cleared.
    createAlbumView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes a single
    // one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.headerView = null;
    target.footerView = null;
    target.noPhotoLl = null;
    target.createAlbum = null;
    target.pf = null;
    target.headerIv = null;

    createAlbumView.setOnClickListener(null);
    createAlbumView = null;
  }
}
