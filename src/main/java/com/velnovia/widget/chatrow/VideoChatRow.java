package com.velnovia.widget.chatrow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;

/**
 * 视频消息: 显示缩略图, 点击用系统播放器播放
 */
public class VideoChatRow extends BaseChatRow {
    private ImageView imageView;
    private EMVideoMessageBody videoBody;

    public VideoChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void initSpecificViews() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(com.callanix.utils.R.id.image);
    }

    @Override
    protected void bindContent() {
        videoBody = (EMVideoMessageBody) message.getBody();
        String thumb = videoBody.getLocalThumb();
        if (thumb != null && new File(thumb).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(thumb));
        } else {
            imageView.setImageResource(com.hyphenate.easeui.R.drawable.ease_default_image);
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            registerSendCallback();
            if (progressFrameView != null) {
                progressFrameView.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            }
        }
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBubbleClick() {
        String local = videoBody.getLocalUrl();
        Uri uri = local != null && new File(local).exists() ? Uri.fromFile(new File(local)) : Uri.parse(videoBody.getRemoteUrl());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4"));
        } catch (ActivityNotFoundException e) {
            // no player on the device
        }
    }

    @Override
    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
