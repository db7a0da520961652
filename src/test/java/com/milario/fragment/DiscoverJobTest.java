package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alronor.app.alronor.R;
import com.galnero.forum.activity.MiniAppActivity;
import com.galnero.forum.activity.SendForumActivity;
import com.galnero.org.OrgJobBase;
import com.milario.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import testsupport.TestSession;

/**
 * Job 7: the discover tab loads the H5 forum page with the user's id and token, and the page's
 * "player" bridge opens the app's screens (my clan menu, write a post, a mini-app).
 * Robolectric's WebView runs no page script: the test calls the bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest extends OrgJobBase {

    @Test
    public void discoverPageIsLoadedAndItsBridgeOpensScreens() throws Exception {
        String page = server.url() + "/h5/discover";
        server.seedBody("GET", "/h5/discover", "<html><body>发现</body></html>");
        RuntimeEnvironment.getApplication().getSharedPreferences("logout_no_clear", 0).edit()
                .putString("discover", page).commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragmentThree discover = new FindFragmentThree();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        settle();

        WebView web = discover.getView().findViewById(R.id.webview_xfive1);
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

        unthrottle();
        playOk.invoke(player, "sendPost1");
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(SendForumActivity.class.getName(), post.getComponent().getClassName());

        unthrottle();
        playOk.invoke(player, "miniapp,M1," + server.url() + "/h5/mini");
        Intent mini = shadowOf(host).getNextStartedActivity();
        assertEquals(MiniAppActivity.class.getName(), mini.getComponent().getClassName());
        assertTrue(mini.toUri(0), mini.toUri(0).contains("M1"));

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
