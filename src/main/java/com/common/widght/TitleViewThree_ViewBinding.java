/*
 * Binds TitleViewThree's fields to views in the given source and routes clicks on back, cancel,
 * tvOne and tvTwo to target.onViewClicked through debouncing listeners. The constructor does all
 * the lookups and throws if a required view is missing. It keeps each clickable view so that
 * unbind can later detach its listener. unbind clears the target's fields and the listeners, and
 * may run only once.
 */
package com.common.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bclc.picture.R;

public class TitleViewThree_ViewBinding implements Unbinder {
  private TitleViewThree target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View backView;

  private View cancleView;

  private View tvOneView;

  private View tvTwoView;

  /**
   * Each lookup's description string names the field and the method, so a missing or wrongly typed
   * view reports what required it.
   */
  public TitleViewThree_ViewBinding(final TitleViewThree target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = Utils.castView(view, com.alronor.app.alronor.R.id.cancle, "field 'cancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title takes no clicks, so it is fetched and cast in one step and is not kept for unbind.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, com.alronor.app.alronor.R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, com.alronor.app.alronor.R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TitleViewThree target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.cancle = null;
    target.title = null;
    target.tvOne = null;
    target.tvTwo = null;

    // Removing the listeners releases the anonymous classes that captured target, so the views no
    // longer reach it.
    backView.setOnClickListener(null);
    backView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
  }
}
