/*
 * Connects a MenuTwoPopWindow to its inflated layout. The constructor fills the window's two icon
 * and two label fields. It attaches debouncing listeners to the two row containers, both
 * forwarding to onViewClicked. unbind nulls the fields and detaches the listeners, and a second
 * unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MenuTwoPopWindow_ViewBinding implements Unbinder {
  private MenuTwoPopWindow target;

  private View oneMenuView;

  private View twoMenuView;

  public MenuTwoPopWindow_ViewBinding(MenuTwoPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or not of the expected class.
    target.ivOneMenu = Utils.findRequiredViewAsType(source, R.id.iv_one_menu, "field 'ivOneMenu'", ImageView.class);
    target.tvOneMenu = Utils.findRequiredViewAsType(source, R.id.tv_one_menu, "field 'tvOneMenu'", TextView.class);
    target.ivTwoMenu = Utils.findRequiredViewAsType(source, R.id.iv_two_menu, "field 'ivTwoMenu'", ImageView.class);
    target.tvTwoMenu = Utils.findRequiredViewAsType(source, R.id.tv_two_menu, "field 'tvTwoMenu'", TextView.class);
    // The row container is kept only in this binding, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_one_menu, "method 'onViewClicked'");
    oneMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two_menu, "method 'onViewClicked'");
    twoMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenuTwoPopWindow target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOneMenu = null;
    target.tvOneMenu = null;
    target.ivTwoMenu = null;
    target.tvTwoMenu = null;

    // Clearing listeners stops the views from keeping the window reachable.
    oneMenuView.setOnClickListener(null);
    oneMenuView = null;
    twoMenuView.setOnClickListener(null);
    twoMenuView = null;
  }
}
