/*
 * Generated binding for LookOverClanBasicInfoView: it fills the view's four TextView fields and
 * sends taps on five views to onViewClicked, two of which have no field. unbind nulls the fields,
 * removes every click listener it added and may be called only once.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanBasicInfoView_ViewBinding implements Unbinder {
  private LookOverClanBasicInfoView target;

  /**
   * Raw views kept only so that unbind can remove their click listeners.
   */
  private View tvBaseInfoView;
  private View tvAllMessageMoreView;
  private View tvAllMessageCloseView;
  private View basicInfoView;
  private View personalBiographyView;

  public LookOverClanBasicInfoView_ViewBinding(final LookOverClanBasicInfoView target,
      View source) {
    this.target = target;

    View view;
    // Each clickable field is found once as a plain View, cast for the field, and kept so its
    // listener can be cleared later; a missing id fails here.
    view = Utils.findRequiredView(source, R.id.tv_look_over_clan_basic_info, "field 'tvBaseInfo' and method 'onViewClicked'");
    target.tvBaseInfo = Utils.castView(view, R.id.tv_look_over_clan_basic_info, "field 'tvBaseInfo'", TextView.class);
    tvBaseInfoView = view;
    // DebouncingOnClickListener passes the tap on to onViewClicked with the clicked view, whose id
    // selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllMessage = Utils.findRequiredViewAsType(source, R.id.tv_all_message, "field 'tvAllMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_message_more, "field 'tvAllMessageMore' and method 'onViewClicked'");
    target.tvAllMessageMore = Utils.castView(view, R.id.tv_all_message_more, "field 'tvAllMessageMore'", TextView.class);
    tvAllMessageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_message_close, "field 'tvAllMessageClose' and method 'onViewClicked'");
    target.tvAllMessageClose = Utils.castView(view, R.id.tv_all_message_close, "field 'tvAllMessageClose'", TextView.class);
    tvAllMessageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The info area and the biography entry are click targets only; the view keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.cl_basic_info, "method 'onViewClicked'");
    basicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_biography, "method 'onViewClicked'");
    personalBiographyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookOverClanBasicInfoView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseInfo = null;
    target.tvAllMessage = null;
    target.tvAllMessageMore = null;
    target.tvAllMessageClose = null;

    // Removing the listeners stops these views from holding a reference to the target after
    // unbind.
    tvBaseInfoView.setOnClickListener(null);
    tvBaseInfoView = null;
    tvAllMessageMoreView.setOnClickListener(null);
    tvAllMessageMoreView = null;
    tvAllMessageCloseView.setOnClickListener(null);
    tvAllMessageCloseView = null;
    basicInfoView.setOnClickListener(null);
    basicInfoView = null;
    personalBiographyView.setOnClickListener(null);
    personalBiographyView = null;
  }
}
