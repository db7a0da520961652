/*
 * Previews one picked video in a looping player and lets the user choose background music with
 * volume levels, a clip range and a filter before moving on to the upload screen. initData reads
 * the video list from the launching intent, builds an IjkVideoView with a DouYinController and
 * places it in the container. The three bottom buttons go through showMode, which opens either
 * MakeVideoPopWindow (music and filter) or VideoClipPopWindow (clip); their callbacks store the
 * choices in fields. The music service is bound in onCreate, and once connected its binder is
 * handed to the music window and paused or started with the activity. The "next" title action
 * passes the stored choices to UploadingVideoActivity, and an AlbumSelection event named "finish"
 * closes the screen.
 */
package com.bribevel.video.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.application.MyApplication;
import com.milario.domain.VideoInfoBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.MakeVideoPopWindow;
import com.common.widght.popwindow.VideoClipPopWindow;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.UploadingVideoActivity;
import com.bribevel.album.bean.MakeAlbumBean;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.album.service.MusicService;
import com.bribevel.video.widght.DouYinController;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;
import app.event.AlbumSelection;
import album.media.StatusBarUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频预览页和发布页
 *
 */
public class MakeVideoActivity extends BaseActivity {

    /**
     * 播放器相关
     */
    PlayerConfig playerConfig;
    private DouYinController controller;
    public IjkVideoView videoView;

    /**
     * Drawable resource id for the title view's buttons, assigned in initData.
     */
    private int titleBackground;

    // 视频信息及播放入口------------------------
    private List<VideoInfoBean> videoInfos = null;
    /**
     * Taken from the first VideoInfoBean; onSaveTextClick compares it with 60000 to decide whether
     * an unclipped video may go on to upload.
     */
    public int duration = 0;
    private String videoPath = null;
    String videoUrl = null;

    // 视频裁剪
    VideoClipPopWindow clipPopWindow = null;
    /**
     * Set once the clip window reports a range; after that the length check in onSaveTextClick is
     * skipped.
     */
    boolean isClipped = false;
    /**
     * Clip bounds exactly as the clip window reports them; both stay 0 until a range is chosen,
     * and both are passed to the upload screen.
     */
    float clipStart = 0, clipEnd = 0;

    // 背景音乐选择,音乐列表与过滤器
    private int musicIndex = 0;
    MakeVideoPopWindow musicPopWindow = null;
    private String title;

    private int filterIndex = 0;
    private static final int MUSIC_MODE = 1;
    private static final int CLIP_MODE = 2;
    private static final int FILTER_MODE = 3;
    /**
     * Current pop-up mode, one of the three constants above or 0 before any button is pressed; the
     * music window listener reads it when the user confirms.
     */
    private int mode = 0;
    /**
     * Style labels matched to music items by position, so item i gets musicNames[i] and items past
     * the end of this array get none.
     */
    public  String[] musicNames = {MyApplication.getAppContext().getResources().getString(R.string.no_bg_music),
            MyApplication.getAppContext().getResources().getString(R.string.lively),
            MyApplication.getAppContext().getResources().getString(R.string.relaxed),
            MyApplication.getAppContext().getResources().getString(R.string.funny),
            MyApplication.getAppContext().getResources().getString(R.string.excetid),
            MyApplication.getAppContext().getResources().getString(R.string.intangible)
    };

    /**
     * Holds a single entry, so the filter window always lists one item.
     */
    String[] filterNames = {MyApplication.getAppContext().getResources().getString(R.string.no_filter)};
    private  ArrayList<MusicBean> musicList;
    /**
     * Both volumes range from 0 to 1 and start at 0.5; they are multiplied by 100 for the window's
     * progress bars and reset to 0.5 on cancel.
     */
    float musicVolume = 0.5f;
    float videoVolume = 0.5f;

    // 背景音乐服务-----------------
    private MusicService.PlayerBinder musicBinder  = null;
    private MusicConnection serviceConnection = null;
    /**
     * Stays null until music is confirmed; choosing entry 0 sets it to the empty string.
     */
    String musicPath = null;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.change_music)
    TextView changeMusic;
    @BindView(R.id.video_cut)
    TextView videoCut;
    @BindView(R.id.setting_filter)
    TextView settingFilter;

    /**
     * Returns without launching when ClickThrottle reports a rapid click. The list travels as a
     * Serializable extra under "paths", and initData reads element 0 of it, so callers must pass a
     * non-empty list.
     */
    public static void start(Context context, List<VideoInfoBean> videoInfos, String videoUrl) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent starter = new Intent(context, MakeVideoActivity.class);
        if (videoInfos != null) {
            starter.putExtra("paths", (Serializable) videoInfos);
        }

        context.startActivity(starter);
    }

    /**
     * removeAllViews clears every child of the player's old parent, not just the player. Playback
     * uses the plain file path in videoPath. Call this only after initData has configured and
     * initialised the player.
     */
    private void attachPlayer() {
        // 把播放器从原父布局移到容器中并开始播放
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(videoView);

        videoView.setUrl(videoPath);
        videoView.setScreenScale(0);
        videoView.start();
    }

   /**
    * Until onServiceConnected runs, musicBinder stays null; the lifecycle methods check for null,
    * and a window opened before that point receives null.
    */
   public class MusicConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 服务通过onBind()返回的binder对象
            musicBinder = (MusicService.PlayerBinder) service;
        }

       @Override
       public void onServiceDisconnected(ComponentName name) {

       }
   }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the connection is kept in a field
     * so onDestroy can unbind it.
     */
    public void bindMusicService(){
        Intent intent = new Intent(MakeVideoActivity.this, MusicService.class);
        serviceConnection = new MusicConnection();
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds one item per filter name, each pointing at the same video path so every entry
     * previews this video.
     */
    public List<MakeAlbumBean> buildFilterItems() {
        List<MakeAlbumBean> albums = new ArrayList<>();
        for(String filterName : filterNames) {
            MakeAlbumBean bean = new MakeAlbumBean();
            bean.setStyle(filterName);
            bean.setName(filterName);
            bean.setUrl(videoPath);
            albums.add(bean);
        }

        return albums;
    }

    /**
     * Reloads musicList on every call, which replaces the list that the confirm callback indexes
     * into. Each item's style comes from its position in musicNames and its name from the file
     * bean.
     */
    public List<MakeAlbumBean> buildMusicItems() {
        musicList = loadMusicList();
        List<MakeAlbumBean> bgs = new ArrayList<>();
        for (int i = 0; i < musicList.size(); i ++) {
            MakeAlbumBean albumItem = new MakeAlbumBean();
            if (i < musicNames.length){
                albumItem.setStyle(musicNames[i]);
            }
            albumItem.setName(musicList.get(i).getMusicName());
            albumItem.setUrl(videoPath);
            bgs.add(albumItem);
        }

        return bgs;
    }

    /**
     * Entry 0 is always a made-up "no music" bean with an empty path. After it come only the five
     * known file names, in the fixed order of their keys 1 to 5, whatever order the scan returns;
     * other files are dropped. A repeated name keeps the last bean scanned.
     */
    public ArrayList<MusicBean> loadMusicList() {
        ArrayList<MusicBean> mList = new ArrayList<>();

        MusicBean emptyBean = new MusicBean();
        emptyBean.setMusicName(getString(R.string.no_bg_music));
        emptyBean.setMusicPath("");
        mList.add(emptyBean);

        List<MusicBean> beans = ChatShareHelper.loadMusicFiles(AppConstants.musicDirectory);
        // Keys are fixed slots. For example, a scan returning funny.mp3 and then lively.mp3 fills
        // {3, 1}; after sorting to [1, 3] the result is [none, lively, funny].
        Map<Integer, MusicBean> map = new HashMap<>(16);
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getMusicName().equals("lively.mp3")) {
                map.put(1, beans.get(i));
            }
            if (beans.get(i).getMusicName().equals("relaxed.mp3")) {
                map.put(2, beans.get(i));
            }
            if (beans.get(i).getMusicName().equals("funny.mp3")) {
                map.put(3, beans.get(i));
            }
            if (beans.get(i).getMusicName().equals("exhilarate.mp3")) {
                map.put(4, beans.get(i));
            }
            if (beans.get(i).getMusicName().equals("emptySpirit.mp3")) {
                map.put(5, beans.get(i));
            }
        }
        // The keys are Integers, so Arrays.sort orders them numerically.
        Object[] key = map.keySet().toArray();
        Arrays.sort(key);
        for (Object o : key) {
            mList.add(map.get(o));
        }

        return mList;
    }

    /**
     * The mode is stored before the window opens because showMusicPopWindow and its listener read
     * the field. Filter mode reuses the music window.
     */
    public void showMode(int mode) {
        this.mode = mode;
        if(mode == MUSIC_MODE) {
            title = getString(R.string.setting_music);
            showMusicPopWindow();
        }

        if(mode == CLIP_MODE) {
            title = getString(R.string.video_clip);
            showClipPopWindow();
        }

        if(mode == FILTER_MODE) {
            title = getString(R.string.setting_filter);
            showMusicPopWindow();
        }
    }

    /**
     * This replaces the contents of the list received from the intent with a single entry, keeping
     * the first entry's title and name.
     */
    public void openUploading() {

        VideoInfoBean path = new VideoInfoBean();
        path.data = videoPath;
        // File.length returns 0 when the file does not exist.
        path.size = new File(videoPath).length();
        path.duration = duration;
        path.title = videoInfos.get(0).title;
        path.name = videoInfos.get(0).name;
        videoInfos.clear();
        videoInfos.add(path);
        // musicPath is still null here if no music was ever confirmed, and both clip bounds are 0
        // if no clip was chosen.
        UploadingVideoActivity.start(this, videoInfos, videoVolume, musicVolume, musicPath, clipStart, clipEnd);
    }

    /**
     * Creates a new window on each call. It is shown first, then filled with items, volumes and
     * the selected index, and setupContent runs only after that data is in place.
     */
    public void showMusicPopWindow() {
        musicPopWindow = new MakeVideoPopWindow(this);
        musicPopWindow.setTitleText(title);
        musicPopWindow.setVocalMode(mode);
        musicPopWindow.setVideoView(videoView);
        musicPopWindow.setMusicPlayer(musicBinder);

        musicPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        if(mode == MUSIC_MODE) {
            musicPopWindow.setAlbums(buildMusicItems());
            musicPopWindow.setVideoProgress((int) (musicVolume * 100));
            musicPopWindow.setMusicProgress((int) (videoVolume * 100));
            musicPopWindow.setSelectedIndex(musicIndex);
        } else if(mode == FILTER_MODE) {
            musicPopWindow.setAlbums(buildFilterItems());
            musicPopWindow.setSelectedIndex(filterIndex);
        }
        // In filter mode this is whatever list the music window last loaded, or null if the music
        // window has not been opened yet.
        musicPopWindow.setMusicList(musicList);
        musicPopWindow.setupContent();
        musicPopWindow.setListener(new MakeVideoPopWindow.PopupActionListener() {
            @Override
            public void onCancel() {
                // Cancel only resets state in music mode; a cancelled filter choice leaves
                // filterIndex as it was.
                if(mode == MUSIC_MODE) {
                    musicIndex = 0;
                    musicVolume = 0.5f;
                    videoVolume = 0.5f;
                }
            }

            @Override
            public void onConfirm(int selectedIndex, float vVolume, float mVolume) {
                if(mode == MUSIC_MODE) {
                    musicIndex = selectedIndex;
                    // Uses the list reloaded when this window opened, so the index matches the
                    // items that were shown; index 0 gives an empty path.
                    musicPath = musicList.get(musicIndex).getMusicPath();
                    musicVolume = vVolume;
                    videoVolume = mVolume;
                } else if(mode == FILTER_MODE) {
                    filterIndex = selectedIndex;
                }
            }
        });

    }

    /**
     * The window is given the player, path, duration and title before initialize, then shown; a
     * chosen range sets isClipped, which lifts the length check on "next".
     */
    public void showClipPopWindow() {
        clipPopWindow = new VideoClipPopWindow(this);
        clipPopWindow.setVideoView(videoView);
        clipPopWindow.setVideoPath(videoPath);
        clipPopWindow.setDuration(duration);
        clipPopWindow.setTitle(title);
        clipPopWindow.initialize();

        clipPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        clipPopWindow.setClipListener(new VideoClipPopWindow.OnClipSelectedListener() {
            @Override
            public void onClipSelected(float start, float end) {
               isClipped = true;
               clipStart = start;
               clipEnd = end;
            }
        });
    }

    @Override
    protected void initData() {
        // Registering first means an AlbumSelection "finish" event can close this screen from here
        // on.
        EventBus.getDefault().register(this);
        // Assumes the "paths" extra holds a non-empty list; a missing or empty extra fails on the
        // next line.
        videoInfos = (List<VideoInfoBean>) getIntent().getSerializableExtra("paths");
        videoPath = videoInfos.get(0).data;
        videoUrl = "file://" + videoPath;
        duration = videoInfos.get(0).duration;
        // 先初始化视频播放
        videoView = new IjkVideoView(this);
        //创建PlayerConfig对象
        playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .build();
        //给播放器设置配置
        videoView.setPlayerConfig(playerConfig);
        // The config and the controller are set before initPlayer, and attachPlayer starts
        // playback only after both.
        controller = new DouYinController(this);
        videoView.setVideoController(controller);
        videoView.initPlayer();
        videoView.setVolume(1);
        attachPlayer();
        titleBackground = R.drawable.click_background_transparent_and_gray_five_full;
        // Relies on titleView already being bound.
        titleView.setViewsBackground(titleBackground);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so the ButterKnife binding in initView can find its views.
        setContentView(R.layout.activity_make_video);
        StatusBarUtils.setLightStatusBar(this,true);
        // Removing the window background avoids drawing a layer that the content covers.
        getWindow().setBackgroundDrawable(null);
        // Binding early gives the service time to connect before a music window asks for
        // musicBinder.
        bindMusicService();
    }

    @Override
    protected void onDestroy() {
        // Open windows are dismissed before super.onDestroy so they do not outlive the activity's
        // window.
        if(musicPopWindow != null && musicPopWindow.isShowing()) {
            musicPopWindow.dismiss();
        }
        if(clipPopWindow != null && clipPopWindow.isShowing()) {
            clipPopWindow.dismiss();
        }
        super.onDestroy();
        // After that the service is unbound, the player released and the EventBus subscription
        // removed, in that order.
        unbindService(serviceConnection);
        videoView.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件监听
     *
     * @param base AlbumSelection
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection base) {
        String caseId = base.getAlbumName();
        // Only "finish" acts; a switch on a null String throws NullPointerException, so events
        // need a non-null album name.
        switch (caseId) {
            case "finish":
              finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video and the background music together.
        videoView.pause();
        if(musicBinder != null) {
            musicBinder.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from the stopped state, so the first start does not
        // resume the video here.
        videoView.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and starts music only once the binder has
        // connected.
        if(musicBinder != null) {
            musicBinder.start();
        }
    }

    @OnClick({R.id.change_music, R.id.video_cut, R.id.setting_filter})
    public void onViewClicked(View view) {
        // This throttle works on top of the debouncing click listener that the view binding
        // installs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_music:
                showMode(MUSIC_MODE);
                break;
            case R.id.video_cut:
                showMode(CLIP_MODE);
                break;
            case R.id.setting_filter:
                showMode(FILTER_MODE);
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleBackground(R.color.clearWhite);
        titleView.showTvSave();
        titleView.setBottomLineShow(false);
        titleView.setTitleText(getResources().getString(R.string.preview));
        titleView.setTvSaveText(getResources().getString(R.string.next));
    }

    @Override
    protected void setListener() {

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // Acts only when neither pop-up is showing, so "next" cannot fire while a choice
                // is still being made.
                if((musicPopWindow == null || !musicPopWindow.isShowing())
                && (clipPopWindow == null || !clipPopWindow.isShowing())) {
                    if (isClipped) {
                        openUploading();
                    } else {
                        // An unclipped video longer than 60000 gets a tip instead of moving on;
                        // for example, 75000 shows the toast, while the same video goes on once
                        // any clip range is chosen.
                        if(duration > 60000){
                            ToastHelper.getInstance().showError(getString(R.string.upload_video_tip));
                        }else {
                            openUploading();
                        }
                    }
                }
            }

            @Override
            public void onBackClick() {
                // Back is ignored while a pop-up is open, as with "next".
                if ((musicPopWindow == null || !musicPopWindow.isShowing())
                && (clipPopWindow == null || !clipPopWindow.isShowing())) {
                    finish();
                }
            }
        });

        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onComplete() {
                // Loops playback: once the clip window exists, each completion seeks to its start
                // before playing again.
                if (clipPopWindow != null) {
                    videoView.seekTo((int) clipPopWindow.getStartMs());
                }
                videoView.start();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onInfo(int layout, int height) {

            }

            @Override
            public void onError() {

            }
        });

    }


}
