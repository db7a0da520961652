package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.imageselector.config.ISListConfig;
import com.common.widght.TitleView;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.milario.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.AppServer;
import testsupport.TestMediaStore;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The album screens' own checks: nothing picked, an unnamed album, a too short clip and no clip
 * chosen each stop the flow with the screen's message and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {
    static {
        AppServer.start();
    }

    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestMediaStore.install();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void photosNeedAPickAndAnAlbumName() throws Exception {
        File picture = TestMediaStore.addImage("IMG_0003.jpg", 0, 1000);
        ISListConfig config = new ISListConfig.Builder().multiSelect(true).rememberSelected(false).needCamera(false).maxNum(30).build();
        Intent select = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class).putExtra("config", config);
        ImageSelectActivity selector = screens.open(ImageSelectActivity.class, select);
        ((TitleView) selector.findViewById(R.id.titleView)).getTvSave().performClick();
        assertEquals("请至少选择一张图片", lastToast());
        assertNull(shadowOf(selector).getNextStartedActivity());

        ArrayList<File> files = new ArrayList<>();
        files.add(picture);
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoActivity.class)
                .putExtra("selectImage", files).putExtra("selectMusic", "emptySpirit.mp3");
        UploadPhotoActivity uploader = screens.open(UploadPhotoActivity.class, upload);
        ((TitleView) uploader.findViewById(R.id.title)).getTvSave().performClick();
        assertEquals("相册名称不能为空", lastToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests("/rest/v1.0/upload/md5").size());
        assertEquals(0, server.requests("/").size());
    }

    @Test
    public void videoMustBeChosenAndLastThreeSeconds() throws Exception {
        TestMediaStore.addVideo("VID_0002.mp4", 2000, 1000);
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseVideoActivity.class).putExtra("type", "0");
        ChooseVideoActivity chooser = screens.open(ChooseVideoActivity.class, choose);
        GridView grid = chooser.findViewById(R.id.gv);
        TestSession.layout(chooser.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("不能上传少于3秒的视频", lastToast());
        ((TitleView) chooser.findViewById(R.id.titleView)).getTvSave().performClick();
        assertEquals("请选择视频", lastToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }
}
