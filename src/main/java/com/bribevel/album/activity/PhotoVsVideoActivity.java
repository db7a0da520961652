/*
 * Shows a two-tab pager of photos and videos for the person whose code arrives in the "personCode"
 * extra. initData gives both fragments the same intent extras, adds the tab titles and builds the
 * pager adapter, and setData attaches it. setData also compares the code with the signed-in user's
 * and shows the title bar's save icon only on a match. The title bar's menu button opens a popup
 * that depends on the selected tab: either choose new media after a storage-permission check, or
 * open the recycle bin in "album" or "video" mode. If a background-music setting is stored, that
 * file is downloaded, and an EventBus event marks completion.
 */
package com.bribevel.album.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.adapter.FragmentListPagerAdapter;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.imageselector.config.ISListConfig;
import com.common.widght.TabLayoutTitleView;
import com.common.widght.popwindow.MenuTwoPopWindow;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.alronor.app.alronor.R;
import com.bribevel.album.fragment.SelfPhotoFragment;
import com.bribevel.album.fragment.SelfVideoFragment;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.util.ClickThrottle;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import album.media.PostDownloadTask;
import album.media.DownloadTask;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 照片与视频
 */

public class PhotoVsVideoActivity extends BaseActivity{
    @BindView(R.id.tabLayoutTitleView)TabLayoutTitleView tabLayoutTitleView;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Holds the photo fragment at index 0 and the video fragment at index 1, the same indexes
     * onMoreMenuClick uses to pick a menu.
     */
    private List<Fragment> fragmentList = null;
    private FragmentListPagerAdapter pagerAdapter = null;


    /**是否是本人*/
    public boolean isSelf = false;
    /**
     * Read from the launch intent in initData and compared with the stored user code in setData;
     * it is null if the extra was not supplied.
     */
    public String personCode = null;

    /**
     * Passed to DownloadTask in loadUserData; it forwards to postDepCompleteEvent, which posts the
     * EventBus event on the UI thread.
     */
    public PostDownloadTask.Callback depCompleteCallback
            = () -> postDepCompleteEvent();

    /**
     * A download starts only when the stored music value is non-empty; otherwise no task runs and
     * no "depComplete" event is posted.
     */
    private void loadUserData() {
        String bgmusic= SettingsStore
                .getInstance().getBgMusic();
        if (!TextUtils.isEmpty(bgmusic)) {
            DownloadTask loadTask
                = new DownloadTask(bgmusic,AppConstants.musicDirectory,this,depCompleteCallback);
            loadTask.execute();
        }
    }

    /**
     * Type 0 opens the multi-image picker and type 1 opens video choosing with "0"; any other type
     * does nothing even after permission is granted. The request uses request code 1 and an empty
     * rationale, and a denial only shows a warning toast.
     */
    private void chooseMedia(int type) {
        requestPermission(1
                , new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }
                ,""
                , new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        if(type==0)openImageSelector();
                        else if(1==type){
                            ChooseVideoActivity
                                    .start(PhotoVsVideoActivity.this
                                            ,"0");
                        }
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().
                                showWarning(getString(R.string.permission_application_err));
                    }
                }
                ,AppConstants.permissionStorage);

    }

    /**
     * @param cxt 上下文
     * @param personCode 用户code
     */
    public static void start(Activity cxt, String personCode) {
        // Rapid repeated taps are dropped, so a double tap opens one screen. It starts for a
        // result with request code 9, and onBackPressed returns RESULT_OK with the launch intent,
        // so the caller gets its personCode back as the result data.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(cxt, PhotoVsVideoActivity.class);
            intent.putExtra("personCode",personCode);
            cxt.startActivityForResult(intent,9);
        }
    }


    /**
     * Lets the user pick up to 30 photos, with no camera tile and no memory of the previous
     * selection.
     */
    private void openImageSelector(){
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)//是否多选
                .rememberSelected(false)//是否记住上次选中记录
                .needCamera(false)//第一个是否显示相机
                .maxNum(30)//最大照片选择数
                .build();
        ImageSelectActivity.intentData(this, config,null,null);
    }



    @Override
    protected void initView(){
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener(){
        // The menu button passes the currently selected tab index, so the popup matches the
        // visible page.
        tabLayoutTitleView.setListener(new TabLayoutTitleView.TabTitleListener(){

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSecondaryClick() {}

            @Override
            public void onMenuClick() {
               onMoreMenuClick(tabLayoutTitleView.getSelectPosition());
            }
        });

    }


    /**
     * Restores full opacity after onMoreMenuClick dimmed the window to 0.7, once the album popup
     * is dismissed.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance()
                .setWindowAlpha(1f,this);
    }


    /**
     * The first item starts photo selection through chooseMedia(0), and the second opens the
     * recycle bin in "album" mode. The popup drops down from the save icon, shifted 100 pixels to
     * the left.
     */
    public void showAlbumMenu() {
        MenuTwoPopWindow popWindow
                = new MenuTwoPopWindow(this);
                popWindow.setMenuTexts(getResources().getString(R.string.create_album),
                getResources().getString(R.string.recycle));
                popWindow.setMenuIcons(R.drawable.create_album,
                R.drawable.recycle_bin);
                popWindow
                .showAsDropDown(tabLayoutTitleView.getIvSave(), -100, 0);
        popWindow.setListener(new MenuTwoPopWindow.MenuTwoPopWindowListener() {
            @Override
            public void onOneMenuClick() {
                 chooseMedia(0);
            }

            @Override
            public void onTwoMenuClick() {
                RecycleActivity
                        .start(PhotoVsVideoActivity.this,
                                "album");

            }
        });
        // Ties the window's opacity to the popup's lifetime, so any way of closing it undoes the
        // dimming.
        popWindow.setOnDismissListener(this::restoreWindowAlpha);
    }



    /**
     * Dims the window to 70% before showing a popup: index 0 gives the album menu and 1 the video
     * menu. For any other index the window is dimmed and no popup appears.
     */
    public void onMoreMenuClick(int from) {
        DisplayUtil
                .getInstance().setWindowAlpha(0.7f,this);
        if(from==0)showAlbumMenu();
        else if(from==1)showVideoMenu();
    }



    /**
     * 显示视频菜单
     */
    public void showVideoMenu() {
        // Same layout and anchor as the album menu, but the first item starts video choosing and
        // the second opens the recycle bin in "video" mode.
        MenuTwoPopWindow popWindow
                = new MenuTwoPopWindow(this);
                popWindow.setMenuTexts(getResources().getString(R.string.upload_video),
                getResources().getString(R.string.recycle));
                popWindow.setMenuIcons(R.drawable.upload_video,
                R.drawable.recycle_bin);
                popWindow
                .showAsDropDown(tabLayoutTitleView.getIvSave(), -100, 0);
                popWindow
                .setListener(new MenuTwoPopWindow.MenuTwoPopWindowListener() {
                    @Override
                    public void onOneMenuClick() {
                        chooseMedia(1);
                    }

                    @Override
                    public void onTwoMenuClick() {
                        RecycleActivity
                                .start(PhotoVsVideoActivity.this, "video");
                    }
                });
                popWindow
                .setOnDismissListener(this::restoreWindowAlphaVideo);
    }

    /**
     * Restores full opacity when the video popup closes, mirroring restoreWindowAlpha.
     */
    private void restoreWindowAlphaVideo() {
        DisplayUtil.getInstance()
                .setWindowAlpha(1f,this);
    }


    @Override
    protected void initData() {
        // Starts the music download before the pager is set up, independent of whose album is
        // shown.
        loadUserData();
        Intent intent = getIntent();
        personCode = intent.getStringExtra("personCode");
        fragmentList = new ArrayList<>();
        Fragment selfPhotoFragment = new SelfPhotoFragment();
        Fragment selfVideoFragment = new SelfVideoFragment();
        fragmentList.add(selfPhotoFragment);
        fragmentList.add(selfVideoFragment);
        // Both fragments receive the same extras bundle, including personCode, so each can tell
        // whose media to load.
        selfPhotoFragment.setArguments(intent.getExtras());
        selfVideoFragment.setArguments(intent.getExtras());
        // Each title is added with its array index as the tab position, and the adapter gets the
        // same array, so tab and page indexes line up.
        String[] titles = getResources().getStringArray(R.array.photoVsVideoTitle);
        for (int i = 0; i < titles.length; i++) {
            tabLayoutTitleView.addTab(titles[i], i);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragmentList,titles);
        // The adapter is only built here; setData attaches it to the pager and links the tabs.
        vp.setCurrentItem(0);
    }

    @Override
    protected void setData() {
        // Calling equals on the stored code means a null personCode from a missing extra gives
        // false (not self) instead of throwing.
        if(AppPrefs.getInstance().getPersonCode().equals(personCode)){
            isSelf = true;
            tabLayoutTitleView.showSaveIcon();
        }else{
            isSelf = false;
        }
        tabLayoutTitleView.setTabMode(0);
        // The adapter is set before the tab bar is linked to the pager, so the tabs see a
        // populated pager.
        vp.setAdapter(pagerAdapter);
        tabLayoutTitleView.setTabVp(vp);
    }

    /**
     * Wraps the post in runOnUiThread, so subscribers get the "depComplete" AlbumSelection on the
     * UI thread whatever thread ran the download callback.
     */
    private void postDepCompleteEvent(){
        runOnUiThread(()->{
            AlbumSelection selection =
                    new AlbumSelection();
            selection.setAlbumName("depComplete");
            EventBus
                    .getDefault().post(selection);
        });
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, using the original launch intent as the result data.
        setResult(RESULT_OK,getIntent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_vs_video);
        // Dismisses any dialog still open through the shared DialogManager once this screen's
        // layout is set.
        DialogManager.getInstance().dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fragment list, adapter, pager and music callback held by this activity.
        fragmentList = null;
        pagerAdapter = null;
        vp = null;
        depCompleteCallback = null;
    }
}
