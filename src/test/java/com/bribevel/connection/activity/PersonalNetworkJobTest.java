package com.bribevel.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Job 7, personal network: the connections screen lists the professions of the user's
 * connections with their counts, and a tap on one goes on to the connections of that profession.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalNetworkJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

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

    @Test
    public void professionsThenConnections() {
        server.seed("GET", "/rest/v1.0/connections", "[{\"jobDictId\":\"J01\",\"jobDictName\":\"教师\",\"personCount\":3},"
                + "{\"jobDictId\":\"J02\",\"jobDictName\":\"医生\",\"personCount\":1}]");

        PersonRelationActivity activity = Robolectric.buildActivity(PersonRelationActivity.class).setup().get();
        idle();
        RecyclerView types = activity.findViewById(R.id.rv);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        assertNotNull(server.last("/rest/v1.0/connections"));

        layout(activity.getWindow().getDecorView());
        assertEquals(2, types.getAdapter().getItemCount());
        View first = types.getChildAt(0);
        assertEquals("教师", ((TextView) first.findViewById(R.id.dict_name)).getText().toString());
        assertEquals("3位人脉 >", ((TextView) first.findViewById(R.id.dict_number)).getText().toString());

        first.performClick();
        idle();
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_connection)).getNavController();
        assertEquals(R.id.connectionList, nav.getCurrentDestination().getId());
    }
}
