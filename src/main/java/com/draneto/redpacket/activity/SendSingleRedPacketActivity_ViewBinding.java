/*
 * Binds the send-single-red-packet screen's views and click handlers: the constructor looks up
 * each required view in the given source, casts it, writes it into the activity's fields and wires
 * the amount and message fields to onViewClicked. unbind reverses this, clearing the fields and
 * the click listeners.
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
 * 发单个红包
 */
public class SendSingleRedPacketActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which is how a second unbind is detected.
     */
    private SendSingleRedPacketActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View view2;
    private View view3;

    public SendSingleRedPacketActivity_ViewBinding(final SendSingleRedPacketActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing or the type does not match; the quoted text
        // names the field in that error.
        target.redPacketTipView = Utils.findRequiredViewAsType(source, R.id.redpacket_tip, "field 'redPacketTipView'", RedPacketTipView.class);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RedPacketTitleView.class);
        view = Utils.findRequiredView(source, R.id.red_packet_money, "field 'redPacketMoney' and method 'onViewClicked'");
        target.redPacketMoney = Utils.castView(view, R.id.red_packet_money, "field 'redPacketMoney'", EditText.class);
        view2 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_leave_message, "field 'etLeaveMessage' and method 'onViewClicked'");
        target.etLeaveMessage = Utils.castView(view, R.id.et_leave_message, "field 'etLeaveMessage'", ContainsEmojiEditText.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_money, "field 'tvRedpacketMoney'", TextView.class);
        target.actionBtnView = Utils.findRequiredViewAsType(source, R.id.action_btn_view, "field 'actionBtnView'", ActionButtonView.class);
    }

    @Override
    public void unbind() {
        SendSingleRedPacketActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time fails here instead of clearing already-null fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.redPacketTipView = null;
        target.titleView = null;
        target.redPacketMoney = null;
        target.etLeaveMessage = null;
        target.tvRedpacketMoney = null;
        target.actionBtnView = null;

        // Removing the listeners breaks their reference to the activity through the target.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
