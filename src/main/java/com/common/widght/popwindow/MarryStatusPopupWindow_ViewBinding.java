/*
 * Connects a MarryStatusPopupWindow to its inflated layout. The constructor looks up four required
 * text views in the source view and stores them in the window's fields. It routes each view's
 * clicks through a debouncing listener to the window's single onViewClicked handler, which tells
 * the options apart by view id. Its own copies of the four views let unbind detach the listeners
 * after clearing the window's fields, and unbind works only once per binding.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MarryStatusPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private MarryStatusPopupWindow target;

  private View spinsterhoodView;

  private View marriedView;

  private View divorcedView;

  private View widowedView;

  public MarryStatusPopupWindow_ViewBinding(MarryStatusPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_spinsterhood, "field 'tvSpinsterhood' and method 'onViewClicked'");
    target.tvSpinsterhood = Utils.castView(view, R.id.tv_spinsterhood, "field 'tvSpinsterhood'", TextView.class);
    // Kept so unbind can still reach the view after the window's field has been nulled.
    spinsterhoodView = view;
    // The debouncing wrapper drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_married, "field 'tvMarried' and method 'onViewClicked'");
    target.tvMarried = Utils.castView(view, R.id.tv_married, "field 'tvMarried'", TextView.class);
    marriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_divorced, "field 'tvDivorced' and method 'onViewClicked'");
    target.tvDivorced = Utils.castView(view, R.id.tv_divorced, "field 'tvDivorced'", TextView.class);
    divorcedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_widowed, "field 'tvWidowed' and method 'onViewClicked'");
    target.tvWidowed = Utils.castView(view, R.id.tv_widowed, "field 'tvWidowed'", TextView.class);
    widowedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MarryStatusPopupWindow target = this.target;
    // A second call fails fast here instead of dereferencing the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpinsterhood = null;
    target.tvMarried = null;
    target.tvDivorced = null;
    target.tvWidowed = null;

    // Removing the listener drops the anonymous class, and with it the captured window, from the
    // view.
    spinsterhoodView.setOnClickListener(null);
    spinsterhoodView = null;
    marriedView.setOnClickListener(null);
    marriedView = null;
    divorcedView.setOnClickListener(null);
    divorcedView = null;
    widowedView.setOnClickListener(null);
    widowedView = null;
  }
}
