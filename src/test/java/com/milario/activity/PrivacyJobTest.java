package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
 * Job 4.1: from the Me tab's privacy protection, the user opens the friend-circle blocking list and
 * lets a blocked person see the friend circle again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobTest {

    static {
        AppServer.start();
    }

    private static final String BLACK_PATH = "/rest/v1.0/black-list";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ClickState.reset();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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
}
