package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Relatives tab: pulling the contact list down fetches the contacts from the server and
 * lists them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativesJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void contactListFromServer() {
        server.seed("POST", "/rest/v1.4/contacts", "{\"contactsMd5\":\"c1\",\"resMap\":{\"codeDetailMd5\":\"d1\","
                + "\"codeDetail_zip\":{\"template\":[\"gn\",\"personName\",\"personCode\",\"gender\",\"tel\",\"userId\",\"name\"],"
                + "\"values\":[[\"G0002\",\"李四\",\"P0002\",\"1\",\"13900000002\",\"u-2\",\"L\"]]},"
                + "\"codeRelationMd5\":\"r1\",\"codeRelation_zip\":{\"template\":[\"gn\"],\"values\":[[\"G0002\"]]}}}");

        MainActivity activity = screens.open(MainActivity.class, null);
        idle();
        ViewGroup bottomBar = activity.findViewById(R.id.bottomView);
        bottomBar.getChildAt(1).performClick();
        idle();
        // the user pulls the list down to refresh it
        RelativesFragment relatives = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RelativesFragment) {
                relatives = (RelativesFragment) f;
            }
        }
        assertNotNull(relatives);
        relatives.onRefresh();
        RecyclerView list = activity.findViewById(R.id.grv);
        // rows of an earlier test's contacts may show first: wait for the server's answer
        waitFor(() -> server.last("/rest/v1.4/contacts") != null);
        waitFor(() -> {
            layout(list);
            return showsText(list, "李四");
        });

        assertNotNull(server.last("/rest/v1.4/contacts"));
        View root = activity.getWindow().getDecorView();
        layout(root);
        assertTrue(showsText(list, "李四"));
    }
}
