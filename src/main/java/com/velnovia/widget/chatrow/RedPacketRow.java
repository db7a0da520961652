/*
 * Draws a red packet bubble with its leave message. Once the message is listened, the background
 * and icon drop to alpha 120, the text turns half white, and a status label is picked from the
 * "redpacket_status" code. The codes "1", "2" and "3" each have their own text, and any other code
 * hides the label. An unlistened packet is drawn at full opacity with no label. A tap is handled
 * by a new RedPacketClickListener.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;

public class RedPacketRow extends TextRow{

    private TextView messageView;
    private ImageView packetIcon;
    private LinearLayout packetBackground;
    private TextView packetStatusView;

    public RedPacketRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        // A new listener is built for each tap, so its lazily created presenters are not reused
        // across taps.
        new RedPacketClickListener(message, adapter, activity).onClick(super.bubbleView);
    }

    @Override
    protected void initSpecificViews() {
        messageView = (TextView) findViewById(R.id.leave_message);
        packetBackground = (LinearLayout) findViewById(R.id.ll_redpacket_bg);
        packetIcon = (ImageView)findViewById(R.id.iv_yellow_redp);
        packetStatusView = (TextView) findViewById(R.id.tv_redp_tip);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(
                message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.ease_row_received_redpacket :
                        R.layout.ease_row_send_redpacket,
                this);
    }

    @Override
    public void bindContent(){
        String leaveMessage = message.getStringAttribute("redPacket_leaveMessage", "");
        messageView.setText(TextFormatter.getInstance().format(leaveMessage));

        if(message.isListened()){
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views that use the same drawable resource.
            packetBackground.getBackground().mutate().setAlpha(120);
            packetIcon.getBackground().mutate().setAlpha(120);
            packetStatusView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.half_white));
            messageView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.half_white));

            // RedPacketClickListener.markListened writes only "2" and "3", and this is where those
            // codes are read back.
            String redStatus = message.getStringAttribute("redpacket_status", "");
            packetStatusView.setVisibility(View.VISIBLE);
            if(redStatus.equals("1")){
                packetStatusView.setText(TextFormatter.getInstance().format("已领取"));
            } else if(redStatus.equals("2")){
                packetStatusView.setText(TextFormatter.getInstance().format("已过期"));
            } else if(redStatus.equals("3")){
                packetStatusView.setText(TextFormatter.getInstance().format("已被领完"));
            } else {
                packetStatusView.setVisibility(View.GONE);
            }

        } else {
            // Alpha goes back to 255 explicitly, because a mutated drawable keeps any reduced
            // alpha from an earlier bind on these views.
            packetBackground.getBackground().mutate().setAlpha(255);
            packetIcon.getBackground().mutate().setAlpha(255);
            messageView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            packetStatusView.setVisibility(View.GONE);
        }

        super.updateStatus();
    }

}
