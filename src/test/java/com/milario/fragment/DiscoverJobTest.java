package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alronor.app.alronor.R;
import com.galnero.forum.activity.MiniAppActivity;
import com.galnero.forum.activity.SendForumActivity;
import com.galnero.org.OrgJobBase;
import com.galnero.org.activity.VolunteerActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.MoreActivity;
import com.milario.activity.NewGuidanceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.chat.AppPrefs;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The discover tab of the main screen loads the H5 forum page with the user's id and token,
 * and the page's "player" bridge opens the app's screens (my clan menu and its volunteers, customer
 * service, write a post, a mini-app).
 * Robolectric's WebView runs no page script: the test calls the bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest extends OrgJobBase {

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void discoverPageIsLoadedAndItsBridgeOpensScreens() throws Exception {
        String page = server.url() + "/h5/discover";
        server.seedBody("GET", "/h5/discover", "<html><body>发现</body></html>");
        RuntimeEnvironment.getApplication().getSharedPreferences("logout_no_clear", 0).edit()
                .putString("discover", page).commit();
        AppPrefs.setOrgId("O1");
        MainActivity host = screens.open(MainActivity.class, null);
        TestSession.tap(((ViewGroup) host.findViewById(R.id.bottomView)).getChildAt(3));
        settle();
        FindFragmentThree discover = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            discover = f instanceof FindFragmentThree ? (FindFragmentThree) f : discover;
        }

        WebView web = discover.getView().findViewById(R.id.webview_xfive1);
        TestSession.layout(host.getWindow().getDecorView());
        // the page fills the tab under the loading view (the system WebView keeps no frame here: its measured height)
        assertTrue(web.getMeasuredHeight() + " of " + discover.getView().getHeight(), web.getMeasuredHeight() > discover.getView().getHeight() * 0.8);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.toString().startsWith(page + "?"));
        assertEquals(TestSession.USER_ID, loaded.getQueryParameter("userId"));
        assertEquals(TestSession.TOKEN.substring(6), loaded.getQueryParameter("Authorization"));

        Object player = shadowOf(web).getJavascriptInterface("player");
        assertNotNull(player);
        Method playOk = player.getClass().getMethod("playOk", String.class);
        playOk.setAccessible(true);

        playOk.invoke(player, "whoami1");
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // the menu's volunteers of the user's association: no title action, as no audit state is asked
        MoreActivity menu = screens.open(MoreActivity.class, more);
        unthrottle();
        menu.findViewById(R.id.tv_more_clan_volunteer).performClick();
        Intent volunteers = shadowOf(menu).getNextStartedActivity();
        assertTrue(volunteers.getBooleanExtra("fromServiceClan", false));
        VolunteerActivity volunteerScreen = screens.open(VolunteerActivity.class, volunteers);
        assertEquals(View.GONE, volunteerScreen.findViewById(R.id.tv_save).getVisibility());

        unthrottle();
        playOk.invoke(player, "pushCustomerService1");
        Intent guidance = shadowOf(host).getNextStartedActivity();
        assertEquals(NewGuidanceActivity.class.getName(), guidance.getComponent().getClassName());

        unthrottle();
        playOk.invoke(player, "sendPost1");
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(SendForumActivity.class.getName(), post.getComponent().getClassName());

        unthrottle();
        playOk.invoke(player, "miniapp,M1," + server.url() + "/h5/mini");
        Intent mini = shadowOf(host).getNextStartedActivity();
        assertEquals(MiniAppActivity.class.getName(), mini.getComponent().getClassName());
        assertTrue(mini.toUri(0), mini.toUri(0).contains("M1"));
        // the mini-app shows its page with the floating button over it; a touch and a drag of the button
        MiniAppActivity miniScreen = screens.open(MiniAppActivity.class, mini);
        View miniPage = miniScreen.findViewById(R.id.webView1);
        View button = TestSession.onScreen(miniScreen.findViewById(R.id.attachButton));
        Rect pageRect = new Rect();
        Rect buttonRect = new Rect();
        assertTrue("page height " + miniPage.getHeight(), miniPage.getGlobalVisibleRect(pageRect) && miniPage.getHeight() > 1000);
        button.getGlobalVisibleRect(buttonRect);
        assertTrue(buttonRect + " over " + pageRect, pageRect.contains(buttonRect));
        float x = buttonRect.exactCenterX();
        float y = buttonRect.exactCenterY();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x - 300, y - 200, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x - 300, y - 200, 0));
        assertEquals(buttonRect.top - pageRect.top - 200, button.getY(), 1f);
        assertEquals(View.VISIBLE, button.getVisibility());

        // the page shares a post: the share panel offers the user's chats
        unthrottle();
        playOk.invoke(player, "sharePosts," + server.url() + "/p/9," + server.url() + "/p/9.png,宗亲大会纪要,宗亲大会");
        settle();
        android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        unthrottle();
        panel.getContentView().findViewById(R.id.ssdk_friends).performClick();
        Intent toChat = shadowOf(host).getNextStartedActivity();
        assertEquals(com.bribevel.systemshare.activity.SharedActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("shareNews", toChat.getStringExtra("source"));
        assertEquals("宗亲大会", toChat.getStringExtra("shareTitle"));
    }
}
