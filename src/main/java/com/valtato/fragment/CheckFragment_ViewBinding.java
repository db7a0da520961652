/*
 * Connects CheckFragment to its layout: the constructor finds each view by id in source, casts it,
 * stores it in the fragment's field, and gives each of the five clickable views a click listener
 * that forwards to the fragment's single onClick. ButterKnife.bind in CheckFragment.initViews
 * creates this object. The clickable views are also kept here so unbind can remove their listeners
 * after clearing every field.
 */
package com.valtato.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.ZoomButton;
import com.alronor.app.alronor.R;

public class CheckFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CheckFragment target;

  /**
   * The five clickable views are kept only so unbind can detach their listeners.
   */
  private View collectStraightView;

  private View collectOffshootView;

  private View screenShootView;

  private View checkOutMainView;

  private View checkOutOtherView;

  /**
   * A missing id or wrong view type makes the lookup throw, and the description string names the
   * field and method in that error.
   */
  public CheckFragment_ViewBinding(final CheckFragment target, View source) {
    this.target = target;

    View view;
    target.rvInfoCheckOut = Utils.findRequiredViewAsType(source, R.id.rv_info_check_out, "field 'rvInfoCheckOut'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cv_collect_straight, "field 'cvCollectStraight' and method 'onClick'");
    target.cvCollectStraight = Utils.castView(view, R.id.cv_collect_straight, "field 'cvCollectStraight'", CardView.class);
    collectStraightView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_collect_offshoot, "field 'cvCollectOffshoot' and method 'onClick'");
    target.cvCollectOffshoot = Utils.castView(view, R.id.cv_collect_offshoot, "field 'cvCollectOffshoot'", CardView.class);
    collectOffshootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPedigree = Utils.findRequiredViewAsType(source, R.id.tv_info_check_out_pedigree, "field 'tvPedigree'", TextView.class);
    target.tbInfoCheckOut = Utils.findRequiredViewAsType(source, R.id.tb_info_check_out, "field 'tbInfoCheckOut'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.zb_screen_shoot, "field 'zbScreenShoot' and method 'onClick'");
    target.zbScreenShoot = Utils.castView(view, R.id.zb_screen_shoot, "field 'zbScreenShoot'", ZoomButton.class);
    screenShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_check_out_main, "field 'tvInfoCheckOutMain' and method 'onClick'");
    target.tvInfoCheckOutMain = Utils.castView(view, R.id.tv_info_check_out_main, "field 'tvInfoCheckOutMain'", TextView.class);
    checkOutMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_check_out_other, "field 'tvInfoCheckOutOther' and method 'onClick'");
    target.tvInfoCheckOutOther = Utils.castView(view, R.id.tv_info_check_out_other, "field 'tvInfoCheckOutOther'", TextView.class);
    checkOutOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfoCheckOut = null;
    target.cvCollectStraight = null;
    target.cvCollectOffshoot = null;
    target.tvPedigree = null;
    target.tbInfoCheckOut = null;
    target.zbScreenShoot = null;
    target.tvInfoCheckOutMain = null;
    target.tvInfoCheckOutOther = null;

    // Listeners are removed before the views are dropped, so the views no longer reference the
    // fragment.
    collectStraightView.setOnClickListener(null);
    collectStraightView = null;
    collectOffshootView.setOnClickListener(null);
    collectOffshootView = null;
    screenShootView.setOnClickListener(null);
    screenShootView = null;
    checkOutMainView.setOnClickListener(null);
    checkOutMainView = null;
    checkOutOtherView.setOnClickListener(null);
    checkOutOtherView = null;
  }
}
