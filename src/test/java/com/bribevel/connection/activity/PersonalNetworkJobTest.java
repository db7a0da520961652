package com.bribevel.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import app.common.SettingsStore;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Personal network: the connections screen lists the professions of the user's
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

    @Test
    public void commonFriendsClosedBeforeTheirAnswerArrives() {
        // The industry names come from the company type list the app keeps from its start-up.
        SettingsStore.getInstance().setCompanyTypeList("{\"companyTypeList\":[]}");
        server.seed("GET", "/rest/v1.0/connections", "[{\"jobDictId\":\"J01\",\"jobDictName\":\"教师\",\"personCount\":1}]");
        server.seed("GET", "/rest/v1.1/connections/J01/persons", "{\"totalPage\":\"1\",\"list\":[{\"personCode\":\"P2\","
                + "\"personName\":\"李四\",\"relation\":\"2\",\"userId\":\"U2\",\"jobDictId\":\"J01\"}]}");
        server.seed("GET", "/rest/v1.0/connections/P2", "{\"relativePersonCodes\":\"P9\",\"relativePersonCount\":\"1\",\"workList\":[]}");
        server.seed("GET", "/rest/v1.0/connections/same-relatives", "[{\"personCode\":\"P9\",\"personName\":\"王五\",\"relation\":\"1\",\"userId\":\"U9\"}]");

        NavHostFragment host = openTheOneProfession();
        RecyclerView people = current(host).getView().findViewById(R.id.rv);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        layout(people);
        TestSession.tap(people.getChildAt(0));
        idle();
        TextView common = current(host).getView().findViewById(R.id.common_friends);
        waitFor(() -> common.getText().length() > 0);
        assertEquals("1个共同好友", common.getText().toString());

        // A slow network: the stand-in answers the common friends only after the user has gone back.
        synchronized (server) {
            TestSession.tap(common);
            idle();
            assertEquals(R.id.commonFriends, host.getNavController().getCurrentDestination().getId());
            TestSession.tap(current(host).getView().findViewById(R.id.back));
            idle();
        }
        TestSession.settle();
        assertNotNull(server.last("/rest/v1.0/connections/same-relatives"));
        assertEquals(R.id.connectionInfo, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void pullingTheConnectionsDownThenGoingBackAtOnce() {
        server.seed("GET", "/rest/v1.0/connections", "[{\"jobDictId\":\"J01\",\"jobDictName\":\"教师\",\"personCount\":1}]");
        NavHostFragment host = openTheOneProfession();
        View list = current(host).getView();
        TestSession.drag((View) list.findViewById(R.id.rv).getParent(), 900);
        TestSession.tap(list.findViewById(R.id.back));
        idle();
        assertEquals(R.id.connectionType, host.getNavController().getCurrentDestination().getId());
    }

    /** Opens the connections screen, taps its one profession and returns the host of the screens that follow. */
    private static NavHostFragment openTheOneProfession() {
        PersonRelationActivity activity = Robolectric.buildActivity(PersonRelationActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_connection);
        RecyclerView types = activity.findViewById(R.id.rv);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 1);
        layout(types);
        TestSession.tap(types.getChildAt(0));
        idle();
        return host;
    }

    private static Fragment current(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
