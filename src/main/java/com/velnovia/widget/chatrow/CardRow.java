/*
 * Shows a shared contact card in a chat. bindContent reads the card's id, name, avatar URL and
 * gender from message string attributes, puts the formatted name and the avatar into the name view
 * and the round header view, and then refreshes the send status through TextRow.updateStatus.
 * Tapping the bubble passes the stored card id to ChatShareHelper.shareFile.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;
import app.chat.ChatShareHelper;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;

public class CardRow extends TextRow{

    private TextView nameView;
    private com.milario.view.CircleImageView headerView;
    /**
     * Card user id, taken from the "card_user_gn" attribute in bindContent; it stays null until
     * bindContent has run.
     */
    private String cardUserGn;

    public CardRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        // A tap does nothing before bindContent has stored an id, or when the id is longer than
        // eight characters; an empty id, the attribute default, still passes.
        if(cardUserGn != null && cardUserGn.length() <= 8) {
            ChatShareHelper.shareFile(context, cardUserGn, null);
        }
    }

    @Override
    protected void initSpecificViews() {
        nameView = (TextView) findViewById(R.id.name);
        headerView = (com.milario.view.CircleImageView) findViewById(R.id.header);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_mingpian : R.layout.ease_row_sent_mingpian, this);
    }

    @Override
    public void bindContent() {
        cardUserGn = message.getStringAttribute("card_user_gn", "");
        final String userName = message.getStringAttribute("card_user_name", "");
        final String gender = message.getStringAttribute("card_user_gender", "");
        final String headerUrl = message.getStringAttribute("card_user_headerUrl", "");

        if(userName != null) {
            nameView.setText(TextFormatter.getInstance().format(userName));
        }
        AvatarLoader.loadAvatar(headerUrl, headerView, gender);
        super.updateStatus();
    }

}
