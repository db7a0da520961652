/*
 * Shows a file message with its name and formatted size. The row picks the sent or received layout
 * by message direction. Received rows report downloaded or not downloaded, based only on whether
 * the local file exists at bind time. Sent rows attach the send callback and switch the progress
 * animation, percentage and retry icon by message status. A bubble click opens the local file when
 * present, otherwise starts the file activity with the message body, and sends a read ack for
 * unacked received one-to-one messages.
 */
package com.velnovia.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnovia.ui.EaseShowNormalFileActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;
import com.hyphenate.util.TextFormater;
import com.alronor.app.alronor.R;

import java.io.File;

public class FileChatRow extends BaseChatRow {
    /**
     * Set in bindContent, which setMessage runs before click handlers are bound, so onBubbleClick
     * can read it.
     */
    private EMNormalFileMessageBody fileMessageBody;

    protected TextView fileNameView;
    protected TextView fileSizeView;
    protected TextView fileStateView;

    public FileChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        String filePath = fileMessageBody.getLocalUrl();
        File file = new File(filePath);
        if (file.exists()) {
            // open files if it exist
            FileUtils.openFile(file, (Activity) context);
        } else {
            // download the file
            context.startActivity(new Intent(context, EaseShowNormalFileActivity.class).putExtra("msgbody", message.getBody()));
        }
        // A read ack is sent only for received, not yet acked, one-to-one chat messages. A
        // HyphenateException is printed and the click otherwise completes.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initSpecificViews() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
        percentageView = (TextView) findViewById(R.id.percentage);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_file:R.layout.ease_row_sent_file, this);
    }

    @Override
    protected void bindContent() {
        fileMessageBody = (EMNormalFileMessageBody) message.getBody();
        String filePath = fileMessageBody.getLocalUrl(); // 文件路径
        fileNameView.setText(fileMessageBody.getFileName());
        // The byte count from the body is turned into display text by TextFormater.
        fileSizeView.setText(TextFormater.getDataSize(fileMessageBody.getFileSize()));

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            File file = new File(filePath);
            // The state is checked only when the row binds; a download finishing later shows up
            // after the adapter rebinds this row.
            if (file.exists()) {
                fileStateView.setText(com.hyphenate.easeui.R.string.Have_downloaded);
            } else {
                fileStateView.setText(com.hyphenate.easeui.R.string.Did_not_download);
            }
        } else {
            updateStatusView();
        }
    }

    @Override
    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    protected void updateStatusView() {
        // Attached on every bind so progress and completion for the current message reach this
        // row.
        registerSendCallback();
        // SUCCESS hides the progress indicators and the retry icon. FAIL and any other status,
        // such as a message not yet sent, show the retry icon, which the base class wires to
        // onResendClick. INPROGRESS runs the animation and shows the percentage, so progress 35
        // displays "35%". statusView is used without a null check, so sent layouts need the
        // msg_status view.
        switch (message.status()) {
            case SUCCESS:
                stopProgressAnimation();
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                stopProgressAnimation();
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                startProgressAnimation();
                if (percentageView != null) {
                    percentageView.setVisibility(View.VISIBLE);
                    percentageView.setText(message.progress() + "%");
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            default:
                stopProgressAnimation();
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void startProgressAnimation() {
        if(progressFrameView == null) {
            return;
        }
        progressFrameView.setVisibility(View.VISIBLE);
        // The frame drawable is set again before each start, and the cast below requires that
        // drawable to be an AnimationDrawable.
        progressFrameView.setBackgroundResource(com.hyphenate.easeui.R.drawable.ease_progress_frame);
        AnimationDrawable progressAnimation = (AnimationDrawable) progressFrameView.getBackground();
        progressAnimation.start();
    }

    public void stopProgressAnimation() {
        if(progressFrameView == null) {
            return;
        }
        progressFrameView.setVisibility(View.INVISIBLE);
        AnimationDrawable progressAnimation = (AnimationDrawable) progressFrameView.getBackground();
        // The background is null when the frame never had one set, for example if no animation was
        // ever started on it.
        if(progressAnimation == null) {
            return;
        }
        if (progressAnimation.isRunning()) {
            progressAnimation.stop();
        }
    }
}
