package com.galnero.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galnero.org.OrgJobBase;
import com.milario.activity.PublicWebViewWithTitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.common.UrlNavigator;
import testsupport.TestSession;

/**
 * Generic web pages. The user's order page opens in the X5 web view with the user's id and
 * token; its "player" bridge closes the page on "back"; a mini-app opens full screen in its own
 * web view; a titled page (e.g. a clan company) shows its title and loads its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest extends OrgJobBase {

    @Test
    public void ordersMiniAppAndTitledPagesLoadTheirUrls() throws Exception {
        String orders = server.url() + "/h5/orders";
        server.seedBody("GET", "/h5/orders", "<html><body>我的订单</body></html>");
        server.seedBody("GET", "/h5/mini", "<html><body>小程序</body></html>");
        RuntimeEnvironment.getApplication().getSharedPreferences("logout_no_clear", 0).edit()
                .putString("collection", orders).commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        UrlNavigator.openOrderPage(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PublicWebViewActivity.class.getName(), open.getComponent().getClassName());
        PublicWebViewActivity page = Robolectric.buildActivity(PublicWebViewActivity.class, open).setup().get();
        settle();
        android.webkit.WebView inner = systemWebView(page.getWindow().getDecorView());
        assertNotNull("the X5 web view runs on the system WebView here", inner);
        Uri loaded = Uri.parse(shadowOf(inner).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.toString().startsWith(orders + "?"));
        assertEquals(TestSession.USER_ID, loaded.getQueryParameter("userId"));
        assertEquals(TestSession.TOKEN.substring(6), loaded.getQueryParameter("Authorization"));
        Object player = shadowOf(inner).getJavascriptInterface("player");
        assertNotNull(player);
        Method playOk = player.getClass().getMethod("playOk", String.class);
        playOk.setAccessible(true);
        playOk.invoke(player, "back");
        assertTrue(page.isFinishing());

        MiniAppActivity mini = Robolectric.buildActivity(MiniAppActivity.class,
                new Intent().putExtra("url", server.url() + "/h5/mini")).setup().get();
        android.webkit.WebView miniWeb = systemWebView(mini.getWindow().getDecorView());
        assertEquals(server.url() + "/h5/mini", shadowOf(miniWeb).getLastLoadedUrl());

        PublicWebViewWithTitleActivity titled = Robolectric.buildActivity(PublicWebViewWithTitleActivity.class,
                new Intent().putExtra("title", "宗亲企业").putExtra("url", server.url() + "/h5/company?companyId=C1")).setup().get();
        android.webkit.WebView titledWeb = systemWebView(titled.getWindow().getDecorView());
        assertEquals(server.url() + "/h5/company?companyId=C1", shadowOf(titledWeb).getLastLoadedUrl());
        assertTrue(texts(titled.getWindow().getDecorView()).contains("宗亲企业"));
    }

    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = systemWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
