/*
 * Connects a MenuThreePopWindow to its inflated layout. The constructor first fills the window's
 * three icon and three label fields. It then attaches debouncing click listeners to the three row
 * containers, all forwarding to the window's onViewClicked. The rows are held only here, so unbind
 * can detach their listeners once it has cleared the window's fields.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MenuThreePopWindow_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private MenuThreePopWindow target;

  private View oneMenuView;

  private View twoMenuView;

  private View threeMenuView;

  public MenuThreePopWindow_ViewBinding(MenuThreePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its type in one step, throwing if the view
    // is missing or of another class.
    target.ivOneMenu = Utils.findRequiredViewAsType(source, R.id.iv_one_menu, "field 'ivOneMenu'", ImageView.class);
    target.tvOneMenu = Utils.findRequiredViewAsType(source, R.id.tv_one_menu, "field 'tvOneMenu'", TextView.class);
    target.ivTwoMenu = Utils.findRequiredViewAsType(source, R.id.iv_two_menu, "field 'ivTwoMenu'", ImageView.class);
    target.tvTwoMenu = Utils.findRequiredViewAsType(source, R.id.tv_two_menu, "field 'tvTwoMenu'", TextView.class);
    target.ivThreeMenu = Utils.findRequiredViewAsType(source, R.id.iv_three_menu, "field 'ivThreeMenu'", ImageView.class);
    target.tvThreeMenu = Utils.findRequiredViewAsType(source, R.id.tv_three_menu, "field 'tvThreeMenu'", TextView.class);
    // Row containers are click targets only; the window has no field for them, so this binding
    // alone holds them.
    view = Utils.findRequiredView(source, R.id.ll_one_menu, "method 'onViewClicked'");
    oneMenuView = view;
    // Debounced so a rapid double tap dismisses and notifies once.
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
    view = Utils.findRequiredView(source, R.id.ll_three_menu, "method 'onViewClicked'");
    threeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenuThreePopWindow target = this.target;
    // Guards against a second call, which would otherwise dereference the row references nulled by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOneMenu = null;
    target.tvOneMenu = null;
    target.ivTwoMenu = null;
    target.tvTwoMenu = null;
    target.ivThreeMenu = null;
    target.tvThreeMenu = null;

    // Detaching the listener releases the captured window from the view.
    oneMenuView.setOnClickListener(null);
    oneMenuView = null;
    twoMenuView.setOnClickListener(null);
    twoMenuView = null;
    threeMenuView.setOnClickListener(null);
    threeMenuView = null;
  }
}
