/*
 * Binds the activity's view fields and click handlers without reflection. The constructor finds
 * each required view in source, assigns it to the matching activity field, and gives the four
 * clickable views a debouncing listener that calls onViewClicked. Those four views are also kept
 * here so that unbind can remove their listeners. unbind clears every field and listener and works
 * only once.
 */
package com.draneto.redpacket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.RedPacketTitleView;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.common.widght.ui.ActionButtonView;
import com.common.widght.ui.RedPacketTipView;
import com.alronor.app.alronor.R;

/**
 * 发群组红包的界面 view绑定
 */
public class SendMultiPlayerRedpacketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private SendMultiPlayerRedpacketActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View etRedpacketView;
  private View tvRedpacketTypeView;
  private View etRedpacketCountView;
  private View etLeaveMessageView;

  /**
   * A missing view, or one of the wrong type, makes the Utils lookups throw, and the description
   * string names the field in that error.
   */
  public SendMultiPlayerRedpacketActivity_ViewBinding(SendMultiPlayerRedpacketActivity target, View source) {
    this.target = target;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RedPacketTitleView.class);

    target.redPacketTipView = Utils.findRequiredViewAsType(source, R.id.redpacket_tip, "field 'redPacketTipView'", RedPacketTipView.class);

    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonView'", ActionButtonView.class);

    //红包金额输入框 和点击事件
    View view;
    view = Utils.findRequiredView(source, R.id.et_redpacket, "field 'etRedpacket' and method 'onViewClicked'");
    target.etRedpacket = Utils.castView(view, R.id.et_redpacket, "field 'etRedpacket'", EditText.class);
    etRedpacketView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //类型提示框
    target.tvRedpacketTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_type_tip, "field 'tvRedpacketTypeTip'", TextView.class);
    //类型 和点击事件
    view = Utils.findRequiredView(source, R.id.tv_redpacket_type, "field 'tvRedpacketType' and method 'onViewClicked'");
    target.tvRedpacketType = Utils.castView(view, R.id.tv_redpacket_type, "field 'tvRedpacketType'", TextView.class);
    tvRedpacketTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //红包数量输入框 和点击事件
    view = Utils.findRequiredView(source, R.id.et_redpacket_count, "field 'etRedpacketCount' and method 'onViewClicked'");
    target.etRedpacketCount = Utils.castView(view, R.id.et_redpacket_count, "field 'etRedpacketCount'", EditText.class);
    etRedpacketCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //群组成员数
    target.groupMemberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'groupMemberCount'", TextView.class);
    //留言框 和点击事件
    view = Utils.findRequiredView(source, R.id.et_leave_message, "field 'etLeaveMessage' and method 'onViewClicked'");
    target.etLeaveMessage = Utils.castView(view, R.id.et_leave_message, "field 'etLeaveMessage'", ContainsEmojiEditText.class);
    etLeaveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //红包总额
    target.tvRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_money, "field 'tvRedpacketMoney'", TextView.class);
    //红包金额类型
    target.tvGroupRedPacketType = Utils.findRequiredViewAsType(source, R.id.tv_group_redpacket_type, "field 'tvGroupRedPacketType'", TextView.class);
  }

  @Override
  public void unbind() {
    SendMultiPlayerRedpacketActivity target = this.target;
    // Guards against a second unbind, which would otherwise run into the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.redPacketTipView = null;
    target.actionButtonView = null;
    target.etRedpacket = null;
    target.tvRedpacketTypeTip = null;
    target.tvRedpacketType = null;
    target.etRedpacketCount = null;
    target.groupMemberCount = null;
    target.etLeaveMessage = null;
    target.tvRedpacketMoney = null;
    target.tvGroupRedPacketType = null;

    // Each view's listener is removed before its reference is dropped, so the views no longer
    // point back to the activity.
    etRedpacketView.setOnClickListener(null);
    etRedpacketView = null;
    tvRedpacketTypeView.setOnClickListener(null);
    tvRedpacketTypeView = null;
    etRedpacketCountView.setOnClickListener(null);
    etRedpacketCountView = null;
    etLeaveMessageView.setOnClickListener(null);
    etLeaveMessageView = null;
  }
}
