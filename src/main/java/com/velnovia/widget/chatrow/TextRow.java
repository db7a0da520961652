/*
 * Row for plain text messages and the base class of the custom rows. bindContent renders the body
 * text with big smiley spans, refreshes the send status, and wires click, long-click and touch
 * listeners. A click goes to eventListener first and falls back to onBubbleClick. A long press
 * stops the click that would follow when the finger lifts. Subclasses override bindContent and
 * reuse updateStatus and the progress helpers by calling super.updateStatus.
 */
package com.velnovia.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.ui.SmileyUtils;
import app.chat.ChatShareHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.alronor.app.alronor.R;

public class TextRow extends BaseChatRow {

    private TextView textView;
    /**
     * Set by the long-click listener, cleared on the next ACTION_DOWN, and read by the touch
     * listener on ACTION_UP.
     */
    private boolean longPressed = false;

    public TextRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void initSpecificViews() {
        textView = (TextView) findViewById(R.id.tv_chatcontent);
        textView.setLinkTextColor(ChatShareHelper.getInstance().getColor(R.color.blue_three));
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    public void bindContent() {
        // set content for text view
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        // The body cast assumes a text message. The custom rows replace bindContent, so they never
        // reach this cast.
        Spannable span = SmileyUtils.getBigSmiledText(context, body.getMessage());
        textView.setText(span, TextView.BufferType.SPANNABLE);

        updateStatus();
        // set click listener
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the listener returns true, the click is used up. If it returns false, the
                // row's own onBubbleClick runs, which does nothing here but is overridden in
                // subclasses.
                if(!eventListener.onMessageClick(message)){
                    onBubbleClick();
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                if(eventListener != null){
                    eventListener.onMessageLongClick(message, bubbleView);
                }
                return true;
            }
        });
        textView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // After a long press, ACTION_UP returns true and uses up the lift, so the TextView
                // does not also fire onClick. For example, hold, then the flag is set, then lift
                // returns true and no click follows. Every other event returns false so normal
                // handling goes on.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    return longPressed;
                }else if(event.getAction() == MotionEvent.ACTION_DOWN){
                    longPressed = false;
                }
                return false;
            }
        });

    }

    @Override
    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Each branch checks statusView for null, so a layout without a status view is tolerated, and
     * in that case the progress frame is left alone too. Incoming messages skip the status views
     * and only send a read ack for unacknowledged one-to-one chats, logging any
     * HyphenateException.
     */
    protected void updateStatus() {
        if(message.direct() == EMMessage.Direct.SEND){
            registerSendCallback();
            switch (message.status()) {
                case CREATE:
                    if (statusView != null) {
                        hideProgress();
                        statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case SUCCESS:
                    if (statusView != null) {
                        hideProgress();
                        statusView.setVisibility(View.GONE);
                    }
                    break;
                case FAIL:
                    if (statusView != null) {
                        hideProgress();
                        statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    if (statusView != null) {
                        showProgress();
                        statusView.setVisibility(View.GONE);
                    }
                    break;
            }

        }else{
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat){
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns early when there is no progress frame. Otherwise it sets the frame-animation
     * background before the cast, so the cast always sees that animation.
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
     * Hides the frame and stops the animation only when it is running. Its null checks allow a
     * call before showProgress has ever set a background.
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
