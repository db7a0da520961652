/*
 * Shows a notice that a message was recalled. Your own messages get fixed text, and others get the
 * "user_nick" attribute in front of it. The user id and nick views are hidden, taps do nothing,
 * and notifyAdapter is left empty.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bclc.picture.R;
import com.hyphenate.chat.EMMessage;

public class RevocationRow extends TextRow {

    private TextView revokeView;

    public RevocationRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {

    }


    @Override
    protected void initSpecificViews() {
        revokeView = (TextView) findViewById(R.id.message);
    }

    @Override
    protected void inflateLayout() {
        // Both directions inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                com.alronor.app.alronor.R.layout.ease_row_revocation
                : com.alronor.app.alronor.R.layout.ease_row_revocation, this);
    }

    @Override
    public void bindContent() {
        String userNick = message.getStringAttribute("user_nick", "");

        if(message.direct() == EMMessage.Direct.SEND){
            revokeView.setText("你撤回了一条消息");
        }else{
            // A missing nick gives an empty prefix, so the text starts straight with the fixed
            // phrase.
            revokeView.setText(userNick + "撤回了一条消息");
        }

        userIdView.setVisibility(View.GONE);
        userNickView.setVisibility(View.GONE);
        super.updateStatus();
    }


    @Override
    protected void notifyAdapter() {
        //不做操作
    }

}
