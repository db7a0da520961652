/*
 * Binds a PreViewBottomView to its lock icon, lock label and lock row, and sends clicks on the
 * lock row and the tv_edit view to the target's onViewClicked(View). The clickable views are kept
 * here so that unbind() can remove their listeners. The constructor needs the layout to be already
 * inflated into source, and unbind() may run only once.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PreViewBottomView_ViewBinding implements Unbinder {
  private PreViewBottomView target;

  /**
   * lockLlView is the same view as target.lockLl, held separately so that unbind() can still reach
   * it after clearing the target's field.
   */
  private View lockLlView;

  private View editView;

  public PreViewBottomView_ViewBinding(final PreViewBottomView target, View source) {
    this.target = target;

    View view;
    target.footerLock = Utils.findRequiredViewAsType(source, R.id.footer_lock, "field 'footerLock'", ImageView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    // The view is found once as a plain View, then cast to LinearLayout for the field. A missing
    // id or wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.lock_ll, "field 'lockLl' and method 'onViewClicked'");
    target.lockLl = Utils.castView(view, R.id.lock_ll, "field 'lockLl'", LinearLayout.class);
    lockLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_edit is bound for clicks only, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreViewBottomView target = this.target;
    // A repeated unbind() fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLock = null;
    target.tvLock = null;
    target.lockLl = null;

    lockLlView.setOnClickListener(null);
    lockLlView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
