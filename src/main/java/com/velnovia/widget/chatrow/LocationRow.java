/*
 * Shows a location message. bindContent keeps the message's location body in a field and shows its
 * formatted address. For outgoing messages it then reflects the send status; for incoming
 * one-to-one messages it sends a read ack. A bubble tap opens EaseBaiduMapActivity with the
 * latitude, longitude and address of the stored body. The progress helpers match the ones in
 * TextRow, because this class extends BaseChatRow directly and does not inherit them.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import com.velnovia.ui.EaseBaiduMapActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.alronor.app.alronor.R;

public class LocationRow extends BaseChatRow {

    private TextView locationView;
    /**
     * Set in bindContent and read in onBubbleClick, so a tap relies on bindContent having run
     * first.
     */
    private EMLocationMessageBody locationBody;

    public LocationRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        Intent intent = new Intent(context, EaseBaiduMapActivity.class);
        intent.putExtra("latitude", locationBody.getLatitude());
        intent.putExtra("longitude", locationBody.getLongitude());
        intent.putExtra("address", locationBody.getAddress());
        activity.startActivity(intent);
    }

    @Override
    protected void initSpecificViews() {
        locationView = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_location : R.layout.ease_row_sent_location, this);
    }

    @Override
    protected void bindContent() {
        // The cast assumes the row is only built for location messages; any other body type throws
        // ClassCastException here.
        locationBody = (EMLocationMessageBody) message.getBody();
        locationView.setText(TextFormatter.getInstance().format(locationBody.getAddress()));

        if(message.direct() == EMMessage.Direct.SEND){
            registerSendCallback();
            // CREATE and FAIL show the status view and stop the progress animation, SUCCESS hides
            // both, and INPROGRESS hides the status view and starts the animation. Any other
            // status leaves the views as they were.
            switch (message.status()) {
                case CREATE:
                    hideProgress();
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    hideProgress();
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    hideProgress();
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    showProgress();
                    statusView.setVisibility(View.GONE);
                    break;
            }

        }else{
            // Only unacknowledged one-to-one chat messages get a read ack; group messages skip it.
            // A HyphenateException is only logged, so the row still renders.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat){
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing when the layout has no progress frame. Otherwise it sets the frame-animation
     * background before casting and starting it, so the cast always sees that animation.
     */
    public void showProgress(){
        if(progressFrameView == null)
            return;
        progressFrameView.setVisibility(VISIBLE);
        progressFrameView.setBackgroundResource(com.hyphenate.easeui.R.drawable.ease_progress_frame);
        AnimationDrawable frameAnim = (AnimationDrawable) progressFrameView.getBackground();
        frameAnim.start();
    }

    /**
     * Hides the frame and stops the animation only when it is running. The null checks make it
     * safe to call before showProgress has ever set a background.
     */
    public void hideProgress(){
        if(progressFrameView == null)
            return;
        progressFrameView.setVisibility(INVISIBLE);
        AnimationDrawable frameAnim = (AnimationDrawable) progressFrameView.getBackground();
        if (frameAnim == null){
            return;
        }
        if (frameAnim.isRunning()){
            frameAnim.stop();
        }
    }

}
