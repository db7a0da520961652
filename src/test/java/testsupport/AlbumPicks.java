package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumItemActivity1;
import com.bribevel.album.activity.AlbumsActivity1;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.AppServer;

/**
 * The app's picture picker (AlbumsActivity1, then AlbumItemActivity1) that a screen started for a
 * result: the first album of the media store (TestMediaStore) is opened, its first count pictures
 * are ticked and confirmed, and the answer goes back to the screen as the picker hands it back.
 * Also the send of such a screen after pictures are tapped off its grid.
 */
public final class AlbumPicks {

    private AlbumPicks() {
    }

    public static void pick(Activity screen, OpenedScreens screens, int count) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult albums = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlbumsActivity1.class.getName(), albums.intent.getComponent().getClassName());
        ActivityController<AlbumsActivity1> albumsScreen = screens.track(
                Robolectric.buildActivity(AlbumsActivity1.class, albums.intent).setup());
        ListView list = albumsScreen.get().findViewById(R.id.albums_lv);
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestSession.layout(albumsScreen.get().getWindow().getDecorView());
        TestSession.onScreen(list.getChildAt(0));
        ClickState.reset();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult items = shadowOf(albumsScreen.get()).getNextStartedActivityForResult();
        assertEquals(AlbumItemActivity1.class.getName(), items.intent.getComponent().getClassName());

        AlbumItemActivity1 itemScreen = screens.open(AlbumItemActivity1.class, items.intent);
        GridView grid = itemScreen.findViewById(R.id.albums_gv);
        TestSession.layout(itemScreen.getWindow().getDecorView());
        for (int i = 0; i < count; i++) {
            TestSession.onScreen(grid.getChildAt(i));
            grid.performItemClick(grid.getChildAt(i), i, i);
            TestSession.layout(itemScreen.getWindow().getDecorView());
        }
        TestSession.tap(itemScreen.findViewById(R.id.tv_selected_ok));
        shadowOf(albumsScreen.get()).receiveResult(items.intent, shadowOf(itemScreen).getResultCode(), shadowOf(itemScreen).getResultIntent());
        shadowOf(screen).receiveResult(albums.intent, shadowOf(albumsScreen.get()).getResultCode(), shadowOf(albumsScreen.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A screen that sends text with pictures (the grid rv_picture, whose last tile adds, and the
     * send button bt_advise_commit), its text typed: two pictures are picked and the first is
     * tapped off; a send that the server refuses carries only the other one; once that is tapped
     * off too, the send again goes without any picture and the answer closes the screen.
     */
    public static void sendsOnlyThePicturesLeftOnIt(Activity screen, OpenedScreens screens, AppServer server) throws Exception {
        server.seedError("POST", "/rest/v1.0/complaints", "500", "系统繁忙");
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"F1\",\"url\":\"" + server.url() + "/f/1.jpg\"}");
        TestMediaStore.install();
        TestMediaStore.addImage("IMG_0001.jpg", Color.RED, 1000);
        TestMediaStore.addImage("IMG_0002.jpg", Color.BLUE, 2000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = screen.findViewById(R.id.rv_picture);

        // the add tile opens the picker, two pictures are picked; the first is tapped off again
        TestSession.tap(pictures.getChildAt(0));
        pick(screen, screens, 2);
        assertEquals(3, pictures.getAdapter().getItemCount());
        TestSession.tap(pictures.getChildAt(0));
        assertEquals(2, pictures.getAdapter().getItemCount());

        // the first send fails and the screen stays; then the other picture is tapped off too
        TestSession.tap(screen.findViewById(R.id.bt_advise_commit));
        TestSession.waitFor(() -> server.last("/rest/v1.0/complaints") != null);
        assertEquals(1, server.requests("/rest/v1.1/file-save").size());
        assertEquals("F1", new JSONObject(server.last("/rest/v1.0/complaints").body).getString("userFileIds"));
        assertFalse(screen.isFinishing());
        TestSession.tap(pictures.getChildAt(0));
        assertEquals(1, pictures.getAdapter().getItemCount());

        // sent again, it goes without any picture
        server.seed("POST", "/rest/v1.0/complaints", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.tap(screen.findViewById(R.id.bt_advise_commit));
        TestSession.waitFor(() -> server.requests("/rest/v1.0/complaints").size() == 2);
        assertEquals(1, server.requests("/rest/v1.1/file-save").size());
        assertEquals("", new JSONObject(server.last("/rest/v1.0/complaints").body).getString("userFileIds"));
        // the answer closes the screen half a second later
        TestSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.isFinishing();
        });
        assertTrue("closes after sending", screen.isFinishing());
    }
}
