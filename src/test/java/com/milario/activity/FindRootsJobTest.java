package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.awaitRequests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.chat.AppPrefs;
import app.pedigree.ClanActionHandler;
import stubserver.AppServer;

/**
 * Finding roots in other places: the node menu's "FindRootOtherPlace" action asks the server for
 * candidate trees, lists them, and a tap opens the candidate's tree; the user's footprints list
 * the trees looked at before and open them the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class FindRootsJobTest {

    static {
        AppServer.start();
    }

    private static final String TRAILS_PATH = "/rest/v1.1/trails";
    private static final String MY_TRAILS_PATH = "/rest/v1.0/trails/my-trails";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        AppPrefs.getInstance().setSiteWebUrl(server.url());
    }

    @Test
    public void otherPlaceCandidatesAreListedAndATapOpensTheirTree() throws Exception {
        server.seed("GET", TRAILS_PATH, "{\"isTrails\":true,\"rootList\":["
                + "{\"clanBranchName\":\"陇西李氏\",\"address\":\"甘肃省陇西县\",\"count\":\"120\","
                + "\"clanPersonCode\":\"R1\",\"clanBranchesId\":\"B1\",\"orgId\":\"O1\"},"
                + "{\"clanBranchName\":\"赵郡李氏\",\"address\":\"河北省赵县\",\"count\":\"80\","
                + "\"clanPersonCode\":\"R2\",\"clanBranchesId\":\"B2\",\"orgId\":\"O2\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle node = new Bundle();
        node.putString("rootClanPersonCode", "P1");

        new ClanActionHandler().handleAction(host, "FindRootOtherPlace", 0, node);

        assertEquals(1, awaitRequests(server, TRAILS_PATH, 1));
        assertEquals("P1", server.last(TRAILS_PATH).param("rootClanPersonCode"));
        settle();
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        assertNotNull(listIntent);
        assertEquals(FindRootNationwideActivity.class.getName(), listIntent.getComponent().getClassName());

        FindRootNationwideActivity list = Robolectric.buildActivity(FindRootNationwideActivity.class, listIntent).setup().get();
        // The search animation runs before the candidates are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView rows = list.findViewById(R.id.rv_find_root);
        layout(list.getWindow().getDecorView());
        // Robolectric caps the search view's endless animator, so its "search complete" callback
        // may come once more than on a device; the candidates then show again below.
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        View first = rows.getChildAt(0);
        assertEquals("赵郡李氏", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_root_clan_name)).getText().toString());
        assertEquals("陇西李氏", ((TextView) first.findViewById(R.id.tv_root_clan_name)).getText().toString());
        assertEquals("甘肃省陇西县", ((TextView) first.findViewById(R.id.tv_root_address)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent look = shadowOf(list).getNextStartedActivity();
        assertNotNull(look);
        assertEquals(FindRootNationWideLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("R2", look.getStringExtra("personCode"));
        assertEquals("B2", look.getStringExtra("clanBranchId"));
        assertEquals(1, look.getIntExtra("position", -1));
    }

    @Test
    public void footprintsListTheTreesLookedAtAndOpenThem() throws Exception {
        server.seed("GET", MY_TRAILS_PATH, "[{\"personName\":\"李一\",\"clanBranchName\":\"陇西李氏\","
                + "\"address\":\"甘肃省陇西县\",\"clanPersonCode\":\"R1\",\"clanBranchesId\":\"B1\"},"
                + "{\"personName\":\"李二\",\"clanBranchName\":\"赵郡李氏\",\"address\":\"河北省赵县\","
                + "\"clanPersonCode\":\"R2\",\"clanBranchesId\":\"B2\"}]");
        RootsFootPrintActivity prints = Robolectric.buildActivity(RootsFootPrintActivity.class).setup().get();
        assertEquals(1, awaitRequests(server, MY_TRAILS_PATH, 1));
        settle();
        layout(prints.getWindow().getDecorView());

        RecyclerView rows = prints.findViewById(R.id.recycleView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, prints.findViewById(R.id.rl_no_content).getVisibility());
        // The latest footprint comes first.
        View first = rows.getChildAt(0);
        assertEquals("李二", ((TextView) first.findViewById(R.id.tv_root_print_name)).getText().toString());

        first.performClick();
        Intent look = shadowOf(prints).getNextStartedActivity();
        assertNotNull(look);
        assertEquals(FindRootNationWideLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("R2", look.getStringExtra("personCode"));
        assertEquals("B2", look.getStringExtra("clanBranchId"));
        assertEquals("rootsFootPrint", look.getStringExtra("source"));
    }
}
