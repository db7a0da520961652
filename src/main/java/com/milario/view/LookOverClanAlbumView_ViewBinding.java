/*
 * Connects LookOverClanAlbumView's fields to views in its inflated layout by id, and sends taps on
 * the "more" text to onViewClicked. unbind undoes both steps.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanAlbumView_ViewBinding implements Unbinder {
  private LookOverClanAlbumView target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View photoMoreView;

  public LookOverClanAlbumView_ViewBinding(final LookOverClanAlbumView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_look_over_photo_more, "field 'tvLookOverPhotoMore' and method 'onViewClicked'");
    target.tvLookOverPhotoMore = Utils.castView(view, R.id.tv_look_over_photo_more, "field 'tvLookOverPhotoMore'", TextView.class);
    photoMoreView = view;
    // ButterKnife's debouncing listener drops repeated clicks before onViewClicked runs, and
    // onViewClicked then applies its own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvLookOver = Utils.findRequiredViewAsType(source, R.id.rv_look_over, "field 'rvLookOver'", RecyclerView.class);
    target.clLookOverPhoto = Utils.findRequiredViewAsType(source, R.id.cl_look_over_photo, "field 'clLookOverPhoto'", ConstraintLayout.class);
    target.tvLookOverPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_look_over_photo_album, "field 'tvLookOverPhotoAlbum'", TextView.class);
  }

  @Override
  public void unbind() {
    LookOverClanAlbumView target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLookOverPhotoMore = null;
    target.rvLookOver = null;
    target.clLookOverPhoto = null;
    target.tvLookOverPhotoAlbum = null;

    photoMoreView.setOnClickListener(null);
    photoMoreView = null;
  }
}
