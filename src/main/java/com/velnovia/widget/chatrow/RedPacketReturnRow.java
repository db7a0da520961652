/*
 * Shows a tip that a red packet was claimed. bindContent picks one of three texts from the tip
 * attributes: you claimed your own packet, you claimed someone else's, or someone claimed yours.
 * It hides the user id and nick views and makes the link view open the record screen for the
 * packet. Bubble taps do nothing, and notifyAdapter is left empty.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;

public class RedPacketReturnRow extends TextRow {

    private TextView returnMessageView;
    private TextView redPacketLinkView;

    public RedPacketReturnRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {

    }

    /**
     * The view argument is unused. The packet id is read when the link is clicked, and it is an
     * empty string when the attribute is missing.
     */
    private void onLinkClick(View v) {
        String packetId = message.getStringAttribute("redPacket_id", "");
        RedPacketRecordInfoActivity.start(context, true, packetId);
    }

    @Override
    protected void initSpecificViews() {
        returnMessageView = (TextView) findViewById(R.id.return_message);
        redPacketLinkView = (TextView) findViewById(R.id.tv_redpacket);
    }

    @Override
    protected void inflateLayout() {
        // Both directions inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_redpacket_return : R.layout.ease_row_redpacket_return, this);
    }

    @Override
    public void bindContent() {
        String sender = message.getStringAttribute("redPacket_tip_send", "");
        String receiver = message.getStringAttribute("redPacket_tip_receive", "");
        String receiverGn = message.getStringAttribute("redPacket_tip_receive_gn", "");
        String senderGn = message.getStringAttribute("redPacket_tip_send_gn", "");

        if(message.direct() == EMMessage.Direct.SEND){
            // For a sent tip, equal sender and receiver Gn values pick the self-claim text. For
            // example, "a1" and "a1" give that text, while "a1" and "b2" put the sender name into
            // the other text.
            if(senderGn.equals(receiverGn)){
                returnMessageView.setText(TextFormatter.getInstance().format("你领取了你自己的"));
            } else {
                returnMessageView.setText(TextFormatter.getInstance().format("你领取了" + sender + "的"));
            }
        }else{
            // For a received tip, the receiver name is put in front of the text; an empty name
            // leaves only the fixed text.
            returnMessageView.setText(TextFormatter.getInstance().format(receiver + "领取了你的"));
        }
        userIdView.setVisibility(View.GONE);
        userNickView.setVisibility(View.GONE);
        redPacketLinkView.setOnClickListener(v -> onLinkClick(v));
    }


    @Override
    protected void notifyAdapter() {
        //不做操作
    }
}
