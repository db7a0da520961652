package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.alronor.app.alronor.R;
import com.bribevel.album.service.MusicService;
import com.bribevel.video.activity.MakeVideoActivity;
import com.common.widght.TabLayoutTitleView;
import com.common.widght.TitleView;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.milario.application.MyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestMediaStore;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Choose, make and upload a video: the video menu of the own album opens the chooser, which
 * lists the media store's clip; it is previewed in the make-video screen and, named, uploaded to
 * the upload host and saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();
    private File clip;

    @Before
    public void setUp() throws Exception {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestMediaStore.install();
        clip = TestMediaStore.addVideo("VID_0001.mp4", 8000, 1000);
        // the device's player knows the clip (8 s)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** The video saved on the server (the video tab also GETs this path to list videos). */
    private AppServer.Request savedVideo() {
        for (AppServer.Request r : server.requests("/rest/v1.1/video")) {
            if ("POST".equals(r.method)) {
                return r;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chooseMakeAndUploadVideo() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T2\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FV1\",\"url\":\"" + server.url() + "/f/v.mp4\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // own album, video tab: the menu's first entry opens the video chooser
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        ((ViewPager) photos.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        ((TabLayoutTitleView) photos.findViewById(R.id.tabLayoutTitleView)).getIvSave().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        ClickState.reset();
        menu.getContentView().findViewById(R.id.ll_one_menu).performClick();
        idle();
        Intent choose = shadowOf(photos).getNextStartedActivity();
        assertNotNull(choose);
        assertEquals(ChooseVideoActivity.class.getName(), choose.getComponent().getClassName());

        // the chooser lists the clip; it is picked and confirmed
        ChooseVideoActivity chooser = screens.open(ChooseVideoActivity.class, choose);
        GridView grid = chooser.findViewById(R.id.gv);
        assertEquals(1, grid.getAdapter().getCount());
        TestSession.layout(chooser.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        ClickState.reset();
        ((TitleView) chooser.findViewById(R.id.titleView)).getTvSave().performClick();
        idle();
        Intent make = shadowOf(chooser).getNextStartedActivity();
        assertNotNull(make);
        assertEquals(MakeVideoActivity.class.getName(), make.getComponent().getClassName());

        // the preview plays the clip; "next" goes on to the upload screen
        TestSession.runServiceForBinding(MusicService.class);
        MakeVideoActivity maker = screens.open(MakeVideoActivity.class, make);
        idle();
        ClickState.reset();
        ((TitleView) maker.findViewById(R.id.title_view)).getTvSave().performClick();
        idle();
        Intent upload = shadowOf(maker).getNextStartedActivity();
        assertNotNull(upload);
        assertEquals(UploadingVideoActivity.class.getName(), upload.getComponent().getClassName());

        // name it and save: the clip goes to the upload host, then the video is saved
        UploadingVideoActivity uploader = screens.open(UploadingVideoActivity.class, upload);
        ((EditText) uploader.findViewById(R.id.videoName)).setText("祭祖视频");
        ((TitleView) uploader.findViewById(R.id.title_view)).getTvSave().performClick();
        waitFor(() -> savedVideo() != null);

        assertEquals(1, server.uploadKeys().size());
        File sent = server.uploadedFile(server.uploadKeys().get(0));
        assertEquals(clip.length(), sent.length());
        AppServer.Request save = savedVideo();
        assertNotNull(save);
        JSONObject video = new JSONObject(save.body);
        assertEquals("祭祖视频", video.getString("videoName"));
        assertEquals("FV1", video.getString("userFileId"));
        waitFor(uploader::isFinishing);
        assertTrue(uploader.isFinishing());
    }
}
