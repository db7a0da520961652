package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bribevel.album.service.MusicService1;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.widght.MainBottomBarView;
import com.common.widght.TabLayoutTitleView;
import com.common.widght.TitleView;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.common.AppConstants;
import stubserver.AppServer;
import testsupport.TestMediaStore;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Upload photos and make a slideshow album: two pictures of the media store are picked in
 * the image selector from the own-album menu (我的 → 相册), the slideshow gets the downloaded music and goes on to the upload
 * screen, the pictures reach the upload host and the new album is created with their file ids; the user's own list
 * is then back, listing it, and back from it returns to 我的.
 * Also: an album's photo manager (viewer, 管理) adds a picture; after the upload that same manager
 * is back, listing it, and back hands the viewer the result that reloads the album.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadJobTest {
    static {
        AppServer.start();
    }

    private static final String PHOTOS = "/rest/v1.0/photo_album/photo";
    private static final String USER_ALBUMS = "/rest/v1.0/photo_album/user";

    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestMediaStore.install();
        TestMediaStore.addImage("IMG_0001.jpg", Color.RED, 1000);
        TestMediaStore.addImage("IMG_0002.jpg", Color.BLUE, 2000);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** The main screen's 我的 tab, then its 相册 entry: the user's own photo/video list, started for a result. */
    private static ShadowActivity.IntentForResult openOwnAlbums(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(MainBottomBarView.TAB_SELF));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(main.findViewById(R.id.ll_album));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult own = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoVsVideoActivity.class.getName(), own.intent.getComponent().getClassName());
        return own;
    }

    @Test
    public void pickPicturesMakeAlbumAndUpload() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"F1\",\"url\":\"" + server.url() + "/f/1.jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the main screen's 我的 tab, its 相册 entry: the user's own list (request 9, no album yet),
        // whose owner menu's first entry (创建相册) opens the image selector
        server.seed("GET", USER_ALBUMS, "{\"totalPage\":\"1\",\"photoAlbumList\":[]}");
        MainActivity main = screens.open(MainActivity.class, null);
        ShadowActivity.IntentForResult own = openOwnAlbums(main);
        ActivityController<PhotoVsVideoActivity> listing = screens.track(Robolectric.buildActivity(PhotoVsVideoActivity.class, own.intent).setup());
        PhotoVsVideoActivity photos = listing.get();
        GridView albums = photos.findViewById(R.id.gv);
        waitFor(() -> server.last(USER_ALBUMS) != null);
        TabLayoutTitleView listTitle = photos.findViewById(R.id.tabLayoutTitleView);
        TestSession.tap(listTitle.getIvSave());
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        TestSession.tap(menu.getContentView().findViewById(R.id.ll_one_menu));
        shadowOf(Looper.getMainLooper()).idle();
        Intent select = shadowOf(photos).getNextStartedActivity();
        assertNotNull(select);
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());

        // the selector shows the media store's pictures, newest first; both are ticked
        ImageSelectActivity selector = screens.open(ImageSelectActivity.class, select);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = selector.findViewById(R.id.rvImageList);
        assertEquals(2, grid.getAdapter().getItemCount());
        TestSession.layout(selector.getWindow().getDecorView());
        TestSession.tap(grid.getChildAt(0).findViewById(R.id.ivPhotoCheaked));
        TestSession.tap(grid.getChildAt(1).findViewById(R.id.ivPhotoCheaked));
        TitleView selectTitle = selector.findViewById(R.id.titleView);
        assertTrue(selectTitle.getTvSave().getText().toString().contains("2"));
        TestSession.tap(selectTitle.getTvSave());
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());

        // edit -> "begin making" -> slideshow preview -> "next"
        EditImageActivity editor = screens.open(EditImageActivity.class, edit);
        TestSession.tap(((TitleView) editor.findViewById(R.id.titleView)).getTvSave());
        Intent make = shadowOf(editor).getNextStartedActivity();
        assertNotNull(make);
        assertEquals(MakeAlbumActivity.class.getName(), make.getComponent().getClassName());
        List<?> files = (List<?>) make.getSerializableExtra("selectImage");
        assertEquals(2, files.size());
        assertTrue(((File) files.get(0)).getName().equals("IMG_0002.jpg"));

        // the preview plays its music through the app's player service
        TestSession.runServiceForBinding(MusicService1.class);
        MakeAlbumActivity maker = screens.open(MakeAlbumActivity.class, make);

        // the music the app downloaded into its music folder is offered in the music panel
        File musicDir = new File(AppConstants.musicDirectory);
        musicDir.mkdirs();
        File lively = new File(musicDir, "lively.mp3");
        Files.write(lively.toPath(), new byte[]{1, 2, 3, 4});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lively.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        TestSession.tap(maker.findViewById(R.id.change_music));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView musics = panel.getContentView().findViewById(R.id.recycler_view);
        assertEquals(2, musics.getAdapter().getItemCount());
        TestSession.layout(panel.getContentView());
        TestSession.tap(musics.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(panel.getContentView().findViewById(R.id.sure));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(((TitleView) maker.findViewById(R.id.titleView)).getTvSave());
        Intent upload = shadowOf(maker).getNextStartedActivity();
        assertNotNull(upload);
        assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());

        // name the album and upload: each picture goes to the upload host, then the album is made
        UploadPhotoActivity uploader = screens.open(UploadPhotoActivity.class, upload);
        ((EditText) uploader.findViewById(R.id.albumName)).setText("春节相册");
        server.seed("GET", USER_ALBUMS, "{\"totalPage\":\"1\",\"photoAlbumList\":[{\"photoAlbumId\":\"A2\","
                + "\"photoAlbumName\":\"春节相册\",\"count\":2}]}");
        TestSession.tap(((TitleView) uploader.findViewById(R.id.title)).getTvSave());
        waitFor(() -> server.last("/rest/v1.1/photo_album") != null);

        // two form uploads to the upload host (the pictures are re-encoded before upload, so under
        // the test's graphics both may carry the same content key)
        assertEquals(2, server.requests("/").size());
        assertTrue(server.uploadKeys().size() >= 1);
        for (String key : server.uploadKeys()) {
            assertTrue(server.uploadedFile(key).length() > 0);
        }
        assertEquals(2, server.requests("/rest/v1.1/file-save").size());
        AppServer.Request create = server.last("/rest/v1.1/photo_album");
        assertEquals("POST", create.method);
        JSONObject album = new JSONObject(create.body);
        assertEquals("春节相册", album.getString("photoAlbumName"));
        assertEquals("lively.mp3", album.getString("backgroundMusic"));
        assertEquals("F1,F1", album.getString("userFileIds"));
        assertEquals("F1", album.getString("coverUserFileId"));
        waitFor(uploader::isFinishing);
        assertTrue(uploader.isFinishing());

        // the end brings back the user's open list (singleTask: the album-making screens above it
        // close and it gets the new intent), which keeps its owner menu and lists the new album
        Intent back = shadowOf(uploader).getNextStartedActivity();
        assertEquals(PhotoVsVideoActivity.class.getName(), back.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        listing.newIntent(back);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        assertEquals(TestSession.PERSON_CODE, server.last(USER_ALBUMS).param("queryCode"));
        assertTrue(photos.isSelf);
        TestSession.onScreen(listTitle.getIvSave());

        // back returns the list's result to the 我的 tab, still shown
        TestSession.tap(listTitle.getChildAt(0));
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        shadowOf(main).receiveResult(own.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.onScreen(main.findViewById(R.id.ll_album));
    }

    @Test
    public void addPicturesToAlbumAndReturnToItsManager() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"F3\",\"url\":\"" + server.url() + "/f/3.jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.seed("GET", USER_ALBUMS, "{\"totalPage\":\"1\",\"photoAlbumList\":[{\"photoAlbumId\":\"A1\","
                + "\"photoAlbumName\":\"春节相册\",\"count\":2}]}");
        server.seed("GET", PHOTOS, "{\"count\":\"2\",\"photoList\":[{\"photoId\":\"P1\"},{\"photoId\":\"P2\"}]}");

        // the main screen's 我的 tab, its 相册 entry: own photos list the album; its viewer's 管理
        // opens the album's photo manager (request 3)
        MainActivity main = screens.open(MainActivity.class, null);
        Intent own = openOwnAlbums(main).intent;
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        VerticalAlbumActivity viewer = AlbumBrowseJobTest.openOnlyAlbum(screens, server, photos);
        TestSession.tap(viewer.findViewById(R.id.picture_manager));
        ShadowActivity.IntentForResult manage = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(3, manage.requestCode);
        ActivityController<ManagerImageActivity> managing = screens.track(Robolectric.buildActivity(ManagerImageActivity.class, manage.intent).setup());
        ManagerImageActivity manager = managing.get();
        GridView photoGrid = manager.findViewById(R.id.gv);
        waitFor(() -> photoGrid.getAdapter().getCount() == 2);

        // 上传: one more picture is picked and added to the album
        TestSession.tap(manager.findViewById(R.id.rel_upload_img));
        ImageSelectActivity adder = screens.open(ImageSelectActivity.class, shadowOf(manager).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pictures = adder.findViewById(R.id.rvImageList);
        TestSession.layout(adder.getWindow().getDecorView());
        TestSession.tap(pictures.getChildAt(0).findViewById(R.id.ivPhotoCheaked));
        TestSession.tap(((TitleView) adder.findViewById(R.id.titleView)).getTvSave());
        EditImageActivity checker = screens.open(EditImageActivity.class, shadowOf(adder).getNextStartedActivity());
        TestSession.tap(((TitleView) checker.findViewById(R.id.titleView)).getTvSave());
        Intent adding = shadowOf(checker).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), adding.getComponent().getClassName());
        UploadPhotoActivity adderUpload = screens.open(UploadPhotoActivity.class, adding);
        server.seed("GET", PHOTOS, "{\"count\":\"3\",\"photoList\":[{\"photoId\":\"P1\"},{\"photoId\":\"P2\"},{\"photoId\":\"P3\"}]}");
        TestSession.tap(((TitleView) adderUpload.findViewById(R.id.title)).getTvSave());
        waitFor(() -> server.last(PHOTOS + "/A1") != null);
        assertEquals("POST", server.last(PHOTOS + "/A1").method);
        waitFor(adderUpload::isFinishing);

        // the upload brings back the open manager (singleTask: the screens above it close and it
        // gets the new intent), which keeps its album and lists the added picture
        Intent back = shadowOf(adderUpload).getNextStartedActivity();
        assertEquals(ManagerImageActivity.class.getName(), back.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        managing.newIntent(back);
        waitFor(() -> photoGrid.getAdapter().getCount() == 3);
        assertEquals(3, photoGrid.getAdapter().getCount());
        assertEquals("A1", server.last(PHOTOS).param("photoAlbumId"));

        // back returns to the viewer, whose request 3 gets RESULT_OK and reloads the album's photos
        int loads = server.requests(PHOTOS).size();
        TestSession.tap(manager.findViewById(R.id.back));
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        shadowOf(viewer).receiveResult(manage.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        waitFor(() -> server.requests(PHOTOS).size() > loads);
        assertEquals("A1", server.last(PHOTOS).param("photoAlbumId"));
        assertEquals("1", server.last(PHOTOS).param("currPage"));
    }
}
