/*
 * Connects the record screen to its layout: it looks up each required view by id, stores it in the
 * matching field of the activity, and wires the time filter tap to onViewClicked. The constructor
 * must run before the activity touches any bound field. unbind clears these fields and the click
 * listener. A second unbind throws instead of running silently.
 */
package com.draneto.redpacket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.RedPacketTitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null on unbind, which marks the bindings as cleared.
   */
  private RedPacketRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View timeFilterView;

  /**
   * Each findRequired lookup fails with an exception naming the field if the id is missing or the
   * view has the wrong type.
   */
  public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.titleView, "field 'titleView'", RedPacketTitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.recycleView, "field 'recycleView'", MyRecyclerView.class);
    target.bounceScrollView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.bsv, "field 'bounceScrollView'", BounceScrollView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_year, "field 'tvYear'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.header, "field 'header'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.money, "field 'money'", TextView.class);
    target.llReceiverRedp = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.ll_receiver_redp, "field 'llReceiverRedp'", LinearLayout.class);
    target.tvSendRedp = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_send_redp, "field 'tvSendRedp'", TextView.class);
    target.tvReceiverCount = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_receiver_count, "field 'tvReceiverCount'", TextView.class);
    target.tvBestluckCount = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_bestluck_count, "field 'tvBestluckCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.time_filter, "method 'onViewClicked'");
    timeFilterView = view;
    // The debouncing listener ignores taps that arrive too quickly after one another, then passes
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    // Guards against a second unbind, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.bounceScrollView = null;
    target.tvYear = null;
    target.header = null;
    target.name = null;
    target.money = null;
    target.llReceiverRedp = null;
    target.tvSendRedp = null;
    target.tvReceiverCount = null;
    target.tvBestluckCount = null;

    // Removes the click listener so the view no longer refers back to the activity.
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
  }
}
