/*
 * Lets the user pick a video found on the device from a grid and hands it back. The "source" extra
 * sets the mode. "chatFragment" turns on chat mode, where one tap checks the size and returns the
 * path and duration at once. Any other source uses single selection with a confirm button, which
 * either returns the list to a "sendForum" caller or opens MakeVideoActivity. initView must bind
 * the views before initData builds the adapter, and the EventBus registration made in initData is
 * undone in onDestroy.
 */
package com.galnero.familyalbum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.domain.VideoInfoBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.video.activity.MakeVideoActivity;
import com.draneto.mycenter.utils.VideoUtils;

import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.album.adapter.VideoGridAdapter;
import app.chat.ChatShareHelper;
import app.event.AlbumSelection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频的界面
 */
public class ChooseVideoActivity extends BaseActivity {
    @BindView(R.id.gv)
    GridView gridView;
    @BindView(R.id.titleView)
    TitleView titleView;

    private List<VideoInfoBean> videoList = null;//视频列表实体数据
    /**
     * Outside chat mode this holds at most one video, replaced on each tap.
     */
    private List<VideoInfoBean> selectedList = null;//选中的视频列表
    private String source = null;//来源是发帖/自己相册里面  提交的数据不一样
    private VideoGridAdapter adapter = null;//用户显示选择的视频
    private boolean chatMode = false;//聊天的模式

    /**
     * 视频item点击事件
     */
    private void onVideoItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!chatMode) {

            //时间总时长返回值是毫秒数，需要除以1000
            if (videoList.get(position).duration / 1000 < 3) {//选择的视频时间小于3秒
                ToastHelper.getInstance().showWarning(getString(R.string.cannot_upload_video_less_than_three_seconds));
                return;
            }

            // Marks are read through a static accessor on VideoGridAdapter. At most one position
            // is marked, so the loop can stop at the first mark it clears.
            for (int i = 0; i < videoList.size(); i++) {//清空已经选择的视频
                if (VideoGridAdapter.getSelectionStates().get(i)) {
                    VideoGridAdapter.getSelectionStates().put(i, false);
                    break;
                }
            }

            VideoGridAdapter.getSelectionStates().put(position, true);//当前被点击的视频
            adapter.notifyDataSetChanged();

            //添加要提交的视频
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
            if (selectedList.size() > 0) {
                selectedList.clear();
            }
            selectedList.add(videoList.get(position));

        } else {
            VideoInfoBean videoInfoBean = videoList.get(position);
            // Videos larger than 10 * 1024 * 1024 = 10,485,760 are refused with a toast, and the
            // screen stays open.
            if (videoInfoBean.size > 10 * 1024 * 1024) {
                Toast.makeText(this, getResources().getString(com.hyphenate.easeui.R.string.temporary_does_not), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("path", videoInfoBean.data)
                    .putExtra("dur", videoInfoBean.duration);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens this screen for a result with request code 2 and passes type as the "source" extra
     * that initData reads. A rapid repeat click is dropped.
     */
    public static void start(Activity activity, String type) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, ChooseVideoActivity.class);
        intent.putExtra("source", type);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void finish() {
        // The exit animation runs after super.finish, so each call to finish here gets it,
        // including the event and result paths.
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {

        EventBus.getDefault().register(this);

        source = getIntent().getStringExtra("source");
        // A missing extra falls back to the album-upload source. That source is neither chat mode
        // nor "sendForum", so confirming opens MakeVideoActivity.
        if (source == null) {
            source = "selfAlbumUploadVideo";
        }

        if (source.equals("chatFragment")) {
            chatMode = true;
        }

        videoList = new ArrayList<>();
        selectedList = new ArrayList<>();

        videoList.addAll(VideoUtils.getVideos(this));//获取手机里面所有的视频列表
        if (chatMode) {
            adapter = new VideoGridAdapter(this, videoList, false);
        } else {
            adapter = new VideoGridAdapter(this, videoList, true);
        }

        // gridView is only assigned by ButterKnife.bind in initView, so initView must have run
        // before this point.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Binding looks up R.id.gv and R.id.titleView in the current content view, so the layout
        // must already be set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection selection) {
        // Any other album name is ignored, and comparing from the literal also tolerates a null
        // name.
        if ("finish".equals(selection.getAlbumName())) {
            finish();
        }
    }

    @Override
    protected void setData() {
        // In chat mode a tap returns the video at once, so the confirm button is shown only
        // outside it.
        if (!chatMode) {
            titleView.showTvSave().setTvSaveText(getString(R.string.sure));
        }
        titleView.setTitleText(getString(R.string.local_video));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                if (selectedList.size() == 0) {
                    ToastHelper.getInstance().showError(getString(R.string.please_select_video));
                    return;
                }
                // A "sendForum" caller gets the list with result code 2 rather than RESULT_OK. The
                // list goes in as Serializable, so its elements must be serializable too.
                if ("sendForum".equals(source)) {
                    Intent intent = new Intent();
                    intent.putExtra("paths", (Serializable) selectedList);
                    setResult(2, intent);
                    finish();
                } else {//跳到制作视频界面,用手机上的视频
                    MakeVideoActivity.start(ChooseVideoActivity.this, selectedList, "chooseVideo");
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        gridView.setOnItemClickListener((parent, view, position, id) -> onVideoItemClick(parent, view, position, id));
    }
}
