package com.bribevel.video.widght;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 抖音式的视频控制层: 播放前显示封面, 点击画面暂停/继续, 暂停时显示播放按钮.
 */
public class DouYinController extends BaseVideoController {

    private final ImageView thumb;
    private final TextView playButton;
    private boolean select;

    public DouYinController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("▶");
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(48);
        playButton.setVisibility(GONE);
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> togglePlay());
    }

    public ImageView getThumb() {
        return thumb;
    }

    /** 是否为当前页的视频; 换页时复位为封面. */
    public void setSelect(boolean select) {
        this.select = select;
        if (!select) {
            thumb.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
        }
    }

    private void togglePlay() {
        if (!(getParent() instanceof IjkVideoView)) {
            return;
        }
        IjkVideoView player = (IjkVideoView) getParent();
        if (player.isPlaying()) {
            player.pause();
        } else if (currentPlayState == IjkVideoView.STATE_PAUSED) {
            player.resume();
        } else {
            player.start();
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                playButton.setVisibility(GONE);
                select = true;
                break;
            case IjkVideoView.STATE_PAUSED:
                playButton.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_IDLE:
            case IjkVideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                playButton.setVisibility(select ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }
}
