package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.milario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.util.JsonParser;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Job 1, albums: the family album lists what the server holds, "create album" leads to the user's
 * own photos and videos, whose albums the server lists, and the album settings save a new name.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumBrowseJobTest {
    static {
        AppServer.start();
    }

    private static final String USER_ALBUMS = "{\"totalPage\":\"1\",\"photoAlbumList\":[{\"photoAlbumId\":\"A1\","
            + "\"photoAlbumName\":\"春节团圆\",\"count\":3,\"personName\":\"张三\",\"typeList\":[\"1\"]}]}";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void browseFamilyAndOwnAlbumsThenRename() {
        server.seed("GET", "/rest/v1.2/familys/photo-album-video", "{\"totalPage\":\"1\",\"list\":["
                + "{\"photoAlbumId\":\"A9\",\"photoAlbumName\":\"清明\",\"personName\":\"李四\",\"genre\":\"0\",\"time\":\"2026-04-05\"},"
                + "{\"videoId\":\"V9\",\"videoName\":\"祭祖\",\"personName\":\"王五\",\"genre\":\"1\",\"time\":\"2026-04-06\"}]}");
        server.seed("GET", "/rest/v1.0/photo_album/user", USER_ALBUMS);

        // the family album (Me tab / tree menu) lists the relatives' albums and videos
        AlbumActivity family = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = family.findViewById(R.id.rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("1", server.last("/rest/v1.2/familys/photo-album-video").param("currPage"));
        layout(family.getWindow().getDecorView());
        View first = grid.getChildAt(0);
        assertNotNull(first);
        assertEquals("李四", ((TextView) first.findViewById(R.id.name)).getText().toString());

        // "create album" opens the user's own photos and videos
        family.findViewById(R.id.create_album).performClick();
        Intent own = shadowOf(family).getNextStartedActivity();
        assertNotNull(own);
        assertEquals(PhotoVsVideoActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(TestSession.PERSON_CODE, own.getStringExtra("personCode"));

        PhotoVsVideoActivity photos = Robolectric.buildActivity(PhotoVsVideoActivity.class, own).setup().get();
        GridView albums = photos.findViewById(R.id.gv);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        assertEquals(TestSession.PERSON_CODE, server.last("/rest/v1.0/photo_album/user").param("queryCode"));
        View row = albums.getAdapter().getView(0, null, albums);
        assertEquals("春节团圆", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("3张", ((TextView) row.findViewById(R.id.number)).getText().toString());

        // album settings: a new name is sent to the server and handed back to the album screen
        PhotoAlbumEntity entity = JsonParser.fromJson("{\"data\":" + USER_ALBUMS + "}", PhotoAlbumEntity.class);
        List<PhotoAlbumEntity.PhotoAlbum> list = entity.getData().getPhotoAlbumList();
        Intent settingIntent = new Intent(RuntimeEnvironment.getApplication(), AlbumSettingActivity.class)
                .putExtra("albumItem", list.get(0)).putExtra("source", "album");
        ActivityController<AlbumSettingActivity> controller = Robolectric.buildActivity(AlbumSettingActivity.class, settingIntent).setup();
        AlbumSettingActivity setting = controller.get();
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
}
