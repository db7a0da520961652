/*
 * Runs the screen for building a new photo album or re-editing an existing one, showing the photos
 * in an endlessly auto-advancing pager while background music plays from a bound service. The
 * "source" extra chooses the mode: "verticalAlbum" pages through photos fetched from a presenter,
 * while any other value pages through the local files passed in. The music, theme, filter and
 * cover buttons open one shared popup whose confirmed index is kept in a per-type field. The save
 * action either submits those choices for the existing album or forwards them to the upload
 * screen. The music binder stays null until the service connects, so every use of it is guarded.
 */
package com.bribevel.album.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.application.MyApplication;
import com.common.jazzviewpager.JazzViewPager;
import com.common.jazzviewpager.ViewPagerScroller;
import com.common.widght.TitleView;
import com.common.widght.popwindow.ThemeSelectPopWindow;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.galnero.familyalbum.model.PhotoEntity;
import com.github.chrisbanes.photoview.PhotoView;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.album.service.MusicService1;

import app.event.AlbumSelection;
import album.media.StatusBarUtils;
import app.chat.ChatShareHelper;
import app.common.AppConstants;
import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.callback2.PhotoListCallback;
import app.callback2.ViewCallback;
import app.core.mvp.presenter.AlbumInfoPresenter;
import app.presenter.PhotoAlbumPresenter;
import app.chat.util.ClickThrottle;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MakeAlbumActivity extends BaseActivity implements ViewCallback, PhotoListCallback {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.jazz)
    JazzViewPager mJazz;

    private ArrayList<File> selectedImages = null;
    private PhotoAlbumEntity.PhotoAlbum photoAlbum = null;
    private String source = null;

    private int currentPage = 0;
    private int musicIndex = 5;
    private int themeIndex = 0;
    private int filterIndex = 0;
    private int coverIndex = 0;
    private int settingType = 0;

    Handler handler = new Handler();
    /**
     * Reposts itself every 3000 ms until stopAutoPlay removes it, and is the only thing that turns
     * pages because user paging is disabled. Both adapters report Integer.MAX_VALUE pages and wrap
     * by modulo, so incrementing never runs off the end: with 3 photos, item 7 shows photo 7 % 3 =
     * 1.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentPage = mJazz.getCurrentItem();
            currentPage++;
            //提前一个
            mJazz.setCurrentItem(currentPage);
            handler.postDelayed(this, 3000);
        }
    };

    public String[] styleNames = {MyApplication.getAppContext().getResources().getString(R.string.default_a)};
    public String[] musicNames = {MyApplication.getAppContext().getResources().getString(R.string.no_bg_music),
            MyApplication.getAppContext().getResources().getString(R.string.lively),
            MyApplication.getAppContext().getResources().getString(R.string.relaxed),
            MyApplication.getAppContext().getResources().getString(R.string.funny),
            MyApplication.getAppContext().getResources().getString(R.string.excetid),
            MyApplication.getAppContext().getResources().getString(R.string.intangible)
    };

    String[] filterNames = {MyApplication.getAppContext().getResources().getString(R.string.no_filter)};
    ThemeSelectPopWindow themePopWindow = null;
    private MusicService1.PlayerBinder musicBinder;
    private MakeAlbumActivity.MusicConnection musicConnection;
    private String settingTitle;
    private boolean verticalAlbum = false;

    int pageNum = 1;
    private PhotoAlbumPresenter albumPresenter = null;
    int totalPhotos = -1;
    private List<PhotoEntity.PhotoListBean> photoList = null;
    private AlbumInfoPresenter submitPresenter = null;

    /**
     * Receives the music service binder and at once plays whatever backgroundMusic holds when the
     * connection arrives; until then musicBinder is null.
     */
    public class MusicConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicBinder = (MusicService1.PlayerBinder) service;
            musicBinder.selectMusic(backgroundMusic);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    ArrayList<MusicBean> musicList;
    String backgroundMusic;

    /**
     * Ignores calls that the click throttle rejects, and adds each extra only when it is non-null,
     * so the started screen must accept any of them being absent.
     */
    public static void startMakeAlbum(Context context, ArrayList<File> selectedImages, PhotoAlbumEntity.PhotoAlbum photoAlbum, String source) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, MakeAlbumActivity.class);
        if (selectedImages != null) {
            intent.putExtra("selectImage", selectedImages);
        }
        if (photoAlbum != null) {
            intent.putExtra("photoAlbum", photoAlbum);
        }
        if (source != null) {
            intent.putExtra("source", source);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Mode check: for an existing album, the pager stays without an adapter until the first
        // page of photos arrives in onLoaded. For new files the adapter is set at once, and the
        // default track is the one loadMusicList puts in slot 5. That slot matches the default
        // musicIndex when all five known files are found.
        backgroundMusic = getString(R.string.no_bg_music);
        Intent intent = getIntent();
        selectedImages = (ArrayList<File>) intent.getSerializableExtra("selectImage");
        photoAlbum = (PhotoAlbumEntity.PhotoAlbum) intent.getSerializableExtra("photoAlbum");
        source = intent.getStringExtra("source");
        if (source != null && "verticalAlbum".equals(source)) {
            titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
            photoList = new ArrayList<>();
            loadAlbumPhotos();
            verticalAlbum = true;
            backgroundMusic = photoAlbum.getBackgroundMusic();
        } else {
            backgroundMusic = "emptySpirit.mp3";
            titleView.setTvSaveText(getResources().getString(R.string.next));
            mJazz.setAdapter(new FilePagerAdapter());
        }
        mJazz.setTransitionEffect(JazzViewPager.TransitionEffect.Standard);
        mJazz.setCurrentItem(currentPage, true);
        mJazz.setPagingEnabled(false);
        setupJazzScroller();

        startAutoPlay();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Pages over the local files passed in; the count is unbounded whenever the list exists so the
     * auto-scroll can advance forever.
     */
    private class FilePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (selectedImages != null) {
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup jazzViewPager, int position, Object view) {
            jazzViewPager.removeView((View) view);
        }

        @Override
        public Object instantiateItem(ViewGroup jazzViewPager, int position) {
            View view = View.inflate(MakeAlbumActivity.this, R.layout.syvevex_layout_photo_pager, null);
            PhotoView photoView = view.findViewById(R.id.pv_preview);
            // Folds the unbounded pager position back into the list range.
            position = position % selectedImages.size();

            AvatarLoader.loadPhoto("file://" + selectedImages.get(position).getAbsolutePath(), photoView);

            jazzViewPager.addView(view);
            mJazz.setObjectForPosition(view, position);
            return view;
        }

    }

    /**
     * Pages over the photos loaded from the album; it is recreated each time a non-empty page of
     * results arrives.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (photoList != null) {
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page whenever the data set changes,
         * instead of keeping stale views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup jazzViewPager, int position) {
            View view = View.inflate(MakeAlbumActivity.this, R.layout.syvevex_layout_photo_pager, null);
            PhotoView photoView = view.findViewById(R.id.pv_preview);
            position = position % photoList.size();

            // Loads the photo from its additionalInfo value rather than from a file path.
            AvatarLoader.loadPhotoByType(photoList.get(position).getAdditionalInfo(), photoView, "3");

            jazzViewPager.addView(view);
            mJazz.setObjectForPosition(view, position);
            return view;
        }

    }

    /**
     * Hands the current music name, theme name and cover index to the upload screen together with
     * the original files, album and source.
     */
    public void goUploadPhoto() {
        String musicName = backgroundMusic;
        String style = styleNames[themeIndex];
        int cover = coverIndex;
        UploadPhotoActivity.launchWithOptions(MakeAlbumActivity.this, selectedImages, musicName, style, cover, photoAlbum, source);
    }

    /**
     * Also refreshes the musicList field, which showThemePopup passes to the popup and onConfirm
     * indexes into. Style labels are paired with tracks by position only, and tracks past the
     * sixth get no label.
     */
    public List<MakeAlbumBean> buildMusicItems() {
        List<MakeAlbumBean> musicItems = new ArrayList<>();
        musicList = loadMusicList();
        for (int index = 0; index < musicList.size(); index++) {
            MakeAlbumBean item = new MakeAlbumBean();
            if (index < musicNames.length) {
                item.setStyle(musicNames[index]);
            }
            item.setName(musicList.get(index).getMusicName());
            musicItems.add(item);
        }

        return musicItems;
    }

    /**
     * Entry 0 is always the "no music" choice with an empty path. Up to five known files follow in
     * a fixed order: lively, relaxed, funny, exhilarate, emptySpirit. Each known file gets a fixed
     * key from 1 to 5, and sorting the keys restores that order whatever order the directory
     * returned. Unknown names are dropped, a repeated name keeps its last match, and missing files
     * close the gap. For example, finding only funny.mp3 and emptySpirit.mp3 gives [none, funny,
     * emptySpirit].
     */
    public ArrayList<MusicBean> loadMusicList() {
        ArrayList<MusicBean> musicList = new ArrayList<MusicBean>();

        MusicBean musicBean = new MusicBean();
        musicBean.setMusicName(getString(R.string.no_bg_music));
        musicBean.setMusicPath("");
        musicList.add(musicBean);

        List originalMusicList = ChatShareHelper.loadMusicFiles(AppConstants.musicDirectory);
        // When the folder yields nothing, only the "no music" entry is offered.
        if (originalMusicList == null) {
            return musicList;
        }

        Map<Integer, MusicBean> musicMap = new HashMap<>(16);
        for (int index = 0; index < originalMusicList.size(); index++) {
            if (((MusicBean) originalMusicList.get(index)).getMusicName().equals("lively.mp3")) {
                musicMap.put(1, (MusicBean) originalMusicList.get(index));
            }
            if (((MusicBean) originalMusicList.get(index)).getMusicName().equals("relaxed.mp3")) {
                musicMap.put(2, (MusicBean) originalMusicList.get(index));
            }
            if (((MusicBean) originalMusicList.get(index)).getMusicName().equals("funny.mp3")) {
                musicMap.put(3, (MusicBean) originalMusicList.get(index));
            }
            if (((MusicBean) originalMusicList.get(index)).getMusicName().equals("exhilarate.mp3")) {
                musicMap.put(4, (MusicBean) originalMusicList.get(index));
            }
            if (((MusicBean) originalMusicList.get(index)).getMusicName().equals("emptySpirit.mp3")) {
                musicMap.put(5, (MusicBean) originalMusicList.get(index));
            }
        }

        Object[] musicKey = musicMap.keySet().toArray();
        Arrays.sort(musicKey);

        for (Object key : musicKey) {
            musicList.add(musicMap.get(key));
        }

        return musicList;
    }

    /**
     * One preview item per style name, each using the first photo of the active mode, so the list
     * for that mode must not be empty.
     */
    public List<MakeAlbumBean> buildThemeItems() {
        List<MakeAlbumBean> items = new ArrayList<>();
        for (String name : styleNames) {
            MakeAlbumBean item = new MakeAlbumBean();
            item.setStyle(name);
            item.setName(name);
            if (verticalAlbum) {
                item.setAdditionalInfo(photoList.get(0).getAdditionalInfo());
            } else {
                item.setFile(selectedImages.get(0));
            }
            items.add(item);
        }
        return items;
    }

    public List<MakeAlbumBean> buildFilterItems() {
        List<MakeAlbumBean> items = new ArrayList<>();
        for (String name : filterNames) {
            MakeAlbumBean item = new MakeAlbumBean();
            item.setStyle(name);
            item.setName(name);
            if (verticalAlbum) {
                item.setAdditionalInfo(photoList.get(0).getAdditionalInfo());
            } else {
                item.setFile(selectedImages.get(0));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * One item per photo in the active mode; a list that is still null gives an empty cover list
     * instead of failing.
     */
    public List<MakeAlbumBean> buildCoverItems() {
        List<MakeAlbumBean> items = new ArrayList<>();
        if (verticalAlbum) {
            if (photoList == null) {
                return items;
            }
            for (int index = 0; index < photoList.size(); index++) {
                MakeAlbumBean item = new MakeAlbumBean();
                item.setAdditionalInfo(photoList.get(index).getAdditionalInfo());
                items.add(item);
            }
        } else {
            if (selectedImages == null) {
                return items;
            }
            for (int index = 0; index < selectedImages.size(); index++) {
                MakeAlbumBean item = new MakeAlbumBean();
                item.setFile(selectedImages.get(index));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Creates the presenter once and re-registers this screen as its listener on every call.
     * Results arrive in onLoaded or onFail, and the requested page is pageNum.
     */
    public void loadAlbumPhotos() {
        if (photoAlbum == null) {
            return;
        }
        if (albumPresenter == null) {
            albumPresenter = new PhotoAlbumPresenter(this);
        }
        albumPresenter.setAlbumListener(this);
        String photoAlbumId = photoAlbum.getPhotoAlbumId();
        albumPresenter.fetchAlbum(photoAlbumId, pageNum);
    }

    /**
     * Type codes: 1 music, 2 theme, 3 filter, 4 cover. Any other value keeps the previous title
     * and still opens the popup.
     */
    public void showSettingPanel(int type) {
        settingType = type;
        if (settingType == 1) {
            settingTitle = getString(R.string.setting_music);
        } else if (settingType == 2) {
            settingTitle = getString(R.string.setting_theme);
        } else if (settingType == 3) {
            settingTitle = getString(R.string.setting_filter);
        } else if (settingType == 4) {
            settingTitle = getString(R.string.setting_cover);
        }
        showThemePopup();
    }


    /**
     * Any reflection failure is only printed, so the pager keeps its default scroller and default
     * transition speed. On success, each page change animates over 2000 ms with an accelerating
     * curve.
     */
    public void setupJazzScroller() {
        try {
            // replaces the pager's private scroller to slow down page transitions
            Field field = ViewPager.class.getDeclaredField("r");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mJazz.getContext(), new AccelerateInterpolator());
            field.set(mJazz, scroller);
            scroller.setScrollDuration(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_album);
        StatusBarUtils.setLightStatusBar(this, true);
        getWindow().setBackgroundDrawable(null);
        // Binding here pairs with the unbindService call in onDestroy, which uses the stored
        // connection.
        bindMusicService();
    }

    /**
     * Releases both presenters and dismisses an open popup before the window goes away. Removing
     * the auto-scroll task stops it from reposting itself against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (albumPresenter != null) {
            albumPresenter.release();
        }
        if (submitPresenter != null) {
            submitPresenter.release();
        }
        if (themePopWindow != null) {
            if (themePopWindow.isShowing()) {
                themePopWindow.dismiss();
            }
        }
        super.onDestroy();
        unbindService(musicConnection);
        stopAutoPlay();
    }

    /**
     * Music pauses whenever the screen leaves the foreground and resumes on return, but only once
     * the service has connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (musicBinder != null) {
            musicBinder.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (musicBinder != null) {
            musicBinder.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (musicBinder != null) {
            musicBinder.pause();
        }
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveImageClick() {

            }

            // The text action follows the same mode check as initData: it submits the edited
            // settings for an existing album, or moves on to upload for new files.
            @Override
            public void onSaveTextClick() {
                if (source != null && "verticalAlbum".equals(source)) {
                    submitVerticalAlbum();
                } else {
                    goUploadPhoto();
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.make_album));
        titleView.setTitleBackground(R.color.clearWhite);
        titleView.showTvSave();
        titleView.setBottomLineShow(false);
    }

    /**
     * Builds a fresh popup on every call and fills it for the current settingType, pre-selecting
     * that type's last confirmed index. musicList stays null until the music panel has been opened
     * once. The binder is handed over so the popup can affect playback while the user browses.
     */
    public void showThemePopup() {
        themePopWindow = new ThemeSelectPopWindow(this);
        themePopWindow.setTitle(settingTitle);
        themePopWindow.setSelectionMode(settingType);
        themePopWindow.setOptionFlag(verticalAlbum);

        themePopWindow.setMusicCallback(musicBinder);
        themePopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        if (settingType == 1) {
            themePopWindow.setAlbums(buildMusicItems());
            themePopWindow.setSelectedIndex(musicIndex);
        } else if (settingType == 2) {
            themePopWindow.setAlbums(buildThemeItems());
            themePopWindow.setSelectedIndex(themeIndex);
        } else if (settingType == 3) {
            themePopWindow.setAlbums(buildFilterItems());
            themePopWindow.setSelectedIndex(filterIndex);
        } else if (settingType == 4) {
            themePopWindow.setAlbums(buildCoverItems());
            themePopWindow.setSelectedIndex(coverIndex);
        }
        themePopWindow.setMusicList(musicList);
        themePopWindow.initList();

        themePopWindow.setListener(new ThemeSelectPopWindow.OnThemeSelectListener() {
            @Override
            public void onCancel(int position) {
                // For the music panel, cancelling on a different entry than the confirmed one
                // switches playback back to the saved backgroundMusic.
                if (settingType == 1 && position != musicIndex) {
                    if (musicBinder != null) {
                        musicBinder.selectMusic(backgroundMusic);
                    }
                }
            }

            @Override
            public void onConfirm(int position) {
                // The position is stored even if it is out of range, but the track is played and
                // remembered only when musicList holds it. For example, position 2 in a
                // three-entry list selects the third track, while position 4 leaves the music and
                // backgroundMusic unchanged.
                if (settingType == 1) {
                    musicIndex = position;
                    if (musicBinder != null && musicList != null && musicList.size() > musicIndex) {
                        musicBinder.selectMusic(musicList.get(musicIndex).getMusicName());
                    }
                    if (musicList != null && musicList.size() > musicIndex) {
                        backgroundMusic = musicList.get(musicIndex).getMusicName();
                    }
                } else if (settingType == 2) {
                    themeIndex = position;
                } else if (settingType == 3) {
                    filterIndex = position;
                } else if (settingType == 4) {
                    coverIndex = position;
                }
            }
        });
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running, and the binder arrives later in
     * MusicConnection.
     */
    public void bindMusicService() {
        Intent serviceIntent = new Intent(this, MusicService1.class);
        musicConnection = new MakeAlbumActivity.MusicConnection();
        this.bindService(serviceIntent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开始自动播放
     */
    public void startAutoPlay() {
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * 停止自动播放
     */

    public void stopAutoPlay() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onAlbumSettingsUpdated() {
        // Called after the settings submission succeeds. It posts the new music name and the
        // chosen cover photo as a "flashAlbum" selection, then closes. It depends on
        // submitVerticalAlbum having checked coverIndex against photoList.
        AlbumSelection albumSelection = new AlbumSelection("flashAlbum", null, -1, -1);
        albumSelection.setTitle(backgroundMusic);
        albumSelection.setImages(photoList.get(coverIndex).getAdditionalInfo());
        EventBus.getDefault().post(albumSelection);
        finish();
    }

    @Override
    public void onFinish() {
        ToastHelper.getInstance().showError(getResources().getString(R.string.change_failed));
    }

    /**
     * Returns without submitting when the cover index is outside the loaded photos. Otherwise it
     * sends the music name, style name, the cover's user file id and the album id, and the result
     * comes back through onAlbumSettingsUpdated or onFinish.
     */
    public void submitVerticalAlbum() {
        if (coverIndex < 0 || coverIndex >= photoList.size()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>(16);

        String musicName = backgroundMusic;
        String style = styleNames[themeIndex];
        String fileId = photoList.get(coverIndex).getUserFileId();

        map.put("backGroundMuisc", musicName);
        map.put("style", style);
        map.put("coverUserFileId", fileId);
        map.put("photoAlbumId", photoAlbum.getPhotoAlbumId());

        if (submitPresenter == null) {
            submitPresenter = new AlbumInfoPresenter(this);
        }
        submitPresenter.setAlbumDetailListener(this);
        submitPresenter.submitAlbumInfo(map);
    }

    @Override
    public void onFail() {
        ToastHelper.getInstance().showError(getString(R.string.query_picture_fail));
    }

    /**
     * A first-page result replaces the list, and later pages append to it. A fresh adapter is set
     * only when the page has photos, so an empty result leaves the pager as it was.
     */
    @Override
    public void onLoaded(List<PhotoEntity.PhotoListBean> photos, int totalCount) {
        if (pageNum == 1) {
            photoList.clear();
        }
        totalPhotos = totalCount;
        photoList.addAll(photos);
        if (photos.size() > 0) {
            mJazz.setAdapter(new PhotoPagerAdapter());
        }
    }

    /**
     * Throttled like startMakeAlbum; each button maps to the type code that showSettingPanel and
     * showThemePopup switch on.
     */
    @OnClick({R.id.change_music, R.id.setting_theme, R.id.setting_filter, R.id.setting_cover})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_music:
                // 音乐
                showSettingPanel(1);
                break;
            case R.id.setting_theme:
                // 主题
                showSettingPanel(2);
                break;
            case R.id.setting_filter:
                // 滤镜
                showSettingPanel(3);
                break;
            case R.id.setting_cover:
                // 封面
                showSettingPanel(4);
                break;
        }
    }
}
