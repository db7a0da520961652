/*
 * Connects RedPacketRecordInfoActivity's annotated fields and click method to the views in the
 * given source, using ButterKnife's helpers. The constructor looks up each field's view and
 * assigns it, and a missing view or one of the wrong type makes it throw. The tip and send views
 * both route their clicks to onViewClicked through debouncing listeners. unbind clears every field
 * and both listeners, and it can run only once.
 */
package com.draneto.redpacket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.RedPacketTitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;

public class RedPacketRecordInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private RedPacketRecordInfoActivity target;

  /**
   * The two click-bound views are kept so unbind can remove their listeners.
   */
  private View viewSource;

  private View viewSource1;

  public RedPacketRecordInfoActivity_ViewBinding(final RedPacketRecordInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name in the message if the view is missing.
    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", RedPacketTitleView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMessage'", TextView.class);
    target.tvRedInfo = Utils.findRequiredViewAsType(source, R.id.tv_red_info, "field 'tvRedInfo'", TextView.class);
    target.tvRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", MyRecyclerView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    // tv_tip is both a field and a click target, so it is found once, cast into the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewSource = view;
    // The debouncing listener drops repeat clicks that arrive before the earlier click's handling
    // ends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLm = Utils.findRequiredViewAsType(source, R.id.ll_lm, "field 'llLm'", LinearLayout.class);
    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'etLeaveMessage'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", BounceScrollView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
    // tv_send only has a click binding, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketRecordInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.header = null;
    target.name = null;
    target.leaveMessage = null;
    target.tvRedInfo = null;
    target.tvRedMoney = null;
    target.recycleView = null;
    target.llMoney = null;
    target.tvTip = null;
    target.llLm = null;
    target.etLeaveMessage = null;
    target.scrollView = null;
    target.ivPin = null;

    // Removing the listeners stops the views from keeping a reference to the cleared activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
