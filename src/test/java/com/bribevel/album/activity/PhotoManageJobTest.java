package com.bribevel.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.galnero.familyalbum.model.PhotoEntity;
import com.milario.application.MyApplication;
import com.milario.domain.DeletePhotoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.util.JsonParser;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Manage photos: in an album's photo manager one photo is deleted (it goes to the recycle
 * bin) and the two others are moved to another album; the recycle bin then lists the deleted
 * photo and restores it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoManageJobTest {
    static {
        AppServer.start();
    }

    private static final String PHOTOS_PATH = "/rest/v1.0/photo_album/photo";
    private static final String STATUS_PATH = "/rest/v1.0/photo_album/photo/status";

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

    private static String photo(String id) {
        return "{\"photoId\":\"" + id + "\",\"userFileId\":\"U" + id + "\",\"photoAlbumId\":\"A1\",\"photoName\":\"" + id + ".jpg\"}";
    }

    private static void tick(GridView grid, int position) {
        TestSession.layout(grid.getRootView());
        View cell = grid.getChildAt(position);
        assertNotNull(cell);
        grid.performItemClick(cell, position, position);
        idle();
    }

    /** Runs what the clicks posted (ButterKnife lets the next click through only after that). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_dialog_reg_yes).performClick();
    }

    /** The photo manager for album A1 (春节) of count photos, opened as the album viewer opens it. */
    private ManagerImageActivity openManager(int count) {
        PhotoAlbumEntity entity = JsonParser.fromJson("{\"data\":{\"photoAlbumList\":[{\"photoAlbumId\":\"A1\","
                + "\"photoAlbumName\":\"春节\",\"count\":" + count + "}]}}", PhotoAlbumEntity.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManagerImageActivity.class)
                .putExtra("photoAlbum", entity.getData().getPhotoAlbumList().get(0));
        return screens.open(ManagerImageActivity.class, open);
    }

    @Test
    public void deleteMoveAndRestorePhotos() throws Exception {
        server.seed("GET", PHOTOS_PATH, "{\"count\":\"3\",\"photoList\":[" + photo("P1") + "," + photo("P2") + "," + photo("P3") + "]}");
        server.seed("GET", "/rest/v1.0/photo_album/user", "{\"totalPage\":\"1\",\"photoAlbumList\":["
                + "{\"photoAlbumId\":\"A1\",\"photoAlbumName\":\"春节\",\"count\":3},"
                + "{\"photoAlbumId\":\"A2\",\"photoAlbumName\":\"清明\",\"count\":0}]}");

        // the album viewer opens the photo manager for its album
        ManagerImageActivity manager = openManager(3);
        GridView grid = manager.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        AppServer.Request first = server.last(PHOTOS_PATH);
        assertEquals("A1", first.param("photoAlbumId"));
        assertEquals("1", first.param("currPage"));
        // the album has no second page
        server.seed("GET", PHOTOS_PATH + "?" + first.query.replace("currPage=1", "currPage=2"), "{\"count\":\"3\",\"photoList\":[]}");

        // manage mode: tick the third photo and delete it
        ((TitleView) manager.findViewById(R.id.titleView)).getTvSave().performClick();
        idle();
        tick(grid, 2);
        manager.findViewById(R.id.threeMenu).performClick();
        idle();
        // after the delete the album's first page holds the two photos left
        server.seed("GET", PHOTOS_PATH + "?" + first.query, "{\"count\":\"3\",\"photoList\":[" + photo("P1") + "," + photo("P2") + "]}");
        confirmDialog();
        TestSession.awaitRequests(server, PHOTOS_PATH, 2);
        TestSession.settle();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        AppServer.Request delete = server.last(STATUS_PATH);
        assertNotNull(delete);
        assertEquals("PUT", delete.method);
        JSONObject deleted = new JSONArray(delete.body).getJSONObject(0);
        assertEquals("P3", deleted.getString("photoId"));
        assertEquals("1", deleted.getString("status"));
        assertEquals(2, grid.getAdapter().getCount());

        // tick the other two and move them to the album "清明"
        tick(grid, 0);
        tick(grid, 1);
        manager.findViewById(R.id.oneMenu).performClick();
        idle();
        Intent move = shadowOf(manager).getNextStartedActivity();
        assertNotNull(move);
        assertEquals(MovePhotoActivity.class.getName(), move.getComponent().getClassName());
        MovePhotoActivity mover = screens.open(MovePhotoActivity.class, move);
        RecyclerView albums = mover.findViewById(R.id.rv);
        // the photos' own album is not offered as a target
        waitFor(() -> albums.getAdapter().getItemCount() == 1);
        assertEquals(1, albums.getAdapter().getItemCount());
        TestSession.layout(mover.getWindow().getDecorView());
        assertEquals("清明", ((android.widget.TextView) albums.getChildAt(0).findViewById(R.id.tv_change_album_title)).getText().toString());
        albums.getChildAt(0).performClick();
        waitFor(mover::isFinishing);
        AppServer.Request moved = server.last("/rest/v1.0/photo/photo-to-photo-album");
        assertNotNull(moved);
        JSONObject body = new JSONObject(moved.body);
        assertEquals("A2", body.getString("photoAlbumId"));
        assertEquals("P1,P2", body.getString("photoIds"));
        assertEquals(Activity.RESULT_OK, shadowOf(mover).getResultCode());
        // after the move the album holds nothing, so the emptied manager closes
        server.seed("GET", PHOTOS_PATH + "?" + first.query, "{\"count\":\"0\",\"photoList\":[]}");
        shadowOf(manager).receiveResult(move, Activity.RESULT_OK, null);
        assertEquals(0, grid.getAdapter().getCount());
        waitFor(manager::isFinishing);

        // the recycle bin lists the deleted photo; ticking it and "restore" sends it back
        server.seed("GET", PHOTOS_PATH, "{\"count\":\"1\",\"photoList\":[{\"photoId\":\"P3\",\"userFileId\":\"UP3\","
                + "\"photoAlbumId\":\"A1\",\"status\":\"1\"}]}");
        Intent bin = new Intent(RuntimeEnvironment.getApplication(), RecycleActivity.class).putExtra("recycleBinType", "album");
        RecycleActivity recycle = screens.open(RecycleActivity.class, bin);
        GridView trash = recycle.findViewById(R.id.gv);
        waitFor(() -> trash.getAdapter() != null && trash.getAdapter().getCount() == 1);
        AppServer.Request binQuery = server.last(PHOTOS_PATH);
        assertEquals("1", binQuery.param("status"));
        server.seed("GET", PHOTOS_PATH + "?" + binQuery.query.replace("currPage=1", "currPage=2"), "{\"count\":\"1\",\"photoList\":[]}");
        // after the restore the bin's first page is empty
        server.seed("GET", PHOTOS_PATH + "?" + binQuery.query, "{\"count\":\"0\",\"photoList\":[]}");
        int binLoads = server.requests(PHOTOS_PATH).size();
        tick(trash, 0);
        recycle.findViewById(R.id.threeMenu).performClick();
        TestSession.awaitRequests(server, PHOTOS_PATH, binLoads + 1);
        TestSession.settle();
        waitFor(() -> trash.getAdapter().getCount() == 0);
        AppServer.Request restore = server.last(STATUS_PATH);
        JSONObject restored = new JSONArray(restore.body).getJSONObject(0);
        assertEquals("P3", restored.getString("photoId"));
        assertTrue(!"1".equals(restored.optString("status")));
        assertEquals(0, trash.getAdapter().getCount());
    }

    /**
     * After a delete the manager fills its short list with the album's next photo: that photo is
     * not ticked, so "delete" asks for a selection again instead of offering to delete it.
     */
    @Test
    public void photoLoadedAfterADeleteIsNotTicked() throws Exception {
        server.seed("GET", PHOTOS_PATH, "{\"count\":\"4\",\"photoList\":[" + photo("P1") + "," + photo("P2") + "," + photo("P3") + "]}");
        ManagerImageActivity manager = openManager(4);
        GridView grid = manager.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        AppServer.Request first = server.last(PHOTOS_PATH);
        // after P3 is deleted the album lists P1, P2 and P4; asked for its next page, it sends P4
        server.seed("GET", PHOTOS_PATH, "{\"count\":\"3\",\"photoList\":[" + photo("P1") + "," + photo("P2") + "," + photo("P4") + "]}");
        server.seed("GET", PHOTOS_PATH + "?" + first.query.replace("currPage=1", "currPage=2"), "{\"count\":\"3\",\"photoList\":[" + photo("P4") + "]}");

        // manage mode: tick the third photo and delete it; the list is filled up again
        TestSession.tap(((TitleView) manager.findViewById(R.id.titleView)).getTvSave());
        idle();
        tick(grid, 2);
        TestSession.tap(manager.findViewById(R.id.threeMenu));
        idle();
        confirmDialog();
        Dialog confirmed = ShadowDialog.getLatestDialog();
        waitFor(() -> server.requests(PHOTOS_PATH).size() == 2 && grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("P4", ((PhotoEntity.PhotoListBean) grid.getAdapter().getItem(2)).getPhotoId());

        // P4 shows unticked, and "delete" with nothing ticked opens no confirmation
        TestSession.layout(grid.getRootView());
        assertTrue(!TestSession.onScreen((CheckBox) grid.getChildAt(2).findViewById(R.id.ckb_image_select)).isChecked());
        TestSession.tap(manager.findViewById(R.id.threeMenu));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == confirmed);
        assertEquals(1, server.requests(STATUS_PATH).size());
    }

    /** A move answered with an empty body ends the loading spinner; the page stays for another pick. */
    @Test
    public void moveAnsweredWithAnEmptyBodyEndsTheLoading() throws Exception {
        server.seed("GET", "/rest/v1.0/photo_album/user", "{\"totalPage\":\"1\",\"photoAlbumList\":["
                + "{\"photoAlbumId\":\"A2\",\"photoAlbumName\":\"清明\",\"count\":0}]}");
        server.seedBody("PUT", "/rest/v1.0/photo/photo-to-photo-album", "");
        // the manager opens the mover with the ticked photo and its own album
        DeletePhotoBean ticked = new DeletePhotoBean();
        ticked.setPhotoId("P1");
        MovePhotoActivity mover = screens.open(MovePhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MovePhotoActivity.class)
                .putExtra("deletePhotoBeans", new ArrayList<>(Collections.singletonList(ticked))).putExtra("photoAlbumId", "A1"));
        RecyclerView albums = mover.findViewById(R.id.rv);
        waitFor(() -> albums.getAdapter().getItemCount() == 1);
        TestSession.layout(mover.getWindow().getDecorView());
        TestSession.tap(albums.getChildAt(0));
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(loading instanceof LoadingPopWindow && loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertTrue(!loading.isShowing());
        assertTrue(!mover.isFinishing());
    }
}
