package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * From the Me tab's privacy protection, the user opens the friend-circle blocking list and
 * lets a blocked person see the friend circle again. From the same screen the user opens the
 * album privacy preview and, from its "setting" action, the album privacy settings list.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobTest {

    static {
        AppServer.start();
    }

    private static final String BLACK_PATH = "/rest/v1.0/black-list";
    private static final String ALBUM_PREVIEW_PATH = "/rest/v1.0/clan-persons/user-permission/photo-album-video";
    private static final String ALBUM_PAGE_PATH = "/rest/v1.0/clan-persons/user/photo-album-video";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws Exception {
        TestSession.settle();
        ClickState.reset();
    }

    @Test
    public void userUnblocksAPersonFromTheFriendCircle() throws Exception {
        server.seed("GET", BLACK_PATH, "[{\"userId\":\"U7\",\"personName\":\"孙七\",\"gender\":\"1\",\"gn\":\"G7\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyProtectActivity.class);
        intent.putExtra("source", "SelfFragment");
        PrivacyProtectActivity privacy = Robolectric.buildActivity(PrivacyProtectActivity.class, intent).setup().get();
        settle();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.ll_blacklist).getVisibility());
        privacy.findViewById(R.id.private_black_list).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(SelfFriendCirclesPrimaryActivity.class.getName(), next.getComponent().getClassName());

        SelfFriendCirclesPrimaryActivity circles = Robolectric.buildActivity(SelfFriendCirclesPrimaryActivity.class, next)
                .setup().get();
        settle();
        RecyclerView grid = circles.findViewById(R.id.rv_friend_circles_primary);
        layout(grid);
        // The blocked person, then the "add" and "remove" cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        settle();
        layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        settle();

        AppServer.Request delete = server.last(BLACK_PATH + "/U7");
        assertNotNull(delete);
        assertEquals("DELETE", delete.method);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void userOpensTheAlbumPrivacySettings() throws Exception {
        server.seed("GET", ALBUM_PREVIEW_PATH, "{\"list\":[]}");
        server.seed("GET", ALBUM_PAGE_PATH, "{\"count\":\"1\",\"list\":[{\"photoAlbumId\":\"A1\","
                + "\"photoAlbumName\":\"家族相册\",\"type\":\"0\",\"count\":3,\"typeList\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyProtectActivity.class);
        intent.putExtra("source", "SelfFragment");
        PrivacyProtectActivity privacy = Robolectric.buildActivity(PrivacyProtectActivity.class, intent).setup().get();
        settle();
        privacy.findViewById(R.id.private_album).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(AlbumPrivacyPreviewActivity.class.getName(), next.getComponent().getClassName());

        AlbumPrivacyPreviewActivity preview = Robolectric.buildActivity(AlbumPrivacyPreviewActivity.class, next)
                .setup().get();
        settle();
        assertNotNull(server.last(ALBUM_PREVIEW_PATH));
        // No album has privacy keys yet: the empty text shows.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_no_content).getVisibility());
        preview.findViewById(R.id.tv_save).performClick();
        Intent setting = shadowOf(preview).getNextStartedActivity();
        assertEquals(AlbumPrivacySettingActivity.class.getName(), setting.getComponent().getClassName());

        AlbumPrivacySettingActivity albums = Robolectric.buildActivity(AlbumPrivacySettingActivity.class, setting)
                .setup().get();
        settle();
        assertEquals("1", server.last(ALBUM_PAGE_PATH).param("currPage"));
        RecyclerView list = albums.findViewById(R.id.recycler_view);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("家族相册", name.getText().toString());
    }
}
