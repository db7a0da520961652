package com.galnero.org;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/** Shared set-up of the clan association, discover/forum and e-book job tests. */
public abstract class OrgJobBase {

    static {
        AppServer.start();
    }

    protected AppServer server;

    @Before
    public void setUpSession() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        // ButterKnife drops a click until a runnable it posted re-enables clicks; a previous test's
        // looper may have gone before it ran.
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The clan association hub as TreeMenuActivity opens it for org O1 (陇西李氏宗亲会), after the
     * org's details came back; the test's clicks then start the hub's shortcuts.
     */
    protected com.galnero.org.activity.ClanAssociationActivity openHub() throws InterruptedException {
        server.seed("GET", "/rest/v1.0/organizations/O1",
                "{\"orgId\":\"O1\",\"orgName\":\"陇西李氏宗亲会\",\"surnameId\":\"S1\",\"contributionFlag\":\"1\"}");
        com.galnero.org.activity.ClanAssociationActivity hub = org.robolectric.Robolectric.buildActivity(
                com.galnero.org.activity.ClanAssociationActivity.class,
                new android.content.Intent().putExtra("orgId", "O1")).setup().get();
        await("/rest/v1.0/organizations/O1", 1);
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // nothing started by the load itself is part of the job
        }
        unthrottle();
        return hub;
    }

    /** Waits (idling the main looper) until the server got count requests on path. */
    protected int await(String path, int count) throws InterruptedException {
        TestSession.awaitRequests(server, path, count);
        settle();
        return server.requests(path).size();
    }

    /** Taps within 500 ms of the previous one are dropped by the screens (app.chat.util.ClickThrottle). */
    protected static void unthrottle() {
        ClickState.reset();
    }

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void layout(View view) {
        TestSession.layout(view);
    }

    /** All the text shown under view, one piece per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
