/*
 * Connects AlbumOperationPopWindow to its inflated menu layout. For each of the three ids it finds
 * the required view, casts it to TextView into the matching popup field, and attaches a
 * DebouncingOnClickListener that forwards the click to onViewClicked. The views are also kept here
 * so that unbind can detach every listener. unbind clears the popup's fields and its own
 * references, and it may run only once; the null target left by the first call makes a second call
 * throw IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AlbumOperationPopWindow_ViewBinding implements Unbinder {
  private AlbumOperationPopWindow target;

  private View editAlbumView;

  private View settingAlbumView;

  private View deleteAlbumView;

  public AlbumOperationPopWindow_ViewBinding(final AlbumOperationPopWindow target, View source) {
    this.target = target;

    View view;
    // Each view is both a bound field and a click source, so it is fetched once with
    // findRequiredView and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.editAlbum, "field 'editAlbum' and method 'onViewClicked'");
    target.editAlbum = Utils.castView(view, R.id.editAlbum, "field 'editAlbum'", TextView.class);
    editAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingAlbum, "field 'settingAlbum' and method 'onViewClicked'");
    target.settingAlbum = Utils.castView(view, R.id.settingAlbum, "field 'settingAlbum'", TextView.class);
    settingAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAlbum, "field 'deleteAlbum' and method 'onViewClicked'");
    target.deleteAlbum = Utils.castView(view, R.id.deleteAlbum, "field 'deleteAlbum'", TextView.class);
    deleteAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumOperationPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the guard above catches any repeated unbind.
    this.target = null;

    target.editAlbum = null;
    target.settingAlbum = null;
    target.deleteAlbum = null;

    // Each listener closure captures target. Clearing the listeners stops the menu views from
    // keeping the popup reachable.
    editAlbumView.setOnClickListener(null);
    editAlbumView = null;
    settingAlbumView.setOnClickListener(null);
    settingAlbumView = null;
    deleteAlbumView.setOnClickListener(null);
    deleteAlbumView = null;
  }
}
