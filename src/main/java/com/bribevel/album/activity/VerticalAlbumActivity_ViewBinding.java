/*
 * ButterKnife binder for VerticalAlbumActivity: the constructor looks up nine view fields by id in
 * the source and wires six views to onViewClicked(View), and unbind reverses both. Each clickable
 * view passes itself to the same handler, so the activity tells the clicks apart by the view it
 * receives. A view with only a handler, such as iv_share, gets no field in the activity. Lookups
 * of required views throw when the layout lacks an id, and the quoted text names the field or
 * method involved.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.video.view.VerticalViewPager;

public class VerticalAlbumActivity_ViewBinding implements Unbinder {
  private VerticalAlbumActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener.
   */
  private View viewBack;

  private View viewIvShare;

  private View viewHeader;

  private View viewIvMusic;

  private View viewPictureManager;

  private View viewOperation;

  public VerticalAlbumActivity_ViewBinding(final VerticalAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", VerticalViewPager.class);
    // The back id comes from com.bclc.picture.R rather than the app's R, and that view is stored
    // in the field name.
    view = Utils.findRequiredView(source, com.bclc.picture.R.id.back, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, com.bclc.picture.R.id.back, "field 'name'", TextView.class);
    viewBack = view;
    // Debounced, so rapid repeat clicks are dropped, and the clicked view is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // header is clickable and bound as a CircleImageView, and it shares the same handler as the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onViewClicked'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", CircleImageView.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.headerName, "field 'headerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // description is bound as a TextView here.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.picture_manager, "field 'pictureManager' and method 'onViewClicked'");
    target.pictureManager = Utils.castView(view, R.id.picture_manager, "field 'pictureManager'", TextView.class);
    viewPictureManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation, "field 'operation' and method 'onViewClicked'");
    target.operation = Utils.castView(view, R.id.operation, "field 'operation'", TextView.class);
    viewOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.currPageIndex = Utils.findRequiredViewAsType(source, R.id.curr_page_index, "field 'currPageIndex'", TextView.class);
    // iv_share is bound only for its click, and no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VerticalAlbumActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine view fields so the activity stops holding views after unbinding.
    target.vp = null;
    target.name = null;
    target.header = null;
    target.headerName = null;
    target.ivMusic = null;
    target.description = null;
    target.pictureManager = null;
    target.operation = null;
    target.currPageIndex = null;

    // Removing the six listeners stops the views from reaching the activity through the handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewPictureManager.setOnClickListener(null);
    viewPictureManager = null;
    viewOperation.setOnClickListener(null);
    viewOperation = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
