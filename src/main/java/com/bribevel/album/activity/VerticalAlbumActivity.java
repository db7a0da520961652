/*
 * Shows a vertically swiped list of albums, where each page is either a photo album, shown as an
 * auto-scrolling photo carousel with background music, or a video played by a shared looping
 * player. initData reads the album list from the intent and builds one page view per album. It
 * creates a single JazzViewPager and a single IjkVideoView, which are moved into whichever page is
 * current. Settling on a new page detaches both and shows the selected album; reaching the last
 * album requests the next page of albums for the current albumType. The music service binder, the
 * paging counters and currentIndex/currentAlbum are shared by the listeners, callbacks, lifecycle
 * methods and click handlers.
 */
package com.bribevel.album.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.jazzviewpager.DurationScroller;
import com.common.jazzviewpager.JazzViewPager;
import com.common.widght.popwindow.AlbumOperationPopWindow;
import com.common.widght.popwindow.SharePopView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.galnero.familyalbum.model.PhotoEntity;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MusicBean;
import com.bribevel.album.service.MusicService;
import com.bribevel.systemshare.activity.SharedActivity;
import com.bribevel.video.view.VerticalViewPager;
import com.bribevel.video.widght.DouYinController;
import com.draneto.mycenter.utils.DialogManager;

import app.dialog.LayoutDialog;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.common.AppConstants;
import app.common.AvatarLoader;
import app.common.EventPoster;
import app.common.ImageUrlHelper;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.callback2.DualStatusCallback;
import app.callback2.PhotoAlbumCallback;
import app.callback2.PhotoAlbumListCallback;
import app.callback2.PhotoAlbumStateCallback;
import app.callback2.PhotoListCallback;
import app.callback2.SyncCallback;
import app.presenter.PhotoAlbumPresenter;
import app.presenter.AlbumPresenter;
import app.presenter.VideoAlbumPresenter;
import app.chat.util.ClickThrottle;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;
import app.relative.album.ui.VideoPagerAdapter;
import app.event.AlbumSelection;
import album.media.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 展示查看单个相册内容的Activity，该页面可以上下滑动
 */

public class VerticalAlbumActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in initView, so these views are null until initView has run.
     */
    @BindView(R.id.picture_manager)
    TextView pictureManager;
    @BindView(R.id.operation)
    TextView operation;
    @BindView(R.id.back)
    TextView name;
    @BindView(R.id.headerName)
    TextView headerName;
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.curr_page_index)
    TextView currPageIndex;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.vp)
    VerticalViewPager vp;

    /**
     * 照片轮播视图
     */
    JazzViewPager jazzViewPager;
    /**
     * 当前相册所属人的编码
     */
    private String personCode;
    /**
     * 当前照片下标
     */
    private int pageIndex = 0;
    /**
     * 相册内，当前一组照片
     */
    private List<PhotoEntity.PhotoListBean> photos = null;
    /**
     * 是否是相册（否则为视频）
     */
    private boolean isSelfAlbum = true;
    /**
     * 是否是自己的
     */
    private boolean isOwner = false;
    /**
     * 当前的相册
     */
    private PhotoAlbumEntity.PhotoAlbum currentAlbum = null;
    /**
     * 相册列表
     */
    private List<PhotoAlbumEntity.PhotoAlbum> albums = null;
    /**
     * 相册页布局解析器
     */
    private LayoutInflater inflater = null;
    /**
     * 相册页面列表
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * 背景音乐
     */
    private String backgroundMusic = null;
    /**
     * 记录当前音乐是否正在播放
     */
    private boolean isMusicPlaying = false;
    /**
     * 音乐播放绑定
     */
    private MusicService.PlayerBinder musicBinder = null;
    /**
     * 音乐播放绑定连接
     */
    private MusicConnection musicConnection = null;
    /**
     * 页面适配器
     */
    private VideoPagerAdapter pagerAdapter = null;
    /**
     * 相册中的照片总数
     */
    private int photoTotal = -1;
    /**
     * 照片分页
     */
    private int photoPage = 1;
    /**
     * 相册的分页
     */
    private int albumPage = 1;
    /**
     * 相册类型
     */
    private String albumType = null;
    /**
     * 相册数据资源
     */
    private AlbumPresenter albumRepository = null;
    /**
     * 照片数据资源
     */
    private PhotoAlbumPresenter photoRepository = null;
    /**
     * 视频播放容器
     */
    private IjkVideoView videoView = null;
    /**
     * 视频播放控制面板
     */
    private DouYinController videoController = null;
    /**
     * 背景音乐标志
     */
    private boolean hasBackgroundMusic = false;
    /**
     * 照片适配器
     */
    private PhotoPagerAdapter photoAdapter = null;
    /**
     * 请求刷新
     */
    private boolean needReload = false;
    /**
     * 当前Activity
     */
    private Activity activity = null;
    /**
     * 相册封面图
     */
    private ImageView coverImage;
    /**
     * 当前相册下标
     */
    private int currentIndex;
    /**
     * 相册列表视图分页监听器
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // lastIndex is set only when an album is actually shown, so a drag that settles back on
        // the shown album returns early and keeps its player and carousel.
        @Override
        public void onPageScrollStateChanged(int state) {
            if (lastIndex == currentIndex) {
                return;
            }
            // The swap waits for IDLE so the carousel and video are moved only once the new page
            // has come to rest, not on every intermediate scroll state.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                detachJazzPager();
                releaseVideo();
                showCurrentAlbum();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // onPageSelected only records the new album, pauses playback and resets photo paging;
            // showing the album is left to onPageScrollStateChanged once scrolling stops.
            currentIndex = position;
            currentAlbum = albums.get(position);
            photoPage = 1;
            videoView.pause();
            // Selecting the last loaded album triggers the next page of albums, chosen by
            // albumType. Any other albumType value loads nothing more.
            if (currentIndex == albums.size() - 1) {
                if (albumType.equals("family_album")) {
                    loadMoreFamilyAlbums();
                } else if (albumType.equals("selfAlbum")) {
                    loadMoreAlbums();
                } else if (albumType.equals("selfVideo")) {
                    loadMoreVideos();
                }
            }
        }
    };

    /**
     * 更新分页指示符
     */
    public void updatePageIndex(int position) {
        // With no photos the indicator reads "(0/0)".
        if (photos.size() == 0) {
            currPageIndex.setText("(0/" + photos.size() + ")");
        } else {
            // The photo adapter reports an endless count, so position is wrapped onto the loaded
            // photos. For example, with 5 photos, position 7 gives 7 % 5 + 1 = 3 and the text
            // "(3/5)".
            int page = (position % photos.size()) + 1;
            currPageIndex.setText("(" + page + "/" + photos.size() + ")");
        }
    }

    /**
     * 滚动动画
     */
    private ObjectAnimator rotateAnimator = null;

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // The video presenter is created lazily and shared with loadMoreVideos.
        if (videoRepository == null) {
            videoRepository = new VideoAlbumPresenter(this);
        }
        videoRepository.setDeleteVideoListener(new SyncCallback() {
            @Override
            public void onStart() {
                // On the presenter's onStart the album and its page are removed at currentIndex.
                // If the list becomes empty the screen closes through onBackPressed, which also
                // posts the shortened list; otherwise the album now at currentIndex is shown.
                albums.remove(currentAlbum);
                pageViews.remove(pageViews.get(currentIndex));
                pagerAdapter.notifyDataSetChanged();
                if (albums.size() == 0) {
                    onBackPressed();
                } else {
                    releaseVideo();
                    showCurrentAlbum();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Request fields sent to the video presenter: the status value "1", plus the current
        // album's type, video id and user file id.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("status", "1");
        map.put("type", currentAlbum.getType());
        map.put("videoId", currentAlbum.getVideoId());
        map.put("userFileId", currentAlbum.getUserFileId());
        videoRepository.deleteVideos(map);
    }

    /**
     * 加载更多视频
     */
    private void loadMoreVideos() {
        if (videoRepository == null) {
            videoRepository = new VideoAlbumPresenter(this);
        }
        videoRepository.setListListener(new PhotoAlbumCallback() {
            @Override
            public void onLoaded(int total, List<PhotoAlbumEntity.PhotoAlbum> list) {
                // An empty result or a cleared album list shows a "no more content" toast, and
                // albumPage stays advanced.
                if (list.size() > 0 && albums != null) {
                    albums.addAll(list);
                    addAlbumPages(list);
                } else {
                    ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
                }
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // Failure rolls albumPage back, but never below 1, so a later scroll to the end
                // retries the same page.
                if (albumPage > 1) {
                    albumPage--;
                }
            }
        });
        // albumPage advances before the request and is rolled back in onFail, so each call asks
        // for the page after the last one loaded.
        albumPage++;
        // Videos are queried for personCode, the album owner, with fixed status and type values
        // and the page number just advanced.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("queryCode", personCode);
        map.put("status", "0");
        map.put("type", "0");
        map.put("currPage", "" + albumPage);
        videoRepository.queryVideos(map);
    }

    /**
     * Used as the deferred first display posted from initViewPager.
     */
    private void refreshCurrentAlbum() {
        showCurrentAlbum();
    }

    /**
     * Index of the album last shown by showVideoPage or loadAlbumContent; compared with
     * currentIndex to tell whether a settled scroll changed album.
     */
    private int lastIndex;

    /**
     * Entry point for other screens. The list must be Serializable for the cast to succeed, and
     * position must be a valid index into it because readIntentExtras reads that album
     * immediately. currPage is the album page the caller has already loaded.
     */
    public static void start(Context context, List<PhotoAlbumEntity.PhotoAlbum> albums, int position, int currPage, String personCode) {
        // Rapid repeated taps are ignored so that only one instance is launched.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, VerticalAlbumActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("albumList", (Serializable) albums);
        intent.putExtra("position", position);
        intent.putExtra("currPage", currPage);
        intent.putExtra("personCode", personCode);

        context.startActivity(intent);
    }

    /**
     * 显示视频分享界面
     */
    private void showSharePopup() {
        // The share fields are read when a target is chosen, so onViewClicked must fill
        // shareTitle, shareUrl and shareImage before calling this.
        SharePopView popView = new SharePopView(this);
        popView.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
        popView.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareInvite(activity, ShareConfig.wechatName, shareTitle, shareUrl, shareImage);
            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareInvite(activity, ShareConfig.wechatMomentsName, shareTitle, shareUrl, shareImage);
            }

            @Override
            public void onFriendsSelected() {
                // When the album has no description, a default invitation text is built from the
                // signed-in user's name and the share title.
                if (TextUtils.isEmpty(shareText)) {
                    shareText = TextFormatter.getInstance().format(AppPrefs.getInstance().getPersonName() + "邀请你加入[" + shareTitle + "]");
                }
                SharedActivity.start(activity, shareText, shareUrl, shareImage, shareTitle, "shareNews");

            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareInvite(activity, ShareConfig.qzoneName, shareTitle, shareUrl, shareImage);

            }


            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareInvite(activity, ShareConfig.qqName, shareTitle, shareUrl, shareImage);
            }
        });
    }

    /**
     * 显示相册
     */
    private void showCurrentAlbum() {
        // currentAlbum is re-read from currentIndex because a deletion or page change may have
        // changed which album sits at that index.
        currentAlbum = albums.get(currentIndex);
        // The previous album's auto-scroll is cancelled before the new album possibly restarts it
        // in loadPhotos.
        cancelAutoScroll();
        // updateControlVisibility decides isSelfAlbum, which selects the photo or the video branch
        // below, so it must run first.
        updateControlVisibility();
        if (isSelfAlbum) {
            currPageIndex.setVisibility(View.VISIBLE);
            loadAlbumContent();
        } else {
            currPageIndex.setVisibility(View.GONE);
            showVideoPage();
        }
    }

    /**
     * 自动滚动照片页面
     */
    Handler handler = new Handler();
    /**
     * Advances the carousel one page and reschedules itself every 3000 ms until cancelAutoScroll
     * removes it. pageIndex only grows; the adapter wraps it onto the loaded photos.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            pageIndex++;
            jazzViewPager.setCurrentItem(pageIndex);
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * 更新控件状态
     */
    public void updateControlVisibility() {
        // albumType must be non-null here, since a switch on a null String throws. For any value
        // other than these three, isSelfAlbum keeps its previous value.
        switch (albumType) {
            case "selfAlbum":
                isSelfAlbum = true;
                break;
            case "family_album":
                // Family albums can belong to different people, so the owner code is taken from
                // each album rather than from the intent.
                personCode = currentAlbum.getPersonCode();
                isSelfAlbum = isFamilyAlbum();
                break;
            case "selfVideo":
                isSelfAlbum = false;
                break;
        }
        // isOwner compares the album owner with the signed-in user's code. When personCode is
        // null, the previous isOwner value is kept.
        if (personCode != null) {
            isOwner = personCode.equals(userCode);
        }
        // Photo albums show the music button and, for the owner, both photo management and the
        // operation menu. Videos never show music or photo management, but the owner still gets
        // the operation menu.
        if (isSelfAlbum) {
            ivMusic.setVisibility(View.VISIBLE);
            if (isOwner) {
                pictureManager.setVisibility(View.VISIBLE);
                operation.setVisibility(View.VISIBLE);
            } else {
                pictureManager.setVisibility(View.GONE);
                operation.setVisibility(View.GONE);
            }
        } else {
            ivMusic.setVisibility(View.GONE);
            pictureManager.setVisibility(View.GONE);
            if (isOwner) {
                operation.setVisibility(View.VISIBLE);
            } else {
                operation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 删除相册
     */
    public void deleteAlbum() {
        // The listener is replaced on every call, so only the latest delete request updates the
        // list.
        albumRepository.setDeleteAlbumListener(new DualStatusCallback() {
            @Override
            public void onFail() {
                ToastHelper.getInstance().showWarning(getString(R.string.delete_fail));
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().showNormal(getString(R.string.delete_success));
                // On success the album and its page view are removed at the same index, keeping
                // albums and pageViews aligned before the adapter is notified.
                albums.remove(currentAlbum);
                pageViews.remove(pageViews.get(currentIndex));
                pagerAdapter.notifyDataSetChanged();
                if (albums.size() == 0) {
                    onBackPressed();
                } else {
                    releaseVideo();
                    showCurrentAlbum();
                }
            }
        });
        albumRepository.deleteAlbum(currentAlbum.getPhotoAlbumId());
    }

    /**
     * 编辑相册
     */
    public void editAlbum() {
        // The "verticalAlbum" argument identifies this screen to MakeAlbumActivity.
        MakeAlbumActivity.startMakeAlbum(this, null, currentAlbum, "verticalAlbum");
    }

    /**
     * 读取从上一个Activity传入的数据
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        // The list from the intent becomes the live list that later pages are appended to and
        // deletions are removed from.
        albums = (List<PhotoAlbumEntity.PhotoAlbum>) intent.getSerializableExtra("albumList");
        // The -1 default is not a valid index, so the position extra is required.
        currentIndex = intent.getIntExtra("position", -1);
        currentAlbum = albums.get(currentIndex);
        albumPage = intent.getIntExtra("currPage", 1);
        personCode = intent.getStringExtra("personCode");
        // albumType comes from the global AppConstants.selfAlbumKey, not from the intent, so the
        // caller must set that key before starting this screen.
        albumType = AppConstants.selfAlbumKey;
        updateControlVisibility();
    }

    /**
     * 加载更多的自己的相册
     */
    public void loadMoreAlbums() {
        // The page is advanced before the request; onFail undoes it, but never below 1.
        albumPage++;
        albumRepository.setListListener(new PhotoAlbumListCallback() {
            @Override
            public void onLoaded(int pages, List<PhotoAlbumEntity.PhotoAlbum> list) {
                // New albums are appended to the data list and then inflated into pages, so the
                // indexes in albums and pageViews keep matching.
                if (albums != null) {
                    albums.addAll(list);
                }
                addAlbumPages(list);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                if (albumPage > 1) {
                    albumPage--;
                }
            }
        });
        albumRepository.queryUserAlbums(personCode, albumPage);
    }

    /**
     * 加载更多的家庭相册
     */
    public void loadMoreFamilyAlbums() {
        // Unlike loadMoreAlbums, there is no failure rollback here, so albumPage stays advanced
        // even when onEmpty fires.
        albumPage++;
        albumRepository.setPhotoListListener(new PhotoAlbumStateCallback() {
            @Override
            public void onLoaded(int pages, List<PhotoAlbumEntity.PhotoAlbum> list) {
                if (albums != null) {
                    albums.addAll(list);
                }
                addAlbumPages(list);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {

            }

        });
        albumRepository.queryFamilyAlbumVideos(albumPage);
    }

    /**
     * 获取当前相册下的图片
     */
    public void loadPhotos() {
        String photoAlbumId = currentAlbum.getPhotoAlbumId();
        // The listener is reset on every call, so only the latest request's results are applied,
        // and the photoPage and needReload values are read when the result arrives.
        photoRepository.setAlbumListener(new PhotoListCallback() {
            @Override
            public void onLoaded(List<PhotoEntity.PhotoListBean> album, int page) {
                // Page 1 replaces the photo list, while later pages append to it.
                if (photoPage == 1) { // 首次获取
                    if (photos != null) {
                        photos.clear();
                    } else {
                        photos = new ArrayList<>();
                    }
                }
                // The callback's second argument is stored as the photo total and written into the
                // album's count. The page listener compares it with photos.size() to stop paging.
                photoTotal = page;
                if (currentAlbum != null) {
                    currentAlbum.setCount(photoTotal);
                }

                photos.addAll(album);
                if (photos.size() == 0) { // 没有照片
                    pageIndex = 0;
                    updatePageIndex(pageIndex);
                } else if (needReload) { // 需要刷新
                    photoAdapter.notifyDataSetChanged();
                    needReload = false;
                } else if (photoPage == 1) { // 首次有内容
                    jazzViewPager.setAdapter(photoAdapter);
                    scheduleAutoScroll();
                    pageIndex = 0;
                    updatePageIndex(pageIndex);
                    FrameLayout container = ((View) pageViews.get(currentIndex)).findViewById(R.id.container);
                    // removeAllViews clears every child of the carousel's previous parent, not
                    // only the carousel, before it is added to the new container. A view can have
                    // only one parent.
                    ViewGroup vp = (ViewGroup) jazzViewPager.getParent();
                    if (vp != null) {
                        vp.removeAllViews();
                    }
                    container.addView(jazzViewPager);
                } else { // 刷新页面
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
        photoRepository.fetchAlbum(photoAlbumId, photoPage);
    }

    /**
     * 初始化视频播放器
     */
    public void initVideoPlayer() {
        // One player and controller are created for the whole screen and moved between pages by
        // showVideoPage. The config makes playback loop and leaves audio focus unrequested.
        videoView = new IjkVideoView(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder().disableAudioFocus().usingSurfaceView().addToPlayerManager().setLooping().build();
        videoView.setPlayerConfig(playerConfig);
        videoController = new DouYinController(this);
        videoView.setVideoController(videoController);
    }

    /**
     * 初始化相册列表视图
     */
    public void initViewPager() {
        // A missing album list leaves the pager empty.
        if (albums == null) {
            return;
        }
        // Every initial album gets a page view up front, so pageViews has the same length and
        // order as albums.
        addAlbumPages(albums);
        pagerAdapter = new VideoPagerAdapter(pageViews);
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(currentIndex);
        vp.setOnPageChangeListener(pageChangeListener);
        // The first display is posted to the view's queue so it runs after the adapter and current
        // item have been applied.
        vp.post(() -> refreshCurrentAlbum());
    }

    /**
     * 移除照片轮播视图
     */
    public void detachJazzPager() {
        // Only a FrameLayout parent is handled, matching the container the carousel is added to in
        // loadPhotos.
        ViewParent container = jazzViewPager.getParent();
        if (container != null && container instanceof FrameLayout) {
            ((FrameLayout) container).removeView(jazzViewPager);
        }
    }

    /**
     * 释放视频
     */
    public void releaseVideo() {
        // The player is released before it is detached, so the next showVideoPage starts it again
        // with a new URL.
        videoView.release();
        ViewParent container = videoView.getParent();
        if (container != null && container instanceof FrameLayout) {
            ((FrameLayout) container).removeView(videoView);
        }
    }

    /**
     * 相册里拥有的照片页面适配器
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        /**
         * A non-null photo list yields an effectively endless count, which lets the carousel keep
         * scrolling forward. Positions are wrapped by the modulo in instantiateItem.
         */
        @Override
        public int getCount() {
            if (photos != null) {
                return Integer.MAX_VALUE;
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(activity, R.layout.album_image_item, null);
            ImageView autoAlbumImage = view.findViewById(R.id.album_image);
            // The position is wrapped onto the loaded photos, so photos must not be empty when a
            // page is built. loadPhotos attaches this adapter only after photos have loaded.
            position = position % photos.size();
            AvatarLoader.loadListImage(photos.get(position).getAdditionalInfo(), autoAlbumImage, "3");
            container.addView(view);
            // Registers the page with JazzViewPager under the wrapped index.
            jazzViewPager.setObjectForPosition(view, position);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 照片分页视图监听
     */
    ViewPager.OnPageChangeListener photoPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePageIndex(position);
            // The check uses pageIndex, the auto-scroll counter, rather than the selected
            // position. When it reaches the last loaded photo and fewer than photoTotal are
            // loaded, the next photo page is requested.
            if (pageIndex == photos.size() - 1) {
                if (photos.size() == photoTotal) {
                    return;
                }
                photoPage++;
                loadPhotos();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 初始化照片列表视图
     */
    public void initJazzPager() {
        // The carousel is built once and reused for every photo album; the adapter is attached
        // later in loadPhotos.
        photos = new ArrayList<>();
        jazzViewPager = new JazzViewPager(this);
        jazzViewPager.setTransitionEffect(JazzViewPager.TransitionEffect.Standard);
        jazzViewPager.setCurrentItem(pageIndex, true);
        // Manual swiping is disabled, so the pages move only through the auto-scroll runnable.
        jazzViewPager.setPagingEnabled(false);
        jazzViewPager.addOnPageChangeListener(photoPageListener);
        photoAdapter = new PhotoPagerAdapter();
        try {
            Field mScroller;
            // Reflection replaces the ViewPager's declared field "r" with a DurationScroller, so
            // each automatic page change animates over 2000 ms with an accelerating curve. If the
            // field is not found, the exception is printed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("r");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(jazzViewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(jazzViewPager, scroller);
            scroller.setScrollDuration(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the share click handler just before the share popup is shown.
     */
    private String shareText = null;
    private String shareTitle = null;
    private String shareImage = null;
    private String shareUrl = null;

    /**
     * 加载相册页面
     */
    public void addAlbumPages(List<PhotoAlbumEntity.PhotoAlbum> albums) {
        // Inflates one page per album and appends it to pageViews, keeping it index-aligned with
        // albums. The coverImage field ends up pointing at the last page's cover.
        for (PhotoAlbumEntity.PhotoAlbum album : albums) {
            View pageView = inflater.inflate(R.layout.view_album_item, null);
            coverImage = pageView.findViewById(R.id.cover_img);
            // The global album key decides the cover: "selfAlbum" hides it and "selfVideo" loads
            // it from the album's additional info. Any other key falls back to the album's genre,
            // where "0" hides the cover, "1" shows it, and other values leave the layout default.
            if (AppConstants.selfAlbumKey.equals("selfAlbum")) {
                coverImage.setVisibility(View.GONE);
            } else if (AppConstants.selfAlbumKey.equals("selfVideo")) {
                coverImage.setVisibility(View.VISIBLE);
                AvatarLoader.loadListImage(album.getAdditionalInfo(), coverImage, "3");
            } else {
                if ("0".equals(album.getGenre())) {
                    coverImage.setVisibility(View.GONE);
                } else if ("1".equals(album.getGenre())) {
                    coverImage.setVisibility(View.VISIBLE);
                    AvatarLoader.loadListImage(album.getAdditionalInfo(), coverImage, "3");
                }
            }
            pageViews.add(pageView);
        }
    }

    /**
     * 这个页面可以观看自己的相册，亲友的相册和自己的视频
     * 需要判断是否是家庭相册
     */
    public boolean isFamilyAlbum() {
        // A null album counts as not a photo album. Genre "1" is a video, while "0" or any other
        // value is treated as a photo album.
        if (currentAlbum == null) {
            return false;
        }
        String genre = currentAlbum.getGenre();
        if ("0".equals(genre)) {
            return true;
        } else if ("1".equals(genre)) {
            // 视频
            return false;
        }
        return true;
    }

    /**
     * 显示作品操作框
     */
    public void showOperationPopup() {
        AlbumOperationPopWindow popupWindow = new AlbumOperationPopWindow(this);
        // The menu labels follow isSelfAlbum, and the edit entry is visible only for photo albums.
        if (isSelfAlbum) {
            popupWindow.setMenuTexts(getString(R.string.edit_album), getString(R
                    .string.album_setting), getString(R.string.delete_album));
        } else {
            popupWindow.setMenuTexts(getString(R.string.edit_video), getString(R.string
                    .video_setting), getString(R.string.delete_video));
        }
        popupWindow.setEditVisible(isSelfAlbum);
        popupWindow.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
        popupWindow.setCallback(new AlbumOperationPopWindow.AlbumOperationListener() {
            @Override
            public void onEdit() {
                if (isSelfAlbum) {
                    editAlbum();
                }
            }

            @Override
            public void onDelete() {
                if (isSelfAlbum) {
                    // The confirmation dialog is shown first and its yes callback attached
                    // afterwards; confirming dismisses it and deletes the album or video according
                    // to isSelfAlbum.
                    DialogManager.getInstance().showExitDialog(getString(R.string.warm_prompt), getString(R.string.delete_album_tip), activity);
                } else {
                    DialogManager.getInstance().showExitDialog(getString(R.string.warm_prompt), getString(R.string.delete_video_tip), activity);
                }
                DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                    @Override
                    public void onConfirm(LayoutDialog dialog) {
                        dialog.dismiss();
                        if (isSelfAlbum) {
                            deleteAlbum();
                        } else {
                            deleteVideo();
                        }
                    }
                });
            }

            @Override
            public void onSetting() {
                // The "album" or "video" argument tells the settings screen which kind of item
                // currentAlbum is.
                if (isSelfAlbum) {
                    AlbumSettingActivity.launch(activity, currentAlbum, "album");
                } else {
                    AlbumSettingActivity.launch(activity, currentAlbum, "video");
                }
            }
        });
    }

    /**
     * 播放音乐
     */
    public void playMusic(int type) {
        // Type 1 always restarts the album's music. Type 2 starts it only when nothing is playing
        // and the screen has not been paused since the last resume. With no music name or no
        // binder, any playback is stopped.
        if (!TextUtils.isEmpty(backgroundMusic) && musicBinder != null) {
            if (type == 2) {
                if (!musicBinder.isPlaying() && !isPaused) {
                    musicBinder.selectMusic(backgroundMusic);
                }
            } else {
                musicBinder.selectMusic(backgroundMusic);
            }
        } else {
            if (musicBinder != null) {
                musicBinder.stop();
            }
        }
        // Music counts as present only if a file in the local music directory has exactly the
        // album's music name. This flag, not the binder state, drives the rotating icon and the
        // music button's behaviour.
        boolean trigger = false;
        ArrayList<MusicBean> musicList = ChatShareHelper.loadMusicFiles(AppConstants.musicDirectory);
        if (musicList != null && musicList.size() > 0) {
            for (MusicBean music : musicList) {
                if (music.getMusicName().equals(backgroundMusic)) {
                    trigger = true;
                    break;
                }
            }
        }
        if (!trigger) {
            hasBackgroundMusic = false;
            stopRotation();
            isMusicPlaying = false;
        } else {
            hasBackgroundMusic = true;
            startRotation();
            isMusicPlaying = true;
        }
    }

    /**
     * 启动旋转动画
     */
    public void startRotation() {
        // The animator is created once and reused; each run turns the icon a full circle every
        // 4000 ms, linearly and without end.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(ivMusic, "rotation", 0f, 359f);
        }
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        rotateAnimator.setDuration(4000);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimator.setInterpolator(lin);
        rotateAnimator.start();
    }

    /**
     * 滚动定时调度
     */
    public void scheduleAutoScroll() {
        // The first step waits 1500 ms, after which the runnable reposts itself every 3000 ms.
        handler.postDelayed(autoScrollRunnable, 1500);
    }

    /**
     * 停止旋转动画
     */
    public void stopRotation() {
        // end() jumps the animation to its final value.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    /**
     * 取消定时调度
     */
    public void cancelAutoScroll() {
        if (handler != null && autoScrollRunnable != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    /**
     * 显示视频播放页面
     */
    public void showVideoPage() {
        updateHeader();
        // The page and container are looked up by currentIndex, so pageViews must stay aligned
        // with albums.
        View view = pageViews.get(currentIndex);
        FrameLayout container = view.findViewById(R.id.container);
        coverImage = view.findViewById(R.id.cover_img);
        videoController.setSelect(false);
        // The page's cover drawable, if loaded, is reused as the controller's thumbnail while the
        // video starts.
        if (coverImage != null && coverImage.getDrawable() != null) {
            videoController.getThumb().setImageDrawable(coverImage.getDrawable());
        }
        // The shared player is taken out of the previous page's container, clearing its other
        // children too, before it is added to the current one.
        ViewGroup vp = (ViewGroup) videoView.getParent();
        if (vp != null) {
            vp.removeAllViews();
        }
        container.addView(videoView);
        // The video URL is the first entry of the album's additional info, which must be a
        // non-empty list of ImageInfoBean.
        String src = ((ImageInfoBean) albums.get(currentIndex).getAdditionalInfo().get(0)).getUrl();
        videoView.setUrl(src);
        videoView.setScreenScale(0);
        videoView.start();
        lastIndex = currentIndex;
    }

    /**
     * 更新视频名称、头像和描述
     */
    public void updateHeader() {
        // Video pages stop any background music that is still playing from a previously shown
        // photo album.
        name.setText(TextFormatter.getInstance().format(currentAlbum.getVideoName()));//视频名称
        AvatarLoader.loadAvatarWithLabel(currentAlbum.getHeadPicture(), header, currentAlbum.getGender(), headerName, currentAlbum.getPersonName());
        description.setText(TextFormatter.getInstance().format(currentAlbum.getDescription()));//描述
        if (musicBinder != null && musicBinder.isPlaying()) {
            musicBinder.stop();
        }
    }

    /**
     * 处理自己的相册显示的方式
     */
    public void loadAlbumContent() {
        // Photos are requested first; the header text and music are set while the request is in
        // flight.
        loadPhotos();
        name.setText(TextFormatter.getInstance().format(currentAlbum.getPhotoAlbumName()));//相册名称
        AvatarLoader.loadAvatarWithLabel(currentAlbum.getHeadPicture(), header, currentAlbum.getGender(), headerName, currentAlbum.getPersonName());
        description.setText(TextFormatter.getInstance().format(currentAlbum.getDescription()));//相册描述
        backgroundMusic = currentAlbum.getBackgroundMusic();
        lastIndex = currentIndex;
        // lastIndex is recorded before music starts, marking this album as shown for the scroll
        // listener.
        playMusic(1);
    }

    public class MusicConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // On connection the binder is stored and music is started for whatever album is set.
            // If no album has been shown yet, backgroundMusic is still null and playMusic stops
            // the player.
            musicBinder = (MusicService.PlayerBinder) service;
            playMusic(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * 绑定音乐播放服务
     */
    public void bindMusicService() {
        // BIND_AUTO_CREATE creates the service if needed. The connection is kept so onDestroy can
        // unbind it.
        Intent intent = new Intent(activity, MusicService.class);
        musicConnection = new MusicConnection();
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    private String userCode;
    /**
     * 视频资源
     */
    private VideoAlbumPresenter videoRepository = null;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The order matters: the inflater, presenters and intent data must exist before
        // initViewPager builds pages. The carousel and player must exist before the posted first
        // display uses them. The views used by updateControlVisibility must already be bound by
        // initView.
        inflater = LayoutInflater.from(this);
        userCode = AppPrefs.getInstance().getPersonCode();
        bindMusicService();//绑定音乐服务,开启服务，成功之后就播放音乐
        albumRepository = new AlbumPresenter(this);
        photoRepository = new PhotoAlbumPresenter(this);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initJazzPager();
        initVideoPlayer();
        initViewPager();
    }

    @Override
    protected void initView() {
        // activity is used as the context for popups, dialogs and launches from callbacks.
        ButterKnife.bind(this);
        activity = this;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Result 3 reloads photos from page 1 with needReload set, so the attached adapter is
        // refreshed in place. Result 2 applies the edited name, description, type list and person
        // list to the current album and header.
        switch (requestCode) {
            case 3:
                photoPage = 1;
                needReload = true;
                loadPhotos();
                break;
            case 2:
                if (data != null) {
                    String newAlbumName = data.getStringExtra("albumName");
                    String newDescription = data.getStringExtra("description");
                    List typeBeans = (List) data.getSerializableExtra("typeList");
                    List personList = (List) data.getSerializableExtra("userList");
                    String videoName = data.getStringExtra("videoName");
                    currentAlbum.setTypeList(typeBeans);
                    currentAlbum.setPersonList(personList);
                    // Null extras leave the existing name or description unchanged, while the type
                    // and person lists are replaced even when null.
                    if (newAlbumName != null) {
                        currentAlbum.setPhotoAlbumName(newAlbumName);
                        name.setText(TextFormatter.getInstance().format(newAlbumName));
                    }
                    if (videoName != null) {
                        currentAlbum.setVideoName(videoName);
                        name.setText(TextFormatter.getInstance().format(videoName));
                    }
                    if (newDescription != null) {
                        description.setText(TextFormatter.getInstance().format(newDescription));
                        currentAlbum.setDescription(newDescription);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The current list, position and album page are posted before closing, so the opening
        // screen can sync its list with loads and deletions made here.
        EventPoster.getInstance().postAlbumListRefresh(albums, currentIndex, albumPage);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_album);
        StatusBarUtils.setLightStatusBar(this, true);
        // Clearing the window background avoids drawing it underneath the full-screen pages.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        if (albumRepository != null) {
            albumRepository.release();
        }
        if (photoRepository != null) {
            photoRepository.release();
        }
        if (videoRepository != null) {
            videoRepository.release();
        }
        // Presenters are released first. Views, lists and the player are then cleared, pending
        // auto-scroll steps removed, the music service unbound and the event bus subscription
        // dropped.
        super.onDestroy();
        musicBinder = null;
        coverImage = null;
        ivMusic = null;
        videoView.release();
        videoView = null;
        jazzViewPager.removeAllViews();
        jazzViewPager = null;
        vp.removeAllViews();
        vp = null;
        pageViews = null;
        photos = null;
        currentAlbum = null;
        albums = null;
        videoController = null;
        pagerAdapter = null;
        handler.removeCallbacks(autoScrollRunnable);
        unbindService(musicConnection);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转页面传过来的相册变化
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection selection) {
        // The event's album name selects the action: "flashAlbum" applies new images and music to
        // the current album, "deleteAlbum" deletes it, and "depComplete" resumes music only if
        // nothing is playing and the screen was not paused.
        switch (selection.getAlbumName()) {
            case "flashAlbum":
                // 刷新相册
                currentAlbum.setAdditionalInfo(selection.getImages());
                backgroundMusic = selection.getTitle();
                currentAlbum.setBackgroundMusic(backgroundMusic);
                // 播放音乐
                playMusic(1);
                break;
            case "deleteAlbum":
                deleteAlbum();
                break;
            case "depComplete":
                playMusic(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPaused is cleared here and set in onPause; playMusic(2) reads it. Music restarts only
        // when the current album was found to have a local music file.
        isPaused = false;
        videoView.resume();
        if (hasBackgroundMusic) {
            if (musicBinder != null) {
                musicBinder.start();
                startRotation();
                isMusicPlaying = true;
            }
        }
    }

    /**
     * 记录是否暂停过播放
     */
    boolean isPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while paused; onRestart schedules it again.
        isPaused = true;
        videoView.pause();
        Logger.debug("停止播放任务");
        cancelAutoScroll();
        if (musicBinder != null) {
            musicBinder.pause();
            stopRotation();
            isMusicPlaying = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("进入onRetart中");
        scheduleAutoScroll();
    }

    @OnClick({R.id.back, R.id.picture_manager, R.id.operation, R.id.header, R.id
            .iv_share, R.id.iv_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_music:
                // Without a local music file the button only shows an error toast. Otherwise it
                // toggles between pause and start, keeping the icon rotation and isMusicPlaying in
                // step.
                if (hasBackgroundMusic) {
                    if (isMusicPlaying) {
                        musicBinder.pause();
                        stopRotation();
                        isMusicPlaying = false;
                    } else {
                        musicBinder.start();
                        startRotation();
                        isMusicPlaying = true;
                    }
                } else {
                    ToastHelper.getInstance().showError(getString(R
                            .string.no_bg_music));
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.operation://弹出操作对话框
                showOperationPopup();
                break;
            case R.id.iv_share:
                // Photo albums share the album name, the small URL of the first image and an album
                // link that includes the music; videos share the video name, the best URL of the
                // first image and a link to the video URL.
                if (isSelfAlbum) {
                    shareText = currentAlbum.getDescription();
                    shareTitle = currentAlbum.getPhotoAlbumName();
                    shareImage = ImageUrlHelper.getSmallUrlOfFirst(currentAlbum.getAdditionalInfo());
                    shareUrl = UrlNavigator.buildAlbumSongUrl(this, currentAlbum.getPhotoAlbumId(), currentAlbum.getBackgroundMusic());
                } else {
                    shareText = currentAlbum.getDescription();
                    shareTitle = currentAlbum.getVideoName();
                    shareImage = ImageUrlHelper.getBestUrlOfFirst(currentAlbum.getAdditionalInfo());
                    shareUrl = UrlNavigator.buildVideoUrl(activity, ((ImageInfoBean) currentAlbum.getAdditionalInfo().get(0)).getUrl());
                }
                showSharePopup();
                break;
            case R.id.header:// 头像点击
                // When the global album key is "selfAlbum" or "selfVideo", tapping the avatar
                // simply closes this screen. Otherwise it opens the album owner's page, or warns
                // when the album has no owner code.
                if (AppConstants.selfAlbumKey.equals("selfAlbum") || AppConstants.selfAlbumKey.equals("selfVideo")) {
                    finish();
                } else {
                    String personCode = currentAlbum.getPersonCode();
                    if (TextUtils.isEmpty(personCode)) {
                        ToastHelper.getInstance().showWarning(getString(R.string.the_user_cannot_be_identified));
                        break;
                    }
                    PhotoVsVideoActivity.start(activity, personCode);
                }
                break;
            case R.id.picture_manager:
                // Photo management is launched for the current album.
                ManagerImageActivity.startForAlbum(activity, currentAlbum);
                break;
        }

    }
}
