package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumItemActivity1;
import com.bribevel.album.activity.AlbumsActivity1;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's picture picker (AlbumsActivity1, then AlbumItemActivity1) that a screen started for a
 * result: the first album of the media store (TestMediaStore) is opened, its first count pictures
 * are ticked and confirmed, and the answer goes back to the screen as the picker hands it back.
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
}
