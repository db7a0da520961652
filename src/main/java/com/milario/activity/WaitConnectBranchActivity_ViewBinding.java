/*
 * Binds the twelve view fields of WaitConnectBranchActivity by id and wires the cancel view's
 * click to onViewClicked; unbind undoes both. Every lookup throws, naming the field, if the id is
 * missing or the view has the wrong type.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class WaitConnectBranchActivity_ViewBinding implements Unbinder {
  private WaitConnectBranchActivity target;

  /**
   * Kept only so unbind can detach the click listener attached in the constructor.
   */
  private View cancelView;

  public WaitConnectBranchActivity_ViewBinding(final WaitConnectBranchActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleViewWait = Utils.findRequiredViewAsType(source, R.id.title_view_wait, "field 'titleViewWait'", TitleView.class);
    target.etQueryMessage = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etQueryMessage'", EditText.class);
    target.rvSearchBranch = Utils.findRequiredViewAsType(source, R.id.rv_wcb_search, "field 'rvSearchBranch'", RecyclerView.class);
    // The cancel view is looked up once as a plain View and then cast for the field, and that same
    // instance gets the click listener. The message names both the field and the method, so a
    // missing id points to both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores extra clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerWaitConnectBranch = Utils.findRequiredViewAsType(source, R.id.header_wait_connect_branch, "field 'headerWaitConnectBranch'", LockHeaderView.class);
    target.footerWaitConnectBranch = Utils.findRequiredViewAsType(source, R.id.footer_wait_connect_branch, "field 'footerWaitConnectBranch'", LockFooterView.class);
    target.pfWaitConnectBranch = Utils.findRequiredViewAsType(source, R.id.pf_wait_connect_branch, "field 'pfWaitConnectBranch'", PullRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll'", LinearLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaitConnectBranchActivity target = this.target;
    // A second unbind is rejected with IllegalStateException before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleViewWait = null;
    target.etQueryMessage = null;
    target.rvSearchBranch = null;
    target.tvCancel = null;
    target.headerWaitConnectBranch = null;
    target.footerWaitConnectBranch = null;
    target.pfWaitConnectBranch = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.tvTip = null;
    target.ll = null;
    target.llNoContent = null;

    // Removing the listener drops the anonymous callback's reference to the activity, and then the
    // stored view reference is cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
