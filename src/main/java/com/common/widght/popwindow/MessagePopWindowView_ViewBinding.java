/*
 * Connects a MessagePopWindowView to its inflated layout. The constructor stores copy, forward and
 * revocation into the window's fields so showMenu can change their visibility. It attaches
 * debouncing listeners to those three and to delete, all forwarding to onViewClicked. delete gets
 * a listener but no field in the window, so it is always shown. unbind clears the three fields and
 * all four listeners, and a second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MessagePopWindowView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as cleared.
   */
  private MessagePopWindowView target;

  private View copyView;

  private View forwardView;

  private View revocationView;

  private View deleteView;

  public MessagePopWindowView_ViewBinding(MessagePopWindowView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyView = view;
    // Debouncing drops a second tap arriving before the first is handled, so one long-press menu
    // gives one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation, "field 'revocation' and method 'onViewClicked'");
    target.revocation = Utils.castView(view, R.id.revocation, "field 'revocation'", TextView.class);
    revocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click target: the window has no delete field, so this reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessagePopWindowView target = this.target;
    // Fails fast rather than dereferencing views nulled by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copy = null;
    target.forward = null;
    target.revocation = null;

    // Detaching each listener releases the captured window from its view.
    copyView.setOnClickListener(null);
    copyView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    revocationView.setOnClickListener(null);
    revocationView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
