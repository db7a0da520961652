/*
 * Connects MakeAlbumActivity to its layout when ButterKnife.bind runs on it. It fills the
 * activity's title and pager fields and routes clicks on the four setting buttons to the
 * activity's onViewClicked. The button views are kept so unbind can detach their listeners and
 * clear every reference.
 */
package com.bribevel.album.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.jazzviewpager.JazzViewPager;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class MakeAlbumActivity_ViewBinding implements Unbinder {
  private MakeAlbumActivity target;

  private View changeMusicView;

  private View settingThemeView;

  private View settingFilterView;

  private View settingCoverView;

  /**
   * Each lookup fails with a message naming the field or method if the view is missing from the
   * layout. DebouncingOnClickListener drops extra clicks that arrive in quick succession, ahead of
   * the activity's own throttle.
   */
  public MakeAlbumActivity_ViewBinding(final MakeAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mJazz = Utils.findRequiredViewAsType(source, R.id.jazz, "field 'mJazz'", JazzViewPager.class);
    view = Utils.findRequiredView(source, R.id.change_music, "method 'onViewClicked'");
    changeMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_theme, "method 'onViewClicked'");
    settingThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_filter, "method 'onViewClicked'");
    settingFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cover, "method 'onViewClicked'");
    settingCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first. The activity's view fields are
   * nulled and each button loses its listener, so the views no longer keep the activity reachable.
   */
  @Override
  public void unbind() {
    MakeAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mJazz = null;

    changeMusicView.setOnClickListener(null);
    changeMusicView = null;
    settingThemeView.setOnClickListener(null);
    settingThemeView = null;
    settingFilterView.setOnClickListener(null);
    settingFilterView = null;
    settingCoverView.setOnClickListener(null);
    settingCoverView = null;
  }
}
