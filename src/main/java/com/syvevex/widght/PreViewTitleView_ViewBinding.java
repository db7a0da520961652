/*
 * Binds a PreViewTitleView to its page label and xiala image, and sends clicks on the back view
 * and the ll_intent view to the target's onViewClicked(View). Those two views are kept here for
 * unbind(). The constructor needs the layout to be already inflated, and unbind() is single-use.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PreViewTitleView_ViewBinding implements Unbinder {
  private PreViewTitleView target;

  private View backView;

  private View intentView;

  public PreViewTitleView_ViewBinding(final PreViewTitleView target, View source) {
    this.target = target;

    View view;
    // These two views are fields only and get no listener. A missing id or wrong type throws
    // IllegalStateException.
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", TextView.class);
    target.xiala = Utils.findRequiredViewAsType(source, R.id.xiala, "field 'xiala'", ImageView.class);
    // The back view comes from the com.bclc.picture resource class and is bound for clicks only.
    // Its debouncing listener lets one click through per burst.
    view = Utils.findRequiredView(source, com.bclc.picture.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intent, "method 'onViewClicked'");
    intentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreViewTitleView target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two field views are nulled on the target. The click views never had target fields,
    // so they are handled through their own references below.
    target.page = null;
    target.xiala = null;

    backView.setOnClickListener(null);
    backView = null;
    intentView.setOnClickListener(null);
    intentView = null;
  }
}
