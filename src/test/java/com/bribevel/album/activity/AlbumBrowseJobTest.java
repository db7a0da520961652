package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ClanTreeTaps.menuItemAt;
import static testsupport.ClanTreeTaps.openMenuOf;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.ClanTreeTaps.tapAt;
import static testsupport.ClanTreeTaps.treeShown;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bribevel.album.fragment.SelfVideoFragment;
import com.bribevel.album.service.MusicService;
import com.bribevel.album.service.MusicService1;
import com.bribevel.systemshare.activity.SharedActivity;
import com.common.widght.TabLayoutTitleView;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.google.android.material.tabs.TabLayout;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.activity.LookOverClanInfoActivity;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;
import com.tree.surfaceview.FamilyTreeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Albums: the family album lists what the server holds and opens an album in the viewer, "create album" leads to the user's
 * own photos and videos, whose albums the server lists, and the album settings save a new name.
 * Also: another person's album card on their profile (clan tree, 编辑资料) lists that person's albums,
 * and back hands the profile the result that reloads it. Editing an own album that holds no photos:
 * its save sends nothing and leaves the maker open. Sharing an own album or video hands on a link
 * without the user's login token. The album settings' privacy, chosen after the phone is turned,
 * goes back to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumBrowseJobTest {
    static {
        AppServer.start();
    }

    private static final String USER_ALBUMS = "{\"totalPage\":\"1\",\"photoAlbumList\":[{\"photoAlbumId\":\"A1\","
            + "\"photoAlbumName\":\"春节团圆\",\"count\":3,\"personName\":\"张三\",\"typeList\":[\"1\"]}]}";

    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** The own-media screen's video tab (the pager's second page). */
    private static SelfVideoFragment videoTab(PhotoVsVideoActivity photos) {
        SelfVideoFragment videoTab = null;
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfVideoFragment) {
                videoTab = (SelfVideoFragment) f;
            }
        }
        return videoTab;
    }

    /** The user's own list (PhotoVsVideoActivity) shows one album; a tap opens it in the viewer, which asks for its photos. */
    static VerticalAlbumActivity openOnlyAlbum(OpenedScreens screens, AppServer server, PhotoVsVideoActivity photos) {
        GridView albums = photos.findViewById(R.id.gv);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        layout(albums.getRootView());
        ClickState.reset();
        albums.performItemClick(TestSession.onScreen(albums.getChildAt(0)), 0, 0);
        Intent view = shadowOf(photos).getNextStartedActivity();
        assertEquals(VerticalAlbumActivity.class.getName(), view.getComponent().getClassName());
        TestSession.runServiceForBinding(MusicService.class);
        VerticalAlbumActivity viewer = screens.open(VerticalAlbumActivity.class, view);
        waitFor(() -> server.last("/rest/v1.0/photo_album/photo") != null);
        return viewer;
    }

    @Test
    public void browseFamilyAndOwnAlbumsThenRename() {
        server.seed("GET", "/rest/v1.2/familys/photo-album-video", "{\"totalPage\":\"1\",\"list\":["
                + "{\"photoAlbumId\":\"A9\",\"photoAlbumName\":\"清明\",\"personName\":\"李四\",\"genre\":\"0\",\"time\":\"2026-04-05\"},"
                + "{\"videoId\":\"V9\",\"videoName\":\"祭祖\",\"personName\":\"王五\",\"genre\":\"1\",\"time\":\"2026-04-06\"}]}");
        server.seed("GET", "/rest/v1.0/photo_album/user", USER_ALBUMS);
        server.seed("GET", "/rest/v1.1/video", "{\"count\":1,\"videoList\":[{\"videoId\":\"V1\",\"videoName\":\"祭祖\",\"videoTime\":\"75500\"}]}");

        // the family album (Me tab / tree menu) lists the relatives' albums and videos
        AlbumActivity family = screens.open(AlbumActivity.class, null);
        RecyclerView grid = family.findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("1", server.last("/rest/v1.2/familys/photo-album-video").param("currPage"));
        layout(family.getWindow().getDecorView());
        View first = grid.getChildAt(0);
        assertNotNull(first);
        assertEquals("李四", ((TextView) first.findViewById(R.id.name)).getText().toString());

        // tapping an album opens the album viewer at it, which loads its photos
        server.seed("GET", "/rest/v1.0/photo_album/photo", "{\"count\":\"1\",\"photoList\":[{\"photoId\":\"P1\",\"photoAlbumId\":\"A9\"}]}");
        ClickState.reset();
        first.performClick();
        Intent viewer = shadowOf(family).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(VerticalAlbumActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("position", -1));
        TestSession.runServiceForBinding(MusicService.class);
        VerticalAlbumActivity album = screens.open(VerticalAlbumActivity.class, viewer);
        waitFor(() -> server.last("/rest/v1.0/photo_album/photo") != null);
        assertEquals("A9", server.last("/rest/v1.0/photo_album/photo").param("photoAlbumId"));
        assertEquals("清明", ((TextView) album.findViewById(R.id.back)).getText().toString());

        // "create album" opens the user's own photos and videos
        ClickState.reset();
        family.findViewById(R.id.create_album).performClick();
        Intent own = shadowOf(family).getNextStartedActivity();
        assertNotNull(own);
        assertEquals(PhotoVsVideoActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(TestSession.PERSON_CODE, own.getStringExtra("personCode"));

        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        GridView albums = photos.findViewById(R.id.gv);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        assertEquals(TestSession.PERSON_CODE, server.last("/rest/v1.0/photo_album/user").param("queryCode"));
        View row = albums.getAdapter().getView(0, null, albums);
        assertEquals("春节团圆", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("3张", ((TextView) row.findViewById(R.id.number)).getText().toString());

        // the video tab lists the user's own videos
        SelfVideoFragment videoTab = videoTab(photos);
        assertNotNull(videoTab);
        GridView videos = videoTab.getView().findViewById(R.id.gv);
        waitFor(() -> videos.getAdapter().getCount() == 1);
        View video = videos.getAdapter().getView(0, null, videos);
        assertEquals("祭祖", ((TextView) video.findViewById(R.id.name)).getText().toString());
        assertEquals("1:15", ((TextView) video.findViewById(R.id.number)).getText().toString());

        // album settings: a new name is sent to the server and handed back to the album screen
        PhotoAlbumEntity entity = JsonParser.fromJson("{\"data\":" + USER_ALBUMS + "}", PhotoAlbumEntity.class);
        List<PhotoAlbumEntity.PhotoAlbum> list = entity.getData().getPhotoAlbumList();
        Intent settingIntent = new Intent(RuntimeEnvironment.getApplication(), AlbumSettingActivity.class)
                .putExtra("albumItem", list.get(0)).putExtra("source", "album");
        AlbumSettingActivity setting = screens.open(AlbumSettingActivity.class, settingIntent);
        EditText name = setting.findViewById(R.id.albumName);
        assertEquals("春节团圆", name.getText().toString());
        name.setText("春节团圆2026");
        ((TitleView) setting.findViewById(R.id.titleView)).getTvSave().performClick();
        waitFor(setting::isFinishing);
        AppServer.Request put = server.last("/rest/v1.1/photo_album/A1");
        assertNotNull(put);
        assertEquals("PUT", put.method);
        assertTrue(put.body.contains("春节团圆2026"));
        assertTrue(setting.isFinishing());
        assertEquals("春节团圆2026", shadowOf(setting).getResultIntent().getStringExtra("albumName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherPersonsAlbumsFromTheirProfileShowTheirListAndReturnToIt() throws Exception {
        String personPath = "/rest/v1.2/clan-persons/P3";
        server.seed("GET", personPath, "[{\"personCode\":\"P3\",\"clanPersonCode\":\"P3\",\"personName\":\"李三\",\"surname\":\"李\","
                + "\"name\":\"三\",\"gender\":\"2\",\"isAlive\":\"1\",\"userId\":\"u-test-3\",\"gn\":\"G0003\",\"clanBranchId\":\"B1\"}]");
        server.seed("GET", "/rest/v1.0/photo_album/user", USER_ALBUMS.replace("张三", "李三"));
        seedClanTree(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // a certified member (LoginFlow stores "1" for a type-1 login): only they get the album card
        // on another registered person's profile; others get 加好友 there instead
        AppPrefs.setApproveForPerson(RuntimeEnvironment.getApplication(), "1");
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);

        // a tap on the user's node closes the hint menu; 李三 is tapped (the tree loads around her),
        // then again for her menu, whose 编辑资料 asks for her profile and opens it
        openMenuOf(server, tree, "P3");
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_edit_info)));
        assertEquals(1, awaitRequests(server, personPath, 1));
        TestSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(profileIntent);
        assertEquals(LookOverClanInfoActivity.class.getName(), profileIntent.getComponent().getClassName());
        LookOverClanInfoActivity profile = screens.open(LookOverClanInfoActivity.class, profileIntent);

        // her album card (a registered user: hasUserId) opens the photo/video list for a result
        TestSession.tap(profile.findViewById(R.id.cv_album));
        ShadowActivity.IntentForResult forResult = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(PhotoVsVideoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(9, forResult.requestCode);
        assertEquals("P3", forResult.intent.getStringExtra("personCode"));

        // the list is hers: asked by her code, her album shown, no owner menu
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, forResult.intent);
        GridView albums = photos.findViewById(R.id.gv);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        assertEquals("P3", server.last("/rest/v1.0/photo_album/user").param("queryCode"));
        View row = albums.getAdapter().getView(0, null, albums);
        assertEquals("春节团圆", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertFalse(photos.isSelf);
        TabLayoutTitleView title = photos.findViewById(R.id.tabLayoutTitleView);
        layout(photos.getWindow().getDecorView());
        assertFalse(title.getIvSave().isShown());

        // back (the title's 返回) finishes the list with RESULT_OK, and the profile reloads her data
        TestSession.tap(title.getChildAt(0));
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        shadowOf(profile).receiveResult(forResult.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(2, awaitRequests(server, personPath, 2));
    }

    @Test
    public void savingTheEditOfAnAlbumWithoutPhotosKeepsTheMakerOpen() {
        server.seed("GET", "/rest/v1.0/photo_album/user", "{\"totalPage\":\"1\",\"photoAlbumList\":["
                + "{\"photoAlbumId\":\"A2\",\"photoAlbumName\":\"清明\",\"count\":0,\"typeList\":[\"1\"]}]}");
        server.seed("GET", "/rest/v1.0/photo_album/photo", "{\"count\":\"0\",\"photoList\":[]}");

        // the user's own list shows an album that holds no photos; it opens in the viewer
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        VerticalAlbumActivity viewer = openOnlyAlbum(screens, server, photos);

        // the owner's menu: 编辑相册 opens the album maker in edit mode, which asks for the album's photos
        TestSession.tap(viewer.findViewById(R.id.operation));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        TestSession.tap(menu.getContentView().findViewById(R.id.editAlbum));
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MakeAlbumActivity.class.getName(), edit.getComponent().getClassName());
        TestSession.runServiceForBinding(MusicService1.class);
        MakeAlbumActivity maker = screens.open(MakeAlbumActivity.class, edit);
        assertEquals(2, awaitRequests(server, "/rest/v1.0/photo_album/photo", 2));
        TestSession.settle();

        // 保存 with no photo to take the cover from: nothing is sent and the maker stays open
        TestSession.tap(((TitleView) maker.findViewById(R.id.titleView)).getTvSave());
        TestSession.settle();
        assertEquals(0, server.requests("/rest/v1.0/photo_album/individuality-set-up").size());
        assertFalse(maker.isFinishing());
    }

    @Test
    public void albumPrivacyChosenAfterTurningThePhoneGoesBackToTheSettings() {
        server.seed("GET", "/rest/v1.0/photo_album/user", "{\"totalPage\":\"1\",\"photoAlbumList\":[{\"photoAlbumId\":\"A1\","
                + "\"photoAlbumName\":\"春节团圆\",\"count\":1,\"typeList\":[\"1\"],\"personList\":[]}]}");
        server.seed("GET", "/rest/v1.0/photo_album/photo", "{\"count\":\"1\",\"photoList\":[{\"photoId\":\"P1\"}]}");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        VerticalAlbumActivity viewer = openOnlyAlbum(screens, server, photos);
        TestSession.settle();

        // the owner's menu: 相册设置, whose privacy line opens the privacy choice for a result
        TestSession.tap(viewer.findViewById(R.id.operation));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settingAlbum));
        AlbumSettingActivity setting = screens.open(AlbumSettingActivity.class, shadowOf(viewer).getNextStartedActivity());
        TestSession.tap(setting.findViewById(R.id.albumPrivate));
        ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ClanPrivateSettingInfoActivity.class.getName(), choose.intent.getComponent().getClassName());
        ActivityController<ClanPrivateSettingInfoActivity> privacy = screens.track(
                Robolectric.buildActivity(ClanPrivateSettingInfoActivity.class, choose.intent).setup());

        // the phone is turned (the screen is made anew), then 家族成员 is chosen and saved
        Configuration landscape = new Configuration(privacy.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // (the system shows the new screen's window, which the configuration change leaves to it)
        privacy.configurationChange(landscape).visible();
        ClanPrivateSettingInfoActivity turned = privacy.get();
        RecyclerView rows = turned.findViewById(R.id.rv);
        layout(turned.getWindow().getDecorView());
        TestSession.tap(rows.getChildAt(2));
        TestSession.tap(((TitleView) turned.findViewById(R.id.titleView)).getTvSave());
        assertTrue(turned.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(turned).getResultCode());
        assertEquals(List.of("2"), shadowOf(turned).getResultIntent().getSerializableExtra("typeList"));
    }

    @Test
    public void sharingAnOwnAlbumSendsALinkWithoutTheLoginToken() {
        server.seed("GET", "/rest/v1.0/photo_album/user", USER_ALBUMS);
        server.seed("GET", "/rest/v1.0/photo_album/photo", "{\"count\":\"1\",\"photoList\":[{\"photoId\":\"P1\",\"photoAlbumId\":\"A1\"}]}");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        VerticalAlbumActivity viewer = openOnlyAlbum(screens, server, screens.open(PhotoVsVideoActivity.class, own));

        // 分享, then the friends target: the link handed on names the album, not the user's login token
        TestSession.tap(viewer.findViewById(R.id.iv_share));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.tap(share.getContentView().findViewById(R.id.ssdk_friends));
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getStringExtra("shareUrl").contains("photoAlbumId=A1"));
        assertFalse(sent.getStringExtra("shareUrl").contains(TestSession.TOKEN.substring(6)));
    }

    @Test
    public void sharingAnOwnVideoSendsALinkWithoutTheLoginToken() {
        server.seed("GET", "/rest/v1.1/video", "{\"count\":1,\"videoList\":[{\"videoId\":\"V1\",\"videoName\":\"祭祖\","
                + "\"videoTime\":\"75500\",\"additionalInfo\":[{\"url\":\"https://files.example/v1.mp4\"}]}]}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("https://files.example/v1.mp4")),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);

        // the 视频 tab lists the video; a tap opens it in the viewer
        TabLayoutTitleView title = photos.findViewById(R.id.tabLayoutTitleView);
        TestSession.tap(((TabLayout) title.getChildAt(1)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the pager's slide to the tab ends when it is next drawn
        photos.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        SelfVideoFragment videoTab = videoTab(photos);
        GridView videos = videoTab.getView().findViewById(R.id.gv);
        waitFor(() -> videos.getAdapter().getCount() == 1);
        layout(videos.getRootView());
        ClickState.reset();
        videos.performItemClick(TestSession.onScreen(videos.getChildAt(0)), 0, 0);
        VerticalAlbumActivity viewer = screens.open(VerticalAlbumActivity.class, shadowOf(photos).getNextStartedActivity());

        // 分享, then the friends target: the link handed on names the video, not the user's login token
        TestSession.tap(viewer.findViewById(R.id.iv_share));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.tap(share.getContentView().findViewById(R.id.ssdk_friends));
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getStringExtra("shareUrl").contains("v1.mp4"));
        assertFalse(sent.getStringExtra("shareUrl").contains(TestSession.TOKEN.substring(6)));
    }
}
