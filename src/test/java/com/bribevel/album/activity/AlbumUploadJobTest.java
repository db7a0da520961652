package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bribevel.album.service.MusicService1;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.widght.TabLayoutTitleView;
import com.common.widght.TitleView;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.common.AppConstants;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestMediaStore;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Job 2, upload photos and make a slideshow album: two pictures of the media store are picked in
 * the image selector from the own-album menu, the slideshow gets the downloaded music and goes on to the upload
 * screen, the pictures reach the upload host and the new album is created with their file ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadJobTest {
    static {
        AppServer.start();
    }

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

    @Test
    public void pickPicturesMakeAlbumAndUpload() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"F1\",\"url\":\"" + server.url() + "/f/1.jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // own photos: the menu's first entry opens the image selector
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PhotoVsVideoActivity.class)
                .putExtra("personCode", TestSession.PERSON_CODE);
        PhotoVsVideoActivity photos = screens.open(PhotoVsVideoActivity.class, own);
        ((TabLayoutTitleView) photos.findViewById(R.id.tabLayoutTitleView)).getIvSave().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.ll_one_menu).performClick();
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
        grid.getChildAt(0).findViewById(R.id.ivPhotoCheaked).performClick();
        grid.getChildAt(1).findViewById(R.id.ivPhotoCheaked).performClick();
        TitleView selectTitle = selector.findViewById(R.id.titleView);
        assertTrue(selectTitle.getTvSave().getText().toString().contains("2"));
        ClickState.reset();
        selectTitle.getTvSave().performClick();
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());

        // edit -> "begin making" -> slideshow preview -> "next"
        EditImageActivity editor = screens.open(EditImageActivity.class, edit);
        ClickState.reset();
        ((TitleView) editor.findViewById(R.id.titleView)).getTvSave().performClick();
        Intent make = shadowOf(editor).getNextStartedActivity();
        assertNotNull(make);
        assertEquals(MakeAlbumActivity.class.getName(), make.getComponent().getClassName());
        List<?> files = (List<?>) make.getSerializableExtra("selectImage");
        assertEquals(2, files.size());
        assertTrue(((File) files.get(0)).getName().equals("IMG_0002.jpg"));

        // the preview plays its music through the app's player service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService1.class),
                Robolectric.buildService(MusicService1.class).create().get().onBind(new Intent()));
        MakeAlbumActivity maker = screens.open(MakeAlbumActivity.class, make);

        // the music the app downloaded into its music folder is offered in the music panel
        File musicDir = new File(AppConstants.musicDirectory);
        musicDir.mkdirs();
        File lively = new File(musicDir, "lively.mp3");
        Files.write(lively.toPath(), new byte[]{1, 2, 3, 4});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lively.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ClickState.reset();
        maker.findViewById(R.id.change_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView musics = panel.getContentView().findViewById(R.id.recycler_view);
        assertEquals(2, musics.getAdapter().getItemCount());
        TestSession.layout(panel.getContentView());
        musics.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.getContentView().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClickState.reset();
        ((TitleView) maker.findViewById(R.id.titleView)).getTvSave().performClick();
        Intent upload = shadowOf(maker).getNextStartedActivity();
        assertNotNull(upload);
        assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());

        // name the album and upload: each picture goes to the upload host, then the album is made
        UploadPhotoActivity uploader = screens.open(UploadPhotoActivity.class, upload);
        ((EditText) uploader.findViewById(R.id.albumName)).setText("春节相册");
        ((TitleView) uploader.findViewById(R.id.title)).getTvSave().performClick();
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
    }
}
