/*
 * Presents a bottom popup for picking a clip range from a video: a horizontal strip of extracted
 * thumbnails scrolls under a range seek bar, and both feed a start and end time in milliseconds.
 * Callers set the duration, path and player view, then call initialize, which builds the strip,
 * seek bar and background frame extraction. The scroll listener and the seek-bar listener share
 * startMs, endMs and scrollOffsetMs, pausing and seeking the player as the user drags. Confirming
 * reports start seconds and clip length to the listener, and any dismissal stops extraction and
 * deletes the thumbnail folder.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.seekbar.RangeSeekBar;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;

import app.chat.util.TextFormatter;
import app.relative.album.ui.VideoGridAdapter;
import album.media.FrameExtractThread;
import album.media.FileUtils;
import album.media.ItemSpaceDecoration;
import com.callanix.utils.screen.ScreenUtils;

import java.io.File;

public class VideoClipPopWindow extends PopupWindow {

    private final Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_rv_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_seekBarLayout)
    LinearLayout seekBarLayout;
    @BindView(R.id.clip_lentth)
    TextView tvClipLength;

    private void initScreenMetrics() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void setupTimeline() {
        //如果视频时长小于1分钟，根据实际时长截取
        //如果视频时长大于1分钟，1分钟内选择10张图片
        int expectThumbNumber = 10;
        // Pixels per thumbnail, so ten thumbnails fill one screen width, which stands for one
        // minute of video.
        int stride = screenWidth / expectThumbNumber;
        int thumbWidth = ScreenUtils.getScreenWidth(context) / 10;
        int thumbHeight = ScreenUtils.dp2px(context, 55);
        int craete_thumbNumber = expectThumbNumber;
        boolean flag = true;
        int width = screenWidth;
        // For a 40000 ms video the strip is one screen wide and shows 40.0 seconds. For 150000 ms,
        // allStride is 25 thumbnails, so on a 1080-pixel screen the width is 25 × 108 = 2700 px.
        if (durationMs <= 1 * 60 * 1000) {
            //不足一分钟，显示全部时间
            flag = false;

            showClipLength((float) durationMs / 1000);
        } else {
            //超过一分钟
            flag = true;
            // 视频超过1分钟，用多个1分钟的，计算总宽度
            int allStride = (int) ((float) durationMs * 1.0f / (1 * 60 * 1000) * expectThumbNumber);
            width = allStride * stride;
            //设置裁剪时间范围
            showClipLength(60);
            craete_thumbNumber = allStride;
        }
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(0, craete_thumbNumber));

        // Over one minute, the seek bar spans only the first 60 s of the visible window, and
        // scrolling shifts that window. Otherwise it spans the whole video.
        if (flag) {
            seekBar = new RangeSeekBar(context, 0L, 60 * 1000L);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(60 * 1000L);
        } else {
            seekBar = new RangeSeekBar(context, 0L, durationMs);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(durationMs);
        }
        seekBar.setMinCutTime(3000L);
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(seekBarListener);
        seekBarLayout.addView(seekBar);

        // Milliseconds per strip pixel, used by the scroll listener to turn scroll distance into a
        // time shift. Using the 150000 ms example, 150000 / 2700 ≈ 55.6 ms per pixel.
        msPerPixel = ((float) durationMs) * 1.0f / width * 1.0f;

        thumbDir = FileUtils.getEditVideoDir(context);
        // Frames arrive on thumbHandler one by one and are appended to the adapter, so the strip
        // fills in while extraction runs.
        thumbTask = new FrameExtractThread(thumbWidth, thumbHeight, thumbHandler, videoPath, thumbDir, 0, durationMs, craete_thumbNumber);
        thumbTask.start();

        startMs = 0;
        if (flag) {
            endMs = 1 * 60 * 1000L;
        } else {
            endMs = durationMs;
        }
    }

    private float msPerPixel;

    private long startMs;
    private long endMs;

    private float startSeconds = 0;
    /**
     * Reassigned by setEndSeconds, where it holds the clip length in seconds rather than an end
     * time.
     */
    private float endSeconds = this.durationMs / 1000.0F;

    private int screenWidth;
    private int touchSlop;

    private RangeSeekBar seekBar;

    private boolean userScrolling;
    private int lastScrollOffset;

    private VideoGridAdapter adapter = null;
    private long durationMs = 0;
    private FrameExtractThread thumbTask;
    private String thumbDir;
    private String videoPath = null;

    private long scrollOffsetMs = 0;
    private IjkVideoView videoView;
    /**
     * newState 0 is RecyclerView's idle state, so playback resumes once the strip stops. Drag or
     * fling states pause it only when onScrolled has flagged user movement.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                playVideo();
            } else if (userScrolling && videoView != null && videoView.isPlaying()) {
                pauseVideo();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrlloOffset = getScrollOffset();//得到left

            // Moves smaller than the touch slop since the last accepted offset are treated as
            // jitter. lastScrollOffset is left unchanged, so small moves accumulate until they
            // pass the slop.
            if (Math.abs(lastScrollOffset - scrlloOffset) < touchSlop) {
                userScrolling = false;
                return;
            }

            userScrolling = true;
            if (scrlloOffset == 0) {
                scrollOffsetMs = 0;
                startMs = seekBar.getSelectedMinValue();
                endMs = seekBar.getSelectedMaxValue();
            } else {
                if (videoView != null && videoView.isPlaying()) {
                    pauseVideo();
                }

                // The selected range keeps its seek-bar positions and is shifted by the scrolled
                // time. With the example, 100 px is about 5556 ms, so a 0–60000 selection becomes
                // about 5556–65556.
                scrollOffsetMs = (long) (msPerPixel * scrlloOffset);
                startMs = seekBar.getSelectedMinValue() + scrollOffsetMs;
                endMs = seekBar.getSelectedMaxValue() + scrollOffsetMs;

                videoView.seekTo((int) startMs);
            }
            lastScrollOffset = scrlloOffset;
        }
    };

    private final ClipHandler thumbHandler = new ClipHandler();

    private final RangeSeekBar.OnRangeSeekBarChangeListener seekBarListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // Seek-bar values are relative to the visible window, so the current scroll shift is
            // added.
            startMs = minValue + scrollOffsetMs;
            endMs = maxValue + scrollOffsetMs;
            setStartSeconds(startMs);
            setEndSeconds(endMs);
            // endSeconds now holds end minus start, so the displayed figure is the clip length.
            showClipLength(endSeconds);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pauseVideo();
                    break;
                case MotionEvent.ACTION_UP:
                    videoView.seekTo((int) startMs);
                    playVideo();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While dragging, the player previews whichever edge is being moved.
                    videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? startMs : endMs));
                    break;
                default:
                    break;
            }
        }
    };

    private void showClipLength(float clipLength) {
        tvClipLength.setText(TextFormatter.getInstance().format("已选" + clipLength + "秒"));
    }

    /**
     * Runs on dismiss. It stops extraction, drops queued frame messages and deletes extracted
     * thumbnails, so frames do not reach the adapter after closing.
     */
    private void release() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        if (thumbTask != null) {
            thumbTask.cancel();
        }
        thumbHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(thumbDir)) {
            FileUtils.deleteRecursively(new File(thumbDir));
        }
    }


    private void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void playVideo() {
        videoView.start();
    }

    // 设置截取视频结束时间
    private void setEndSeconds(long time) {
        float seconds = (float) time / 1000;
        endSeconds = seconds - startSeconds;
    }

    // 设置截取视频起始时间
    private void setStartSeconds(long time) {

        startSeconds = (float) time / 1000;

    }

    /**
     * Assumes all items are the same width. For example, first visible item 3, width 108 and left
     * -20 give 3 × 108 + 20 = 344 px scrolled.
     */
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View child = layoutManager.findViewByPosition(firstPos);
        return firstPos * child.getWidth() - child.getLeft();
    }

    /**
     * Binds the layout views here, but the strip and seek bar are built only in initialize.
     */
    public VideoClipPopWindow(final Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.video_clip_popwindow, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        setFocusable(false);
        // 设置弹出窗体动画效果
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // 设置弹出窗体的半透明背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initScreenMetrics();
        setOnDismissListener(this::release);
    }

    /**
     * setDuration, setVideoPath and setVideoView must be called first. setupTimeline reads the
     * duration and path, and the listeners drive the player.
     */
    public void initialize() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        adapter = new VideoGridAdapter(context, ScreenUtils.getScreenWidth(context) / 10);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
        setupTimeline();
    }

    public long getStartMs() {
        return startMs;
    }

    public void setDuration(long duration) {
        this.durationMs = duration;
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that built the
     * popup. Message what 0 carries one extracted frame.
     */
    private class ClipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (adapter != null) {
                    MakeAlbumBean bean = (MakeAlbumBean) msg.obj;
                    adapter.addItem(bean);
                }
            }
        }
    }

    public interface OnClipSelectedListener {
        /**
         * The second argument receives the clip length in seconds, as computed by setEndSeconds.
         */
        void onClipSelected(float startSeconds, float endSeconds);
    }

    private OnClipSelectedListener clipListener;

    public void setClipListener(OnClipSelectedListener listener) {
        this.clipListener = listener;
    }

    public void setTitle(String str) {
        title.setText(TextFormatter.getInstance().format(str));
    }

    public void setVideoPath(String data) {
        this.videoPath = data;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancelling rewinds the player to the start rather than to the chosen range.
            case R.id.cancel:
                dismiss();
                videoView.seekTo(0);
                break;
            case R.id.sure:
                dismiss();
                if (clipListener != null) {
                    // Seconds are recomputed from the latest millisecond range, so the values
                    // reflect scroll shifts as well as seek-bar moves.
                    setStartSeconds(startMs);
                    setEndSeconds(endMs);
                    clipListener.onClipSelected(startSeconds, endSeconds);
                }
                break;
        }
    }

}
